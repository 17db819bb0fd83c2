/*
 * Lets code outside Hilt injection reach the singleton PasswordGeneratorIntentApi, which builds
 * the generator's launch Intent.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorapi.di

import com.peldenia.android_apps.keeper.passwordgeneratorapi.intent.PasswordGeneratorIntentApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface PasswordGeneratorIntentApiEntryPoint {
    /**
     * A binding must exist in SingletonComponent or Hilt fails the build.
     */
    fun getPasswordGeneratorIntentApi(): PasswordGeneratorIntentApi
}
