/*
 * Turns a throwable into the multi-line stack trace text that Android's Log utility produces.
 */
package app.debug;

import android.util.Log;

public final class StackTraceFormatter {
    private StackTraceFormatter() {
    }

    public static String format(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }
}
