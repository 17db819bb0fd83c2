/*
 * Builds the authentication PendingIntent for a credential dataset. It packs the request
 * classification id, the first field's uid and classification, all the autofill ids and the client
 * info into a DatasetRequest. It then wraps that request in a FillCredentialsActivity intent and
 * issues it with a fresh request code. A dataset with no fields gets no intent.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset

import android.app.PendingIntent
import android.content.Context

import com.peldenia.android_apps.keeper.autofill_api.data.AutofillClientInfo
import com.peldenia.android_apps.keeper.autofill_impl.data.DatasetRequest
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.KeeperDataset
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.ResponseCreator
import com.peldenia.android_apps.keeper.autofill_impl.fillcredentials.presentation.FillCredentialsActivity
import com.peldenia.android_apps.keeper.autofill_impl.util.AutofillIdUtils

class FillCredentialPendingIntentHelper(private val context: Context) {

    fun createFillCredentialsPendingIntent(
        keeperDataset: KeeperDataset,
        requestClassificationId: String,
        autofillClientInfo: AutofillClientInfo
    ) : PendingIntent? {
        val datasetRequest = createDatasetRequest(
            keeperDataset,
            requestClassificationId,
            autofillClientInfo
        ) ?: return null

        val fillCredentialsActivityIntent = FillCredentialsActivity.createIntent(
            context,
            datasetRequest
        )

        // Pre-incrementing the shared counter gives every intent a distinct request code, so
        // getActivity does not return or cancel an earlier dataset's intent. FLAG_CANCEL_CURRENT
        // only takes effect if a code repeats.
        return PendingIntent.getActivity(
            context,
            ++ResponseCreator.sDatasetPendingIntentId,
            fillCredentialsActivityIntent,
            PENDING_INTENT_FLAGS
        )
    }

    private fun createDatasetRequest(
        keeperDataset: KeeperDataset,
        requestClassificationId: String,
        autofillClientInfo: AutofillClientInfo
    ) : DatasetRequest? {
        if (keeperDataset.fillDataList.isEmpty()) {
            return null
        }

        val autofillIds = AutofillIdUtils.getAutofillIds(listOf(keeperDataset))
        // The uid and classification come from the first field only; the other fields contribute
        // just their autofill ids.
        val firstFieldInfo = keeperDataset.fillDataList[0]

        return DatasetRequest(
            requestClassificationId = requestClassificationId,
            keeperUid = firstFieldInfo.uid,
            fillClassification = firstFieldInfo.fillClassification,
            autofillIds = autofillIds,
            autofillClientInfo = autofillClientInfo
        )
    }

    companion object {
        private const val TAG = "FillCredentialPendingIntentHelper"
    }
}

/**
 * Unlike the attribution intent's flags, these are mutable, so the autofill framework can add its
 * extras to the intent when it launches it.
 */
private const val PENDING_INTENT_FLAGS = PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE
