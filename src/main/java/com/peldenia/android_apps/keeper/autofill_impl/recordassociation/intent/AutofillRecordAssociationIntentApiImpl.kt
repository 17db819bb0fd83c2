/*
 * Implements the record association intent API by handing intent building to the activity's own
 * factory, so code depending on the API needs no reference to the activity class.
 */
package com.peldenia.android_apps.keeper.autofill_impl.recordassociation.intent

import android.content.Context
import android.content.Intent

import com.peldenia.android_apps.keeper.autofill_api.recordassociation.AutofillRecordAssociationParams
import com.peldenia.android_apps.keeper.autofill_api.recordassociation.intent.AutofillRecordAssociationIntentApi
import com.peldenia.android_apps.keeper.autofill_impl.recordassociation.AutofillRecordAssociationActivity

internal class AutofillRecordAssociationIntentApiImpl: AutofillRecordAssociationIntentApi {

    /**
     * Context and params pass through unchanged.
     */
    override fun createIntent(context: Context, params: AutofillRecordAssociationParams): Intent {
        return AutofillRecordAssociationActivity.createIntent(context, params)
    }
}
