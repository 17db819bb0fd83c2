/*
 * Static helpers for leaving a shared folder: a Yes/No confirmation titled with the folder name,
 * and an error alert when leaving fails. On Yes, SharedFolderService.leaveSharedFolder is called
 * with the folder uid; false shows the last-admin error, while true starts a sync on the activity
 * and then calls the success listener. The private constructor keeps the class from being
 * instantiated.
 */
package com.peldenia.android_apps.keeper.sharing.folders;

import androidx.fragment.app.FragmentActivity;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo;
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment;
import com.peldenia.android_apps.keeper.common.dialogs.SimpleAlertDialogFragment;
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver;

public class SharedFolderDialogs {

    private SharedFolderDialogs() {
    }

    /**
     * The success listener runs only after a true result, and only after the sync task has been
     * started.
     */
    public static void showLeaveSharedFolderConfirmation(final SharedFolderVo sharedFolder, final BaseFragmentActivity activity, final SuccessListener successListener) {

        new KeeperDialogFragment.Builder()
                .title(sharedFolder.getName())
                .message(activity.getString(R.string.sf_remove_self))
                .positiveButtonText(activity.getString(R.string.Yes))
                .negativeButtonText(activity.getString(R.string.No))
                .setEventReceiver(new SimpleDialogEventReceiver() {
                    @Override
                    public void onPositiveButtonClick() {
                        if (!SharedFolderService.getInstance().leaveSharedFolder(sharedFolder.getUid())) {
                            showLeaveFolderLastAdminError(activity);
                        } else {
                            activity.startInternetSyncTask();
                            successListener.onSuccess();
                        }
                    }
                }).show(activity.getSupportFragmentManager(), "remove_self_from_shared_folder");
    }

    private static void showLeaveFolderLastAdminError(final FragmentActivity activity) {
        SimpleAlertDialogFragment.newInstance(R.string.Error, activity.getString(R.string.sf_leave_last_admin_error)).show(activity.getSupportFragmentManager(), "leave_shared_folder_last_admin_error");
    }

    /**
     * Called only after leaving succeeds; never on No or on failure.
     */
    public interface SuccessListener {
        void onSuccess();
    }
}
