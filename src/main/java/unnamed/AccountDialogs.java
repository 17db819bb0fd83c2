/*
 * Static helpers that build and show the account dialogs, each through MessageDialogFragment's
 * builder or ChangeMasterPasswordDialogFragment, on the activity's support fragment manager under
 * a fixed tag. The message dialogs pass button handling to anonymous ButtonListener instances, and
 * only the positive button does anything in the ones built here. showChangeMasterPassword reads
 * the current password from EncryptionManager and hands it to the same path used when the caller
 * already holds the old password. showNoAccessDialog also ends the session as a side effect.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.peldenia.android_apps.keeper.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.dialogs.ChangeMasterPasswordDialogFragment;
import com.peldenia.android_apps.keeper.options.SettingsActivity;

public class AccountDialogs {

    /**
     * Returns the dialog without showing it, so the caller decides where to show it and supplies
     * the listener for all three buttons. The dialog is not cancelable, so a button press is the
     * only way to close it.
     */
    public static DialogFragment buildAccountDialog(Context context,
                                                    MessageDialogFragment.ButtonListener listener) {
        return new MessageDialogFragment.MessageDialogBuilder()
                .setTitle(context.getString(2131755471))
                .setMessage(context.getString(2131756224))
                .setPositiveButton(context.getString(2131756233))
                .setNegativeButton(context.getString(2131755239))
                .setNeutralButton(context.getString(2131756222))
                .setButtonListener(listener)
                .setCancelable(false)
                .build();
    }

    public static void showChangeMasterPasswordToMatchProfile(FragmentActivity activity,
                                                              String oldPassword) {
        DialogFragment newFragment = ChangeMasterPasswordDialogFragment.newInstance(activity,
                oldPassword);
        newFragment.show(activity.getSupportFragmentManager(),
                "change_master_password_to_match_profile");
    }

    public static void showChangeMasterPassword(final FragmentActivity activity) {
        // Takes the password currently held by EncryptionManager as the old password, so the
        // change dialog starts from the active one.
        String oldPassword = EncryptionManager.instance.getPasswordString();
        showChangeMasterPasswordToMatchProfile(activity, oldPassword);
    }

    public static void showChangedMasterPassword(final FragmentActivity activity) {
        MessageDialogFragment
                .MessageDialogBuilder dialog = new MessageDialogFragment.MessageDialogBuilder()
                .setTitle(activity.getString(2131755241))
                .setMessage(activity.getString(2131755135))
                .setPositiveButton(activity.getString(2131755172))
                .setButtonListener(new MessageDialogFragment.ButtonListener() {

                    @Override
                    public void onPositive(DialogInterface dialog) {
                        // Confirming also pops the top back-stack entry immediately, but only when
                        // the host is SettingsActivity; other hosts just see the dialog close.
                        if (activity instanceof SettingsActivity) {
                            activity.getSupportFragmentManager().popBackStackImmediate();
                        }
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                        // unused
                    }

                    @Override
                    public void onNeutral(DialogInterface dialog) {
                        // unused
                    }
                });
        MessageDialogFragment fragment = dialog.build();
        fragment.show(activity.getSupportFragmentManager(), "changed_master_password");
    }

    public static void showNoAccessDialog(final BaseFragmentActivity activity,
                                          String msg) {
        MessageDialogFragment.MessageDialogBuilder ad = new MessageDialogFragment.MessageDialogBuilder()
                .setTitle(activity.getString(2131755080))
                .setMessage(msg)
                .setPositiveButton(activity.getString(2131755172))
                .setButtonListener(new MessageDialogFragment.ButtonListener() {

                    @Override
                    public void onPositive(DialogInterface dialog) {
                        activity.launchLoginActivity();
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                        // unused
                    }

                    @Override
                    public void onNeutral(DialogInterface dialog) {
                        // unused
                    }
                });
        MessageDialogFragment dialog = ad.build();
        dialog.show(activity.getSupportFragmentManager(), "no_access_confirm");
        // Runs right after show() is called, not when the user taps the button. The session
        // therefore ends even if the dialog never appears, since MessageDialogFragment.show
        // swallows IllegalStateException. The positive button then only opens the login screen.
        SessionManager.INSTANCE.logout();
    }

}
