/*
 * Stand-in for the Umeng update description (not the real SDK): the newer version that the
 * stand-in agent found, which the app passes back to UmengUpdateAgent.showUpdateDialog.
 */
package com.umeng.update;

public class UpdateResponse {

    /**
     * The only field; the real Umeng UpdateResponse also carries details such as the update log.
     */
    public final String version;

    public UpdateResponse(String version) {
        this.version = version;
    }
}
