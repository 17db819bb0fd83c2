/*
 * Hands Hilt the package-level defaultEventAuditor as the EventAuditor binding; the value is read
 * at each injection and no new auditor is created here.
 */
package com.peldenia.android_apps.keeper.common.di.auditevent

import com.peldenia.android_apps.keeper.common.auditevent.EventAuditor
import com.peldenia.android_apps.keeper.common.auditevent.defaultEventAuditor

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class AuditModule {
    @Provides
    fun providesEventAuditor () : EventAuditor {
        return defaultEventAuditor
    }
}
