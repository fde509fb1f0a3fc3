/*
 * Thin wrapper over Android's info-level log.
 */
package app.logging;

import android.util.Log;

/** The app's log sink: each entry carries a numeric code naming the event kind. */
public final class AppLog {
    private AppLog() {
    }

    public static void log(int code, String message) {
        // The code goes in front of the text, so code 10 logs "10: Could not write ..." under the
        // tag AppLog.
        Log.i("AppLog", code + ": " + message);
    }
}
