/*
 * A dialog fragment for a message with up to three buttons, built through the nested
 * MessageDialogBuilder, with an optional custom title and icon, theme and extra layout. build()
 * goes through createInstance, which puts the non-blank texts and positive ints into the arguments
 * bundle. It also stores the three listeners in static fields, so every instance shares whichever
 * listeners the most recent build set. onCreateDialog rebuilds the AlertDialog from the arguments,
 * and the button, dismiss and cancel callbacks forward to those static listeners when they are
 * set. A host activity that implements DialogHostCallback is told when the dialog attaches and
 * when it is dismissed.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yalantis.ucrop.R;

public class MessageDialogFragment extends DialogFragment {

    public static final String
            TAG = "ayj";

    /**
     * These are static, so building another dialog replaces them for any instance already showing.
     * Each stays null when its builder setter was not called.
     */
    private static ButtonListener buttonListener;
    private static DialogInterface.OnDismissListener dismissListener;
    private static DialogInterface.OnCancelListener cancelListener;

    /**
     * Set only when the attaching context implements DialogHostCallback; onDismiss checks it for
     * null.
     */
    private DialogHostCallback callback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof DialogHostCallback) {
            callback = (DialogHostCallback) context;
            // Reported at attach time, before onCreateDialog runs.
            callback.onDialogShown();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = getArguments().getString("title");
        String message = getArguments().getString("message");
        String positiveButton = getArguments().getString("positive_button");
        String negativeButton = getArguments().getString("negative_button");
        String neutralButton = getArguments().getString("neutral_button");
        AlertDialog.Builder builder;
        // The theme key exists only when the builder's theme was above zero. Without it, the
        // activity's default dialog theme is used.
        if (getArguments().containsKey("theme")) {
            int theme = getArguments().getInt("theme");
            builder = new AlertDialog.Builder(getActivity(), theme);
        } else {
            // Use the Builder class for convenient dialog construction
            builder = new AlertDialog.Builder(getActivity());
        }

        builder.setMessage(message);

        // The positive button is set unconditionally, while the negative and neutral buttons are
        // added only when their text was non-blank at build time.
        builder.setPositiveButton(positiveButton, (dialog, i) -> {
            if (hasButtonListener()) {
                buttonListener.onPositive(dialog);
            }
        });
        if (negativeButton != null) {
            builder.setNegativeButton(negativeButton, (dialog, i) -> {
                if (hasButtonListener()) {
                    buttonListener.onNegative(dialog);
                }
            });
        }
        if (neutralButton != null) {
            builder.setNeutralButton(neutralButton, (dialog, i) -> {
                if (hasButtonListener()) {
                    buttonListener.onNeutral(dialog);
                }
            });
        }

        // Defaults to a fixed icon resource; the icon argument is used only when it is above zero.
        int icon = 2131230813;
        if (getArguments().containsKey("icon") && getArguments().getInt("icon") > 0) {
            icon = getArguments().getInt("icon");
        }
        ViewGroup alertDialogTitle = (ViewGroup) getActivity().getLayoutInflater().inflate(
                2131558566, null);

        // The custom title view, with icon and text, is installed only for a non-blank title.
        // Otherwise the dialog has no title, since builder.setTitle is never called.
        if (alertDialogTitle != null && StringUtils.isNotBlank(title)) {
            ImageView iconView = alertDialogTitle.findViewById(R.id.icon);
            TextView titleView = alertDialogTitle.findViewById(R.id.title);
            if (iconView != null) {
                // Resolves the drawable against the activity theme. A null drawable leaves the
                // layout's own icon in place.
                Drawable d = ColorResolver.getDrawable(getResources(), icon, getActivity().getTheme());
                if (d != null) {
                    iconView.setImageDrawable(d);
                }
            }
            if (titleView != null) {
                titleView.setText(title);
            }
            builder.setCustomTitle(alertDialogTitle);
        }
        // An optional extra view, inflated without a parent and set as the dialog's view alongside
        // the message.
        if (getArguments().containsKey("layout_id")) {
            int layoutId = getArguments().getInt("layout_id");
            builder.setView(getActivity().getLayoutInflater().inflate(layoutId, null));
        }

        return builder.create();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment restored from saved state is dismissed at once rather than shown again.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // The static dismiss listener runs before the host callback is told of the dismissal.
        if (hasDismissListener()) {
            dismissListener.onDismiss(dialog);
        }

        if (callback != null) {
            callback.onDialogDismissed();
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);

        if (hasCancelListener()) {
            cancelListener.onCancel(dialogInterface);
        }
    }

    private boolean hasButtonListener() {
        return buttonListener != null;
    }

    private boolean hasDismissListener() {
        return dismissListener != null;
    }

    private boolean hasCancelListener() {
        return cancelListener != null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses on every pause, so the dismiss listener and the host callback fire whenever
        // the host is paused.
        dismiss();
    }

    private static MessageDialogFragment createInstance(MessageDialogBuilder builder) {
        Bundle bundle = new Bundle();

        // Blank strings are left out of the bundle, so onCreateDialog reads them as null; for
        // example, a negative text of " " produces no negative button.
        if (StringUtils.isNotBlank(builder.title)) {
            bundle.putString("title", builder.title);
        }
        if (StringUtils.isNotBlank(builder.message)) {
            bundle.putString("message", builder.message);
        }
        if (StringUtils.isNotBlank(builder.positiveText)) {
            bundle.putString("positive_button", builder.positiveText);
        }
        if (StringUtils.isNotBlank(builder.negativeText)) {
            bundle.putString("negative_button", builder.negativeText);
        }
        if (StringUtils.isNotBlank(builder.neutralText)) {
            bundle.putString("neutral_button", builder.neutralText);
        }
        // Zero or negative ids are left out, which lets onCreateDialog test for the key alone.
        if (builder.icon > 0) {
            bundle.putInt("icon", builder.icon);
        }
        if (builder.theme > 0) {
            bundle.putInt("theme", builder.theme);
        }
        if (builder.layoutId > 0) {
            bundle.putInt("layout_id", builder.layoutId);
        }

        // Overwrites the shared static listeners, including with null. A builder without a cancel
        // listener therefore clears one set by an earlier dialog.
        buttonListener = builder.buttonListener;
        dismissListener = builder.dismissListener;
        cancelListener = builder.cancelListener;

        MessageDialogFragment dialog = new MessageDialogFragment();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // When super.show throws IllegalStateException, -1 is returned and the dialog is not
        // shown.
        try {
            return super.show(transaction, tag);
        } catch (IllegalStateException e) {
            return -1;
        }
    }

    @Override
    public void show(FragmentManager fragmentManager, String s) {
        try {
            super.show(fragmentManager, s);
        } catch (IllegalStateException e) {
            // catch and don't do anything, it just means
            // the call was made when the fragment manager
            // was in an invalid state.
        }
    }

    public interface DialogHostCallback {
        void onDialogShown();
        void onDialogDismissed();
    }

    public interface ButtonListener {
        void onPositive(DialogInterface dialog);
        void onNegative(DialogInterface dialog);
        void onNeutral(DialogInterface dialog);
    }

    /**
     * Unset fields stay null or zero and are then dropped by createInstance. cancelable defaults
     * to true and is applied in build().
     */
    public static class MessageDialogBuilder {

        String title;
        String message;
        String positiveText;
        String negativeText;
        String neutralText;
        int icon;
        int theme;
        int layoutId;
        private ButtonListener buttonListener;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnCancelListener cancelListener;
        private boolean cancelable = true;

        public MessageDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public MessageDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public MessageDialogBuilder setPositiveButton(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public MessageDialogBuilder setNegativeButton(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public MessageDialogBuilder setNeutralButton(String neutralText) {
            this.neutralText = neutralText;
            return this;
        }

        public MessageDialogBuilder setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        public MessageDialogBuilder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public MessageDialogBuilder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public MessageDialogBuilder setButtonListener(ButtonListener buttonListener) {
            this.buttonListener = buttonListener;
            return this;
        }

        public MessageDialogBuilder setDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public MessageDialogBuilder setCancelListener(DialogInterface.OnCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public MessageDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public MessageDialogFragment build() {
            MessageDialogFragment dialog = createInstance(this);
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
