/*
 * Maps records to a GetRecordTwoFactorCodesResult in two steps. Records are first reduced to
 * RecordTotpData, keeping only those for which RecordTotpHelper finds TOTP data. Each entry is
 * then copied field for field into a RecordTwoFactorCode, keeping input order.
 */
package com.peldenia.android_apps.keeper.common.twoFactor.twofactorcodes.data

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.totp.RecordTotpHelper
import com.peldenia.android_apps.keeper.common.twoFactor.twofactorcodes.domain.GetRecordTwoFactorCodesResult
import com.peldenia.android_apps.keeper.common.twoFactor.twofactorcodes.domain.RecordTwoFactorCode

class TwoFactorCodesMapper(private val recordTotpHelper: RecordTotpHelper) {

    fun toResult(recordTotpData: List<RecordTotpData>): GetRecordTwoFactorCodesResult =
        GetRecordTwoFactorCodesResult(recordTwoFactorCodes = recordTotpData.toTwoFactorCodes())

    fun mapRecordsToResult(records: List<Record>): GetRecordTwoFactorCodesResult {
        return toResult(records.toRecordTotpData())
    }

    /**
     * Records with no TOTP extra are dropped. A record that has TOTP data but a null uid throws on
     * the !!. The extension is a member so it can use recordTotpHelper, and it is callable only
     * within a mapper's scope.
     */
    fun List<Record>.toRecordTotpData(): List<RecordTotpData> =
        mapNotNull { record ->
            recordTotpHelper.extractRecordTotp(record)?.let { totpExtra ->
                RecordTotpData(
                    recordUid = record.uid!!,
                    recordTitle = record.title,
                    totpExtraJson = totpExtra.originalJson
                )
            }
        }

    /**
     * One code per entry, in the same order; an empty list gives an empty result.
     */
    fun List<RecordTotpData>.toTwoFactorCodes(): List<RecordTwoFactorCode> = map {
        RecordTwoFactorCode(
            recordUid = it.recordUid,
            recordTitle = it.recordTitle,
            totpExtraJson = it.totpExtraJson
        )
    }
}
