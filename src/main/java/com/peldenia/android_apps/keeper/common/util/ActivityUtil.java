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
    public static void applyCloseTransition(Activity activity, int i) {
        // From API 34, overridePendingTransition gives way to overrideActivityTransition. Type 1
        // is the close transition, so i is the exit animation and 0 means no enter animation.
        if (CoreUtils.hasAndroid14()) {
            activity.overrideActivityTransition(1, 0, i);
        } else {
            // Older APIs: no enter animation, i as exit; must follow finish() or startActivity to
            // take effect.
            activity.overridePendingTransition(0, i);
        }
    }

    public static void applyOpenTransition(Activity activity, int i) {
        // Type 0 is the open transition: i animates the entering activity and nothing animates the
        // leaving one.
        if (CoreUtils.hasAndroid14()) {
            activity.overrideActivityTransition(0, i, 0);
        } else {
            activity.overridePendingTransition(i, 0);
        }
    }

    /**
     * Both arguments are checked up front so a null fails here, not later inside the started
     * activity. z (shared) picks the folder type below.
     */
    public static void openDriveFolder(Context context, String str, boolean z) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(str);
        // The target class is read from VaultActivityReference at call time, so it must be set
        // before any caller reaches this.
        Intent intent = new Intent(context, VaultActivityReference.ACTIVITY_CLASS);
        // The vault reads the folder as a common.vault.FolderParams, which has no drive type: a
        // shared drive folder opens as a shared folder, any other as a user folder.
        new VaultActivityParams(z
                ? new com.peldenia.android_apps.keeper.common.vault.FolderParams.SharedFolderParams(str)
                : new com.peldenia.android_apps.keeper.common.vault.FolderParams.UserFolderParams(str)).putInIntent(intent);
        context.startActivity(intent);
    }

    public static void openPushAlert(BaseFragmentActivity baseFragmentActivity, String str, String str2) {
        baseFragmentActivity.startActivity(new BIPushMessageHandler(baseFragmentActivity).buildAlertIntent(str, str2));
    }

    public static void openPushMessage(BaseFragmentActivity baseFragmentActivity, String str, String str2) {
        baseFragmentActivity.startActivity(new BIPushMessageHandler(baseFragmentActivity).buildMessageIntent(str, str2));
    }

    public static void openPushShare(BaseFragmentActivity baseFragmentActivity, String str, String str2) {
        baseFragmentActivity.startActivity(new BIPushMessageHandler(baseFragmentActivity).buildShareIntent(str, str2));
    }

    public static void openRecordDetail(BaseFragmentActivity baseFragmentActivity, DetailLogicParams detailLogicParams) {
        // Same as openRecordDetailWithFlag with the flag false.
        openRecordDetailWithFlag(baseFragmentActivity, detailLogicParams, false);
    }

    public static void openRecordDetailWithFlag(BaseFragmentActivity baseFragmentActivity, DetailLogicParams detailLogicParams, boolean z) {
        new RecordFeatureApiProvider(baseFragmentActivity).getRecordFeatureApi().openRecordDetail(baseFragmentActivity, detailLogicParams, z);
    }

    public static void openSharedFolder(Context context, String str) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(str);
        Intent intent = new Intent(context, VaultActivityReference.ACTIVITY_CLASS);
        new VaultActivityParams(new com.peldenia.android_apps.keeper.common.vault.FolderParams.SharedFolderParams(str)).putInIntent(intent);
        context.startActivity(intent);
    }
}
