/*
 * Mod is the parcelable model of one item; MelonResponse.toMelonData builds it, and CREATOR
 * rebuilds it from a Parcel. writeToParcel and createFromParcel must handle the fields in exactly
 * the same order and types, so adding or reordering a field means changing both.
 */
package brarevo.melonplayground.sanbox.melmod.skin.ui.model

import android.os.Parcel
import android.os.Parcelable

data class Mod(
    val modId: String,
    val name: String,
    val description: String?,
    val ovhImageLink: String,
    val ovhImageLinks: List<String>?,
    val ovhFileLink: String,
    var publishedDate: Long,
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
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(modId)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(ovhImageLink)
        // writeStringList accepts null and createStringArrayList restores it as null, so the
        // nullable lists keep their null state.
        parcel.writeStringList(ovhImageLinks)
        parcel.writeString(ovhFileLink)
        parcel.writeLong(publishedDate)
        parcel.writeString(displayingPublishedDate)
        parcel.writeString(addedBy)
        parcel.writeString(fileFormat)
        parcel.writeString(fileSize)
        parcel.writeInt(download)
        parcel.writeDouble(rateStar)
        parcel.writeStringList(categories)
        parcel.writeStringList(tags)
        parcel.writeString(id)
        // A nullable Boolean is written as a presence int, 0 for null and 1 otherwise, followed by
        // a second int only when present. For example, new = false writes 1 then 0, while null
        // writes just 0.
        parcel.writeInt(new.let { if (it == null) 0 else 1 })
        new.let { if (it == null) {
        } else {
            parcel.writeInt(if (it) 1 else 0)
            } }
        // premium uses the same two-int encoding as new.
        parcel.writeInt(premium.let { if (it == null) 0 else 1 })
        premium.let { if (it == null) {
        } else {
            parcel.writeInt(if (it) 1 else 0)
            } }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Mod> {
        /**
         * Reads every value back in write order; each !! throws if that string was written as
         * null.
         */
        override fun createFromParcel(parcel: Parcel): Mod {
            return Mod(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.createStringArrayList(),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readDouble(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.readString()!!,
                // a presence flag precedes each nullable boolean
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<Mod?> {
            return arrayOfNulls(size)
        }
    }
}
