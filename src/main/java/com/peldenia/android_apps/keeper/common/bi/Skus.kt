/*
 * Holds a SKU and a current SKU and carries them between Android components through a Parcel.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.peldenia.android_apps.keeper.common.bi

import android.os.Parcel
import android.os.Parcelable

class Skus : Parcelable {

    var sku: String? = null
        private set
    var currentSku: String? = null
        private set

    constructor(sku: String, currentSku: String) {
        this.sku = sku
        this.currentSku = currentSku
    }

    /**
     * Fields are read in the order writeToParcel wrote them, so reordering either side would swap
     * the two values.
     */
    constructor(parcel: Parcel) {
        sku = parcel.readString()
        currentSku = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sku)
        parcel.writeString(currentSku)
    }

    /**
     * This is the only change allowed after construction, and afterwards currentSku is written to
     * the parcel as null.
     */
    fun clearCurrentSku() {
        currentSku = null
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this CREATOR to rebuild Skus instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Skus> {
        override fun createFromParcel(parcel: Parcel): Skus {
            return Skus(parcel)
        }

        override fun newArray(size: Int): Array<Skus?> {
            return arrayOfNulls(size)
        }
    }
}
