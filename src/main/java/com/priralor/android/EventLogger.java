/*
 * Static logging hook that takes a screen and a message; calling it has no effect.
 */
package com.priralor.android;

public class EventLogger {

    public static void log(String screen, String msg) {
    }
}
