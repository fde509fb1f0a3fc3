package brarevo.melonplayground.sanbox.melmod.skin

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import server.MelonServer

/**
 * The server stand-in, started once per test sandbox: ApiClient builds its Retrofit service once,
 * for the first base URL it sees.
 */
object TestServer {
    val server: MelonServer by lazy {
        MelonServer.start(0).also { System.setProperty("melmod.base_url", it.baseUrl()) }
    }

    fun start() = server

    /** Idles the main looper until [done] holds (network replies arrive on it), at most ~5 s. */
    fun idleUntil(done: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not met in time")
    }
}
