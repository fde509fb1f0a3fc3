/*
 * Sends the note and the exception's stack trace to logcat at error level under the tag
 * CrashReporter.
 */
package report;

import android.util.Log;

/** Records a caught exception with a note (crash reporting is not served here: it is logged). */
public final class CrashReporter {
    private CrashReporter() {
    }

    public static void report(Throwable throwable, String message) {
        Log.e("CrashReporter", message, throwable);
    }
}
