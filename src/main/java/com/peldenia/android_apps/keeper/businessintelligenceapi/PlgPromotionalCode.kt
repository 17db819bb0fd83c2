/*
 * Maps a promo string to a known code and its discount percent, falling back to NONE when nothing
 * matches.
 */
package com.peldenia.android_apps.keeper.businessintelligenceapi

enum class PlgPromotionalCode(val asPromoString: String, val percentOff: Int) {

    UNLIMITED_70_PERCENT_OFF("keeper-android-unlimited-70-off", 70),
    NONE("", 0);

    /**
     * True when the string is empty or the percent is not positive; NONE meets both.
     */
    fun isMissingData(): Boolean {
        return asPromoString.isEmpty() || percentOff <= 0
    }

    companion object {

        @JvmStatic
        fun fromPromoString(promoCode: String?): PlgPromotionalCode {

            // Exact, case-sensitive match; a null input never matches, since no entry's string is
            // null.
            for (code in PlgPromotionalCode.values()) {
                if (code.asPromoString == promoCode) {
                    return code
                }
            }
            return NONE
        }
    }
}
