/*
 * Sends one folder's data update to the server. It checks connectivity, confirms the folder exists
 * in the local repository, encrypts the data with the folder key, and calls the update API with a
 * one-item list. Each early stop returns its own Result case, so a caller can map every outcome to
 * a message. The local checks run first, so no encryption or network call is made when there is no
 * network or the folder is unknown.
 */
package com.peldenia.android_apps.keeper.foldersettings.domain

import com.peldenia.android_apps.keeper.common.database.room.repository.DriveFolderRepository
import com.peldenia.android_apps.keeper.encryption.EncrypterCreator
import com.peldenia.android_apps.keeper.httpapi.NetworkStatus
import com.peldenia.android_apps.keeper.servicecallapi.extensions.errorMessage
import com.peldenia.android_apps.keeper.servicecallapi.folder.FoldersUpdateV3Api

class FoldersUpdateV3Processor(
    val networkStatus: NetworkStatus,
    val driveFolderRepository: DriveFolderRepository,
    val encrypterCreator: EncrypterCreator,
    val foldersUpdateV3Api: FoldersUpdateV3Api
) {

    fun updateFolder(
        params: Params
    ): Result {
        if (!networkStatus.isNetworkAvailable()) {
            return Result.NoNetworkConnection
        }
        val hasFolder = driveFolderRepository.hasFolder(params.folderUid)
        if (!hasFolder) {
            return Result.FolderNotFound
        }
        // A null from building the request means encryption failed, and no API call is made.
        val foldersUpdateV3RequestParams = buildRequestParams(params)
            ?: return Result.UnableToCreateRequest
        return when (val resultFromApi = foldersUpdateV3Api.updateFolders(listOf(foldersUpdateV3RequestParams))) {
            is FoldersUpdateV3Api.Result.Failure -> {
                Result.ServerError(resultFromApi.error.errorMessage())
            }
            is FoldersUpdateV3Api.Result.Success -> {
                // Only the first status is inspected because the request holds a single folder. An
                // empty status list is reported as a ServerError with no message.
                when (resultFromApi.statuses.firstOrNull()) {
                    null -> Result.ServerError(null)
                    else -> when (resultFromApi.statuses.firstOrNull()?.outcome == FoldersUpdateV3Api.Outcome.Success) {
                        true -> Result.Success
                        false -> Result.ApiError(resultFromApi.statuses.first())
                    }
                }
            }
        }
    }

    fun buildRequestParams(params: Params): FoldersUpdateV3Api.Params? {
        val encryptedData = encrypt(params.folderKey, params.data)
            ?: return null
        return FoldersUpdateV3Api.Params(
            folderUid = params.folderUid,
            parentUid = params.parentUid,
            encryptedData = encryptedData
        )
    }

    /**
     * Returns null instead of throwing when creating the encrypter or encrypting raises a
     * RuntimeException. buildRequestParams passes that null on, and updateFolder turns it into
     * UnableToCreateRequest. Other throwables are not caught here.
     */
    fun encrypt(folderKey: ByteArray, folderData: ByteArray): ByteArray? =
        try {
            val encrypter = encrypterCreator.createEncrypter(folderKey)
            encrypter.encrypt(folderData)
        }
        catch (e: RuntimeException) {
            null
        }

    /**
     * These are the outcomes of updateFolder. ServerError covers API call failures and empty
     * status lists. ApiError keeps the first per-folder status when its outcome was not Success.
     */
    sealed interface Result {
        data object Success : Result
        data object NoNetworkConnection : Result
        data object FolderNotFound : Result
        data object UnableToCreateRequest : Result
        data class ApiError(val status: FoldersUpdateV3Api.ResultStatus) : Result
        data class ServerError(val message: String?) : Result
    }

    data class Params(
        val folderUid: String,
        val parentUid: String?,
        val folderKey: ByteArray,
        val data: ByteArray
    ) {
        // Arrays are compared by content, not by reference
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Params

            if (folderUid != other.folderUid) return false
            if (parentUid != other.parentUid) return false
            if (!folderKey.contentEquals(other.folderKey)) return false
            if (!data.contentEquals(other.data)) return false

            return true
        }

        /**
         * Hashes the arrays by content so the result agrees with equals; a null parentUid
         * contributes 0.
         */
        override fun hashCode(): Int {
            var result = folderUid.hashCode()
            result = 31 * result + (parentUid?.hashCode() ?: 0)
            result = 31 * result + folderKey.contentHashCode()
            result = 31 * result + data.contentHashCode()
            return result
        }
    }
}
