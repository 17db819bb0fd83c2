/*
 * Navigation helpers. One opens a record's detail view, either inside the detail pane of a
 * dual-pane activity or as a separate activity. The other opens the vault screen at a given shared
 * folder.
 */
package com.peldenia.android_apps.keeper.util;

import android.content.Context;
import android.content.Intent;

import com.peldenia.android_apps.keeper.DetailLogic;
import com.peldenia.android_apps.keeper.VaultActivity;
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.common.record.DetailLogicParams;
import com.peldenia.android_apps.keeper.common.reference.activity.DetailActivityReference;
import com.peldenia.android_apps.keeper.common.reference.activity.VaultActivityParams;
import com.peldenia.android_apps.keeper.common.vault.FolderParams;

import java.util.Objects;

public class ActivityUtil {
    private static final String TAG = ActivityUtil.class.getSimpleName();

    public static void launchRecordDetail(BaseFragmentActivity activity, DetailLogicParams params) {
        // Defaults to leaving whatever is already in the detail pane untouched.
        launchRecordDetail(activity, params, false);
    }

    public static void launchRecordDetail(
            BaseFragmentActivity activity,
            DetailLogicParams params,
            boolean clearDetailStack) {
        if (activity.isDualPane()) {
            // With clearDetailStack set, the new detail is created only if clear(true) on the
            // detail pane returns true; otherwise nothing is launched. Without the flag the pane
            // is not cleared first.
            if (!clearDetailStack || activity.getDualPane().getDetailPane().clear(true)) {
                DetailLogic.newInstance(activity, params);
            }
        } else {
            activity.startActivity(DetailActivityReference.getIntent(activity, params));
        }
    }

    /**
     * Launches the VaultActivity in context and navigates to the shared
     * folder found at sharedFolderUid.
     *
     * @param context The context
     * @param sharedFolderUid The UID of the shared folder
     */
    public static void launchSharedFolder(Context context, String sharedFolderUid) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(sharedFolderUid);

        Intent intent = new Intent(context, VaultActivity.class);
        // The shared folder uid is written into the intent's extras through VaultActivityParams
        // before the activity is started.
        new VaultActivityParams(new FolderParams.SharedFolderParams(sharedFolderUid)).putInIntent(intent);
        context.startActivity(intent);
    }
}
