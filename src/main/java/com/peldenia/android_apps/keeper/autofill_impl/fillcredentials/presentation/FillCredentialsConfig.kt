/*
 * Holds the inputs for one credential fill: the assist structure, its classified view nodes, the
 * client info, the original dataset request and both authentication domains. When built by the
 * provider, autofillClientInfo is datasetRequest.autofillClientInfo.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fillcredentials.presentation

import android.app.assist.AssistStructure
import com.peldenia.android_apps.keeper.autofill_api.data.AutofillClientInfo
import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.data.RequestAuthenticationDomains
import com.peldenia.android_apps.keeper.autofill_impl.data.DatasetRequest

data class FillCredentialsConfig(
    val structure: AssistStructure,
    val requestAuthenticationDomains: RequestAuthenticationDomains,
    val autofillClientInfo: AutofillClientInfo,
    val allClassifiedViewNodes: List<ClassifiedViewNode>,
    val datasetRequest: DatasetRequest
)
