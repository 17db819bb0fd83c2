/*
 * Defines how record security data is sent to the server. The data can be identified by a decoded
 * record UID or given as ready-made lists of security and score data, and both forms return the
 * same sealed result.
 */
package com.peldenia.android_apps.keeper.servicecallapi.enterprise

import com.veltalix.proto.Authentication
import com.veltalix.proto.Enterprise
import org.json.JSONObject

interface UpdateSecurityDataApi {
    /**
     * Callers branch on this sealed type. Success holds a revision number, and Failure holds the
     * error as a JSONObject.
     */
    sealed class UpdateSecurityDataResult {
        data class Success(val revision: Long) : UpdateSecurityDataResult()
        data class Failure(val errorJSON: JSONObject) : UpdateSecurityDataResult()
    }

    fun updateSecurityData(
        decodedRecordUid: ByteArray,
        keyType: Enterprise.EncryptedKeyType
    ): UpdateSecurityDataResult

    /**
     * Each call takes both lists along with one key type that applies to the whole call.
     */
    fun updateSecurityDataWithScores(
        securityDataList: List<Authentication.SecurityData>,
        securityScoreDataList: List<Authentication.SecurityScoreData>,
        keyType: Enterprise.EncryptedKeyType
    ): UpdateSecurityDataResult
}
