/*
 * Shared setup for the detail-screen tests. Each test gets a fresh MainActivity with the test
 * server running, plus helpers to run the main looper, poll for conditions, fetch the first page
 * of mods and open one mod's detail screen. openDetail and detail() go through the activity's
 * navigation host, so they need the activity that startApp builds.
 */
package detail

import android.os.Looper.getMainLooper
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import brarevo.melonplayground.sanbox.melmod.skin.MainActivity
import brarevo.melonplayground.sanbox.melmod.skin.R
import brarevo.melonplayground.sanbox.melmod.skin.data.ModMelonRepository
import brarevo.melonplayground.sanbox.melmod.skin.ui.jalvirix.MelonDetailFragment
import brarevo.melonplayground.sanbox.melmod.skin.ui.model.Mod
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.MelonServer
import brarevo.melonplayground.sanbox.melmod.skin.TestServer
import viewmodel.CategoryViewModel
import java.time.Duration

/** Starts the server stand-in and the app, and opens a mod's detail screen as the lists do. */
abstract class DetailTestBase {
    lateinit var activity: MainActivity
    /**
     * Each read calls TestServer.start() and returns the server it gives.
     */
    val server: MelonServer get() = TestServer.start()

    @Before
    fun startApp() {
        TestServer.start()
        // Caches of preferences held in statics would outlive the previous test's application.
        app.files.ModFileWriter.preferences = null
        app.storage.ModStorageService.instance = null
        app.storage.ModStorageService.sharedPreferences = null
        premium.PremiumService.instance = null
        premium.PremiumService.sharedPreferences = null
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A second of looper time lets the start-up screens and their first requests settle before
        // a test begins.
        idle(1000)
    }

    /**
     * Advances the main looper's clock by ms and runs every task that falls due by then.
     */
    fun idle(ms: Long = 100) = shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms))

    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        // Polls for up to 5 seconds of real time. Each round advances the looper 100 ms and sleeps
        // 20 ms, so work on other threads can finish.
        while (!condition() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
        // Checks once more after the loop, so a timeout fails with the given description.
        assertTrue(what, condition())
    }

    fun loadMods(): List<Mod> {
        var mods: List<Mod>? = null
        // Loads the first page of category ALL; mods stays null until the success callback runs.
        ModMelonRepository().loadMods(0, "", "ALL", { mods = it.data }, { throw AssertionError(it) })
        waitFor("mods loaded") { mods != null }
        return mods!!
    }

    fun openDetail(mod: Mod, all: List<Mod>): MelonDetailFragment {
        // Seeds the full list into the activity-scoped CategoryViewModel before navigating, as the
        // lists do.
        ViewModelProvider(activity).get(CategoryViewModel::class.java).select(all)
        activity.navController.navigate(R.id.melonDetailFragment, bundleOf("JALVIRIX_KEY" to mod))
        idle()
        return detail()
    }

    /**
     * Casts the shown destination, so calling this while another screen is on top throws
     * ClassCastException.
     */
    fun detail() = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
        .childFragmentManager.primaryNavigationFragment as MelonDetailFragment
}
