/*
 * Wraps a list of CredentialInformation entries as one safe-parcelable reply, so a single parcel
 * can carry counts for many packages. The list is field id 1. writeToParcel delegates to
 * CredentialInformationResponseCreator, and CREATOR reads the list back, which relies on each
 * element's own parcelable form.
 */
package com.google.android.gms.identitycredentials

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.ShowFirstParty
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelable

@ShowFirstParty
@SafeParcelable.Class(creator = "CredentialInformationResponseCreator")
class CredentialInformationResponse @SafeParcelable.Constructor constructor(
    @param:SafeParcelable.Param(id = 1)
    @field:SafeParcelable.Field(id = 1, getter = "getCredentialInformationList")
    val credentialInformationList: List<CredentialInformation>
) : AbstractSafeParcelable() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        CredentialInformationResponseCreator.writeToParcel(this, dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CredentialInformationResponse> = CredentialInformationResponseCreator()
    }
}
