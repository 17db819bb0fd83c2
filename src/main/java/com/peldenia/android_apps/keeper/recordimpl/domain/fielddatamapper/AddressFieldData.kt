/*
 * Holds the six text parts of an address as plain strings, and isAllBlank is true only when every
 * part is empty or whitespace.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper

data class AddressFieldData(
    val street1: String,
    val street2: String,
    val city: String,
    val state: String,
    val zip: String,
    val country: String
) {
    fun isAllBlank() =
        street1.isBlank()
                && street2.isBlank()
                && city.isBlank()
                && state.isBlank()
                && zip.isBlank()
                && country.isBlank()
}
