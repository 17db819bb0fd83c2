/*
 * Formats an Address as at most two lines: the first street line, then city, state and postal code
 * laid out as "City, State Postal".
 */
package com.peldenia.android_apps.keeper.identityandpaymentsimpl

import com.peldenia.android_apps.keeper.identityandpaymentsapi.Address

class IdentityAndPaymentDisplayHelper {

    fun formatAddressForDisplay(address: Address): String {
        val hasCity = !address.city().isNullOrBlank()
        val hasState = !address.state().isNullOrBlank()
        val hasPostal = !address.postalCode().isNullOrBlank()
        // True when any part of the second line exists; it only decides whether a newline follows
        // the street.
        val hasStreetAndCity = hasCity || hasState || hasPostal

        val sb = StringBuilder()
        // Only the first street entry is used. For example, ["1 Main St"] with city "Springfield",
        // a blank state and postal "12345" gives "1 Main St\nSpringfield, 12345".
        if (address.streetAddress().size > 0) {
            sb.append(address.streetAddress()[0])
            if (hasStreetAndCity) sb.append('\n')
        }
        if (hasCity) {
            sb.append(address.city())
            if (hasState || hasPostal) sb.append(", ")
        }

        if (hasState) {
            sb.append(address.state())
            if (hasPostal) sb.append(" ")
        }
        if (hasPostal) {
            sb.append(address.postalCode())
        }
        return sb.toString()
    }
}
