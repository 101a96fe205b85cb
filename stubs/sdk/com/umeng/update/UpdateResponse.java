/*
 * Stand-in for the Umeng update description (not the real SDK). The app only passes it back to
 * UmengUpdateAgent.showUpdateDialog, so it carries nothing; the stand-in agent never makes one.
 */
package com.umeng.update;

public class UpdateResponse {

    public UpdateResponse() {
    }
}
