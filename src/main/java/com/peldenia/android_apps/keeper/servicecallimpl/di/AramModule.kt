/*
 * Hilt module in the singleton component that supplies DefaultAuditEventClientLoggingApi wherever
 * AuditEventClientLoggingApi is injected.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.aram.AuditEventClientLoggingApi
import com.peldenia.android_apps.keeper.servicecallimpl.aram.DefaultAuditEventClientLoggingApi

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object AramModule {

    /**
     * This provider has no scope annotation, so the instance's lifetime follows whatever binding
     * Dagger has for DefaultAuditEventClientLoggingApi itself.
     */
    @Provides
    fun providesAuditEventClientLoggingApi(
        api: DefaultAuditEventClientLoggingApi
    ): AuditEventClientLoggingApi {
        return api
    }
}
