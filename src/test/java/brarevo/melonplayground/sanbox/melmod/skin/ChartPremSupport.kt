/*
 * Prepares the app for the chart and premium tests. launch points the app at the local
 * MelonServer, clears the cached PremiumService fields and writes the premium preference. It then
 * builds MainActivity and drains the main looper. The other helpers idle or advance that looper,
 * or look up the info dialog by its tag.
 */
package brarevo.melonplayground.sanbox.melmod.skin

import android.os.Looper.getMainLooper
import dialogs.InfoDialogFragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import premium.PremiumService
import java.time.Duration

/** Start-up and helpers shared by the chart and premium tests. */
object ChartPremSupport {
    /** A fresh app run against the server stand-in, with the premium flag (the preference the app reads) as given. */
    fun launch(premium: Boolean = false): MainActivity {
        TestServer.start()
        PremiumService.instance = null
        PremiumService.sharedPreferences = null
        // commit writes synchronously, so the value is stored before the activity is built.
        prefs().edit().putBoolean("PREMIUM_KEY", premium).commit()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    }

    fun prefs() = RuntimeEnvironment.getApplication().getSharedPreferences("PREMIUM_KEY", 0)

    fun idle() = shadowOf(getMainLooper()).idle()

    /** Moves the clock past the 500 ms click throttle (ThrottledClickListener). */
    fun passThrottle() = shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))

    fun infoDialog(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentByTag("info_dialog") as InfoDialogFragment?
}
