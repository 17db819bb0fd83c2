/*
 * Decides which record screen a BaseFragmentActivity shows for the given DetailLogicParams, doing
 * all the work in its constructor; start() just builds one instance and drops it. View params open
 * an existing record's RecordFragment, or show a toast and close when the record is gone.
 * New-record params open a RecordFragment for a new record when record types are allowed, and
 * otherwise show an information dialog. An existing RecordFragment under RecordFragment.TAG is
 * reused by replacing its arguments rather than adding a second one.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui;

import android.os.Bundle;
import android.widget.Toast;

import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.common.FragmentManagerHelper;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDAO;
import com.peldenia.android_apps.keeper.common.record.RecordTypeStatus;
import com.peldenia.android_apps.keeper.common.recordtype.data.template.RecordTypeBuilder;
import com.peldenia.android_apps.keeper.dialogs.DialogTypes;
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment;
import com.peldenia.android_apps.keeper.recordapi.DetailLogicParams;
import com.peldenia.android_apps.keeper.recordimpl.R;
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils;
import com.peldenia.android_apps.keeper.vaultapi.FolderParams;

import java.util.Objects;

public class DetailLogic {

    public enum IntentType {
        FILE,
        PHOTO,
        VIDEO,
        TAKE_PHOTO,
        TAKE_VIDEO;

        IntentType() {}

        /**
         * Returns a fresh array in declaration order on each call, so a caller may change it
         * without affecting other callers.
         */
        public static IntentType[] allValues() {
            return new IntentType[]{FILE, PHOTO, VIDEO, TAKE_PHOTO, TAKE_VIDEO};
        }
    }

    public final BaseFragmentActivity activity;
    /**
     * Points at the fragment last shown or updated. It stays null when the record is missing or a
     * new record is refused.
     */
    public RecordFragment fragment;

    public DetailLogic(BaseFragmentActivity activity, DetailLogicParams detailLogicParams) {
        this.activity = activity;
        if (detailLogicParams instanceof DetailLogicParams.ViewRecordParams) {
            DetailLogicParams.ViewRecordParams params = (DetailLogicParams.ViewRecordParams) detailLogicParams;
            // The record is looked up here and again in showExistingRecord; a record removed
            // between the two lookups still ends in showNoRecordAndFinish.
            if (RecordDAO.getRecordByUid(params.getRecordUid()) == null) {
                showNoRecordAndFinish(activity);
                return;
            }
            Objects.requireNonNull(params.getRecordUid());
            showExistingRecord(params.getRecordUid(), params.getFolderParams(), params.getFileId());
            return;
        }

        // Params of any other type fall through both checks and leave the activity unchanged.
        if (detailLogicParams instanceof DetailLogicParams.NewRecordParams) {
            DetailLogicParams.NewRecordParams params = (DetailLogicParams.NewRecordParams) detailLogicParams;
            boolean isRecordAdded = params.getOnboardingFlow();
            boolean showAttachments = params.getShowUploadFileOnStartup();
            boolean showRecentSearch = params.getLaunchPasswordGeneratorOnStartup();
            final FolderParams folderParams = params.getSaveToFolder();
            final String categoryTag = params.getUidToDuplicate();

            // When record types are not allowed, only the dialog is shown and the activity stays
            // open, unlike the missing-record case.
            if (isRecordTypeAllowed()) {
                showNewRecord(categoryTag, showAttachments, showRecentSearch, isRecordAdded, false, folderParams);
            } else {
                new KeeperDialogFragment.Builder(DialogTypes.Information, activity)
                        .title(activity.getString(R.string.recordTypeRestricted))
                        .message(activity.getString(R.string.generic_restriction))
                        .show(activity.getSupportFragmentManager());
            }
        }
    }

    /**
     * DetailLoadActivity sets this setting to true when a sync still cannot find the record; while
     * it is true, showNoRecordAndFinish skips its toast.
     */
    public static boolean isPendingShareDialogShown() {
        return Database.getBooleanSetting("show_pending_share_dialog");
    }

    public static void start(BaseFragmentActivity activity, DetailLogicParams params) {
        new DetailLogic(activity, params);
    }

    public static void showNoRecordAndFinish(BaseFragmentActivity activity) {
        if (!isPendingShareDialogShown()) {
            Toast toast = DisplayUtils.makeSecureToast(activity, activity.getString(R.string.RecordMatch_no), Toast.LENGTH_SHORT);
            toast.show();
        }

        // In dual-pane layouts the detail pane is hidden instead of the activity being finished.
        if (activity.isDualPane()) {
            activity.getDualPane().getDetailPane().show(false);
        } else {
            activity.finish();
        }
    }

    public final RecordFragment findRecordFragment() {
        // Returns null if no fragment has that tag. A fragment with that tag that is not a
        // RecordFragment would throw ClassCastException.
        return (RecordFragment) activity.getSupportFragmentManager().findFragmentByTag(RecordFragment.TAG);
    }

    public final boolean isRecordTypeAllowed() {
        RecordTypeBuilder builder = RecordTypeBuilder.newInstance(activity.getApplicationContext());
        // Both conditions must hold: record types are enabled in RecordTypeStatus and
        // RecordTypeBuilder reports record templates.
        return RecordTypeStatus.getInstance().isRecordTypesEnabled() && builder.hasRecordTemplates();
    }

    public final void showExistingRecord(String uid, FolderParams folderParams, String recentFileVersion) {
        Record record = RecordDAO.getRecordByUid(uid);
        if (record == null) {
            showNoRecordAndFinish(activity);
            return;
        }

        fragment = findRecordFragment();
        // Reusing the fragment keeps one RecordFragment per activity. The new arguments replace
        // the old ones rather than merging with them.
        if (fragment == null) {
            fragment = RecordFragment.newInstanceForExistingRecord(record.getRecordUid(), folderParams, recentFileVersion);
            FragmentManagerHelper.showFragment(activity, fragment, RecordFragment.TAG);
        } else {
            Bundle args = RecordFragment.createArgumentsForExistingRecord(record.getRecordUid(), folderParams, recentFileVersion);
            fragment.setArguments(args);
        }
    }

    public final void showNewRecord(String recordTypeName,
                               boolean isRecordAdded,
                               boolean isShowRecentAttachmentScreen,
                               boolean isShowRecentSearch,
                               boolean forceCreateNewFragment,
                               FolderParams folderParams) {
        fragment = findRecordFragment();
        // forceCreateNewFragment adds a new instance even when one already exists; the constructor
        // passes false for it.
        if (fragment == null || forceCreateNewFragment) {
            fragment = RecordFragment.newInstanceForNewRecord(recordTypeName, folderParams, isRecordAdded, isShowRecentAttachmentScreen, isShowRecentSearch, false);
            FragmentManagerHelper.showFragment(activity, fragment, RecordFragment.TAG);
        } else {
            Bundle args = RecordFragment.createArgumentsForNewRecord(recordTypeName, folderParams, isRecordAdded, isShowRecentAttachmentScreen, isShowRecentSearch, false);
            fragment.setArguments(args);
        }
    }
}
