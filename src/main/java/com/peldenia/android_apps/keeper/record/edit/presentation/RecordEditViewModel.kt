/*
 * A view model for a record edit screen that keeps at most one TOTP attached to the record being
 * edited, streams live codes for it, and decides whether a file upload may start. One-shot screen
 * requests reach the UI as ViewEvent values through viewEventLiveData, and live codes arrive
 * through observedTotpLiveData from an Rx subscription to totpEmitter. setEditableRecord must run
 * before isNewRecord, loadRecordTotp or a QR scan result, because editableRecord is lateinit. The
 * add, remove, discard, reload and change-detection paths all read and write the same
 * totpRecordStateManager. onCleared disposes the subscription, stops the emitter, clears the TOTP
 * state and closes the favicon repository.
 */
package com.peldenia.android_apps.keeper.record.edit.presentation

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.peldenia.android_apps.keeper.DetailLogic
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.RecordEditFragment
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.cache.DataCache
import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.bi.EmergencyCheckProvider
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.password.PasswordConfigRetriever
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.totp.ObservedTotp
import com.peldenia.android_apps.keeper.common.totp.OtpUriParser.OtpUriParserResult
import com.peldenia.android_apps.keeper.common.totp.RecordTotp
import com.peldenia.android_apps.keeper.common.totp.RecordTotpHelper
import com.peldenia.android_apps.keeper.common.totp.TotpEmitter
import com.peldenia.android_apps.keeper.common.totp.TotpEmitterInputData
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.favicon.FaviconRepository
import com.peldenia.android_apps.keeper.record.RecordFileUploadAllowedLogic
import com.peldenia.android_apps.keeper.record.RecordFileUploadAllowedLogic.RecordFileUploadAllowedResult
import com.peldenia.android_apps.keeper.record.edit.domain.MayUserAddTotpUseCase
import com.peldenia.android_apps.keeper.record.edit.domain.QrCodeScanResultParser
import com.peldenia.android_apps.keeper.record.edit.domain.QrCodeScanResultParser.QrCodeParserResult
import com.peldenia.android_apps.keeper.record.edit.presentation.RecordTotpStateManager.RecordTotpState
import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi
import com.peldenia.android_apps.keeper.utils.CoreUtils
import com.veltalix.proto.AccountSummary.AccountSummaryElements

import io.reactivex.disposables.Disposable

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

import org.json.JSONArray
import org.json.JSONObject

/**
 * faviconRepository is nullable, and its only use here is being closed in onCleared, so passing
 * null is harmless to this class.
 */
class RecordEditViewModel(
    application: Application,
    contextProvider: CoroutineContextProvider,
    private val qrCodeScanResultParser: QrCodeScanResultParser,
    private val resourcesProvider: ResourceProvider,
    private val totpEmitter: TotpEmitter,
    private val mayUserAddTotpUseCase: MayUserAddTotpUseCase,
    private val faviconRepository: FaviconRepository?,
    private val settings: Settings,
    private val recordTotpHelper: RecordTotpHelper,
    private val emergencyCheckProvider: EmergencyCheckProvider,
    private val networkStatus: NetworkStatus,
    private val recordFileUploadAllowedLogic: RecordFileUploadAllowedLogic,
    private val dataCache: DataCache,
    private val accountSummaryApi: AccountSummaryApi,
    private val passwordConfigRetriever: PasswordConfigRetriever,
    private val accountPlan: AccountPlan,
) : AndroidViewModel(application) {

    /**
     * Used by viewEvent to move LiveData writes onto the main thread, because
     * MutableLiveData.setValue must be called there.
     */
    private val uiThreadHandler = Handler(Looper.getMainLooper())
    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)

    /**
     * Holds the current TOTP state; every add path checks alreadyHasRecordTotp first, so a second
     * TOTP is never attached.
     */
    private val totpRecordStateManager = RecordTotpStateManager()

    /**
     * Reading this before setEditableRecord throws UninitializedPropertyAccessException.
     */
    private lateinit var editableRecord: Record

    private val viewEventLiveData = MutableLiveData<ViewEvent<RecordEditViewEvent>>()
    private val observedTotpLiveData = MutableLiveData<ObservedTotp>()

    fun viewEvents(): LiveData<ViewEvent<RecordEditViewEvent>> = viewEventLiveData
    fun observedTotpLiveData(): LiveData<ObservedTotp> = observedTotpLiveData

    /**
     * Subscription feeding observedTotpLiveData; observeRecordTotp replaces it, and totpRemoved,
     * discardChanges and onCleared dispose it.
     */
    private var totpEmissionDisposable: Disposable? = null
    private var faviconJob: Job? = null

    /**
     * Runs on the main thread and returns the Job so callers can wait on or cancel it. It waits
     * 250 ms, shows progress, and then does nothing if a TOTP exists, shows a paid-feature dialog
     * if the IO check refuses, or asks for a QR scan. Every branch hides the progress bar before
     * ending.
     */
    fun addTotpClicked(): Job {
        return coroutineHelper.launchOnMain {
            delay(250)
            showProgressBar()
            if (totpRecordStateManager.alreadyHasRecordTotp()) {
                hideProgressBar()
                return@launchOnMain
            }
            if (isUserAllowToAddRecordTotp().not()) {
                // The plan decides which upgrade dialog is shown: family accounts get the family
                // variant and everyone else gets the unlimited one.
                val type = if (accountPlan.family()) {
                    PlgDialogType.TURN_ON_KEEPER_FAMILY_ADD_TWO_FACTOR_CODES
                } else {
                    PlgDialogType.TURN_ON_KEEPER_UNLIMITED_ADD_TWO_FACTOR_CODES
                }
                viewEvent(RecordEditViewEvent.DisplayTotpPaidFeature(type))
            } else {
                viewEvent(RecordEditViewEvent.ScanQrCode)
            }
            hideProgressBar()
        }
    }

    private fun showProgressBar() {
        viewEvent(RecordEditViewEvent.ShowProgressBar)
    }

    private fun hideProgressBar() {
        viewEvent(RecordEditViewEvent.HideProgressBar)
    }

    fun setEditableRecord(record: Record) {
        editableRecord = record
    }

    /**
     * A revision of 0 is treated as a record that has never been saved.
     */
    fun isNewRecord(): Boolean {
        return editableRecord.revision == 0L
    }

    /**
     * A successful parse adds a TOTP only when none is present yet, and a cancelled scan is
     * ignored. Any other parser result shows the unable-to-parse error dialog.
     */
    fun handleScanQrCodeResult(resultCode: Int, intent: Intent?) {
        val result = qrCodeScanResultParser.parserScanResult(resultCode, intent)
        when (result) {
            is QrCodeParserResult.Success -> {
                if (totpRecordStateManager.alreadyHasRecordTotp().not()) {
                    addTotpToRecord(result.otpUriParserResult)
                }
            }

            QrCodeParserResult.ScanCanceled -> Unit // no-op
            else -> displayUnableToParseQrCodeMessage()
        }
    }

    fun launchRecordEditFragment() {
        viewEvent(RecordEditViewEvent.LaunchRecordEdit)
    }

    /**
     * Clears the state first, so a record without a TOTP leaves the manager empty. uid!! throws if
     * the record has no uid.
     */
    fun loadRecordTotp() {
        totpRecordStateManager.clear()
        recordTotpHelper.extractRecordTotp(editableRecord)?.let { recordTotp ->

            val totpState = RecordTotpState(
                currentTotpJson = recordTotp.originalJson,
                recordUid = editableRecord.uid!!,
                recordTitle = editableRecord.title,
            )

            loadRecordTotp(totpState)
        }
    }

    /**
     * Rebuilds the TOTP from its stored JSON. If the URI fails to parse, nothing changes and no
     * emission starts. On success it replaces any existing state and then starts a new code
     * stream.
     */
    private fun loadRecordTotp(totpState: RecordTotpState) {
        val recordTotp = recordTotpHelper.fromJson(totpState.currentTotpJson)
        val parseUriResult = recordTotpHelper.parseRecordTotpUri(recordTotp)
        if (parseUriResult is OtpUriParserResult.Success) {
            if (totpRecordStateManager.alreadyHasRecordTotp()) {
                totpRecordStateManager.clear()
            }
            totpRecordStateManager.setCurrentTotpState(totpState)
            observeRecordTotp(createTotpEmitterInputData(recordTotp, parseUriResult, totpState))
        }
    }

    override fun onCleared() {
        super.onCleared()
        totpEmissionDisposable?.dispose()
        totpEmitter.stop()
        totpRecordStateManager.clear()
        faviconRepository?.close()
    }

    /**
     * Only stops the emitter; the current subscription stays undisposed until remove, discard or
     * onCleared.
     */
    fun stopTotpEmissions() {
        totpEmitter.stop()
    }

    fun getTotpJson(): JSONObject? {
        return totpRecordStateManager.currentTotpState()?.currentTotpJson
    }

    /**
     * Setting the LiveData to null lets observers clear the displayed code.
     */
    fun totpRemoved() {
        totpRecordStateManager.removeTotp()
        totpEmissionDisposable?.dispose()
        observedTotpLiveData.value = null
    }

    /**
     * Compares only the first TOTP object in the original record's extras with the current state.
     * For example, no TOTP in the extras and no current TOTP gives false, and no TOTP in the
     * extras with a TOTP just scanned gives true. When both exist, the result is the negation of
     * areTotpExtraJsonEqual.
     */
    fun didTotpExtraChange(originalRecord: Record): Boolean {
        val currentTotpJson = totpRecordStateManager.currentTotpState()?.currentTotpJson

        val originalTotpJsonArray = recordTotpHelper.extractTotpFromExtras(originalRecord.extraAsJSON)
        return when {
            originalTotpJsonArray.isEmpty() -> {
                currentTotpJson != null
            }
            originalTotpJsonArray.optJSONObject(0) != null && currentTotpJson != null -> {
                recordTotpHelper.areTotpExtraJsonEqual(originalTotpJsonArray.optJSONObject(0), currentTotpJson).not()
            }
            originalTotpJsonArray.optJSONObject(0) == null && currentTotpJson == null -> {
                false
            }
            // Exactly one side present counts as a change.
            originalTotpJsonArray.optJSONObject(0) == null && currentTotpJson != null || originalTotpJsonArray.optJSONObject(0) != null && currentTotpJson == null -> {
                true
            }
            else -> {
                false
            }
        }
    }

    /**
     * Reverts the manager's pending TOTP edits and clears the displayed code, in the same way
     * totpRemoved does.
     */
    fun discardChanges() {
        totpRecordStateManager.discardChanges()
        totpEmissionDisposable?.dispose()
        observedTotpLiveData.value = null
    }

    /**
     * Wraps the single URL in a list supplier for the domain-privacy check.
     */
    fun isDomainPrivacyEnforced(url: String): Boolean {
        return passwordConfigRetriever.isDomainPrivacyEnforced { listOf(url) }
    }

    private fun displayUnableToParseQrCodeMessage() {
        displayDialog(
            titleResId = R.string.Error,
            message = getString(R.string.unable_to_parse_qr_code),
            positiveButtonResId = R.string.OK,
        )
    }

    /**
     * Repeats the guard from handleScanQrCodeResult so this method is also safe to call directly.
     * The new state uses the editable record's uid and title.
     */
    private fun addTotpToRecord(otpUriParserResult: OtpUriParserResult.Success) {
        if (totpRecordStateManager.alreadyHasRecordTotp()) {
            return
        }
        val recordTotp = recordTotpHelper.otpUriSuccessToRecordTotp(otpUriParserResult)

        val totpState = RecordTotpState(
            currentTotpJson = recordTotp.originalJson,
            recordUid = editableRecord.uid!!,
            recordTitle = editableRecord.title,
        )

        totpRecordStateManager.addTotp(totpState)

        observeRecordTotp(createTotpEmitterInputData(recordTotp, otpUriParserResult, totpState))
    }

    /**
     * Disposes the old subscription and stops the emitter before subscribing, so at most one
     * stream writes to the LiveData. Rx distinct drops any value already seen, and postValue
     * allows emissions from any thread. Errors end the stream silently.
     */
    private fun observeRecordTotp(totpEmitterInputData: TotpEmitterInputData) {
        totpEmissionDisposable?.dispose()
        totpEmitter.stop()
        totpEmissionDisposable = totpEmitter.observe(totpEmitterInputData)
            .distinct()
            .subscribe(
                { observedTotp -> observedTotpLiveData.postValue(observedTotp) },
                { /* errors are ignored */ },
            )
    }

    /**
     * Secret, algorithm, period and digits come from the parsed URI. Title and uid come from the
     * state, and the id comes from the RecordTotp.
     */
    private fun createTotpEmitterInputData(
        recordTotp: RecordTotp,
        otpUriParserResult: OtpUriParserResult.Success,
        recordTotpState: RecordTotpState,
    ) = TotpEmitterInputData(
        secret = otpUriParserResult.secret,
        recordTitle = recordTotpState.recordTitle,
        algorithm = otpUriParserResult.algorithm,
        period = otpUriParserResult.period,
        digits = otpUriParserResult.digits,
        recordUid = recordTotpState.recordUid,
        totpId = recordTotp.id,
    )

    /**
     * Runs the permission check in the IO context and suspends the caller until the check returns.
     */
    private suspend fun isUserAllowToAddRecordTotp(): Boolean {
        return coroutineHelper.ioContext {
            mayUserAddTotpUseCase.isUserAllowToAddTotp()
        }
    }

    /**
     * Local helper so didTotpExtraChange can test the extracted array for having no elements.
     */
    private fun JSONArray.isEmpty(): Boolean = length() == 0

    /**
     * Writes the flag in the IO context. wasTotpTooltipShown reads the same key synchronously and
     * defaults to false.
     */
    fun markTotpTooltipShown() {
        coroutineHelper.launchOnMain {
            coroutineHelper.ioContext {
                settings.save("totp_bottom_sheet_tooltip_shown", true)
            }
        }
    }

    fun wasTotpTooltipShown(): Boolean {
        return settings.getBoolean("totp_bottom_sheet_tooltip_shown", false)
    }

    fun shouldShowAddTotpOption(): Boolean {
        return totpRecordStateManager.alreadyHasRecordTotp().not()
    }

    /**
     * Returns a bundle only when the passwords differ. For example, "a" changed to "b" yields a
     * bundle with both values. Equal passwords, including two nulls, yield null.
     */
    fun createPasswordChangedResultBundle(originalRecord: Record, record: Record): Bundle? {
        val oldPassword = originalRecord.password
        val newPassword = record.password
        val passwordChangedResult = newPassword != oldPassword
        return if (passwordChangedResult) {
            Bundle().apply {
                putString(RecordEditFragment.KEY_OLD_PASSWORD, oldPassword)
                putString(RecordEditFragment.KEY_NEW_PASSWORD, newPassword)
            }
        } else null
    }

    /**
     * Posts through the main-thread handler when called off the UI thread, which the TOTP and
     * upload coroutines may do. On the UI thread it sets the value directly, so the event is
     * delivered at once.
     */
    private fun viewEvent(viewEvent: RecordEditViewEvent) {
        if (CoreUtils.isUiThread().not()) {
            uiThreadHandler.post {
                viewEventLiveData.value = ViewEvent(viewEvent)
            }
        } else {
            viewEventLiveData.value = ViewEvent(viewEvent)
        }
    }

    /**
     * The message is optional, but this class always passes a resolved string.
     */
    private fun displayDialog(
        @StringRes titleResId: Int,
        message: String? = null,
        @StringRes positiveButtonResId: Int
    ) {
        val event = RecordEditViewEvent.DialogMessage(titleResId, message, positiveButtonResId)
        viewEvent(event)
    }

    private fun getString(@StringRes resId: Int): String {
        return resourcesProvider.getString(resId)
    }

    /**
     * Restarts emission from the stored state, for example after stopTotpEmissions. It does
     * nothing when no TOTP is held.
     */
    fun loadLastObservedRecord() {
        val currentTotpState = totpRecordStateManager.currentTotpState() ?: return
        loadRecordTotp(currentTotpState)
    }

    /**
     * When offline, it shows a toast and returns without launching a coroutine. Otherwise it reads
     * the account summary and the emergency check, then maps the upload decision to a view event.
     * Payment-required and base-plan upsell both lead to the same payment event.
     */
    fun startUploadingFile(intentType: DetailLogic.IntentType?) {
        if (!networkStatus.isOnline()) {
            displayToast(offlineMessage())
            return
        }

        coroutineHelper.launchOnMain {
            val accountSummary = getAccountSummary()
            val emergencyCheck = emergencyCheckProvider.getEmergencyCheck()
            when (val result = recordFileUploadAllowedLogic.mayUserUploadFiles(emergencyCheck, accountSummary)) {
                RecordFileUploadAllowedResult.ExpiredStoragePlanForEnterprise -> viewEvent(RecordEditViewEvent.ExpiredStoragePlanForEnterprise)

                is RecordFileUploadAllowedResult.StoragePaymentRequired -> viewEvent(RecordEditViewEvent.DisplayStoragePaymentRequired(result.purchaseId, result.paymentMode))

                is RecordFileUploadAllowedResult.StorageUpsellBasePlan -> viewEvent(RecordEditViewEvent.DisplayStoragePaymentRequired(result.purchaseId, result.paymentMode))

                RecordFileUploadAllowedResult.UploadAllowed -> viewEvent(RecordEditViewEvent.PromptForFileUpload(intentType))

                RecordFileUploadAllowedResult.FileUploadRestricted -> viewEvent(RecordEditViewEvent.FileUploadRestricted)
            }
        }
    }

    private fun displayToast(message: String) {
        viewEvent(RecordEditViewEvent.ToastMessage(message))
    }

    private fun offlineMessage() = getString(R.string.Wi_FiOrDCRequired)

    fun isOnline(): Boolean {
        return networkStatus.isOnline()
    }

    /**
     * Uses the cached summary when present; the cast throws if the cached item is of another type.
     * Otherwise it requests the summary in the IO context, and any non-success result becomes
     * null, which is then passed to mayUserUploadFiles.
     */
    private suspend fun getAccountSummary(): AccountSummaryElements? {
        val accountSummary = dataCache.get(DataCache.Key.AccountSummary)
        return if (accountSummary.isPresent) {
            accountSummary.item as AccountSummaryElements
        } else {
            coroutineHelper.ioContext {
                when (val result = accountSummaryApi.requestAccountSummary()) {
                    is AccountSummaryApi.AccountSummaryResult.Success -> result.accountSummaryElements
                    else -> null
                }
            }
        }
    }

    companion object {
        private const val TAG = "RecordEditViewModel"
        const val SCAN_QR_REQUEST_CODE = 1928
    }
}
