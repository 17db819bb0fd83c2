/*
 * Makes AndroidX WorkManager injectable by looking it up from the Hilt-qualified application
 * context.
 */
package com.peldenia.android_apps.keeper.common.di

import android.content.Context
import androidx.work.WorkManager
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

/** Providers for classes in AndroidX WorkManager */
@Module
class WorkModule {

    /**
     * This binding is unscoped, so getInstance runs on every injection, and WorkManager returns
     * its own shared instance.
     */
    @Provides
    fun providesWorkManager(@ApplicationContext appContext: Context): WorkManager {
        return WorkManager.getInstance(appContext)
    }
}
