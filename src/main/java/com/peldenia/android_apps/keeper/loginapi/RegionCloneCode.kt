/*
 * Bundles a clone code's bytes with a TLD and a RegionGroup as a Parcelable value. Parceling
 * writes the bytes and then the two names, and CREATOR restores them with valueOf in that same
 * order. equals and hashCode compare the array by content, so separate instances with equal bytes
 * are equal.
 */
package com.peldenia.android_apps.keeper.loginapi

import android.os.Parcel
import android.os.Parcelable
import com.peldenia.android_apps.keeper.servicecallapi.RegionGroup
import com.peldenia.android_apps.keeper.servicecallapi.TLD
import com.peldenia.android_apps.keeper.utils.extensions.encode

data class RegionCloneCode(
    val cloneCode: ByteArray,
    val tld: TLD,
    val regionGroup: RegionGroup
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByteArray(cloneCode)
        parcel.writeString(tld.name)
        // Adding a field means adding it here and in createFromParcel at the same position, or
        // later fields will be read from the wrong slot.
        parcel.writeString(regionGroup.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }

        other as RegionCloneCode

        if (!cloneCode.contentEquals(other.cloneCode)) {
            return false
        }
        if (tld != other.tld) {
            return false
        }

        return regionGroup == other.regionGroup
    }

    override fun hashCode(): Int {
        var result = cloneCode.contentHashCode()
        result = 31 * result + tld.hashCode()
        // Combines the three fields with the usual 31 multiplier, in the order equals checks them.
        result = 31 * result + regionGroup.hashCode()
        return result
    }

    override fun toString(): String {
        // The code bytes go through encode and are placed last, after the readable fields.
        return "RegionCloneCode(tld=$tld, regionGroup=$regionGroup, cloneCode=${cloneCode.encode()})"
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RegionCloneCode> {
            override fun createFromParcel(parcel: Parcel): RegionCloneCode {
                return RegionCloneCode(
                    parcel.createByteArray()!!,
                    TLD.valueOf(parcel.readString()!!),
                    RegionGroup.valueOf(parcel.readString()!!),
                )
            }

            override fun newArray(size: Int): Array<RegionCloneCode?> {
                return arrayOfNulls(size)
            }
        }
    }
}
