/*
 * Wires an AuthenticatedCredentialDatasetCreator for one dataset request. It builds a dataset
 * facade with its default presentation and dataset creators plus a new RecordTotpHelper, then
 * hands the request and the stored classified view nodes to the creator.
 */
package com.peldenia.android_apps.keeper.autofill_impl.disclaimer.domain

import android.content.Context

import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_impl.data.DatasetRequest
import com.peldenia.android_apps.keeper.common.totp.OtpUriParser
import com.peldenia.android_apps.keeper.common.totp.RecordTotpHelper
import com.peldenia.android_apps.keeper.common.totp.RecordTotpMapper

internal object AuthenticatedCredentialDatasetCreatorFactory {

    /**
     * Each call builds a new facade and a new helper, so nothing is cached or shared between
     * calls.
     */
    fun create(
        context: Context,
        datasetRequest: DatasetRequest,
        credentialClassifiedViewNodes: List<ClassifiedViewNode>
    ): AuthenticatedCredentialDatasetCreator {
        val datasetFacade = AuthenticatedAutofillDatasetFacade(
            context = context,
            recordTotpHelper = createRecordTotpHelper()
        )

        return AuthenticatedCredentialDatasetCreator(
            datasetRequest = datasetRequest,
            storedClassifiedViewNodes = credentialClassifiedViewNodes,
            datasetFacade = datasetFacade
        )
    }

    /**
     * Combines a new RecordTotpMapper and OtpUriParser; the facade uses this helper to produce the
     * values for OTP nodes.
     */
    private fun createRecordTotpHelper(): RecordTotpHelper {
        return RecordTotpHelper(
            recordTotpMapper = RecordTotpMapper(),
            otpUriParser = OtpUriParser()
        )
    }
}
