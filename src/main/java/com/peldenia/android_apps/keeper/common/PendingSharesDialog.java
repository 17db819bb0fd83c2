/*
 * Shows one confirmation dialog for each email address waiting to share with the user, reading the
 * addresses from the in-memory data cache. Each dialog ties its buttons to an analytics event
 * session: Accept advances it, while Deny, the neutral button and cancelling all cancel it. Accept
 * and Deny clear the notification and send a ShareAPI request that carries the user's stored
 * address and the sharer's address. A successful accept, or any deny response, starts a serial
 * internet sync. A rejected accept shows the server's message in a second dialog.
 */
package com.peldenia.android_apps.keeper.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.peldenia.android_apps.keeper.cache.DataCache;
import com.peldenia.android_apps.keeper.common.analytics.Analytics;
import com.peldenia.android_apps.keeper.common.analytics.AnalyticsEventSession;
import com.peldenia.android_apps.keeper.common.api.API;
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.messaging.MessagingCommand;
import com.peldenia.android_apps.keeper.common.sharing.ShareAPI;
import com.peldenia.android_apps.keeper.common.sync.InternetSyncTask;
import com.peldenia.android_apps.keeper.dialogs.DismissOnPauseAlertDialogBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

public class PendingSharesDialog {
    private final static String TAG = "PendingSharesDialog";

    /**
     * Returns quietly when nothing usable is cached. Otherwise it shows every dialog at once,
     * stacked, passing -1 as the notification id and null as the analytics id; optString yields an
     * empty string for a missing entry.
     */
    public static void show(final Activity activity) {
        JSONArray pendingShares = getPendingShares();
        if (pendingShares == null)
            return;

        for (int i = 0; i < pendingShares.length(); i++) {
            createDialog(activity, pendingShares.optString(i), -1, null).show();
        }
    }

    /**
     * Returns null when the PendingShares key is empty or holds something other than a JSONArray,
     * so the caller must check for null.
     */
    private static JSONArray getPendingShares() {
        DataCache.CacheItem cacheItem = DataCache.Instance.get(DataCache.Key.PendingShares);
        if (cacheItem.isPresent() && cacheItem.getItem() instanceof JSONArray)
            return (JSONArray) cacheItem.getItem();
        else
            return null;
    }

    /**
     * Builds the dialog without showing it; the caller calls show(). The message is the localized
     * string with its "XXX" placeholder replaced by the sharer's address. Every button passes
     * notificationId to clearNotification.
     */
    public static Dialog createDialog(final Activity activity, final String fromEmailAddress,
                                      int notificationId, final String analyticsId) {

       final AnalyticsEventSession notificationEvent = new AnalyticsEventSession(activity, Analytics.AnalyticsEventType.notification, analyticsId);
       // The session is started here, before any button can run, so that the next() or cancel()
       // call made later closes a live session.
       notificationEvent.init();

        DismissOnPauseAlertDialogBuilder builder = new DismissOnPauseAlertDialogBuilder(activity);
        builder
                .setIcon(R.mipmap.ic_launcher)
                .setTitle(R.string.confirm_share)
                 .setMessage(activity.getString(R.string.would_like_to_share).replace("XXX", fromEmailAddress))
                .setPositiveButton(R.string.Accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The notification is cleared before the request is sent, so it is gone
                        // even if the accept later fails.
                        notificationEvent.next();
                        // clear flag, we will trigger sync if accept was successful
                        MessagingCommand.clearNotification(activity, notificationId);

                        ShareAPI acceptSharingApi = new ShareAPI(activity, API.ProgressType.PROGRESS_BAR);
                        // The first argument is the current user's "email_address" setting; the
                        // second is the address of the account offering the share.
                        acceptSharingApi.execute(ShareAPI.acceptShare(Database.getStringSetting("email_address"), fromEmailAddress), new API.ResponseListener() {
                            @Override
                            public void responseIs(JSONObject response, Context context) {
                                processAcceptShareResponse(response, context);
                            }
                        });
                    }
                })
                .setNegativeButton(R.string.Deny, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                       notificationEvent.cancel();
                        // clear flag and send to server
                        MessagingCommand.clearNotification(activity, notificationId);

                        ShareAPI cancelSharingApi = new ShareAPI(activity, API.ProgressType.PROGRESS_BAR);
                        // The deny response is never inspected: the sync below runs whatever the
                        // server answers.
                        cancelSharingApi.execute(ShareAPI.cancelShareFrom(Database.getStringSetting("email_address"), fromEmailAddress), new API.ResponseListener() {
                            @Override
                            public void responseIs(JSONObject response, Context context) {
                                new InternetSyncTask(activity).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                            }
                        });
                    }
                })
                .setNeutralButton(R.string.files_sorry_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        notificationEvent.cancel();
                        // clear, but don't send message to server
                        MessagingCommand.clearNotification(activity, notificationId);
                        dialog.dismiss();
                    }
                })
                .setOnCancelListener(di -> notificationEvent.cancel()
        );
        return builder.create();
    }

    /**
     * A success starts a sync, and the result code "sharing_accept_rejected" shows the server's
     * message. Any other failure is dropped with no feedback to the user.
     */
    private static void processAcceptShareResponse(JSONObject response, Context context) {
        if (ApiResponseMessageUtils.isSuccess(response)) {
            // SERIAL_EXECUTOR queues this sync behind other tasks on that executor instead of
            // running it in parallel with them.
            new InternetSyncTask(context).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        } else if (isSharingAcceptRejected(response)) {
            displaySharingAcceptRejectedMessage(response, context);
        }
    }

    private static void displaySharingAcceptRejectedMessage(JSONObject response, Context context) {
        // Shows the response's "message" field as it is; optString gives an empty string if the
        // field is absent, which leaves only the OK button with no text.
        new DismissOnPauseAlertDialogBuilder(context)
                .setMessage(response.optString("message"))
                .setPositiveButton(R.string.OK, null)
                .create().show();
    }

    private static boolean isSharingAcceptRejected(JSONObject response) {
        return "sharing_accept_rejected".equals(ApiResponseMessageUtils.resultCode(response));
    }
}
