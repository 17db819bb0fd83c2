/*
 * Shows a non-cancelable dialog with a text field prefilled from the folder_name argument and
 * hands the edited text to a callback when the positive button is pressed. newInstance stores the
 * name in the arguments that onCreateDialog reads, and setCallback must be called before the
 * positive button is pressed. The lifecycle hooks restyle the buttons on start, resize the window
 * on Lollipop or later on resume, and dismiss the dialog on pause.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Dialog for editing a folder name.
 */
public class FolderNameDialog extends DialogFragment {

    private AlertDialog.Builder builder = null;
    /**
     * Kept so the positive handler reads the same inflated field that was prefilled.
     */
    private LinearLayout contentView = null;

    private FolderNameCallback callback = null;

    public interface FolderNameCallback {
        void onFolderNameEntered(String newFolderName);
    }

    public static FolderNameDialog newInstance(String folderName) {
        FolderNameDialog folderNameDialog = new FolderNameDialog();
        Bundle args = new Bundle();
        args.putString("folder_name", folderName);
        folderNameDialog.setArguments(args);
        return folderNameDialog;
    }

    /**
     * Register a callback to be invoked with the entered folder name.
     * @param callback the callback to be invoked
     */
    public void setCallback(FolderNameCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing on pause means the dialog is not shown again when the user returns.
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String currentFolderName = getArguments().getString("folder_name");

        contentView = (LinearLayout) LinearLayout.inflate(getContext(), 2131558617, null);
        EditText editText = (EditText) contentView.findViewById(R.id.folderName);
        editText.setText(currentFolderName);

        builder = new AlertDialog.Builder(getActivity(), 2131820756);
        builder.setTitle(getString(2131755100));
        builder.setIcon(2131230813);
        builder.setView(contentView);
        builder.setCancelable(false);
        // Passes the text as entered, including an empty string; no trimming or validation happens
        // here.
        builder.setPositiveButton(2131755172, (dialog, which) -> {
            EditText textField = (EditText) contentView.findViewById(R.id.folderName);
            String newFolderName = textField.getText().toString();
            callback.onFolderNameEntered(newFolderName);
        });
        // Empty listener: the button only closes the dialog.
        builder.setNegativeButton(2131755042, (dialog, which) -> {
        });

        Dialog dialog = builder.create();
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            // Returning false lets the back key continue to default handling after dismiss().
            if (KeyEvent.KEYCODE_BACK == keyCode) { dismiss(); }
            return false;
        });

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The buttons exist only once the dialog is shown, which super.onStart does, so styling
        // must come after it.
        styleButtons();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppHelper.isLollipopOrLater()) { resizeDialog(); }
    }

    private void styleButtons() {
        Button positive = ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE);
        Button negative = ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE);

        int buttonColor = ActivityCompat.getColor(getActivity(), 2131100009);

        positive.setTextColor(buttonColor);
        negative.setTextColor(buttonColor);
    }

    private void resizeDialog() {
        float width = getResources().getDimension(2131165453);
        float height = getResources().getDimension(2131165448);
        // getDimension returns pixels as floats; they are truncated to int for setLayout.
        getDialog().getWindow().setLayout((int) width, (int) height);
    }
}
