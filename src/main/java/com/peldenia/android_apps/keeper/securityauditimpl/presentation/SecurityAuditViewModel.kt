package com.peldenia.android_apps.keeper.securityauditimpl.presentation

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.coroutines.getDefaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.securityauditimpl.domain.PasswordStrengthAudit
import com.peldenia.android_apps.keeper.securityauditimpl.domain.PasswordStrengthAuditor
import com.peldenia.android_apps.keeper.securityauditimpl.domain.ReusedPasswordAudit
import com.peldenia.android_apps.keeper.securityauditimpl.domain.ReusedPasswordAuditor
import com.peldenia.android_apps.keeper.securityauditimpl.domain.SecurityAuditScreenStateCreator
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import javax.inject.Inject
import kotlinx.coroutines.async

/**
 * Holds the security audit screen state, filling it from two audits of the user's owned records
 * and tracking whether the initial alert has already been shown.
 */
class SecurityAuditViewModel @Inject constructor(
    private val passwordStrengthAuditor: PasswordStrengthAuditor,
    private val reusedPasswordAuditor: ReusedPasswordAuditor,
    private val securityAuditScreenStateCreator: SecurityAuditScreenStateCreator,
    private val recordDaoFacade: RecordDaoFacade,
    private val settings: SettingsInterface,
    contextProvider: CoroutineContextProvider = getDefaultCoroutineContextProvider(),
) : ViewModel() {

    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)

    /**
     * Null until the flag is first known; createUiState then fills it from settings, and
     * setInitialAlertShown sets it to true, so settings are read at most once while it is
     * non-null.
     */
    private var initialAlertShown: Boolean? = null

    /**
     * Holds the creator's initial state until loadSecurityAudit completes; only this class can
     * replace it, by assigning a new copy.
     */
    var uiState by mutableStateOf(securityAuditScreenStateCreator.createInitialState())
        private set

    /**
     * The in-memory flag and the UI change first, so the alert hides at once; the value is then
     * persisted under the same key that createUiState reads.
     */
    fun setInitialAlertShown() {
        coroutineHelper.launchOnMain {
            initialAlertShown = true
            uiState = uiState.copy(initialAlertShown = true)
            coroutineHelper.ioContext {
                settings.save("password_audit_alert_show", true)
            }
        }
    }

    fun loadSecurityAudit() {
        coroutineHelper.launchOnMain {
            // The owned records are loaded once and shared by both audits; an empty list is still
            // passed to them.
            val records = getOwnedRecords()
            // Both audits start before either is awaited, so they run concurrently rather than one
            // after the other.
            val passwordStrengthDeferred = async { runPasswordStrengthAudit(records) }
            val reusedPasswordDeferred = async { runReusedPasswordAudit(records) }
            // If either audit throws, await rethrows it, and uiState keeps its previous value.
            val passwordStrengthAudit = passwordStrengthDeferred.await()
            val reusedPasswordAudit = reusedPasswordDeferred.await()
            uiState = createUiState(
                passwordStrengthAudit = passwordStrengthAudit,
                reusedPasswordAudit = reusedPasswordAudit,
            )
        }
    }

    /**
     * Keeps only records whose isOwner is true, from the set returned without deletions.
     */
    private suspend fun getOwnedRecords(): List<Record> = coroutineHelper.ioContext {
        recordDaoFacade
            .getRecordsWithoutDeletions()
            .filter { it.isOwner }
    }

    private suspend fun runPasswordStrengthAudit(records: List<Record>): PasswordStrengthAudit =
        coroutineHelper.ioContext {
            passwordStrengthAuditor.audit(records)
        }

    private suspend fun runReusedPasswordAudit(records: List<Record>): ReusedPasswordAudit =
        coroutineHelper.ioContext {
            reusedPasswordAuditor.audit(records)
        }

    private suspend fun createUiState(
        passwordStrengthAudit: PasswordStrengthAudit,
        reusedPasswordAudit: ReusedPasswordAudit,
    ): SecurityAuditScreenState {
        // The field is copied before the context switch, so the block works from one fixed value.
        val cachedAlertShown = initialAlertShown
        val state = coroutineHelper.ioContext {
            // The stored flag is read once and cached for later states
            val alertShown = cachedAlertShown ?: settings.getBoolean("password_audit_alert_show")
            securityAuditScreenStateCreator.createState(
                initialAlertShown = alertShown,
                passwordStrengthAudit = passwordStrengthAudit,
                reusedPasswordAudit = reusedPasswordAudit,
            )
        }
        // Back on the main thread, a value set meanwhile by setInitialAlertShown takes precedence
        val shown = initialAlertShown ?: state.initialAlertShown.also { initialAlertShown = it }
        // Example: settings hold false, but the user dismisses the alert while the audits run; the
        // field is then true, so shown is true and the stored false is not applied.
        return state.copy(initialAlertShown = shown)
    }
}
