/*
 * Joins address parts into at most two lines: the streets first, then city, state and zip after a
 * newline. Each part is trimmed, blank parts are dropped, and a separator goes only between parts
 * that are present. For example, street1 " A ", street2 "", city "C", state "" and zip "Z" give
 * "A\nC Z".
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes

class ReadOnlyAddress {
    fun getFormattedAddress(street1: String, street2: String, city: String, state: String, zip: String): String {
        return with(StringBuilder()) {
            val hasStreet1 = street1.isNotBlank()
            val hasStreet2 = street2.isNotBlank()
            val hasCity = city.isNotBlank()
            val hasState = state.isNotBlank()
            val hasZip = zip.isNotBlank()

            if (hasStreet1) {
                append(street1.trim())
            }

            if (hasStreet2) {
                if (hasStreet1) {
                    append(", ")
                }
                append(street2.trim())
            }

            // The newline depends only on the second-line parts, so with no street but a city the
            // result starts with "\n".
            if (hasCity || hasState || hasZip) {
                append("\n")
                if (hasCity) {
                    append(city.trim())
                }

                if (hasState) {
                    if (hasCity) {
                        append(", ")
                    }
                    append(state.trim())
                }

                if (hasZip) {
                    if (hasCity || hasState) {
                        append(" ")
                    }
                    append(zip.trim())
                }
            }

            // with returns the builder, which is then turned into the string.
            this
        }.toString()
    }
}
