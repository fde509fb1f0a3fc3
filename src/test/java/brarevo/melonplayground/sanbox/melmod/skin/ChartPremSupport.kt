package brarevo.melonplayground.sanbox.melmod.skin

import android.os.Looper.getMainLooper
import dialogs.InfoDialogFragment
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import premium.PremiumService
import server.MelonServer
import java.time.Duration

/** Start-up and waiting shared by the chart and premium tests. */
object ChartPremSupport {
    /** Same port for every test of the run: ApiClient keeps the first base URL it reads. */
    fun startServer(): MelonServer {
        val server = MelonServer.start(System.getProperty("melmod.test_port")?.toInt() ?: 0)
        System.setProperty("melmod.test_port", server.port().toString())
        System.setProperty("melmod.base_url", server.baseUrl())
        return server
    }

    /** A fresh app run with the premium flag as given (the preference the app reads). */
    fun launch(premium: Boolean = false): MainActivity {
        PremiumService.instance = null
        PremiumService.sharedPreferences = null
        prefs().edit().putBoolean("PREMIUM_KEY", premium).commit()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    }

    fun prefs() = RuntimeEnvironment.getApplication().getSharedPreferences("PREMIUM_KEY", 0)

    fun idle() = shadowOf(getMainLooper()).idle()

    /** Moves the clock past the 500 ms click throttle (ThrottledClickListener). */
    fun passThrottle() = shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))

    fun waitFor(what: String, condition: () -> Boolean) {
        repeat(250) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    fun infoDialog(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentByTag("info_dialog") as InfoDialogFragment?
}
