/*
 * Binds the two settings-helper interfaces to their implementations in the Hilt singleton
 * component. Each method returns the implementation Hilt hands it, unchanged. These methods carry
 * no scope annotation, so their results are not cached by them.
 */
package com.peldenia.android_apps.keeper.localaccountimpl.di

import com.peldenia.android_apps.keeper.localaccountapi.GetStartedUserSettingsHelper
import com.peldenia.android_apps.keeper.localaccountapi.UserSettingsHelper
import com.peldenia.android_apps.keeper.localaccountimpl.GetStartedUserSettingsHelperImpl
import com.peldenia.android_apps.keeper.localaccountimpl.UserSettingsHelperImpl

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object UserSettingsImplDi {

    @Provides
    fun providesGetStartedUserSettingsHelper(
        getStartedUserSettingsHelper: GetStartedUserSettingsHelperImpl
    ): GetStartedUserSettingsHelper {
        return getStartedUserSettingsHelper
    }

    @Provides
    fun providesUserSettingsHelper(userSettingsHelper: UserSettingsHelperImpl): UserSettingsHelper {
        return userSettingsHelper
    }
}
