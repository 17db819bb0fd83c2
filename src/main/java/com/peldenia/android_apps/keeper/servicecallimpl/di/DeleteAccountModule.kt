/*
 * Exposes DeleteAccountImpl to Dagger as DeleteAccountApi, so callers never name the
 * implementation; the instance passes through unchanged and with no scope.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.deleteaccount.DeleteAccountApi
import com.peldenia.android_apps.keeper.servicecallimpl.deleteaccount.DeleteAccountImpl

import dagger.Provides

import dagger.Module

@Module
internal object DeleteAccountModule {

    @Provides
    fun providesDeleteAccountApi(
        deleteAccountApi: DeleteAccountImpl
    ): DeleteAccountApi =
        deleteAccountApi
}
