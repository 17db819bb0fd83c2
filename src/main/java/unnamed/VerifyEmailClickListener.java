/*
 * Lets the user answer pending share requests. A click reads the pending addresses from the
 * application and opens one dialog per address at once. createEmailDialog records the dialog as
 * shown when it is built. Accept or Cancel sends the matching share request, built from the stored
 * own address and the requester's address, then starts a sync when the request returns; Later only
 * dismisses. Every button clears the given notification id.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;

import com.peldenia.android_apps.keeper.KeeperApp;
import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.analytics.Analytics;

import org.json.JSONArray;
import org.json.JSONObject;

public class VerifyEmailClickListener implements View.OnClickListener {

  private final Activity activity;

  public VerifyEmailClickListener(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    KeeperApp app = (KeeperApp) activity.getApplication();
    JSONArray emailAddresses = app.getPendingShares();

    // Several pending addresses give several dialogs opened together, one over another.
    for (int i = 0; i < emailAddresses.length(); i++) {
      String emailAddress = emailAddresses.optString(i);

      createEmailDialog(activity, emailAddress, -1, null).show();
    }
  }

  public static Dialog createEmailDialog(final Activity activity, final String emailAddress, final int notificationId, final String analyticsParentEvent) {
    // Shown is tracked here, when the dialog is built, whether or not the caller ever shows it.
    final AnalyticsEvent2 event = new AnalyticsEvent2(activity, Analytics.AnalyticsEventType.notification, analyticsParentEvent);
    event.trackShown();

    KeeperAlertDialogBuilder builder = new KeeperAlertDialogBuilder(activity);
    // The "XXX" placeholder in the message string is replaced by the requester's address.
    builder.setIcon(R.drawable.alert_shield)
        .setTitle(R.string.share_request)
        .setMessage((activity.getString(R.string.verify_email_detailed).replace("XXX", emailAddress)))
        .setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(final DialogInterface dialog, int which) {
            event.trackAccepted();
            PushMessageType.cancelNotification(activity, notificationId);
            ShareRequests t = new ShareRequests(activity, LoginTask.DialogStyle.PROGRESS_BAR);
            JSONObject resultGet = ShareRequests.createAcceptShareRequest(DatabaseManager.getString(
                "email_address"), emailAddress);
            t.execute(resultGet, new LoginTask.LoginResultListener() {
              @Override
              public void onResult(JSONObject response, Context context) {
                  // The response is not inspected. The sync runs on the serial executor, so it
                  // queues behind other serial tasks instead of running in parallel.
                  new SyncTask(activity).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
              }
            });
          }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Cancel counts as a dismissal for analytics, but it still sends a cancel share
            // request and syncs afterwards.
            event.trackDismissed();
            PushMessageType.cancelNotification(activity, notificationId);
            ShareRequests t = new ShareRequests(activity, LoginTask.DialogStyle.PROGRESS_BAR);
            JSONObject resultGet = ShareRequests.createCancelShareRequest(DatabaseManager.getString(
                "email_address"), emailAddress);
            t.execute(resultGet, new LoginTask.LoginResultListener() {
              @Override
              public void onResult(JSONObject response, Context context) {
                  new SyncTask(activity).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
              }
            });
          }
        })
        .setNeutralButton(R.string.later, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Later only dismisses; no share request is sent.
            event.trackDismissed();
            PushMessageType.cancelNotification(activity, notificationId);
            dialog.dismiss();
          }
        })
        .setOnCancelListener(dialog -> event.trackDismissed());
    // Returned unshown. The cancel listener tracks a back press or an outside tap as a dismissal,
    // with no request sent.
    return builder.create();
  }
}
