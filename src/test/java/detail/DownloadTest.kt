/*
 * Covers the download button on the detail screen: a free mod going through DownloadManager and
 * then the fallback download, a failing fallback, a link the server does not serve, a premium-only
 * mod for a free user, and cancelling by id in DownloadHelper. downloadUntilPaused taps download,
 * waits for the job id and switches the job to paused. The tests expect that pause to hand the
 * work to the fallback, which writes the file into filesDir. downloads() reads the server's
 * download count for a mod, so a test can see the count rise.
 */
package detail

import android.app.Dialog
import android.app.DownloadManager
import android.view.View
import brarevo.melonplayground.sanbox.melmod.skin.R
import brarevo.melonplayground.sanbox.melmod.skin.data.ModMelonRepository
import brarevo.melonplayground.sanbox.melmod.skin.ui.jalvirix.MelonDetailFragment
import brarevo.melonplayground.sanbox.melmod.skin.ui.model.Mod
import com.downloader.OnCancelListener
import dialogs.InfoDialogFragment
import download.DownloadHelper
import com.downloader.internal.DownloadRequestQueue
import jalvirix.FragmentActionListener
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowDownloadManager
import server.MelonServer
import java.io.File
import java.net.ServerSocket
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class DownloadTest : DetailTestBase() {

    /**
     * Null while no dialog with the info_dialog tag is shown.
     */
    private fun infoDialog() = activity.supportFragmentManager.findFragmentByTag("info_dialog") as InfoDialogFragment?

    /** Taps "download" and, once the DownloadManager job exists, has it report "paused". */
    private fun downloadUntilPaused(fragment: MelonDetailFragment, beforePause: () -> Unit = {}) {
        fragment.binding.tvDownload.performClick()
        // downloadId stays -1 until a DownloadManager job has been queued.
        waitFor("DownloadManager job") { fragment.downloadId != -1L }
        val dm = activity.getSystemService(DownloadManager::class.java)
        val request = shadowOf(dm).getRequest(fragment.downloadId)
        assertEquals(fragment.mod!!.ovhFileLink, Shadow.extract<ShadowDownloadManager.ShadowRequest>(request).uri.toString())
        // Runs before the pause is reported, so a test can change conditions first, such as
        // stopping a server before the fallback starts.
        beforePause()
        Shadow.extract<ShadowDownloadManager.ShadowRequest>(request).status = DownloadManager.STATUS_PAUSED
    }

    private fun downloads(mod: Mod): Int {
        // -1 means no answer yet; an error callback leaves it at -1, and waitFor then fails.
        var count = -1
        ModMelonRepository().loadModsByIds(listOf(mod.modId), { count = it.data!![0].download }, {})
        waitFor("mod reloaded") { count != -1 }
        return count
    }

    @Test
    fun freeModDownloadsThroughTheFallbackThenAsksForARating() {
        val mods = loadMods()
        val mod = mods.first { it.premium != true }
        val fragment = openDetail(mod, mods)
        val before = downloads(mod)
        downloadUntilPaused(fragment)
        waitFor("ready dialog") { infoDialog()?.title == activity.getString(R.string.dialog_title_ready) }
        assertEquals(View.VISIBLE, fragment.binding.tvOpenMelon.visibility)
        assertEquals(View.GONE, fragment.binding.tvDownload.visibility)
        // The fallback names the file after the link's last segment, an underscore and the publish
        // date, so files/m001.zip published at D is saved as m001.zip_D.
        val saved = File(activity.filesDir, mod.ovhFileLink.substringAfterLast("/") + "_" + mod.publishedDate)
        assertArrayEquals(URL(mod.ovhFileLink).readBytes(), saved.readBytes())
        // The server's download counter must rise by exactly one.
        waitFor("countDownload reached the server") { downloads(mod) == before + 1 }

        // The ready dialog's button asks for a rating, at most once a day.
        infoDialog()!!.dialog!!.findViewById<View>(R.id.btnOK).performClick()
        idle()
        val review = ShadowDialog.getLatestDialog()
        assertTrue(review.isShowing && review.findViewById<View>(R.id.btnRateUs) != null)
        review.findViewById<View>(R.id.btnCancel).performClick()
        assertFalse(review.isShowing)
        FragmentActionListener(fragment, 2).onConfirm()
        // A review dialog was just shown, so confirming action kind 2 again shows none, and the
        // latest dialog stays the same one.
        assertTrue(ShadowDialog.getLatestDialog() === review)
        val prefs = fragment.favoriteRepository.preferences
        // Moving the last show time back 25 hours, which is 90,000,000 ms, puts it past the daily
        // limit, so a new dialog appears.
        prefs.edit().putLong("LAST_SHOW_TIME", System.currentTimeMillis() - 25 * 3600 * 1000L).commit()
        FragmentActionListener(fragment, 2).onConfirm()
        val again: Dialog = ShadowDialog.getLatestDialog()
        assertTrue(again !== review && again.isShowing)
        again.dismiss()
        // Once the user has tapped rate us, no dialog shows even with an old show time.
        prefs.edit().putLong("LAST_SHOW_TIME", 0).putBoolean("CLICKED_RATE_US", true).commit()
        FragmentActionListener(fragment, 2).onConfirm()
        assertTrue(ShadowDialog.getLatestDialog() === again)
    }

    @Test
    fun failedDownloadShowsTheFailureAndBringsDownloadBack() {
        val mods = loadMods()
        // A second server whose link the fragment gets, so stopping it makes the fallback's fetch
        // fail.
        val gone = MelonServer.start(0)
        val mod = mods.first { it.premium != true }
        val fragment = openDetail(mod.copy(ovhFileLink = gone.baseUrl() + "files/${mod.modId}.zip"), mods)
        downloadUntilPaused(fragment) { gone.stop() }
        // The failure text is filled with the unknown-reason string for code 0.
        val expected = activity.getString(R.string.download_is_failed_message, "UNKNOWN REASON CODE = 0")
        waitFor("failure dialog") { infoDialog()?.message == expected }
        assertEquals(View.VISIBLE, fragment.binding.tvDownload.visibility)
        assertEquals(View.GONE, fragment.binding.loadingContainer.visibility)
    }

    @Test
    fun linkThatIsNotOkIsReportedAsCorrupted() {
        val mods = loadMods()
        val broken = mods.first { it.premium != true }.copy(ovhFileLink = server.baseUrl() + "files/none.zip")
        val fragment = openDetail(broken, mods)
        fragment.binding.tvDownload.performClick()
        waitFor("corrupted dialog") { infoDialog()?.message == activity.getString(R.string.mod_corrupted) }
        assertEquals(View.VISIBLE, fragment.binding.tvDownload.visibility)
        // The link is rejected before any DownloadManager job is queued, so downloadId stays -1.
        assertEquals(-1L, fragment.downloadId)
    }

    @Test
    fun premiumOnlyModSendsAFreeUserToThePremiumScreen() {
        val mods = loadMods()
        val fragment = openDetail(mods.first { it.premium == true }, mods)
        // A free user sees the unlock label instead of download, and tapping it goes to the
        // premium screen.
        assertEquals(activity.getString(R.string.unlock_premium), fragment.binding.tvDownload.text.toString())
        fragment.binding.tvDownload.performClick()
        idle()
        assertEquals(R.id.premiumFragment, activity.navController.currentDestination!!.id)
    }

    @Test
    fun cancelStopsOnlyTheDownloadWithThatId() {
        // A listening socket that the test never reads or answers keeps both downloads pending, so
        // only cancel can end them; use closes it afterwards.
        ServerSocket(0).use { silent ->
            val helper = DownloadHelper(activity)
            var cancelled = 0
            val url = "http://127.0.0.1:${silent.localPort}/files/"
            val first = helper.startDownload(url + "a.zip", 1L, null, OnCancelListener { cancelled++ }, null)
            val second = helper.startDownload(url + "b.zip", 1L, null, OnCancelListener { cancelled++ }, null)
            helper.cancel(first)
            idle()
            assertEquals(1, cancelled)
            // The request map is keyed by the int form of the id, so the cancelled first request
            // is gone while the second remains.
            val queue = DownloadRequestQueue.getInstance().currentRequestMap
            assertNull(queue[first.toInt()])
            assertNotNull(queue[second.toInt()])
            // Cancels the second as well, so no request stays queued after the test.
            helper.cancel(second)
        }
    }
}
