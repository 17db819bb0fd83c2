/*
 * Exposes RecordAddApi as a property whose getter looks it up through RecordAddApiEntryPoint.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.servicecallapi.record.RecordAddApi
import dagger.hilt.android.EntryPointAccessors

class RecordAddApiProvider(context: Context) {

    private val applicationContext: Context = context.applicationContext

    /**
     * Computed on every read with no backing field, so repeated reads repeat the lookup.
     */
    val recordAddApi: RecordAddApi
        get() = EntryPointAccessors.fromApplication(
            applicationContext,
            RecordAddApiEntryPoint::class.java
        ).recordAddApi()
}
