/*
 * Pairs a ModCategory with an Int imageRes; data class equality compares both.
 */
package brarevo.melonplayground.sanbox.melmod.skin.ui.model

data class CategoryItem(
    val category : ModCategory,
    val imageRes : Int
)
