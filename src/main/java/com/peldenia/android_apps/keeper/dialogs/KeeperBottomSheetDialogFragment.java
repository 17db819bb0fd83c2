/*
 * Shows a bottom-sheet message dialog configured through DialogBuilder: a title, a message, an
 * icon, up to three buttons and an optional custom layout. build() turns the builder into an
 * arguments bundle, which the fragment reads back in onCreate and onViewCreated. The button,
 * dismiss and cancel listeners are kept in static fields shared by all instances. Those fields
 * belong to the most recently created dialog, recorded in listenerOwner, and are cleared only when
 * that dialog is destroyed. A host activity that implements DialogHostCallback is told when the
 * dialog is attached and when it is dismissed.
 */
package com.peldenia.android_apps.keeper.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.yalantis.ucrop.R;

import unnamed.MessageDialogFragment;
import unnamed.BaseBottomSheetDialogFragment;
import unnamed.StringUtils;

public class KeeperBottomSheetDialogFragment extends BaseBottomSheetDialogFragment {

    public static final String TAG = KeeperBottomSheetDialogFragment.class.getSimpleName();

    /**
     * Shared by every instance: creating a new dialog replaces these, so an older dialog still on
     * screen reports its clicks to the newer dialog's listener.
     */
    private static ButtonListener buttonListener;
    private static DialogInterface.OnDismissListener dismissListener;
    private static DialogInterface.OnCancelListener cancelListener;
    /**
     * The dialog whose listeners the static fields currently hold, as set by create().
     */
    private static KeeperBottomSheetDialogFragment listenerOwner;

    private Unbinder unbinder;

    private MessageDialogFragment.DialogHostCallback callbacks;

    @BindView(R.id.title)
    TextView title;
    @BindView(2131362410)
    TextView message;
    @BindView(2131362509)
    Button positive;
    @BindView(2131362435)
    TextView negative;
    @BindView(2131362436)
    TextView neutral;
    @BindView(R.id.icon)
    ImageView icon;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // callbacks stays null when the host does not implement DialogHostCallback, and onDismiss
        // checks for that.
        if (context instanceof MessageDialogFragment.DialogHostCallback) {
            callbacks = (MessageDialogFragment.DialogHostCallback) context;
            callbacks.onDialogShown();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A re-created instance is dismissed at once without setting a style. It is never
        // listenerOwner, so it does not clear the static listeners when destroyed.
        if (savedInstanceState != null) {
            dismiss();
            return;
        }

        // getArguments() must be non-null here, which holds for instances made by create().
        // Without a theme argument, a fixed default style is used.
        if (getArguments().containsKey("theme")) {
            setStyle(STYLE_NORMAL, getArguments().getInt("theme"));
        } else {
            setStyle(STYLE_NORMAL, 2131820767);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(
                2131558453, container, false);
        unbinder = ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final String titleText = getArguments().getString("title");
        final String messageText = getArguments().getString("message");
        final String positiveButtonText = getArguments().getString("positive_button");
        final String negativeButtonText = getArguments().getString("negative_button");
        final String neutralButtonText = getArguments().getString("neutral_button");
        // Keys that create() left out read back as 0 for these ints, so an icon or layout given as
        // 0 or a negative value is not applied.
        final int layoutId = getArguments().getInt("layout_id");
        final int iconId = getArguments().getInt("icon");

        // The positive button is always wired. The negative and neutral buttons are made visible
        // and wired only when their text is not blank.
        positive.setText(positiveButtonText);
        positive.setOnClickListener(view1 -> {
            // hasButtonListener reads the static field at click time, so the click goes to
            // whichever listener the latest create() stored.
            if (hasButtonListener()) buttonListener.onPositive(getDialog());
        });

        if (StringUtils.isNotBlank(negativeButtonText)) {
            negative.setVisibility(View.VISIBLE);
            negative.setText(negativeButtonText);
            negative.setOnClickListener(view1 -> {
                if (hasButtonListener()) buttonListener.onNegative(getDialog());
            });
        }

        if (StringUtils.isNotBlank(neutralButtonText)) {
            neutral.setVisibility(View.VISIBLE);
            neutral.setText(neutralButtonText);
            neutral.setOnClickListener(view1 -> {
                if (hasButtonListener()) buttonListener.onNeutral(getDialog());
            });
        }

        title.setText(titleText);
        message.setText(messageText);

        if (iconId != 0) icon.setImageResource(iconId);

        // a custom layout takes the place of the message and hides the default content
        if (layoutId != 0) {
            // Inflating with attachToRoot set to false gives the view the parent's layout params
            // without attaching it, so addView can place it at messageIndex.
            ViewGroup messageParent = (ViewGroup) message.getParent();
            int messageIndex = messageParent.indexOfChild(message);
            messageParent.addView(LayoutInflater.from(getContext())
                    .inflate(layoutId, messageParent, false), messageIndex);
            title.setVisibility(View.GONE);
            message.setVisibility(View.GONE);
            icon.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check is by identity, so destroying an older dialog leaves a newer dialog's
        // listeners in place.
        if (listenerOwner == this) {
            listenerOwner = null;
            buttonListener = null;
            dismissListener = null;
            cancelListener = null;
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        int result;
        // An IllegalStateException from the base show, for example after the host has saved its
        // state, is swallowed and reported as -1 instead of a back-stack id.
        try {
            result = super.show(transaction, tag);
        } catch (IllegalStateException ignored) {
            result = -1;
        }
        return result;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Same guard without a return value: if show fails, the dialog stays unshown and no error
        // is raised.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException ignored) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any pause of the host, such as a configuration change or switching apps, closes the
        // dialog.
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The static dismiss listener runs first, then the host callback; both fire on every
        // dismissal, including the one started from onPause.
        if (hasDismissListener()) dismissListener.onDismiss(dialog);
        if (null != callbacks) callbacks.onDialogDismissed();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (hasCancelListener()) cancelListener.onCancel(dialog);
    }

    /**
     * Blank strings and non-positive ints are left out of the bundle, so onViewCreated treats them
     * as absent. The listeners go into the static fields, and the new dialog becomes
     * listenerOwner.
     */
    private static KeeperBottomSheetDialogFragment create(DialogBuilder dialogBuilder) {
        Bundle bundle = new Bundle();

        if (StringUtils.isNotBlank(dialogBuilder.title)) {
            bundle.putString("title", dialogBuilder.title);
        }

        if (StringUtils.isNotBlank(dialogBuilder.message)) {
            bundle.putString("message", dialogBuilder.message);
        }

        if (StringUtils.isNotBlank(dialogBuilder.positiveButton)) {
            bundle.putString("positive_button", dialogBuilder.positiveButton);
        }

        if (StringUtils.isNotBlank(dialogBuilder.negativeButton)) {
            bundle.putString("negative_button", dialogBuilder.negativeButton);
        }

        if (StringUtils.isNotBlank(dialogBuilder.neutralButton)) {
            bundle.putString("neutral_button", dialogBuilder.neutralButton);
        }

        if (dialogBuilder.icon > 0) {
            bundle.putInt("icon", dialogBuilder.icon);
        }

        if (dialogBuilder.theme > 0) {
            bundle.putInt("theme", dialogBuilder.theme);
        }

        if (dialogBuilder.layoutId > 0) {
            bundle.putInt("layout_id", dialogBuilder.layoutId);
        }

        buttonListener = dialogBuilder.buttonListener;
        dismissListener = dialogBuilder.dismissListener;
        cancelListener = dialogBuilder.cancelListener;

        KeeperBottomSheetDialogFragment dialog = new KeeperBottomSheetDialogFragment();
        dialog.setArguments(bundle);
        listenerOwner = dialog;

        return dialog;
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

    public interface ButtonListener {
        void onPositive(DialogInterface dialog);

        void onNegative(DialogInterface dialog);

        void onNeutral(DialogInterface dialog);
    }

    /**
     * Collects dialog settings. Fields left unset stay null or 0, and cancelable stays true.
     */
    public static class DialogBuilder {

        String title;
        String message;
        String positiveButton;
        String negativeButton;
        String neutralButton;
        int icon;
        int theme;
        int layoutId;

        private ButtonListener buttonListener;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnCancelListener cancelListener;

        private boolean cancelable = true;

        public DialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public DialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public DialogBuilder setPositiveButton(String positiveButton) {
            this.positiveButton = positiveButton;
            return this;
        }

        public DialogBuilder setNegativeButton(String negativeButton) {
            this.negativeButton = negativeButton;
            return this;
        }

        public DialogBuilder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public DialogBuilder setButtonListener(ButtonListener buttonListener) {
            this.buttonListener = buttonListener;
            return this;
        }

        public DialogBuilder setCancelListener(DialogInterface.OnCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        /**
         * Each call creates a new fragment and takes over the static listeners from any earlier
         * dialog.
         */
        public KeeperBottomSheetDialogFragment build() {
            KeeperBottomSheetDialogFragment bottomSheet = KeeperBottomSheetDialogFragment.create(this);
            bottomSheet.setCancelable(cancelable);

            return bottomSheet;
        }
    }
}
