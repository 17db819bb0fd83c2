/*
 * Extends the platform AlertDialog.Builder so that each dialog it creates or shows is registered
 * with the application object through trackDialog. A context that implements
 * MessageDialogFragment.DialogHostCallback is notified when dialogs are shown and dismissed. The
 * constructor picks up that host and installs the dismiss wrapper. Any later setOnDismissListener
 * call chains the caller's listener before the host notification. A radio-button list is also
 * offered, and its selections are reported against the last built dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.peldenia.android_apps.keeper.KeeperApp;

public class KeeperAlertDialogBuilder extends AlertDialog.Builder {
    private static final String TAG = "cfs";
    /**
     * The last dialog built by this builder; null until one is created.
     */
    private AlertDialog dialog;
    private MessageDialogFragment.DialogHostCallback callback;
    /**
     * Notifies the host of a dismissal. It runs only through the wrapper installed by
     * setOnDismissListener.
     */
    private DialogInterface.OnDismissListener dismissHandler =
            dialog -> {
                if (callback != null) {
                    callback.onDialogDismissed();
                }
            };
    private Context context;

    public KeeperAlertDialogBuilder(Context context) {
        super(context);
        this.context = context;
        attachCallback();
    }

    public KeeperAlertDialogBuilder(Context context, int theme) {
        super(context, theme);
        this.context = context;
        attachCallback();
    }

    private void attachCallback() {
        if (this.context instanceof MessageDialogFragment.DialogHostCallback) {
            // Calling setOnDismissListener(null) installs the wrapper even without a caller
            // listener, so the host hears every dismissal.
            this.callback = (MessageDialogFragment.DialogHostCallback) this.context;
            // must set so dismissHandler is set and OnDismissListeners are properly set
            this.setOnDismissListener(null);
        }
    }

    @Override
    public AlertDialog show() {
        // The host is told before the dialog is shown, so it is notified even if showing then
        // fails with a bad window token.
        if (callback != null) {
            callback.onDialogShown();
        }

        try {
            // A BadTokenException is swallowed here, so this method can return null instead of
            // throwing.
            dialog = super.show();
            ((KeeperApp) context.getApplicationContext()).trackDialog(dialog);
        } catch (WindowManager.BadTokenException ignored) {
        }

        return dialog;
    }

    @Override
    public AlertDialog.Builder setOnDismissListener(final DialogInterface.OnDismissListener listener) {
        // Wraps the caller's listener so it runs first, then the host notification; a null
        // listener only skips the first step.
        return super.setOnDismissListener(dialog -> {
            if (listener != null) {
                listener.onDismiss(dialog);
            }
            dismissHandler.onDismiss(dialog);
        });
    }

    @Override
    public AlertDialog create() {
        dialog = super.create();
        // Dialogs from create stay open when the user touches outside them.
        dialog.setCanceledOnTouchOutside(false);
        ((KeeperApp) context.getApplicationContext()).trackDialog(dialog);
        return dialog;
    }

    public AlertDialog createNonCancelable() {
        dialog = super.create();
        // Unlike create, this dialog closes on outside touches.
        dialog.setCanceledOnTouchOutside(true);
        ((KeeperApp) context.getApplicationContext()).trackDialog(dialog);
        return dialog;
    }

    public void setRadioItems(CharSequence[] items, final DialogInterface.OnClickListener listener) {
        LayoutInflater factory = LayoutInflater.from(context);
        final View view = factory.inflate(R.layout.dialog_radiobuttons, null, false);
        final RadioGroup rg = (RadioGroup) view.findViewById(R.id.radioGroup);

        final RadioButton[] radioButtons = new RadioButton[items.length];

        if (items.length > 0) {
            for (int i = 0; i < items.length; i ++) {
                radioButtons[i] = new RadioButton(context);
                radioButtons[i].setText(items[i]);
                // Each button's id is its index, so the listener's checkedId equals the item's
                // position in items.
                radioButtons[i].setId(i);
                rg.addView(radioButtons[i]);
            }
        }

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The click is reported with the last dialog built by this builder, which is null
                // if none has been created yet. setView means the group appears in the next dialog
                // built.
                listener.onClick(dialog, checkedId);
            }
        });

        setView(view);
    }
}
