/*
 * Stand-in for microlog4android's Logger (not the real library): error(message, throwable)
 * writes to android.util.Log at error level.
 */
package com.google.code.microlog4android;

import android.util.Log;

public class Logger {

    private final String tag;

    Logger(String tag) {
        this.tag = tag;
    }

    public void error(Object message, Throwable t) {
        Log.e(tag, String.valueOf(message), t);
    }
}
