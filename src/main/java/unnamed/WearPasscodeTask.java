package unnamed;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Wearable;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.List;

import org.apache.commons.codec.binary.Base32;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An asynchronous task that offers generated passcodes to an Android Wear node, or tells it
 * that DNA has not been enabled.
 */
public class WearPasscodeTask extends WearMessageTask {
    private static final String TAG = "ckt";

    private String requestor;
    private WeakReference<Context> contextRef;

    /**
     * requestor is both the node id that messages go to and the value echoed in the payload. When
     * it is null, nothing is sent.
     */
    public WearPasscodeTask(String requestor) {
        this.requestor = requestor;
    }

    /**
     * Executes the task on a background thread.
     */
    @Override
    protected Object doInBackground(Object[] params) {
        return runWithContext((Context[]) params);
    }

    @Override
    protected Void runWithContext(Context... params) {
        // Capture the context
        contextRef = new WeakReference<>(params[0]);

        // Proceed with connecting to the GMS Wearable API
        return super.runWithContext(params);
    }

    @Override
    void onConnected() {
        // Decides from the seed alone. Capabilities are never queried, so onCapabilitiesReceived
        // is not invoked for this task.
        if (hasDnaSeed()) {
            // A seed is stored, so offer passcodes generated from it
            sendPasscode();
        } else {
            // Instruct watch to inform users DNA has yet to be enabled
            sendDnaNotEnabled();
        }
    }

    @Override
    void onConnectionFailed(ConnectionResult connectionResult) {
        // If we're unable to connect to the GMS Wearable, then silently fail.
    }

    @Override
    void onCapabilitiesReceived(List<WearNode> nodes) {
        // The node list is not used by this task.
    }

    private boolean hasDnaSeed() {
        return !StringUtils.isBlank(TwoFactorState.INSTANCE.getTotpSecret());
    }

    private void sendDnaNotEnabled() {
        sendMessage(WearMessagePath.DnaNotEnabled.getPath(), null);
    }

    /**
     * The stored seed is Base32-decoded and five passcodes are requested. This path is taken only
     * after hasDnaSeed returned true.
     */
    private void sendPasscode() {
        // Retrieve time-based passcodes based on stored seed
        String[] passcodes = ByteUtils.generatePasscodes(new Base32().decode(TwoFactorState.INSTANCE.getTotpSecret()), 5);

        // Package up payload
        byte[] passcodeBundle = buildPasscodePayload(passcodes);

        // Offer up the passcode to Android Wear.
        sendMessage(WearMessagePath.Passcode.getPath(), passcodeBundle);
    }

    private void sendMessage(String path, byte[] data) {
        if (isClientConnected() && requestor != null) {
            // Asynchronous, unlike the blocking sends in other tasks. The callback ignores the
            // result, so failures go unreported. Nothing is sent while the client is down or
            // requestor is null.
            Wearable.MessageApi.sendMessage(client, requestor, path, data).setResultCallback(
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

    private byte[] buildPasscodePayload(String[] passcodes) {
        JSONObject json = buildPasscodeJson(passcodes);
        byte[] data = null;
        try {
            // UTF-8 is always available, so the catch cannot be reached.
            data = json.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException ignored) {
            // Should never get here
        }
        return data;
    }

    /**
     * Produces {"requestor": id, "passcode": [five codes], "generatedTime": epoch millis}. putOpt
     * drops requestor when it is null.
     */
    private JSONObject buildPasscodeJson(String[] passcodes) {
        JSONObject json = new JSONObject();
        try {
            json.putOpt(RequestSource.requestor.name(), requestor);

            JSONArray jsonArray = new JSONArray();
            for (String passcode : passcodes) {
                jsonArray.put(passcode);
            }
            json.put(RequestSource.passcode.name(), jsonArray);

            json.put(RequestSource.generatedTime.name(), System.currentTimeMillis());
        } catch (JSONException ignored) {
            // Shouldn't ever get an exception here
        }
        return json;
    }
}
