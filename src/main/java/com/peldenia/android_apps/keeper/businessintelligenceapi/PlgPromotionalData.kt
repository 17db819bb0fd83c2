/*
 * Holds the offer id, product id, percent off and dialog type for a promotion; EMPTY is a blank
 * value that isValid rejects.
 */
package com.peldenia.android_apps.keeper.businessintelligenceapi

data class PlgPromotionalData(val offerId: String,
                              val productId: String,
                              val percentOff: Int,
                              val plgDialogType: PlgDialogType?) {
    companion object {
        val EMPTY = PlgPromotionalData("", "", 0, null)
    }

    /**
     * Every field must be set: both ids non-empty, percent above zero and a dialog type present.
     */
    fun isValid(): Boolean =
        offerId.isNotEmpty() && productId.isNotEmpty() && percentOff > 0 && plgDialogType != null
}
