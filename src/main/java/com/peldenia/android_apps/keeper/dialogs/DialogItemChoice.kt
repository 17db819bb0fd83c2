/*
 * Holds one dialog choice: text, icon id and selector flag. It is made Parcelable by hand, writing
 * and reading the three fields in one fixed order.
 */
package com.peldenia.android_apps.keeper.dialogs

import android.os.Parcel
import android.os.Parcelable

data class DialogItemChoice(
    val value: String,
    val iconId: Int = 0,
    val useSelectorIcons: Boolean = true
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(value)
            writeInt(iconId)
            // The Boolean travels as an Int, so true becomes 1 and false becomes 0.
            writeInt(if (useSelectorIcons) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<DialogItemChoice> {
        /**
         * Reads must follow the write order: string, then icon id, then flag. A null string throws
         * through !!.
         */
        override fun createFromParcel(parcel: Parcel): DialogItemChoice = DialogItemChoice(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<DialogItemChoice?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DialogItemChoice> = Creator()
    }
}
