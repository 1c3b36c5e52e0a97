package com.valririx.comms.util;

import android.util.Log;

import com.valririx.comms.ErrorResponse;

/**
 * Collects the log lines of one call and sends them as one entry to the log.
 */
public class SlackLogger {

    private final String tag;
    private final StringBuilder lines = new StringBuilder();

    public SlackLogger(String tag) {
        this.tag = tag;
    }

    public synchronized void addLine(String line) {
        lines.append(line).append('\n');
    }

    public void addLine(String title, ErrorResponse error, int httpStatusCode, String httpReason) {
        addLine(title + ": [" + error.getCode() + "] " + error.getMessage() + " (HTTP " + httpStatusCode + " " + httpReason + ")");
    }

    /** Sends the lines collected so far, followed by the message, and starts over. */
    public synchronized void sendLog(String message) {
        // Each collected line already ends in a newline, so the message follows on a line of its
        // own, all in one error entry.
        Log.e(tag, lines + message);
        // The buffer is cleared so the next call's lines start fresh.
        lines.setLength(0);
    }
}
