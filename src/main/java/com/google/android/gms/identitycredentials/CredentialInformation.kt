/*
 * Carries one app's credential counts across processes as a safe-parcelable value: a package name
 * plus counts of password, passkey, Google ID and custom credentials. Field ids 1 to 5 tie each
 * constructor parameter to its getter. CredentialInformationCreator uses these ids both to write
 * and to read the values.
 */
package com.google.android.gms.identitycredentials

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.ReflectedParcelable
import com.google.android.gms.common.internal.ShowFirstParty
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelable

/**
 * Keep the ids stable, because the creator matches parcelled values to fields by id, and
 * renumbering would break parcels exchanged with the other side.
 */
@ShowFirstParty
@SafeParcelable.Class(creator = "CredentialInformationCreator")
class CredentialInformation @SafeParcelable.Constructor constructor(
    @param:SafeParcelable.Param(id = 1)
    @field:SafeParcelable.Field(id = 1, getter = "getPackageName")
    val packageName: String,
    @param:SafeParcelable.Param(id = 2)
    @field:SafeParcelable.Field(id = 2, getter = "getNumPasswordCredentials")
    val numPasswordCredentials: Int,
    @param:SafeParcelable.Param(id = 3)
    @field:SafeParcelable.Field(id = 3, getter = "getNumPasskeyCredentials")
    val numPasskeyCredentials: Int,
    @param:SafeParcelable.Param(id = 4)
    @field:SafeParcelable.Field(id = 4, getter = "getNumGoogleIdCredentials")
    val numGoogleIdCredentials: Int,
    @param:SafeParcelable.Param(id = 5)
    @field:SafeParcelable.Field(id = 5, getter = "getNumCustomCredentials")
    val numCustomCredentials: Int
) : AbstractSafeParcelable(), ReflectedParcelable {

    /**
     * The creator does all the serialization, so the class adds nothing to the parcel itself.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        CredentialInformationCreator.writeToParcel(this, dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CredentialInformation> = CredentialInformationCreator()
    }
}
