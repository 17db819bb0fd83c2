/*
 * Fetches GetStartedTaskDataHelper from the app's Hilt singleton component on request, for callers
 * that hold only a Context.
 */
package com.peldenia.android_apps.keeper.getstartedapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.getstartedapi.GetStartedTaskDataHelper
import dagger.hilt.android.EntryPointAccessors

/**
 * Provides access to [GetStartedTaskDataHelper] instances using Hilt's EntryPointAccessors.
 */
class GetStartedTaskDataHelperProvider (context: Context) {
    /**
     * Keeping the application context rather than the passed one avoids holding an Activity alive.
     */
    private val applicationContext: Context = context.applicationContext
    fun getTaskDataHelper(): GetStartedTaskDataHelper {
        // The entry point is looked up again on every call rather than cached.
        return EntryPointAccessors.fromApplication(
            applicationContext,
            GetStartedTaskDataHelperEntryPoint::class.java
        ).getGetStartedTaskDataHelper()
    }
}
