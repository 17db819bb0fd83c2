/*
 * Hands EcAwareCryptoManager to non-injected callers through the singleton component; the graph
 * must be built before anyone calls this accessor.
 */
package com.peldenia.android_apps.keeper.common.di.encryption

import com.peldenia.android_apps.keeper.common.util.encryption.EcAwareCryptoManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface EcAwareCryptoManagerEntryPoint {
    fun getEcAwareCryptoManager(): EcAwareCryptoManager
}
