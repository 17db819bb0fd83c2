/*
 * Looks up the UserSettingsHelper from the Hilt singleton graph through
 * UserSettingsHelperEntryPoint, for code such as the view-model factory below that Hilt does not
 * inject.
 */
package com.peldenia.android_apps.keeper.localaccountapi.di

import android.content.Context

import com.peldenia.android_apps.keeper.localaccountapi.UserSettingsHelper

import dagger.hilt.android.EntryPointAccessors

class UserSettingsHelperProvider(context: Context) {

    private val appContext = context.applicationContext

    fun getUserSettingsHelper(): UserSettingsHelper {
        return EntryPointAccessors.fromApplication(
            appContext,
            UserSettingsHelperEntryPoint::class.java
        ).userSettingsHelper()
    }
}
