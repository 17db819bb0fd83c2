/*
 * Builds and shows the record screens' modal message dialogs: errors with a single acknowledge
 * button, and confirmations whose buttons call back into the record detail or edit fragment. Each
 * method chains a ButtonDialog.MessageDialogBuilder with text from the activity's string
 * resources, attaches a ButtonDialog.ButtonListener, builds the dialog and shows it through the
 * activity's support fragment manager under a fixed tag. Confirmations that set cancelable to
 * false can only be closed with a button, so the user must answer. The error dialogs leave every
 * callback empty, because dismissing them is the whole action.
 */
package unnamed;

import android.content.DialogInterface;

import com.peldenia.android_apps.keeper.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.RecordEditFragment;
import com.peldenia.android_apps.keeper.record.Record;

import java.util.Iterator;

public class ConfirmDialogs
{
    /**
     * Error dialog with only a positive button. All three callbacks are empty, so pressing the
     * button just closes it. The tag names the dialog fragment in the fragment manager.
     */
    public static void showNoTitleError(BaseFragmentActivity baseFragmentActivity)
    {
        new ButtonDialog.MessageDialogBuilder().setTitle(baseFragmentActivity.getString(2131755080))
                .setMessage(baseFragmentActivity.getString(2131755256))
                .setPositiveButton(baseFragmentActivity.getString(2131755172))
                .setButtonListener(new ButtonDialog.ButtonListener()
                {
                    @Override
                    public void onNegative(DialogInterface dialog) {}

                    @Override
                    public void onNeutral(DialogInterface dialog) {}

                    @Override
                    public void onPositive(DialogInterface dialog) {}
                }).build().show(baseFragmentActivity.getSupportFragmentManager(), "no_title_error");
    }

    /**
     * Same one-button error pattern as showNoTitleError, with its own message resource and the
     * save_error tag.
     */
    public static void showSaveError(BaseFragmentActivity baseFragmentActivity)
    {
        new ButtonDialog.MessageDialogBuilder().setTitle(baseFragmentActivity.getString(2131755080))
                .setMessage(baseFragmentActivity.getString(2131755212))
                .setPositiveButton(baseFragmentActivity.getString(2131755172))
                .setButtonListener(new ButtonDialog.ButtonListener()
                {
                    @Override
                    public void onNegative(DialogInterface dialog) {}

                    @Override
                    public void onNeutral(DialogInterface dialog) {}

                    @Override
                    public void onPositive(DialogInterface dialog) {}
                }).build().show(baseFragmentActivity.getSupportFragmentManager(), "save_error");
    }

    /**
     * Package-private one-button error for a failed delete. It shares its title and button
     * resources with the other error dialogs.
     */
    static void showDeleteError(BaseFragmentActivity baseFragmentActivity)
    {
        new ButtonDialog.MessageDialogBuilder().setTitle(baseFragmentActivity.getString(2131755080))
                .setMessage(baseFragmentActivity.getString(2131755058))
                .setPositiveButton(baseFragmentActivity.getString(2131755172))
                .setButtonListener(new ButtonDialog.ButtonListener()
                {
                    @Override
                    public void onNegative(DialogInterface dialog) {}

                    @Override
                    public void onNeutral(DialogInterface dialog) {}

                    @Override
                    public void onPositive(DialogInterface dialog) {}
                }).build().show(baseFragmentActivity.getSupportFragmentManager(), "delete_error");
    }

    /**
     * Delete confirmation whose text depends on ownership. The default message and positive label
     * are loaded first and replaced only when the detail fragment's helper record is not owned by
     * the user. The dialog can't be cancelled, so a button must be chosen.
     */
    static void confirmDelete(BaseFragmentActivity baseFragmentActivity, final RecordDetailFragment recordDetailFragment)
    {
        String message = baseFragmentActivity.getString(2131755061);
        String positiveLabel = baseFragmentActivity.getString(2131755054);
        // Non-owners get a different message and positive label, while the title and negative
        // button stay the same for both cases.
        if (!recordDetailFragment.getHelper().isOwner())
        {
            message = baseFragmentActivity.getString(2131756047);
            positiveLabel = baseFragmentActivity.getString(2131755198);
        }
        new ButtonDialog.MessageDialogBuilder().setTitle(baseFragmentActivity.getString(2131755048))
                .setMessage(message)
                .setPositiveButton(positiveLabel)
                .setNegativeButton(baseFragmentActivity.getString(2131755042))
                .setCancelable(false)
                .setButtonListener(new ButtonDialog.ButtonListener()
                {
                    @Override
                    public void onNegative(DialogInterface dialog) {}

                    @Override
                    public void onNeutral(DialogInterface dialog) {}

                    @Override
                    public void onPositive(DialogInterface dialog)
                    {
                        recordDetailFragment.updateTitle();
                    }
                }).build().show(baseFragmentActivity.getSupportFragmentManager(), "delete_confirm");
    }

    /**
     * Save-or-discard prompt for the edit fragment. Because cancel is disabled, the dialog closes
     * only through one of its two buttons, and each one routes to the fragment.
     */
    public static void confirmSave(BaseFragmentActivity baseFragmentActivity, final RecordEditFragment fragment)
    {
        new ButtonDialog.MessageDialogBuilder().setTitle(baseFragmentActivity.getString(2131755048))
                .setMessage(baseFragmentActivity.getString(2131755214))
                .setPositiveButton(baseFragmentActivity.getString(2131755209))
                .setNegativeButton(baseFragmentActivity.getString(2131755474))
                .setCancelable(false).setButtonListener(new ButtonDialog.ButtonListener()
        {
            @Override
            public void onNeutral(DialogInterface dialog) {}

            @Override
            public void onNegative(DialogInterface dialog)
            {
                // The negative button discards the pending edits instead of just closing, so
                // choosing it has a real effect on the fragment.
                fragment.discardChanges();
            }

            @Override
            public void onPositive(DialogInterface dialog)
            {
                // The positive button hands control to the fragment's own save logic.
                fragment.saveRecord();
            }
        }).build().show(baseFragmentActivity.getSupportFragmentManager(), "save_confirm");
    }

    /**
     * Non-cancellable prompt whose positive button opens the edit fragment's password generator.
     * The negative button leaves the current password untouched.
     */
    public static void confirmChangePassword(BaseFragmentActivity baseFragmentActivity, final RecordEditFragment recordEditFragment)
    {
        new ButtonDialog.MessageDialogBuilder().setTitle(baseFragmentActivity.getString(2131755048))
                .setMessage(baseFragmentActivity.getString(2131755043))
                .setPositiveButton(baseFragmentActivity.getString(2131755262))
                .setNegativeButton(baseFragmentActivity.getString(2131755167))
                .setCancelable(false)
                .setButtonListener(new ButtonDialog.ButtonListener()
                {
                    @Override
                    public void onNegative(DialogInterface dialog) {}

                    @Override
                    public void onNeutral(DialogInterface dialog) {}

                    @Override
                    public void onPositive(DialogInterface dialog)
                    {
                        recordEditFragment.showPasswordGenerator();
                    }
                }).build().show(baseFragmentActivity.getSupportFragmentManager(), "change_password_confirm");
    }

    /**
     * One-button error shown under the error_field_name_required tag. It reuses the shared error
     * title and acknowledge label.
     */
    public static void showRequiredFieldError(BaseFragmentActivity baseFragmentActivity)
    {
        new ButtonDialog.MessageDialogBuilder().setTitle(baseFragmentActivity.getString(2131755080))
                .setMessage(baseFragmentActivity.getString(2131755090))
                .setPositiveButton(baseFragmentActivity.getString(2131755172))
                .setButtonListener(new ButtonDialog.ButtonListener()
                {
                    @Override
                    public void onNegative(DialogInterface dialog) {}

                    @Override
                    public void onNeutral(DialogInterface dialog) {}

                    @Override
                    public void onPositive(DialogInterface dialog) {}
                }).build().show(baseFragmentActivity.getSupportFragmentManager(), "error_field_name_required");
    }

    /**
     * The caller supplies the listener, so the caller alone decides what each button does. The
     * title is set to an empty string and the dialog can't be cancelled.
     */
    static void confirmEnableAutoSync(BaseFragmentActivity baseFragmentActivity, ButtonDialog.ButtonListener buttonListener)
    {
        new ButtonDialog.MessageDialogBuilder().setTitle("")
                .setMessage(baseFragmentActivity.getString(2131755117))
                .setPositiveButton(baseFragmentActivity.getString(2131755172))
                .setNegativeButton(baseFragmentActivity.getString(2131755042))
                .setCancelable(false)
                .setButtonListener(buttonListener).build().show(baseFragmentActivity.getSupportFragmentManager(), "enable_auto_sync_confirm");
    }

    /**
     * The dialog title is the record's own title rather than a resource string. Unlike
     * confirmDelete, cancelable is not set here, so the builder's default applies. The positive
     * button calls updateTitle on the detail fragment.
     */
    static void confirmDeleteSharedRecord(BaseFragmentActivity baseFragmentActivity, final RecordDetailFragment recordDetailFragment, Record record)
    {
        new ButtonDialog.MessageDialogBuilder().setTitle(record.getTitle())
                .setMessage(baseFragmentActivity.getString(2131755469))
                .setPositiveButton(baseFragmentActivity.getString(2131755054))
                .setNegativeButton(baseFragmentActivity.getString(2131755042))
                .setButtonListener(new ButtonDialog.ButtonListener()
                {
                    @Override
                    public void onNegative(DialogInterface dialog) {}

                    @Override
                    public void onNeutral(DialogInterface dialog) {}

                    @Override
                    public void onPositive(DialogInterface dialog)
                    {
                        recordDetailFragment.updateTitle();
                    }
                }).build().show(baseFragmentActivity.getSupportFragmentManager(), "delete_shared_record_confirm");
    }

    /**
     * Lists the shared folders that block the delete under a header line.
     */
    static void showDeleteSharedFolderRecordError(BaseFragmentActivity activity, Record record)
    {
        // The message starts with the header and a newline. Each loop pass then appends another
        // newline and a folder name. For folders A and B the text becomes header, blank line, "A",
        // "B" on separate lines. With no folders, only the header and its trailing newline remain.
        String errorMessage = activity.getString(2131755468) + "\n";
        Iterator iterator = record.getSharedFolders().iterator();
        while (iterator.hasNext()) {
            // Each element of getSharedFolders is cast to AccountInfo to read its display name.
            String folderName = errorMessage + "\n" + ((AccountInfo) iterator.next()).getName();
            errorMessage = folderName;
        }
        new ButtonDialog.MessageDialogBuilder().setTitle(activity.getString(2131755080))
                .setMessage(errorMessage)
                .setPositiveButton(activity.getString(2131755172)).setButtonListener(new ButtonDialog.ButtonListener() {
            @Override
            public void onNegative(DialogInterface dialog) {}
            @Override
            public void onNeutral(DialogInterface dialog) {}
            @Override
            public void onPositive(DialogInterface dialog) {}
        })
                .build().show(activity.getSupportFragmentManager(), "delete_shared_folder_record_error");
    }
}
