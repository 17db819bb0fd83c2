/*
 * Declares a contract that builds an Android Intent from a Context and record-association
 * parameters.
 */
package com.peldenia.android_apps.keeper.autofill_api.recordassociation.intent

import android.content.Context
import android.content.Intent
import com.peldenia.android_apps.keeper.autofill_api.recordassociation.AutofillRecordAssociationParams

interface AutofillRecordAssociationIntentApi {

    /**
     * The Kotlin return type guarantees a non-null Intent, so callers need no null check.
     */
    fun createIntent(
        context: Context,
        params: AutofillRecordAssociationParams
    ): Intent
}
