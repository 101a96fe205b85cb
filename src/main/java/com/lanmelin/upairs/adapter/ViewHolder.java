/*
 * Caches the image view of one LoveShowAdapter row and is stored in that row's tag.
 */
package com.lanmelin.upairs.adapter;

import com.lanmelin.upairs.widget.CustomSquareNetworkImageView;

class ViewHolder {
    final LoveShowAdapter owner;
    CustomSquareNetworkImageView image;

    ViewHolder(LoveShowAdapter owner) {
        this.owner = owner;
    }
}
