package brarevo.melonplayground.sanbox.melmod.skin.ui.model

import h9.b_2

data class ConfigResponse(
    @b_2("needToUpdateToNewerVersion")
    val needToUpdateToNewerVersion: Int,
)
