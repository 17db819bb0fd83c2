/*
 * Gathers the payment card details typed into an autofill form for saving. mapValues hands the
 * request's classified view nodes to getFillValues. getFillValues looks up each card field by its
 * ViewNodeClassification and reads its text with the inherited getAutofillTextValue. It returns
 * the eight values in one UpdatePaymentCard.FillPaymentCardValues.
 */
package com.peldenia.android_apps.keeper.autofill_impl.save

import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification

internal class FillPaymentCardValuesMapper(

    private val keeperSaveRequest: KeeperSaveRequest
) : ProfileMapperBase() {

    fun mapValues(): UpdatePaymentCard.FillPaymentCardValues {
        return getFillValues(keeperSaveRequest.classifiedViewNodes)
    }

    private fun getFillValues(
        classifiedViewNodes: List<ClassifiedViewNode>
    ): UpdatePaymentCard.FillPaymentCardValues {
        // The name on the card and the separate first and last name fields are all read, so a form
        // may supply either style of cardholder name and each lands in its own slot.
        val nameOnCard = getAutofillTextValue(
            classifiedViewNodes.getClassifiedViewNode(ViewNodeClassification.NameOnCard)
        )

        val firstName = getAutofillTextValue(
            classifiedViewNodes.getClassifiedViewNode(ViewNodeClassification.FirstName)
        )

        val lastName = getAutofillTextValue(
            classifiedViewNodes.getClassifiedViewNode(ViewNodeClassification.LastName)
        )

        val cardNumber = getAutofillTextValue(
            classifiedViewNodes.getClassifiedViewNode(ViewNodeClassification.CardNumber)
        )

        val expirationMonth = getAutofillTextValue(
            classifiedViewNodes.getClassifiedViewNode(ViewNodeClassification.ExpirationMonth)
        )

        val expirationYear = getAutofillTextValue(
            classifiedViewNodes.getClassifiedViewNode(ViewNodeClassification.ExpirationYear)
        )

        // The combined expiration field is read independently of the month and year fields.
        // Nothing here splits or joins them, and this one is passed on as
        // expirationMonthAndYearValue.
        val expiration = getAutofillTextValue(
            classifiedViewNodes.getClassifiedViewNode(ViewNodeClassification.Expiration)
        )

        val cardSecurityCode = getAutofillTextValue(
            classifiedViewNodes.getClassifiedViewNode(ViewNodeClassification.CardSecurityCode)
        )

        return UpdatePaymentCard.FillPaymentCardValues(
            nameOnCardValue = nameOnCard,
            firstName = firstName,
            lastName = lastName,
            cardNumberValue = cardNumber,
            expirationMonthValue = expirationMonth,
            expirationYearValue = expirationYear,
            expirationMonthAndYearValue = expiration,
            cardSecurityCodeValue = cardSecurityCode
        )
    }
}
