/*
 * Stand-in for the Umeng update download callback (not the real SDK). The stand-in agent never
 * downloads, so it never calls these.
 */
package com.umeng.update;

public interface UmengDownloadListener {

    void OnDownloadStart();

    void OnDownloadUpdate(int progress);

    void OnDownloadEnd(int result, String file);
}
