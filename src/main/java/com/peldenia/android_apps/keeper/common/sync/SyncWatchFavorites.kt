/*
 * Mirrors the records flagged for watch display into the Wearable Data Layer as one data item at
 * /favorites. syncWatchFavorites moves the work off the UI thread. init then asks for reachable
 * nodes with the keeper_wearable capability, and once that query completes devicesDetected picks
 * the records. A non-empty selection is turned into JSON assets keyed by uid and put as a single
 * item. An empty selection deletes that item instead, so a watch is not left with stale favorites.
 * Nothing is written or deleted when no capable device is reachable.
 */
package com.peldenia.android_apps.keeper.common.sync

import android.content.Context
import android.net.Uri
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.record.RecordProxy
import com.peldenia.android_apps.keeper.common.wear.data.KeeperWearableDevice
import com.peldenia.android_apps.keeper.common.wear.util.WearUtils
import com.peldenia.android_apps.keeper.concurrentapi.KeeperExecutor
import com.peldenia.android_apps.keeper.utils.CoreUtils
import com.google.android.gms.wearable.Asset
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import java.nio.charset.StandardCharsets
import java.util.concurrent.ExecutorService
import org.json.JSONException
import org.json.JSONObject

class SyncWatchFavorites(
    context: Context,
    private val recordDaoFacade: RecordDaoFacade,
    private val recordProxy: RecordProxy,
    private val executorService: ExecutorService
) {

    private val applicationContext: Context = context.applicationContext

    /**
     * When called off the UI thread the work runs inline; on the UI thread, init is submitted to
     * the executor instead.
     */
    fun syncWatchFavorites() {
        val task = Runnable { init() }
        if (CoreUtils.isUiThread()) {
            executorService.submit(task)
        } else {
            task.run()
        }
    }

    private fun init() {
        val capabilityInfoTask = Wearable.getCapabilityClient(applicationContext).getCapability(
            "keeper_wearable", CapabilityClient.FILTER_REACHABLE
        )
        // The device list is only known once the capability task completes, so the rest of the
        // sync continues from this listener.
        capabilityInfoTask.addOnCompleteListener { task ->
            val devices = WearUtils.parseCapabilityInfo(task)
            devicesDetected(applicationContext, devices)
        }
    }

    private fun devicesDetected(context: Context, devices: List<KeeperWearableDevice>) {
        if (devices.isNullOrEmpty()) {
            return
        }
        val records = getWatchFavoriteRecords()
        if (records.isEmpty()) {
            clearWatchFavoritesFromDataLayer(context)
        } else {
            writeRecordsToDataLayer(context, records)
        }
    }

    /**
     * Keeps only records whose non-shared data has display_on_watch set to true; null records and
     * records without the flag are left out.
     */
    private fun getWatchFavoriteRecords(): List<Record> =
        recordDaoFacade.recordsWithoutDeletions.filter { record ->
            record?.nonSharedData?.optBoolean("display_on_watch") == true
        }

    private fun writeRecordsToDataLayer(context: Context, records: List<Record>) {
        val dataMapRequest = createPutDataMapRequest(records)
        Wearable.getDataClient(context).putDataItem(dataMapRequest.asPutDataRequest())
            .addOnSuccessListener { }
            .addOnFailureListener { }
    }

    private fun createPutDataMapRequest(records: List<Record>): PutDataMapRequest {
        val dataMapRequest = PutDataMapRequest.create("/favorites")
        // Each record becomes an asset keyed by its uid, so uid must be non-null, and a repeated
        // uid keeps only the last record's asset.
        records.forEach { record ->
            dataMapRequest.dataMap.putAsset(record.uid!!, recordToAsset(record))
        }
        return dataMapRequest
    }

    private fun recordToAsset(record: Record): Asset {
        return try {
            val jsonObject = JSONObject()
            jsonObject.put("uid", record.uid)
            jsonObject.put("title", record.title)
            jsonObject.put("login", recordProxy.getLogin(record))
            jsonObject.put("password", recordProxy.getPassword(record))
            jsonObject.put("notes", recordProxy.getNotes(record))
            jsonObject.put("link", recordProxy.getLink(record))

            if (!record.isTyped) {
                jsonObject.put(
                    "customFields",
                    record.customFields
                )
            }
            Asset.createFromBytes(jsonObject.toString().toByteArray(StandardCharsets.UTF_8))
        } catch (ignore: JSONException) {
            Asset.createFromBytes("{}".toByteArray(StandardCharsets.UTF_8))
        }
    }

    private fun clearWatchFavoritesFromDataLayer(context: Context) {
        Wearable.getDataClient(context).deleteDataItems(watchFavoriteUri())
            .addOnSuccessListener { }
            .addOnFailureListener { }
    }

    /**
     * This is the same /favorites path the put request uses, so the delete targets the item that
     * writeRecordsToDataLayer creates.
     */
    private fun watchFavoriteUri() = Uri.Builder().scheme("wear").path("/favorites").build()

    companion object {
        @JvmStatic
        fun newInstance(context: Context) =
            SyncWatchFavorites(
                context,
                RecordDaoFacade(),
                RecordProxy.create(),
                KeeperExecutor.getExecutor()
            )
    }
}
