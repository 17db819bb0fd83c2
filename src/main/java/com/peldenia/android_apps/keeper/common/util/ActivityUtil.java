package com.peldenia.android_apps.keeper.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.common.messaging.BIPushMessageHandler;
import com.peldenia.android_apps.keeper.common.reference.activity.VaultActivityParams;
import com.peldenia.android_apps.keeper.common.reference.activity.VaultActivityReference;
import com.peldenia.android_apps.keeper.recordapi.DetailLogicParams;
import com.peldenia.android_apps.keeper.recordapi.di.RecordFeatureApiProvider;
import com.peldenia.android_apps.keeper.utils.CoreUtils;

import java.util.Objects;

public abstract class ActivityUtil {
    public static void applyCloseTransition(Activity activity, int exitAnim) {
        // From API 34, overridePendingTransition gives way to overrideActivityTransition. Type 1
        // is the close transition, so exitAnim is the exit animation and 0 means no enter animation.
        if (CoreUtils.hasAndroid14()) {
            activity.overrideActivityTransition(1, 0, exitAnim);
        } else {
            // Older APIs: no enter animation, exitAnim as exit; must follow finish() or startActivity to
            // take effect.
            activity.overridePendingTransition(0, exitAnim);
        }
    }

    public static void applyOpenTransition(Activity activity, int enterAnim) {
        // Type 0 is the open transition: enterAnim animates the entering activity and nothing animates the
        // leaving one.
        if (CoreUtils.hasAndroid14()) {
            activity.overrideActivityTransition(0, enterAnim, 0);
        } else {
            activity.overridePendingTransition(enterAnim, 0);
        }
    }

    /**
     * Both arguments are checked up front so a null fails here, not later inside the started
     * activity. isShared picks the folder type below.
     */
    public static void openDriveFolder(Context context, String folderUid, boolean isShared) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(folderUid);
        // The target class is read from VaultActivityReference at call time, so it must be set
        // before any caller reaches this.
        Intent intent = new Intent(context, VaultActivityReference.ACTIVITY_CLASS);
        // The vault reads the folder as a common.vault.FolderParams, which has no drive type: a
        // shared drive folder opens as a shared folder, any other as a user folder.
        new VaultActivityParams(isShared
                ? new com.peldenia.android_apps.keeper.common.vault.FolderParams.SharedFolderParams(folderUid)
                : new com.peldenia.android_apps.keeper.common.vault.FolderParams.UserFolderParams(folderUid)).putInIntent(intent);
        context.startActivity(intent);
    }

    public static void openPushAlert(BaseFragmentActivity baseFragmentActivity, String title, String message) {
        baseFragmentActivity.startActivity(new BIPushMessageHandler(baseFragmentActivity).buildAlertIntent(title, message));
    }

    public static void openPushMessage(BaseFragmentActivity baseFragmentActivity, String title, String message) {
        baseFragmentActivity.startActivity(new BIPushMessageHandler(baseFragmentActivity).buildMessageIntent(title, message));
    }

    public static void openPushShare(BaseFragmentActivity baseFragmentActivity, String title, String message) {
        baseFragmentActivity.startActivity(new BIPushMessageHandler(baseFragmentActivity).buildShareIntent(title, message));
    }

    public static void openRecordDetail(BaseFragmentActivity baseFragmentActivity, DetailLogicParams detailLogicParams) {
        // Same as openRecordDetailWithFlag with the flag false.
        openRecordDetailWithFlag(baseFragmentActivity, detailLogicParams, false);
    }

    public static void openRecordDetailWithFlag(BaseFragmentActivity baseFragmentActivity, DetailLogicParams detailLogicParams, boolean clearBackStack) {
        new RecordFeatureApiProvider(baseFragmentActivity).getRecordFeatureApi().openRecordDetail(baseFragmentActivity, detailLogicParams, clearBackStack);
    }

    public static void openSharedFolder(Context context, String sharedFolderUid) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(sharedFolderUid);
        Intent intent = new Intent(context, VaultActivityReference.ACTIVITY_CLASS);
        new VaultActivityParams(new com.peldenia.android_apps.keeper.common.vault.FolderParams.SharedFolderParams(sharedFolderUid)).putInIntent(intent);
        context.startActivity(intent);
    }
}
