/*
 * Gives non-injected code a SetOfflineAccessOnLoginUseCase, looked up from the Hilt application
 * component through its entry point each time the getter is called, keeping only the application
 * context.
 */
package com.peldenia.android_apps.keeper.loginapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.loginapi.offlineaccess.SetOfflineAccessOnLoginUseCase
import dagger.hilt.android.EntryPointAccessors

class SetOfflineAccessOnLoginUseCaseProvider(context: Context) {
    val context: Context = context.applicationContext

    fun getSetOfflineAccessOnLoginUseCaseProvider(): SetOfflineAccessOnLoginUseCase {
        return EntryPointAccessors.fromApplication(
            context,
            SetOfflineAccessOnLoginUseCaseEntryPoint::class.java
        ).getSetOfflineAccessOnLoginUseCase()
    }
}
