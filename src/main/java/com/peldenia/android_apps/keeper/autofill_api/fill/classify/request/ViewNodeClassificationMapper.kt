/*
 * Maps each fill category to the fixed list of view node classifications that belong to it. Each
 * list is built once, and every call returns the same instance.
 */
package com.peldenia.android_apps.keeper.autofill_api.fill.classify.request

import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification

import kotlin.jvm.JvmStatic

object ViewNodeClassificationMapper {

    /**
     * Name, country and email classifications are left out, so they never count as address fields
     * through this mapper.
     */
    private val addressViewNodeClassifications = listOf(
        ViewNodeClassification.StreetAddress1,
        ViewNodeClassification.StreetAddress2,
        ViewNodeClassification.Suite,
        ViewNodeClassification.City,
        ViewNodeClassification.State,
        ViewNodeClassification.ZipCode
    )

    /**
     * NameOnCard is left out, so only number, expiry and security code nodes map to a payment
     * card.
     */
    private val paymentCardViewNodeClassifications = listOf(
        ViewNodeClassification.CardNumber,
        ViewNodeClassification.Expiration,
        ViewNodeClassification.ExpirationMonth,
        ViewNodeClassification.ExpirationYear,
        ViewNodeClassification.CardSecurityCode
    )

    private val credentialViewNodeClassifications = listOf(
        ViewNodeClassification.Username,
        ViewNodeClassification.Password,
        ViewNodeClassification.OTP
    )

    private val phoneViewNodeClassifications = listOf(
        ViewNodeClassification.PhoneNumber
    )

    @JvmStatic
    fun getViewNodeClassifications(classificationType: FillClassification): List<ViewNodeClassification> {
        return when (classificationType) {
            FillClassification.Credential -> credentialViewNodeClassifications
            FillClassification.Address -> addressViewNodeClassifications
            FillClassification.PaymentCard -> paymentCardViewNodeClassifications
            FillClassification.PhoneNumber -> phoneViewNodeClassifications
            // None has no node list, and passing it throws, so callers must filter it out before
            // calling.
            FillClassification.None -> throw IllegalArgumentException("invalid classification type $classificationType")
        }
    }
}
