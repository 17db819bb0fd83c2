/*
 * Binds the unqualified Context type to the Hilt application context, so plain Context injections
 * receive the application-wide instance.
 */
package com.peldenia.android_apps.keeper.common.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

@Module
class ContextModule {

    @Provides
    fun providesContext(@ApplicationContext appContext: Context): Context {
        return appContext
    }
}
