package brarevo.melonplayground.sanbox.melmod.skin.ui.model

data class CategoryItem(
    val id : ModCategory,
    val imageLinK : Int
)
