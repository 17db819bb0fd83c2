/*
 * Creates a top-level folder for credential imports, either a Drive folder or a legacy user folder
 * depending on whether the device is registered. createFolder trims the name, then
 * uniqueFolderName makes it unique. It does this by gathering the trimmed, lower-cased names of
 * existing user, shared and Drive folders in parallel on the injected executor, and by adding a
 * counter suffix when the name clashes. The Drive path sends new folder data through the v3
 * processor, syncs, and reads the folder back. If the folder cannot be found, it is rolled back by
 * uid. The user-folder path creates the folder locally and maps the vault helper's outcome onto
 * CreateFolderResult.
 */
package com.peldenia.android_apps.keeper.importerimpl.credentialmgr

import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.common.database.SharedFolderDAO
import com.peldenia.android_apps.keeper.common.database.room.repository.DriveFolderRepository
import com.peldenia.android_apps.keeper.common.drive.DriveFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.SubfolderCreator
import com.peldenia.android_apps.keeper.common.subfolders.SubfolderDataHelper
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository
import com.peldenia.android_apps.keeper.common.sync.InternetSyncFacade
import com.peldenia.android_apps.keeper.common.util.Uid
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionUtil
import com.peldenia.android_apps.keeper.common.vault.CreateLegacyFolderHelper
import com.peldenia.android_apps.keeper.common.vault.CreateFolderResult as VaultCreateFolderResult
import com.peldenia.android_apps.keeper.dialogs.MessageProperties
import com.peldenia.android_apps.keeper.foldercreateapi.FoldersAddV3ProcessorApi
import com.peldenia.android_apps.keeper.localaccountapi.UserSettingsHelper
import org.json.JSONObject
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutorService

class CredentialManagerCreateFolderHelper(
    private val userSettingsHelper: UserSettingsHelper,
    private val subfolderRepository: SubfolderRepository,
    private val subfolderCreator: SubfolderCreator,
    private val legacyFolderHelper: CreateLegacyFolderHelper,
    private val driveFolderRepository: DriveFolderRepository,
    private val foldersAddV3Processor: FoldersAddV3ProcessorApi,
    private val internetSyncFacade: InternetSyncFacade,
    private val folderRollbackHelper: CredentialManagerFolderRollbackHelper,
    private val sharedFolderDAO: SharedFolderDAO,
    private val executorService: ExecutorService,
) {
    /**
     * Outcome of createFolder. FailedToCreateFolder carries no detail, while CreateFolderFailure
     * and ShowPaidFeatureUpsell pass on what the vault helper returned on the legacy path.
     */
    sealed class CreateFolderResult {
        data object FailedToCreateFolder : CreateFolderResult()
        data class SuccessCreateUserFolder(val folderVo: UserFolderVo) : CreateFolderResult()
        data class SuccessDriveFolder(val folderVo: DriveFolderVo) : CreateFolderResult()
        data class ShowPaidFeatureUpsell(
            val analyticsId: AppInitiatedPurchase.Id,
            val dialogType: PlgDialogType,
            val paymentMode: Int,
        ) : CreateFolderResult()

        data class CreateFolderFailure(
            val messageProperties: MessageProperties,
        ) : CreateFolderResult()
    }

    /**
     * Creates a folder by name. Trims [folderName], makes the name unique across all folder
     * types, and creates a Drive folder via the v3 processor when
     * [UserSettingsHelper.isDeviceRegistered] is set, or a legacy user folder otherwise.
     */
    fun createFolder(folderName: String): CreateFolderResult {
        // The name is trimmed here, not in uniqueFolderName, so it matches the trimmed names the
        // collectors store.
        val uniqueName = uniqueFolderName(folderName.trim())
        return if (userSettingsHelper.isDeviceRegistered()) {
            createDriveFolder(uniqueName)
        } else {
            createUserFolder(uniqueName)
        }
    }

    private fun createDriveFolder(uniqueName: String): CreateFolderResult {
        // The folder data is a JSON object holding only the name, and a fresh uid is generated so
        // the folder can be read back or rolled back afterwards.
        val folderDataJson = SubfolderDataHelper(JSONObject()).setFolderName(uniqueName).toString()
        val newFolderUid = Uid().toString()
        val result = foldersAddV3Processor.process(
            FoldersAddV3ProcessorApi.Params(
                folderUid = newFolderUid,
                parentUid = null,
                folderKey = EncryptionUtil.generateKey(),
                data = folderDataJson.toByteArray(),
            )
        )
        // Any non-Success result from the processor is reported as FailedToCreateFolder, with no
        // cleanup.
        return if (result is FoldersAddV3ProcessorApi.Result.Success) {
            // The sync runs before the local lookup so the new folder can reach the repository. If
            // it is still missing, the folder is removed by uid and failure is reported.
            internetSyncFacade.runInternetSync()
            val folderVo = driveFolderRepository.getFolder(newFolderUid)
            if (folderVo == null) {
                folderRollbackHelper.rollbackFolderByUid(newFolderUid)
                CreateFolderResult.FailedToCreateFolder
            } else {
                CreateFolderResult.SuccessDriveFolder(folderVo)
            }
        } else {
            CreateFolderResult.FailedToCreateFolder
        }
    }

    private fun createUserFolder(uniqueName: String): CreateFolderResult {
        val createdFolderVo = subfolderCreator.createUserFolder(uniqueName, null)
        // UserFolderVo.EMPTY means nothing was created, so the vault helper is skipped.
        if (createdFolderVo == UserFolderVo.EMPTY) {
            return CreateFolderResult.FailedToCreateFolder
        }
        // Success keeps the locally created folder, an upsell copies its analytics id, dialog type
        // and payment mode, and a failure forwards its message properties.
        return when (val result = legacyFolderHelper.createUserFolderResult(createdFolderVo)) {
            is VaultCreateFolderResult.Success -> CreateFolderResult.SuccessCreateUserFolder(createdFolderVo)
            is VaultCreateFolderResult.ShowPaidFeatureUpsell -> CreateFolderResult.ShowPaidFeatureUpsell(
                analyticsId = result.analyticsId,
                dialogType = result.dialogType,
                paymentMode = result.paymentMode,
            )
            is VaultCreateFolderResult.Failure -> CreateFolderResult.CreateFolderFailure(result.messageProperties)
        }
    }

    /**
     * Ensures the folder name is unique across all folder types (user, shared, Drive).
     */
    fun uniqueFolderName(newName: String): String {
        // The comparison ignores case because every collector also trims and lower-cases. The
        // returned name keeps the caller's casing.
        val lowerNewName = newName.lowercase()
        // The three lookups run in parallel. If any of them throws, join rethrows the exception as
        // a CompletionException out of this method.
        val reservedNames = joinAll(
            listOf(
                supplyAsync { collectUserFolderNames(this) },
                supplyAsync { collectSharedFolderNames(this) },
                supplyAsync { collectDriveFolderNames(this) },
            )
        ).flatten().toSet()

        if (!reservedNames.contains(lowerNewName)) return newName

        // Example: if work and work (1) exist, input Work clashes, work (1) clashes, work (2) is
        // free, so the result is Work (2).
        var counter = 1
        var testName = "$lowerNewName ($counter)"
        while (reservedNames.contains(testName)) {
            counter++
            testName = "$lowerNewName ($counter)"
        }
        return "$newName ($counter)"
    }

    /**
     * Runs a name collector on the injected executor rather than the common pool.
     */
    private fun supplyAsync(block: () -> Set<String>) =
        CompletableFuture.supplyAsync({ block() }, executorService)

    /**
     * Waits for all futures to complete and returns their results in order.
     */
    private fun <T> joinAll(futures: Collection<CompletableFuture<T>>): List<T> {
        // allOf waits for every future first, so the joins below only read finished values, in
        // input order.
        CompletableFuture.allOf(*futures.toTypedArray()).join()
        return futures.map { it.join() }
    }

    private fun collectDriveFolderNames(helper: CredentialManagerCreateFolderHelper): Set<String> {
        // Drive folders count only on registered devices, the same condition that picks the Drive
        // path in createFolder.
        if (!helper.userSettingsHelper.isDeviceRegistered()) {
            return emptySet()
        }
        // Only folders without a parent are counted, matching the null parent given to new
        // folders. Names are read from each folder's data.
        return helper.driveFolderRepository.getAllFolders()
            .filter { it.parentUid == null }
            .map { SubfolderDataHelper(it.data).getFolderName().trim().lowercase() }
            .toSet()
    }

    private fun collectSharedFolderNames(helper: CredentialManagerCreateFolderHelper): Set<String> {
        // Shared folders have no parent filter and use their name field directly.
        return helper.sharedFolderDAO.fetchAllFolders()
            .map { it.name.trim().lowercase() }
            .toSet()
    }

    private fun collectUserFolderNames(helper: CredentialManagerCreateFolderHelper): Set<String> {
        // Uses the same top-level filter and name normalization as the Drive collector.
        return helper.subfolderRepository.getAllUserFolders()
            .filter { it.parentUid == null }
            .map { SubfolderDataHelper(it.data).getFolderName().trim().lowercase() }
            .toSet()
    }
}
