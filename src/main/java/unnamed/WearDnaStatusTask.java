package unnamed;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Wearable;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * An asynchronous task that tells a Wear node whether DNA is enabled on this device.
 */
public class WearDnaStatusTask extends WearMessageTask {
    private static final String TAG = "ckv";

    private String nodeId;
    private WeakReference<Context> contextRef;

    /**
     * nodeId is the only recipient. When it is null the client still connects, but no message is
     * sent.
     */
    public WearDnaStatusTask(String nodeId) {
        this.nodeId = nodeId;
    }

    /**
     * Executes the task on a background thread.
     */
    @Override
    protected Object doInBackground(Object[] params) {
        // params[0] must be a Context, and it is held only weakly.
        return runWithContext((Context[]) params);
    }

    @Override
    protected Void runWithContext(Context... params) {
        // Capture the context
        contextRef = new WeakReference<>(params[0]);

        // Proceed with connecting to the GMS Wearable API
        return super.runWithContext(params);
    }

    /**
     * Runs on the background thread right after connecting. Nodes are not queried; the status goes
     * straight to nodeId with no payload.
     */
    @Override
    void onConnected() {
        if (hasDnaSeed()) {
            sendDnaEnabled();
        } else {
            sendDnaNotEnabled();
        }
    }

    /**
     * Connection failures are ignored, so the node gets no reply.
     */
    @Override
    void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    void onCapabilitiesReceived(List<WearNode> nodes) {
        // The node list is not used by this task.
    }

    private boolean hasDnaSeed() {
        return !StringUtils.isBlank(TwoFactorState.INSTANCE.getTotpSecret());
    }

    private void sendDnaEnabled() {
        sendMessage(WearMessagePath.DnaEnabled.getPath(), null);
    }

    private void sendDnaNotEnabled() {
        sendMessage(WearMessagePath.DnaNotEnabled.getPath(), null);
    }

    private void sendMessage(String path, byte[] data) {
        if (isClientConnected() && nodeId != null) {
            // Asynchronous send whose callback discards the result.
            Wearable.MessageApi.sendMessage(client, nodeId, path, data).setResultCallback(
                    new ResultCallback<MessageApi.SendMessageResult>() {
                        @Override
                        public void onResult(MessageApi.SendMessageResult sendMessageResult) {
                            onSendResult(sendMessageResult);
                        }

                        public void onSendResult(MessageApi.SendMessageResult s) {
                            // The result is not checked
                        }
                    }
            );
        }
    }

}
