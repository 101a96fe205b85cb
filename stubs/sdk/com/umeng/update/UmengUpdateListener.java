/*
 * Stand-in for the Umeng update result callback (not the real SDK).
 */
package com.umeng.update;

public interface UmengUpdateListener {

    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
