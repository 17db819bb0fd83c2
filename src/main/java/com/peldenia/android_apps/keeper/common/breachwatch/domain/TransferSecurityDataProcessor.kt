/*
 * Uploads a record's encrypted security data on the IO context. On success it flags a full sync as
 * required and saves the record's security data under the returned revision. The key type that is
 * sent depends on whether the account is EC-only, and a failure result is ignored.
 */
package com.peldenia.android_apps.keeper.common.breachwatch.domain

import android.util.Base64
import com.peldenia.android_apps.keeper.accountapi.EcOnlyAccountChecker
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.securityscore.SecurityScoreAndDataHelper
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.encryption.KeyType
import com.peldenia.android_apps.keeper.servicecallapi.enterprise.UpdateSecurityDataApi
import com.peldenia.android_apps.keeper.syncapi.SyncHandlerObject
import com.veltalix.proto.Enterprise
import kotlinx.coroutines.withContext

class TransferSecurityDataProcessor(
    private val updateSecurityDataApi: UpdateSecurityDataApi,
    private val securityScoreAndDataHelper: SecurityScoreAndDataHelper,
    private val contextProvider: CoroutineContextProvider,
    private val ecOnlyAccountChecker: EcOnlyAccountChecker
) {
    suspend fun sendTransferSecurityData(record: Record) {
        // Records without security data are skipped, so no call is made.
        val encryptedSecurityData = record.securityData ?: return
        withContext(contextProvider.io) {
            // The stored string is unpadded URL-safe Base64 with no line wraps, so it is decoded
            // with the same flags.
            val securityDataBytes = Base64.decode(encryptedSecurityData, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
            // EC-only accounts send the ECIES owner public key type, and other accounts send the
            // owner public key type.
            val encryptedKeyType = Enterprise.EncryptedKeyType.forNumber(
                if (!ecOnlyAccountChecker.isEcOnlyAccount()) KeyType.OWNER_PUBLIC_KEY.value
                else KeyType.ECIES_OWNER_PUBLIC_KEY.value
            )

            when (val apiResult = updateSecurityDataApi.updateSecurityData(securityDataBytes, encryptedKeyType)) {
                is UpdateSecurityDataApi.UpdateSecurityDataResult.Success -> {
                    // The full-sync flag is set before the record's security data is stored under
                    // the new revision.
                    SyncHandlerObject.fullSyncRequired = true
                    securityScoreAndDataHelper.saveRecordsSecurityData(listOf(record), apiResult.revision)
                }
                is UpdateSecurityDataApi.UpdateSecurityDataResult.Failure -> {}
            }
        }
    }
}
