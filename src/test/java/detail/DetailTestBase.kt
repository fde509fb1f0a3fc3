package detail

import android.os.Looper.getMainLooper
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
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
import viewmodel.CategoryViewModel
import java.time.Duration

/** Starts the server stand-in and the app, and opens a mod's detail screen as the lists do. */
abstract class DetailTestBase {
    lateinit var activity: MainActivity
    val server: MelonServer get() = shared

    @Before
    fun startApp() {
        System.setProperty("melmod.base_url", server.baseUrl())
        // Caches of preferences held in statics would outlive the previous test's application.
        app.files.ModFileWriter.preferences = null
        app.storage.ModStorageService.instance = null
        app.storage.ModStorageService.sharedPreferences = null
        premium.PremiumService.instance = null
        premium.PremiumService.sharedPreferences = null
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        // Screens of other issues that are not in this build yet open as empty fragments.
        controller.get().supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment = try {
                super.instantiate(classLoader, className)
            } catch (e: Fragment.InstantiationException) {
                Fragment()
            }
        }
        activity = controller.setup().get()
        idle(1000)
    }

    companion object {
        /** One server for all tests: ApiClient keeps the first base URL it was given. */
        private val shared: MelonServer by lazy { MelonServer.start(0) }
    }

    fun idle(ms: Long = 100) = shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms))

    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
        assertTrue(what, condition())
    }

    fun loadMods(): List<Mod> {
        var mods: List<Mod>? = null
        ModMelonRepository().loadMods(0, "", "ALL", { mods = it.data }, { throw AssertionError(it) })
        waitFor("mods loaded") { mods != null }
        return mods!!
    }

    fun openDetail(mod: Mod, all: List<Mod>): MelonDetailFragment {
        ViewModelProvider(activity).get(CategoryViewModel::class.java).select(all)
        activity.navController.navigate(R.id.melonDetailFragment, bundleOf("JALVIRIX_KEY" to mod))
        idle()
        return detail()
    }

    fun detail() = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
        .childFragmentManager.primaryNavigationFragment as MelonDetailFragment
}
