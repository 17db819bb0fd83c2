/*
 * Exposes the UserLocale object and its current locale. The Locale provider reads
 * userLocale.locale at each injection, so a later change shows only in newly injected values.
 */
package com.peldenia.android_apps.keeper.common.di.util

import com.peldenia.android_apps.keeper.utils.UserLocale

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import java.util.Locale

@Module
@InstallIn(SingletonComponent::class)
class UserLocalModule {

    @Provides
    fun providesDefaultLocale(userLocale: UserLocale): Locale {
        return userLocale.locale
    }

    @Provides
    fun providesUserLocale(): UserLocale {
        return UserLocale
    }
}
