/*
 * Holds one mod entry whose properties map to JSON keys through Gson's SerializedName. It also
 * implements Parcelable, so an entry can be written into a Parcel and rebuilt from it.
 * writeToParcel and the CREATOR's createFromParcel form a single wire format: both walk the fields
 * in the same order, and the nested DescContent writes and reads itself at the same point in both.
 */
package brarevo.melonplayground.sanbox.melmod.skin.ui.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ModMelon(
    @SerializedName("convertedDate") val convertedDate: String,
    @SerializedName("createdAt") val createdAt: Long,
    @SerializedName("updatedAt") val updatedAt: Long,
    @SerializedName("id") val id: String,
    @SerializedName("modId") val modId: String,
    @SerializedName("image_link") val imageLink: String,
    @SerializedName("desc_link") val descLink: String,
    @SerializedName("desc_content") val descContent: DescContent,
    @SerializedName("file_link") val fileLink: String,
    @SerializedName("name") val name: String,
    @SerializedName("category") val category: String,
    @SerializedName("date") val date: String,
    @SerializedName("types") val types: String,
    @SerializedName("rateStar") val rateStar: Int,
    @SerializedName("ovhImageLink") val ovhImageLink: String,
    @SerializedName("ovhFileLink") val ovhFileLink: String,
    @SerializedName("new") val isNew: Boolean?
) : Parcelable {
    /**
     * Reports no special contents flags.
     */
    override fun describeContents(): Int { return 0}

    /**
     * Write order is the format, so adding, removing or reordering a write without the matching
     * read in createFromParcel shifts every field after it.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(convertedDate)
        out.writeLong(createdAt)
        out.writeLong(updatedAt)
        out.writeString(id)
        out.writeString(modId)
        out.writeString(imageLink)
        out.writeString(descLink)
        // DescContent's CREATOR must consume exactly what this call writes, or fileLink and every
        // later field is read from the wrong position.
        descContent.writeToParcel(out, flags)
        out.writeString(fileLink)
        out.writeString(name)
        out.writeString(category)
        out.writeString(date)
        out.writeString(types)
        out.writeInt(rateStar)
        out.writeString(ovhImageLink)
        out.writeString(ovhFileLink)
        // A null flag is written as a single 0; otherwise 1 followed by the value
        if (isNew == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // For example, true writes 1 then 1, false writes 1 then 0, and null writes only 0.
            out.writeInt(if (isNew) 1 else 0)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ModMelon> = object : Parcelable.Creator<ModMelon> {
            override fun createFromParcel(parcel: Parcel): ModMelon {
                // Each string read uses !!, so a null string in the parcel throws
                // NullPointerException; isNew reads its second int only when the first is
                // non-zero.
                return ModMelon(
                    convertedDate=parcel.readString()!!,
                    createdAt=parcel.readLong(),
                    updatedAt=parcel.readLong(),
                    id=parcel.readString()!!,
                    modId=parcel.readString()!!,
                    imageLink=parcel.readString()!!,
                    descLink=parcel.readString()!!,
                    descContent=DescContent.CREATOR.createFromParcel(parcel),
                    fileLink=parcel.readString()!!,
                    name=parcel.readString()!!,
                    category=parcel.readString()!!,
                    date=parcel.readString()!!,
                    types=parcel.readString()!!,
                    rateStar=parcel.readInt(),
                    ovhImageLink=parcel.readString()!!,
                    ovhFileLink=parcel.readString()!!,
                    isNew=if (parcel.readInt() != 0) parcel.readInt() != 0 else null
                )
            }

            // Returns an array of the requested size with every slot null.
            override fun newArray(size: Int): Array<ModMelon?> = arrayOfNulls(size)
        }
    }
}
