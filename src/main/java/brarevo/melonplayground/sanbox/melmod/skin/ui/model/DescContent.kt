/*
 * Holds a description and its descriptionEn variant, which Gson fills from the keys description
 * and description_en. It implements Parcelable by writing both strings in declaration order, and
 * CREATOR reads them back in that order.
 */
package brarevo.melonplayground.sanbox.melmod.skin.ui.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DescContent(
    @SerializedName("description")
    val description: String,
    @SerializedName("description_en")
    val descriptionEn: String
): Parcelable
{
    companion object CREATOR : Parcelable.Creator<DescContent>

    {
        override fun createFromParcel(parcel: Parcel): DescContent {
            // Reads in the same order that writeToParcel writes; the !! throws if either string
            // was written as null.
            return DescContent(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DescContent?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int)
    {
        dest.writeString(description)
        dest.writeString(descriptionEn)
    }

    override fun describeContents(): Int
    {
        return 0
    }
}
