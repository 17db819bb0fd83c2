/*
 * Turns stored records into two-factor code entries in two stages. The first maps records to
 * RecordTotpData and drops those without a TOTP. The second wraps RecordTotpData in the domain
 * result. toGetRecordTwoFactorCodesResultFromRecords chains both stages for callers that hold raw
 * records.
 */
package com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.data

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.totp.RecordTotpHelper
import com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.domain.GetRecordTwoFactorCodesResult
import com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.domain.RecordTwoFactorCode
import javax.inject.Inject

class TwoFactorCodesMapper @Inject constructor(
    private val recordTotpHelper: RecordTotpHelper
) {
    fun toGetRecordTwoFactorCodesResultFromRecords(records: List<Record>): GetRecordTwoFactorCodesResult {
        return toGetRecordTwoFactorCodesResult(toRecordTotpData(records))
    }

    fun toGetRecordTwoFactorCodesResult(recordTotpData: List<RecordTotpData>): GetRecordTwoFactorCodesResult {
        return GetRecordTwoFactorCodesResult(toRecordTwoFactorCodes(recordTotpData))
    }

    private fun toRecordTwoFactorCodes(recordTotpData: List<RecordTotpData>): List<RecordTwoFactorCode> {
        // Copies the fields one to one and keeps the input order. An empty list gives a result
        // with no codes.
        return recordTotpData.map {
            RecordTwoFactorCode(
                recordUid = it.recordUid,
                recordTitle = it.recordTitle,
                totpExtraJson = it.totpExtraJson
            )
        }
    }

    // Records without a TOTP are skipped.
    fun toRecordTotpData(records: List<Record>): List<RecordTotpData> {
        // mapNotNull drops each record for which extractRecordTotp returns null. For the rest,
        // uid!! throws NullPointerException if uid is null, and totpExtraJson takes the TOTP's
        // originalJson.
        return records.mapNotNull { record ->
            recordTotpHelper.extractRecordTotp(record)?.let { totp ->
                RecordTotpData(
                    recordUid = record.uid!!,
                    recordTitle = record.title,
                    totpExtraJson = totp.originalJson
                )
            }
        }
    }
}
