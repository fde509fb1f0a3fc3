/*
 * Carries a list of mod id strings as one request value.
 */
package brarevo.melonplayground.sanbox.melmod.skin.ui.model

data class StringListRequest (
    val modIds: List<String>
)
