package brarevo.melonplayground.sanbox.melmod.skin.ui.model

data class MelonResponse(
    val success: Boolean,
    val data: List<ModResponse>?
) {

    /**
     * A null data list becomes an empty list, so the returned Melon never has null data even
     * though its type allows it. success is passed through unchanged.
     */
    fun toMelonData(): Melon {
        val listMod: ArrayList<Mod> = arrayListOf()

        data?.let {
            for (data in it) {
                // Arguments are positional and must follow Mod's constructor order. Adjacent
                // fields of the same type would swap silently if misordered.
                val mod = Mod(
                    data.modId,
                    data.name,
                    data.description,
                    data.ovhImageLink,
                    data.ovhImageLinks,
                    data.ovhFileLink,
                    data.publishedDate,
                    data.displayingPublishedDate,
                    data.addedBy,
                    data.fileFormat,
                    data.fileSize,
                    data.download,
                    data.rateStar,
                    data.categories,
                    data.tags,
                    data.id,
                    data.new,
                    data.premium
                )
                listMod.add(mod)
            }
        }
        return Melon(success, listMod)
    }

}
