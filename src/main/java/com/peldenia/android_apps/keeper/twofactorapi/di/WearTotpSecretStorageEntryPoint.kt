/*
 * Gives code outside Hilt injection access to the WearTotpSecretStorage binding from the
 * application-wide singleton component.
 */
package com.peldenia.android_apps.keeper.twofactorapi.di

import com.peldenia.android_apps.keeper.twofactorapi.wear2fa.WearTotpSecretStorage
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface WearTotpSecretStorageEntryPoint {
    /**
     * Hilt generates this method's implementation, which returns the binding that the singleton
     * component provides.
     */
    fun getWearTotpSecretStorage(): WearTotpSecretStorage
}
