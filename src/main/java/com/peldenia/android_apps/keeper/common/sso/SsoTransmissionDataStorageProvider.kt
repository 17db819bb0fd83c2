/*
 * Declares storage access for SsoTransmissionData: a nullable getter, per-provider
 * initializeIfNecessary, and clearSavedValues.
 */
package com.peldenia.android_apps.keeper.common.sso

import com.peldenia.android_apps.keeper.common.enterprise.SsoProviderDescription

interface SsoTransmissionDataStorageProvider {
    fun getSavedSsoTransmissionData(): SsoTransmissionData?
    fun initializeIfNecessary(providerDescription: SsoProviderDescription)
    fun clearSavedValues()
}
