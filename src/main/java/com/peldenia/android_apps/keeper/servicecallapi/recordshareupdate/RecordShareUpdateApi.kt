/*
 * Declares the contract for changing who a record is shared with, in four list-taking calls: add,
 * remove, update permissions, and transfer ownership. Each call accepts only its own subtype of
 * the sealed `UpdateShareUserRequest`, so the compiler rejects mixed lists. Every call returns the
 * sealed `RecordShareUpdateApiResponse`, which is either per-user statuses or one error JSON. Each
 * status pairs a record uid and user name with a message and one object from a fixed set of
 * outcome objects.
 */
package com.peldenia.android_apps.keeper.servicecallapi.recordshareupdate

import org.json.JSONObject

interface RecordShareUpdateApi {

    /**
     * Only add requests carry a record key and the `useECC` flag, so callers must have those
     * values ready before calling this one.
     */
    fun addShareUsers(
        newShareUsers: List<UpdateShareUserRequest.AddNewShareUserRequest>
    ): RecordShareUpdateApiResponse
    fun removeShareUsers(
        existingShareUsers: List<UpdateShareUserRequest.RemoveExistingShareUserRequest>
    ): RecordShareUpdateApiResponse
    fun updateShareUsers(
        existingShareUsers: List<UpdateShareUserRequest.UpdateExistingShareUserRequest>
    ): RecordShareUpdateApiResponse
    /**
     * Each ownership request carries its own `transfer` flag, so one list may hold both true and
     * false entries.
     */
    fun transferShareUserOwnership(
        existingShareUsers: List<UpdateShareUserRequest.GiveExistingShareUserOwnershipRequest>
    ): RecordShareUpdateApiResponse

    /**
     * Callers must match both subtypes. Because the hierarchy is sealed, a `when` over it is
     * exhaustive with no else branch.
     */
    sealed class RecordShareUpdateApiResponse {
        data class Success(val statusObjects: List<UpdateShareUserResponse>) : RecordShareUpdateApiResponse()
        /**
         * Failure holds only the error JSON and no per-user statuses, so callers learn nothing
         * here about which users succeeded.
         */
        data class Failure(val errorJson: JSONObject): RecordShareUpdateApiResponse()

    }

    /**
     * All four subtypes name a user and a record uid. They differ only in the permission and
     * transfer flags they carry.
     */
    sealed class UpdateShareUserRequest {
        data class GiveExistingShareUserOwnershipRequest(
            val userName: String,
            val recordUid: String,
            val transfer: Boolean,
        ) : UpdateShareUserRequest()

        data class AddNewShareUserRequest(
            val userName: String,
            val encryptedRecordKey: String,
            val useECC: Boolean,
            val recordUid: String,
            val canEdit: Boolean,
            val canShare: Boolean,
            val transfer: Boolean,
        ) : UpdateShareUserRequest()

        data class UpdateExistingShareUserRequest(
            val userName: String,
            val recordUid: String,
            val canEdit: Boolean,
            val canShare: Boolean,
        ) : UpdateShareUserRequest()

        data class RemoveExistingShareUserRequest(
            val userName: String,
            val recordUid: String,
        ) : UpdateShareUserRequest()
    }

    /**
     * Because this is sealed, adding an outcome object makes every exhaustive `when` over it fail
     * to compile until the new case is handled.
     */
    sealed class UpdateShareUserResponseStatus {
        data object Success : UpdateShareUserResponseStatus() {
            /**
             * Each override in this class returns exactly the object's simple name, so printing
             * any status yields that bare name.
             */
            override fun toString(): String = "Success"
        }
        data object PendingAccept : UpdateShareUserResponseStatus() {
            override fun toString(): String = "PendingAccept"
        }
        data object AlreadyShared : UpdateShareUserResponseStatus() {
            override fun toString(): String = "AlreadyShared"
        }
        data object InvalidEmail : UpdateShareUserResponseStatus() {
            override fun toString(): String = "InvalidEmail"
        }
        data object TooManyObjectsSpecified : UpdateShareUserResponseStatus() {
            override fun toString(): String = "TooManyObjectsSpecified"
        }
        data object RestrictedIncoming : UpdateShareUserResponseStatus() {
            override fun toString(): String = "RestrictedIncoming"
        }
        data object ShareRestricted : UpdateShareUserResponseStatus() {
            override fun toString(): String = "ShareRestricted"
        }
        data object NotAllowedToShare : UpdateShareUserResponseStatus() {
            override fun toString(): String = "NotAllowedToShare"
        }
        data object UnexpectedError : UpdateShareUserResponseStatus() {
            override fun toString(): String = "UnexpectedError"
        }
        data object NotAllowedToSetPermission : UpdateShareUserResponseStatus() {
            override fun toString(): String = "NotAllowedToSetPermission"
        }
        data object SharingRestrictManageTla : UpdateShareUserResponseStatus() {
            override fun toString(): String = "SharingRestrictManageTla"
        }
        data object UserNotFound : UpdateShareUserResponseStatus() {
            override fun toString(): String = "UserNotFound"
        }
        data object AccessDenied : UpdateShareUserResponseStatus() {
            override fun toString(): String = "AccessDenied"
        }
        data object ShareRecordWithAttachmentRestricted : UpdateShareUserResponseStatus() {
            override fun toString(): String = "ShareRecordWithAttachmentRestricted"
        }
    }

    /**
     * `status` holds the typed outcome, and `message` is a separate free-text string.
     */
    data class UpdateShareUserResponse(
        val recordUid: String,
        val userName: String,
        val message: String,
        val status: UpdateShareUserResponseStatus,
    )
}
