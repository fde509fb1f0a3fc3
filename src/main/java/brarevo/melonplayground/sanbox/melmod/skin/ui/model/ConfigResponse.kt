/*
 * Gson fills the Int field from the JSON key needToUpdateToNewerVersion.
 */
package brarevo.melonplayground.sanbox.melmod.skin.ui.model

import com.google.gson.annotations.SerializedName

data class ConfigResponse(
    @SerializedName("needToUpdateToNewerVersion")
    val needToUpdateToNewerVersion: Int,
)
