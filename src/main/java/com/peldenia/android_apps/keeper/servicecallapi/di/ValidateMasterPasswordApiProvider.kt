/*
 * Wraps a Hilt entry point lookup so that any holder of a Context can get the singleton-graph
 * ValidateMasterPasswordApi.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.servicecallapi.validatemasterpassword.ValidateMasterPasswordApi
import dagger.hilt.android.EntryPointAccessors

/**
 * Provides access to ValidateMasterPasswordApi from Java/Kotlin non-Hilt components.
 */
class ValidateMasterPasswordApiProvider(context: Context) {

    /**
     * Storing the application context keeps the provider from retaining a short-lived activity
     * context.
     */
    private val applicationContext: Context = context.applicationContext

    fun getValidateMasterPasswordApi(): ValidateMasterPasswordApi {
        // The entry point is looked up on each call, so this provider stores nothing but the
        // context.
        val entryPoint = EntryPointAccessors.fromApplication(
                applicationContext,
                ValidateMasterPasswordApiEntryPoint::class.java
        )
        return entryPoint.validateMasterPasswordApi()
    }
}
