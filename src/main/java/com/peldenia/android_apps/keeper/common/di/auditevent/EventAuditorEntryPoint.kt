/*
 * Declares a Hilt entry point on the singleton component, through which code that is not injected,
 * such as EventAuditorProvider, pulls the EventAuditor.
 */
package com.peldenia.android_apps.keeper.common.di.auditevent

import com.peldenia.android_apps.keeper.common.auditevent.EventAuditor
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface EventAuditorEntryPoint {
    fun eventAuditor(): EventAuditor
}
