/*
 * Static helpers that show KeeperDialogFragment dialogs for record detail and edit screens, each
 * on the activity's support fragment manager under its own tag. Error dialogs offer a single OK
 * button and no callbacks. Confirmation dialogs attach a SimpleDialogEventReceiver that forwards
 * button clicks to the RecordDetailFragment or RecordEditFragment passed in. That fragment must
 * therefore still be able to act when the user answers.
 */
package com.peldenia.android_apps.keeper;

import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo;
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment;
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver;

class DetailDialogs {
    private final static String TAG = "DetailDialogs";

    /**
     * The error dialogs call show on the builder directly, without build(), and do not set
     * cancelable.
     */
    static void showNoTitleError(final BaseFragmentActivity context){
        new KeeperDialogFragment.Builder()
                .title(context.getString(R.string.Error))
                .message(context.getString(R.string.Title_is_required))
                .positiveButtonText(context.getString(R.string.OK))
                .show(context.getSupportFragmentManager(), "no_title_error");
    }

    static void showSaveError(final BaseFragmentActivity context){
        new KeeperDialogFragment.Builder()
                .title(context.getString(R.string.Error))
                .message(context.getString(R.string.Save_error))
                .positiveButtonText(context.getString(R.string.OK))
                .show(context.getSupportFragmentManager(), "save_error");
    }

    static void showDeleteError(final BaseFragmentActivity context){
        new KeeperDialogFragment.Builder()
                .title(context.getString(R.string.Error))
                .message(context.getString(R.string.Delete_error))
                .positiveButtonText(context.getString(R.string.OK))
                .show(context.getSupportFragmentManager(), "delete_error");
    }

    static void showDeleteConfirm(final BaseFragmentActivity context, final RecordDetailFragment fragment){
        String confirmationMsg = context.getString(R.string.Delete_record_question);
        String buttonTextMsg = context.getString(R.string.Delete);
        // Owners are asked to delete the record and anyone else is asked to remove it from the
        // vault, yet both answers call the same doDelete.
        if (!fragment.getRecord().isOwner()) {
            confirmationMsg = context.getString(R.string.remove_from_vault);
            buttonTextMsg = context.getString(R.string.Remove);
        }
        new KeeperDialogFragment.Builder()
                .title(context.getString(R.string.Confirm))
                .message(confirmationMsg)
                .positiveButtonText(buttonTextMsg)
                .negativeButtonText(context.getString(R.string.Cancel))
                .cancelable(false)
                .setEventReceiver(new SimpleDialogEventReceiver(){
                    @Override
                    public void onPositiveButtonClick() {
                        fragment.doDelete();
                    }
                })
                .build()
                .show(context.getSupportFragmentManager(), "delete_confirm");
    }

    /**
     * Save runs the fragment's save path and discard drops the edits; with cancelable(false), the
     * two buttons are the way out.
     */
    static void showSaveConfirm(final BaseFragmentActivity context, final RecordEditFragment fragment){
        new KeeperDialogFragment.Builder()
                .title(context.getString(R.string.Confirm))
                .message(context.getString(R.string.Save_question))
                .positiveButtonText(context.getString(R.string.Save))
                .negativeButtonText(context.getString(R.string.discard))
                .cancelable(false)
                .setEventReceiver(new SimpleDialogEventReceiver(){
                    @Override
                    public void onPositiveButtonClick() {
                        fragment.executeSaveButtonClick();
                    }

                    @Override
                    public void onNegativeButtonClick() {
                        fragment.discardChanges();
                    }
                })
                .build()
                .show(context.getSupportFragmentManager(), "save_confirm");
    }

    /**
     * Asks before overwriting an existing value; only Yes reaches executeChangePasswordClick, and
     * No makes no call on the fragment.
     */
    static void showChangePasswordConfirm(final BaseFragmentActivity context, final RecordEditFragment fragment){
        new KeeperDialogFragment.Builder()
                .title(context.getString(R.string.Confirm))
                .message(context.getString(R.string.ChangeExistingValue))
                .positiveButtonText(context.getString(R.string.Yes))
                .negativeButtonText(context.getString(R.string.No))
                .cancelable(false)
                .setEventReceiver(new SimpleDialogEventReceiver(){
                    @Override
                    public void onPositiveButtonClick() {
                        fragment.executeChangePasswordClick();
                    }
                })
                .build()
                .show(context.getSupportFragmentManager(), "change_password_confirm");
    }

    static void showFieldNameRequiredError(BaseFragmentActivity context){
        new KeeperDialogFragment.Builder()
                .title(context.getString(R.string.Error))
                .message(context.getString(R.string.FieldNameIsRequired))
                .positiveButtonText(context.getString(R.string.OK))
                .show(context.getSupportFragmentManager(), "error_field_name_required");
    }

    /**
     * Uses the record's title as the dialog title and does not call cancelable(false) or build();
     * Delete runs the same doDelete as the plain delete confirmation.
     */
    static void showDeleteRecordFromAllSharedConfirm(final BaseFragmentActivity context,
                                                     final RecordDetailFragment recordDetailFragment, Record selectedRecord) {
        new KeeperDialogFragment.Builder()
                .title(selectedRecord.getTitle())
                .message(context.getString(R.string.delete_shared_record))
                .positiveButtonText(context.getString(R.string.Delete))
                .negativeButtonText(context.getString(R.string.Cancel))
                .setEventReceiver(new SimpleDialogEventReceiver() {
                    @Override
                    public void onPositiveButtonClick() {
                        recordDetailFragment.doDelete();
                    }
                })
                .show(context.getSupportFragmentManager(), "delete_shared_record_confirm");
    }

    static void showDeleteSharedFolderRecordPermissionError(BaseFragmentActivity context,
                                                            Record selectedRecord) {
        // The message is the error text, a blank line, then one folder name per line; for folders
        // A and B it reads "<error>\n\nA\nB", and with no folders only the one trailing newline is
        // added.
        String sharedFolderNames = context.getString(R.string.delete_shared_folder_record_error);
        sharedFolderNames += "\n";

        // Plain string concatenation in the loop; getSharedFolders must not return null, or the
        // enhanced for loop throws.
        for (SharedFolderVo sharedFolder : selectedRecord.getSharedFolders()) {
            sharedFolderNames += "\n";
            sharedFolderNames += sharedFolder.getName();
        }

        new KeeperDialogFragment.Builder()
                .title(context.getString(R.string.Error))
                .message(sharedFolderNames)
                .positiveButtonText(context.getString(R.string.OK))
                .show(context.getSupportFragmentManager(), "delete_shared_folder_record_error");
    }
}
