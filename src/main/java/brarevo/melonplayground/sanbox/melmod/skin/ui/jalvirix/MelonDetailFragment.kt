/*
 * Shows the detail screen for one mod taken from the fragment arguments, and drives its download
 * and import. onViewCreated fills in the image, text, tags, screenshots, up to four related mods
 * and the premium or ad state, then wires each button to an action object that calls back into
 * this fragment. A download starts with a HEAD check in checkFileUrl. onLinkAvailable then
 * enqueues a DownloadManager job and polls it on the main looper; a paused or out-of-space job is
 * handed to fileDownloader, whose completion copies the file into the public Downloads folder. The
 * polling loop, the callbacks and the dialogs share the flags downloadStopped, importing and
 * adsUnlocked and the values downloadId, savedDownloadId and downloadStatus, and every download
 * path ends in onDownloadSucceeded or onDownloadFailed, which restore the buttons.
 */
package brarevo.melonplayground.sanbox.melmod.skin.ui.jalvirix

import mod.adapter.ModAdapter
import mod.adapter.ScreenshotAdapter
import ads.AdMobHelper
import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.app.DownloadManager
import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdRequest
import common.DownloadResultListener
import app.network.NavigationClickListener
import app.network.ModActionListener
import app.network.SettingsClickListener
import common.TagAdapter
import app.ui.binding.ErrorDialogLayoutBinding
import app.ui.binding.NativeAdScreenBinding
import jalvirix.AdDismissAction
import jalvirix.ModDownloadCountCallback
import jalvirix.DownloadCallback
import jalvirix.FavoriteRepository
import jalvirix.ModCheckCallback
import mod.adapter.ItemClickListener
import app.discover.ActionClickListener
import jalvirix.FragmentActionListener
import jalvirix.DownloadCancelAction
import jalvirix.StoragePermissionListener
import jalvirix.OpenAppSettingsListener
import dialogs.InfoDialogFragment
import download.DownloadHelper
import jalvirix.ImportClickAction
import jalvirix.PremiumClickAction
import extensions.onFastClick
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import jalvirix.ImportingStateListener
import app.logging.AppLog
import network.ApiClient
import okhttp3.Request
import premium.PremiumService
import brarevo.melonplayground.sanbox.melmod.skin.App
import brarevo.melonplayground.sanbox.melmod.skin.R
import brarevo.melonplayground.sanbox.melmod.skin.WrapGridLayoutManager
import brarevo.melonplayground.sanbox.melmod.skin.ui.CustomLinearLayoutManager
import brarevo.melonplayground.sanbox.melmod.skin.ui.model.Mod
import app.storage.ModStorageService
import app.util.AppUtils
import viewmodel.CategoryViewModel
import viewmodel.ModViewModel

/**
 * The fragment implements the ad, mod-action, link-check and both downloader callback interfaces
 * itself, so this one instance is passed as the listener to each asynchronous step. Many of these
 * callbacks reach views, context and activity through safe calls, so they do nothing where those
 * are null.
 */
class MelonDetailFragment : Fragment(),
    AdDismissAction,
    ModActionListener,
    DownloadResultListener,
    com.downloader.OnDownloadListener,
    com.downloader.OnCancelListener,
    DownloadCallback {
    /**
     * Assigned in onCreateView; every method that touches views reads it, so none of them may run
     * before the view has been created.
     */
    lateinit var binding: NativeAdScreenBinding
    /**
     * Scoped to the host activity, so favourites and the category mod lists are shared with other
     * screens and outlive this fragment.
     */
    val favoriteRepository: FavoriteRepository by activityViewModels()
    @JvmField var mod: Mod? = null
    private val categoryViewModel: CategoryViewModel by activityViewModels()
    val sharedViewModel: ModViewModel by activityViewModels()

    /**
     * Null until onViewCreated; checkStoragePermission reads the denied-permission flag from it.
     */
    @JvmField var sharedPreferences: SharedPreferences? = null
    /**
     * The polling loop in onLinkAvailable queries and removes jobs through this instance.
     */
    lateinit var downloadManager: DownloadManager
    @JvmField var fileDownloader: DownloadHelper? = null
    /**
     * Every terminal path (pause, hand-over, success, failure) sets this true, and a new download
     * sets it false; the polling runnable checks it after each run to stop rescheduling itself.
     */
    @JvmField var downloadStopped = false
    /**
     * Set by onAdDismissed; when the import reports a missing zip, it decides whether the button
     * reads download or watch-ads-to-unlock.
     */
    @JvmField var adsUnlocked: Boolean = false
    /**
     * True from onImportStart until onResult; onViewCreated uses it to show the loading view
     * instead of the open button for a downloaded mod.
     */
    @JvmField var importing: Boolean = false
    /**
     * DownloadManager reason code recorded when a job is handed over to fileDownloader (a pause
     * reason or ERROR_INSUFFICIENT_SPACE). While nothing has been recorded it stays -1, which
     * describeDownloadReason reports as "UNKNOWN REASON CODE = -1".
     */
    private var downloadStatus = -1
    /**
     * Bound to the main looper, so the polling runnable can change views directly.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Id of the DownloadManager job enqueued in onLinkAvailable; -1 means no job, and the poll
     * then ends on its first run.
     */
    @JvmField var downloadId: Long = -1L
    /**
     * Id returned by fileDownloader.startDownload; the pause dialog passes it to
     * DownloadCancelAction.
     */
    @JvmField var savedDownloadId: Long = -1L
    /**
     * Created on first use in onViewCreated; item clicks reach MelonDetailSelectHandler, cast to a
     * plain function type.
     */
    private val relatedAdapter by lazy {
        ModAdapter(MelonDetailSelectHandler(this) as (Mod) -> Unit)
    }
    private val tagAdapter by lazy {
        TagAdapter()
    }
    private val imageAdapter by lazy {
        ScreenshotAdapter()
    }
    /**
     * Inflates through the fragment's own layoutInflater with a null parent, so the container's
     * layout params are not applied, then binds the view to NativeAdScreenBinding.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.fragment_jalvirix, null, false)
        binding = NativeAdScreenBinding.bind(view)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // When the argument is missing, mod stays null: the whole UI block below is skipped, but
        // the banner and button listeners are still set up.
        mod = arguments?.getParcelable("JALVIRIX_KEY")
        fileDownloader = context?.let { DownloadHelper(it) }
        // Needs an attached context, because the cast to a non-null DownloadManager throws when
        // the service lookup yields null.
        downloadManager =
            context?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // The "permission_key" preferences hold the IS_DENIED_ACCESS_FILE_PERMISSION flag read by
        // checkStoragePermission.
        sharedPreferences = context?.getSharedPreferences("permission_key", Activity.MODE_PRIVATE)
        binding.apply {
            context?.let { c ->
                mod?.let { m ->
                    Glide.with(c).load(m.ovhImageLink).centerCrop().into(imgMelon)
                    tvTitle.text = m.name
                    ratingBar.rating = m.rateStar.toFloat()
                    tvPublishedDate.text = m.displayingPublishedDate
                    // For a mod already stored, the download button is hidden. A running import
                    // shows the loading view without the cancel icon; otherwise the open button
                    // appears.
                    if (ModStorageService
                            .getInstance()
                            .isDownloaded(context, m)
                    ) {
                        tvDownload.isVisible = false
                        if (importing) {
                            loadingContainer.isVisible = true
                            imgCancel.isVisible = false
                        } else {
                            tvOpenMelon.isVisible = true
                        }
                    }

                    // Makes the bookmark icon match favoriteRepository for this mod.
                    refreshFavorite()

                    rvRelated.apply {
                        val gridLayoutManager = WrapGridLayoutManager(c, 2, GridLayoutManager.VERTICAL, false)
                        layoutManager = gridLayoutManager
                        adapter = relatedAdapter
                    }

                    // Up to four shuffled mods other than the one shown.
                    categoryViewModel.relatedMods.clear()
                    // The shuffle reorders the shared allMods list in place, so its order changes
                    // for every other reader of the view model too.
                    Collections.shuffle(categoryViewModel.allMods)
                    for (item in categoryViewModel.allMods) {
                        if (item.modId != m.modId) {
                            categoryViewModel.relatedMods.add(item)
                        }
                        // The size check runs after each add. With ten mods including the one
                        // shown, the loop stops at the fourth other mod; with fewer than four
                        // others, the list is shorter.
                        if (categoryViewModel.relatedMods.size == 4) {
                            break
                        }
                    }
                    relatedAdapter.submitList(
                        categoryViewModel.relatedMods
                    )

                    // Tags scroll horizontally; the screenshots below scroll vertically.
                    binding.rvCategory.apply {
                        layoutManager =
                            CustomLinearLayoutManager(this@MelonDetailFragment.context, LinearLayoutManager.HORIZONTAL, false)
                        adapter = tagAdapter
                    }

                    tagAdapter.submitList(
                        m.tags
                    )
                    binding.rvScreenshot.apply {
                        layoutManager =
                            CustomLinearLayoutManager(this@MelonDetailFragment.context, LinearLayoutManager.VERTICAL, false)
                        adapter = imageAdapter
                    }

                    imageAdapter.submitList(m.ovhImageLinks)

                    binding.tvDescription.text = m.description ?: ""

                    // Premium users always see the download label. Free users see the unlock label
                    // only on mods whose premium flag is true (null counts as false); otherwise
                    // the label is left unchanged.
                    val isPremium =
                        PremiumService.getInstance().isPremium()

                    if (isPremium) {
                        tvDownload.text =
                            c.getString(R.string.download)
                    } else {
                        if (m.premium == true) {

                            tvDownload.text =
                                c.getString(R.string.unlock_premium)
                        }
                    }
                }
            }
        }

        // Premium is read again outside the mod block, so the banner ad loads even when mod is
        // null.
        val isPremium =
            PremiumService.getInstance().isPremium()

        if (!isPremium) {
            // FOCUS_BLOCK_DESCENDANTS keeps the banner's child views from taking focus.
            binding.adViewBanner.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            val adRequest = AdRequest.Builder().build()
            binding.adViewBanner.loadAd(adRequest)
            binding.adViewBanner.isVisible = true
        }

        binding.imgBack.setOnClickListener(SettingsClickListener(this, 3))

        binding.tvDownload.onFastClick {
            PremiumClickAction(this).invoke(it)
        }

        binding.tvOpenMelon.onFastClick {
            ImportClickAction(this).invoke(it)
        }

        binding.tvHowToInstall.setOnClickListener(NavigationClickListener(this, 2))

        // Toggles the bookmark for this mod (free users keep at most three), then redraws the icon.
        binding.bookmarkContainer.setOnClickListener(ActionClickListener(this, 3))

        binding.imgCancel.setOnClickListener(ItemClickListener(this, binding, 1))

        // Native ad for non-premium users.
        if (!PremiumService.getInstance().isPremium()) {
            // The native ad container becomes visible only from the loaded callback of
            // AdMobHelper.
            lifecycleScope.launch(Dispatchers.Main) {
                AdMobHelper.loadNativeAd(requireContext(), binding.adView) {
                    binding.nativeAdsContainer.isVisible = true
                }
            }
        }

        // Import state and progress come through the shared ModViewModel and are observed with the
        // view lifecycle, so the observers go away when the view is destroyed.
        sharedViewModel.importingLiveData.observe(viewLifecycleOwner,
            ImportingStateListener(this)
        )
        sharedViewModel.importProgressLiveData.observe(viewLifecycleOwner,
            FragmentActionListener(this, 0)
        )
    }

    /**
     * Called by the in-app downloader when its transfer pauses. It stops the polling loop and logs
     * the DownloadManager reason recorded at hand-over; -1 matches no branch and logs nothing. It
     * then shows a cancelable dialog whose callback cancels by savedDownloadId.
     */
    override fun onDownloadPaused() {
        // The fields are copied into locals first, so the dialog callback keeps the id as it was
        // when the pause happened.
        val downloadStatus = downloadStatus
        val downloadId = savedDownloadId
        downloadStopped = true
        val mod = mod
        when (downloadStatus) {
            DownloadManager.PAUSED_WAITING_TO_RETRY -> {
                AppLog.log(3,"DownloadManager gets PAUSED_WAITING_TO_RETRY for url ${mod?.ovhFileLink}")
            }

            DownloadManager.PAUSED_WAITING_FOR_NETWORK -> {
                AppLog.log(3,"DownloadManager gets PAUSED_WAITING_FOR_NETWORK for url ${mod?.ovhFileLink}")
            }

            DownloadManager.PAUSED_QUEUED_FOR_WIFI -> {
                AppLog.log(3,"DownloadManager gets PAUSED_QUEUED_FOR_WIFI for url ${mod?.ovhFileLink}")
            }

            DownloadManager.PAUSED_UNKNOWN -> {
                AppLog.log(3,"DownloadManager gets PAUSED_UNKNOWN for url ${mod?.ovhFileLink}")
            }
        }
        activity?.let { activity ->
            val title = activity.getString(R.string.error_title)
            val message =
                activity.getString(R.string.download_is_pause_message)

            InfoDialogFragment
                .newInstance()
                .apply {

                    this.title = title
                    this.message = message
                    this.callback =
                        DownloadCancelAction(
                            true,
                            this@MelonDetailFragment,
                            downloadId
                        )
                    this.cancelable = true
                }.show(activity.supportFragmentManager, "info_dialog")
        }
        Log.i(
            "MelonDetailFragment",
            "checkDownloadProgress: STATUS_PAUSED"
        )
    }

    /**
     * Ends an import. On every outcome it clears importing and swaps the loading view for the open
     * button, then branches on errorType.
     */
    override fun onResult(
        failed: Boolean,
        errorMessage: String?,
        errorType: String?
    ) {
        importing = false
        // Main.immediate lets this callback arrive on any thread while the view changes still run
        // on the main thread, and runs them at once when already there.
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            binding.loadingContainer.isVisible = false
            binding.tvOpenMelon.isVisible = true
        }

        // On success it logs, shows the restart message and opens the melon app through AppUtils.
        if (!failed) {
            AppLog.log(
                6,
                "modId = ${mod?.modId}, fileUrl = ${mod?.ovhFileLink}"
            )
            context?.let { c ->
                lifecycleScope.launch(Dispatchers.Main.immediate) {
                    Toast
                        .makeText(
                            c,
                            c.getString(R.string.restart_melon_message),
                            Toast.LENGTH_LONG
                        )
                        .show()
                }

                AppUtils.openMelonApp(c)
            }
        } else {
            when {
                // Both error types show a non-cancelable dialog with the manual-installation
                // button, whose callback is ImportingStateListener.
                errorType == "MODS_SAVES_FOLDER_NOT_EXIST" || errorType == "UNKNOWN_ERROR" -> {
                    activity?.let {
                        val title = it.getString(R.string.error_title)
                        val message = errorMessage
                        InfoDialogFragment
                            .newInstance()
                            .apply {
                                this.title = title
                                this.message = message
                                this.callback = ImportingStateListener(this@MelonDetailFragment)
                                this.cancelable = false
                                this.buttonText = "Check Manual installation"
                            }
                            .show(it.supportFragmentManager, "info_dialog")
                    }
                }
                // A missing zip means the file must be fetched again: the download button comes
                // back, the loading text is reset, and the open button is hidden.
                errorType == "ZIP_MOD_DOES_NOT_EXIST" -> {
                    lifecycleScope.launch(Dispatchers.Main.immediate) {
                        binding.tvDownload.isVisible = true
                        // The label falls back to the ad-unlock text until onAdDismissed has
                        // set adsUnlocked.
                        binding.tvDownload.text = when {
                            adsUnlocked -> context?.getString(R.string.download)
                            else -> context?.getString(R.string.watch_ads_to_unlock)
                        }
                        binding.loadingContainer.isVisible = false
                        binding.loadingTextView.text = context?.getString(R.string.downloading)
                        binding.tvOpenMelon.isVisible = false
                    }

                    activity?.let {
                        val title = it.getString(R.string.error_title)
                        val message = errorMessage

                        InfoDialogFragment
                            .newInstance()
                            .apply {

                                this.title = title
                                this.message = message
                                this.callback = ImportingStateListener(this@MelonDetailFragment)
                                this.cancelable = false
                                this.buttonText = "Check Manual installation"
                            }
                            .show(it.supportFragmentManager, "info_dialog")
                    } ?: AppLog.log(
                        7,
                        errorMessage ?: "ZIP_MOD_DOES_NOT_EXIST"
                    )
                }
                else -> {
                    // Any other error type, null included, gets a plain error dialog with no
                    // callback set here.
                    activity?.let {
                        InfoDialogFragment
                            .newInstance()
                            .apply {
                                this.title =
                                    it.getString(R.string.dialog_title_error)
                                this.message = errorMessage
                            }
                            .show(it.supportFragmentManager, "info_dialog")
                    }
                }
            }
        }
    }

    /**
     * Failure of the in-app downloader. It passes the DownloadManager reason recorded at
     * hand-over, so the log shows both the earlier status and the new error.
     */
    override fun onError(error: com.downloader.Error?) {
        Log.i("PRDownloader", "download onError with error = ${error?.serverErrorMessage}")
        onDownloadFailed(
            downloadStatus,
            error,
            true
        )
    }

    override fun onDownloadComplete() {
        mod?.let { mod ->
            Log.i("PRDownloader", "download onDownloadComplete file ${mod.ovhFileLink}")
            // Save the file to a public directory
            fileDownloader?.let {
                val fileName = mod.ovhFileLink.substringAfterLast("/")
                val publishedDate = mod.publishedDate

                // From Android 10 (Q) on, the copy goes through a MediaStore Downloads entry
                // instead of a direct path. IS_PENDING keeps the entry hidden from other apps
                // until the copy is done.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val values = ContentValues().apply {
                        put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                        put(MediaStore.MediaColumns.IS_PENDING, true)
                        put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + "/" + "talvano_24/mods")
                    }

                    val collection = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)

                    // When insert returns null nothing is copied, but success is still reported
                    // below.
                    val uri = it.context.contentResolver.insert(collection, values)

                    if (uri != null) {
                        var inputStream: FileInputStream? = null
                        var outputStream: OutputStream? = null
                        try {
                            val originalFile = File(
                                it.context.filesDir,
                                fileName + "_" + publishedDate
                            )
                            inputStream = FileInputStream(originalFile)
                            outputStream = it.context.contentResolver.openOutputStream(uri)

                            // The copy runs in 1 KB chunks until read returns -1; a file of 2500
                            // bytes takes writes of 1024, 1024 and 452 bytes.
                            val buffer = ByteArray(1024)
                            var bytesRead: Int
                            while (inputStream.read(buffer).also { read -> bytesRead = read } != -1) {
                                outputStream?.write(buffer, 0, bytesRead)
                            }

                            // Clearing IS_PENDING publishes the entry; if an exception is thrown
                            // earlier, this step is skipped and the entry stays pending.
                            values.put(MediaStore.MediaColumns.IS_PENDING, false)
                            it.context.contentResolver.update(uri, values, null, null)

                            Log.i("ModDownloader", "Copied file from ${originalFile.absolutePath} to  Download folder")
                        } catch (e: Exception) {
                            AppLog.log(
                                8,
                                "melon app id = $fileName, modId = ${mod.modId}, fileUrl = ${mod.ovhFileLink}. \nDetail: " +
                                        "${e.message} \nStacktrace: ${e.stackTraceToString()}"
                            )
                        } finally {
                            inputStream?.close()
                            outputStream?.close()
                        }
                    }
                } else {
                    // Use the traditional file I/O method
                    val path =
                        Environment
                            .getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DOWNLOADS
                            ).path + File.separator + "talvano_24/mods"

                    // On older versions, writing here needs WRITE_EXTERNAL_STORAGE, which
                    // checkStoragePermission requests on API 23 to 29.
                    val directory = File(path)

                    if (!directory.exists()) {
                        directory.mkdirs()
                    }

                    var inputStream: FileInputStream? = null
                    var outputStream: OutputStream? = null
                    try {
                        val originalFile = File(
                            it.context.filesDir,
                            fileName + "_" + publishedDate
                        )
                        inputStream = FileInputStream(originalFile)

                        // FileOutputStream truncates an existing file of the same name, so a
                        // repeated download overwrites it.
                        val file = File(path + File.separator + fileName) // Use the original file name
                        outputStream = FileOutputStream(file)

                        val buffer = ByteArray(1024)
                        var bytesRead: Int
                        while (inputStream.read(buffer).also { read -> bytesRead = read } != -1) {
                            outputStream.write(buffer, 0, bytesRead)
                        }

                        Log.i("ModDownloader", "Copied file from ${originalFile.absolutePath} to  Download folder")
                    } catch (e: Exception) {
                        AppLog.log(
                            8,
                            "melon app id = $fileName, modId = ${mod.modId}, fileUrl = ${mod.ovhFileLink}. \nDetail: " +
                                    "${e.message} \nStacktrace: ${e.stackTraceToString()}"
                        )
                    } finally {
                        inputStream?.close()
                        outputStream?.close()
                    }
                }
            }
        }

        // This runs even when mod or fileDownloader is null or the copy failed. The id -1 is never
        // stored, because isPrDownloader is true.
        onDownloadSucceeded(
            downloadStatus,
            -1,
            true
        )
    }

    /**
     * Shows "importing" followed by the mod name in the loading text while the import runs.
     */
    override fun onModAction(mod: Mod?, melonModName: String?) {
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            binding.loadingTextView.text =
                "${context?.getString(R.string.importing)} $melonModName"
        }
    }

    /**
     * Result of the HEAD check started in checkFileUrl. On failure it restores the download button
     * and reports either a timeout or a corrupted mod, logging the detail in each case. On success
     * it enqueues a DownloadManager job and starts polling it.
     */
    override fun onLinkAvailable(
        available: Boolean,
        mod: Mod,
        detail: String,
        throwable: Throwable?
    ) {
        if (!available) {
            lifecycleScope.launch(Dispatchers.Main.immediate) {
                binding.loadingContainer.isVisible = false
                binding.tvDownload.isVisible = true
            }
            // A timeout is recognised only by an IOException whose trimmed message is exactly
            // "timeout"; every other failure is reported as a corrupted mod.
            if (throwable is IOException && "timeout" == throwable.message?.trim()) {
                val hostActivity = activity
                // Without a host activity, only the log entry is written.
                if (hostActivity == null) {
                    AppLog.log(
                        1,
                        "modId = ${mod.modId}, fileUrl = ${mod.ovhFileLink}. \nDetail: $detail"
                    )
                    return
                }
                val message = getString(R.string.download_mod_error_timeout)
                InfoDialogFragment
                    .newInstance()
                    .apply {
                        this.title = hostActivity.getString(R.string.dialog_title_error)
                        this.message = message
                    }
                    .show(hostActivity.supportFragmentManager, "info_dialog")
                AppLog.log(
                    1,
                    "modId = ${mod.modId}, fileUrl = ${mod.ovhFileLink}. \nDetail: $detail"
                )
                return
            }
            activity?.let {
                val message = getString(R.string.mod_corrupted)
                InfoDialogFragment
                    .newInstance()
                    .apply {
                        this.title = it.getString(R.string.dialog_title_error)
                        this.message = message
                    }
                    .show(it.supportFragmentManager, "info_dialog")
            }
            AppLog.log(
                1,
                "modId = ${mod.modId}, fileUrl = ${mod.ovhFileLink}. \nDetail: $detail"
            )
            return
        }

        // The job saves to Downloads/talvano_24/mods/<last URL segment>. It is enqueued through
        // fileDownloader's downloadManager and later queried and removed through this fragment's
        // downloadManager.
        val enqueuedId = fileDownloader?.let { downloader ->
            val url = mod.ovhFileLink
            val name = mod.name
            val fileName = fileNameFromUrl(mod.ovhFileLink)
            val destination = "talvano_24/mods/" + fileName
            val request = DownloadManager.Request(Uri.parse(url))
                .setTitle(name)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, destination)
            downloader.downloadManager.enqueue(request)
        }
        // When fileDownloader is null, nothing is enqueued and downloadId becomes -1, so the first
        // poll ends the loop.
        downloadId = enqueuedId ?: -1L

        // Polls the DownloadManager every 100 ms until the download stops.
        handler.postDelayed(object : Runnable {
            override fun run() {
                val queuedId = downloadId
                // With no job, the runnable removes itself and does not reschedule.
                if (queuedId == -1L) {
                    handler.removeCallbacks(this)
                    return
                }
                val query = DownloadManager.Query()
                query.setFilterById(queuedId)
                val cursor = downloadManager.query(query)
                // An empty cursor (an id DownloadManager no longer knows) is skipped, and the loop
                // keeps polling until downloadStopped is set.
                if (cursor.moveToFirst()) {
                    val statusIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                    val reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON))
                    val totalSizeIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)
                    val downloadedSizeIndex = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)
                    // The status is acted on only when the status and both size columns exist in
                    // the cursor.
                    if (statusIndex != -1 && totalSizeIndex != -1 && downloadedSizeIndex != -1) {
                        when (cursor.getInt(statusIndex)) {
                            DownloadManager.STATUS_PENDING -> {
                                // A pending job clears downloadStopped, so the loop keeps running
                                // even after an earlier stop.
                                downloadStopped = false
                                Log.i("MelonDetailFragment", "checkDownloadProgress: STATUS_PENDING")
                            }

                            DownloadManager.STATUS_RUNNING -> {
                                Log.i("MelonDetailFragment", "checkDownloadProgress: STATUS_RUNNING")
                                val totalSize = cursor.getLong(totalSizeIndex)
                                // Progress is logged only for a known size: 512 of 2048 bytes logs
                                // 25%, and a size of 0 or -1 is skipped, which avoids dividing by
                                // zero.
                                if (totalSize > 0L) {
                                    val downloadedSize = cursor.getLong(downloadedSizeIndex)
                                    Log.d("DownloadProgress", "Download progress: ${(100 * downloadedSize / totalSize).toInt()}%")
                                    Log.d("DownloadProgress", "Download downloadedSize: $downloadedSize")
                                    Log.d("DownloadProgress", "Download totalSize: $totalSize")
                                }
                                // Each running poll shows the loading view again and disables the
                                // download and how-to buttons; onDownloadSucceeded or
                                // onDownloadFailed enables them again.
                                binding.loadingContainer.isVisible = true
                                binding.tvDownload.isVisible = false
                                setDownloadButtonsEnabled(false)
                            }

                            // A paused DownloadManager job is removed rather than waited on, and
                            // the same file is fetched again through fileDownloader with this
                            // fragment as all three callbacks. The pause reason is kept in
                            // downloadStatus, so onError() and onDownloadComplete() can report it
                            // later as the previous status.
                            DownloadManager.STATUS_PAUSED -> {
                                downloadManager.remove(queuedId)
                                downloadStatus = reason
                                downloadStopped = true
                                this@MelonDetailFragment.mod?.let { m ->
                                    savedDownloadId = fileDownloader?.startDownload(
                                        m.ovhFileLink,
                                        m.publishedDate,
                                        this@MelonDetailFragment,
                                        this@MelonDetailFragment,
                                        this@MelonDetailFragment
                                    ) ?: -1L
                                }
                            }

                            DownloadManager.STATUS_SUCCESSFUL -> {
                                // Status -1 means no earlier reason. The real queuedId is passed
                                // so that onDownloadSucceeded stores it, because isPrDownloader is
                                // false.
                                onDownloadSucceeded(-1, queuedId, false)
                            }

                            DownloadManager.STATUS_FAILED -> {
                                // Insufficient space is retried through fileDownloader just as a
                                // pause is, keeping the reason for later reports; every other
                                // failure reason goes to onDownloadFailed.
                                if (reason == DownloadManager.ERROR_INSUFFICIENT_SPACE) {
                                    downloadStatus = reason
                                    downloadStopped = true
                                    this@MelonDetailFragment.mod?.let { m ->
                                        savedDownloadId = fileDownloader?.startDownload(
                                            m.ovhFileLink,
                                            m.publishedDate,
                                            this@MelonDetailFragment,
                                            this@MelonDetailFragment,
                                            this@MelonDetailFragment
                                        ) ?: -1L
                                    }
                                } else {
                                    onDownloadFailed(reason, null, false)
                                }
                            }
                        }
                    }
                }
                cursor.close()
                // The next poll is posted before the stop check and removed at once if
                // downloadStopped is set, so a terminal status ends the loop after this run.
                handler.postDelayed(this, 100L)
                if (downloadStopped) {
                    handler.removeCallbacks(this)
                }
            }
        }, 100L)
    }

    /**
     * Marks the import as running and hides the cancel icon until the import ends.
     */
    override fun onImportStart(mod: Mod?) {
        importing = true
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            binding.imgCancel.isVisible = false
        }
    }

    /**
     * Runs before each download. On API 23 to 29, both read and write storage permissions must be
     * granted; below 23 and from API 30 on, it goes straight to checkFileUrl.
     */
    fun checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            val hasReadPermission =
                context != null && ContextCompat.checkSelfPermission(
                    context!!,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED

            // Write permission is checked only when read is granted, so a missing read permission
            // skips the second lookup.
            val hasWritePermission =
                hasReadPermission && ContextCompat.checkSelfPermission(
                    context!!,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED

            if (!hasReadPermission || !hasWritePermission) {
                // Once the user has denied access, an explanation dialog is shown instead of
                // asking the system again. Its OK button hands off to
                // OpenAppSettingsListener.
                val isDenied =
                    sharedPreferences?.getBoolean(
                        "IS_DENIED_ACCESS_FILE_PERMISSION",
                        false
                    ) ?: false
                // The flag defaults to false when the preferences are null or the key is absent,
                // so the first refusal goes through the system request instead.
                if (isDenied) {
                    AlertDialog.Builder(context)
                        .setTitle(
                            context?.resources?.getString(
                                R.string.permission_required
                            )
                        )
                        .setMessage(
                            context?.resources?.getString(
                                R.string.access_file_permission_message
                            )
                        )
                        .setPositiveButton(
                            context?.resources?.getString(
                                R.string.ok_text
                            ),
                            OpenAppSettingsListener(this)
                        )
                        .setNegativeButton(
                            context?.resources?.getString(
                                R.string.cancel
                            )
                        ) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .setCancelable(false)
                        .create()
                        .show()
                } else {
                    // The system's answer comes back through permissionLauncher to
                    // StoragePermissionListener.
                    permissionLauncher.launch(
                        arrayOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    )
                }
            } else {
                // Permissions are granted, proceed with file download
                downloadStopped = false
                checkFileUrl(this)
            }
        } else {
            // Both branches clear downloadStopped before the check, so a new polling loop is not
            // stopped at once by a flag left from an earlier download.
            downloadStopped = false
            checkFileUrl(this)
        }
    }

    /**
     * This is registered in a property initializer during construction, because
     * registerForActivityResult must be called before the fragment is created.
     */
    private val permissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            StoragePermissionListener(this) as androidx.activity.result.ActivityResultCallback<Map<String, Boolean>>
        )

    /**
     * Puts the screen into the downloading state, with the cancel icon, before the network check,
     * so progress shows right away. mod must be non-null here, since the !! below throws
     * otherwise.
     */
    fun checkFileUrl(
        listener: DownloadResultListener,
    ) {
        binding.tvDownload.isVisible = false
        binding.loadingContainer.isVisible = true
        binding.loadingTextView.text =
            context?.getString(R.string.downloading)
        binding.imgCancel.isVisible = true

        val mod = mod!!
        Log.i("MelonDetailFragment", "Checking file url ${mod.ovhFileLink}")
        // A HEAD request checks the link without downloading the body. The result arrives
        // asynchronously through ModCheckCallback to the given listener.
        val request = Request.Builder()
            .method("HEAD", null)
            .url(mod.ovhFileLink)
            .build()
        // The call is enqueued on the shared ApiClient client, so the HEAD request runs off the
        // main thread.
        val call = ApiClient.client.newCall(request)
        call.enqueue(
            ModCheckCallback(
                mod,
                listener
            )
        )
    }

    /**
     * When mod is null nothing changes and the layout's own icon stays.
     */
    fun refreshFavorite() {
        mod?.let {
            if (favoriteRepository.isFavorite(it.modId)) {
                binding.imgBookmark.setImageResource(R.drawable.ic_bookmark_filled)
            } else {
                binding.imgBookmark.setImageResource(R.drawable.ic_bookmark_empty)
            }
        }
    }

    /**
     * Called after the ad closes. It unlocks downloads, relabels the button unless the mod is
     * already stored, and then starts the permission check that leads to the download.
     */
    override fun onAdDismissed() {
        adsUnlocked = true
        mod?.let { mod ->
            if (!ModStorageService
                    .getInstance()
                    .isDownloaded(context, mod)
            ) {
                binding.tvDownload.text = context?.getString(R.string.download)
            }
        }
        checkStoragePermission()
    }

    /**
     * Shared failure end for both downloaders. It enables the buttons again, stops polling,
     * restores the download button, shows an error and logs the reason; isPrDownloader adds the
     * in-app downloader's error details to the log.
     */
    private fun onDownloadFailed(
        downloadManagerStatus: Int,
        error: com.downloader.Error?,
        isPrDownloader: Boolean
    ) {
        setDownloadButtonsEnabled(true)
        downloadStopped = true
        binding.loadingContainer.isVisible = false
        binding.tvDownload.isVisible = true
        val reasonName =
            describeDownloadReason(downloadManagerStatus)
        // Insufficient space gets its own message. Other codes are named through
        // describeDownloadReason, for example ERROR_HTTP_DATA_ERROR, or "UNKNOWN REASON CODE = -1"
        // when no reason was recorded.
        val errorMessage = if (downloadManagerStatus ==
            DownloadManager.ERROR_INSUFFICIENT_SPACE
        ) {
            context?.resources?.getString(
                R.string.download_error_insufficient_space_message
            )
        } else {
            context?.resources?.getString(
                R.string.download_is_failed_message,
                reasonName
            )
        }

        val hostActivity = activity
        if (hostActivity != null && errorMessage != null) {
            InfoDialogFragment
                .newInstance()
                .apply {
                    title =
                        hostActivity.getString(R.string.dialog_title_error)
                    message = errorMessage
                }
                .show(hostActivity.supportFragmentManager, "info_dialog")
        } else {
            // Without an activity or a message, a plain Dialog built from ErrorDialogLayoutBinding
            // is shown instead, if a context is still attached.
            context?.let { c ->
                val dialog = Dialog(c)
                val dialogBinding =
                    ErrorDialogLayoutBinding.inflate(
                        layoutInflater
                    )
                dialog.setContentView(dialogBinding.root)
                dialog.window?.setBackgroundDrawable(
                    ColorDrawable(Color.TRANSPARENT)
                )
                dialogBinding.btnOK.setOnClickListener {
                    dialog.dismiss()
                }
                dialog.show()
            }
        }

        AppLog.log(
            2,
            "DownloadManager gets $reasonName for url ${mod?.ovhFileLink}"
        )
        Log.i(
            "MelonDetailFragment",
            "checkDownloadProgress: STATUS_FAILED with error code $reasonName for url ${mod?.ovhFileLink}"
        )
        if (isPrDownloader) {
            AppLog.log(
                2,
                "PRDownloader could not download mod from url ${mod?.ovhFileLink}, detail: " +
                        "serverErrorMessage = ${error?.serverErrorMessage}, isConnectionError = ${error?.isConnectionError}, isServerError = " +
                        "${error?.isServerError}, responseCode =${error?.responseCode}" + "Previous download manager status: " +
                        describeDownloadReason(downloadManagerStatus)
            )
            Log.i(
                "MelonDetailFragment",
                "PRDownloader could not download mod url ${mod?.ovhFileLink}, reason = ${com.google.gson.Gson().toJson(error)}"
            )
        }
    }

    /**
     * Shared success end for both downloaders. It enables the buttons again, stops polling, shows
     * the saved-file dialog, stores the DownloadManager id, swaps to the open button and reports
     * the download to the server's count endpoint.
     */
    private fun onDownloadSucceeded(
        downloadManagerStatus: Int,
        downloadId: Long,
        isPrDownloader: Boolean
    ) {
        setDownloadButtonsEnabled(true)
        downloadStopped = true
        binding.loadingContainer.isVisible = false

        // Both !! require a loaded mod with a link; the file name is the last URL segment.
        val fileName = fileNameFromUrl(mod!!.ovhFileLink!!)

        activity?.let {
            val title = getString(R.string.dialog_title_ready)

            val message =
                getString(
                    R.string.file_saved_with_path,
                    fileName
                )

            InfoDialogFragment
                .newInstance()
                .apply {
                    this.title = title
                    this.message = message
                    this.callback = FragmentActionListener(this@MelonDetailFragment, 2)
                    this.cancelable = true
                }
                .show(it.supportFragmentManager, "info_dialog")
        }

        Log.i(
            "MelonDetailFragment",
            "checkDownloadProgress: STATUS_SUCCESSFUL"
        )

        // Only DownloadManager downloads store their id, keyed by <fileName>_<publishedDate>, the
        // same form the in-app downloader uses for its file in filesDir.
        if (!isPrDownloader) {
            mod?.let { mod ->
                ModStorageService.getInstance().saveDownloadId(
                    "${fileName}_${mod.publishedDate}",
                    downloadId
                )
            }
        } else {
            AppLog.log(
                11,
                "PRDownloader downloaded mod successfully for mod Id = ${mod?.modId} from " +
                        "url ${mod?.ovhFileLink}. Previous download manager status: " +
                        describeDownloadReason(downloadManagerStatus)
            )
        }
        binding.tvDownload.isVisible = false
        binding.tvOpenMelon.isVisible = true

        mod?.let { mod ->
            val url =
                "${ApiClient.baseUrl}api/v1/melon24/support/countDownload?modId=${mod.modId}"
            val request = Request.Builder()
                .method("GET", null)
                .url(url)
                .header(
                    "device-info", with(
                        Build.MANUFACTURER
                    ) {
                        val model = Build.MODEL
                        "Device " +
                                (if (model.startsWith(this)) model else "$this $model") +
                                ", Android OS ${Build.VERSION.RELEASE}"
                    }
                )
                .header("app-id", App.getInstance().packageName)
                .build()
            val call = ApiClient.client.newCall(request)
            // The response is handled by ModDownloadCountCallback; this screen does not wait for
            // it.
            call.enqueue(
                ModDownloadCountCallback(
                    mod
                )
            )
        }
    }

    /**
     * The polling loop also calls this while a download runs; the cancel icon is not affected.
     */
    fun setDownloadButtonsEnabled(enabled: Boolean) {
        binding.tvDownload.isEnabled = enabled
        binding.tvHowToInstall.isEnabled = enabled
    }

    /**
     * Turns pause and error reason codes into names for logs and messages; any other code, such as
     * -1, gives "UNKNOWN REASON CODE = " followed by the number.
     */
    private fun describeDownloadReason(downloadReason: Int): String = when (downloadReason) {
        DownloadManager.PAUSED_WAITING_FOR_NETWORK -> "PAUSED_WAITING_FOR_NETWORK"
        DownloadManager.PAUSED_QUEUED_FOR_WIFI -> "PAUSED_QUEUED_FOR_WIFI"
        DownloadManager.PAUSED_UNKNOWN -> "PAUSED_UNKNOWN"
        DownloadManager.PAUSED_WAITING_TO_RETRY -> "PAUSED_WAITING_TO_RETRY"
        DownloadManager.ERROR_CANNOT_RESUME -> "ERROR_CANNOT_RESUME"
        DownloadManager.ERROR_DEVICE_NOT_FOUND -> "ERROR_DEVICE_NOT_FOUND"
        DownloadManager.ERROR_FILE_ALREADY_EXISTS -> "ERROR_FILE_ALREADY_EXISTS"
        DownloadManager.ERROR_FILE_ERROR -> "ERROR_FILE_ERROR"
        DownloadManager.ERROR_HTTP_DATA_ERROR -> "ERROR_HTTP_DATA_ERROR"
        DownloadManager.ERROR_INSUFFICIENT_SPACE -> "ERROR_INSUFFICIENT_SPACE"
        DownloadManager.ERROR_TOO_MANY_REDIRECTS -> "ERROR_TOO_MANY_REDIRECTS"
        DownloadManager.ERROR_UNHANDLED_HTTP_CODE -> "ERROR_UNHANDLED_HTTP_CODE"
        DownloadManager.ERROR_UNKNOWN -> "ERROR_UNKNOWN"
        else -> "UNKNOWN REASON CODE = $downloadReason"
    }
    private fun fileNameFromUrl(url: String): String {
        return url.substringAfterLast("/")
    }

    /** A cancelled in-app download needs nothing more: the cancel action has reset the screen. */
    override fun onCancel() {
    }

    companion object {
        const val defaultIndex = 0
    }
}
