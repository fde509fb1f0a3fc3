/*
 * Runs AppUtils against Robolectric's shadow package manager and application, then checks the
 * latest toast text and the next started activity.
 */
package app.util

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import brarevo.melonplayground.sanbox.melmod.skin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Opening the game and its store page (AppUtils.openMelonApp / openInGooglePlay). */
@RunWith(RobolectricTestRunner::class)
class AppUtilsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val pkgA = "com.studio27.MelonPlayground"
    private val pkgB = "com.TwentySeven.MelonPlayground"

    /**
     * Registers a package with the shadow package manager so the code under test sees it as
     * installed.
     */
    private fun install(pkg: String) =
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = pkg })

    @Test
    fun gameNotInstalledShowsWarning() {
        // With no package installed, only the warning toast appears and no activity is started.
        AppUtils.openMelonApp(app)
        assertEquals(app.getString(R.string.warning_check_melon_not_installed), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun firstPackageWinsAndOpensItsStorePageWithoutLauncher() {
        // B is installed before A, yet the test expects A, so the code under test sets the lookup
        // order, not the install order.
        install(pkgB)
        install(pkgA)
        AppUtils.openMelonApp(app)
        val started = shadowOf(app).nextStartedActivity
        assertEquals("market://details?id=$pkgA", started.dataString)
        // The intent is started from the application context, so it must carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun noStoreFallsBackToWebPageThenToast() {
        // With this setting, starting an intent that no activity resolves throws
        // ActivityNotFoundException, as on a device.
        shadowOf(app).checkActivities(true)
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=$pkgA"))
        // Only A's web page gets a handler, so A falls back from the market link to the web link.
        shadowOf(app.packageManager).addResolveInfoForIntent(web, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" }
        })
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppUtils.openInGooglePlay(activity, pkgA)
        assertEquals(web.dataString, shadowOf(activity).nextStartedActivity.dataString)
        // For B neither link resolves, so nothing starts and the error toast is shown instead.
        AppUtils.openInGooglePlay(activity, pkgB)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(app.getString(R.string.error_open_melon_app_on_gg_play), ShadowToast.getTextOfLatestToast())
    }
}
