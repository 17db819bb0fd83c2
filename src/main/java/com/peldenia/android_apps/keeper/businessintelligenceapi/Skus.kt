/*
 * Holds a sku and a currentSku pair that can be sent through a Parcel. Both can be set only inside
 * the class, and only currentSku can later be cleared.
 */
package com.peldenia.android_apps.keeper.businessintelligenceapi

import android.os.Parcel
import android.os.Parcelable

class Skus : Parcelable {
    var sku: String?
        private set
    var currentSku: String?
        private set

    constructor(sku: String, currentSku: String) {
        this.sku = sku
        this.currentSku = currentSku
    }

    /**
     * Reads in the same order writeToParcel writes, sku then currentSku; either value read back
     * may be null.
     */
    constructor(`in`: Parcel) {
        sku = `in`.readString()
        currentSku = `in`.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sku)
        dest.writeString(currentSku)
    }

    companion object CREATOR : Parcelable.Creator<Skus> {
        override fun createFromParcel(parcel: Parcel): Skus {
            return Skus(parcel)
        }

        override fun newArray(size: Int): Array<Skus?> {
            return arrayOfNulls(size)
        }
    }

    fun clearCurrentSku() {
        currentSku = null
    }

}
