package download

import actions.ListenerDefaults
import actions.PremiumDialogAction
import android.app.DownloadManager
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import billing.BillingStatusReporter
import com.google.android.gms.internal.measurement.zzci
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService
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

class DownloadHelper : x2.k_2, q4_2 {
    private val TAG = "PRDownloader"

    // Context, bitmap pool, request map or event receiver, depending on the constructor used
    var primary: Any? = null

    // Download manager, wrapped encoder, sequence counter or measurement service
    val secondary: Any?

    override fun c(data: Any?, file: File?, options: x2.h_2?): Boolean {
        // Throws ClassCastException unless data is an a3.w_2 holding a BitmapDrawable and
        // secondary is an x2.k_2.
        val resource = data as a3.w_2
        return (secondary as x2.k_2).c(
            h3.e_2((resource.get() as BitmapDrawable).bitmap, primary as b3.d_2?),
            file,
            options
        )
    }

    fun forwardEvent(origin: String?, name: String?, params: Bundle?, timestamp: Long) {
        try {
            (primary as zzci).zze(origin, name, params, timestamp)
        } catch (e: RemoteException) {
            // A RemoteException is logged only when the service has h set. Otherwise it is
            // dropped.
            val service: b4_2? = (secondary as AppMeasurementDynamiteService).h
            if (service != null) {
                service.b().p.b("Event interceptor threw exception", e)
            }
        }
    }

    fun startDownload(
        url: String,
        downloadId: Long,
        callback: DownloadCallback?,
        listener: w3.b_2?,
        downloadListener: w3.c_2?
    ) {
        // primary must be a Context, as set by the Context constructor.
        val dirPath = getFilesDirPath(primary as Context)
        // Last path segment plus the id, so "a/b/c.zip" with id 7 gives "c.zip_7". A trailing
        // slash leaves an empty segment and gives "_7".
        val fileName = getFileName(url) + "_" + downloadId
        Log.i(TAG, "download with file name $fileName")
        val request = d4.d_2(url, dirPath, fileName)
        val downloadRequest = d4.a_2(request)
        downloadRequest.m = BillingStatusReporter.INSTANCE
        downloadRequest.n = PremiumDialogAction(callback, 9)
        downloadRequest.o = listener
        downloadRequest.k = ListenerDefaults.INSTANCE
        downloadRequest.l = downloadListener
        // Request id: hash code of the MD5 hex of the request's joined path parts
        val path = "${downloadRequest.a}${File.separator}${downloadRequest.b}${File.separator}${downloadRequest.c}"
        val hash = try {
            MessageDigest.getInstance("MD5").digest(path.toByteArray(charset("UTF-8")))
        } catch (e: NoSuchAlgorithmException) {
            // MD5 is required on every Java platform, so this is rethrown unchecked.
            throw RuntimeException("NoSuchAlgorithmException", e)
        } catch (e: UnsupportedEncodingException) {
            throw RuntimeException("UnsupportedEncodingException", e)
        }
        val hex = StringBuilder(hash.size * 2)
        for (byte in hash) {
            // Bytes are signed, so mask to 0..255. A value under 16 is zero-padded to keep two hex
            // digits per byte, so 10 becomes "0a" and -1 becomes "ff".
            val value = byte.toInt() and 0xff
            if (value < 16) {
                hex.append("0")
            }
            hex.append(Integer.toHexString(value))
        }
        // Same url and downloadId give the same path and so the same id, and put replaces the
        // earlier request. Distinct paths can still share a String hash.
        downloadRequest.p = hex.toString().hashCode()
        val downloader = b4.b_2.a()
        downloader.a.put(downloadRequest.p, downloadRequest)
        // The request is stored in the map and numbered before it is submitted.
        downloadRequest.q = 1
        val sequence: Int = downloader.b.incrementAndGet()
        downloadRequest.d = sequence
        downloadRequest.e = (x3.a_2.a().a as x3.b_2).a.submit(b4.c_2(downloadRequest))
        val downloadId2 = downloadRequest.p
        Log.i(TAG, "Requested to download mod url = $url into $dirPath with downloadId = $downloadId2")
    }

    fun cancelFirst(downloadId: Long) {
        val iterator = b4.b_2.a().a.entries.iterator()
        if (iterator.hasNext()) {
            Objects.requireNonNull(iterator.next().value)
            // Any queued request ends in a NullPointerException
            throw NullPointerException()
        }
    }

    constructor(primary: Any?, secondary: Any?) {
        this.primary = primary
        this.secondary = secondary
    }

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
     * This constructor leaves primary null.
     */
    constructor(source: i6_2?) {
        secondary = source
    }

    override fun d(options: x2.h_2?): x2.c_2? {
        return (secondary as x2.k_2).d(options)
    }

    fun getFilesDirPath(context: Context): String {
        return context.applicationContext.filesDir.absolutePath
    }

    fun getFileName(url: String) = url.split("/").last()

}
