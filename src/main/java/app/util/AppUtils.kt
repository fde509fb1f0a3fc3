/*
 * Groups static helpers used across the app, all exported to Java through the companion. One group
 * checks for either of two package ids, launches the matching app or opens its store page, and
 * falls back to a centred toast when nothing can be started. Another resolves a themed
 * ColorStateList through a shared cache guarded by a lock and keyed by resources, theme and id.
 * The parcel writers lay out each field as a header, a placeholder size and a payload, then seek
 * back to fill in the size. The rest are argument checks, coroutine completion and exception
 * routing, equality and naming helpers, and constant tables.
 */
package app.util

import android.app.Activity
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import android.util.SparseArray
import android.util.TypedValue
import android.view.Gravity
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

import app.eventloop.CoroutineCompletion
import app.eventloop.CoroutineFailure

import app.mods.importer.CoroutineBlock
import app.mods.importer.CoroutineContextHolder
import app.mods.importer.CoroutineScopeImpl

import androidx.core.content.res.ColorStateListInflaterCompat
import color.ResourcesCompatCache

import com.google.android.gms.internal.measurement.zznq

import androidx.appcompat.widget.ResourceManagerInternal

import jobs.CoroutineResult

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

import kotlinx.coroutines.CoroutineExceptionHandler

import measurement.SafeParcelableCreator

import packages.PackageInstallChecker

import brarevo.melonplayground.sanbox.melmod.skin.R

class AppUtils : SafeParcelableCreator {

    companion object {

        @JvmStatic
        fun findNavController(fragment: Fragment): NavController {
            // Delegates to the Navigation library, which walks up from the fragment to the nearest
            // NavHostFragment and throws IllegalStateException if none is found.
            return NavHostFragment.findNavController(fragment)
        }

        @JvmStatic
        fun isMelonInstalled(context: Context): Boolean {
            // Relies on getMelonPackageName returning an empty string when neither known package
            // is installed.
            return getMelonPackageName(context).isNotEmpty()
        }

        @JvmStatic
        fun getMelonPackageName(context: Context): String {
            return when {
                // The first package id is checked before the second, so when both are installed
                // the first is returned; the else branch yields an empty string, which
                // isMelonInstalled treats as not installed.
                PackageInstallChecker.isPackageInstalled(context, "com.studio27.MelonPlayground") -> {
                    "com.studio27.MelonPlayground"
                }
                PackageInstallChecker.isPackageInstalled(context, "com.TwentySeven.MelonPlayground") -> {
                    "com.TwentySeven.MelonPlayground"
                }
                else -> ""
            }
        }

        @JvmStatic
        fun interleave(s1: String, s2: String): String {
            // s1 must be as long as s2 or exactly one longer; otherwise diff is negative or above
            // 1 and the call throws, so "ab" with "abc" fails.
            val diff = s1.length - s2.length
            if (diff < 0 || diff > 1) {
                throw IllegalArgumentException("Invalid input received")
            }
            val length = s1.length + s2.length
            val sb = StringBuilder(length)
            // Walks s1 and appends s2's character at the same index when there is one: s1="ace",
            // s2="bd" gives "abcde", and "ab" with "cd" gives "acbd".
            for (i in s1.indices) {
                sb.append(s1[i])
                if (s2.length > i) {
                    sb.append(s2[i])
                }
            }

            return sb.toString()
        }

        @JvmStatic
        fun openInGooglePlay(context: Context, appPackageName: String) {
            try {
                // The market: link is tried first; only ActivityNotFoundException leads to the web
                // fallback, while any other exception from starting it goes to the outer catch.
                try {
                    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")).apply {
                        context.startActivity(this)
                    }
                } catch (e: ActivityNotFoundException) {
                    try {
                        // No store app could take the market link, so fall back to the web page
                        context.startActivity(Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=$appPackageName")))
                        // Returning here skips the toast, so the toast appears only when neither
                        // the market link nor the web link found an activity.
                        return
                    } catch (webError: ActivityNotFoundException) {
                        // No browser either: tell the user below
                    }
                    val toastString = context.resources.getString(R.string.error_open_melon_app_on_gg_play)
                    try {
                        // A toast is shown only for the application context or an activity that is
                        // not finishing; a context that is neither fails the cast, and that
                        // exception, like any from the toast, is only printed.
                        if (context is Application || !(context as Activity).isFinishing) {
                            Toast.makeText(context, toastString, Toast.LENGTH_LONG).apply {
                                setGravity(Gravity.CENTER, 0, 0)
                                show()
                            }
                        } else {
                            Log.i("ToastUtil", "context is Application = ${context is Application}, isFinishing = ${!(context as Activity).isFinishing}")
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                // Reached for failures other than a missing store activity, including an exception
                // thrown while fetching the toast text inside the inner handler; it shows the same
                // message under the same context rule.
                e.printStackTrace()
                val toastString = context.resources.getString(R.string.error_open_melon_app_on_gg_play)
                try {
                    if (context is Application || !(context as Activity).isFinishing) {
                        Toast.makeText(context, toastString, Toast.LENGTH_LONG).apply {
                            setGravity(Gravity.CENTER, 0, 0)
                            show()
                        }
                    } else {
                        Log.i("ToastUtil", "context is Application = ${context is Application}, isFinishing = ${!(context as Activity).isFinishing}")
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }

        @JvmStatic
        fun openMelonApp(context: Context) {
            // A launch is attempted only when one of the known packages is installed; otherwise
            // the not-installed warning is shown instead.
            if (isMelonInstalled(context)) {
                val melonPackageName = getMelonPackageName(context)
                try {
                    // An installed package may have no launcher activity, in which case
                    // getLaunchIntentForPackage returns null and the store page for that package
                    // is opened instead.
                    var intent = context.packageManager.getLaunchIntentForPackage(melonPackageName)
                    if (intent == null) {
                        intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse("market://details?id=$melonPackageName")
                    }
                    // FLAG_ACTIVITY_NEW_TASK lets the start succeed when the context is not an
                    // Activity, such as the Application.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // No activity could take the intent, so the store is tried through
                    // openInGooglePlay, which has its own web and toast fallbacks.
                    openInGooglePlay(context, melonPackageName)
                } catch (e: Exception) {
                    // Any other failure shows the generic open-app error, following the same
                    // context rule as the other toasts.
                    e.printStackTrace()
                    val toastString = context.resources.getString(R.string.error_open_app)
                    try {
                        if (context is Application || !(context as Activity).isFinishing) {
                            Toast.makeText(context, toastString, Toast.LENGTH_LONG).apply {
                                setGravity(Gravity.CENTER, 0, 0)
                                show()
                            }
                        } else {
                            Log.i("ToastUtil", "context is Application = ${context is Application}, isFinishing = ${!(context as Activity).isFinishing}")
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            } else {
                val toastString = context.resources.getString(R.string.warning_check_melon_not_installed)
                try {
                    if (context is Application || !(context as Activity).isFinishing) {
                        Toast.makeText(context, toastString, Toast.LENGTH_LONG).apply {
                            setGravity(Gravity.CENTER, 0, 0)
                            show()
                        }
                    } else {
                        Log.i("ToastUtil", "context is Application = ${context is Application}, isFinishing = ${!(context as Activity).isFinishing}")
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }

        @JvmStatic
        val Any.javaClassName: String get() = javaClass.simpleName

        @JvmStatic
        @get:JvmName("identityHexString")
        val Any?.identityHexString get() = Integer.toHexString(System.identityHashCode(this))

        @JvmStatic
        fun isValidSize(width: Int, height: Int): Boolean {
            // Int.MIN_VALUE in either dimension is rejected, as are values above 512 wide or 384
            // high: 512x384 passes, 513x10 fails, and other negative values pass since only the
            // upper bounds are checked.
            return width != Int.MIN_VALUE && height != Int.MIN_VALUE && width <= 512 && height <= 384
        }

        @JvmStatic
        fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long): Unit {
            // The infix or binds tighter than <, so (offset or byteCount) is negative exactly when
            // either has its sign bit set; with size=10 and offset=4, size-offset is 6, so
            // byteCount=7 throws while byteCount=6 passes.
            if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
                throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
            }
        }

        @JvmStatic
        fun rangeEquals(a: ByteArray, aOffset: Int, b: ByteArray, bOffset: Int, byteCount: Int): Boolean {
            // No bounds checks are made here, so callers must keep aOffset+byteCount and
            // bOffset+byteCount within the arrays or an index exception is thrown; a byteCount of
            // zero or less returns true.
            for (i in 0 until byteCount) {
                if (a[i + aOffset] != b[i + bOffset]) return false
            }
            return true
        }

        @JvmStatic
        fun checkArgument(expression: Boolean, errorMessage: Any?) {
            if (!expression) {
                // The message goes through a string template, so a null errorMessage becomes the
                // text "null" rather than no message.
                throw IllegalArgumentException("$errorMessage")
            }
        }

        @JvmStatic
        fun checkNonNegative(index: Int): Int {
            if (index < 0) {
                // Returns the index unchanged so the check can wrap an expression inline; zero is
                // accepted.
                throw java.lang.IllegalArgumentException()
            }
            return index
        }

        @JvmStatic
        fun checkNonNegative(index: Int, errorMessage: String?): Int {
            if (index < 0) {
                // Same as the one-argument form, but errorMessage is passed as is, so a null
                // message leaves the exception without one.
                throw IllegalArgumentException(errorMessage)
            }
            return index
        }

        @JvmStatic
        fun <T> checkNotNull(reference: T?, errorMessage: Any?): T {
            if (reference == null) {
                // Returns the reference typed as non-null so callers can use the result directly;
                // the message is stringified as in checkArgument.
                throw NullPointerException("$errorMessage")
            }
            return reference
        }
        
        @JvmStatic
        fun checkState(expression: Boolean, errorMessage: String?) {
            if (!expression) {
                // Signals a wrong object state rather than a bad argument, and passes the message
                // unconverted.
                throw IllegalStateException(errorMessage)
            }
        }

        @JvmStatic
        fun getDrawable(context: Context, resId: Int): Drawable? {
            // Delegates to AppCompat's process-wide ResourceManagerInternal instance, which
            // resolves the drawable for the given context.
            return ResourceManagerInternal.get().getDrawable(context, resId)
        }

        @JvmStatic
        fun getColorStateList(
            context: Context,
            id: Int
        ): ColorStateList? {
            // Cached lists are found by the resources and theme pair, then by resource id, with
            // the configuration stored beside each list so a changed configuration invalidates the
            // entry.
            val resources = context.resources
            val theme = context.theme
            val key = ResourcesCompatCache.ThemeKey(resources, theme)
            var csl: ColorStateList? = null

            // Check the theme's inflated ColorStateList cache first
            var result: ColorStateList? = null
            // Every read and write of the shared cache map happens under colorStateCacheLock; the
            // lock is released before inflation, so inflation runs unlocked.
            synchronized(ResourcesCompatCache.colorStateCacheLock) {
                val entries = ResourcesCompatCache.colorStateCaches[key]
                if (entries != null && entries.size() > 0) {
                    val entry = entries.get(id)
                    if (entry != null) {
                        // An entry made under a different configuration, for example before a
                        // rotation or locale change, is dropped so the list is inflated again
                        // below.
                        if (entry.configuration == resources.configuration) {
                            result = entry.value
                        } else {
                            // Stale entry for another configuration
                            entries.remove(id)
                        }
                    }
                }
            }

            // If we don't have a cached ColorStateList, inflate one now
            if (result == null) {
                // The TypedValue held in tempTypedValue is reused across calls; one is created and
                // stored there the first time get returns null.
                var tv = ResourcesCompatCache.tempTypedValue.get()
                if (tv == null) {
                    tv = TypedValue()
                    ResourcesCompatCache.tempTypedValue.set(tv)
                }
                // resolveRefs is true, so a reference to another resource is followed to its final
                // value before the type check.
                resources.getValue(id, tv, true)

                // A plain color value needs no XML inflation; it goes straight to the framework
                // below and is not added to the cache.
                val isColorLike = tv.type >= TypedValue.TYPE_FIRST_COLOR_INT &&
                        tv.type <= TypedValue.TYPE_LAST_COLOR_INT
                if (!isColorLike) {
                    val file = resources.getXml(id)
                    try {
                        // A parsing or inflation failure is only logged; csl stays null and the
                        // framework is asked instead.
                        csl = ColorStateListInflaterCompat.createFromXml(resources, file, theme)
                    } catch (e: Exception) {
                        Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e)
                    }
                }

                if (csl != null) {
                    // The ColorStateList was inflated, so cache it
                    synchronized(ResourcesCompatCache.colorStateCacheLock) {
                        val caches = ResourcesCompatCache.colorStateCaches
                        var entries = caches[key]
                        if (entries == null) {
                            entries = SparseArray()
                            caches[key] = entries
                        }
                        // The entry records the configuration in effect now, which the lookup
                        // above compares on later calls.
                        entries.append(id, ResourcesCompatCache.CacheEntry(csl, key.resources.configuration))
                        result = csl
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Otherwise leave it to the framework
                    result = resources.getColorStateList(id, theme)
                } else {
                    // Below API 23 the framework call takes no theme, so the list is resolved
                    // without it.
                    result = resources.getColorStateList(id)
                }
            }

            // Can be null when the framework itself returns no list.
            return result
        }

        /**
         * Runs [block] undispatched in the current thread with this coroutine as its completion and
         * returns the result, or [COROUTINE_SUSPENDED], or throws the failure.
         */
        @JvmStatic
        fun <R, T> CoroutineBlock<T>.runCoroutineUndispatched(receiver: R, block: suspend R.() -> T): Any? {
            val result = try {
                block.startCoroutineUninterceptedOrReturn(receiver, this)
            } catch (e: Throwable) {
                // Treat a thrown exception as a failed result
                CoroutineFailure(e)
            }
            if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED // if suspended
            // The state returned by makeCompletingOnce decides the outcome:
            // COMPLETING_WAITING_CHILDREN is reported to the caller as suspended, a
            // CoroutineFailure rethrows its cause, and anything else is unboxed into the value.
            val state = makeCompletingOnce(result)
            if (state === CoroutineResult.COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
            if (state is CoroutineFailure) throw state.cause
            return CoroutineResult.unboxState(state)
        }

        @JvmStatic
        fun CoroutineContext.handleCoroutineException(exception: Throwable) {
            // When the context holds a CoroutineExceptionHandler, it alone handles the exception
            // and the function returns; handleUncaught is reached only when there is no handler or
            // the handler throws.
            try {
                get(CoroutineExceptionHandler)?.let { return it.handleException(this, exception) }
            } catch (t: Throwable) {
                // Report the exception thrown from the handler, keeping the original one as suppressed
                var toReport = exception
                // A handler that rethrows the very exception it was given is reported with that
                // exception alone, since adding a throwable as its own suppressed exception would
                // itself throw.
                if (exception !== t) {
                    val wrapped = RuntimeException("Exception while trying to handle coroutine exception", t)
                    wrapped.addSuppressed(exception)
                    toReport = wrapped
                }
                CoroutineCompletion.handleUncaught(this, toReport)
                return
            }
            // No handler in the context: fall back to the global handler
            CoroutineCompletion.handleUncaught(this, exception)
        }

        @JvmStatic
        fun objectsEqual(a: Any?, b: Any?): Boolean {
            // Gives the same result as Kotlin's null-safe ==: identical references, including two
            // nulls, give true, a null a with a non-null b gives false, and otherwise equals
            // decides.
            return a === b || if (a != null) a == b else false
        }

        @JvmStatic
        fun objectsEqualAlt(a: Any?, b: Any?): Boolean {
            // Agrees with objectsEqual in every case, since == calls equals only on a non-null
            // left side.
            return a == b
        }

        @JvmStatic
        fun describeCoroutine(coroutine: Continuation<*>): String {
            (coroutine as? CoroutineScopeImpl)?.let { return it.toString() }
            // Other continuations use their own toString plus the identity hash; if toString
            // throws, the class's fully qualified name takes its place, so a failing toString does
            // not escape.
            return runCatching { "$coroutine@${coroutine.identityHexString}" }
                    .getOrElse { "${coroutine::class.java.name}@${coroutine.identityHexString}" } // JVM FQ name
        }

        @JvmStatic
        fun isMediaStoreUri(uri: Uri?): Boolean {
            // Requires the scheme to be exactly content and the authority exactly media; a null
            // uri, another scheme or another authority gives false.
            return (uri != null && "content" == uri.scheme
                    && "media" == uri.authority)
        }

        @JvmStatic
        fun writeStringField(parcel: Parcel, id: Int, value: String?, writeNull: Boolean) {
            // A null value writes nothing unless writeNull is set, in which case only the id is
            // written as one int with no size or payload; every write*Field method here follows
            // the same rule.
            if (value == null) {
                if (writeNull) {
                    parcel.writeInt(id)
                }
                return
            }
            // Header first, payload next, then finishObjectHeader fills in the payload length; the
            // payload is the Parcel's own string encoding.
            val start = beginObjectHeader(parcel, id)
            parcel.writeString(value)
            finishObjectHeader(parcel, start)
        }

        @JvmStatic
        fun writeStringArrayField(parcel: Parcel, id: Int, values: Array<String>?, writeNull: Boolean) {
            if (values == null) {
                if (writeNull) {
                    parcel.writeInt(id)
                }
                return
            }
            val start = beginObjectHeader(parcel, id)
            parcel.writeStringArray(values)
            finishObjectHeader(parcel, start)
        }

        @JvmStatic
        fun writeStringListField(parcel: Parcel, id: Int, list: List<String>?, writeNull: Boolean) {
            if (list == null) {
                if (writeNull) {
                    parcel.writeInt(id)
                }
                return
            }
            val start = beginObjectHeader(parcel, id)
            parcel.writeStringList(list)
            finishObjectHeader(parcel, start)
        }

        @JvmStatic
        fun writeParcelableArrayField(parcel: Parcel, id: Int, values: Array<out Parcelable?>?, flags: Int, writeNull: Boolean) {
            if (values == null) {
                if (writeNull) {
                    parcel.writeInt(id)
                }
                return
            }
            val start = beginObjectHeader(parcel, id)
            // The payload is the element count followed, for each element, by either 0 for null or
            // a length-prefixed parcelable from writeSizedParcelable.
            val size = values.size
            parcel.writeInt(size)
            for (i in 0 until size) {
                val parcelable = values[i]
                if (parcelable == null) {
                    // A null element is stored as a single 0 int with no payload, which keeps the
                    // count and element order intact.
                    parcel.writeInt(0)
                    continue
                }
                writeSizedParcelable(parcel, parcelable, flags)
            }
            finishObjectHeader(parcel, start)
        }


        @JvmStatic
        fun writeParcelableListField(parcel: Parcel, id: Int, list: List<Parcelable?>?, writeNull: Boolean) {
            if (list == null) {
                if (writeNull) {
                    parcel.writeInt(id)
                }
                return
            }
            val start = beginObjectHeader(parcel, id)
            val size = list.size
            parcel.writeInt(size)
            for (i in 0 until size) {
                val parcelable = list[i]
                if (parcelable == null) {
                    parcel.writeInt(0)
                    continue
                }
                // List elements are written with flags 0, unlike the array variant, which passes
                // the caller's flags through.
                writeSizedParcelable(parcel, parcelable, 0)
            }
            finishObjectHeader(parcel, start)
        }

        @JvmStatic
        fun beginObjectHeader(parcel: Parcel, id: Int): Int {
            // Extended header: the id in the low bits, the size follows as its own int
            parcel.writeInt(-65536 or id)
            // -65536 is 0xFFFF0000, so the id survives the or only if it fits in the low 16 bits,
            // e.g. id 3 gives 0xFFFF0003; the 0 written next is the size placeholder, and the
            // returned position, just after it, is where the payload starts.
            parcel.writeInt(0)
            return parcel.dataPosition()
        }

        @JvmStatic
        fun finishObjectHeader(parcel: Parcel, start: Int) {
            val end: Int = parcel.dataPosition()
            // Seeks back 4 bytes to the placeholder from beginObjectHeader, stores the payload
            // length, then returns to the end so later writes append; e.g. start 8 and end 28 put
            // 20 at position 4.
            parcel.setDataPosition(start - 4)
            parcel.writeInt(end - start)
            parcel.setDataPosition(end)
        }

        @JvmStatic
        fun writeSizedParcelable(parcel: Parcel, parcelable: Parcelable?, flags: Int) {
            val headerPosition: Int = parcel.dataPosition()
            // The 1 is a placeholder overwritten with the parcelable's byte length once it is
            // written; a null argument fails at the !! below, so callers write nulls as 0
            // themselves.
            parcel.writeInt(1)
            val start: Int = parcel.dataPosition()
            parcelable!!.writeToParcel(parcel, flags)
            val end: Int = parcel.dataPosition()
            parcel.setDataPosition(headerPosition)
            // The length counts only the bytes from writeToParcel, not the length int itself.
            parcel.writeInt(end - start)
            parcel.setDataPosition(end)
        }

        @JvmStatic
        fun writeBundleField(parcel: Parcel, id: Int, bundle: Bundle?, writeNull: Boolean) {
            if (bundle == null) {
                if (writeNull) {
                    parcel.writeInt(id)
                }
                return
            }
            val start = beginObjectHeader(parcel, id)
            parcel.writeBundle(bundle)
            finishObjectHeader(parcel, start)
        }

        @JvmStatic
        fun writeByteArrayField(parcel: Parcel, id: Int, bytes: ByteArray?, writeNull: Boolean) {
            if (bytes == null) {
                if (writeNull) {
                    parcel.writeInt(id)
                }
                return
            }
            val start = beginObjectHeader(parcel, id)
            parcel.writeByteArray(bytes)
            finishObjectHeader(parcel, start)
        }

        @JvmStatic
        fun writeBinderField(parcel: Parcel, id: Int, iBinder: IBinder?, writeNull: Boolean) {
            if (iBinder == null) {
                if (writeNull) {
                    parcel.writeInt(id)
                }
                return
            }
            val start = beginObjectHeader(parcel, id)
            // The binder is written as a strong reference inside the sized field, so the field
            // size covers the Parcel's binder record.
            parcel.writeStrongBinder(iBinder)
            finishObjectHeader(parcel, start)
        }

        @JvmStatic
        fun writeParcelableField(parcel: Parcel, id: Int, parcelable: Parcelable?, flags: Int, writeNull: Boolean) {
            if (parcelable == null) {
                if (writeNull) {
                    parcel.writeInt(id)
                }
                return
            }
            val start = beginObjectHeader(parcel, id)
            // Unlike writeSizedParcelable, the object gets no length of its own; the field
            // header's size covers it.
            parcelable.writeToParcel(parcel, flags)
            finishObjectHeader(parcel, start)
        }

        @JvmField
        val firebaseReservedNames = arrayOf(
            "firebase_last_notification",
            "first_open_time",
            "first_visit_time",
            "last_deep_link_referrer",
            "user_id",
            "last_advertising_id_reset",
            "first_open_after_install",
            "lifetime_user_engagement",
            "session_user_engagement",
            "non_personalized_ads",
            "ga_session_number",
            "ga_session_id",
            "last_gclid",
            "session_number",
            "session_id")


        @JvmField
        val firebaseReservedAbbreviations = arrayOf(
            "_ln",
            "_fot",
            "_fvt",
            "_ldl",
            "_id",
            "_lair",
            "_fi",
            "_lte",
            "_se",
            "_npa",
            "_sno",
            "_sid",
            "_lgclid",
            "_sno",
            "_sid")

        @JvmField
        val CREATOR = AppUtils()

        @JvmField
        var cachedSignature: CoroutineContextHolder? = null

        @JvmField
        val nameAttrs = intArrayOf(android.R.attr.name)
        @JvmField
        val nameAttrsCopy = intArrayOf(android.R.attr.name)
        @JvmField
        val defaultNavHostAttrs = intArrayOf(R.attr.defaultNavHost)
    }

    /**
     * Returns whatever zznq.zze() yields, as this creator's default object.
     */
    override fun buildDefault(): Any {
        return zznq.zze()
    }
}
