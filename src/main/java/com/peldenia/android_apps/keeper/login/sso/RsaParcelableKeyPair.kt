/*
 * Lets an RSA key pair's raw public and private key bytes travel in a Parcel. Each array is
 * written as an explicit int size followed by writeByteArray. The private constructor reads them
 * back in the same public-then-private order.
 */
package com.peldenia.android_apps.keeper.login.sso

import android.os.Parcel
import android.os.Parcelable

class RsaParcelableKeyPair(val publicKey: ByteArray, val privateKey: ByteArray) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(publicKey.size)
        dest.writeByteArray(publicKey)

        dest.writeInt(privateKey.size)
        dest.writeByteArray(privateKey)
    }

    companion object CREATOR : Parcelable.Creator<RsaParcelableKeyPair> {

        override fun createFromParcel(source: Parcel): RsaParcelableKeyPair {
            return RsaParcelableKeyPair(source)
        }

        override fun newArray(size: Int): Array<RsaParcelableKeyPair?> = arrayOfNulls(size)

        // Reads a length-prefixed byte array as written by writeToParcel
        private fun Parcel.readByteArray(): ByteArray {
            val size: Int = readInt()

            val result = ByteArray(size)
            // Resolves to the platform Parcel.readByteArray(ByteArray), which fills result; the
            // no-argument calls resolve to this extension.
            readByteArray(result)

            return result
        }
    }

    private constructor(source: Parcel) : this(source.readByteArray(), source.readByteArray())
}
