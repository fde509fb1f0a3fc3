/*
 * A success flag plus a nullable list of Mod; toMelonData fills it.
 */
package brarevo.melonplayground.sanbox.melmod.skin.ui.model

data class Melon(
    val success: Boolean,
    val data: List<Mod>?
)
