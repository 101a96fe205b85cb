/*
 * Notified by ImageRemoveListener with an image's path after that image leaves the group.
 */
package com.lanmelin.upairs.widget;

public interface OnPathRemovedListener {
    public void onPathRemoved(String path);
}
