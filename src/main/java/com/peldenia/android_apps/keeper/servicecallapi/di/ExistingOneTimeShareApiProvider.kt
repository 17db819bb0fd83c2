/*
 * Looks up ExistingOneTimeShareApi from the application's Hilt singleton component when asked, and
 * keeps only the application context.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.servicecallapi.onetimeshare.ExistingOneTimeShareApi
import dagger.hilt.android.EntryPointAccessors

class ExistingOneTimeShareApiProvider(context: Context) {

    private val applicationContext: Context = context.applicationContext

    /**
     * Each call repeats the entry point lookup, and whether the same instance comes back depends
     * on how the binding is scoped.
     */
    fun getExistingOneTimeShareApi(): ExistingOneTimeShareApi = EntryPointAccessors
        .fromApplication(applicationContext, ExistingOneTimeShareApiEntryPoint::class.java)
        .getExistingOneTimeShareApi()
}
