/*
 * Callbacks a request reports to: a reply with its type, a failure, or progress.
 */
package com.lanmelin.upairs.utils;

public interface RequestCallback {
    public void onResponse(int type, String result);
    public void onFailure(int type);
    public void onProgress(int progress);
}
