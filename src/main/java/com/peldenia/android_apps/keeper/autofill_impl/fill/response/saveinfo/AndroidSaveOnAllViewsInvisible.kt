/*
 * Decides for each kind of data whether the form holds enough classified fields to be saved. It
 * checks which classifications appear among the values of the mapper's
 * AutofillId-to-classification map. Each public check reads that map and hands it to a private
 * rule. The map also carries classifications from earlier filled partitions, so fields seen on
 * previous screens count toward a rule.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response.saveinfo

import android.view.autofill.AutofillId
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification

internal class AndroidSaveOnAllViewsInvisible(
    private val classificationMapper: AutofillIdViewNodeClassificationMapper
) : SaveOnAllViewsInvisible {

    companion object {
        private val TAG = "AndroidSaveOnAllViewsInvisible"
    }

    override fun isCredentialsSavable(): Boolean {
        // The mapper builds its map lazily on the first read, and later checks reuse that cached
        // map.
        val map = classificationMapper.autofillIdToClassificationMap
        return checkCredentialsSavable(map)
    }

    override fun isPaymentCardSavable(): Boolean {
        val map = classificationMapper.autofillIdToClassificationMap
        return checkPaymentCardSavable(map)
    }

    override fun isPhoneNumberSavable(): Boolean {
        val map = classificationMapper.autofillIdToClassificationMap
        return checkPhoneNumberSavable(map)
    }

    override fun isAddressSavable(): Boolean {
        val map = classificationMapper.autofillIdToClassificationMap
        return checkAddressSavable(map)
    }

    private fun checkCredentialsSavable(autofillIdViewNodeClassificationMap: Map<AutofillId, ViewNodeClassification>): Boolean {
        // For credentials, a password field alone is enough; a username field is not required.
        val hasPasswordField =
            autofillIdViewNodeClassificationMap.containsValue(ViewNodeClassification.Password)
        return hasPasswordField
    }

    private fun checkPaymentCardSavable(autofillIdViewNodeClassificationMap: Map<AutofillId, ViewNodeClassification>): Boolean {

        val hasCardNumberField: Boolean =
            autofillIdViewNodeClassificationMap.containsValue(ViewNodeClassification.CardNumber)
        val hasExpirationDateField: Boolean =
            autofillIdViewNodeClassificationMap.containsValue(ViewNodeClassification.Expiration)
        val hasExpirationMonthField: Boolean =
            autofillIdViewNodeClassificationMap.containsValue(ViewNodeClassification.ExpirationMonth)
        val hasExpirationYearField: Boolean =
            autofillIdViewNodeClassificationMap.containsValue(ViewNodeClassification.ExpirationYear)
        val hasNameOnCardField: Boolean =
            autofillIdViewNodeClassificationMap.containsValue(ViewNodeClassification.NameOnCard)
        val hasFullNameField: Boolean =
            autofillIdViewNodeClassificationMap.containsValue(ViewNodeClassification.FullName)
        val hasFirstNameField: Boolean =
            autofillIdViewNodeClassificationMap.containsValue(ViewNodeClassification.FirstName)
        val hasLastNameField: Boolean =
            autofillIdViewNodeClassificationMap.containsValue(ViewNodeClassification.LastName)

        // A card can be saved only with all three of these: a card number; an expiry, given either
        // as one field or as both month and year; and a cardholder name, given as name-on-card,
        // full name, or both first and last name. For example, a card number with a month, a year
        // and only a first name fails, because the last name is missing.
        return hasCardNumberField
                &&
                (hasExpirationDateField || (hasExpirationMonthField && hasExpirationYearField))
                &&
                (hasNameOnCardField || hasFullNameField || (hasFirstNameField && hasLastNameField))
    }

    private fun checkPhoneNumberSavable(autofillIdViewNodeClassificationMap: Map<AutofillId, ViewNodeClassification>): Boolean {

        // Any single phone-number field is enough.
        val hasPhoneNumberField: Boolean =
            autofillIdViewNodeClassificationMap.containsValue(ViewNodeClassification.PhoneNumber)
        return hasPhoneNumberField
    }

    private fun checkAddressSavable(autofillIdViewNodeClassificationMap: Map<AutofillId, ViewNodeClassification>): Boolean {

        val hasStreetAddressField =
            autofillIdViewNodeClassificationMap.containsValue(ViewNodeClassification.StreetAddress1)
        val hasCityField =
            autofillIdViewNodeClassificationMap.containsValue(ViewNodeClassification.City)
        val hasStateField =
            autofillIdViewNodeClassificationMap.containsValue(ViewNodeClassification.State)
        val hasZipCodeField =
            autofillIdViewNodeClassificationMap.containsValue(ViewNodeClassification.ZipCode)
        // All four address parts must be present, and only StreetAddress1 counts as the street
        // field.
        return hasStreetAddressField && hasCityField && hasStateField && hasZipCodeField
    }
}
