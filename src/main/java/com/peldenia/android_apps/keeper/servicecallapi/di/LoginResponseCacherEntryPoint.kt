/*
 * Lets code that Hilt does not inject obtain LoginResponseCacher from the application-wide
 * singleton component through a generated accessor.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.LoginResponseCacher
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface LoginResponseCacherEntryPoint {
    fun loginResponseCacher(): LoginResponseCacher
}
