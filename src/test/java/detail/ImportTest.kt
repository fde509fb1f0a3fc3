/*
 * Covers opening a downloaded mod in the game: importing its zip entries into the game's Mods and
 * Saves folders through a granted document tree. It also covers the dialogs for a missing game, a
 * missing grant, unusable folders, a deleted download and a broken zip. downloadedMod builds the
 * starting state each test needs: the zip written where the fallback downloader leaves it, the
 * game package optionally installed, the external storage documents provider registered, and
 * optionally a stored folder grant. entries unpacks a zip into names and bytes, so tests can
 * compare the imported files byte for byte.
 */
package detail

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.ProviderInfo
import android.os.Environment
import android.preference.PreferenceManager
import android.provider.DocumentsContract
import android.view.View
import android.webkit.WebView
import app.mods.importer.ZipModImporter
import brarevo.melonplayground.sanbox.melmod.skin.R
import brarevo.melonplayground.sanbox.melmod.skin.ui.jalvirix.MelonDetailFragment
import brarevo.melonplayground.sanbox.melmod.skin.ui.model.Mod
import com.android.externalstorage.ExternalStorageProvider
import dialogs.InfoDialogFragment
import network.ApiClient
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

@RunWith(RobolectricTestRunner::class)
class ImportTest : DetailTestBase() {
    private val game = "com.studio27.MelonPlayground"
    /**
     * The game's files folder on shared storage; treeUri names the same folder as a document tree
     * of the external storage provider.
     */
    private val gameFiles get() = File(Environment.getExternalStorageDirectory(), "Android/data/$game/files")
    private val treeUri = DocumentsContract.buildTreeDocumentUri(ExternalStorageProvider.AUTHORITY, "primary:Android/data/$game/files")

    private fun dialog(tag: String = "info_dialog") = activity.supportFragmentManager.findFragmentByTag(tag) as InfoDialogFragment?

    private fun confirm(dialog: InfoDialogFragment) {
        dialog.dialog!!.findViewById<View>(R.id.btnOK).performClick()
        idle()
    }

    /** A mod whose zip is already downloaded (as the fallback downloader leaves it), its screen open. */
    private fun downloadedMod(zip: ByteArray? = null, installed: Boolean = true, granted: Boolean = false): MelonDetailFragment {
        val mods = loadMods()
        // Takes a mod whose format includes saves, so its zip can hold both .melmod and save
        // files.
        val mod = mods.first { it.fileFormat.contains("save") }
        File(activity.filesDir, mod.ovhFileLink.substringAfterLast("/") + "_" + mod.publishedDate)
            .writeBytes(zip ?: URL(mod.ovhFileLink).readBytes())
        if (installed) shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = game })
        val info = ProviderInfo().apply {
            authority = ExternalStorageProvider.AUTHORITY; exported = true; grantUriPermissions = true
            readPermission = "android.permission.MANAGE_DOCUMENTS"; writePermission = readPermission
        }
        // Registers the documents provider under its authority, so the tree URI can be opened
        // during the import.
        Robolectric.buildContentProvider(ExternalStorageProvider::class.java).create(info)
        gameFiles.mkdirs()
        // Storing the tree URI under URL_PERMISSION lets a tap import without asking for the
        // folder again.
        if (granted) PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("URL_PERMISSION", treeUri.toString()).commit()
        val fragment = openDetail(mod, mods)
        // The open button showing confirms that the screen found the downloaded file.
        assertEquals(View.VISIBLE, fragment.binding.tvOpenMelon.visibility)
        return fragment
    }

    private fun entries(zip: ByteArray): Map<String, ByteArray> = ZipInputStream(zip.inputStream()).use { z ->
        generateSequence { z.nextEntry }.associate { it.name to z.readBytes() }
    }

    @Test
    fun gameNotInstalledOffersTheStore() {
        downloadedMod(installed = false).binding.tvOpenMelon.performClick()
        idle()
        val d = dialog()!!
        assertEquals(activity.getString(R.string.warning_title), d.title)
        assertEquals(activity.getString(R.string.melon_not_installed), d.message)
        // With the game missing, the dialog offers to install it.
        assertEquals("Install", d.buttonText)
        confirm(d)
        assertTrue(gameOpenedOrOffered())
    }

    /**
     * Drains every started activity, since nextStartedActivity returns null when none remain, and
     * looks for one whose URI names the game package.
     */
    private fun gameOpenedOrOffered() = generateSequence { shadowOf(activity).nextStartedActivity }.any { it.toUri(0).contains(game) }

    @Test
    fun folderGrantThenImportIntoModsAndSaves() {
        val fragment = downloadedMod()
        fragment.binding.tvOpenMelon.performClick()
        idle()
        // Without a stored grant, the tap asks for folder permission first.
        assertEquals(activity.getString(R.string.permission_android11_title), dialog("callback_dialog")!!.title)
        assertEquals(View.VISIBLE, fragment.binding.tvOpenMelon.visibility)
        confirm(dialog("callback_dialog")!!)
        // Declining the folder picker leaves the screen as it was.
        var picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.action)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null)
        idle()
        assertEquals(View.VISIBLE, fragment.binding.tvOpenMelon.visibility)

        idle(600) // a second tap within 500 ms is dropped
        fragment.binding.tvOpenMelon.performClick()
        idle()
        confirm(dialog("callback_dialog")!!)
        picker = shadowOf(activity).nextStartedActivityForResult
        // Returning the tree URI from the picker starts the import.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(treeUri))
        waitFor("import done") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.restart_melon_message) }
        // The granted tree is stored, so later taps skip the picker.
        assertEquals(treeUri.toString(), PreferenceManager.getDefaultSharedPreferences(activity).getString("URL_PERMISSION", ""))
        val zip = entries(URL(fragment.mod!!.ovhFileLink).readBytes())
        for ((name, bytes) in zip) {
            // Entries ending in .melmod go to Mods, and everything else goes to Saves.
            val folder = if (name.endsWith(".melmod")) "Mods" else "Saves"
            assertArrayEquals(bytes, File(gameFiles, "$folder/$name").readBytes())
        }
        // The loading text kept the importing prefix, and its container is hidden once the import
        // ends.
        assertTrue(fragment.binding.loadingTextView.text.startsWith(activity.getString(R.string.importing) + " "))
        assertEquals(View.GONE, fragment.binding.loadingContainer.visibility)
        assertTrue(gameOpenedOrOffered())
    }

    @Test
    fun importGoesNextToWhatTheGameFoldersHoldAndKeepsTheGrant() {
        val fragment = downloadedMod(granted = true)
        // Files already in the game folders must survive the import.
        File(gameFiles, "Mods").mkdirs(); File(gameFiles, "Mods/Old.melmod").writeText("old")
        File(gameFiles, "Saves").mkdirs(); File(gameFiles, "Saves/Old.melsave").writeText("old")
        val zip = entries(URL(fragment.mod!!.ovhFileLink).readBytes())
        val targets = zip.keys.associateWith { (if (it.endsWith(".melmod")) "Mods/" else "Saves/") + it }
        val expected = (targets.values + listOf("Mods/Old.melmod", "Saves/Old.melsave")).sorted()
        repeat(2) { // the second time over its own files
            // On the second round the imported files are overwritten with stale text, and the
            // import must replace them.
            if (it == 1) targets.values.forEach { path -> File(gameFiles, path).writeText("stale") }
            // Clearing toasts lets waitFor see this round's message rather than the previous one.
            ShadowToast.reset()
            idle(600)
            fragment.binding.tvOpenMelon.performClick()
            waitFor("import done") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.restart_melon_message) }
            assertEquals(expected, gameFiles.walk().filter { it.isFile }.map { it.relativeTo(gameFiles).path }.sorted().toList())
            for ((name, bytes) in zip) assertArrayEquals(bytes, File(gameFiles, targets.getValue(name)).readBytes())
        }
        assertEquals(treeUri.toString(), PreferenceManager.getDefaultSharedPreferences(activity).getString("URL_PERMISSION", ""))
    }

    private fun importFails(fragment: MelonDetailFragment, message: String) {
        fragment.binding.tvOpenMelon.performClick()
        waitFor("error dialog") { dialog()?.message?.startsWith(message) == true }
        // Every import failure offers the manual installation page.
        assertEquals("Check Manual installation", dialog()!!.buttonText)
    }

    @Test
    fun missingModsFolderLeadsToTheManualInstallPage() {
        val fragment = downloadedMod(granted = true)
        // Plain files where the folders should be make the import fail.
        File(gameFiles, "Mods").writeText("not a folder")
        File(gameFiles, "Saves").writeText("not a folder")
        importFails(fragment, "Could not import mod. Please open Melon Sandbox game and grant Storage permission")
        confirm(dialog()!!)
        assertEquals(R.id.importingHelpingFragment, activity.navController.currentDestination!!.id)
        val page = activity.findViewById<WebView>(R.id.webView)
        // The help page loads ApiClient's manual-install URL in a WebView.
        assertEquals(ApiClient.manualInstallUrl, shadowOf(page).lastLoadedUrl)
        activity.findViewById<View>(R.id.imgBack).performClick()
        idle()
        assertEquals(R.id.melonDetailFragment, activity.navController.currentDestination!!.id)
    }

    @Test
    fun deletedDownloadAndBrokenZipGiveTheirDialogs() {
        var fragment = downloadedMod(granted = true)
        // Emptying filesDir removes the downloaded zip.
        activity.filesDir.listFiles()!!.forEach { it.delete() }
        importFails(fragment, "Could not import mod. The downloaded mod seems to be deleted")
        // After this failure the download button is shown again.
        assertEquals(View.VISIBLE, fragment.binding.tvDownload.visibility)

        val zip = URL(loadMods().first { it.fileFormat.contains("save") }.ovhFileLink).readBytes()
        // Keeping half of the zip's bytes gives an archive that cannot be read to its end.
        fragment = downloadedMod(zip.copyOf(zip.size / 2))
        // The grant is stored after opening the new screen, so the tap goes straight to the
        // import.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("URL_PERMISSION", treeUri.toString()).commit()
        importFails(fragment, "Could not import mod. Please try again.")
    }

    @Test
    fun onlyModAndSaveFilesAreImported() = with(ZipModImporter) {
        assertFalse(ZipEntry("pack/Car.melmod").isSkippedEntry)
        assertFalse(ZipEntry("Town.melsave").isSkippedEntry)
        assertTrue(ZipEntry("pack/").isSkippedEntry)
        assertTrue(ZipEntry("pack/._Car.melmod").isSkippedEntry)
        assertTrue(ZipEntry("readme.txt").isSkippedEntry)
        assertTrue(ZipEntry("Car.MELMOD").isSkippedEntry)
    }
}
