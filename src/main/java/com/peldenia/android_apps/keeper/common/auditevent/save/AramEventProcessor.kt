package com.peldenia.android_apps.keeper.common.auditevent.save

import com.peldenia.android_apps.keeper.common.auditevent.EventAuditor
import com.peldenia.android_apps.keeper.common.auditevent.data.AramAuditEvent
import com.peldenia.android_apps.keeper.common.auditevent.data.AuditEventChannel
import com.peldenia.android_apps.keeper.common.auditevent.data.source.database.AramAuditEventDao
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.settings.SettingsProvider
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Implementation of EventAuditor for ARAM events.
 *
 * @property dao Data access object for audit events
 * @property contextProvider Provider for coroutine contexts
 * @property settingsProvider Account settings provider
 */
class AramEventProcessor(
    private val dao: AramAuditEventDao,
    contextProvider: CoroutineContextProvider,
    private val settingsProvider: SettingsProvider
) : EventAuditor {
    // Failures while storing audit events are ignored
    private val exceptionHandler = CoroutineExceptionHandler { _, _ ->
    }
    /**
     * SupervisorJob keeps one failed insert from cancelling the scope, so later events still
     * launch. The empty handler swallows that failure.
     */
    private val scope: CoroutineScope =
        CoroutineScope(contextProvider.background() + SupervisorJob() + exceptionHandler)

    /**
     * Returns true when the account setting "audit" is ON.
     */
    override fun isEnabled(): Boolean = settingsProvider.accountSettings().getBoolean("audit")

    /**
     * Asynchronously processes an auditable event.
     *
     * @param event ARAM event to be processed
     */
    override fun auditEvent(event: AramAuditEvent) {
        scope.launch {
            // shouldStore runs inside the coroutine, so the "audit" setting is read when the
            // insert runs, not when auditEvent is called.
            if (shouldStore(event)) {
                // The second argument is true only for BI-channel events.
                dao.insertEvent(event, event.channel == AuditEventChannel.BI)
            }
        }
    }

    /**
     * BI events are always stored. Standard events are stored only while "audit" is on. This when
     * has no else, so a new channel value stops compilation here until it is handled.
     */
    fun shouldStore(event: AramAuditEvent): Boolean = when (event.channel) {
        AuditEventChannel.BI -> true
        AuditEventChannel.Standard -> isEnabled()
    }

    companion object {
        private val TAG = AramEventProcessor::class.java.simpleName
    }
}
