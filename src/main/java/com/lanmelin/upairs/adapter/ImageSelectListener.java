/*
 * Click handler for one local image cell that toggles its path in LocalImageListActivity's static
 * selectedPaths, with a cap of six selections, keeping the bean's isSelected flag and the cell's
 * check badge in step.
 */
package com.lanmelin.upairs.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanmelin.upairs.bean.thumbnails.ImageBean;
import com.lanmelin.upairs.views.LocalImageListActivity;

class ImageSelectListener implements View.OnClickListener {
    final LocalImageAdapter adapter;
    private final ImageBean bean;
    private final ImageView checkBadge;
    private final String path;

    ImageSelectListener(LocalImageAdapter adapter, ImageBean bean, ImageView checkBadge, String path) {
        this.adapter = adapter;
        this.bean = bean;
        this.checkBadge = checkBadge;
        this.path = path;
    }

    @SuppressLint("ShowToast")
    @Override
    public void onClick(View view) {
        // The branch follows selectedPaths, like the badge in getView.
        if (LocalImageListActivity.selectedPaths.contains(path)) {
            bean.isSelected = false;
            checkBadge.setVisibility(View.GONE);
            if (LocalImageListActivity.selectedPaths.contains(path)) {
                LocalImageListActivity.selectedPaths.remove(path);
            }
        } else {
            // Once six paths are selected, a toast is shown and nothing changes, so the selection
            // never exceeds six.
            if (LocalImageListActivity.selectedPaths.size() >= 6) {
                Toast.makeText(adapter.context, "最多选择6张图片！", 500).show();
                return;
            }
            // Adding only when absent keeps each path in the selection at most once.
            if (!LocalImageListActivity.selectedPaths.contains(path)) {
                LocalImageListActivity.selectedPaths.add(path);
            }
            bean.isSelected = true;
            checkBadge.setVisibility(View.VISIBLE);
        }
    }
}
