/*
 * Lets any caller holding a Context get GetStartedUserSettingsHelper by looking it up through the
 * application's Hilt singleton component.
 */
package com.peldenia.android_apps.keeper.localaccountapi.di

import android.content.Context

import com.peldenia.android_apps.keeper.localaccountapi.GetStartedUserSettingsHelper

import dagger.hilt.android.EntryPointAccessors

class GetStartedUserSettingsHelperProvider(context: Context) {

    /**
     * Only the application context is stored, so an Activity passed to the constructor is not kept
     * alive by this object.
     */
    private val appContext = context.applicationContext

    /**
     * Each call repeats the entry-point lookup instead of caching the helper.
     */
    fun getStartedUserSettingsHelper2(): GetStartedUserSettingsHelper =
        EntryPointAccessors
            .fromApplication(appContext, GetStartedUserSettingsHelperEntryPoint::class.java)
            .getStartedUserSettingsHelper()
}
