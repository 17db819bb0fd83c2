/*
 * Holds a list of RegisteredDeviceToken and converts it to a string and back. serialize writes the
 * object to a Parcel byte array and Base64-encodes it, and deserialize reverses both steps through
 * CREATOR. The parcel holds only the typed list, so writeToParcel and the Parcel constructor must
 * read and write the same layout.
 */
package com.peldenia.android_apps.keeper.common.devicetoken

import android.os.Parcel
import android.os.Parcelable
import android.util.Base64

import com.peldenia.android_apps.keeper.utils.ParcelableUtils

data class PersistableRegisteredDeviceTokens(
        val registeredDeviceTokens: List<RegisteredDeviceToken>
): Parcelable
{
    companion object CREATOR : Parcelable.Creator<PersistableRegisteredDeviceTokens> {

        internal fun deserialize(deviceTokenListStr: String): PersistableRegisteredDeviceTokens
        {
            // Base64.DEFAULT output contains line breaks, which decode accepts; malformed input
            // throws IllegalArgumentException before any unparcelling happens.
            val decodedValue = base64Decode( deviceTokenListStr )
            return ParcelableUtils.toParcelable(decodedValue, CREATOR)
        }

        internal fun serialize(persistable: PersistableRegisteredDeviceTokens): String
        {
            return base64Encode(ParcelableUtils.toByteArray(persistable))
        }

        override fun createFromParcel(parcel: Parcel): PersistableRegisteredDeviceTokens {
            return PersistableRegisteredDeviceTokens(parcel)
        }

        override fun newArray(size: Int): Array<PersistableRegisteredDeviceTokens?> {
            return arrayOfNulls(size)
        }

        private fun base64Encode(value: ByteArray): String {
            return Base64.encodeToString(value, Base64.DEFAULT)
        }

        private fun base64Decode(value: String): ByteArray {
            return Base64.decode(value, Base64.DEFAULT)
        }
    }

    // A null list read from the parcel becomes an empty list, so registeredDeviceTokens is never
    // null.
    constructor(parcel: Parcel) : this(
            parcel.createTypedArrayList(RegisteredDeviceToken.CREATOR) ?: emptyList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(registeredDeviceTokens)
    }

    override fun describeContents(): Int {
        return 0
    }
}
