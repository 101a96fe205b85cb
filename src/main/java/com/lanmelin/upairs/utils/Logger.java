package com.lanmelin.upairs.utils;

/**
 * Logging is turned off: every method is a no-op.
 */
public class Logger {
    /**
     * Callers still build their message strings; nothing is written.
     */
    public static void logVerbose(String tag, String message) {
    }

    public static void logDebug(String tag, String message) {
    }

    public static void logWarning(String tag, String message) {
    }

    public static void logError(String tag, String message) {
    }
}
