/*
 * Builds a CredentialFieldDataProvider whose TOTP source is chosen by fill type. The resource
 * provider and record proxy are the same for both fill types.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.credential

import android.content.Context
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.record.RecordProxy
import com.peldenia.android_apps.keeper.common.totp.RecordTotpHelper

class CredentialFieldDataProviderFactory(context: Context) {

    /**
     * The fill type decides whether TOTP codes are actually generated, as mapped in
     * getRecordTotpProvider.
     */
    enum class FillType {
        DisplayPresentation,
        GenerateFillDataset
    }

    private val applicationContext: Context = context.applicationContext

    fun getCredentialFieldDataProvider(
        fillType: FillType
    ): CredentialFieldDataProvider {
        return CredentialFieldDataProvider(
            resourceProvider = getResourceProvider(applicationContext),
            recordTotpProvider = getRecordTotpProvider(fillType = fillType),
            recordProxy = RecordProxy.create()
        )
    }

    private fun getResourceProvider(context: Context): ResourceProvider {
        return AndroidResourceProvider(context)
    }

    private fun getRecordTotpProvider(fillType: FillType): RecordTotpProvider {
        // DisplayPresentation gets a provider that always returns an empty TOTP. Only
        // GenerateFillDataset computes real codes through RecordTotpHelper.
        return when (fillType) {
            FillType.DisplayPresentation -> NoOpRecordTotpProvider()
            FillType.GenerateFillDataset -> DefaultRecordTotpProvider(
                recordTotpHelper = createRecordTotpHelper()
            )
        }
    }

    private fun createRecordTotpHelper(): RecordTotpHelper {
        // Each GenerateFillDataset provider gets its own newly created helper.
        return RecordTotpHelper.newInstance()
    }

}
