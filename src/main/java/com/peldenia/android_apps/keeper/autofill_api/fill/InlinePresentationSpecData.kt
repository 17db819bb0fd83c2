/*
 * Carries the minimum size, maximum size and style bundle of an inline suggestion spec so that
 * they can be sent through a Parcel. The Builder feeds the private constructor. writeToParcel
 * flattens the two sizes into four ints and then writes the bundle, and CREATOR rebuilds an
 * instance by reading them back in that same order.
 */
package com.peldenia.android_apps.keeper.autofill_api.fill

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.Size

class InlinePresentationSpecData(
    val minSize: Size,
    val maxSize: Size,
    val style: Bundle
) : Parcelable {

    private constructor(builder: Builder) : this(
        builder.minSize,
        builder.maxSize,
        builder.style
    )

    /**
     * Reads the width and then the height of minSize, then of maxSize, then the bundle, which must
     * match the write order exactly or the fields shift. A null bundle throws here.
     */
    private constructor(source: Parcel) : this(
        Size(source.readInt(), source.readInt()),
        Size(source.readInt(), source.readInt()),
        source.readParcelable<Bundle>(Bundle::class.java.classLoader)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(minSize.width)
        parcel.writeInt(minSize.height)
        parcel.writeInt(maxSize.width)
        parcel.writeInt(maxSize.height)
        parcel.writeParcelable(style, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InlinePresentationSpecData> {
        override fun createFromParcel(parcel: Parcel): InlinePresentationSpecData {
            return InlinePresentationSpecData(parcel)
        }

        override fun newArray(size: Int): Array<InlinePresentationSpecData?> {
            return arrayOfNulls(size)
        }
    }

    class Builder(val minSize: Size, val maxSize: Size, val style: Bundle) {
        fun build() = InlinePresentationSpecData(this)
    }
}
