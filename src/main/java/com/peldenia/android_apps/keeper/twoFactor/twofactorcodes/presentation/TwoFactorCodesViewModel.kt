/*
 * Loads the record two-factor codes once on the IO context and turns each entry that parses into
 * emitter input, sorted by lowercased title. It then streams the emitter's live codes to the UI
 * through a subject. loadRecordTwoFactorCodes caches the use-case result, so later calls reuse it
 * and only restart the emitter. The copy action reads the same cache, so it does nothing until a
 * load has finished. Clipboard requests and navigation go out as single live events, and onCleared
 * disposes the subscription, stops the emitter and cancels the coroutines launched in this scope.
 */
package com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.presentation

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.peldenia.android_apps.keeper.common.CoroutineContextProvider
import com.peldenia.android_apps.keeper.common.getDefaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.common.totp.OtpUriParser
import com.peldenia.android_apps.keeper.common.totp.RecordTotp
import com.peldenia.android_apps.keeper.common.totp.RecordTotpHelper
import com.peldenia.android_apps.keeper.common.util.SingleLiveEvent
import com.peldenia.android_apps.keeper.common.totp.ObservedTotp
import com.peldenia.android_apps.keeper.common.totp.TotpEmitter
import com.peldenia.android_apps.keeper.common.totp.TotpEmitterInputData
import com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.domain.GetRecordTwoFactorCodesResult
import com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.domain.GetRecordTwoFactorCodesUseCase
import com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.domain.RecordTwoFactorCode

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.Locale

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.coroutines.CoroutineContext

class TwoFactorCodesViewModel(
        private val getRecordTwoFactorCodesUseCase: GetRecordTwoFactorCodesUseCase,
        private val contextProvider: CoroutineContextProvider = getDefaultCoroutineContextProvider(),
        private val recordTotpHelper: RecordTotpHelper,
        private val totpEmitter: TotpEmitter,
        private val locale: Locale
) : ViewModel(), CoroutineScope {

    /**
     * Current subscription to the emitter; each load replaces it, and onCleared disposes it.
     */
    private var totpEmissionDisposable: Disposable? = null
    /**
     * Cached use-case result: null until the first load finishes, then reused by later loads and
     * by copyRecordTotpClicked.
     */
    private var twoFactorCodesResult: GetRecordTwoFactorCodesResult? = null

    private val job = Job()
    // Uncaught coroutine failures are logged.
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        Log.e(TAG, "Coroutine failed", throwable)
    }
    /**
     * Coroutines launched here run on the main dispatcher under one job, so cancelling it in
     * onCleared ends all of them together.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + job + exceptionHandler

    private val _navigationEvents = SingleLiveEvent<TwoFactorCodesNavigationEvent>()
    fun navigationEvents(): LiveData<TwoFactorCodesNavigationEvent> = _navigationEvents

    private val totpSubject = PublishSubject.create<ObservedTotp>()
    fun observeObservedTotp(): Observable<ObservedTotp> = totpSubject

    private val viewEffectsLiveData = SingleLiveEvent<TwoFactorCodesViewEffects>()
    fun viewEffectsLiveData(): LiveData<TwoFactorCodesViewEffects> = viewEffectsLiveData

    override fun onCleared() {
        super.onCleared()
        totpEmissionDisposable?.dispose()
        totpEmitter.stop()
        coroutineContext.cancel()
    }

    /**
     * Stops the emitter but keeps the subscription; the next load disposes that subscription and
     * starts a fresh one.
     */
    fun stopTotpEmissions() {
        totpEmitter.stop()
    }

    /**
     * Fetches only when nothing is cached, so a second call after stopTotpEmissions restarts
     * emissions from the cached codes without querying again.
     */
    fun loadRecordTwoFactorCodes(): Job = launch(contextProvider.main) {
        twoFactorCodesResult = twoFactorCodesResult ?: getTwoFactorCodes()
        twoFactorCodesResult?.let {
            val totpEmitterInputDataList = toTotpEmitterInputDataList(it)
            observeRecordTotp(totpEmitterInputDataList)
        }
    }

    private fun observeRecordTotp(emitterInputData: List<TotpEmitterInputData>) {
        // Tearing down the old subscription and emitter first means repeated loads never leave two
        // streams pushing into the subject.
        totpEmissionDisposable?.dispose()
        totpEmitter.stop()

        // The emitter is subscribed on the IO scheduler and its values arrive on the main thread;
        // the empty error handler means a failing stream simply terminates without a log.
        totpEmissionDisposable =
                totpEmitter.observe(emitterInputData)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { observedTotp ->
                                    synchronized(totpSubject) {
                                        totpSubject.onNext(observedTotp)
                                    }
                                },
                                {}
                        )
    }

    /**
     * Entries whose TOTP cannot be parsed are dropped; the rest are ordered by title lowercased
     * with the injected locale, so "beta" comes before "Zeta".
     */
    private fun toTotpEmitterInputDataList(result: GetRecordTwoFactorCodesResult): List<TotpEmitterInputData> {
        return result.recordTwoFactorCodes
                .mapNotNull(::toTotpEmitterInputData)
                .sortedBy { it.recordTitle.lowercase(locale) }
    }

    private fun toTotpEmitterInputData(recordTwoFactorCode: RecordTwoFactorCode): TotpEmitterInputData? {
        val recordTotp = recordTotpHelper.fromJson(recordTwoFactorCode.totpExtraJson)
        val totpResult = recordTotpHelper.parseRecordTotpUri(recordTotp)
        // Only a Success result carries the secret, algorithm, period and digits, so any other
        // result becomes null and mapNotNull skips that record.
        return if (totpResult is OtpUriParser.OtpUriParserResult.Success) {
            createTotpEmitterInputData(recordTotp, totpResult, recordTwoFactorCode)
        } else {
            null
        }
    }

    /**
     * The code parameters come from the parsed URI, the id from the TOTP extra, and the title,
     * username and uid from the record.
     */
    private fun createTotpEmitterInputData(
            recordTotp: RecordTotp,
            otpUriParserResult: OtpUriParser.OtpUriParserResult.Success,
            record: RecordTwoFactorCode
    ) = TotpEmitterInputData(
            secret = otpUriParserResult.secret,
            totpEmitterInfoId = recordTotp.id,
            type = otpUriParserResult.algorithm,
            period = otpUriParserResult.period,
            digits = otpUriParserResult.digits,
            recordTitle = record.recordTitle,
            username = record.username,
            recordUid = record.recordUid
    )

    /**
     * The query runs on the provider's IO context and resumes on main, where the caller assigns
     * the cache.
     */
    private suspend fun getTwoFactorCodes(): GetRecordTwoFactorCodesResult = withContext(contextProvider.io) {
        getRecordTwoFactorCodesUseCase.getTwoFactorCodes()
    }

    /**
     * Generates a fresh code from the stored TOTP JSON instead of reusing the last emitted value.
     * It uses the first record with that uid and does nothing if nothing is loaded, the uid is
     * absent or generation returns null.
     */
    fun copyRecordTotpClicked(recordUid: String) {
        twoFactorCodesResult?.let {
            val twoFactorCode = it.recordTwoFactorCodes.firstOrNull { code -> code.recordUid == recordUid }
            twoFactorCode?.let { recordTwoFactorCode ->
                val totp = recordTotpHelper.generateTotp(recordTwoFactorCode.totpExtraJson)
                totp?.apply {
                    // postValue may be called from any thread, and the single live event delivers
                    // the copy request only once.
                    viewEffectsLiveData.postValue(TwoFactorCodesViewEffects.CopyTotpToClipboard(this))
                }
            }
        }
    }

    fun launchRecordDetailClicked(recordUid: String) {
        // Assigning value directly requires the main thread, which is where click handlers run.
        _navigationEvents.value = TwoFactorCodesNavigationEvent.LaunchRecordDetail(recordUid)
    }

    companion object {
        private val TAG = TwoFactorCodesViewModel::class.java.simpleName
    }
}
