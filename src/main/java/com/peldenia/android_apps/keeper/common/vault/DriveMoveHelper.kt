package com.peldenia.android_apps.keeper.common.vault

import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.database.room.repository.DriveFolderRepository
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.vault.node.DriveFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.VaultNode
import com.peldenia.android_apps.keeper.encryption.AbstractEncrypterFactory
import com.peldenia.android_apps.keeper.encryption.Encrypter
import com.peldenia.android_apps.keeper.encryption.EncrypterCreator
import com.peldenia.android_apps.keeper.httpapi.NetworkStatus
import com.peldenia.android_apps.keeper.servicecallapi.extensions.errorMessage
import com.peldenia.android_apps.keeper.servicecallapi.folder.FolderMoveV3Api
import com.peldenia.android_apps.keeper.servicecallapi.folder.FolderRecordMoveV3Api

import org.json.JSONObject

/**
 * Orchestrates the "move items into folder" API calls.
 *
 *  - For each item (record or folder), re-encrypts its key with the target folder's encrypter
 *    and builds the move params
 *  - Sends folder moves and record moves as separate requests
 *  - Summarizes the per-item outcomes of both requests into a single [Result]
 */
class DriveMoveHelper(
    private val networkStatus: NetworkStatus,
    private val accountPlan: AccountPlan,
    private val driveFolderRepository: DriveFolderRepository,
    private val encrypterFactory: AbstractEncrypterFactory,
    private val encrypterCreator: EncrypterCreator,
    private val folderMoveApi: FolderMoveV3Api,
    private val folderRecordMoveApi: FolderRecordMoveV3Api
) {

    /** Sealed result of a move operation. */
    sealed class Result {
        data object Success : Result()
        data object NoNetwork : Result()
        data object PaidFeatureNotAvailable : Result()
        /** Building the request failed locally (e.g. missing key material for an item). */
        data object UnableToBuild : Result()
        /** Server reported an error or rejected one/more items. `movedAnyItems = true` when partial
         *  success occurred. */
        data class Error(val message: String?, val movedAnyItems: Boolean) : Result()
    }

    /**
     * Move a mixed list of [VaultNode]s (any combination of `DriveFolderNode` and record
     * nodes) into [targetFolderUid] (null = vault root).
     *
     * Convenience over [moveRecords]: callers can hand over the user's raw selection without
     * first partitioning it. Folder nodes are moved by uid; nodes whose data is a movable
     * [Record] are moved as records; all other nodes are ignored.
     */
    fun moveNodes(
        nodes: List<VaultNode>,
        targetFolderUid: String?,
        currentFolderUid: String?
    ): Result {
        // Runs before the selection is filtered, so an offline or unpaid account gets its specific
        // result even when nothing in the selection is movable.
        checkPreconditions()?.let { return it }

        val folderUids = nodes.filterIsInstance<DriveFolderNode>().map { it.uid }
        // Records that are not movable are dropped without notice; if nothing remains, the move
        // ends as UnableToBuild.
        val records = nodes.mapNotNull { (it.data as? Record)?.takeIf { record -> record.canEdit() } }

        return moveItems(
            folderUids = folderUids,
            records = records,
            targetFolderUid = targetFolderUid,
            currentFolderUid = currentFolderUid
        )
    }

    /** Move a batch of records into [targetFolderUid] (null = root). */
    fun moveRecords(
        records: List<Record>,
        targetFolderUid: String?,
        currentFolderUid: String?
    ): Result {
        checkPreconditions()?.let { return it }
        return moveItems(
            folderUids = emptyList(),
            records = records,
            targetFolderUid = targetFolderUid,
            currentFolderUid = currentFolderUid
        )
    }

    private fun checkPreconditions(): Result? = when {
        !networkStatus.isNetworkAvailable -> Result.NoNetwork
        accountPlan.isKeeperFreePlan() -> Result.PaidFeatureNotAvailable
        else -> null
    }

    /**
     * Unified move path. Builds per-item [FolderMoveV3Api.Params] and
     * [FolderRecordMoveV3Api.Params], sends each non-empty batch to its server call,
     * and summarizes their outcomes together.
     */
    private fun moveItems(
        folderUids: List<String>,
        records: List<Record>,
        targetFolderUid: String?,
        currentFolderUid: String?
    ): Result {
        // An empty batch is reported as UnableToBuild rather than Success, so the calls below
        // always have at least one item.
        if (folderUids.isEmpty() && records.isEmpty()) return Result.UnableToBuild

        // One encrypter for the target is shared by every folder and record in the batch.
        val targetEncrypter: Encrypter = resolveEncrypter(targetFolderUid)
            ?: return Result.UnableToBuild

        // A single item with missing or unencryptable key material aborts the whole move before
        // any request is sent.
        val folderParams: List<FolderMoveV3Api.Params> = if (folderUids.isEmpty()) emptyList()
        else buildFolderParams(folderUids, targetFolderUid, targetEncrypter)
            ?: return Result.UnableToBuild

        val recordParams: List<FolderRecordMoveV3Api.Params> = if (records.isEmpty()) emptyList()
        else buildRecordParams(records, targetFolderUid, currentFolderUid, targetEncrypter)
            ?: return Result.UnableToBuild

        val outcomes = ArrayList<MoveOutcomes>()
        // Folder moves are sent before record moves. The record request is still sent when the
        // folder request fails, and both outcomes are combined.
        if (folderParams.isNotEmpty()) {
            outcomes.add(mapFolderMoveResult(folderMoveApi.makeRequest(folderParams)))
        }
        if (recordParams.isNotEmpty()) {
            outcomes.add(mapRecordMoveResult(folderRecordMoveApi.makeRequest(recordParams)))
        }

        return summarize(outcomes)
    }

    // ---- Params builders -------------------------------------------------

    /** Build folder-move params for every folder. Returns null if any folder's key is missing
     *  or can't be re-encrypted. */
    private fun buildFolderParams(
        folderUids: List<String>,
        targetFolderUid: String?,
        targetEncrypter: Encrypter
    ): List<FolderMoveV3Api.Params>? {
        val params = ArrayList<FolderMoveV3Api.Params>(folderUids.size)
        for (uid in folderUids) {
            // The stored folder data is the key that gets re-encrypted under the target, so a
            // folder without it cannot be moved.
            val keyBytes = driveFolderRepository.getFolderData(uid) ?: return null
            val encrypted = encryptKey(targetEncrypter, keyBytes) ?: return null
            params.add(
                FolderMoveV3Api.Params(uid, targetFolderUid, encrypted)
            )
        }
        return params
    }

    /** Build record-move params for every record. Returns null if any record lacks its uid or
     *  key, or the key can't be re-encrypted. */
    private fun buildRecordParams(
        records: List<Record>,
        targetFolderUid: String?,
        currentFolderUid: String?,
        targetEncrypter: Encrypter
    ): List<FolderRecordMoveV3Api.Params>? {
        val params = ArrayList<FolderRecordMoveV3Api.Params>(records.size)
        for (record in records) {
            val recordUid = record.uid ?: return null
            val recordKey = record.recordKey ?: return null
            val encrypted = encryptKey(targetEncrypter, recordKey) ?: return null
            params.add(
                FolderRecordMoveV3Api.Params(currentFolderUid, targetFolderUid, recordUid, encrypted)
            )
        }
        return params
    }

    // ---- Crypto helper ---------------------------------------------------

    /** Re-encrypt [keyBytes] under the target folder's key. Returns null on crypto error. */
    private fun encryptKey(targetEncrypter: Encrypter, keyBytes: ByteArray): ByteArray? =
        try {
            targetEncrypter.encrypt(keyBytes)
        } catch (e: RuntimeException) {
            null
        }

    /** Pick the encrypter matching the new parent: vault encrypter for root (null parent), folder
     *  encrypter for a sub-folder. Returns null if the folder's data key is missing. */
    private fun resolveEncrypter(targetFolderUid: String?): Encrypter? {
        // Items moved to the vault root are encrypted with the data key instead of a folder key.
        if (targetFolderUid == null) return encrypterFactory.dataKeyEncrypter
        val data = driveFolderRepository.getFolderData(targetFolderUid) ?: return null
        return encrypterCreator.createEncrypter(data)
    }

    // ---- Result mapping --------------------------------------------------

    /**
     * Interpretation of a batch of [FolderMoveV3Api.Outcome] statuses as three user-visible bits:
     *
     * - [anySucceeded]: at least one item was moved.
     * - [anyFailed]:    at least one item was not moved.
     * - [messages]:     messages from **failed** outcomes only (or the request's error message).
     */
    private class MoveOutcomes(
        val anySucceeded: Boolean,
        val anyFailed: Boolean,
        val messages: List<String>
    )

    /** Convert a single folder-move result into [MoveOutcomes]. Never returns [Result]; the caller does
     *  the final consolidation via [summarize]. */
    private fun mapFolderMoveResult(res: FolderMoveV3Api.Result): MoveOutcomes = when (res) {
        is FolderMoveV3Api.Result.Success -> {
            val pairs = res.statuses.map { it.outcome to it.message }
            toOutcomes(pairs)
        }
        is FolderMoveV3Api.Result.Failure -> buildErrorOutcomes(res.errorJson)
    }

    private fun mapRecordMoveResult(res: FolderRecordMoveV3Api.Result): MoveOutcomes = when (res) {
        is FolderRecordMoveV3Api.Result.Success -> {
            val pairs = res.statuses.map { it.outcome to it.message }
            // Record-move statuses use the same FolderMoveV3Api.Outcome enum.
            toOutcomes(pairs)
        }
        is FolderRecordMoveV3Api.Result.Failure -> buildErrorOutcomes(res.errorJson)
    }

    /** Error path — treat the whole batch as failed with the server's error message. */
    private fun buildErrorOutcomes(errorJson: JSONObject): MoveOutcomes {
        val msg = errorJson.errorMessage()
        return MoveOutcomes(
            anySucceeded = false,
            anyFailed = true,
            messages = listOfNotNull(msg.ifBlank { null })
        )
    }

    /** Map a list of (outcome, message) pairs into the aggregated [MoveOutcomes]. Shared by both
     *  result mappers. */
    private fun toOutcomes(statuses: List<Pair<FolderMoveV3Api.Outcome, String?>>): MoveOutcomes {
        val success = statuses.filter { it.first == FolderMoveV3Api.Outcome.Success }
        // Any outcome other than Success counts as a failure, including statuses that carry no
        // message.
        val failed = statuses.filterNot { it.first == FolderMoveV3Api.Outcome.Success }
        return MoveOutcomes(
            anySucceeded = success.isNotEmpty(),
            anyFailed = failed.isNotEmpty(),
            messages = failed.mapNotNull { (_, msg) -> msg?.takeIf { it.isNotBlank() } }
        )
    }

    /**
     * Collapse multiple per-call [MoveOutcomes] into a single user-facing [Result].
     *
     * - If any call reported a failure: [Result.Error] with the distinct failure messages joined and
     *   `movedAnyItems = true` if *any* call produced a success.
     * - Else: [Result.Success].
     *
     * Empty [results] is treated as Success (no items → no-op).
     */
    private fun summarize(results: List<MoveOutcomes>): Result {
        val anyFailed = results.any { it.anyFailed }
        // Example: the folder call has all successes and the record call has one failure with
        // message "m". The result is Error("m", movedAnyItems = true).
        if (!anyFailed) return Result.Success
        val anySucceeded = results.any { it.anySucceeded }
        // Duplicate messages keep their first position. If no failure carried a message, the
        // joined text is empty and becomes null.
        val messages = results.flatMap { it.messages }
            .distinct()
            .joinToString(separator = "\n\n")
            .ifEmpty { null }
        return Result.Error(message = messages, movedAnyItems = anySucceeded)
    }
}
