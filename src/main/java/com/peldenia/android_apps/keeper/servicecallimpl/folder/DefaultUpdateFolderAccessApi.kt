/*
 * Sends one batch of folder access changes to FOLDERS_ACCESS_UPDATE_V3 and reports which entries
 * the server did not apply. Adds, updates and removes each pass through toFolderAccessData into
 * their own request list, so a single call can mix all three. A REST failure becomes ApiFailure,
 * while any parsed reply becomes ApiSuccess listing only the results whose status is not SUCCESS.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.folder

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi.RestResponse
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.folder.UpdateFolderAccessApi
import com.peldenia.android_apps.keeper.utils.extensions.base64UrlToBytes
import com.peldenia.android_apps.keeper.utils.extensions.bytesToBase64Url
import com.google.protobuf.ByteString
import com.veltalix.proto.Folder
import errors.InternalErrors

class DefaultUpdateFolderAccessApi(
    private val restApi: KeeperRestApi
) : UpdateFolderAccessApi {

    override fun updateFolderAccess(
        params: UpdateFolderAccessApi.UpdateFolderAccessRequest
    ): UpdateFolderAccessApi.UpdateFolderAccessResult {
        val request = Folder.FolderAccessRequest.newBuilder()
            .addAllFolderAccessAdds(params.adds.map { toFolderAccessData(it) })
            .addAllFolderAccessUpdates(params.updates.map { toFolderAccessData(it) })
            .addAllFolderAccessRemoves(params.removes.map { toFolderAccessData(it) })
            .build()

        return when (
            val restResponse = restApi.post(request.toByteArray(), RestEndpoint.FOLDERS_ACCESS_UPDATE_V3)
        ) {
            is RestResponse.Failure -> UpdateFolderAccessApi.UpdateFolderAccessResult.ApiFailure(restResponse.error)
            is RestResponse.Success -> {
                val response = Folder.FolderAccessResponse.parseFrom(restResponse.data)

                // An empty list means no result had a non-SUCCESS status, which includes a reply
                // with no results at all. For example, three results with one non-SUCCESS status
                // give a one-element list. Folder uids are turned back into base64url strings, and
                // empty messages become null.
                val entryFailures = response.folderAccessResultsList
                    .filter { it.status != Folder.FolderModifyStatus.SUCCESS }
                    .map {
                        UpdateFolderAccessApi.EntryFailure(
                            folderUid = it.folderUid.bytesToBase64Url(),
                            status = it.status,
                            message = it.message.takeIf(String::isNotEmpty)
                        )
                    }

                UpdateFolderAccessApi.UpdateFolderAccessResult.ApiSuccess(entryFailures)
            }
            else -> InternalErrors.fail()
        }
    }

    /**
     * Decodes the base64url folder and access-type uids to bytes. The folder key is set only when
     * encryptedFolderKey is non-null; otherwise that field stays unset in the built message.
     */
    private fun toFolderAccessData(entry: UpdateFolderAccessApi.AccessEntry): Folder.FolderAccessData {
        val folderAccessDataBuilder = Folder.FolderAccessData.newBuilder()
            .setFolderUid(ByteString.copyFrom(entry.folderUid.base64UrlToBytes()))
            .setAccessTypeUid(ByteString.copyFrom(entry.accessTypeUid.base64UrlToBytes()))
            .setAccessType(entry.accessType)
            .setAccessRoleType(entry.accessRoleType)

        entry.encryptedFolderKey?.run { folderAccessDataBuilder.folderKey = this }

        return folderAccessDataBuilder.build()
    }
}
