/*
 * Sends a batch of folder access changes (adds, updates and removes) through UpdateFolderAccessApi
 * and reduces the reply to a single success or failure. Each use-case AccessEntry is copied into
 * the API's AccessEntry by the private toApiAccessEntry extension. On a successful call, any
 * per-entry failure turns the whole result into a Failure. When a call fails, the text comes from
 * the error JSON, with unknown_error as the fallback.
 */
package com.peldenia.android_apps.keeper.folderimpl.remove

import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.folderapi.remove.UpdateFolderAccessUseCase
import com.peldenia.android_apps.keeper.servicecallapi.extensions.ApiExts
import com.peldenia.android_apps.keeper.servicecallapi.folder.UpdateFolderAccessApi
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider

internal class UpdateFolderAccessUseCaseImpl(
    private val folderAccessApi: UpdateFolderAccessApi,
    private val resourceProvider: ResourceProvider
) : UpdateFolderAccessUseCase {

    override fun execute(request: UpdateFolderAccessUseCase.Request): UpdateFolderAccessUseCase.UseCaseResult {
        val apiRequest = UpdateFolderAccessApi.UpdateFolderAccessRequest(
            adds = request.adds.map { it.toApiAccessEntry() },
            updates = request.updates.map { it.toApiAccessEntry() },
            removes = request.removes.map { it.toApiAccessEntry() }
        )
        return when (val result = folderAccessApi.updateFolderAccess(apiRequest)) {
            is UpdateFolderAccessApi.UpdateFolderAccessResult.ApiSuccess -> {
                // Only the first entry failure is reported. For example, failures with messages
                // "A" and "B" give Failure("A"), and a null message there becomes unknown_error.
                if (result.entryFailures.isNotEmpty()) {
                    UpdateFolderAccessUseCase.UseCaseResult.Failure(
                        result.entryFailures.first().message ?: resourceProvider.getString(R.string.unknown_error)
                    )
                } else {
                    // Success carries no data, so the caller cannot tell from it which entries the
                    // server applied.
                    UpdateFolderAccessUseCase.UseCaseResult.Success
                }
            }

            is UpdateFolderAccessApi.UpdateFolderAccessResult.ApiFailure -> {
                // An empty message from the error JSON is replaced by the localized unknown_error
                // text.
                val message = ApiExts.errorMessage(result.errorJson)
                    .ifEmpty { resourceProvider.getString(R.string.unknown_error) }
                UpdateFolderAccessUseCase.UseCaseResult.Failure(message)
            }
        }
    }

    /**
     * The fields map one to one, so a field added to the use-case entry is not sent unless it is
     * also copied here.
     */
    private fun UpdateFolderAccessUseCase.AccessEntry.toApiAccessEntry(): UpdateFolderAccessApi.AccessEntry {
        return UpdateFolderAccessApi.AccessEntry(
            folderUid = folderUid,
            accessTypeUid = accessTypeUid,
            accessType = accessType,
            accessRoleType = accessRoleType,
            encryptedFolderKey = encryptedFolderKey
        )
    }
}
