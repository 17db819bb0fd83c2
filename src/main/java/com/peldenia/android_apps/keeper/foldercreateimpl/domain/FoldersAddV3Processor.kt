/*
 * Creates one folder on the server. It checks the network and the paid plan, encrypts the folder
 * data and key, sends a single add request and reduces the reply to a
 * FoldersAddV3ProcessorApi.Result. The checks run in that order, so an offline free account
 * reports NoNetworkConnection rather than PaidFeatureNotAvailable. A local failure to encrypt or
 * to find the parent's key ends as UnableToCreateRequest before anything is sent.
 */
package com.peldenia.android_apps.keeper.foldercreateimpl.domain

import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.database.room.repository.DriveFolderRepository
import com.peldenia.android_apps.keeper.encryption.AbstractEncrypterFactory
import com.peldenia.android_apps.keeper.encryption.EncrypterCreator
import com.peldenia.android_apps.keeper.foldercreateapi.FoldersAddV3ProcessorApi
import com.peldenia.android_apps.keeper.httpapi.NetworkStatus
import com.peldenia.android_apps.keeper.servicecallapi.extensions.errorMessage
import com.peldenia.android_apps.keeper.servicecallapi.folder.FoldersAddV3Api
import javax.inject.Inject

internal class FoldersAddV3Processor @Inject constructor(
    private val networkStatus: NetworkStatus,
    private val accountPlan: AccountPlan,
    private val driveFolderRepository: DriveFolderRepository,
    private val encrypterFactory: AbstractEncrypterFactory,
    private val gcmEncrypterCreator: EncrypterCreator,
    private val foldersAddV3Api: FoldersAddV3Api
) : FoldersAddV3ProcessorApi {

    override fun process(params: FoldersAddV3ProcessorApi.Params): FoldersAddV3ProcessorApi.Result {
        if (!networkStatus.isNetworkAvailable()) {
            return FoldersAddV3ProcessorApi.Result.NoNetworkConnection
        }
        if (!accountPlan.isActivePaid()) {
            return FoldersAddV3ProcessorApi.Result.PaidFeatureNotAvailable
        }
        val request = buildApiParams(params)
        if (request == null) {
            return FoldersAddV3ProcessorApi.Result.UnableToCreateRequest
        }
        when (val result = foldersAddV3Api.addFolders(listOf(request))) {
            is FoldersAddV3Api.Result.Failure -> {
                return FoldersAddV3ProcessorApi.Result.ServerError(result.error.errorMessage())
            }

            is FoldersAddV3Api.Result.Success -> {
                // Only one request was sent, so only the first status is read; an empty status
                // list becomes a ServerError with no message.
                val response = result.statuses.firstOrNull()
                    ?: return FoldersAddV3ProcessorApi.Result.ServerError(null)

                return if (response.outcome == FoldersAddV3Api.Outcome.Success) {
                    FoldersAddV3ProcessorApi.Result.Success
                } else {
                    // ApiError keeps the whole status, so callers can use both its message and its
                    // outcome.
                    FoldersAddV3ProcessorApi.Result.ApiError(response)
                }
            }
        }
    }

    private fun buildApiParams(params: FoldersAddV3ProcessorApi.Params): FoldersAddV3Api.Params? {
        // The folder data is encrypted with the folder's own key, so reading it requires first
        // unwrapping that key.
        val folderData = encryptFolderData(params.folderKey, params.data) ?: return null

        // A subfolder's key is wrapped with its parent's key, a top-level folder's key with the account key.
        val parentUid = params.parentUid
        val encryptedFolderKey = if (parentUid != null) {
            // The value stored for the parent is used as the wrapping key. When the repository has
            // nothing for that uid, the build stops with null.
            val parentKey = driveFolderRepository.getFolderData(parentUid) ?: return null
            encryptSubfolderKey(parentKey, params.folderKey)
        } else {
            encryptFolderKey(params.folderKey)
        } ?: return null

        return FoldersAddV3Api.Params(
            params.folderUid,
            parentUid,
            folderData,
            encryptedFolderKey
        )
    }

    private fun encryptSubfolderKey(parentFolderKey: ByteArray, folderKey: ByteArray): ByteArray? {
        // A RuntimeException from creating the encrypter or from encrypting becomes null here and
        // in the two helpers below, which process reports as UnableToCreateRequest.
        return try {
            gcmEncrypterCreator.createEncrypter(parentFolderKey).encrypt(folderKey)
        } catch (rex: RuntimeException) {
            null
        }
    }

    private fun encryptFolderKey(folderKey: ByteArray): ByteArray? {
        return try {
            encrypterFactory.getDataKeyGCMEncrypter().encrypt(folderKey)
        } catch (rex: RuntimeException) {
            null
        }
    }

    private fun encryptFolderData(folderKey: ByteArray, folderData: ByteArray): ByteArray? {
        return try {
            gcmEncrypterCreator.createEncrypter(folderKey).encrypt(folderData)
        } catch (e: RuntimeException) {
            null
        }
    }
}
