/*
 * Collects the address fields a user entered into an autofill form so they can be saved. Each
 * field is found in the save request's classified view nodes by its ViewNodeClassification. Its
 * text is read through getAutofillTextValue, inherited from ProfileMapperBase. The eight results
 * are packed into one UpdateAddress.FillAddressValues.
 */
package com.peldenia.android_apps.keeper.autofill_impl.save

import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification

internal class FillAddressValuesMapper(

    private val keeperSaveRequest: KeeperSaveRequest
) : ProfileMapperBase() {

    /**
     * Public entry point with no state of its own, so each call reads the request's nodes again
     * and builds a new value object.
     */
    fun mapValues(): UpdateAddress.FillAddressValues {
        return getFillValues()
    }

    private fun getFillValues(): UpdateAddress.FillAddressValues {

        val firstName = getAutofillTextValue(
            keeperSaveRequest.classifiedViewNodes.getClassifiedViewNode(ViewNodeClassification.FirstName)
        )

        val lastName = getAutofillTextValue(
            keeperSaveRequest.classifiedViewNodes.getClassifiedViewNode(ViewNodeClassification.LastName)
        )

        val streetAddress1 = getAutofillTextValue(
            keeperSaveRequest.classifiedViewNodes.getClassifiedViewNode(ViewNodeClassification.StreetAddress1)
        )

        val streetAddress2 = getAutofillTextValue(
            keeperSaveRequest.classifiedViewNodes.getClassifiedViewNode(ViewNodeClassification.StreetAddress2)
        )

        // Suite has its own classification and gets its own suiteValue slot, separate from the
        // second street line.
        val suite = getAutofillTextValue(
            keeperSaveRequest.classifiedViewNodes.getClassifiedViewNode(ViewNodeClassification.Suite)
        )

        val city = getAutofillTextValue(
            keeperSaveRequest.classifiedViewNodes.getClassifiedViewNode(ViewNodeClassification.City)
        )

        val state = getAutofillTextValue(
            keeperSaveRequest.classifiedViewNodes.getClassifiedViewNode(ViewNodeClassification.State)
        )

        val zipCode = getAutofillTextValue(
            keeperSaveRequest.classifiedViewNodes.getClassifiedViewNode(ViewNodeClassification.ZipCode)
        )

        // The local names differ from the constructor parameters: the street lines go to
        // address1Value and address2Value, and zipCode goes to zipValue.
        return UpdateAddress.FillAddressValues(
            firstName = firstName,
            lastName = lastName,
            address1Value = streetAddress1,
            address2Value = streetAddress2,
            suiteValue = suite,
            cityValue = city,
            stateValue = state,
            zipValue = zipCode
        )
    }
}
