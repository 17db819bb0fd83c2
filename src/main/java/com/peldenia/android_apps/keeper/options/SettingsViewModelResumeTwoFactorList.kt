/*
 * A suspending wrapper that waits for the view model's getTwoFactorList call and returns its
 * result unchanged.
 */
package com.peldenia.android_apps.keeper.options

import com.peldenia.android_apps.keeper.servicecallapi.twofactorlist.TwoFactorListApi

internal suspend fun SettingsViewModel.twoFactorListResultDeferred(): TwoFactorListApi.TwoFactorListApiResult =
    getTwoFactorList()
