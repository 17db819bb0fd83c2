/*
 * Declares a Hilt entry point on the singleton component, so code outside injection can retrieve
 * UserSettingsHelper from the application graph.
 */
package com.peldenia.android_apps.keeper.localaccountapi.di

import com.peldenia.android_apps.keeper.localaccountapi.UserSettingsHelper

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface UserSettingsHelperEntryPoint {

    fun userSettingsHelper(): UserSettingsHelper
}
