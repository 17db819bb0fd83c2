package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Wearable;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * An asynchronous task used to send a given message type to all reachable Android Wear devices.
 */
public class WearSendMessageTask extends WearMessageTask {
    private static final String TAG = "cku";

    private WearMessagePath messageType;

    /**
     * messageType selects the path, and every message goes out with a null payload.
     */
    public WearSendMessageTask(WearMessagePath messageType) {
        this.messageType = messageType;
    }

    @Override
    void onConnected() {
        // Once connected to the GMS Wearable API, query for connected nodes
        queryCapabilities();
    }

    @Override
    void onConnectionFailed(ConnectionResult connectionResult) {
        // If we're unable to connect for any reason, just silently do nothing.
    }

    @Override
    void onCapabilitiesReceived(List<WearNode> nodes) {
        // Without nodes nothing is sent and no error is reported.
        if (!nodes.isEmpty()) {
            // Send to each node
            sendToNodes(nodes);
        }
    }

    /**
     * Only reachable nodes are sent to, one at a time. Each send blocks for up to 5 s, and its
     * result is ignored.
     */
    private void sendToNodes(List<WearNode> nodes) {

        for (WearNode node : nodes) {
            if (node.isReachable()) {
                sendMessage(messageType.getPath(), null, node.getId());
            }
        }

    }

    /**
     * Sends a specific message over a GoogleApiClient connection to a connected node
     *
     * @param path   Path identifier for the message
     * @param data   Payload to package with the Message
     * @param nodeId Identifier of the recipient node
     * @return true if the send was successful
     */
    private boolean sendMessage(String path, byte[] data, String nodeId) {
        // Only send if client connected and node is not null
        if (!isClientConnected() || nodeId == null) {
            return false;
        }

        // Attempt to send the message to the node
        MessageApi.SendMessageResult sendResult = Wearable.MessageApi.sendMessage(client, nodeId, path, data).await(5000, TimeUnit.MILLISECONDS);
        // A timed-out await still yields a result whose status is not success, giving false.
        Status status = sendResult.getStatus();
        if (status != null && status.isSuccess()) {
            return true;
        }

        return false;
    }

}
