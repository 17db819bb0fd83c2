/*
 * Reads the username and password text from a save request's classified view nodes into
 * FillCredentialsValues. It uses the node lookup and text helpers inherited from
 * ProfileMapperBase. Only the password is required, and the username is passed on as found, which
 * can be null.
 */
package com.peldenia.android_apps.keeper.autofill_impl.save.credentials

import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import com.peldenia.android_apps.keeper.autofill_impl.save.KeeperSaveRequest
import com.peldenia.android_apps.keeper.autofill_impl.save.ProfileMapperBase

internal class FillCredentialsMapper(
    private val keeperSaveRequest: KeeperSaveRequest
) : ProfileMapperBase() {

    fun mapValues(): FillCredentialsValues {
        return getFillValues(keeperSaveRequest.classifiedViewNodes)
    }

    private fun getFillValues(classifiedViewNodes: List<ClassifiedViewNode>): FillCredentialsValues {
        // Each classification is looked up separately in the same node list, so the username and
        // password come from different nodes.
        val usernameViewNode = getClassifiedViewNode(
            classifiedViewNodes,
            ViewNodeClassification.Username
        )
        val usernameValue = getAutofillTextValue(usernameViewNode)

        val passwordViewNode = getClassifiedViewNode(
            classifiedViewNodes,
            ViewNodeClassification.Password
        )
        val passwordValue = getAutofillTextValue(passwordViewNode)

        // A missing, empty or blank password gives the INVALID sentinel instead of a partial
        // value.
        if (passwordValue.isNullOrBlank()) {
            return FillCredentialsValues.INVALID
        }
        return FillCredentialsValues(
            username = usernameValue,
            password = passwordValue
        )
    }
}
