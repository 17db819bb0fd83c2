/*
 * Turns a list of vault records into live TOTP codes that callers receive through one shared
 * stream. loadRecordTwoFactorCodes maps the records through the mapper and keeps that result, so
 * getRecordTotp can look codes up later. It converts each code's extra JSON into emitter input,
 * drops entries whose URI fails to parse, and sorts the rest by lowercased title. Each load
 * disposes the previous subscription and stops the emitter before subscribing again, so only one
 * subscription feeds the subject at a time. dispose tears down both the subscription and the
 * emitter.
 */
package com.peldenia.android_apps.keeper.vault.domain

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.totp.ObservedTotp
import com.peldenia.android_apps.keeper.common.totp.OtpUriParser
import com.peldenia.android_apps.keeper.common.totp.RecordTotp
import com.peldenia.android_apps.keeper.common.totp.RecordTotpHelper
import com.peldenia.android_apps.keeper.common.totp.TotpEmitter
import com.peldenia.android_apps.keeper.common.totp.TotpEmitterInputData
import com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.data.TwoFactorCodesMapper
import com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.domain.GetRecordTwoFactorCodesResult
import com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.domain.RecordTwoFactorCode

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.Locale

class VaultTwoFactorCodesHelper(
    private val totpEmitter: TotpEmitter,
    private val recordTotpHelper: RecordTotpHelper,
    private val locale: Locale,
    private val twoFactorCodesMapper: TwoFactorCodesMapper
) {

    companion object {
        private const val TAG = "VaultTwoFactorCodesHelper"
    }

    /**
     * The current emitter subscription, replaced on each load that produces a non-null result.
     */
    private var totpEmissionDisposable: Disposable? = null
    /**
     * The last mapped result. A null result clears this field but leaves any running subscription
     * in place.
     */
    private var twoFactorCodesResult: GetRecordTwoFactorCodesResult? = null

    /**
     * A PublishSubject does not replay, so a subscriber receives only the codes emitted after it
     * subscribes.
     */
    private val totpSubject = PublishSubject.create<ObservedTotp>()
    fun observeObservedTotp(): Observable<ObservedTotp> = totpSubject

    fun loadRecordTwoFactorCodes(records: List<Record>) {
        twoFactorCodesResult = getTwoFactorCodes(records)
        twoFactorCodesResult?.let { result ->
            observeRecordTotp(result.toTotpEmitterInputDataList())
        }
    }

    private fun observeRecordTotp(emitterInputData: List<TotpEmitterInputData>) {
        totpEmissionDisposable?.dispose()
        totpEmitter.stop()
        // The emitter runs on the io scheduler and delivers on the main thread, so subscribers to
        // observeObservedTotp receive codes on the main thread.
        totpEmissionDisposable = totpEmitter.observe(emitterInputData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { observedTotp ->
                    synchronized(totpSubject) {
                        totpSubject.onNext(observedTotp)
                    }
                },
                {
                    // Emission errors are ignored
                }
            )
    }

    private fun GetRecordTwoFactorCodesResult.toTotpEmitterInputDataList(): List<TotpEmitterInputData> {
        // Sorting uses the injected locale, so "beta" and "Alpha" come out as "Alpha" then "beta".
        return recordTwoFactorCodes.mapNotNull(::toTotpEmitterInputData)
            .sortedBy { it.recordTitle.lowercase(locale) }
    }

    private fun toTotpEmitterInputData(recordTwoFactorCode: RecordTwoFactorCode): TotpEmitterInputData? {
        val recordTotp = recordTotpHelper.fromJson(recordTwoFactorCode.totpExtraJson)
        // Only a Success result yields input. Any other result becomes null, and mapNotNull then
        // drops it.
        return when (val otpUriParserResult = recordTotpHelper.parseRecordTotpUri(recordTotp)) {
            is OtpUriParser.OtpUriParserResult.Success -> {
                createTotpEmitterInputData(recordTotp, otpUriParserResult, recordTwoFactorCode)
            }
            else -> null
        }
    }

    private fun createTotpEmitterInputData(
        recordTotp: RecordTotp,
        otpUriParserResult: OtpUriParser.OtpUriParserResult.Success,
        record: RecordTwoFactorCode
    ): TotpEmitterInputData {
        // The arguments are positional, so their order must match the TotpEmitterInputData
        // constructor.
        return TotpEmitterInputData(
            otpUriParserResult.secret,
            otpUriParserResult.digits,
            otpUriParserResult.algorithm,
            otpUriParserResult.period,
            recordTotp.id,
            record.recordTitle,
            record.recordUid
        )
    }

    private fun getTwoFactorCodes(records: List<Record>): GetRecordTwoFactorCodesResult? {
        return twoFactorCodesMapper.toGetRecordTwoFactorCodesResultFromRecords(records)
    }

    /**
     * Returns a code for the first entry with a matching uid in the last loaded result. It returns
     * null if nothing was loaded or no entry matches.
     */
    fun getRecordTotp(recordUid: String): String? {
        return twoFactorCodesResult?.recordTwoFactorCodes?.firstOrNull { it.recordUid == recordUid }?.let {
             recordTotpHelper.generateTotp(it.totpExtraJson)
        }
    }

    fun dispose() {
        totpEmissionDisposable?.dispose()
        stopTotpEmissions()
    }

    /**
     * Stops only the emitter and keeps the subscription, which the next load or dispose will
     * release.
     */
    fun stopTotpEmissions() {
        totpEmitter.stop()
    }
}
