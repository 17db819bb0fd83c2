/*
 * Bridges the AndroidX activity-result API to the record association flow. createIntent gets the
 * intent API through the Hilt entry point and lets it build the intent, and parseResult turns the
 * returned intent back into a result.
 */
package com.peldenia.android_apps.keeper.autofill_api.recordassociation.intent

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.peldenia.android_apps.keeper.autofill_api.di.AutofillRecordAssociationIntentApiProvider
import com.peldenia.android_apps.keeper.autofill_api.recordassociation.AutofillRecordAssociationParams
import com.peldenia.android_apps.keeper.autofill_api.recordassociation.AutofillRecordAssociationResult
import com.peldenia.android_apps.keeper.utils.ParcelableUtils

class AutofillRecordAssociationActivityResultContract :
    ActivityResultContract<AutofillRecordAssociationParams, AutofillRecordAssociationResult>() {

    override fun createIntent(context: Context, input: AutofillRecordAssociationParams): Intent {
        // A new provider is built on each launch, and it looks up the entry point from the
        // application context.
        return AutofillRecordAssociationIntentApiProvider(context)
            .getIntentApi().createIntent(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): AutofillRecordAssociationResult {
        // resultCode is ignored; a missing intent means the flow was canceled
        if (intent == null) {
            return AutofillRecordAssociationResult.Canceled
        }
        // A non-null intent must carry a Parcelable result under the key below, and a missing
        // bundle or missing value throws rather than counting as canceled.
        val extras = intent.extras
            ?: throw IllegalArgumentException("'$AUTHENTICATION_FLOW_RESULT' extra required")

        return ParcelableUtils.getParcelable(
            extras,
            AUTHENTICATION_FLOW_RESULT,
            AutofillRecordAssociationResult::class.java
        ) ?: throw IllegalArgumentException("'$AUTHENTICATION_FLOW_RESULT' extra required")
    }

    companion object {
        private const val AUTHENTICATION_FLOW_RESULT = "autofill_record_association_result"
    }
}
