/*
 * Keeps one MelonServer per sandbox, started on any free port on first use, and points the app at
 * it through the melmod.base_url system property. whileDown sets that property to the address of a
 * server that was started and then stopped. While down is set, start leaves the property alone
 * until the block ends. idleUntil polls a condition by advancing the main looper in 20 ms steps;
 * launch builds MainActivity with a blank detail screen; click clicks a view and drains the
 * looper.
 */
package brarevo.melonplayground.sanbox.melmod.skin

import android.os.Looper
import android.view.View
import java.time.Duration
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.MelonServer

/** The server stand-in, started once per test sandbox, and helpers to drive the app. */
object TestServer {
    private var running: MelonServer? = null
    private var down = false

    val server: MelonServer get() = start()

    /**
     * Reuses the running server; while down is set, the property is left as it is, so calling
     * start inside whileDown, as launch does, keeps the dead address.
     */
    fun start(): MelonServer = (running ?: MelonServer.start(0).also { running = it }).also {
        if (!down) System.setProperty("melmod.base_url", it.baseUrl())
    }

    /** Runs [block] with the app pointed at a server that is down. */
    fun whileDown(block: () -> Unit) {
        // The stopped server's address has nothing listening, so requests sent there fail.
        val gone = MelonServer.start(0).also { it.stop() }
        System.setProperty("melmod.base_url", gone.baseUrl())
        down = true
        // finally restores the live address even when the block throws.
        try { block() } finally { down = false; start() }
    }

    /** Idles the main looper until [done] holds (network replies arrive on it), at most ~15 s. */
    fun idleUntil(done: () -> Boolean) {
        repeat(750) {
            // Each round advances looper time by 20 ms and also sleeps 20 ms of real time, so
            // replies from other threads can arrive; 750 rounds come to about 15 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not met in time")
    }

    /** Starts the app; the detail screen is a blank page here, these tests check only the navigation to it. */
    fun launch(): MainActivity {
        start()
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        // Set after create but before start, so fragments instantiated from then on go through it,
        // and MelonDetailFragment becomes an empty Fragment.
        controller.get().supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(loader: ClassLoader, name: String): Fragment =
                if (name.endsWith(".MelonDetailFragment")) Fragment() else super.instantiate(loader, name)
        }
        return controller.start().postCreate(null).resume().visible().get()
    }

    fun click(view: View) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
