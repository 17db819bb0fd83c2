/*
 * Inputs for building a save description: whether authentication is required, the app name for the
 * disclaimer, the classified request and the mapper from classifications to AutofillIds.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response.saveinfo.savedescription

import com.peldenia.android_apps.keeper.autofill_impl.data.ClassifiedFillRequest
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.saveinfo.AutofillIdViewNodeClassificationMapper

data class CustomDescriptionParams(
    val datasetAuthenticationRequired: Boolean,
    val appName: String,
    val classifiedFillRequest: ClassifiedFillRequest,
    val autofillIdViewNodeClassificationMapper: AutofillIdViewNodeClassificationMapper
)
