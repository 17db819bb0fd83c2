/*
 * Shows a one-button alert whose message, and optional title resource id, come from the fragment
 * arguments set by the two factories.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class MessageDialog extends DialogFragment {

    public static MessageDialog newInstance(String message) {
        MessageDialog messageDialog = new MessageDialog();
        Bundle args = new Bundle();
        args.putString("message", message);
        messageDialog.setArguments(args);
        return messageDialog;
    }

    public static MessageDialog newInstance(int title, String message) {
        MessageDialog messageDialog = new MessageDialog();
        Bundle args = new Bundle();
        args.putInt("title", title);
        args.putString("message", message);
        messageDialog.setArguments(args);
        return messageDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The message-only factory stores no title, so the default 0 applies and no title is set
        // below.
        int title = getArguments().getInt("title", 0);
        String message = getArguments().getString("message");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(getActivity().getString(2131755172), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // cancel() also triggers the fragment's cancel handling, not just the
                        // dismiss.
                        dialog.cancel();
                    }
                });

        if (title != 0)
            builder.setTitle(title);

        return builder.create();
    }
}
