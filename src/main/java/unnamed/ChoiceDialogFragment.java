/*
 * A dialog fragment that shows a titled list of items and passes a tapped item to a click listener
 * set from outside. newInstance stores the items and title in the arguments, and onCreateDialog
 * reads them back. The listener lives only in a field, so setItemClickListener must be called
 * before the dialog is created.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;

public class ChoiceDialogFragment extends DialogFragment {

    private DialogInterface.OnClickListener listener;
    private AlertDialog.Builder builder;

    public static ChoiceDialogFragment newInstance(CharSequence[] items, String title) {
        ChoiceDialogFragment fragment = new ChoiceDialogFragment();
        Bundle args = new Bundle();
        args.putCharSequenceArray("items", items);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    public void setItemClickListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses on every pause, so the list never outlives the host leaving the foreground.
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CharSequence[] items = getArguments().getCharSequenceArray("items");
        String title = getArguments().getString("title");

        builder = new AlertDialog.Builder(getActivity(),
                2131820756);
        builder.setTitle(title);
        builder.setIcon(2131230813);
        // Captures whichever listener is set at this moment; a later setItemClickListener call
        // does not reach the dialog already built.
        builder.setItems(items, listener);

        // Create the AlertDialog object and return it
        Dialog dialog = builder.create();

        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
            }
            // Only Back is consumed here; it also dismisses.
            return keyCode == KeyEvent.KEYCODE_BACK;
        });

        return dialog;
    }

}
