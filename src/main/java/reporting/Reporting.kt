/*
 * Logs the message and stack trace, then records the exception in Crashlytics as non-fatal; the
 * message goes only to logcat.
 */
package reporting

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

/** Reports a caught exception with a message to the crash reporter. */
fun logException(throwable: Throwable, message: String) {
    Log.e("reporting", message, throwable)
    FirebaseCrashlytics.getInstance().recordException(throwable)
}
