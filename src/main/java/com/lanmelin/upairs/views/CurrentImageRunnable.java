/*
 * Saves the image at the pager's current position by looking up its path and passing it to the
 * activity's static save routine.
 */
package com.lanmelin.upairs.views;

class CurrentImageRunnable implements Runnable {
    final ImagesViewerActivity activity;

    CurrentImageRunnable(ImagesViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final String currentPath = activity.imagePaths.get(activity.viewPager.getCurrentItem());
        ImagesViewerActivity.saveImage(activity, currentPath);
    }
}
