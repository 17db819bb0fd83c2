/*
 * Sends one batched sharing change for records. updateRecordSharing converts the create, update
 * and revoke entries, whose UIDs are strings, into Permissions messages with byte UIDs, posts a
 * single Request to the RECORDS_SHARE_V3 endpoint, and maps the reply's per-entry statuses back to
 * EntryStatus with string UIDs. Creates and updates share toPermissions and carry the entry's role
 * and optional record key, while revokes go through toRevokePermissions with no key. The class
 * keeps no state besides restApi.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.record

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi.RestResponse
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.record.UpdateRecordSharingApi
import com.peldenia.android_apps.keeper.servicecallapi.record.UpdateRecordSharingApi.EntryStatus
import com.peldenia.android_apps.keeper.servicecallapi.record.UpdateRecordSharingApi.RevokeEntry
import com.peldenia.android_apps.keeper.servicecallapi.record.UpdateRecordSharingApi.SharingEntry
import com.peldenia.android_apps.keeper.servicecallapi.record.UpdateRecordSharingApi.UpdateRecordSharingRequest
import com.peldenia.android_apps.keeper.servicecallapi.record.UpdateRecordSharingApi.UpdateRecordSharingResult
import com.peldenia.android_apps.keeper.utils.extensions.uidBytesToString
import com.peldenia.android_apps.keeper.utils.extensions.uidStringToBytes
import com.google.protobuf.ByteString
import com.veltalix.proto.Folder
import com.veltalix.proto.api.record.v3.sharing.Permissions
import com.veltalix.proto.api.record.v3.sharing.Request
import com.veltalix.proto.api.record.v3.sharing.Response
import com.veltalix.proto.api.record.v3.sharing.Status

class DefaultUpdateRecordSharingApi(private val restApi: KeeperRestApi) : UpdateRecordSharingApi {

    /**
     * Unlike record removal there is no empty check, so with all three lists empty an empty
     * Request is still posted.
     */
    override fun updateRecordSharing(params: UpdateRecordSharingRequest): UpdateRecordSharingResult {
        val request = Request.newBuilder()
            .addAllCreateSharingPermissions(params.creates.map(::toPermissions))
            .addAllUpdateSharingPermissions(params.updates.map(::toPermissions))
            .addAllRevokeSharingPermissions(params.revokes.map(::toRevokePermissions))
            .build()
        // A RestResponse.Failure has no per-entry statuses; only the error JSON is passed on.
        return when (val response = restApi.post(request.toByteArray(), RestEndpoint.RECORDS_SHARE_V3)) {
            is RestResponse.Success -> {
                val data = Response.parseFrom(response.data)
                // Statuses stay grouped by the server's created, updated and revoked lists,
                // matching the three ApiSuccess arguments by position.
                UpdateRecordSharingResult.ApiSuccess(
                    data.createdSharingStatusList.map(::toEntryStatus),
                    data.updatedSharingStatusList.map(::toEntryStatus),
                    data.revokedSharingStatusList.map(::toEntryStatus)
                )
            }
            is RestResponse.Failure -> UpdateRecordSharingResult.ApiFailure(response.error)
        }
    }

    /**
     * An empty server message, which is the proto default, becomes null, while both UIDs are
     * converted back from bytes to strings.
     */
    private fun toEntryStatus(status: Status): EntryStatus =
        EntryStatus(
            recordUid = status.recordUid.uidBytesToString(),
            recipientUid = status.recipientUid.uidBytesToString(),
            status = status.status,
            message = status.message.takeIf { it.isNotEmpty() }
        )

    /**
     * Access type is always AT_USER and only the role comes from the entry, so an entry with
     * accessRoleType VIEWER yields rules of AT_USER plus VIEWER.
     */
    private fun toPermissions(request: SharingEntry): Permissions = Permissions.newBuilder()
        .setRecipientUid(ByteString.copyFrom(request.recipientUid.uidStringToBytes()))
        .setRecordUid(ByteString.copyFrom(request.recordUid.uidStringToBytes()))
        .setRules(
            Folder.RecordAccessData.newBuilder()
                .setAccessType(Folder.AccessType.AT_USER)
                .setAccessRoleType(request.accessRoleType)
                .build()
        )
        .apply {
            // A null recordKey leaves the field unset, but useEccKey is always set on the builder,
            // including when it is false.
            request.recordKey?.let { setRecordKey(ByteString.copyFrom(it)) }
            setUseEccKey(request.useEccKey)
        }
        .build()

    /**
     * Revokes reuse the Permissions message with no record key and a fixed VIEWER role, whatever
     * role the recipient currently holds.
     */
    private fun toRevokePermissions(revoke: RevokeEntry): Permissions = Permissions.newBuilder()
        .setRecipientUid(ByteString.copyFrom(revoke.recipientUid.uidStringToBytes()))
        .setRecordUid(ByteString.copyFrom(revoke.recordUid.uidStringToBytes()))
        .setRules(
            Folder.RecordAccessData.newBuilder()
                .setAccessType(Folder.AccessType.AT_USER)
                .setAccessRoleType(Folder.AccessRoleType.VIEWER)
                .build()
        )
        .build()
}
