/*
 * Holds the values that one autofill search needs, built in one step by
 * AutofillSearchConfigProvider. The structure, the search request, the app and web domains, the
 * classified view nodes and the app label all travel together as one immutable value.
 */
package com.peldenia.android_apps.keeper.autofill_impl.search.presentation

import android.app.assist.AssistStructure
import com.peldenia.android_apps.keeper.autofill_api.data.AutofillClientInfo
import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.data.RequestAuthenticationDomains
import com.peldenia.android_apps.keeper.autofill_impl.data.DatasetRequest
import com.peldenia.android_apps.keeper.autofill_impl.data.SearchDatasetRequest

/**
 * The credential node list is a subset picked from allClassifiedViewNodes, and both lists come
 * from the same classification of structure.
 */
data class AutofillSearchConfig(
    val structure: AssistStructure,
    val searchDatasetRequest: SearchDatasetRequest,
    val requestAuthenticationDomains: RequestAuthenticationDomains,
    val autofillClientInfo: AutofillClientInfo,
    val credentialClassifiedViewNodes: List<ClassifiedViewNode>,
    val allClassifiedViewNodes: List<ClassifiedViewNode>,
    val datasetRequest: DatasetRequest,
    val appLabel: String
)
