/*
 * Converts a response whose items are ModResponse into a Melon whose items are Mod. toMelonData
 * copies each ModResponse field by field into a new Mod and passes the success flag through
 * unchanged.
 */
package brarevo.melonplayground.sanbox.melmod.skin.ui.model

data class MelonResponse(
    val success: Boolean,
    val data: List<ModResponse>?
) {

    fun toMelonData(): Melon {
        val listMod: ArrayList<Mod> = arrayListOf()

        // A null data yields an empty list, so the Melon returned here never carries null data.
        data?.let {
            for (modResponse in it) {
                // Arguments are positional and must follow the order of Mod's constructor
                // parameters.
                val mod = Mod(
                    modResponse.modId,
                    modResponse.name,
                    modResponse.description,
                    modResponse.ovhImageLink,
                    modResponse.ovhImageLinks,
                    modResponse.ovhFileLink,
                    modResponse.publishedDate,
                    modResponse.displayingPublishedDate,
                    modResponse.addedBy,
                    modResponse.fileFormat,
                    modResponse.fileSize,
                    modResponse.download,
                    modResponse.rateStar,
                    modResponse.categories,
                    modResponse.tags,
                    modResponse.id,
                    modResponse.new,
                    modResponse.premium
                )
                listMod.add(mod)
            }
        }
        return Melon(success, listMod)
    }

}
