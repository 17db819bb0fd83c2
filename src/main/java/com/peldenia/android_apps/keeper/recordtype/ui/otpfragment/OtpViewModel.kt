/*
 * Runs the one-time-code part of a record screen. It takes a TOTP from a saved record or from a
 * scanned QR code, registers it with RecordTotpStateManager, and streams codes from TotpEmitter
 * into observedTotpLiveData for the UI. One-off actions such as the progress bar, paid-feature
 * dialog, scan request, clipboard copy and error dialog are sent through viewEvents. Adding a TOTP
 * is refused while the state manager already holds one, but loading replaces it; totpRemoved and
 * onCleared empty it. Only one emitter subscription is kept in totpEmissionDisposable, and
 * getRecordTotpSaveData reads the current state back for saving.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.otpfragment

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.totp.ObservedTotp
import com.peldenia.android_apps.keeper.common.totp.OtpUriParser
import com.peldenia.android_apps.keeper.common.totp.RecordTotp
import com.peldenia.android_apps.keeper.common.totp.RecordTotpHelper
import com.peldenia.android_apps.keeper.common.totp.TotpEmitter
import com.peldenia.android_apps.keeper.common.totp.TotpEmitterInputData
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.record.edit.domain.MayUserAddTotpUseCase
import com.peldenia.android_apps.keeper.record.edit.domain.QrCodeScanResultParser
import com.peldenia.android_apps.keeper.record.edit.presentation.RecordTotpStateManager
import com.peldenia.android_apps.keeper.recordtype.sharedviewmodel.SaveData
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import kotlinx.coroutines.delay

class OtpViewModel @Inject constructor(
    private val totpEmitter: TotpEmitter,
    private val recordTotpHelper: RecordTotpHelper,
    private val qrCodeScanResultParser: QrCodeScanResultParser,
    private val mayUserAddTotpUseCase: MayUserAddTotpUseCase,
    private val resourcesProvider: ResourceProvider,
    private val totpRecordStateManager: RecordTotpStateManager,
    private val accountPlan: AccountPlan,
    contextProvider: CoroutineContextProvider
) : ViewModel() {

    /**
     * Built on viewModelScope, so coroutines started through it are cancelled when this ViewModel
     * is cleared.
     */
    private val coroutineHelper: CoroutineHelper = CoroutineHelper(viewModelScope, contextProvider)
    private val _viewEvents = MutableLiveData<ViewEvent<OtpViewEvent>>()
    fun viewEvents(): LiveData<ViewEvent<OtpViewEvent>> = _viewEvents
    private val observedTotpLiveData = MutableLiveData<ObservedTotp>()
    fun observedTotpLiveData(): LiveData<ObservedTotp> = observedTotpLiveData

    /**
     * Null until the first observeRecordTotp call. It is disposed when a record has no TOTP, when
     * the TOTP is removed, before each resubscription, and in onCleared.
     */
    private var totpEmissionDisposable: Disposable? = null

    /**
     * Stops the emitter only; the subscription is not disposed and observedTotpLiveData keeps its
     * last code.
     */
    fun stopTotpEmissions() {
        totpEmitter.stop()
    }

    /**
     * Runs on the main thread and shows the progress bar after a 250 ms delay. If a TOTP already
     * exists it just hides the bar again. Otherwise it asks the use case on the IO context and
     * sends either the paid-feature dialog or ScanQrCode. Family plans get the family dialog type
     * and all other plans the unlimited type. The bar is hidden on every path.
     */
    fun addTotpClicked() {
        coroutineHelper.launchOnMain {
            delay(250L)
            showProgressBar()
            if (totpRecordStateManager.alreadyHasRecordTotp()) {
                hideProgressBar()
                return@launchOnMain
            }
            val isUserAllowToAddTotp = isUserAllowToAddRecordTotp()
            if (!isUserAllowToAddTotp) {
                val dialogMessageType = if (accountPlan.family()) {
                    PlgDialogType.TURN_ON_KEEPER_FAMILY_ADD_TWO_FACTOR_CODES
                } else {
                    PlgDialogType.TURN_ON_KEEPER_UNLIMITED_ADD_TWO_FACTOR_CODES
                }
                viewEvent(OtpViewEvent.DisplayTotpPaidFeature(dialogMessageType))
            } else {
                viewEvent(OtpViewEvent.ScanQrCode)
            }

            hideProgressBar()
        }
    }

    /**
     * Suspends the caller until the use case returns on the IO context, so the main thread is not
     * blocked.
     */
    private suspend fun isUserAllowToAddRecordTotp() = coroutineHelper.ioContext {
        mayUserAddTotpUseCase.isUserAllowToAddTotp()
    }

    /**
     * Disposes the subscription, stops the emitter and clears the state manager, so no stream
     * outlives this ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        totpEmissionDisposable?.dispose()
        totpEmitter.stop()
        totpRecordStateManager.clear()
    }

    /**
     * A record without a TOTP blanks the LiveData and drops the stream but leaves the state
     * manager untouched. Otherwise the record's uid must be non-null, or the !! throws.
     */
    fun loadRecordTotp(record: Record) {
        val recordTotp = recordTotpHelper.extractRecordTotp(record)
        if (recordTotp == null) {
            observedTotpLiveData.value = null
            totpEmissionDisposable?.dispose()
        } else {
            loadRecordTotp(RecordTotpStateManager.RecordTotpState(recordTotp.originalJson, record.uid!!, record.title))
        }
    }

    /**
     * Parses the stored JSON back into a TOTP URI. Only a Success result replaces the state
     * (clear, then set) and restarts observation. On any other result the old state and stream
     * stay as they were.
     */
    private fun loadRecordTotp(totpState: RecordTotpStateManager.RecordTotpState) {
        val recordTotp = recordTotpHelper.fromJson(totpState.currentTotpJson)
        val otpUriParserResult = recordTotpHelper.parseRecordTotpUri(recordTotp)
        if (otpUriParserResult is OtpUriParser.OtpUriParserResult.Success) {
            if (totpRecordStateManager.alreadyHasRecordTotp()) {
                totpRecordStateManager.clear()
            }
            totpRecordStateManager.setCurrentTotpState(totpState)
            observeRecordTotp(createTotpEmitterInputData(recordTotp, otpUriParserResult, totpState))
        }
    }

    /**
     * A successful scan is applied only when no TOTP exists yet, and is otherwise silently
     * dropped. A cancelled scan does nothing. Every other parser result shows the unable-to-parse
     * dialog.
     */
    fun handleScanQrCodeResult(scanResultCode: Int, data: Intent?, editableRecord: Record) {
        when (val qrScannerResult = qrCodeScanResultParser.parserScanResult(scanResultCode, data)) {
            is QrCodeScanResultParser.QrCodeParserResult.Success -> {
                if (!totpRecordStateManager.alreadyHasRecordTotp()) {
                    val recordTotp = recordTotpHelper.otpUriSuccessToRecordTotp(qrScannerResult.otpUriParserResult)
                    val recordStateTotp =
                        RecordTotpStateManager.RecordTotpState(
                            recordTotp.originalJson,
                            editableRecord.uid!!,
                            editableRecord.title
                        )
                    addTotpToRecord(qrScannerResult.otpUriParserResult, recordStateTotp)
                }
            }
            QrCodeScanResultParser.QrCodeParserResult.ScanCanceled -> {
                // no-op
            }
            else -> displayUnableToParseQrCodeMessage()
        }
    }

    /**
     * Rechecks the guard so a second add cannot replace an existing TOTP. The state is registered
     * before observation starts.
     */
    private fun addTotpToRecord(
        otpUriParserResult: OtpUriParser.OtpUriParserResult.Success,
        totpState: RecordTotpStateManager.RecordTotpState
    ) {
        if (totpRecordStateManager.alreadyHasRecordTotp()) {
            return
        }
        totpRecordStateManager.addTotp(totpState)
        val recordTotp = recordTotpHelper.otpUriSuccessToRecordTotp(otpUriParserResult)
        observeRecordTotp(createTotpEmitterInputData(recordTotp, otpUriParserResult, totpState))
    }

    /**
     * Clears the state, ends the stream, and sets the LiveData to null so the UI stops showing a
     * code.
     */
    fun totpRemoved() {
        totpRecordStateManager.removeTotp()
        totpEmissionDisposable?.dispose()
        observedTotpLiveData.value = null
    }

    /**
     * Only one code stream may feed the LiveData, so the previous subscription is disposed and the
     * emitter stopped before subscribing again. postValue is used because emissions may arrive off
     * the main thread, and distinctUntilChanged() drops a code repeated back to back.
     */
    private fun observeRecordTotp(totpEmitterInputData: TotpEmitterInputData) {
        totpEmissionDisposable?.dispose()
        totpEmitter.stop()
        // The error handler swallows failures, but in Rx an error still ends the stream, so no
        // more codes arrive until observeRecordTotp runs again.
        totpEmissionDisposable = totpEmitter.observe(totpEmitterInputData)
            .distinctUntilChanged()
            .subscribe({ observedTotp -> observedTotpLiveData.postValue(observedTotp) }) { _ ->
                // emission errors are ignored
            }
    }

    /**
     * Takes the code parameters (secret, algorithm, period, digits) from the parser result, the
     * record uid and title from the state, and totpId from recordTotp.
     */
    private fun createTotpEmitterInputData(
        recordTotp: RecordTotp,
        otpUriParserResult: OtpUriParser.OtpUriParserResult.Success,
        recordTotpState: RecordTotpStateManager.RecordTotpState
    ): TotpEmitterInputData =
        TotpEmitterInputData(
            secret = otpUriParserResult.secret,
            recordTitle = recordTotpState.recordTitle,
            algorithm = otpUriParserResult.algorithm,
            period = otpUriParserResult.period,
            digits = otpUriParserResult.digits,
            recordUid = recordTotpState.recordUid,
            totpId = recordTotp.id
        )

    /**
     * Builds a code from the record itself, not from the observed stream. When generateTotp
     * returns null, no event is sent.
     */
    fun recordTotpClicked(record: Record) {
        val totp = recordTotpHelper.generateTotp(record)
        totp?.let { viewEvent(OtpViewEvent.CopyTotpToClipboard(it)) }
    }

    private fun showProgressBar() {
        viewEvent(OtpViewEvent.ShowProgressBar)
    }

    private fun hideProgressBar() {
        viewEvent(OtpViewEvent.HideProgressBar)
    }

    /**
     * Uses setValue, which LiveData allows only on the main thread, so every caller must run
     * there.
     */
    private fun viewEvent(viewEvent: OtpViewEvent) {
        _viewEvents.value = ViewEvent(viewEvent)
    }

    private fun displayUnableToParseQrCodeMessage() {
        displayDialog(R.string.Error, getString(R.string.unable_to_parse_qr_code), R.string.OK)
    }

    /**
     * summary defaults to null, so a dialog can have only a title and a button.
     */
    private fun displayDialog(dialogTitleId: Int, summary: String? = null, positiveButtonId: Int) {
        viewEvent(OtpViewEvent.DialogMessage(dialogTitleId, summary, positiveButtonId))
    }

    private fun getString(id: Int): String {
        return resourcesProvider.getString(id)
    }

    /**
     * Returns save data holding null when there is no current state, or when its JSON is null or
     * has length() 0. Otherwise the JSON is turned back into a RecordTotp.
     */
    fun getRecordTotpSaveData(): SaveData.RecordTotpSaveData {
        val recordTotp = totpRecordStateManager.currentTotpState()?.let { totpState ->
            val currentTotpJson = totpState.currentTotpJson
            if (currentTotpJson == null || currentTotpJson.length() == 0) {
                null
            } else {
                recordTotpHelper.fromJson(currentTotpJson)
            }
        }
        return SaveData.RecordTotpSaveData(recordTotp)
    }

    /**
     * Does nothing without a current state. With one, it reloads that same state through the
     * private loadRecordTotp, which clears it, sets it again and resubscribes the emitter.
     */
    fun loadLastObservedRecord() {
        totpRecordStateManager.currentTotpState()?.let { loadRecordTotp(it) }
    }

    companion object {
        private const val TAG = "OtpViewModel"
    }
}
