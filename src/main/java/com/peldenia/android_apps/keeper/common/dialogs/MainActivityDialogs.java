/*
 * Shows dialogs and toasts for the main activity: a fixed delete-failure alert, and an after-login
 * prompt whose text and target URL all come from Global.emergencyCheck. The URL prompt opens an
 * analytics session before the dialog appears. The session ends with next() on the positive
 * button, or with cancel() on the negative button or on dismissal. The positive button then sends
 * the URL to the review launcher, the tour screen or a generic view intent. Any target that cannot
 * be opened is reported through a long toast built by showErrorCode.
 */
package com.peldenia.android_apps.keeper.common.dialogs;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.common.Global;
import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.common.analytics.Analytics;
import com.peldenia.android_apps.keeper.common.analytics.AnalyticsEventSession;
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils;
import com.peldenia.android_apps.keeper.common.keeperfill.FillUtils;
import com.peldenia.android_apps.keeper.common.reference.activity.TourActivityReference;
import com.peldenia.android_apps.keeper.common.util.Utils;
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment;
import com.peldenia.android_apps.keeper.common.dialogs.SimpleAlertDialogFragment;
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils;

import java.util.List;

public class MainActivityDialogs {

    private static final String TAG = MainActivityDialogs.class.getSimpleName();

    public static final int RESULT_SYNC_PURCHASES = 100;


    public static void showDeleteRecordError(BaseFragmentActivity activity) {
        SimpleAlertDialogFragment.newInstance(R.string.Error, activity.getString(R.string.Delete_error)).show(
                activity.getSupportFragmentManager(), "delete_record_error");
    }

    public static void showUrlAlertDialog(final BaseFragmentActivity baseFragmentActivity, String id) {

        // The session starts before the dialog shows so that every button and cancel path can
        // close it; the id is passed through unchanged to label the event.
        final AnalyticsEventSession notificationEvent = new AnalyticsEventSession(baseFragmentActivity, Analytics.AnalyticsEventType.notification, id);
        notificationEvent.init();

        new KeeperDialogFragment.Builder()
                .title(Global.emergencyCheck.getAfterLoginURLTitle())
                .message(Global.emergencyCheck.getAfterLoginURLMessage())
                .positiveButtonText(Global.emergencyCheck.getAfterLoginURLButtonText())
                .negativeButtonText(Global.emergencyCheck.getAfterLoginURLCancelButtonText())
                .setEventReceiver(new SimpleDialogEventReceiver() {
                    @Override
                    public void onPositiveButtonClick() {
                        // The click counts as progress even when the URL turns out to be blank
                        // below.
                        notificationEvent.next();
                        if (StringUtil.isBlank(Global.emergencyCheck.getAfterLoginURL())) {
                            showErrorCode(baseFragmentActivity, R.integer.unable_to_open_url);
                            return;
                        }
                        // An exact, case-sensitive match on this one store-details URL goes to the
                        // review flow instead of a view intent; the fastfill setup scheme below is
                        // matched case-insensitively.
                        if (Global.emergencyCheck.getAfterLoginURL().equals("market://details?id=com.peldenia.android_apps.keeper")) {
                            Utils.launchPostReview(baseFragmentActivity);
                        } else if (Global.emergencyCheck.getAfterLoginURL().equalsIgnoreCase("keeper://fastfill_setup")) {
                            // The tour activity opens only when fill is not yet enabled; otherwise
                            // the click does nothing beyond the analytics step.
                            if (!FillUtils.keeperFillEnabled(baseFragmentActivity)) {
                                baseFragmentActivity.startActivity(new Intent(baseFragmentActivity, TourActivityReference.ACTIVITY_CLASS));
                            }
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(Global.emergencyCheck.getAfterLoginURL()));
                            // Resolving the intent first avoids startActivity throwing
                            // ActivityNotFoundException when no installed app handles the URL; an
                            // empty list leads to the error toast instead.
                            List<ResolveInfo> activities = baseFragmentActivity.getPackageManager().queryIntentActivities(intent, 0);
                            boolean isIntentSafe = activities.size() > 0;
                            if (isIntentSafe) {
                                baseFragmentActivity.startActivity(intent);
                            } else {
                                showErrorCode(baseFragmentActivity, R.integer.unable_to_open_url);
                            }
                        }
                    }

                    @Override
                    public void onNegativeButtonClick() {
                        notificationEvent.cancel();
                    }
                })
                .onCancelListener(dialogInterface -> notificationEvent.cancel())
                .build()
                .show(baseFragmentActivity.getSupportFragmentManager(), TAG);
    }

    /**
     * errorCode is an integer resource id, which the message helper turns into a
     * restart-with-error text shown for Toast.LENGTH_LONG.
     */
    private static void showErrorCode(Context context, int errorCode) {
        Toast toast = DisplayUtils.makeSecureToast(context, ApiResponseMessageUtils.createRestartWithErrorMessage(context, errorCode), Toast.LENGTH_LONG);
        toast.show();
    }

}
