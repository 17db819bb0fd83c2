/*
 * Asks connected wearables to confirm a pending two-factor request, and falls back to a phone
 * notification plus an in-app dialog when no wearable can answer. execute returns early if no TOTP
 * secret is stored or the context is gone. It then lets WearCapabilityDetector find devices. With
 * no devices, the fallback runs at once. Otherwise a JSON payload holding the requestor and the
 * two-factor mode goes to each node on the VerifyTwoFactor path. Any failed send triggers the same
 * fallback. The context is held weakly, and each step re-reads it before use.
 */
package com.peldenia.android_apps.keeper.common.wear.async;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.peldenia.android_apps.keeper.common.KeeperNotificationChannel;
import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.common.messaging.MessagingCommand;
import com.peldenia.android_apps.keeper.common.messaging.MessagingCommandListener;
import com.peldenia.android_apps.keeper.common.notification.NotificationId;
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams;
import com.peldenia.android_apps.keeper.common.wear.data.KeeperWearableDevice;
import com.peldenia.android_apps.keeper.common.wear.data.WearMessagePath;
import com.peldenia.android_apps.keeper.common.wear.service.DenyDnaDisconnectedService;
import com.peldenia.android_apps.keeper.common.wear.service.VerifyDnaDisconnectedService;
import com.peldenia.android_apps.keeper.concurrentapi.KeeperExecutor;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.peldenia.android_apps.keeper.wear.common.WearMessageData;
import com.peldenia.android_apps.keeper.wear.common.WearMessageJsonProperty;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.wearable.Wearable;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public class AwaitingTotpTask {

    private static final String TAG = AwaitingTotpTask.class.getSimpleName();
    /**
     * Held weakly, so each method must handle get() returning null by doing nothing.
     */
    private final WeakReference<Context> context;
    private final ExecutorService executorService;
    private final String requestor;
    private final WearMessageData.TwoFactorMode twoFactorMode;

    private final OnSuccessListener<Integer> onSuccessListener = (Integer aInt) -> { };

    /**
     * Runs once per failed send, so if two devices both fail, the dialog is requested twice. The
     * notification is reposted under the same id and replaces the earlier one.
     */
    private final OnFailureListener onFailureListener = (@NonNull Exception e) -> {
        displayVerifyNotification();
        displayDialog();
    };

    public AwaitingTotpTask(final Context context,
                            final String requestor,
                            final WearMessageData.TwoFactorMode twoFactorMode) {
        this(context, requestor, twoFactorMode, KeeperExecutor.getExecutor());
    }

    public AwaitingTotpTask(final Context context,
                            final String requestor,
                            final WearMessageData.TwoFactorMode twoFactorMode,
                            final ExecutorService executorService) {
        // The requestor is not checked and may be null. It is then left out of the JSON payload.
        Objects.requireNonNull(context);
        Objects.requireNonNull(executorService);
        Objects.requireNonNull(twoFactorMode);

        this.context = new WeakReference<>(context);
        this.executorService = executorService;
        this.requestor = requestor;
        this.twoFactorMode = twoFactorMode;
    }

    public void execute() {
        // Without a stored secret there is nothing to verify against, so no devices are queried
        // and no notification is shown.
        String totpSecretKey = getSecretKey();
        if (StringUtil.isBlank(totpSecretKey)) {
            return;
        }

        final Context context = this.context.get();
        if (context == null) {
            return;
        }

        // Device discovery is handed to the detector with the shared executor. The actual send or
        // fallback happens in its callback, not during execute.
        WearCapabilityDetector capabilityDetector = new WearCapabilityDetector(context, executorService);
        capabilityDetector.detectCapabilities((@NonNull final List<KeeperWearableDevice> devices) -> {
            onDevicesDetected(devices);
        });

    }

    private void onDevicesDetected(final List<KeeperWearableDevice> devices) {
        if (devices.isEmpty()) {
            // No wear device connected. Display verify notification
            displayVerifyNotification();
            displayDialog();
        } else {
            sendToDevices(devices);
        }
    }

    private void displayVerifyNotification() {
        Context context = this.context.get();
        if (context == null) {
            return;
        }

        // The notification's Verify and Deny actions start the two services with the same payload
        // that is sent to wearables.
        String message = context.getString(R.string.dna_please_verify);
        Class<?> verifyRqeuestor = VerifyDnaDisconnectedService.class;
        byte[] requestData = createMessageData();
        PendingIntent verifyIntent = createPendingIntentService(verifyRqeuestor, requestData);
        PendingIntent denyIntent = createPendingIntentService(DenyDnaDisconnectedService.class, requestData);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The final setChannelId overrides the REMINDERS channel passed to the builder, so the
        // notification posts to CRITICAL. The vibrate pattern waits 0 ms, then alternates 500 ms
        // on and 500 ms off twice.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, KeeperNotificationChannel.REMINDERS.getId())
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setSmallIcon(R.drawable.comeback_notification)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setAutoCancel(true)
                .setVibrate(new long[]{0, 500, 500, 500, 500})
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .addAction(R.drawable.ic_close_black_24dp, context.getString(R.string.Deny), denyIntent)
                .addAction(R.drawable.ic_close_black_24dp, context.getString(R.string.verify), verifyIntent)
                .setChannelId(KeeperNotificationChannel.CRITICAL.getId());

        // If the system returns no NotificationManager, no notification is posted, but
        // displayDialog still runs.
        if (notificationManager != null) {
            notificationManager.notify(NotificationId.WearVerifyNotificationId.getId(), builder.build());
        }
    }

    private void displayDialog() {
        Context context = this.context.get();
        if (context == null) {
            return;
        }

        // Uses the same "WEAR_JSON_DATA" extra key as the notification intents, so both services
        // read the payload the same way whichever path starts them.
        byte[] requestData = createMessageData();
        Intent verifyIntent = new Intent(context, VerifyDnaDisconnectedService.class);
        verifyIntent.putExtra("WEAR_JSON_DATA", requestData);
        Intent denyIntent = new Intent(context, DenyDnaDisconnectedService.class);
        denyIntent.putExtra("WEAR_JSON_DATA", requestData);

        // The dialog appears only when the context itself implements MessagingCommandListener. Any
        // other context gets the notification alone.
        if (context instanceof MessagingCommandListener) {
            ((MessagingCommandListener) context).notificationShown(
                    "",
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


    private PendingIntent createPendingIntentService(final Class<?> requestor, final byte[] requestData) {
        Context context = this.context.get();
        if (context == null) {
            return null;
        }

        Intent intent = new Intent(context.getApplicationContext(), requestor);
        intent.putExtra("WEAR_JSON_DATA", requestData);
        // The request code is the current time in milliseconds cast to int, so calls made in
        // different milliseconds get separate PendingIntents instead of updating one another.
        // FLAG_ONE_SHOT lets each fire once, and FLAG_IMMUTABLE keeps the extras fixed. Returns
        // null if the context is gone.
        return PendingIntent.getService(context.getApplicationContext(), (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_IMMUTABLE |
                PendingIntent.FLAG_ONE_SHOT);
    }

    private void sendToDevices(final List<KeeperWearableDevice> devices) {
        // The payload is built once and the same bytes go to every device.
        byte[] requestData = createMessageData();

        for (KeeperWearableDevice device : devices) {
            sendMessage(WearMessagePath.VerifyTwoFactor.getPath(), requestData, device.getNodeId());
        }
    }

    private void sendMessage(final String path, final byte[] requestData, final String nodeId) {
        // Devices without a node id are skipped, and no failure fallback runs for them.
        if (nodeId == null) {
            return;
        }

        Context context = this.context.get();
        if (context == null) {
            return;
        }

        Wearable.getMessageClient(context)
                .sendMessage(nodeId, path, requestData)
                .addOnSuccessListener(onSuccessListener)
                .addOnFailureListener(onFailureListener);
    }

    private String getSecretKey() {
        return AppAuthenticationParams.INSTANCE.getTotpSecretKey();
    }

    private byte[] createMessageData() {
        return createJSONRequest()
                .toString().getBytes(StandardCharsets.UTF_8);
    }

    private JSONObject createJSONRequest() {
        JSONObject data = new JSONObject();

        try {
            // putOpt leaves the key out when the value is null, so a null requestor gives an
            // object holding only twoFactorMode. A JSONException is swallowed, and whatever was
            // added so far is sent.
            data.putOpt(WearMessageJsonProperty.requestor.name(), this.requestor);
            data.putOpt(WearMessageJsonProperty.twoFactorMode.name(), twoFactorMode.name());
        } catch (JSONException ignored) {

        }

        return data;
    }
}
