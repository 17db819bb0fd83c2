/*
 * Lets code that holds only a Context get the GetStartedActivityIntentApi binding through a Hilt
 * entry point on the application.
 */
package com.peldenia.android_apps.keeper.getstartedapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.getstartedapi.GetStartedActivityIntentApi
import dagger.hilt.android.EntryPointAccessors

class GetStartedActivityIntentApiProvider(context: Context) {
    val applicationContext: Context = context.applicationContext

    /**
     * The getter has no backing field, so each read repeats the entry-point lookup instead of
     * caching the result.
     */
    val getStartedActivityIntentApi: GetStartedActivityIntentApi
        get() = EntryPointAccessors.fromApplication(applicationContext, GetStartedActivityIntentApiEntryPoint::class.java)
            .getGetStartedActivityIntentApi()
}
