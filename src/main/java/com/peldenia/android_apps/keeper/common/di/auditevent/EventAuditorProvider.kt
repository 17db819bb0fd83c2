/*
 * Resolves EventAuditor through EventAuditorEntryPoint and repeats the Hilt lookup on every
 * getEventAuditor call.
 */
package com.peldenia.android_apps.keeper.common.di.auditevent

import android.content.Context
import com.peldenia.android_apps.keeper.common.auditevent.EventAuditor
import dagger.hilt.android.EntryPointAccessors

class EventAuditorProvider(context: Context) {
    /**
     * Only the application context is kept, so an Activity passed in is not retained.
     */
    private val context: Context = context.applicationContext

    fun getEventAuditor(): EventAuditor {
        val hiltEntryPoint =
            EntryPointAccessors.fromApplication(context, EventAuditorEntryPoint::class.java)
        return hiltEntryPoint.eventAuditor()
    }
}
