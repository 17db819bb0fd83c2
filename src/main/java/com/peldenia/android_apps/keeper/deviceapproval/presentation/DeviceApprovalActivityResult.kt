/*
 * Returns an optional encrypted login token from the device-approval activity in an Intent extra
 * under the "DeviceApprovalActivity_result" key, which putInIntent and fromIntent share. The
 * parcel holds only the byte array, and writeByteArray and createByteArray carry a null token as
 * null. equals and hashCode are overridden together so that two results holding equal bytes match.
 */
package com.peldenia.android_apps.keeper.deviceapproval.presentation

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

data class DeviceApprovalActivityResult(val encryptedLoginToken: ByteArray?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByteArray(encryptedLoginToken)
    }

    fun putInIntent(intent: Intent) {
        intent.putExtra("DeviceApprovalActivity_result", this)
    }

    // Compares the token by content rather than by array reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DeviceApprovalActivityResult

        // Two null tokens are equal, while one null and one non-null token are not.
        if (encryptedLoginToken != null) {
            if (other.encryptedLoginToken == null) return false
            if (!encryptedLoginToken.contentEquals(other.encryptedLoginToken)) return false
        } else if (other.encryptedLoginToken != null) return false

        return true
    }

    override fun hashCode(): Int {
        // A null token hashes to 0, and a non-null one hashes by content, so equal results share a
        // hash.
        return encryptedLoginToken?.contentHashCode() ?: 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DeviceApprovalActivityResult> {
            override fun createFromParcel(parcel: Parcel) = DeviceApprovalActivityResult(
                encryptedLoginToken = parcel.createByteArray()
            )

            override fun newArray(size: Int): Array<DeviceApprovalActivityResult?> = arrayOfNulls(size)
        }

        fun fromIntent(intent: Intent?): DeviceApprovalActivityResult? {
            return intent?.extras?.getParcelable("DeviceApprovalActivity_result")
        }
    }
}
