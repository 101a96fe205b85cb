/*
 * Callback that receives a numeric result code and a message string.
 */
package com.lanmelin.upairs.utils;

public interface ResultCallback {
    void onResult(int resultCode, String msg);
}
