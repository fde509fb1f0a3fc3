/*
 * Each constant carries a fixed string id, e.g. WEEKLY_PAYMENT gives weekly-payment.
 */
package brarevo.melonplayground.sanbox.melmod.skin.ui.model

enum class BasePlan(val id: String) {
    ANNUAL_PAYMENT("annual-payment"),
    WEEKLY_PAYMENT("weekly-payment")
}
