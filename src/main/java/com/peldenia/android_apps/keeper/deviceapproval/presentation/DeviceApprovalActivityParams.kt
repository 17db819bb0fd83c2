/*
 * Carries a username, encrypted login tokens keyed by TLD and an SSO flag from one screen to the
 * device-approval activity inside an Intent extra, serialized by hand through Parcel. The
 * secondary constructor ties a single token to the TLD that HostProvider reports at construction
 * time. putInIntent stores the object only when the current TLD has a token, and fromIntent reads
 * it back under the same key. writeToParcel and CREATOR must keep the same field order: username,
 * entry count, name/bytes pairs, then sso.
 */
package com.peldenia.android_apps.keeper.deviceapproval.presentation

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.peldenia.android_apps.keeper.common.api.HostProvider
import com.peldenia.android_apps.keeper.servicecallapi.TLD

data class DeviceApprovalActivityParams(
    public val username: String,
    public val tldToEncryptedLoginToken: Map<TLD, ByteArray>,
    public val sso: Boolean,
) : Parcelable {

    /**
     * The TLD is read once, here, so if HostProvider's TLD changes before putInIntent, the check
     * there fails.
     */
    constructor(username: String, encryptedLoginToken: ByteArray, sso: Boolean) : this(username, mapOf(HostProvider.get().tld to encryptedLoginToken), sso)

    public fun putInIntent(intent: Intent) {
        val tld = HostProvider.get().tld

        // check throws IllegalStateException with this message when the map lacks the current TLD.
        check(tld in tldToEncryptedLoginToken) {
            "There was no encrypted login token provided for the currently set TLD " +
                "of $tld. The encrypted login token for the currently set TLD/region is required."
        }

        intent.putExtra("DeviceApprovalActivity_params", this)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(username)
        parcel.writeInt(tldToEncryptedLoginToken.size)
        tldToEncryptedLoginToken.forEach { entry ->
            parcel.writeString(entry.key.name)
            parcel.writeByteArray(entry.value)
        }
        // The Boolean goes in as 1 or 0, and the reader treats any non-zero value as true.
        parcel.writeInt(if (sso) 1 else 0)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<DeviceApprovalActivityParams> = object : Parcelable.Creator<DeviceApprovalActivityParams> {
            override fun createFromParcel(parcel: Parcel): DeviceApprovalActivityParams
                = DeviceApprovalActivityParams(
                    username = parcel.readString()!!,
                    tldToEncryptedLoginToken = (1..parcel.readInt()).associate {
                        TLD.valueOf(parcel.readString()!!) to parcel.createByteArray()!!
                    },
                    sso = parcel.readInt() != 0,
                )

            override fun newArray(size: Int): Array<DeviceApprovalActivityParams?> = arrayOfNulls(size)
        }

        public fun fromIntent(intent: Intent?): DeviceApprovalActivityParams?
            = intent?.extras?.getParcelable("DeviceApprovalActivity_params")
    }
}
