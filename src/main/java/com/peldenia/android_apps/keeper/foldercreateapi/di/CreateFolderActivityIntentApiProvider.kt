/*
 * Lets code outside Hilt injection obtain CreateFolderActivityIntentApi by looking it up through
 * its entry point on the application's singleton component each time the property is read.
 */
package com.peldenia.android_apps.keeper.foldercreateapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.foldercreateapi.CreateFolderActivityIntentApi
import dagger.hilt.android.EntryPointAccessors

class CreateFolderActivityIntentApiProvider(context: Context) {
    /**
     * Keeping the application context avoids holding on to a shorter-lived context such as an
     * Activity.
     */
    private val context = context.applicationContext

    val createFolderActivityIntentApi: CreateFolderActivityIntentApi
        get() {
            return EntryPointAccessors.fromApplication(
                context, CreateFolderActivityIntentApiEntryPoint::class.java
            ).createFolderActivityIntentApi
        }
}
