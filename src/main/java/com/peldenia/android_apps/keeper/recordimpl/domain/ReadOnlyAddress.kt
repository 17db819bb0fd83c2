package com.peldenia.android_apps.keeper.recordimpl.domain

class ReadOnlyAddress {

    /**
     * Blank parts are left out along with their separators. For example, "1 Main St", "",
     * "Springfield", "IL", "62701", "" gives "1 Main St\nSpringfield, IL 62701". Each kept part is
     * trimmed.
     */
    fun formatAddress(street1: String,
          street2: String,
          city: String,
          state: String,
          zip: String,
          country: String
    ): String {
        val sb = StringBuilder()
        val isStreet1Empty = street1.isBlank()
        val isStreet2Empty = street2.isBlank()
        val isCityEmpty = city.isBlank()
        val isStateEmpty = state.isBlank()
        val isZipEmpty = zip.isBlank()
        val isCountryEmpty = country.isBlank()

        if (!isStreet1Empty) {
            sb.append(street1.trim())
        }
        if (!isStreet2Empty) {
            if (!isStreet1Empty) {
                sb.append('\n')
            }
            sb.append(street2.trim())
        }
        // City, state and zip share one line: "city, state zip".
        if (!isCityEmpty || !isStateEmpty || !isZipEmpty) {
            sb.append('\n')
            if (!isCityEmpty) {
                sb.append(city.trim())
            }
            if (!isStateEmpty) {
                if (!isCityEmpty) {
                    sb.append(", ")
                }
                sb.append(state.trim())
            }
            if (!isZipEmpty) {
                if (!isCityEmpty || !isStateEmpty) {
                    sb.append(" ")
                }
                sb.append(zip.trim())
            }
        }
        if (!isCountryEmpty) {
            sb.append('\n')
            sb.append(country.trim())
        }
        return sb.toString()
    }
}
