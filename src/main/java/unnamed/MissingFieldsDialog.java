/*
 * Shows a message dialog with an OK button and an empty title, telling the user that required
 * fields are missing; InternetSyncFragment uses it when the sync name is empty. Every button
 * callback is empty, so pressing OK only closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

public class MissingFieldsDialog {

    public static void show(FragmentActivity activity) {
        new MessageDialogFragment.MessageDialogBuilder()
                .setTitle("")
                .setMessage(activity.getString(R.string.missing_required_fields))
                .setPositiveButton(activity.getString(R.string.ok))
                .setButtonListener(new MessageDialogFragment.ButtonListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {

                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {

                    }

                    @Override
                    public void onNeutral(DialogInterface dialog) {

                    }
                })
                .build().show(activity.getSupportFragmentManager(), "missing_fields_error");
    }

}
