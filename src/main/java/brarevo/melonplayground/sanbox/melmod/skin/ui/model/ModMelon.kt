package brarevo.melonplayground.sanbox.melmod.skin.ui.model

import android.os.Parcel
import android.os.Parcelable

import h9.b_2

data class ModMelon(
    @b_2("convertedDate") val convertedDate: String,
    @b_2("createdAt") val createdAt: Long,
    @b_2("updatedAt") val updatedAt: Long,
    @b_2("id") val id: String,
    @b_2("modId") val modId: String,
    @b_2("image_link") val imageLink: String,
    @b_2("desc_link") val descLink: String,
    @b_2("desc_content") val descContent: DescContent,
    @b_2("file_link") val fileLink: String,
    @b_2("name") val name: String,
    @b_2("category") val category: String,
    @b_2("date") val date: String,
    @b_2("types") val types: String,
    @b_2("rateStar") val rateStar: Int,
    @b_2("ovhImageLink") val ovhImageLink: String,
    @b_2("ovhFileLink") val ovhFileLink: String,
    @b_2("new") val isNew: Boolean?
) : Parcelable {
    override fun describeContents(): Int { return 0}

    /**
     * Fields are written in declaration order, and createFromParcel reads them back in exactly
     * this order, so any reorder or insertion must change both.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(convertedDate)
        out.writeLong(createdAt)
        out.writeLong(updatedAt)
        out.writeString(id)
        out.writeString(modId)
        out.writeString(imageLink)
        out.writeString(descLink)
        // Written inline without a class header, so it must be read back through
        // DescContent.CREATOR directly, not readParcelable.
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
            out.writeInt(if (isNew) 1 else 0)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ModMelon> = object : Parcelable.Creator<ModMelon> {
            override fun createFromParcel(`in`: Parcel): ModMelon {
                // Each readString()!! throws if a null was written; the non-null property types
                // keep that from happening on the write side.
                return ModMelon(
                    convertedDate=`in`.readString()!!,
                    createdAt=`in`.readLong(),
                    updatedAt=`in`.readLong(),
                    id=`in`.readString()!!,
                    modId=`in`.readString()!!,
                    imageLink=`in`.readString()!!,
                    descLink=`in`.readString()!!,
                    descContent=DescContent.CREATOR.createFromParcel(`in`),
                    fileLink=`in`.readString()!!,
                    name=`in`.readString()!!,
                    category=`in`.readString()!!,
                    date=`in`.readString()!!,
                    types=`in`.readString()!!,
                    rateStar=`in`.readInt(),
                    ovhImageLink=`in`.readString()!!,
                    ovhFileLink=`in`.readString()!!,
                    isNew=if (`in`.readInt() != 0) `in`.readInt() != 0 else null
                )
            }

            override fun newArray(size: Int): Array<ModMelon?> = arrayOfNulls(size)
        }
    }
}
