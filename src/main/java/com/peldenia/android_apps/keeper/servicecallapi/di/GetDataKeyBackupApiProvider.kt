/*
 * Resolves GetDataKeyBackupApi through GetDataKeyBackupApiEntryPoint, using the stored application
 * context to reach the Hilt singleton component.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.servicecallapi.accountrecovery.GetDataKeyBackupApi
import dagger.hilt.android.EntryPointAccessors

class GetDataKeyBackupApiProvider(context: Context) {

    private val applicationContext: Context = context.applicationContext

    /**
     * The application must be a Hilt application, or this lookup fails at runtime.
     */
    fun getDataKeyBackupApi(): GetDataKeyBackupApi = EntryPointAccessors
        .fromApplication(applicationContext, GetDataKeyBackupApiEntryPoint::class.java)
        .getDataKeyBackupApi()
}
