/*
 * Declares a Hilt entry point installed in the singleton component, so code that Hilt does not
 * inject can still fetch GetStartedUserSettingsHelper from the application graph.
 */
package com.peldenia.android_apps.keeper.localaccountapi.di

import com.peldenia.android_apps.keeper.localaccountapi.GetStartedUserSettingsHelper

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface GetStartedUserSettingsHelperEntryPoint {

    fun getStartedUserSettingsHelper(): GetStartedUserSettingsHelper
}
