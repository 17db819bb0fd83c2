/*
 * Keeps the current records that have two-factor codes and turns them into a live stream of TOTP
 * updates. setRecords maps the records into a codes result, builds emitter input from each OTP URI
 * that parses, sorted by title, and restarts the emitter. Each emitted value moves to the main
 * thread and goes into a subject that observeUpdates exposes. findTotpCode reads the same stored
 * result to make a one-off code.
 */
package com.peldenia.android_apps.keeper.vaultimpl.domain

import com.peldenia.android_apps.keeper.common.totp.RecordTotpHelper
import com.peldenia.android_apps.keeper.common.twoFactor.twofactorcodes.data.TwoFactorCodesMapper
import com.peldenia.android_apps.keeper.common.twoFactor.twofactorcodes.domain.GetRecordTwoFactorCodesResult
import com.peldenia.android_apps.keeper.common.twoFactor.twofactorcodes.domain.RecordTwoFactorCode
import com.peldenia.android_apps.keeper.otpapi.ObservedTotp
import com.peldenia.android_apps.keeper.otpapi.OtpUriParser
import com.peldenia.android_apps.keeper.otpapi.RecordTotp
import com.peldenia.android_apps.keeper.otpapi.TotpEmitter
import com.peldenia.android_apps.keeper.otpapi.TotpEmitterInputData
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
    private val twoFactorCodesMapper: TwoFactorCodesMapper,
) {
    /**
     * Null until setRecords runs, and findTotpCode returns null while it is unset.
     */
    private var codesResult: GetRecordTwoFactorCodesResult? = null
    private var subscription: Disposable? = null

    /**
     * A hot subject, so observers get only the updates pushed after they subscribe, with no replay
     * of the last code.
     */
    private val updates = PublishSubject.create<ObservedTotp>()

    /**
     * Takes the first stored code whose record uid matches and generates the current code from
     * that record's TOTP extra JSON. Returns null if no records were set or none match.
     */
    fun findTotpCode(recordUid: String): String? {
        val codes = codesResult ?: return null
        val code = codes.recordTwoFactorCodes.firstOrNull { it.recordUid == recordUid } ?: return null
        return recordTotpHelper.generateCode(code.totpExtraJson)
    }

    fun startEmitting(emitterInputData: List<TotpEmitterInputData>) {
        // Disposing the old subscription and stopping the emitter first keeps updates for an
        // earlier record list from mixing with the new one.
        subscription?.dispose()
        totpEmitter.stop()
        // Emitter work runs on the IO scheduler, and results are delivered on the main thread
        // before they reach the subject.
        subscription = totpEmitter
            .emit(emitterInputData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { emitTotpUpdate(it) },
                { /* ignore error */ }
            )
    }

    /**
     * Stops only the emitter. The subscription stays held until cancelSubscription or the next
     * startEmitting disposes it.
     */
    fun stopEmitting() {
        totpEmitter.stop()
    }

    fun observeUpdates(): Observable<ObservedTotp> {
        return updates
    }

    fun setRecords(records: List<RecordTwoFactorCode>) {
        codesResult = mapToCodesResult(records)

        codesResult?.let {
            val inputData = getSortedTotpEmitterInputDataList(it)
            startEmitting(inputData)
        }
    }

    fun cancelSubscription() {
        subscription?.dispose()
        stopEmitting()
    }

    private fun emitTotpUpdate(totp: ObservedTotp) {
        // Locking on the subject serializes onNext calls, because a subject must not receive them
        // concurrently.
        synchronized(updates) {
            updates.onNext(totp)
        }
    }

    private fun mapToCodesResult(records: List<RecordTwoFactorCode>): GetRecordTwoFactorCodesResult {
        return twoFactorCodesMapper.mapRecordsToResult(records)
    }

    private fun getSortedTotpEmitterInputDataList(
        twoFactorCodesResult: GetRecordTwoFactorCodesResult,
    ): List<TotpEmitterInputData> {
        // Records whose OTP URI fails to parse are dropped, and the rest are ordered by lowercase
        // title in the given locale. For example, "Zoom", "apple" and "Bank" come out as apple,
        // Bank, Zoom.
        return twoFactorCodesResult.recordTwoFactorCodes.mapNotNull(::toTotpEmitterInputData)
            .sortedBy { it.recordTitle.lowercase(locale) }
    }

    private fun toTotpEmitterInputData(recordTwoFactorCode: RecordTwoFactorCode): TotpEmitterInputData? {
        val recordTotp = recordTotpHelper.toRecordTotp(recordTwoFactorCode.totpExtraJson)
        val result = recordTotpHelper.parseOtpUri(recordTotp)
        return if (result is OtpUriParser.OtpUriParserResult.Success) {
            buildTotpEmitterInputData(recordTotp, result, recordTwoFactorCode)
        } else {
            null
        }
    }

    private fun buildTotpEmitterInputData(
        recordTotp: RecordTotp,
        parseResult: OtpUriParser.OtpUriParserResult.Success,
        recordTwoFactorCode: RecordTwoFactorCode,
    ): TotpEmitterInputData {
        // The arguments are positional, so their order must follow the TotpEmitterInputData
        // constructor.
        return TotpEmitterInputData(
            parseResult.secret,
            parseResult.digits,
            parseResult.algorithm,
            parseResult.period,
            recordTotp.id,
            recordTwoFactorCode.recordTitle,
            recordTwoFactorCode.recordUid
        )
    }

    companion object {
        private val LOG_TAG = VaultTwoFactorCodesHelper::class.java.simpleName

        const val MAX_CONCURRENT = 8
    }
}
