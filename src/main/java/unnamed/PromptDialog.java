/*
 * A dialog fragment that holds a confirm and cancel listener, set through setListener.
 */
package unnamed;

import android.support.v4.app.DialogFragment;

public class PromptDialog extends DialogFragment {

    PromptListener listener;

    public void setListener(PromptListener listener) {
        this.listener = listener;
    }

    public interface PromptListener {
        void onConfirm();
        void onCancel();
    }
}
