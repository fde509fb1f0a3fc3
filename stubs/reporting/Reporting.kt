// Stand-in for the crash reporter (Firebase Crashlytics is not served here): writes the report to the log.
package reporting

import android.util.Log

fun logException(e: Throwable, message: String) {
    Log.e("reporting", message, e)
}
