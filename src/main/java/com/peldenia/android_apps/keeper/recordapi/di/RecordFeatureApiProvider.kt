/*
 * Gives callers outside Hilt injection the RecordFeatureApi by looking it up through an entry
 * point on the application graph.
 */
package com.peldenia.android_apps.keeper.recordapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.recordapi.RecordFeatureApi
import dagger.hilt.android.EntryPointAccessors

class RecordFeatureApiProvider(context: Context) {

    /**
     * Keeps only the application context, so the provider does not hold onto the passed context.
     */
    private val appContext = context.applicationContext

    /**
     * Looks the entry point up again on every read.
     */
    val recordFeatureApi: RecordFeatureApi
        get() = EntryPointAccessors.fromApplication(
            appContext,
            RecordFeatureLauncherEntryPoint::class.java
        ).getRecordFeatureApi()
}
