/*
 * Wraps the list of ModMelon entries as a single value.
 */
package brarevo.melonplayground.sanbox.melmod.skin.ui.model

data class Mods (
    val mods: List<ModMelon>
)
