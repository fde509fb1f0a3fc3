/*
 * Acts, depending on the constructor used, as a Glide encoder for bitmap drawables, as a forwarder
 * of measurement events, or as a starter and canceller of PRDownloader downloads. Each method
 * casts the two untyped fields to the types its role needs, so calling a method meant for another
 * role throws ClassCastException. A download request is built from the url, gets an id from an MD5
 * of its path, is put into the shared queue map and submitted to the download executor.
 * Cancellation later finds requests by that id in the same map.
 */
package download

import com.bumptech.glide.load.EncodeStrategy
import com.bumptech.glide.load.Options
import android.app.DownloadManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import com.bumptech.glide.load.ResourceEncoder
import com.google.android.gms.internal.measurement.zzci
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.downloader.OnCancelListener
import com.downloader.OnDownloadListener
import com.downloader.OnPauseListener
import com.downloader.OnProgressListener
import com.downloader.OnStartOrResumeListener
import com.downloader.Status
import com.downloader.core.Core
import com.downloader.internal.DownloadRequestQueue
import com.downloader.internal.DownloadRunnable
import com.downloader.request.DownloadRequest
import com.downloader.request.DownloadRequestBuilder
import j6.b4_2
import j6.i6_2
import j6.q4_2
import jalvirix.DownloadCallback
import java.io.File
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Encoding works only when built with a BitmapPool first and a Bitmap encoder second.
 */
class DownloadHelper : ResourceEncoder<BitmapDrawable>, q4_2 {
    private val TAG = "PRDownloader"

    // Context, bitmap pool, request map or event receiver, depending on the constructor used
    var primary: Any? = null

    // Download manager, wrapped encoder, sequence counter or measurement service
    val secondary: Any?

    override fun encode(data: Resource<BitmapDrawable>, file: File, options: Options): Boolean {
        // Throws ClassCastException unless secondary is a ResourceEncoder of Bitmap and primary
        // a BitmapPool.
        return (secondary as ResourceEncoder<Bitmap>).encode(
            BitmapResource((data.get() as BitmapDrawable).bitmap, primary as BitmapPool),
            file,
            options
        )
    }

    /**
     * Needs the two-argument service constructor. A RemoteException from the receiver is logged
     * through the service rather than rethrown, and is dropped silently when the service's h is
     * null.
     */
    fun forwardEvent(origin: String?, name: String?, params: Bundle?, timestamp: Long) {
        try {
            (primary as zzci).zze(origin, name, params, timestamp)
        } catch (e: RemoteException) {
            val service: b4_2? = (secondary as AppMeasurementDynamiteService).h
            if (service != null) {
                service.b().p.b("Event interceptor threw exception", e)
            }
        }
    }

    /**
     * Needs the Context constructor. Returns the int request id widened to Long, and listeners
     * passed as null are set as null.
     */
    fun startDownload(
        url: String,
        publishedDate: Long,
        callback: DownloadCallback?,
        listener: OnCancelListener?,
        downloadListener: OnDownloadListener?
    ): Long {
        val dirPath = getFilesDirPath(primary as Context)
        // Last path segment plus the date, so "a/b/c.zip" with date 7 gives "c.zip_7". A trailing
        // slash leaves an empty segment and gives "_7".
        val fileName = getFileName(url) + "_" + publishedDate
        Log.i(TAG, "download with file name $fileName")
        val requestBuilder = DownloadRequestBuilder(url, dirPath, fileName)
        val downloadRequest = DownloadRequest(requestBuilder)
        // Start/resume and progress events are ignored, and a pause reaches callback only when it
        // is non-null.
        downloadRequest.setOnStartOrResumeListener(OnStartOrResumeListener { })
        downloadRequest.setOnPauseListener(OnPauseListener { callback?.onDownloadPaused() })
        downloadRequest.setOnCancelListener(listener)
        downloadRequest.setOnProgressListener(OnProgressListener { })
        downloadRequest.setOnDownloadListener(downloadListener)
        // Request id: hash code of the MD5 hex of the request's joined path parts
        val path = "${downloadRequest.url}${File.separator}${downloadRequest.dirPath}${File.separator}${downloadRequest.fileName}"
        val hash = try {
            MessageDigest.getInstance("MD5").digest(path.toByteArray(charset("UTF-8")))
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException("NoSuchAlgorithmException", e)
        } catch (e: UnsupportedEncodingException) {
            throw RuntimeException("UnsupportedEncodingException", e)
        }
        // Each byte is masked to 0..255 and padded to two hex digits: byte -1 gives 255, written
        // "ff", and byte 10 gives "a", padded to "0a". The 16 MD5 bytes give 32 characters.
        val hex = StringBuilder(hash.size * 2)
        for (byte in hash) {
            val value = byte.toInt() and 0xff
            if (value < 16) {
                hex.append("0")
            }
            hex.append(Integer.toHexString(value))
        }
        // Same url and publishedDate give the same path and so the same id, and put replaces the
        // earlier request. Distinct paths can still share a String hash.
        downloadRequest.setDownloadId(hex.toString().hashCode())
        // The request is put into the shared map before it is submitted, so cancel can find it
        // even while it waits for a thread.
        val requestQueue = DownloadRequestQueue.getInstance()
        requestQueue.currentRequestMap.put(downloadRequest.downloadId, downloadRequest)
        downloadRequest.setStatus(Status.QUEUED)
        // The queue's counter is incremented atomically, so concurrent calls get distinct sequence
        // numbers.
        val sequence: Int = requestQueue.sequenceGenerator.incrementAndGet()
        downloadRequest.setSequenceNumber(sequence)
        downloadRequest.setFuture(Core.getInstance().executorSupplier.forDownloadTasks().submit(DownloadRunnable(downloadRequest)))
        val downloadId = downloadRequest.downloadId
        Log.i(TAG, "Requested to download mod url = $url into $dirPath with downloadId = $downloadId")
        return downloadId.toLong()
    }

    /**
     * Walks every entry and cancels each request whose id matches, so requests sharing an id are
     * all cancelled. No match does nothing. A null value in the map throws NullPointerException.
     */
    fun cancel(downloadId: Long) {
        val iterator = DownloadRequestQueue.getInstance().currentRequestMap.entries.iterator()
        while (iterator.hasNext()) {
            val request = Objects.requireNonNull(iterator.next().value)
            if (request.downloadId.toLong() == downloadId) request.cancel()
        }
    }

    constructor(primary: Any?, secondary: Any?) {
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Leaves primary as a map and secondary as a counter, so the download, encoder and event
     * methods all fail their casts.
     */
    constructor() {
        primary = ConcurrentHashMap<Any, Any>()
        secondary = AtomicInteger(0)
    }

    constructor(context: Context) {
        primary = context
        secondary = context.getSystemService("download") as DownloadManager
    }

    constructor(service: AppMeasurementDynamiteService?, receiver: zzci?) {
        secondary = service
        primary = receiver
    }

    /**
     * primary stays null here.
     */
    constructor(source: i6_2?) {
        secondary = source
    }

    /**
     * Delegates to the wrapped encoder, like encode.
     */
    override fun getEncodeStrategy(options: Options): EncodeStrategy {
        return (secondary as ResourceEncoder<*>).getEncodeStrategy(options)
    }

    /** The Context given to the Context constructor. */
    val context: Context
        get() = primary as Context

    /** The system DownloadManager, set by the Context constructor. */
    val downloadManager: DownloadManager
        get() = secondary as DownloadManager

    /**
     * Uses the application context's files directory, so the path does not depend on which Context
     * is passed.
     */
    fun getFilesDirPath(context: Context): String {
        return context.applicationContext.filesDir.absolutePath
    }

    /**
     * split always returns at least one element, so last never throws. A url with no slash returns
     * the whole url.
     */
    fun getFileName(url: String) = url.split("/").last()

}
