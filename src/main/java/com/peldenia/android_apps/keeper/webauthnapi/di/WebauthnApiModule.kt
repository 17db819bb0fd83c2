/*
 * This Hilt module, installed in the singleton component, binds the AndroidApkKeyHashProvider
 * interface to DefaultAndroidApkKeyHashProvider. Any injection site that asks for the interface
 * then receives the default implementation.
 */
package com.peldenia.android_apps.keeper.webauthnapi.di

import com.peldenia.android_apps.keeper.webauthnapi.facetid.AndroidApkKeyHashProvider
import com.peldenia.android_apps.keeper.webauthnapi.facetid.DefaultAndroidApkKeyHashProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class WebauthnApiModule {

    /**
     * The binding has no scope annotation, so Hilt may build a new instance for each request; the
     * default holds no fields.
     */
    @Provides
    fun provideAndroidApkKeyHashProvider(androidApkKeyHashProvider: DefaultAndroidApkKeyHashProvider): AndroidApkKeyHashProvider =
        androidApkKeyHashProvider
}
