/*
 * Plain data holder for one mod record; unlike ModMelon, it has no SerializedName annotations and
 * no Parcelable support.
 */
package brarevo.melonplayground.sanbox.melmod.skin.ui.model

/**
 * The image list, categories, tags and both flags are nullable, and rateStar is a Double rather
 * than an Int.
 */
data class ModResponse(
    val modId: String,
    val name: String,
    val description: String,
    val ovhImageLink: String,
    val ovhImageLinks: List<String>?,
    val ovhFileLink: String,
    val publishedDate: Long,
    val displayingPublishedDate: String,
    val addedBy: String,
    val fileFormat: String,
    val fileSize: String,
    val download: Int,
    val rateStar: Double,
    val categories: List<String>?,
    val tags: List<String>?,
    val id: String,
    val new: Boolean?,
    val premium: Boolean?
)
