/*
 * Shows a dialog with a title, optional subtitle, message and two buttons. newInstance packs
 * texts, drawables, theme and the centering flag into the arguments and puts the two click
 * callbacks in fields. onAttach reads the theme so that onCreate can pass it to setStyle.
 * onCreateView inflates and binds the views, and onViewCreated fills them from the arguments and
 * hides the blank parts. A button click runs its callback and then dismisses; the dialog also
 * dismisses itself on pause and when restored from saved state, and reports each dismissal to a
 * hosting GlobalDialogListener.
 */
package com.peldenia.android_apps.keeper.common.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.common.util.DisplayUtils;
import com.peldenia.android_apps.keeper.common.util.StringUtil;
import com.peldenia.android_apps.keeper.common.util.Utils;

/**
 * Dialog with a title, optional subtitle, message and up to two buttons. Texts and styling travel
 * in the arguments; click handlers are held in fields that newInstance sets on each dialog.
 */
public class KeeperCustomDialogFragment extends DialogFragment {

    /**
     * The class's simple name, usable as the fragment tag when showing the dialog.
     */
    public static final String TAG = KeeperCustomDialogFragment.class.getSimpleName();

    /**
     * Argument keys; newInstance writes with them and onAttach and onViewCreated read with them,
     * so a key change must reach both sides.
     */
    private static final String ARG_TITLE = "title";
    private static final String ARG_SUBTITLE = "subtitle";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_POSITIVE_BUTTON = "positive_button";
    private static final String ARG_NEGATIVE_BUTTON = "negative_button";
    private static final String ARG_THEME = "theme";
    private static final String ARG_TOP_DRAWABLE_RES = "top_drawable_res";
    private static final String ARG_CENTER_MESSAGE = "center_message";
    private static final String ARG_BACKGROUND_DRAWABLE_RESOURCE = "background_Drawable_Resource";

    /**
     * Bound by ButterKnife in onCreateView and set back to null in onDestroyView, so these views
     * are usable only between those two calls.
     */
    @BindView(R.id.title) TextView title;
    @BindView(R.id.subtitle) TextView subtitle;
    @BindView(R.id.messageLayout) ViewGroup messageLayout;
    @BindView(R.id.message) TextView message;
    @BindView(R.id.positive) Button positive;
    @BindView(R.id.negative) Button negative;

    /**
     * Bottom padding, in dp, that messageLayout gets when the negative button is hidden; it is
     * converted to pixels where it is used.
     */
    private static final int MESSAGE_LAYOUT_PADDING_BOTTOM_WITHOUT_NEGATIVE_BUTTON_DP = 75;

    private Unbinder unbinder;

    /**
     * Style resource read from the arguments in onAttach; it stays 0 when there are no arguments.
     */
    private int theme;
    /**
     * Set only when the hosting context implements GlobalDialogListener; otherwise it is null and
     * dismissals go unreported.
     */
    private GlobalDialogListener globalDialogListener;

    /**
     * Set only by newInstance, so a fragment the framework recreates with its no-argument
     * constructor has these as null.
     */
    private OnClickListener onPositiveClickListener;
    private OnClickListener onNegativeClickListener;

    /**
     * Only Bundle-storable values go into the arguments. The listeners are interfaces and cannot
     * be stored there, so they go into the dialog's fields. Theme, top drawable and background are
     * always stored, as 0 when unset, except theme, which defaults to R.style.KeeperCustomDialog.
     */
    public static KeeperCustomDialogFragment newInstance(Builder builder) {
        Bundle bundle = new Bundle();
        bundle.putCharSequence(ARG_TITLE, builder.title);
        bundle.putString(ARG_SUBTITLE, builder.subtitle);
        bundle.putCharSequence(ARG_MESSAGE, builder.message);
        bundle.putString(ARG_POSITIVE_BUTTON, builder.positiveButtonText);
        bundle.putString(ARG_NEGATIVE_BUTTON, builder.negativeButtonText);
        bundle.putInt(ARG_THEME, builder.theme);
        bundle.putInt(ARG_TOP_DRAWABLE_RES, builder.topDrawable);
        bundle.putBoolean(ARG_CENTER_MESSAGE, builder.centerMessage);
        bundle.putInt(ARG_BACKGROUND_DRAWABLE_RESOURCE, builder.backgroundDrawableResource);

        KeeperCustomDialogFragment fragment = new KeeperCustomDialogFragment();
        fragment.onPositiveClickListener = builder.onPositiveClickListener;
        fragment.onNegativeClickListener = builder.onNegativeClickListener;
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs before onCreate, which is why the theme is read here: setStyle in onCreate needs the
     * field already filled.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            theme = getArguments().getInt(ARG_THEME);
        }
        if (context instanceof GlobalDialogListener) {
            globalDialogListener = (GlobalDialogListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the window title bar; a theme of 0 leaves DialogFragment's default
        // dialog theme in place.
        setStyle(DialogFragment.STYLE_NO_TITLE, theme);
        // A restored instance dismisses itself at once, because its callback fields were never set
        // by newInstance.
        if (null != savedInstanceState) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_keeper_custom, container, false);
        // The Unbinder is kept so that onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments the views keep their layout defaults; only the click handlers and the
        // screen preferences are set.
        if (null != getArguments()) {

            title.setText(getArguments().getCharSequence(ARG_TITLE));
            // The drawable goes above the title text; a resource id of 0, the unset value, sets no
            // drawable.
            title.setCompoundDrawablesRelativeWithIntrinsicBounds(0, getArguments().getInt(ARG_TOP_DRAWABLE_RES), 0, 0);
            subtitle.setText(getArguments().getString(ARG_SUBTITLE));
            // Blankness is checked on the text the view now holds, so a null subtitle, which
            // becomes empty text, is hidden as well.
            if (StringUtil.isBlank(subtitle.getText().toString())) {
                subtitle.setVisibility(View.GONE);
            }
            // The message is held as a Spannable, so the spans of a styled CharSequence stay on
            // the view.
            message.setText(getArguments().getCharSequence(ARG_MESSAGE), TextView.BufferType.SPANNABLE);
            if (getArguments().getBoolean(ARG_CENTER_MESSAGE)) {
                message.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            }
            if (StringUtil.isBlank(message.getText().toString())) {
                message.setVisibility(View.GONE);
            }
            positive.setText(getArguments().getString(ARG_POSITIVE_BUTTON));
            negative.setText(getArguments().getString(ARG_NEGATIVE_BUTTON));

            // Example: negative text null or blank, so the button is gone and messageLayout's
            // bottom padding becomes 75 dp in pixels, while the other three sides keep their
            // values.
            if (StringUtil.isBlank(negative.getText().toString())) {
                negative.setVisibility(View.GONE);
                // If negative button placeholder is not shown adjust bottom padding
                int paddingBottomPx = DisplayUtils.dipToPx(getContext(), MESSAGE_LAYOUT_PADDING_BOTTOM_WITHOUT_NEGATIVE_BUTTON_DP);
                messageLayout.setPadding(messageLayout.getPaddingLeft(), messageLayout.getPaddingTop(),
                        messageLayout.getPaddingRight(), paddingBottomPx);
            }

            // Apply a custom dialog window background if one was given
            if (getArguments().containsKey(ARG_BACKGROUND_DRAWABLE_RESOURCE)) {
                // newInstance always stores this key, so the positive check is what decides: 0,
                // the Builder default, leaves the window background as it is.
                int backgroundDrawableResource = getArguments().getInt(ARG_BACKGROUND_DRAWABLE_RESOURCE);
                if (getDialog() != null && backgroundDrawableResource > 0) {
                    Window window = getDialog().getWindow();
                    if (window != null) {
                        window.setBackgroundDrawableResource(backgroundDrawableResource);
                    }
                }
            }
        }

        // The callback runs before dismiss, while the dialog is still showing.
        positive.setOnClickListener(v -> {
            onPositiveClickListener.onClick();
            dismiss();

        });

        negative.setOnClickListener(v -> {
            onNegativeClickListener.onClick();
            dismiss();
        });

        // The same screen-preferences step that SecureAlertDialogBuilder applies to its dialogs,
        // applied here to this fragment's own dialog.
        com.peldenia.android_apps.keeper.utilsui.DisplayUtils.setScreenPreferences(getDialog());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses whenever the fragment pauses, so the dialog never stays open once the host
        // leaves the foreground.
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in onCreateView and sets the bound fields back to null.
        unbinder.unbind();
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Committing after the host's state is saved throws IllegalStateException; the dialog is
        // then not shown, and -1 is returned in place of a back stack id.
        try {
            return super.show(transaction, tag);
        } catch (IllegalStateException e) {
            return -1;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Same guard as above; the failure is dropped and nothing is shown.
            super.show(manager, tag);
        } catch (IllegalStateException ignored) {
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Reached on every dismissal path: button clicks, onPause and the restore check in
        // onCreate.
        super.onDismiss(dialog);
        if (null != globalDialogListener) {
            globalDialogListener.onDialogDismissed();
        }
    }

    /**
     * Collects the values for newInstance; each setter returns this for chaining, and any field
     * may be left unset.
     */
    public static class Builder {
        private CharSequence title;
        private String subtitle;
        private CharSequence message;
        private String positiveButtonText;
        private String negativeButtonText;
        private int theme = R.style.KeeperCustomDialog;
        private OnClickListener onPositiveClickListener;
        private OnClickListener onNegativeClickListener;
        private int topDrawable;
        private boolean centerMessage;
        private int backgroundDrawableResource;

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder subtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder message(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * Takes no argument: once called, the message is centered, and the Builder offers no way
         * to undo it.
         */
        public Builder centerMessage() {
            this.centerMessage = true;
            return this;
        }

        public Builder positiveButton(String text, OnClickListener onPositiveClickListener) {
            this.positiveButtonText = text;
            this.onPositiveClickListener = onPositiveClickListener;
            return this;
        }

        /**
         * A blank text hides this button in onViewCreated and enlarges the message layout's bottom
         * padding.
         */
        public Builder negativeButton(String text, OnClickListener onNegativeClickListener) {
            this.negativeButtonText = text;
            this.onNegativeClickListener = onNegativeClickListener;
            return this;
        }

        public Builder theme(int theme) {
            this.theme = theme;
            return this;
        }

        public Builder topDrawable(@DrawableRes int topDrawable) {
            this.topDrawable = topDrawable;
            return this;
        }

        public Builder backgroundDrawableResource(@DrawableRes int backgroundDrawableResource) {
            this.backgroundDrawableResource = backgroundDrawableResource;
            return this;
        }

        public KeeperCustomDialogFragment build() {
            KeeperCustomDialogFragment fragment = KeeperCustomDialogFragment.newInstance(this);
            // Not cancelable, so a back press or an outside touch does not close it; only the
            // buttons, onPause and the restore check do.
            fragment.setCancelable(false);
            return fragment;
        }
    }

    /**
     * Callback without parameters; it runs just before the dialog dismisses itself.
     */
    public interface OnClickListener {
        void onClick();
    }
}
