/*
 * Shared static state for caching ColorStateLists per Resources and theme pair. It also holds a
 * lock object for the map and a per-thread scratch TypedValue.
 */
package color

import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.util.SparseArray
import android.util.TypedValue
import java.util.WeakHashMap

/**
 * The ColorStateList cache of androidx.core's ResourcesCompat (private there), used by
 * AppUtils.getColorStateList.
 */
object ResourcesCompatCache {
    @JvmField
    val tempTypedValue = ThreadLocal<TypedValue>()

    /**
     * The weak keys let an entry drop once its ThemeKey is no longer referenced elsewhere.
     * ThemeKey's data-class equality matches keys by resources and theme.
     */
    @JvmField
    val colorStateCaches = WeakHashMap<ThemeKey, SparseArray<CacheEntry>>(0)

    @JvmField
    val colorStateCacheLock = Any()

    data class ThemeKey(val resources: Resources, val theme: Resources.Theme?)

    class CacheEntry(val value: ColorStateList, val configuration: Configuration)
}
