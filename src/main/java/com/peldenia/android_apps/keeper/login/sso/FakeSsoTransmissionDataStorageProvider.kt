package com.peldenia.android_apps.keeper.login.sso

import com.peldenia.android_apps.keeper.common.enterprise.SsoProviderDescription
import com.peldenia.android_apps.keeper.common.sso.SsoTransmissionData
import com.peldenia.android_apps.keeper.common.sso.SsoTransmissionDataStorageProvider

/**
 * Stand-in storage provider that SsoUrlBuilder.create requires. Do not call any methods on it.
 */
internal class FakeSsoTransmissionDataStorageProvider : SsoTransmissionDataStorageProvider {
    override fun getSavedSsoTransmissionData(): SsoTransmissionData {
        TODO("this shouldn't have been called")
    }

    override fun initializeIfNecessary(providerDescription: SsoProviderDescription) {
        TODO("this shouldn't have been called")
    }

    override fun clearSavedValues() {
        TODO("this shouldn't have been called")
    }
}
