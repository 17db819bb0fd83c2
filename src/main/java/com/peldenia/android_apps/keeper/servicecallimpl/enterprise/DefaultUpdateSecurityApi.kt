/*
 * Sends security data and security score entries to the breach-watch update endpoint as one
 * protobuf request, and turns the reply into a result that carries the returned revision.
 * updateSecurityData builds one SecurityData and one SecurityScoreData that hold only the record
 * uid. updateSingleSecurityData wraps them in one-element lists and passes them to
 * updateSecurityDataWithScores. That method builds the request with buildSecurityDataRequest and
 * sends it with sendSecurityDataRequest. A Failure response passes its error through unchanged,
 * while a Success body is read as a RevisionResponse.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.enterprise

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.enterprise.UpdateSecurityDataApi
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication
import com.veltalix.proto.Enterprise

class DefaultUpdateSecurityApi(private val restApi: KeeperRestApi) : UpdateSecurityDataApi {

    /**
     * encryptedData keeps its null default in both builders, so each entry names the record by uid
     * and leaves its data field unset.
     */
    override fun updateSecurityData(
        decodedRecordUid: ByteArray,
        keyType: Enterprise.EncryptedKeyType
    ) =
        updateSingleSecurityData(
            buildSecurityData(decodedRecordUid = decodedRecordUid),
            buildSecurityScoreData(decodedRecordUid = decodedRecordUid),
            keyType
        )

    override fun updateSecurityDataWithScores(
        securityDataList: List<Authentication.SecurityData>,
        securityScoreDataList: List<Authentication.SecurityScoreData>,
        keyType: Enterprise.EncryptedKeyType
    ): UpdateSecurityDataApi.UpdateSecurityDataResult {

        // The two lists go into separate repeated fields, and nothing here pairs them by index or
        // checks that their lengths match.
        val securityDataRequest = buildSecurityDataRequest(
            securityDataList, securityScoreDataList, keyType
        )

        return sendSecurityDataRequest(securityDataRequest)
    }

    /**
     * The encryption type is sent as the enum's proto number (keyType.number), not as its name or
     * ordinal.
     */
    fun buildSecurityDataRequest(
        securityData: List<Authentication.SecurityData>,
        securityScoreData: List<Authentication.SecurityScoreData>,
        keyType: Enterprise.EncryptedKeyType
    ): Authentication.SecurityDataRequest =
        Authentication.SecurityDataRequest.newBuilder()
            .setEncryptionType(keyType.number)
            .addAllRecordSecurityData(securityData)
            .addAllRecordSecurityScoreData(securityScoreData)
            .build()

    /**
     * parseRevision runs inside the Success branch, so a body that is not a valid RevisionResponse
     * throws InvalidProtocolBufferException out of this method instead of producing a Failure.
     */
    fun sendSecurityDataRequest(
        securityDataRequest: Authentication.SecurityDataRequest
    ): UpdateSecurityDataApi.UpdateSecurityDataResult =
        when (val response = restApi.execute(
            securityDataRequest.toByteArray(),
            endpoint = RestEndpoint.BREACH_WATCH_UPDATE_SECURITY_DATA
        )) {

            is KeeperRestApi.RestResponse.Success ->
                UpdateSecurityDataApi.UpdateSecurityDataResult.Success(
                    revision = parseRevision(response.body)
                )

            is KeeperRestApi.RestResponse.Failure ->
                UpdateSecurityDataApi.UpdateSecurityDataResult.Failure(response.error)
        }

    /**
     * An empty body parses as a message with every field at its default, so the revision comes out
     * as 0.
     */
    fun parseRevision(updateSecurityDataResponse: ByteArray): Long =
        Authentication.RevisionResponse.parseFrom(updateSecurityDataResponse).revision

    fun updateSingleSecurityData(
        securityData: Authentication.SecurityData,
        securityScoreData: Authentication.SecurityScoreData,
        keyType: Enterprise.EncryptedKeyType
    ) =
        updateSecurityDataWithScores(
            listOf(securityData),
            listOf(securityScoreData),
            keyType
        )

    fun buildSecurityData(
        encryptedData: ByteArray? = null,
        decodedRecordUid: ByteArray? = null
    ): Authentication.SecurityData =
        Authentication.SecurityData.newBuilder().apply {
            // Each field is set only when its argument is non-null, and an unset bytes field reads
            // back as empty. ByteString.copyFrom copies the array, so later changes to the
            // caller's array do not reach the message.
            encryptedData?.let { setData(ByteString.copyFrom(it)) }
            decodedRecordUid?.let { setUid(ByteString.copyFrom(it)) }
        }.build()

    fun buildSecurityScoreData(
        encryptedData: ByteArray? = null,
        decodedRecordUid: ByteArray? = null
    ): Authentication.SecurityScoreData =
        Authentication.SecurityScoreData.newBuilder().apply {
            // This follows buildSecurityData field for field; with both arguments null the result
            // is an empty SecurityScoreData.
            encryptedData?.let { setData(ByteString.copyFrom(it)) }
            decodedRecordUid?.let { setUid(ByteString.copyFrom(it)) }
        }.build()
}
