package com.peldenia.android_apps.keeper.vault;

import androidx.fragment.app.FragmentActivity;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.util.Utils;
import com.peldenia.android_apps.keeper.common.vault.DeleteHelper;
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment;
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver;

public class VaultDialogs {

  private VaultDialogs() {
  }

  /**
   * Show a predelete result dialog to the user. If the predelete is a success will offer the option
   * to cancel via negative button.
   *
   * @param activity              to fetch strings and for fragment presentation
   * @param preDeleteMessage      the predelete result to show
   * @param onSuccessCallback     interface with callback to delete any successful predelete actions
   */
  public static void showPreDeleteDialog(final FragmentActivity activity, final DeleteHelper.PreDeleteResult.PreDeleteMessage preDeleteMessage, final SuccessListener onSuccessCallback) {
    // The dialog cannot be cancelled, so the user must press a button. The receiver reacts only to
    // the positive button; Cancel just closes the dialog.
    KeeperDialogFragment.Builder builder = new KeeperDialogFragment.Builder()
        .cancelable(false)
        .message(preDeleteMessage.getMessage())
        .positiveButtonText(activity.getString(R.string.OK))
        .setEventReceiver(new SimpleDialogEventReceiver() {
          @Override
          public void onPositiveButtonClick() {
            // Deletion runs only when the predelete succeeded and the user pressed OK.
            if (preDeleteMessage.getSuccess()) {
              onSuccessCallback.onSuccess();
            }
            // A timed-out session is detected by matching the message text against the localized
            // string. On a match, the user is logged out and all screens are finished.
            if (preDeleteMessage.getMessage().equals(activity.getString(R.string.sessionTimedOut))) {
              LoginStatus.INSTANCE.logout(activity);
              Utils.finishAllWithoutExiting(activity);
            }
          }
        });
    // Only a successful predelete gets the Confirm title and a Cancel button. A failure shows
    // Error with OK alone.
    if (preDeleteMessage.getSuccess()) {
      builder.title(activity.getString(R.string.Confirm));
      builder.negativeButtonText(activity.getString(R.string.Cancel));
    } else {
      builder.title(activity.getString(R.string.Error));
    }
    builder.build().show(activity.getSupportFragmentManager(), KeeperDialogFragment.TAG);
  }

  public interface SuccessListener {
    public void onSuccess();
  }
}
