/*
 * Sends a message with no payload on the SendPublicKey path to each given wearable node. The loop
 * runs on the supplied executor, so the caller is not blocked. Each send's success and failure
 * listeners do nothing, so results are dropped.
 */
package com.peldenia.android_apps.keeper.common.wear.async

import android.content.Context
import com.peldenia.android_apps.keeper.common.wear.data.WearMessagePath
import com.google.android.gms.wearable.Wearable
import java.util.concurrent.ExecutorService

class RequestPublicKeyFromWearableTask(
    context: Context,
    private val executor: ExecutorService
) {
    /**
     * The application context is kept, not the context passed in, so an activity is not held.
     */
    private val context: Context = context.applicationContext

    fun sendToNodesInBackground(nodeIds: List<String>) {
        executor.execute {
            sendPublicKeyToNodes(nodeIds)
        }
    }

    private fun sendPublicKeyToNodes(nodeIds: List<String>) {
        for (nodeId in nodeIds) {
            sendMessageToNode(WearMessagePath.SendPublicKey.path, nodeId)
        }
    }

    private fun sendMessageToNode(path: String, nodeId: String) {
        // Each node gets its own asynchronous send, so one failing node does not stop the sends to
        // the rest.
        Wearable.getMessageClient(context)
            .sendMessage(nodeId, path, null)
            .addOnSuccessListener { onSendSuccess(it) }
            .addOnFailureListener { onSendFailure(nodeId, it) }
    }

    private fun onSendSuccess(integer: Int?) {
        // No-op
    }

    private fun onSendFailure(nodeId: String, exception: Exception) {
        // No-op
    }

}
