/*
 * Stand-in for microlog4android's LoggerFactory (not the real library): hands out a Logger that
 * writes to android.util.Log.
 */
package com.google.code.microlog4android;

public class LoggerFactory {

    private static final Logger LOGGER = new Logger("microlog");

    private LoggerFactory() {
    }

    public static Logger getLogger() {
        return LOGGER;
    }
}
