/*
 * Shows alerts for features an administrator has blocked. The restriction notices only inform the
 * user. The no-access path shows an error that cannot be cancelled, logs the user out at once, and
 * opens the login screen when OK is pressed. The KeeperFill variant is built from a plain Context
 * and sets the window type from KeeperFillUtil before showing.
 */
package com.peldenia.android_apps.keeper.common.restrictions;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.common.keeperfill.KeeperFillUtil;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.reference.activity.LoginActivityReference;
import com.peldenia.android_apps.keeper.common.util.DialogUtils;
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogEventReceiver;
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment;
import com.peldenia.android_apps.keeper.dialogs.SecureAlertDialogBuilder;
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver;

@SuppressWarnings("deprecation")
public class EnforcementDialogUtil {

    public static void showFeatureRestrictedDialog(FragmentActivity activity) {
        DialogUtils.showSimpleAlert(activity, activity.getString(R.string.featureRestricted),
                activity.getString(R.string.restrictedByAdmin));
    }

    public static void showKeeperFillFeatureRestrictedDialog(Context context) {

        AlertDialog alertDialog = new SecureAlertDialogBuilder(context)
            .setTitle(R.string.featureRestricted)
            .setMessage(R.string.restrictedByAdmin)
            .setPositiveButton(R.string.OK, null)
            .create();
        // If the dialog has no window, it is neither typed nor shown, so the call quietly does
        // nothing.
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setType(KeeperFillUtil.getWindowTypeForKeeperFill());
            alertDialog.show();
        }
    }

    public static void showNoOfflineAccess(AppCompatActivity activity) {
        showNoAccessAlert(activity, activity.getString(R.string.offline_access_restricted));
    }

    public static void showNoAccessAlert(AppCompatActivity activity, String message){
        KeeperDialogEventReceiver exitReceiver = noAccessListenerReceiver(activity);

        // Because cancelling is off and the receiver is attached, OK is the only way out, and
        // pressing it relaunches login.
        new KeeperDialogFragment.Builder()
                .title(activity.getString(R.string.Error))
                .message(message)
                .positiveButtonText(activity.getString(R.string.OK))
                .cancelable(false)
                .setEventReceiver(exitReceiver)
                .build()
                .show(activity.getSupportFragmentManager(), "no_access_confirm");

        // Logout runs right after the show request, not when the user responds, so the session
        // ends even if the alert is never acknowledged.
        LoginStatus.INSTANCE.logout(activity.getApplicationContext());
    }

    private static KeeperDialogEventReceiver noAccessListenerReceiver(AppCompatActivity activity) {
        // The anonymous receiver holds the activity strongly until the dialog event arrives,
        // because login is launched from it.
        return new KeeperDialogEventReceiver(new Handler(Looper.getMainLooper()), new SimpleDialogEventReceiver() {

            // Returns to the login screen once the alert is acknowledged.
            @Override
            public void onPositiveButtonClick() {
                LoginActivityReference.launch(activity);
            }
        });
    }
}
