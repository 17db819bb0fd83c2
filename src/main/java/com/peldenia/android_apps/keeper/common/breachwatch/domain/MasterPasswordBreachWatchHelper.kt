/*
 * Scans the master password against a breach-checking service and uploads the result, or marks the
 * scan as pending when it cannot be done right away. scanPassword runs the scan on an IO
 * coroutine, builds record and security payloads from the result and tries to send them at once.
 * If that send fails, the payloads are kept as per-user audit data, and sendPasswordScan later
 * retries from that stored row. Both paths upload record data before security data and clear the
 * pending flag and stored data only after both uploads succeed.
 */
package com.peldenia.android_apps.keeper.common.breachwatch.domain

import android.content.Context

import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.database.room.data.AuditData
import com.peldenia.android_apps.keeper.common.database.room.processors.AuditDataProcessor
import com.peldenia.android_apps.keeper.common.enterprise.SsoHelper
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.coroutines.defaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.utils.StringUtil
import com.veltalix.proto.Client

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.json.JSONObject

class MasterPasswordBreachWatchHelper(val context: Context) {

    /**
     * Shared with both update processors through their factories, so all three see the same
     * cancellation state.
     */
    private val canceled = AtomicBoolean(false)
    private val breachWatchProcessor: BreachWatchProcessor
    private val updateRecordDataProcessor: UpdateRecordDataProcessor
    private val updateSecurityDataProcessor: UpdateSecurityDataProcessor
    private val settings: Settings
    private val job = Job()
    /**
     * Exceptions thrown in launched coroutines land here and are dropped, so a failed scan or
     * upload ends without any signal to the caller.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ -> }
    /**
     * Runs all work on the IO dispatcher under one parent job, so the blocking calls below stay
     * off the caller's thread.
     */
    private val coroutineScope = CoroutineScope(defaultCoroutineContextProvider.io + job + exceptionHandler)
    private val TAG = MasterPasswordBreachWatchHelper::class.java.simpleName

    init {
        breachWatchProcessor =
            BreachWatchProcessorFactory.createBreachWatchProcessor(context)
        updateRecordDataProcessor =
            UpdateRecordDataFactory.createUpdateRecordDataProcessor(context, canceled)
        updateSecurityDataProcessor =
            UpdateSecurityDataFactory.createUpdateSecurityDataProcessor(context, canceled)
        settings = Settings(Database.getDB(context), EncrypterFactory)
    }

    /**
     * Returns at once in all cases: offline, SSO users and blank passwords only set the
     * pending-scan flag, and otherwise the scan runs in the background.
     */
    fun scanPassword(password: String?) {
        if (!isOnline()) {
            BreachWatchSettingsHelper(settings).setBWMasterPasswordPendingScan(true)
            return
        }

        if (SsoHelper.isSsoUser(context.applicationContext)) {
            BreachWatchSettingsHelper(settings).setBWMasterPasswordPendingScan(true)
            return
        }

        if (StringUtil.isBlank(password)) {
            BreachWatchSettingsHelper(settings).setBWMasterPasswordPendingScan(true)
            return
        }

        coroutineScope.launch {
            // Connectivity is checked again because it can change between the call and the
            // coroutine starting; if it is lost here, nothing is sent and no pending flag is set.
            if (isOnline()) {
                // blockingFirst holds this IO thread until the scan emits its first response.
                val scanPasswordResult = breachWatchProcessor.startScan(password!!).blockingFirst()
                if (scanPasswordResult is BreachWatchProcessor.ScanResponse.PasswordSuccess) {

                    if (scanPasswordResult.breachWatchData != null) {
                        val passwordData = updateRecordDataProcessor.getBWPasswordData(
                            password,
                            scanPasswordResult.breachWatchData
                        )
                        val breachWatchData = scanPasswordResult.breachWatchData
                        val pwdSecurityData =
                            updateSecurityDataProcessor.createPasswordSecurityDataData(
                                password,
                                scanPasswordResult.breachWatchData
                            )

                        val success =
                            sendImmediateScan(passwordData, breachWatchData, pwdSecurityData)

                        // A failed immediate send stores the payloads so sendPasswordScan can
                        // retry them later.
                        if (!success) {
                            saveAuditData(passwordData, breachWatchData, pwdSecurityData)
                        }
                    }
                }
            }
        }
    }

    /**
     * Retries a stored scan only when all three payloads are present, stopping at the first failed
     * upload so the stored row stays for the next attempt.
     */
    fun sendPasswordScan() {
        coroutineScope.launch {
            val auditData = auditData

            if (auditData != null && auditData.bwPasswordData != null && auditData.bwSecurityData != null && auditData.pwScoreData != null) {
                val successUpdateRecord = runUpdateRecordData(auditData)
                if (!successUpdateRecord) return@launch

                val successUpdateSecurity = runUpdateSecurityData(auditData)
                if (!successUpdateSecurity) return@launch

                clearPendingState(auditData)
            }
        }
    }

    /**
     * Returns true only when both uploads succeed; the security upload is attempted only after the
     * record upload returns true.
     */
    private fun sendImmediateScan(
        passwordData: Client.BWPassword?,
        breachWatchData: Client.BreachWatchData,
        pwdSecurityData: JSONObject?
    ): Boolean {
        if (isOnline()) {
            // Built in memory with id 0 and the last field null; this object is never saved.
            val auditData = AuditData(0, passwordData, breachWatchData, pwdSecurityData?.toString(), null)

            val successUpdateRecord = runUpdateRecordData(auditData)

            if (successUpdateRecord) {
                val successUpdateSecurity = runUpdateSecurityData(auditData)

                if (successUpdateSecurity) {
                    // Passing null makes clearPendingState look up the stored row for the current
                    // user instead.
                    clearPendingState(null)
                    return true
                }
            }
        }

        return false
    }

    /**
     * Overwrites the current user's existing audit row or inserts a new one; nothing is saved
     * without a logged-in user whose id is above 0.
     */
    private fun saveAuditData(
        passwordData: Client.BWPassword?,
        breachWatchData: Client.BreachWatchData,
        pwdSecurityData: JSONObject?
    ) {
        val userId = LoginStatus.INSTANCE.localUser?.id
        if (userId != null && userId > 0) {
            val auditDataProcessor = AuditDataProcessor()
            val existingAuditData = auditDataProcessor.getAuditData(userId)
            if (existingAuditData != null) {
                existingAuditData.bwPasswordData = passwordData
                existingAuditData.bwSecurityData = breachWatchData
                existingAuditData.pwScoreData = pwdSecurityData?.toString()
                auditDataProcessor.saveAuditData(existingAuditData)
            } else {
                auditDataProcessor.saveAuditData(
                    userId,
                    passwordData, breachWatchData, pwdSecurityData?.toString(), null
                )
            }
        }
    }

    /**
     * Reads the database again on each access, so callers take a local copy.
     */
    private val auditData: AuditData?
        get() {
            val userId = LoginStatus.INSTANCE.localUser?.id
            return if (userId != null && userId > 0) {
                auditProcessor?.getAuditData(userId)
            } else null
        }

    /**
     * Creates a new processor on each access, or null when no user with an id above 0 is logged
     * in.
     */
    private val auditProcessor: AuditDataProcessor?
        get() {
            val userId = LoginStatus.INSTANCE.localUser?.id
            return if (userId != null && userId > 0) {
                AuditDataProcessor()
            } else null
        }

    private fun clearPendingState(auditData: AuditData?) {
        BreachWatchSettingsHelper(settings).setBWMasterPasswordPendingScan(false)
        // With no logged-in user, auditProcessor is null, so only the flag is cleared.
        auditProcessor?.clearBwData(auditData ?: this.auditData)
    }

    private fun runUpdateRecordData(auditData: AuditData): Boolean {
        return updateRecordDataProcessor.uploadPasswordData(auditData)
    }

    private fun runUpdateSecurityData(auditData: AuditData): Boolean {
        return updateSecurityDataProcessor.sendUpdateSecurityData(auditData)
    }

    private fun isOnline(): Boolean {
        // Online here also requires loaded keys and not being in offline mode, not just a network
        // connection.
        return NetworkStatus(context.applicationContext).isOnline && KeyManager.getInstance()
            .haveKeys() && !KeyManager.getInstance().isOfflineMode
    }

}
