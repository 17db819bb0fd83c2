package com.peldenia.android_apps.keeper.autofill_impl.fill.response.saveinfo

/**
 * Tells which groups of FillClassification may be saved for the current request.
 */
interface SaveOnAllViewsInvisible {
    /**
     * Each true result lets that group's fields get sanitizers.
     */
    fun isCredentialsSavable(): Boolean

    fun isAddressSavable(): Boolean

    fun isPaymentCardSavable(): Boolean

    fun isPhoneNumberSavable(): Boolean
}
