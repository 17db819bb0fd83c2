package com.peldenia.android_apps.keeper.common.util

import android.os.Parcel
import android.os.Parcelable

/**
 * The bytes hold field data only, so reading them back requires the matching creator.
 */
object ParcelableUtils {

    /**
     * Marshalls a [Parcelable] to a byte array.
     *
     * @param parcelable The parcelable to marshall.
     * @return The parcelable as a byte array.
     */
    fun toByteArray(parcelable : Parcelable) : ByteArray {
        val p = Parcel.obtain()
        parcelable.writeToParcel(p, 0)
        val bytes = p.marshall()
        p.recycle()
        return bytes
    }

    /**
     * Unmarshalls a byte array to a parcelable.
     *
     * @param bytes The bytes that represent the parcelable.
     * @param creator The parcelable's creator.
     * @return The parcelable as a [T].
     */
    fun <T> toParcelable(bytes: ByteArray, creator: Parcelable.Creator<T>) : T {
        val p = Parcel.obtain()
        // unmarshall leaves the position at the end, so rewind before the creator reads.
        p.unmarshall(bytes, 0, bytes.size)
        p.setDataPosition(0)
        val parcelable = creator.createFromParcel(p)
        p.recycle()
        return parcelable
    }

}
