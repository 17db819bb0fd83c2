/*
 * Shows confirmation dialogs for shares offered to the user and sends the chosen answer to the
 * server. onClick reads the cached pending-share senders and opens one dialog per sender.
 * createDialog is public and takes a notification id and data, which onClick sets to -1 and null.
 * Each dialog tracks an analytics session that advances on Accept and is cancelled on Deny, Later
 * or cancel, and each button clears the related notification. Accept and Deny call ShareAPI with
 * the stored email_address setting and sync afterwards as the response allows.
 */
package com.peldenia.android_apps.keeper.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;

import com.peldenia.android_apps.keeper.common.analytics.Analytics;
import com.peldenia.android_apps.keeper.common.analytics.AnalyticsEventSession;
import com.peldenia.android_apps.keeper.common.api.API;
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.dialogs.DismissOnPauseAlertDialogBuilder;
import com.peldenia.android_apps.keeper.common.messaging.MessagingCommand;
import com.peldenia.android_apps.keeper.cache.DataCache;
import com.peldenia.android_apps.keeper.common.sharing.ShareAPI;
import com.peldenia.android_apps.keeper.common.sync.InternetSyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class PendingShareListener implements View.OnClickListener {
    private static final String TAG = PendingShareListener.class.getSimpleName();
    private final Activity activity;

    public PendingShareListener(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens when the cache has no pending-share entry or holds something other than
        // a JSONArray.
        JSONArray senders = getPendingShares();

        if (senders != null) {
            for (int i = 0; i < senders.length(); i++) {
                // One dialog per array entry, all shown at once.
                String from = senders.optString(i);
                Dialog dialog = createDialog(activity, from, -1, null);
                dialog.show();
            }
        }
    }

    private JSONArray getPendingShares() {
        DataCache.CacheItem item = DataCache.Instance.get(DataCache.Key.PendingShares);
        if (item.isPresent() && (item.getItem() instanceof JSONArray))
            return (JSONArray) item.getItem();
        else
            return null;
    }

    public static Dialog createDialog(
            final Activity activity,
            final String fromEmailAddress,
            final int notificationId,
            String notificationData
    ) {
        // The session starts before the dialog is shown, and each button then ends or advances it.
        final AnalyticsEventSession notificationEvent = new AnalyticsEventSession(
                activity, Analytics.AnalyticsEventType.notification, notificationData);
        notificationEvent.init();

        DismissOnPauseAlertDialogBuilder b = new DismissOnPauseAlertDialogBuilder(activity);
        b.setIcon(R.mipmap.ic_launcher)
                .setTitle(R.string.confirm_share)
                .setMessage(activity.getString(R.string.would_like_to_share).replace("XXX", fromEmailAddress))
                .setPositiveButton(R.string.Accept, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        notificationEvent.next();
                        MessagingCommand.clearNotification(activity, notificationId);

                        ShareAPI api = new ShareAPI(activity, API.ProgressType.PROGRESS_BAR);
                        // The stored email_address setting identifies the accepting user, and the
                        // reply goes to processAcceptShareResponse.
                        api.execute(ShareAPI.acceptShare(Database.getStringSetting("email_address"), fromEmailAddress),
                                new API.ResponseListener() {
                                    @Override
                                    public void responseIs(JSONObject response, Context ctx) {
                                        processAcceptShareResponse(response, ctx);
                                    }
                                });
                    }
                })
                .setNegativeButton(R.string.Deny, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        notificationEvent.cancel();
                        MessagingCommand.clearNotification(activity, notificationId);

                        ShareAPI api = new ShareAPI(activity, API.ProgressType.PROGRESS_BAR);
                        api.execute(ShareAPI.cancelShareFrom(Database.getStringSetting("email_address"), fromEmailAddress),
                                new API.ResponseListener() {
                                    @Override
                                    public void responseIs(JSONObject response, Context ctx) {
                                        // After a denial, a sync runs whatever the response says.
                                        InternetSyncTask syncer = new InternetSyncTask(activity);
                                        syncer.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                                    }
                                }
                        );
                    }
                })
                .setNeutralButton(R.string.files_sorry_later, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        notificationEvent.cancel();
                        MessagingCommand.clearNotification(activity, notificationId);
                        dialog.dismiss();
                    }
                })
                .setOnCancelListener(dialog -> notificationEvent.cancel());

        return b.create();
    }

    private static void processAcceptShareResponse(final JSONObject response, final Context ctx) {
        // Success starts a sync on AsyncTask's serial executor, which runs queued tasks one at a
        // time; the sharing_accept_rejected code shows the server's message instead, and any other
        // failure shows nothing here.
        if (ApiResponseMessageUtils.isSuccess(response)) {
            InternetSyncTask syncer = new InternetSyncTask(ctx);
            syncer.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        } else if (isSharingAcceptRejected(response)) {
            displaySharingAcceptRejectedMessage(response, ctx);
        }
    }

    private static void displaySharingAcceptRejectedMessage(JSONObject response, Context ctx) {
        String message = response.optString("message");
        new DismissOnPauseAlertDialogBuilder(ctx)
                .setMessage(message)
                .setPositiveButton(R.string.OK, null)
                .create()
                .show();
    }

    private static boolean isSharingAcceptRejected(JSONObject response) {
        // Compares the result code with a fixed string, so a null code simply gives false.
        String resultCode = ApiResponseMessageUtils.resultCode(response);
        return "sharing_accept_rejected".equals(resultCode);
    }
}
