/*
 * Fetches the access list of one folder through GetFolderAccessApi and turns the reply into a
 * GetFolderAccessUseCase result. The request names only the given uid. On a successful call the
 * matching folder entry is picked out. A per-folder error on that entry becomes a Failure;
 * otherwise its accessors are copied field by field into use-case Accessor values. When a call
 * fails, the text comes from the error JSON, and any missing message falls back to the localized
 * unknown_error string from ResourceProvider.
 */
package com.peldenia.android_apps.keeper.folderimpl.remove

import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.folderapi.remove.GetFolderAccessUseCase
import com.peldenia.android_apps.keeper.servicecallapi.extensions.ApiExts
import com.peldenia.android_apps.keeper.servicecallapi.folder.GetFolderAccessApi
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider

internal class GetFolderAccessUseCaseImpl(
    private val folderAccessApi: GetFolderAccessApi,
    private val resourceProvider: ResourceProvider
) : GetFolderAccessUseCase {

    /**
     * Requests access for exactly this one folder. Paging is left to the server's defaults.
     */
    override fun execute(folderUid: String): GetFolderAccessUseCase.UseCaseResult {
        val request = GetFolderAccessApi.GetFolderAccessRequest(
            folderUids = listOf(folderUid),
            pageSize = null,
            continuationTokenLastModified = null
        )
        return when (val result = folderAccessApi.getFolderAccess(request)) {
            is GetFolderAccessApi.GetFolderAccessResult.ApiSuccess -> {
                // The reply may list several folders, so only the entry whose uid equals the
                // requested one is used, and the first such entry wins if a uid repeats.
                val folderResult = result.folderResults.firstOrNull { it.folderUid == folderUid }
                // A reply with no entry for this folder counts as a folder with no accessors, not
                // as an error.
                if (folderResult == null) {
                    return GetFolderAccessUseCase.UseCaseResult.Success(emptyList())
                }
                // A per-folder error takes priority over any accessors sent with it, and a null
                // error message becomes unknown_error.
                val error = folderResult.error
                if (error != null) {
                    return GetFolderAccessUseCase.UseCaseResult.Failure(
                        error.message ?: resourceProvider.getString(R.string.unknown_error)
                    )
                }
                val accessors = folderResult.accessors.map { apiAccessor ->
                    GetFolderAccessUseCase.Accessor(
                        accessTypeUid = apiAccessor.accessTypeUid,
                        accessType = apiAccessor.accessType,
                        accessRoleType = apiAccessor.accessRoleType,
                        inherited = apiAccessor.inherited
                    )
                }
                GetFolderAccessUseCase.UseCaseResult.Success(accessors)
            }

            is GetFolderAccessApi.GetFolderAccessResult.ApiFailure -> {
                // An empty message from the error JSON is replaced by the unknown_error text.
                val message = ApiExts.errorMessage(result.errorJson)
                    .ifEmpty { resourceProvider.getString(R.string.unknown_error) }
                GetFolderAccessUseCase.UseCaseResult.Failure(message)
            }
        }
    }
}
