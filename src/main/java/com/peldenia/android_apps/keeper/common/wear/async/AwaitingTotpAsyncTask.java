/*
 * When a non-blank TOTP secret is stored, finds wearables with the keeper capability and sends
 * each nearby one a VerifyTwoFactor message whose UTF-8 JSON payload carries the requestor. If no
 * device is listed, none is nearby, or a send fails, it falls back to a local prompt. That prompt
 * is a notification with Deny and Verify actions, plus a dialog request handed to the context when
 * it is a MessagingCommandListener. Every step reads the context through the base class's weak
 * reference and does nothing once that context is gone. Without a secret nothing is sent or shown.
 */
package com.peldenia.android_apps.keeper.common.wear.async;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import com.peldenia.android_apps.keeper.common.KeeperNotificationChannel;
import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.common.messaging.MessagingCommand;
import com.peldenia.android_apps.keeper.common.messaging.MessagingCommandListener;
import com.peldenia.android_apps.keeper.common.notification.NotificationId;
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams;
import com.peldenia.android_apps.keeper.common.util.StringUtil;
import com.peldenia.android_apps.keeper.common.wear.data.KeeperWearableDevice;
import com.peldenia.android_apps.keeper.common.wear.data.WearMessagePath;
import com.peldenia.android_apps.keeper.common.wear.service.DenyDnaDisconnectedService;
import com.peldenia.android_apps.keeper.common.wear.service.VerifyDnaDisconnectedService;
import com.peldenia.android_apps.keeper.wear.common.WearMessageJsonProperty;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.wearable.Wearable;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AwaitingTotpAsyncTask extends WearBaseAsyncTask {
    private static final String TAG = "AwaitingTotpAsyncTask";
    /**
     * Only ever written into the payload; when it is null, putOpt adds no key and the payload is
     * {}.
     */
    private String requestor;

    /**
     * A successful send needs no follow-up, so the result is ignored.
     */
    private final OnSuccessListener<Integer> onSuccessListener = integer -> { };

    /**
     * One listener is shared by every send, so with two nearby nodes that both fail, the
     * notification is posted twice under the same ID (the second replaces the first) and
     * displayDialog runs twice.
     */
    private final OnFailureListener onFailureListener = e -> {
        displayVerifyNotification();
        displayDialog();
    };


    public AwaitingTotpAsyncTask(Context context, String requestor) {
        super(context);
        this.requestor = requestor;
    }

    @Override
    protected Void doInBackground(Context... params) {
        // With a blank secret, detection never starts, so neither a wear message nor the local
        // fallback occurs.
        if(!StringUtil.isBlank(getSecretKey())) {
            detectWearableDevices();
        }
        return null;
    }

    @Override
    void onDevicesDetected(final List<KeeperWearableDevice> keeperNodeList) {
        // An empty list falls back to the local prompt. A list holding only non-nearby nodes also
        // falls back to the local prompt.
        if (keeperNodeList.isEmpty()) {
            displayVerifyNotification();
            displayDialog();
        } else {
            sendToDevices(keeperNodeList);
        }
    }

    /**
     * Both actions carry the same payload bytes; Deny targets DenyDnaDisconnectedService and
     * Verify targets VerifyDnaDisconnectedService.
     */
    private void displayVerifyNotification() {
        Context context = this.context.get();
        if (context == null) {
            return;
        }
        String message = context.getString(R.string.dna_please_verify);
        Class<VerifyDnaDisconnectedService> verifySvcClass = VerifyDnaDisconnectedService.class;
        byte[] data = createMessageData();
        PendingIntent verifyPendingIntent = createPendingIntentService(verifySvcClass, data);
        PendingIntent denyPendingIntent = createPendingIntentService(DenyDnaDisconnectedService.class, data);
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, KeeperNotificationChannel.REMINDERS.getId())
                        .setContentTitle(context.getString(R.string.app_name))
                        .setContentText(message)
                        .setSmallIcon(R.drawable.comeback_notification)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                        .setAutoCancel(true)
                        .setVibrate(new long[]{0, 500, 500, 500, 500})
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                        .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS)
                        .addAction(R.drawable.ic_close_black_24dp,
                            context.getString(R.string.Deny),
                            denyPendingIntent)
                        .addAction(R.drawable.ic_close_black_24dp,
                            context.getString(R.string.verify),
                            verifyPendingIntent)
                        .setChannelId(KeeperNotificationChannel.CRITICAL.getId());

        // getSystemService may return null, in which case the notification is dropped without
        // error.
        if (notificationManager != null) {
            notificationManager.notify(NotificationId.WearVerifyNotificationId.getId(), notificationBuilder.build());
        }
    }

    /**
     * Passes plain Intents rather than PendingIntents, under the same notification ID and the
     * awaiting_totp command; a context that isn't a MessagingCommandListener gets no dialog.
     */
    private void displayDialog(){
        Context context = this.context.get();
        if (context == null) {
            return;
        }
        byte[] data = createMessageData();
        Intent verifyIntent = new Intent(context, VerifyDnaDisconnectedService.class);
        verifyIntent.putExtra("WEAR_JSON_DATA", data);
        Intent denyIntent = new Intent(context, DenyDnaDisconnectedService.class);
        denyIntent.putExtra("WEAR_JSON_DATA", data);
        if(context instanceof MessagingCommandListener){
            ((MessagingCommandListener) context).notificationShown("",
                    context.getString(R.string.dna_please_verify),
                    context.getString(R.string.verify),
                    context.getString(R.string.Deny),
                    verifyIntent,
                    denyIntent,
                    NotificationId.WearVerifyNotificationId.getId(),
                    null,
                    MessagingCommand.awaiting_totp);
        }
    }

    /**
     * The request code is the current time in milliseconds cast to int. FLAG_ONE_SHOT lets the
     * returned PendingIntent fire only once, and a null return means the context was already gone.
     */
    private PendingIntent createPendingIntentService(Class<?> s, byte[] data) {
        Context context = this.context.get();
        if (context == null) {
            return null;
        }
        Context applicationContext = context.getApplicationContext();
        Intent intent = new Intent(applicationContext, s);
        intent.putExtra("WEAR_JSON_DATA", data);
        return PendingIntent.getService(
                applicationContext,
                (int) System.currentTimeMillis(),
                intent,
                PendingIntent.FLAG_ONE_SHOT
        );
    }

    /**
     * The payload is built once and reused for every node; sentToAny records whether any nearby
     * node was tried. With [A nearby, B not], only A is messaged, and the local prompt appears
     * only if A's send fails.
     */
    private void sendToDevices(List<KeeperWearableDevice> keeperNodeList) {
        byte[] data = createMessageData();
        boolean sentToAny = false;
        for (KeeperWearableDevice node : keeperNodeList) {
            if(node.isNearby()){
                sentToAny = true;
                sendMessage(WearMessagePath.VerifyTwoFactor.getPath(), data, node.getNodeId());
            }
        }
        if (!sentToAny) {
            displayVerifyNotification();
            displayDialog();
        }
    }

    private void sendMessage(String path, byte[] data, String nodeId) {
        // A null node ID is dropped here, yet sendToDevices has already counted that node as sent.
        if(nodeId == null) return;
        Context context = this.context.get();
        if (context == null) {
            return;
        }
        // The send is asynchronous; its outcome arrives later through the two listeners, and only
        // failure triggers the local prompt.
        Wearable.getMessageClient(context).sendMessage(nodeId, path, data)
                .addOnSuccessListener(onSuccessListener)
                .addOnFailureListener(onFailureListener);
    }


    private String getSecretKey() {
        return AppAuthenticationParams.INSTANCE.getTotpSecretKey();
    }

    /**
     * The payload is the JSON text as UTF-8, for example {"requestor":"node-1"}; the key is the
     * enum constant's name().
     */
    private byte[] createMessageData() {
        return createJSONRequest().toString().getBytes(StandardCharsets.UTF_8);
    }

    private JSONObject createJSONRequest() {
        JSONObject json = new JSONObject();
        try{
            json.putOpt(WearMessageJsonProperty.requestor.name(), requestor);
        } catch (JSONException e) {
        }
        return json;
    }

}
