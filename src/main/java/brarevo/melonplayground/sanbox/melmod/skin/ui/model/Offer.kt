/*
 * Each offer constant carries a fixed string id.
 */
package brarevo.melonplayground.sanbox.melmod.skin.ui.model

enum class Offer(val id: String) {
    THREE_DAYS_TRIAL("3-day-trial"),
    SEVEN_DAYS_TRIAL("7-days-trial")
}
