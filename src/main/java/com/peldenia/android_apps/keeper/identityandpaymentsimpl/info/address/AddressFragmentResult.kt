/*
 * Wraps the original and edited Address as a Parcelable stored under one fixed key in a Bundle, so
 * createBundle and requireFromBundle must use the same KEY.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsimpl.info.address

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.peldenia.android_apps.keeper.identityandpaymentsapi.Address
import kotlinx.parcelize.Parcelize

/**
 * Result of an address edit, carried in a [Bundle].
 */
@Parcelize
internal data class AddressFragmentResult(
    val originalAddress: Address,
    val updatedAddress: Address
) : Parcelable {

    fun createBundle(): Bundle {
        return bundleOf(KEY to this)
    }

    companion object {
        private const val KEY = "AddressFragmentResult"

        @JvmStatic
        fun requireFromBundle(bundle: Bundle): AddressFragmentResult {
            // Throws IllegalStateException with "result is null" when the bundle has no parcelable
            // under KEY.
            return checkNotNull(bundle.getParcelable(KEY)) { "result is null" }
        }
    }
}
