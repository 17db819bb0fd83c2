/*
 * Saves audit events off the main thread. Each persistEvent call launches a coroutine in this
 * scope, whose context joins the main dispatcher, one shared job and a handler that drops
 * exceptions. The coroutine then switches to the io context, where it checks whether auditing is
 * enabled and saves the event.
 */
package com.peldenia.android_apps.keeper.common.auditevent.save

import com.peldenia.android_apps.keeper.common.auditevent.data.AuditEvent
import com.peldenia.android_apps.keeper.common.auditevent.data.source.AuditEventProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.defaultCoroutineContextProvider
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs on main thread
 * Saves in background
 */
class EventProcessor(
    private val auditEventProvider: AuditEventProvider,
    private val isAuditingEnabled: () -> Boolean,
    private val contextProvider: CoroutineContextProvider = defaultCoroutineContextProvider
) : CoroutineScope {
    /**
     * Every coroutine launched by persistEvent is a child of this job, which sits in the scope's
     * context.
     */
    private val job = Job()
    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Failures while saving events are ignored
        }
    }
    /**
     * Launched coroutines start on the main dispatcher, and any exception they throw goes to the
     * handler above.
     */
    override val coroutineContext = contextProvider.main + job + exceptionHandler

    fun persistEvent(auditEvent: AuditEvent) {
        launch (coroutineContext) {
            // The enabled check runs here on the io context, not when persistEvent is called.
            // Since launch returns at once, the caller never waits for the save.
            withContext (contextProvider.io) {
                if (isAuditingEnabled.invoke()) {
                    auditEventProvider.saveEvent(auditEvent)
                }
            }
        }
    }

    companion object {
        private const val TAG = "EventProcessor"
    }
}
