/*
 * Defines the settings row types and the row data; since SettingItem is a data class, its equality
 * covers all four fields, and SettingAdapter's diff uses that equality to decide rebinding.
 */
package settings

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.lifecycle.ViewModel

/**
 * The settings screen's model: the row type and one row (title, background, text colour).
 * SettingItemClickHandler dispatches on the type's ordinal, so the constants keep this order.
 */
class SettingViewModel : ViewModel() {

    enum class SettingType { HOW_T0_INSTALL, OTHER_APPS, REVIEW_APP, SHARE_APP, PRIVACY, EMAIL, PREMIUM }

    data class SettingItem(
        val title: String,
        val type: SettingType,
        @DrawableRes val background: Int,
        @ColorRes val textColor: Int
    )
}
