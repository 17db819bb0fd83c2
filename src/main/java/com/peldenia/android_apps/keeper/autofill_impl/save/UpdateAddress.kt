/*
 * Turns values captured from an autofill form into an address of a profile. It either overlays
 * them on the profile's existing address or builds a new one. updateOrCreateNewAddress is the
 * entry point: loadAddress looks up the address whose uid equals datasetId, and a result of
 * Address.EMPTY sends control to newAddressUseCase, while any other address goes to
 * updateAddressUseCase. In both paths the street lines are a list where index 0 holds address line
 * one and index 1 holds line two. The chosen outcome and the resulting address come back together
 * in an UpdateAddressResult.
 */
package com.peldenia.android_apps.keeper.autofill_impl.save

import com.peldenia.android_apps.keeper.common.util.Uid
import com.peldenia.android_apps.keeper.identityandpaymentsapi.Address
import com.peldenia.android_apps.keeper.identityandpaymentsapi.Profile
import com.peldenia.android_apps.keeper.utils.StringUtil
import io.reactivex.Observable

internal class UpdateAddress(
    private val fillAddressValues: FillAddressValues,
    private val datasetId: String?,
    private val inputProfile: Profile,
) {
    data class FillAddressValues(
        val firstName: String?,
        val lastName: String?,
        val address1Value: String?,
        val address2Value: String?,
        val suiteValue: String?,
        val cityValue: String?,
        val stateValue: String?,
        val zipValue: String?,
    )

    /**
     * The branch is chosen by comparing the loaded address with Address.EMPTY, which loadAddress
     * returns for a blank id, missing addresses or no uid match.
     */
    fun updateOrCreateNewAddress(): UpdateAddressResult {
        val originalAddress = loadAddress(inputProfile, datasetId)
        return if (originalAddress == Address.EMPTY) {
            val newAddress = newAddressUseCase()
            UpdateAddressResult(UpdateAddressResult.Outcome.NEW_ADDRESS, newAddress)
        } else {
            val updatedAddress = updateAddressUseCase(originalAddress)
            return UpdateAddressResult(UpdateAddressResult.Outcome.ADDRESS_UPDATED, updatedAddress)
        }
    }

    /**
     * Each scalar field keeps its original value unless the form supplied a non-blank one.
     */
    private fun updateAddressUseCase(originalAddress: Address): Address {
        val firstName = getNewOrOriginal(fillAddressValues.firstName, originalAddress.firstName())
        val lastName = getNewOrOriginal(fillAddressValues.lastName, originalAddress.lastName())
        val suite = getNewOrOriginal(fillAddressValues.suiteValue, originalAddress.suite())
        val city = getNewOrOriginal(fillAddressValues.cityValue, originalAddress.city())
        val state = getNewOrOriginal(fillAddressValues.stateValue, originalAddress.state())
        val zip = getNewOrOriginal(fillAddressValues.zipValue, originalAddress.postalCode())
        val streetAddress = originalAddress.streetAddress().toMutableList()
        val address1Value = fillAddressValues.address1Value
        // With no stored lines, a non-null line one is added even when blank; with stored lines,
        // only a non-blank value replaces index 0.
        if (streetAddress.isEmpty() && address1Value != null) {
            streetAddress.add(address1Value)
        } else if (streetAddress.isNotEmpty()) {
            if (address1Value?.isNotBlank() == true) {
                streetAddress[0] = address1Value
            }
        }

        val address2Value = fillAddressValues.address2Value
        // An empty first line is padded so line two always lands at index 1. For example, stored
        // [] plus address2 "Apt 4" gives ["", "Apt 4"], and stored ["12 Main"] gives ["12 Main",
        // "Apt 4"].
        if (address2Value?.isNotBlank() == true) {
            if (streetAddress.isEmpty()) {
                streetAddress.add("")
            }
            if (streetAddress.size == 1) {
                streetAddress.add(address2Value)
            } else if (streetAddress.size >= 2) {
                streetAddress[1] = address2Value
            }
        }

        return originalAddress.toBuilder()
            .streetAddress(streetAddress)
            .suite(suite)
            .city(city)
            .state(state)
            .postalCode(zip)
            .firstName(firstName)
            .lastName(lastName)
            .build()
    }

    /**
     * Null, empty or whitespace-only input counts as blank, so a form cannot clear a stored value.
     */
    private fun getNewOrOriginal(newValue: String?, originalValue: String?): String? {
        return if (StringUtil.isBlank(newValue)) originalValue else newValue
    }

    private fun newAddressUseCase(): Address {
        val streetAddresses = mutableListOf<String>()
        val address1Value = fillAddressValues.address1Value
        val address2Value = fillAddressValues.address2Value
        // Blank lines are dropped here, unlike the update path, so a new address gets either no
        // lines, one line, or two lines padded as in the update path.
        if (address1Value?.isNotBlank() == true) {
            streetAddresses.add(address1Value)
        }

        if (address2Value?.isNotBlank() == true) {
            if (streetAddresses.isEmpty()) {
                streetAddresses.add("")
            }
            streetAddresses.add(address2Value)
        }

        // The new address is given a fresh uid, and blank or null form fields are stored as empty
        // strings.
        return Address.builder()
            .firstName(nullToEmpty(fillAddressValues.firstName))
            .lastName(nullToEmpty(fillAddressValues.lastName))
            .streetAddress(streetAddresses)
            .suite(nullToEmpty(fillAddressValues.suiteValue))
            .city(nullToEmpty(fillAddressValues.cityValue))
            .state(nullToEmpty(fillAddressValues.stateValue))
            .postalCode(nullToEmpty(fillAddressValues.zipValue))
            .uid(Uid().toString()).build()

    }

    /**
     * Whitespace-only input becomes "", and any non-blank input is returned unchanged.
     */
    private fun nullToEmpty(input: String?): String? {
        return if (input.isNullOrBlank()) "" else input
    }

    class UpdateAddressResult(val outcome: Outcome, val address: Address?) {
        enum class Outcome {
            NEW_ADDRESS,
            ADDRESS_UPDATED,
            NO_UPDATES,
        }
    }

    companion object {
        private val TAG = "UpdateAddress"
    }


    /**
     * Blank uid or null address list short-circuits to Address.EMPTY. Otherwise the addresses are
     * filtered by uid, and switchIfEmpty supplies EMPTY when nothing matches. blockingSingle
     * throws if more than one address shares the uid.
     */
    private fun loadAddress(profile: Profile, uid: String?): Address {
        if (StringUtil.isBlank(uid)) {
            return Address.EMPTY
        }

        val profileAddresses = profile.addresses() ?: return Address.EMPTY

        return Observable.fromIterable(profileAddresses)
            .switchIfEmpty(Observable.just(Address.EMPTY))
            .filter { address: Address -> address.uid() == uid }
            .switchIfEmpty(Observable.just(Address.EMPTY))
            .blockingSingle()
    }


}
