/*
 * Sends events to logcat at info level; the tag is whatever MessageCodes.describeModEventCode
 * returns for the code.
 */
package logging;

import android.util.Log;

import app.network.MessageCodes;

/** The app's event log: each entry is tagged with its event code's name (see MessageCodes). */
public final class AppLog {
    private AppLog() {
    }

    public static void log(int code, String message) {
        Log.i(MessageCodes.describeModEventCode(code), message);
    }
}
