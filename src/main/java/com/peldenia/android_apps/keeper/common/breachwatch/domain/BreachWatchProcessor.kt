/*
 * Runs BreachWatch scans. Each scan gets an anonymized token, hashes either the records' passwords
 * or one supplied password through the data manager, sends the hashes to the status endpoint, and
 * maps the reply to a ScanResponse. Both startScan overloads first reload the cached account into
 * a shared field, and the account-kind properties read that field for the rest of the call, so the
 * load must happen first. Record scans write statuses back to records, may start a nested scan
 * that sends only removed EUIDs, and store the scan date on success. Nested observables are
 * awaited with blockingSingle inside the map and doOnNext steps.
 */
package com.peldenia.android_apps.keeper.common.breachwatch.domain

import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.api.SetFlagProcessor
import com.peldenia.android_apps.keeper.common.breachwatch.data.AnonymizedToken
import com.peldenia.android_apps.keeper.common.breachwatch.data.BreachWatchAccount
import com.peldenia.android_apps.keeper.common.breachwatch.data.BreachWatchAnonymizedTokenResponse
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatch.AccountLoader
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatch.AnonymizedTokenProvider
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatch.DataManager
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatch.RiskHelper
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi.RestResponse
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.google.protobuf.ByteString
import com.google.protobuf.InvalidProtocolBufferException
import com.veltalix.proto.BreachWatch.BreachWatchStatusRequest
import com.veltalix.proto.BreachWatch.BreachWatchStatusResponse
import com.veltalix.proto.BreachWatch.HashCheck
import com.veltalix.proto.Client
import io.reactivex.Observable
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Each startScan call, including the nested one from handleStatusResponse, replaces
 * breachWatchAccount on this shared instance.
 */
class BreachWatchProcessor(
    private val api: API,
    private val dataManager: DataManager,
    private val anonymizedTokenProvider: AnonymizedTokenProvider,
    private val accountLoader: AccountLoader,
    private val riskHelper: RiskHelper,
    private val settings: Settings,
    private val recordDaoFacade: RecordDaoFacade,
    private val setFlagProcessor: SetFlagProcessor,
    private val accountPlan: AccountPlan
) {

    companion object {
        private const val TAG = "BreachWatchProcessor"
    }

    /**
     * Failure covers gating, token, network, parse and empty-data cases. Success comes from record
     * scans and tells whether the risk helper counted any risks. PasswordSuccess comes only from
     * the single-password scan.
     */
    sealed class ScanResponse {
        object Failure : ScanResponse()
        class Success(val outstandingRisks: Boolean) : ScanResponse() // Scan request was successful, but might have no outstanding risks
        class PasswordSuccess(val breachWatchData: Client.BreachWatchData) : ScanResponse()
    }

    /**
     * Null until a scan loads it. A null account counts as disabled but not as paid.
     */
    private var breachWatchAccount: BreachWatchAccount? = null
    private val settingsHelper = BreachWatchSettingsHelper(settings)

    fun startScan(
        firstScan: Boolean,
        sendRemovedEuidsOnly: Boolean = false,
        removedEuids: List<ByteString>? = null,
        singleRecord: Record? = null
    ): Observable<ScanResponse> {
        breachWatchAccount = accountLoader.getCachedBreachWatchAccount()

        // `and` evaluates both sides. The scan goes ahead for an enterprise account whose plan
        // does not yet allow BreachWatch, for any first scan, or for a paid account whose plan
        // allows it. Example: a paid account on a disallowing plan with firstScan false gets
        // Failure before any token request.
        val isEnterpriseFirstScan = isEnterpriseBreachWatchAccount and !accountPlan.isBreachWatchAllowed
        if (!(isEnterpriseFirstScan || firstScan || isPaidBreachWatchAccount && accountPlan.isBreachWatchAllowed)) {
            return Observable.just(ScanResponse.Failure)
        }

        return anonymizedTokenProvider.getAnonymizedToken().map { tokenResponse ->
            if (tokenResponse is BreachWatchAnonymizedTokenResponse.Success) {
                // Removed-EUID-only passes send no hash checks and hash no passwords.
                val hashedPasswordMap = if (sendRemovedEuidsOnly) {
                    HashMap<String, ByteString>()
                } else {
                    dataManager.getHashedPasswordMapForRecords(singleRecord)
                }
                val allHashChecks = if (sendRemovedEuidsOnly) {
                    listOf<HashCheck>()
                } else {
                    dataManager.convertHashedPasswordMapToHashChecks(hashedPasswordMap)
                }

                // Runs before the request in every mode, including nested passes.
                handleEnterprisePublicKey()

                // A disabled or missing account on a normal scan sends no request and only updates
                // records locally. Removed-EUID passes are still sent to the server.
                if (!sendRemovedEuidsOnly && isEnterpriseBreachWatchAccountDisabled) {
                    handleStatusNoResponse(hashedPasswordMap)
                } else {
                    val response = sendStatusRequest(allHashChecks, tokenResponse.anonymizedToken, removedEuids)
                    handleStatusResponse(response, hashedPasswordMap)
                }
            } else {
                ScanResponse.Failure
            }
        }.doOnNext {
            // After an enterprise first scan, the server flag is set synchronously. The scanned
            // marker and the scan date are stored only if that flag call returns true. Other
            // successful scans always store the date, and failures never do.
            if (it is ScanResponse.Success) {
                val passedOrHasBeenScanned = if (isEnterpriseFirstScan) {
                    val bwEnabled = setFlagProcessor.setFlag(SetFlagProcessor.Flag.BREACH_WATCH_SCANNED)
                        .blockingSingle()
                    if (bwEnabled) settingsHelper.setEnterpriseBreachWatchScanned()
                    bwEnabled
                } else {
                    true
                }
                if (passedOrHasBeenScanned) settingsHelper.setLastScanDate()
            }
        }
    }

    /**
     * isPaidBreachWatchAccount also lets a loaded but disabled account through. The pending flag
     * is cleared here only on the gate-failure path and stays true after a request.
     */
    fun startScan(password: String): Observable<ScanResponse> {
        breachWatchAccount = accountLoader.getCachedBreachWatchAccount()

        if (!isPaidBreachWatchAccount) {
            settingsHelper.setBWMasterPasswordPendingScan(false)
            return Observable.just(ScanResponse.Failure)
        }

        settingsHelper.setBWMasterPasswordPendingScan(true)
        return anonymizedTokenProvider.getAnonymizedToken().map { tokenResponse ->
            if (tokenResponse is BreachWatchAnonymizedTokenResponse.Success) {
                val hashedPasswordMap = dataManager.getHashedPasswordMapForPasswords(password)
                val allHashChecks = dataManager.convertHashedPasswordMapToHashChecks(hashedPasswordMap)

                val response = sendStatusRequest(allHashChecks, tokenResponse.anonymizedToken, null)

                handlePasswordStatusResponse(response, hashedPasswordMap)
            } else {
                ScanResponse.Failure
            }
        }.doOnNext {
            // Handles the public key after every emission, failures included.
            if (it is ScanResponse.PasswordSuccess) {
                settingsHelper.setLastScanDate()
            }
            handleEnterprisePublicKey()
        }
    }

    private val isEnterpriseBreachWatchAccount get() = breachWatchAccount is BreachWatchAccount.Enterprise
    private val isEnterpriseBreachWatchAccountDisabled get() = breachWatchAccount == null || breachWatchAccount is BreachWatchAccount.Disabled
    /**
     * Example: a Disabled account counts as paid here even if isPaid() returns false, but a null
     * account does not.
     */
    private val isPaidBreachWatchAccount get() = breachWatchAccount != null && (breachWatchAccount!!.isPaid() || isEnterpriseBreachWatchAccountDisabled)

    private fun sendStatusRequest(
        allHashChecks: List<HashCheck>,
        anonymizedToken: AnonymizedToken,
        removedEuids: List<ByteString>? = null
    ): RestResponse {
        // The token's passwordToken bytes are copied into the request. Removed EUIDs are added
        // only when the list is non-null.
        val request = BreachWatchStatusRequest.newBuilder()
            .setAnonymizedToken(ByteString.copyFrom(anonymizedToken.passwordToken))
            .addAllHashCheck(allHashChecks)
        if (removedEuids != null) {
            request.addAllRemovedEuid(removedEuids)
        }
        // Blocks until the REST call returns either Success with the body bytes or Failure.
        return api.getRestApiResponseFor(request.build().toByteArray(), RestEndpoint.BREACH_WATCH_STATUS)
    }

    private fun handleStatusNoResponse(hashedPasswordMap: HashMap<String, ByteString>): ScanResponse {
        // An empty map gives Failure without calling the data manager. This path never reports
        // outstanding risks.
        return if (hashedPasswordMap.isNotEmpty() && dataManager.updateRecordsWithoutResponse(hashedPasswordMap)) {
            ScanResponse.Success(false)
        } else {
            ScanResponse.Failure
        }
    }

    private fun handleStatusResponse(
        response: RestResponse,
        hashedPasswordMap: HashMap<String, ByteString>
    ): ScanResponse {
        return when (response) {
            is RestResponse.Success -> {
                // An unparseable body ends the scan as Failure.
                val statusResponse = parseStatusResponse(response.data)
                    ?: return ScanResponse.Failure

                val allHashStatuses = statusResponse.hashStatusList

                // An empty status list skips record updates and EUID cleanup, but risks are still
                // counted below.
                if (allHashStatuses.isNotEmpty()) {
                    val updatedRecords =
                        if (hashedPasswordMap.isNotEmpty()) dataManager.updateRecordsFromStatusResponse(
                            allHashStatuses,
                            hashedPasswordMap
                        )
                        else
                            listOf()

                    // EUIDs found here are sent in a blocking nested scan whose result is
                    // discarded. That scan reloads the account, passes the gate only if the
                    // account is paid with BreachWatch allowed or is an enterprise first scan, and
                    // may store the scan date itself.
                    val removedEuids = dataManager.findRemovedEuids(allHashStatuses, updatedRecords)
                    if (removedEuids.isNotEmpty()) {
                        startScan(false, true, removedEuids).blockingSingle()
                    }
                }

                // The risk count is recomputed from the database on every successful response,
                // whether or not any records changed.
                val ignoredRecords = recordDaoFacade.getRecords(false, Record.RecordSharedStatus.IGNORE, AtomicBoolean(false))
                val outstandingRisks = riskHelper.checkOutstandingRisks(ignoredRecords) > 0
                ScanResponse.Success(outstandingRisks)
            }
            is RestResponse.Failure -> ScanResponse.Failure
        }
    }

    private fun handlePasswordStatusResponse(
        response: RestResponse,
        hashedPasswordMap: HashMap<String, ByteString>
    ): ScanResponse {
        return when (response) {
            is RestResponse.Success -> {
                val statusResponse = parseStatusResponse(response.data)
                    ?: return ScanResponse.Failure

                val allHashStatuses = statusResponse.hashStatusList

                // Either list being empty, or a null result from the data manager, gives Failure.
                if (allHashStatuses.isNotEmpty() && hashedPasswordMap.isNotEmpty()) {
                    val passwordBreachWatchData = dataManager.getPasswordBreachWatchData(allHashStatuses, hashedPasswordMap)
                    passwordBreachWatchData?.let { ScanResponse.PasswordSuccess(it) } ?: ScanResponse.Failure
                } else {
                    ScanResponse.Failure
                }
            }
            is RestResponse.Failure -> ScanResponse.Failure
        }
    }

    // Fetches the enterprise public key when needed; otherwise clears a stored key for accounts that are not disabled.
    private fun handleEnterprisePublicKey() {
        val existingPublicKey = settingsHelper.getBreachWatchPublicKey()
        // Example: a disabled account whose stored key is one byte long fetches a new key, one
        // with a longer key keeps it, and a paid non-enterprise account clears its key.
        if (isEnterpriseBreachWatchAccount || (isEnterpriseBreachWatchAccountDisabled && (existingPublicKey == null || existingPublicKey.size <= 1))) {
            BreachWatchEnterprisePublicKeyProcessor(api, settings).getEnterprisePublicKey().blockingSingle()
        } else if (!isEnterpriseBreachWatchAccountDisabled) {
            settingsHelper.clearBreachWatchPublicKey()
        }
    }

    /**
     * Only InvalidProtocolBufferException is turned into null; any other exception propagates.
     */
    private fun parseStatusResponse(statusResponse: ByteArray): BreachWatchStatusResponse? {
        return try {
            BreachWatchStatusResponse.parseFrom(statusResponse)
        } catch (e: InvalidProtocolBufferException) {
            null
        }
    }

}
