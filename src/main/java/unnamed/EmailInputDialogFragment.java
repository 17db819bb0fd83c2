/*
 * Modal dialog with one email field and three buttons, each reporting to an optional Listener.
 * Only the positive button passes the typed address, trimmed.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

/**
 * Dialog fragment to obtain a new email address.
 */
public class EmailInputDialogFragment extends DialogFragment {
    /**
     * Set by the caller through setListener. Every button checks it for null before calling it.
     */
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;

    }

    public static EmailInputDialogFragment newInstance() {
        return new EmailInputDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null parent because the AlertDialog supplies the container.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_change_email_dialog2, null);
        final EditText input = view.findViewById(R.id.new_email);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setIcon(R.drawable.ic_info_outline_black_24dp);
        builder.setTitle(getString(R.string.oo_message));
        builder.setView(view);
        // Back presses and outside taps do not close the dialog, so it ends through one of the
        // three buttons.
        builder.setCancelable(false);
        builder.setNeutralButton(getString(R.string.cl_btn), (dialog, which) -> {
            if (listener != null) {
                listener.onNeutral();
            }

        });

        builder.setPositiveButton(getString(R.string.oe_ok), (dialog, which) -> {
            // Surrounding whitespace is trimmed, and an empty field still reaches onPositive as an
            // empty string.
            String obNewEmail = input.getText().toString().trim();

            if (listener != null) {
                listener.onPositive(obNewEmail);
            }

        });

        builder.setNegativeButton(getString(R.string.alert_no), (dialog, which) -> {
            if (listener != null) {
                listener.onNegative();
            }
        });

        return builder.create();
    }

    /**
     * Callbacks for the neutral cl_btn button, the positive button with the entered address, and
     * the negative button.
     */
    public interface Listener {

        void onNeutral();

        void onPositive(String obNewEmail);

        void onNegative();
    }
}
