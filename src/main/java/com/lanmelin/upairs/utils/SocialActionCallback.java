/*
 * Success or failure notification without payload, fired by the social-action listeners.
 */
package com.lanmelin.upairs.utils;

public interface SocialActionCallback {
    void onSuccess();
    void onFailure();
}
