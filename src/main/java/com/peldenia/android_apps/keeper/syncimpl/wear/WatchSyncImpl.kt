/*
 * Pushes the user's watch-relevant records and a small settings message to connected wearable
 * nodes through the Wearable Data Layer. Each payload is encrypted separately with the EC public
 * key stored for that node. startSync and cancelSync only queue work on the executor. A full sync
 * gathers node keys, filters the record list on two criteria in parallel futures, merges the
 * results by uid, builds one protobuf list and writes it as an asset under a node-specific path.
 * Nodes without a stored key are asked for one and left out of this run, and a shared
 * AtomicBoolean lets the caller stop filtering and abort before anything is sent.
 */
package com.peldenia.android_apps.keeper.syncimpl.wear

import android.net.Uri
import android.webkit.URLUtil
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.record.RecordProxy
import com.peldenia.android_apps.keeper.common.wear.WearPublicKeyStorage
import com.peldenia.android_apps.keeper.common.wear.async.RequestPublicKeyFromWearableTask
import com.peldenia.android_apps.keeper.common.wear.async.WearCapabilityDetector
import com.peldenia.android_apps.keeper.encryption.EcEncryptionUtil
import com.peldenia.android_apps.keeper.localaccountapi.UserSettingsHelper
import com.peldenia.android_apps.keeper.passkeyapi.PasskeyFieldHelperProvider
import com.peldenia.android_apps.keeper.syncapi.WatchSync
import com.peldenia.android_apps.keeper.utils.toJSONObjectSequence
import com.peldenia.android_apps.keeper.common.wear.data.KeeperWearableDevice
import com.peldenia.android_apps.keeper.wearapi.WearPasskeyHelper
import com.peldenia.android_apps.keeper.wearapi.WearRecordProtobuf
import com.peldenia.android_apps.keeper.wearapi.WearUserSettingsProtobuf
import com.peldenia.android_apps.keeper.wearapi.customFieldProtobuf
import com.peldenia.android_apps.keeper.wearapi.passkeyProtobuf
import com.peldenia.android_apps.keeper.wearapi.wearRecordProtobuf
import com.peldenia.android_apps.keeper.wearapi.wearRecordProtobufList
import com.google.android.gms.wearable.Asset
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.protobuf.ByteString
import com.nimbusds.jose.jwk.ECKey
import java.security.interfaces.ECPublicKey
import java.util.Objects
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray

/**
 * Every field is a val, so the class keeps no mutable state of its own and reads login, key and
 * record data fresh on each call.
 */
class WatchSyncImpl(
    private val recordDao: RecordDaoFacade,
    private val recordProxy: RecordProxy,
    private val executor: ExecutorService,
    private val capabilityDetector: WearCapabilityDetector,
    private val publicKeyStorage: WearPublicKeyStorage,
    private val publicKeyRequestTask: RequestPublicKeyFromWearableTask,
    private val loginStatus: LoginStatus,
    private val passkeyFieldHelperProvider: PasskeyFieldHelperProvider,
    private val dataClient: DataClient,
    private val wearPasskeyHelper: WearPasskeyHelper,
    private val userSettingsHelper: UserSettingsHelper
) : WatchSync {

    override fun startSync(cancelLoadRecords: AtomicBoolean) {
        // Returns at once. cancelLoadRecords is read later on executor threads, so setting it
        // after this call still stops the filtering and the final send.
        executor.execute { syncRecordsAndSettings(cancelLoadRecords) }
    }

    override fun cancelSync() {
        // Only re-sends the settings message to every node that has a stored key. Record data
        // already on the nodes is neither sent nor deleted.
        executor.execute { pushUserSettings() }
    }

    private fun syncRecordsAndSettings(cancelLoadRecords: AtomicBoolean) {
        // With no local user or no keyed node, the sync ends silently, although the key lookup may
        // already have requested missing keys.
        val currentUser = loginStatus.getLocalUser() ?: return
        val userId = currentUser.id
        val nodePublicKeys = collectNodePublicKeys()
        if (nodePublicKeys.isEmpty()) return
        if (cancelLoadRecords.get()) return

        // sortedRecords is read once as a plain list on this thread. Both filters share it and run
        // concurrently on the executor alongside the settings build.
        val allRecordsFuture = recordDao.sortedRecords
        val cwRecordsFuture = filterDisplayedRecordsAsync(allRecordsFuture, cancelLoadRecords)
        val proxyRecordsFuture = filterRecordsAsync(allRecordsFuture, cancelLoadRecords)
        val userSettingsFuture = buildUserSettingsAsync()

        // The get() calls inside never block because allOf has already completed. If cancel is set
        // while the futures run, both the record send and the settings send are dropped.
        CompletableFuture.allOf(cwRecordsFuture, proxyRecordsFuture, userSettingsFuture)
            .thenRunAsync({
                if (cancelLoadRecords.get()) return@thenRunAsync
                val cwRecords = cwRecordsFuture.get()
                val proxyRecords = proxyRecordsFuture.get()
                val mergedRecords = mergeRecordsById(cwRecords, proxyRecords)

                // An empty merge deletes each node's record data item instead of writing an empty
                // list, so stale records are cleared. Settings are still sent afterwards.
                if (mergedRecords.isEmpty()) {
                    deleteRecordData(nodePublicKeys.map { it.nodeId })
                } else {
                    sendRecordsToNodes(userId, mergedRecords, nodePublicKeys)
                }

                val settings = userSettingsFuture.get()
                sendSettingsToNodes(settings, nodePublicKeys)
            }, executor)
    }

    private fun pushUserSettings() {
        val nodePublicKeys = collectNodePublicKeys()
        if (nodePublicKeys.isEmpty()) return
        sendSettingsToNodes(createUserSettingsProto(), nodePublicKeys)
    }

    /**
     * Keeps records flagged as watch favorites. takeWhile stops at the first record checked after
     * cancellation, so a cancelled run returns only the prefix seen so far, and
     * syncRecordsAndSettings then discards it.
     */
    private fun filterRecordsAsync(
        records: List<Record>,
        cancelRecordFiltering: AtomicBoolean
    ): CompletableFuture<List<Record>> {
        return CompletableFuture.supplyAsync({
            records.asSequence()
                .takeWhile { !cancelRecordFiltering.get() }
                .filter { it.isWatchFavorite() }
                .toList()
        }, executor)
    }

    /**
     * Works like filterRecordsAsync but keeps records whose extra JSON has display_on_watch set to
     * true. optBoolean treats a missing or non-boolean value as false.
     */
    private fun filterDisplayedRecordsAsync(
        records: List<Record>,
        cancelRecordFiltering: AtomicBoolean
    ): CompletableFuture<List<Record>> {
        return CompletableFuture.supplyAsync({
            records.asSequence()
                .takeWhile { !cancelRecordFiltering.get() }
                .filter { it.getExtraAsJSON().optBoolean("display_on_watch") }
                .toList()
        }, executor)
    }

    private fun buildUserSettingsAsync(): CompletableFuture<WearUserSettingsProtobuf> {
        return CompletableFuture.supplyAsync({ createUserSettingsProto() }, executor)
    }

    /**
     * Example: nodes A, B and C are connected and only A has a stored key. B and C are asked for
     * keys in the background and only A is returned. If no node has a key, all nodes are asked and
     * the empty result stops the caller.
     */
    private fun collectNodePublicKeys(): List<NodePublicKey> {
        val connectedNodes = capabilityDetector.getConnectedDevices()
        if (connectedNodes.isEmpty()) return emptyList()

        val nodePublicKeys = resolveNodeKeys(connectedNodes)
        if (nodePublicKeys.isEmpty()) {
            requestPublicKeys(connectedNodes.map { it.nodeId })
            return emptyList()
        }

        // Connected nodes that have no stored public key yet
        val nodeIdsWithoutKey = connectedNodes.map { it.nodeId }.toSet() -
                nodePublicKeys.map { it.nodeId }.toSet()
        if (nodeIdsWithoutKey.isNotEmpty()) {
            requestPublicKeys(nodeIdsWithoutKey.toList())
        }

        return nodePublicKeys
    }

    private fun resolveNodeKeys(connectedNodes: List<KeeperWearableDevice>): List<NodePublicKey> {
        // Nodes with no stored key are dropped, and the order follows the connected device list.
        return connectedNodes.mapNotNull { d ->
            val key = publicKeyStorage.getPublicKey(d.nodeId) ?: return@mapNotNull null
            NodePublicKey(d.nodeId, key)
        }
    }

    private fun requestPublicKeys(nodeIds: List<String>) {
        publicKeyRequestTask.sendToNodesInBackground(nodeIds)
    }

    private fun mergeRecordsById(
        cwRecords: List<Record>,
        proxyRecords: List<Record>
    ): Collection<Record> {
        // Displayed records come first and win on a uid clash, and favorites are added only for
        // uids not yet present. A null uid maps to the empty-string key, so all records without a
        // uid collapse into one entry. Example: displayed [u1, u2] and favorites [u2', u3] give
        // u1, u2, u3, with u2 taken from the displayed list.
        val merged = LinkedHashMap<String, Record>()
        for (record in cwRecords) {
            merged[record.uid.orEmpty()] = record
        }
        for (record in proxyRecords) {
            merged.putIfAbsent(record.uid.orEmpty(), record)
        }
        return merged.values
    }

    private fun deleteRecordData(nodeIds: List<String>) {
        for (nodeId in nodeIds) {
            // Uses the same path that sendRecordsToNodes writes for the node, so the deleted item
            // is that node's record data. The task result is ignored.
            val uri = buildRecordUri(nodeId)
            dataClient.deleteDataItems(uri)
                .addOnSuccessListener { }
                .addOnFailureListener { }
        }
    }

    private fun createUserSettingsProto(): WearUserSettingsProtobuf {
        // The strict validation flag takes its value from getFullSyncRequired, and null is treated
        // as false.
        val strictValidation = userSettingsHelper.getFullSyncRequired() ?: false
        return WearUserSettingsProtobuf.newBuilder()
            .setPasskeyStrictValidationEnabled(strictValidation)
            .build()
    }

    private fun sendSettingsToNodes(
        userSettings: WearUserSettingsProtobuf,
        nodePublicKeys: List<NodePublicKey>
    ) {
        // Each node receives its own copy encrypted under its own key. A node whose encryption
        // fails is skipped while the remaining nodes still receive settings.
        for (nk in nodePublicKeys) {
            val path = "/wear_user_settings/${nk.nodeId}"
            val settingsBytes = userSettings.toByteArray()
            val encrypted = encryptForNode(settingsBytes, nk.ecPublicKey) ?: continue
            val putRequest = PutDataMapRequest.create(path)
            val asset = Asset.createFromBytes(encrypted)
            putRequest.dataMap.putAsset("wear_user_settings_asset", asset)
            // The write result is not checked: both listeners run on the executor and do nothing.
            dataClient.putDataItem(putRequest.asPutDataRequest())
                .addOnSuccessListener(executor) { }
                .addOnFailureListener(executor) { }
        }
    }

    /**
     * Pairs a node id with the key used to encrypt that node's payloads.
     */
    data class NodePublicKey(
        val nodeId: String,
        val ecPublicKey: ECPublicKey
    )

    /**
     * Builds the wear-scheme item URI for the same path that sendRecordsToNodes writes to.
     */
    private fun buildRecordUri(nodeId: String): Uri =
        Uri.Builder().scheme("wear").path("/wear_record_data/$nodeId").build()

    /**
     * key holds the field's position among text fields only.
     */
    data class WatchFavoriteCustomField(
        val key: String,
        val name: String,
        val value: String
    )

    /**
     * Typed records contribute no custom fields here. Only entries of type "text" are kept, keyed
     * by their index after filtering, so types [text, secret, text] give keys "0" and "1".
     * optString returns an empty string for an absent name or value.
     */
    private fun parseCustomFields(record: Record): List<WatchFavoriteCustomField> {
        if (record.isTypedRecord()) return emptyList()

        val custom = record.getCustomFields() as? JSONArray ?: return emptyList()
        return custom.toJSONObjectSequence()
            .filter { it.optString("type") == "text" }
            .mapIndexed { index, json ->
                WatchFavoriteCustomField(
                    key = index.toString(),
                    name = Objects.requireNonNull(json.optString("name")),
                    value = Objects.requireNonNull(json.optString("value"))
                )
            }
            .toList()
    }

    private fun buildRecordProtobuf(userId: Int, record: Record): WearRecordProtobuf {
        return wearRecordProtobuf {
            this.userId = userId
            // A missing uid, login, password or notes value becomes an empty string rather than
            // null, because protobuf builder setters reject null.
            uid = record.uid.orEmpty()
            title = record.title
            login = recordProxy.getLogin(record).orEmpty()
            password = recordProxy.getPassword(record).orEmpty()
            // The link is reduced to host and path before it is sent.
            link = simplifyUrl(recordProxy.getLink(record))
            customFields.addAll(parseCustomFields(record).map {
                customFieldProtobuf {
                    name = it.name
                    value = it.value
                }
            })
            notes = recordProxy.getNotes(record).orEmpty()
            watchFavorite = record.isWatchFavorite()

            // A passkey is attached only when three things hold: the record is typed, its combined
            // fields and custom values yield a populated passkey helper, and that helper's private
            // key is an EC key. Every other case yields null.
            val recordType = if (record.isTypedRecord()) {
                val foundType = record.typedRecord?.fields.orEmpty()
                val subType = record.typedRecord?.custom.orEmpty()
                val passkeyFieldHelper =
                    passkeyFieldHelperProvider.getPasskeyFieldHelper(foundType + subType)

                if (passkeyFieldHelper?.isPasskeyPopulated() == true) {
                    val jwk = passkeyFieldHelper.privateKey()
                    if (jwk is ECKey) {
                        passkeyProtobuf {
                            privateKey = with(wearPasskeyHelper) { jwk.toJWKProtobuf() }
                            username = passkeyFieldHelper.username().orEmpty()
                            // An absent user id or credential id becomes an empty byte string. The
                            // sign count always starts at 0, and a missing created date becomes 0.
                            this.userId = ByteString.copyFrom(passkeyFieldHelper.userId() ?: ByteArray(0))
                            credentialId =
                                ByteString.copyFrom(passkeyFieldHelper.credentialId() ?: ByteArray(0))
                            signCount = 0
                            createdDate =
                                passkeyFieldHelper.createdDate() ?: 0L
                            relyingParty =
                                passkeyFieldHelper.relyingParty().orEmpty()
                            // The passkey field holds no PRF secret, so prfSecret stays unset.
                        }
                    } else {
                        null
                    }
                } else {
                    null
                }
            } else {
                null
            }

            // Assigned only when present, so records without a passkey leave the field unset.
            if (recordType != null) {
                passkeyField = recordType
            }
        }
    }

    private fun sendRecordsToNodes(
        userId: Int,
        records: Collection<Record>,
        nodePublicKeys: Collection<NodePublicKey>
    ) {
        // The whole list is serialized once, and the same bytes are encrypted separately for each
        // node.
        val wearRecords = records.map { buildRecordProtobuf(userId, it) }
        val proto = wearRecordProtobufList {
            wearRecordProtobuf.addAll(wearRecords)
        }
        val recordBytes = proto.toByteArray()
        for (nk in nodePublicKeys) {
            val path = "/wear_record_data/${nk.nodeId}"
            val encrypted = encryptForNode(recordBytes, nk.ecPublicKey) ?: continue
            val putRequest = PutDataMapRequest.create(path)
            val asset = Asset.createFromBytes(encrypted)
            putRequest.dataMap.putAsset("wear_record_data_asset", asset)
            dataClient.putDataItem(putRequest.asPutDataRequest())
                .addOnSuccessListener(executor) { }
                .addOnFailureListener(executor) { }
        }
    }

    /**
     * Any exception during encryption yields null, which both callers treat as a signal to skip
     * that node.
     */
    private fun encryptForNode(data: ByteArray, publicKey: ECPublicKey): ByteArray? {
        return try {
            EcEncryptionUtil.encrypt(publicKey, data)
        } catch (e: Exception) {
            null
        }
    }

    // Reduces a valid URL to its host and path
    private fun simplifyUrl(url: String): String {
        // A string that URLUtil does not accept as a URL is returned unchanged.
        if (!URLUtil.isValidUrl(url)) return url

        val uri = Uri.parse(url)
        // The scheme, port, query and fragment are dropped, so a URL with all of these keeps only
        // its host followed by its path. A blank path leaves just the host.
        return buildString {
            append(uri.host)
            if (uri.path.isNullOrBlank().not()) {
                append(uri.path)
            }
        }
    }
}
