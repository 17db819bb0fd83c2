/*
 * Reads the text of the view node classified as PhoneNumber through the inherited
 * getAutofillTextValue and wraps it as UpdatePhone.FillPhoneValues.
 */
package com.peldenia.android_apps.keeper.autofill_impl.save

import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification

internal class FillPhoneValuesMapper(

    private val keeperSaveRequest: KeeperSaveRequest
) : ProfileMapperBase() {

    /**
     * Builds a new value on every call, reading the request's node list each time.
     */
    fun mapValues(): UpdatePhone.FillPhoneValues {
        return getFillValues(keeperSaveRequest.classifiedViewNodes)
    }

    private fun getFillValues(
        classifiedViewNodes: List<ClassifiedViewNode>
    ): UpdatePhone.FillPhoneValues {
        val phoneNumber = getAutofillTextValue(
            classifiedViewNodes.getClassifiedViewNode(ViewNodeClassification.PhoneNumber)
        )

        return UpdatePhone.FillPhoneValues(
            phoneValue = phoneNumber
        )
    }
}
