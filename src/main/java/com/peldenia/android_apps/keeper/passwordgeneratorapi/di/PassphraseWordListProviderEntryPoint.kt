/*
 * Exposes the singleton-scoped PassphraseWordListProvider binding so that classes Hilt cannot
 * inject directly can obtain it through an entry point accessor.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorapi.di

import com.peldenia.android_apps.keeper.passwordconfigapi.PassphraseWordListProvider
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * EntryPoint for accessing [PassphraseWordListProvider] from the Dagger-Hilt graph.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface PassphraseWordListProviderEntryPoint {
    /**
     * Hilt generates this getter, which returns the provider bound in SingletonComponent.
     */
    fun getPassphraseWordListProvider(): PassphraseWordListProvider
}
