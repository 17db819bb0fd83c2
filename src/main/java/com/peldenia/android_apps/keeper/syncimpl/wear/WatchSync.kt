/*
 * Pushes the logged-in user's chosen records to connected wearables as encrypted protobuf data
 * items. performSync runs on the executor and works in stages. It checks login, finds capable
 * nodes, loads each node's stored EC public key, and asks keyless nodes for theirs; only nodes
 * that already have a key receive data in this pass. Two parallel futures select records: those
 * flagged display_on_watch and those the proxy allows. These are merged by uid, serialized once,
 * encrypted separately per node and stored as an asset under a node-specific path, or that path is
 * deleted when nothing is selected. A shared AtomicBoolean is polled between stages so callers can
 * stop the work.
 */
package com.peldenia.android_apps.keeper.syncimpl.wear

import android.content.Context
import android.net.Uri
import android.webkit.URLUtil
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.record.RecordProxy
import com.peldenia.android_apps.keeper.common.wear.WearPublicKeyStorage
import com.peldenia.android_apps.keeper.common.wear.async.RequestPublicKeyFromWearableTask
import com.peldenia.android_apps.keeper.common.wear.async.WearCapabilityDetector
import com.peldenia.android_apps.keeper.concurrentapi.KeeperExecutor
import com.peldenia.android_apps.keeper.devicestorage.SecureDeviceStorageProvider
import com.peldenia.android_apps.keeper.encryption.EcEncryptionUtil
import com.peldenia.android_apps.keeper.passkeyapi.PasskeyFieldHelperProvider
import com.peldenia.android_apps.keeper.passkeyapi.di.PasskeyFieldCheckerProvider
import com.peldenia.android_apps.keeper.utils.jsonObjectSequence
import com.peldenia.android_apps.keeper.wearapi.KeeperWearableDevice
import com.peldenia.android_apps.keeper.wearapi.PasskeyProtobuf
import com.peldenia.android_apps.keeper.wearapi.WearPasskeyHelper
import com.peldenia.android_apps.keeper.wearapi.WearRecordProtobuf
import com.peldenia.android_apps.keeper.wearapi.customFieldProtobuf
import com.peldenia.android_apps.keeper.wearapi.passkeyProtobuf
import com.peldenia.android_apps.keeper.wearapi.wearRecordProtobuf
import com.peldenia.android_apps.keeper.wearapi.wearRecordProtobufList
import com.google.android.gms.wearable.Asset
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.PutDataRequest
import com.google.android.gms.wearable.Wearable
import com.google.protobuf.ByteString
import com.nimbusds.jose.jwk.ECKey
import org.json.JSONArray
import java.security.interfaces.ECPublicKey
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean

/**
 * All collaborators come in through the constructor so they can be replaced; getInstance wires the
 * default ones.
 */
class WatchSync(
    private val recordDaoFacade: RecordDaoFacade,
    private val recordProxy: RecordProxy,
    private val executorService: ExecutorService,
    private val wearCapabilityDetector: WearCapabilityDetector,
    private val wearPublicKeyStorage: WearPublicKeyStorage,
    private val requestPublicKeyFromWearableTask: RequestPublicKeyFromWearableTask,
    private val loginStatus: LoginStatus,
    private val passkeyFieldHelperProvider: PasskeyFieldHelperProvider,
    private val dataClient: DataClient,
    private val wearPasskeyHelper: WearPasskeyHelper
) {

    companion object {
        /**
         * Each node's data map stores the encrypted record list as an asset under this key.
         */
        private const val WEAR_RECORD_DATA_KEY = "wear_record_data_asset"

        /**
         * Builds a new instance on every call, with nothing cached; the key request task and data
         * client get the application context.
         */
        @JvmStatic
        fun getInstance(context: Context): WatchSync {
            return WatchSync(
                wearCapabilityDetector = WearCapabilityDetector(
                    context,
                    KeeperExecutor.defaultExecutor()
                ),
                wearPublicKeyStorage = WearPublicKeyStorage(
                    SecureDeviceStorageProvider.provide(context)
                ),
                requestPublicKeyFromWearableTask = RequestPublicKeyFromWearableTask(context.applicationContext),
                loginStatus = LoginStatus.INSTANCE,
                executorService = KeeperExecutor.defaultExecutor(),
                passkeyFieldHelperProvider = PasskeyFieldCheckerProvider(context).get(),
                dataClient = Wearable.getDataClient(context.applicationContext),
                recordDaoFacade = RecordDaoFacade(),
                recordProxy = RecordProxy.getInstance(),
                wearPasskeyHelper = WearPasskeyHelper()
            )
        }
    }

    /**
     * Returns at once and the sync runs on the executor; setting the flag later stops the
     * remaining stages at their next check.
     */
    fun startSync(canceled: AtomicBoolean) {
        executorService.execute { performSync(canceled) }
    }

    private fun performSync(isCanceled: AtomicBoolean) {
        // Without a logged-in user nothing happens, not even a key request.
        val keeperUserId = loginStatus.loggedInUser()?.userId() ?: return
        if (isCanceled.get()) return

        val nodes = wearCapabilityDetector.findCapableDevices()
        if (nodes.isEmpty()) return

        // Nodes with no stored key are left out of this list.
        val nodePublicKeys = getNodePublicKeys(nodes)

        // Request public keys if none are available
        if (nodePublicKeys.isEmpty()) {
            requestPublicKeys(nodes.map { it.nodeId })
            return
        }

        // Example: nodes A, B and C with stored keys for A and C request a key from B only, and A
        // and C still get data now.
        val requiredNodes = nodes.map { it.nodeId }.toSet()
        val retrievedNodes = nodePublicKeys.map { it.nodeId }.toSet()
        val pendingKeyRequest = requiredNodes - retrievedNodes
        if (pendingKeyRequest.isNotEmpty()) requestPublicKeys(pendingKeyRequest.toList())

        if (isCanceled.get()) return

        val allRecords = recordDaoFacade.getRecordsWithoutDeletions()
        val displayOnWatchRecords =
            filterDisplayOnWatchAsync(allRecords, isCanceled)
        val randomSyncableRecords =
            filterSyncableAsync(allRecords, isCanceled)

        // Both filters run concurrently, and the merge runs on the executor after both finish, so
        // the get calls below do not block; if either filter throws, the combined future fails and
        // this step is skipped.
        CompletableFuture.allOf(displayOnWatchRecords, randomSyncableRecords)
            .thenRunAsync({
                // A cancel during filtering may have cut a filter's list short, so the partial
                // result is dropped here rather than sent.
                if (isCanceled.get()) {
                    return@thenRunAsync
                }

                val displayOnWatchRecordList = displayOnWatchRecords.get()
                val randomSyncableRecordList = randomSyncableRecords.get()
                val selectedRecords = mergeRecords(displayOnWatchRecordList, randomSyncableRecordList)

                // Only nodes that have a key are cleared; nodes still waiting for a key are left
                // untouched.
                if (selectedRecords.isEmpty()) {
                    val nodeIds = nodePublicKeys.map { it.nodeId }
                    deleteNodeData(nodeIds)
                } else {
                    sendRecordsToNodes(keeperUserId, selectedRecords, nodePublicKeys)
                }
            }, executorService)
    }

    private fun requestPublicKeys(nodeIds: List<String>) {
        requestPublicKeyFromWearableTask.requestPublicKeys(nodeIds)
    }

    /**
     * Keeps node order and drops any node whose storage returns no key.
     */
    private fun getNodePublicKeys(nodes: List<KeeperWearableDevice>): List<NodePublicKey> {
        return nodes.mapNotNull { node ->
            wearPublicKeyStorage.getPublicKey(node.nodeId)?.let {
                NodePublicKey(node.nodeId, it)
            }
        }
    }

    private fun sendRecordsToNodes(
        userId: Int,
        records: Collection<Record>,
        nodePublicKeys: List<NodePublicKey>
    ) {
        // Records are serialized once, and the same bytes are then encrypted separately with each
        // node's key.
        val wearRecords = records.map { buildWearRecord(userId, it) }
        val wearRecordList = wearRecordProtobufList {
            this.wearRecordProtobuf.addAll(wearRecords)
        }
        val rawData = wearRecordList.toByteArray()

        nodePublicKeys.forEach { nodePublicKey ->
            val path = "/wear_record_data/${nodePublicKey.nodeId}"
            // If encryption throws, only this node is skipped and the other nodes still get their
            // data.
            val encryptedData = encryptForNode(rawData, nodePublicKey.ecPublicKey) ?: return@forEach
            val putDataMapRequest = PutDataMapRequest.create(path).apply {
                dataMap.putAsset(
                    WEAR_RECORD_DATA_KEY,
                    Asset.createFromBytes(encryptedData)
                )
            }

            // The put is asynchronous, and both listeners do nothing, so the outcome is not
            // reported back to performSync.
            dataClient.putDataItem(putDataMapRequest.asPutDataRequest())
                .addOnSuccessListener(executorService) { }
                .addOnFailureListener(executorService) { }
        }
    }

    private fun deleteNodeData(nodeIds: List<String>) {
        nodeIds.forEach { nodeId ->
            val uri = buildRecordDataUri(nodeId)
            dataClient.deleteDataItems(uri)
                .addOnSuccessListener { }
                .addOnFailureListener { }
        }
    }

    /**
     * Builds a wear-scheme URI with no host and the same per-node path used when writing.
     */
    private fun buildRecordDataUri(nodeId: String): Uri {
        return Uri.Builder()
            .scheme(PutDataRequest.WEAR_URI_SCHEME)
            .path("/wear_record_data/$nodeId")
            .build()
    }

    /**
     * Records are keyed by uid, flagged records are inserted first, and putIfAbsent keeps them
     * over a syncable record with the same uid; a null uid throws. Example: flagged [r1, r2] and
     * syncable [r2', r3] give r1, r2, r3 in that order, since the map keeps insertion order.
     */
    private fun mergeRecords(
        displayOnWatch: List<Record>,
        randomSyncable: List<Record>
    ): Collection<Record> {
        val mergedRecords = displayOnWatch.associateBy { it.uid()!! }.toMutableMap()
        randomSyncable.forEach { record ->
            mergedRecords.putIfAbsent(record.uid()!!, record)
        }

        return mergedRecords.values
    }

    /**
     * A passkey is attached only for typed records whose standard and custom fields hold one with
     * an EC private key; any other key type leaves the field unset. username, createdDate and
     * relyingParty must be non-null, signCount is always sent as 0, and prfSecret is optional.
     */
    private fun buildWearRecord(userId: Int, record: Record): WearRecordProtobuf {
        var passkeyField: PasskeyProtobuf? = null
        if (record.isTypedRecord()) {
            val typedRecord = record.typedRecord()!!
            val allFields = typedRecord.fields() + typedRecord.customFields()
            val passkeyHelper = passkeyFieldHelperProvider.create(allFields)
            if (passkeyHelper != null && passkeyHelper.hasPasskey()) {
                val privateJwk = passkeyHelper.privateKey()
                if (privateJwk is ECKey) {
                    passkeyField = passkeyProtobuf {
                        privateKey = wearPasskeyHelper.toJWKProtobuf(privateJwk)
                        username = passkeyHelper.username()!!
                        this.userId = ByteString.copyFrom(passkeyHelper.userId())
                        credentialId = ByteString.copyFrom(passkeyHelper.credentialId())
                        signCount = 0L
                        createdDate = passkeyHelper.createdDate()!!
                        relyingParty = passkeyHelper.relyingParty()!!
                        passkeyHelper.prfSecret()?.let {
                            prfSecret = ByteString.copyFrom(it)
                        }
                    }
                }
            }
        }

        return wearRecordProtobuf {
            this.userId = userId
            uid = record.uid()!!
            title = record.title()
            login = recordProxy.getLogin(record)
            password = recordProxy.getPassword(record)
            link = stripUrlScheme(recordProxy.getLink(record))
            // Only non-typed records yield custom fields here; only name and value go into the
            // protobuf, not key.
            customFields.addAll(getCustomFields(record).map {
                customFieldProtobuf {
                    this.name = it.name
                    this.value = it.value
                }
            })
            notes = recordProxy.getNotes(record)
            watchFavorite = record.isWatchFavorite()
            passkeyField?.let { this.passkeyField = it }
        }
    }

    private fun stripUrlScheme(url: String): String {
        if (!URLUtil.isValidUrl(url)) {
            return url
        }
        val uri = Uri.parse(url)
        return buildString {
            append(uri.host)
            if (!uri.path.isNullOrBlank()) {
                append(uri.path)
            }
        }
    }

    /**
     * Any exception from encryption becomes null, which the caller treats as a reason to skip the
     * node.
     */
    private fun encryptForNode(data: ByteArray, publicKey: ECPublicKey): ByteArray? {
        return try {
            EcEncryptionUtil.encrypt3(publicKey, data)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Runs on the same executor as the display-on-watch filter and the later merge step.
     */
    private fun filterSyncableAsync(
        records: List<Record>,
        canceled: AtomicBoolean
    ): CompletableFuture<List<Record>> =
        CompletableFuture.supplyAsync({ filterSyncableRecords(records, canceled, this) }, executorService)

    private fun filterDisplayOnWatchAsync(
        records: List<Record>,
        canceled: AtomicBoolean
    ): CompletableFuture<List<Record>> =
        CompletableFuture.supplyAsync({ filterDisplayOnWatchRecords(records, canceled) }, executorService)

    /**
     * takeWhile stops at the first record seen after cancellation, so the list may be partial. The
     * future is completed before get is called, so get returns at once.
     */
    private fun filterSyncableRecords(
        records: List<Record>,
        canceled: AtomicBoolean,
        watchSync: WatchSync
    ): List<Record> {
        val future = CompletableFuture<List<Record>>()
        future.complete(records
            .takeWhile { !canceled.get() }
            .filter { watchSync.recordProxy.canSyncToWatch(it) }
        )
        return future.get()
    }

    private fun filterDisplayOnWatchRecords(
        records: List<Record>,
        canceled: AtomicBoolean
    ): List<Record> {
        val future = CompletableFuture<List<Record>>()
        future.complete(records
            .takeWhile { !canceled.get() }
            .filter { it.extraJson().optBoolean("display_on_watch") }
        )
        return future.get()
    }

    // Only text custom fields of non-typed records are sent to the watch
    private fun getCustomFields(record: Record): List<WatchFavoriteCustomField> {
        if (record.isTypedRecord()) {
            return emptyList()
        }

        // When customFieldsJson is not a JSONArray, including null, no custom fields are sent.
        return with (record.customFieldsJson()) {
            if (this !is JSONArray) {
                return@with emptyList()
            }

            // The index counts text fields only, after filtering. Example: fields of type text,
            // file and text get keys 0 and 1.
            jsonObjectSequence(this)
                .filter { it.optString("type") == "text" }
                .mapIndexed { index, json ->
                    WatchFavoriteCustomField(
                        key = index.toString(),
                        name = json.optString("name"),
                        value = json.optString("value")
                    )
                }
                .toList()
        }
    }

    /**
     * Holds one text custom field read from a non-typed record's JSON.
     */
    private data class WatchFavoriteCustomField(
        val key: String,
        val name: String,
        val value: String
    )

    /**
     * Pairs a node id with the stored key used to encrypt that node's payload.
     */
    private data class NodePublicKey(
        val nodeId: String,
        val ecPublicKey: ECPublicKey
    )
}
