/*
 * Turns typed record-share requests into a single protobuf share-records call, then maps the reply
 * back into typed per-user results. Each of the four public methods hands its list to sendUpdate.
 * sendUpdate builds the request, executes it against SHARE_RECORDS through the injected
 * KeeperRestApi, and parses the answer. buildUpdateRequest converts each item with
 * buildSharedRecord and files it into the request's add, remove or update list, where updates and
 * ownership transfers share the update list. parseResponse either wraps the error as JSON or
 * flattens the three status lists into one result list, translating each status string through
 * toResponseStatus.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.recordshareupdate

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.recordshareupdate.RecordShareUpdateApi
import com.peldenia.android_apps.keeper.utils.extensions.decodeString
import com.peldenia.android_apps.keeper.utils.extensions.encodeBytes
import com.veltalix.proto.Records
import org.json.JSONObject

class DefaultRecordShareUpdateApi(private val restApi: KeeperRestApi) : RecordShareUpdateApi {
    override fun addShareUsers(newShareUsers: List<RecordShareUpdateApi.UpdateShareUserRequest.AddNewShareUserRequest>): RecordShareUpdateApi.RecordShareUpdateApiResponse {
        return sendUpdate(newShareUsers)
    }

    override fun removeShareUsers(existingShareUsers: List<RecordShareUpdateApi.UpdateShareUserRequest.RemoveExistingShareUserRequest>): RecordShareUpdateApi.RecordShareUpdateApiResponse {
        return sendUpdate(existingShareUsers)
    }

    override fun updateShareUsers(existingShareUsers: List<RecordShareUpdateApi.UpdateShareUserRequest.UpdateExistingShareUserRequest>): RecordShareUpdateApi.RecordShareUpdateApiResponse {
        return sendUpdate(existingShareUsers)
    }

    /**
     * An ownership transfer goes into the same update list as a permission update; only the
     * transfer flag set in buildSharedRecord tells the two apart.
     */
    override fun transferShareUserOwnership(existingShareUsers: List<RecordShareUpdateApi.UpdateShareUserRequest.GiveExistingShareUserOwnershipRequest>): RecordShareUpdateApi.RecordShareUpdateApiResponse {
        return sendUpdate(existingShareUsers)
    }

    private fun buildUpdateRequest(shareRecordUpdates: List<RecordShareUpdateApi.UpdateShareUserRequest>): Records.RecordShareUpdateRequest {
        @Suppress("UnstableApiUsage")
        return Records.RecordShareUpdateRequest.newBuilder().apply {
            // Items keep their input order within each of the three lists, and all of them travel
            // in one request; an empty input list still sends a request with no entries.
            shareRecordUpdates.forEach { request ->
                val record = buildSharedRecord(request)
                when (request) {
                    is RecordShareUpdateApi.UpdateShareUserRequest.AddNewShareUserRequest -> addAddSharedRecord(record)
                    is RecordShareUpdateApi.UpdateShareUserRequest.RemoveExistingShareUserRequest -> addRemoveSharedRecord(record)
                    is RecordShareUpdateApi.UpdateShareUserRequest.UpdateExistingShareUserRequest,
                    is RecordShareUpdateApi.UpdateShareUserRequest.GiveExistingShareUserOwnershipRequest -> addUpdateSharedRecord(record)
                }
            }
        }.build()
    }

    /**
     * Fills only the fields each request kind carries: adds send the encrypted record key, the ECC
     * flag, both permissions and the transfer flag; permission updates send edit and share;
     * removals send just the user and record; ownership transfers send the transfer flag.
     */
    private fun buildSharedRecord(shareUpdate: RecordShareUpdateApi.UpdateShareUserRequest): Records.SharedRecord {
        @Suppress("UnstableApiUsage")
        return Records.SharedRecord.newBuilder().apply {
            when (shareUpdate) {
                is RecordShareUpdateApi.UpdateShareUserRequest.AddNewShareUserRequest -> {
                    setToUsername(shareUpdate.userName.trim().lowercase())
                    setUseEccKey(shareUpdate.useECC)
                    // The record key and record UID arrive as strings and decodeString turns them
                    // into bytes; parseResponse turns the returned UIDs back into strings with
                    // encodeBytes.
                    setRecordKey(decodeString(shareUpdate.encryptedRecordKey))
                    setRecordUid(decodeString(shareUpdate.recordUid))
                    setEditable(shareUpdate.canEdit)
                    setShareable(shareUpdate.canShare)
                    setTransfer(shareUpdate.transfer)
                    build()
                }
                is RecordShareUpdateApi.UpdateShareUserRequest.UpdateExistingShareUserRequest -> {
                    setToUsername(shareUpdate.userName.trim().lowercase())
                    setRecordUid(decodeString(shareUpdate.recordUid))
                    setEditable(shareUpdate.canEdit)
                    setShareable(shareUpdate.canShare)
                    build()
                }
                is RecordShareUpdateApi.UpdateShareUserRequest.RemoveExistingShareUserRequest -> {
                    setToUsername(shareUpdate.userName.trim().lowercase())
                    setRecordUid(decodeString(shareUpdate.recordUid))
                    build()
                }
                is RecordShareUpdateApi.UpdateShareUserRequest.GiveExistingShareUserOwnershipRequest -> {
                    setToUsername(shareUpdate.userName.trim().lowercase())
                    setRecordUid(decodeString(shareUpdate.recordUid))
                    setTransfer(shareUpdate.transfer)
                    build()
                }
            }
        }.build()
    }

    private fun sendUpdate(shareRecordUpdates: List<RecordShareUpdateApi.UpdateShareUserRequest>): RecordShareUpdateApi.RecordShareUpdateApiResponse {
        val request = buildUpdateRequest(shareRecordUpdates)
        return parseResponse(restApi.execute(request.toByteArray(), RestEndpoint.SHARE_RECORDS))
    }

    private fun parseResponse(response: KeeperRestApi.RestResponse): RecordShareUpdateApi.RecordShareUpdateApiResponse {
        // A failure's error is rendered with toString and parsed as JSON; JSONObject throws
        // JSONException if that text is not a JSON object.
        return when (response) {
            is KeeperRestApi.RestResponse.Failure -> RecordShareUpdateApi.RecordShareUpdateApiResponse.Failure(JSONObject(response.error.toString()))
            is KeeperRestApi.RestResponse.Success -> {
                Records.RecordShareUpdateResponse.parseFrom(response.body).run {
                    // Results come back grouped rather than in request order: all add statuses
                    // first, then updates including ownership transfers, then removals. A result's
                    // position therefore need not match its request's position, and the record UID
                    // and username identify which request it answers.
                    val responses = (addSharedRecordStatusList + updateSharedRecordStatusList + removeSharedRecordStatusList).map {
                        RecordShareUpdateApi.UpdateShareUserResponse(encodeBytes(it.recordUid.toByteArray()), it.username, it.message, toResponseStatus(it.status))
                    }
                    RecordShareUpdateApi.RecordShareUpdateApiResponse.Success(responses)
                }
            }
        }
    }

    /**
     * Matching is exact and case-sensitive, so any status not listed here, including an unknown or
     * differently cased value, becomes UnexpectedError instead of throwing.
     */
    private fun toResponseStatus(statusString: String): RecordShareUpdateApi.UpdateShareUserResponseStatus {
        return when (statusString) {
            "success" -> RecordShareUpdateApi.UpdateShareUserResponseStatus.Success
            "share_restricted" -> RecordShareUpdateApi.UpdateShareUserResponseStatus.ShareRestricted
            "user_not_found" -> RecordShareUpdateApi.UpdateShareUserResponseStatus.UserNotFound
            "invalid_email" -> RecordShareUpdateApi.UpdateShareUserResponseStatus.InvalidEmail
            "sharing_restrict_manage_tla" -> RecordShareUpdateApi.UpdateShareUserResponseStatus.SharingRestrictManageTla
            "access_denied" -> RecordShareUpdateApi.UpdateShareUserResponseStatus.AccessDenied
            "share_record_with_attachment_restricted" -> RecordShareUpdateApi.UpdateShareUserResponseStatus.ShareRecordWithAttachmentRestricted
            "restricted_incoming" -> RecordShareUpdateApi.UpdateShareUserResponseStatus.RestrictedIncoming
            "too_many_objects_specified" -> RecordShareUpdateApi.UpdateShareUserResponseStatus.TooManyObjectsSpecified
            "not_allowed_to_share" -> RecordShareUpdateApi.UpdateShareUserResponseStatus.NotAllowedToShare
            "not_allowed_to_set_permission" -> RecordShareUpdateApi.UpdateShareUserResponseStatus.NotAllowedToSetPermission
            "already_shared" -> RecordShareUpdateApi.UpdateShareUserResponseStatus.AlreadyShared
            "pending_accept" -> RecordShareUpdateApi.UpdateShareUserResponseStatus.PendingAccept
            else -> RecordShareUpdateApi.UpdateShareUserResponseStatus.UnexpectedError
        }
    }
}
