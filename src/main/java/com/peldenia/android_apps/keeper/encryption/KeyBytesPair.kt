/*
 * Holds a public key and a private key as raw bytes and implements Parcelable by hand.
 * writeToParcel and CREATOR must handle the two arrays in the same order. equals and hashCode
 * compare content, and toString shows a trimmed public key and hides the private one.
 */
package com.peldenia.android_apps.keeper.encryption

import android.os.Parcel
import android.os.Parcelable
import com.peldenia.android_apps.keeper.utils.extensions.ByteArrayExts

data class KeyBytesPair(val publicKey: ByteArray, val privateKey: ByteArray) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as KeyBytesPair

        // contentEquals compares the bytes themselves; the data class default would compare only
        // the array references.
        if (!publicKey.contentEquals(other.publicKey)) return false
        if (!privateKey.contentEquals(other.privateKey)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = publicKey.contentHashCode()
        result = 31 * result + privateKey.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "KeyBytesPair(publicKey=" + ByteArrayExts.contentToStringTrimmed(publicKey, 16) +
            ", privateKey=[hidden])"
    }

    /**
     * Zero means no file descriptors are among the contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order is fixed: createFromParcel reads the public key first and then the private
        // one, so swapping the order on either side would swap the keys.
        parcel.writeByteArray(publicKey)
        parcel.writeByteArray(privateKey)
    }

    companion object CREATOR : Parcelable.Creator<KeyBytesPair> {
        override fun createFromParcel(parcel: Parcel): KeyBytesPair {
            // The !! throws NullPointerException if the parcel holds a null array at this
            // position.
            val publicKeyArr = parcel.createByteArray()!!
            val privateKeyArr = parcel.createByteArray()!!
            return KeyBytesPair(publicKeyArr, privateKeyArr)
        }

        override fun newArray(size: Int): Array<KeyBytesPair?> {
            return arrayOfNulls(size)
        }
    }
}
