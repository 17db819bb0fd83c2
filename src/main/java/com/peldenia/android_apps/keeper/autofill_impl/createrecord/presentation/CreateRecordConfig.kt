/*
 * Bundles everything the create-record flow needs for one autofill request: the client app label,
 * the add-record authorization, the dataset creator, the request's authentication domains, client
 * info, every classified view node and the dataset request. As a data class, its equality,
 * hashCode and copy use all seven properties.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import com.peldenia.android_apps.keeper.autofill_api.data.AutofillClientInfo
import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.data.RequestAuthenticationDomains
import com.peldenia.android_apps.keeper.autofill_api.disclaimer.domain.AddRecordAuthorization
import com.peldenia.android_apps.keeper.autofill_impl.data.DatasetRequest
import com.peldenia.android_apps.keeper.autofill_impl.disclaimer.domain.AuthenticatedCredentialDatasetCreator

data class CreateRecordConfig(
    val clientAppLabel: String,
    val addRecordAuthorization: AddRecordAuthorization,
    val credentialDatasetCreator: AuthenticatedCredentialDatasetCreator,
    val requestAuthenticationDomains: RequestAuthenticationDomains,
    val autofillClientInfo: AutofillClientInfo,
    val allClassifiedViewNodes: List<ClassifiedViewNode>,
    val datasetRequest: DatasetRequest
) {
    /**
     * Only five properties appear in the string; the classified view nodes and the dataset request
     * are left out, although equality still compares them.
     */
    override fun toString(): String {
        return "CreateRecordConfig(clientAppLabel='$clientAppLabel', addRecordAuthorization=$addRecordAuthorization, " +
            "credentialDatasetCreator=$credentialDatasetCreator, " +
            "requestAuthenticationDomains=$requestAuthenticationDomains, autofillClientInfo=$autofillClientInfo)"
    }
}
