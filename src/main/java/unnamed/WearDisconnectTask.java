package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.peldenia.android_apps.keeper.wear.service.DenyDnaDisconnectedService;
import com.peldenia.android_apps.keeper.wear.service.VerifyDnaDisconnectedService;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Wearable;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An asynchronous task that asks reachable Android Wear devices to verify a two-factor login,
 * falling back to a notification when no device could be reached.
 */
public class WearDisconnectTask extends WearMessageTask {
    private static final String TAG = "cks";

    private String requestor;
    private WeakReference<Context> contextRef;

    /**
     * Executes the task on a background thread.
     */
    @Override
    protected Object doInBackground(Object[] params) {
        // params must be a Context array with at least one element; the first element is the
        // context used.
        return runWithContext((Context[]) params);
    }

    @Override
    protected Void runWithContext(Context... params) {
        // Capture the context
        contextRef = new WeakReference<>(params[0]);

        // First things, first, make sure we have a seed
        String seed = getDnaSeed();
        // Without a stored seed the task stops before connecting, so neither a watch message nor
        // the fallback notification is produced.
        if (StringUtils.isBlank(seed)) {
            return null;
        }

        // If we have a seed, proceed with asking the client if we have connected watches
        return super.runWithContext(params);
    }

    /**
     * Call before execution. The id goes into every payload under "requestor", and a null id
     * leaves the key out.
     */
    public WearDisconnectTask withRequestor(String id) {
        requestor = id;
        return this;
    }

    @Override
    void onConnected() {
        // As soon as we've got a connection to GMS Wearable API, query for available capabilities
        queryCapabilities();
    }

    /**
     * Runs on the main thread, where WearMessageTask posts connection failures.
     */
    @Override
    void onConnectionFailed(ConnectionResult connectionResult) {
        // If we are unable connect, go ahead and fall back to the disconnection notification.
        showDisconnectNotification();
        notifyHostActivity();
    }

    /**
     * Runs on the background thread inside doInBackground. An empty list falls back right away.
     */
    @Override
    void onCapabilitiesReceived(List<WearNode> nodes) {
        if (nodes.isEmpty()) {
            // No nodes were found, so fall back to the notification
            showDisconnectNotification();
            notifyHostActivity();
        } else {
            // Ping every reachable node with a verify request
            sendVerifyToNodes(nodes);
        }

    }

    private void showDisconnectNotification() {
        // Gather parts to build notification
        Context ctx = contextRef.get();
        String bodyText = ctx.getString(R.string.wear_completing_login_body_text);
        byte[] payload = buildPayload();
        PendingIntent verifyAction = createServiceIntent(VerifyDnaDisconnectedService.class, payload);
        PendingIntent denyAction = createServiceIntent(DenyDnaDisconnectedService.class, payload);
        // The same id 132 is handed to the host activity. Posting again with it replaces an
        // earlier notification rather than adding a second one.
        int notificationId = 132;

        // Retrieve large icon for notification
        Bitmap iconBitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.ic_launcher);

        // Get notification service
        NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

        // The vibrate pattern {0, 500, 500, 500, 500} starts at once and alternates 500 ms on and
        // off twice. Auto-cancel removes the notification once tapped, and both actions carry the
        // same payload.
        Notification notification = new NotificationCompat.Builder(ctx)
                .setContentTitle(ctx.getString(R.string.notifications_title))
                .setContentText(bodyText)
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setLargeIcon(iconBitmap)
                .setAutoCancel(true)
                .setVibrate(new long[]{0, 500, 500, 500, 500})
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(bodyText)
                )
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                .addAction(R.drawable.ic_action_cancel, ctx.getString(R.string.cancel), denyAction)
                .addAction(R.drawable.ic_action_confirm, ctx.getString(R.string.wear_verify_on_keeper), verifyAction)
                .setChannelId(NotificationChannelType.CRITICAL.getChannelId())
                .build();

        manager.notify(notificationId, notification);
    }

    /**
     * Only a context that implements NotificationListener is told. These are plain service
     * intents, not PendingIntents.
     */
    private void notifyHostActivity() {
        // Build up intents for the callbacks
        byte[] payload = buildPayload();
        Intent verifyIntent = new Intent(contextRef.get(), VerifyDnaDisconnectedService.class);
        verifyIntent.putExtra("WEAR_JSON_DATA", payload);
        Intent cancelIntent = new Intent(contextRef.get(), DenyDnaDisconnectedService.class);
        cancelIntent.putExtra("WEAR_JSON_DATA", payload);

        if (contextRef.get() instanceof NotificationListener) {
            // Gather notification parameters
            Context ctx = contextRef.get();
            String bodyText = ctx.getString(R.string.wear_completing_login_body_text);
            String okText = ctx.getString(R.string.wear_verify_on_keeper);
            String cancelText = ctx.getString(R.string.cancel);

            ((NotificationListener) contextRef.get()).onNotification(bodyText, okText, cancelText,
                    verifyIntent, cancelIntent, 132, null, PushMessageType.awaiting_totp);
        }
    }

    private PendingIntent createServiceIntent(Class<?> cls, byte[] data) {
        Intent intent = new Intent(contextRef.get().getApplicationContext(), cls);
        intent.putExtra("WEAR_JSON_DATA", data);

        // A clock-based request code keeps a later call from matching an earlier PendingIntent for
        // the same service, which would reuse its old extras. FLAG_ONE_SHOT lets each one fire
        // once.
        return PendingIntent.getService(contextRef.get().getApplicationContext(), (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT);
    }

    /**
     * Unreachable nodes are skipped. Sends run one after another and each can block for 5 s, so
     * three reachable nodes may take up to 15 s. The fallback runs only if no send succeeded.
     */
    private void sendVerifyToNodes(List<WearNode> nodes) {
        // We'll send the request but note if _any_ send succeeds
        boolean notificationSent = false;

        // Build up request to send simple verification request
        byte[] payload = buildPayload();

        // Ping every reachable node
        for (WearNode node : nodes) {
            if (node.isReachable()) {
                // Note whether any send succeeded
                if (sendMessage(WearMessagePath.VerifyTwoFactor.getPath(), payload, node.getId())) {
                    notificationSent = true;
                }
            }
        }

        if (!notificationSent) {
            // No messages were sent, so fall back to the notification
            showDisconnectNotification();
            notifyHostActivity();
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
        // await returns a result even on timeout, carrying a non-success status, so a timeout
        // counts as a failed send.
        Status status = sendResult.getStatus();
        if (status != null && status.isSuccess()) {
            return true;
        }

        return false;
    }

    private String getDnaSeed() {
        return TwoFactorState.INSTANCE.getTotpSecret();
    }

    private byte[] buildPayload() {
        JSONObject json = buildRequestJson();
        byte[] data = null;
        try {
            // UTF-8 is always available in Java, so the catch cannot be reached.
            data = json.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException ignored) {
            // Should never get here
        }
        return data;
    }

    private JSONObject buildRequestJson() {
        JSONObject json = new JSONObject();
        try {
            // putOpt skips a null value, so with no requestor the payload is just "{}"; otherwise
            // it is {"requestor":"<id>"}.
            json.putOpt(RequestSource.requestor.name(), requestor);
        } catch (JSONException ignored) {
            // Shouldn't ever get an exception here
        }
        return json;
    }

}
