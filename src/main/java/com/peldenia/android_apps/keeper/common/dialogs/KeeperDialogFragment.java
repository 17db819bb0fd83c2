/*
 * Builds an AlertDialog from Builder values. newInstance stores non-blank texts, positive ids, the
 * icon and an optional result receiver in the arguments, and puts the click, dismiss and cancel
 * listeners in fields. onCreateDialog reads the arguments back, wraps the context in the theme
 * when one is stored, and adds the message or a link-aware view, the buttons, a custom title and
 * an optional layout. Each button reports first to the deprecated click listener, then to the
 * result receiver with its own code. The dialog dismisses itself on pause and when restored, and
 * forwards dismissals to its listener and to a hosting GlobalDialogListener.
 */
package com.peldenia.android_apps.keeper.common.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.common.util.DisplayUtils;
import com.peldenia.android_apps.keeper.common.util.StringUtil;
import com.peldenia.android_apps.keeper.common.util.Utils;

import java.util.Objects;

/**
 * AlertDialog-based dialog. Texts, theme, layout, icon and the ResultReceiver live in the
 * arguments. Click, dismiss and cancel listeners are fields that newInstance sets on each dialog.
 */
public class KeeperDialogFragment extends DialogFragment {

    public static final String TAG = KeeperDialogFragment.class.getSimpleName();

    /**
     * Public keys; MESSAGE is also read back in showDebugDialogWithToastOnException.
     */
    public static final String TITLE = "title";
    public static final String MESSAGE = "message";
    private static final String HAS_URL = "has_url";
    private static final String HAS_URL_TEXT_APPEARANCE = "has_url_text_appearance";
    private static final String POSITIVE_BUTTON = "positive_button";
    private static final String NEGATIVE_BUTTON = "negative_button";
    private static final String NEUTRAL_BUTTON = "neutral_button";
    private static final String ICON = "icon";
    private static final String THEME = "theme";
    private static final String LAYOUT_ID = "layout_id";
    private static final String RESULT_RECEIVER = "result_receiver";

    // Result codes sent to the result receiver for each button
    private static final int POSITIVE_BUTTON_RESPONSE_CODE = 1;
    private static final int NEUTRAL_BUTTON_RESPONSE_CODE = 2;
    private static final int NEGATIVE_BUTTON_RESPONSE_CODE = 3;

    /**
     * Like the two listeners below, set only by newInstance, so it is null in an instance the
     * framework recreates.
     */
    @Deprecated
    private KeeperDialogOnClickListener mOnClickListener;
    private DialogInterface.OnDismissListener mOnDismissListener;
    private DialogInterface.OnCancelListener onCancelListener;

    /**
     * Non-null only when the hosting context implements GlobalDialogListener.
     */
    private GlobalDialogListener globalDialogListener;
    /**
     * Filled from the arguments in onCreateDialog; it stays null when no receiver was given.
     */
    private ResultReceiver resultReceiver;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof GlobalDialogListener) {
            globalDialogListener = (GlobalDialogListener) context;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title;
        String message;
        boolean hasUrl;
        int hasUrlTextAppearance;
        String positiveButtonText;
        String negativeButtonText;
        String neutralButtonText;
        int iconId;
        int themeId;
        int layoutId;

        // requireArguments throws when no arguments were set, so instances must come from
        // newInstance; absent keys read as null strings, false and 0.
        Bundle arguments = requireArguments();
        title = arguments.getString(TITLE);
        message = arguments.getString(MESSAGE);
        hasUrl = arguments.getBoolean(HAS_URL);
        hasUrlTextAppearance = arguments.getInt(HAS_URL_TEXT_APPEARANCE, 0);
        positiveButtonText = arguments.getString(POSITIVE_BUTTON);
        negativeButtonText = arguments.getString(NEGATIVE_BUTTON);
        neutralButtonText = arguments.getString(NEUTRAL_BUTTON);

        SecureAlertDialogBuilder builder;
        // THEME is stored only for a positive id, so an unset theme builds from the activity
        // itself.
        if (arguments.containsKey(THEME)) {
            themeId = arguments.getInt(THEME);
            Context context = new ContextThemeWrapper(getActivity(), themeId);
            builder = new SecureAlertDialogBuilder(context);
        } else {
            builder = new SecureAlertDialogBuilder(getActivity());
        }
        // With hasUrl the message goes into a TextView whose web links can be tapped; otherwise
        // setMessage shows it as plain text.
        if (hasUrl) {
            builder.setView(createUrlMessageView(message, hasUrlTextAppearance));
        } else {
            builder.setMessage(message);
        }

        // The receiver is restored from the arguments, so it survives instance recreation, unlike
        // the listeners.
        if (arguments.containsKey(RESULT_RECEIVER)) {
            resultReceiver = arguments.getParcelable(RESULT_RECEIVER);
        }

        // The positive button is registered even when no positive text was stored; the deprecated
        // listener runs first, then code 1 goes to the receiver.
        builder.setPositiveButton(positiveButtonText, (dialogInterface, i) -> {
            if (hasClickListener()) {
                mOnClickListener.onPositiveButtonClick(dialogInterface);
            }
            if (resultReceiver != null) {
                resultReceiver.send(POSITIVE_BUTTON_RESPONSE_CODE, null);
            }
        });

        // Negative and neutral buttons are added only when a text was stored, and newInstance
        // stores only non-blank ones.
        if (negativeButtonText != null) {
            builder.setNegativeButton(negativeButtonText, (dialogInterface, i) -> {
                if (hasClickListener()) {
                    mOnClickListener.onNegativeButtonClick(dialogInterface);
                }
                if (resultReceiver != null) {
                    resultReceiver.send(NEGATIVE_BUTTON_RESPONSE_CODE, null);
                }
            });
        }

        if (neutralButtonText != null) {
            builder.setNeutralButton(neutralButtonText, (dialogInterface, i) -> {
                if (hasClickListener()) {
                    mOnClickListener.onNeutralButtonClick(dialogInterface);
                }
                if (resultReceiver != null) {
                    resultReceiver.send(NEUTRAL_BUTTON_RESPONSE_CODE, null);
                }
            });
        }

        LayoutInflater inflater;
        // The title is inflated through the themed context so that its views take the dialog
        // theme's attributes.
        if (arguments.containsKey(THEME)) {
            Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), arguments.getInt(THEME));
            inflater = LayoutInflater.from(getContext()).cloneInContext(contextThemeWrapper);
        } else {
            inflater = LayoutInflater.from(getContext());
        }
        // The null root gives the view no parent layout params; the builder receives it as a
        // custom title.
        LinearLayout titleView = (LinearLayout) inflater.inflate(R.layout.keeper_dialog_fragment_title, null);

        // A blank or missing title leaves the builder with no title at all.
        if (titleView != null && StringUtil.notBlank(title)) {
            ImageView titleIcon = titleView.findViewById(R.id.icon);
            TextView titleText = titleView.findViewById(R.id.title);

            iconId = arguments.getInt(ICON);

            if (titleIcon != null) {
                // Example: the Builder's default iconId is the app icon, so the icon is shown;
                // noIcon() stores -1, which fails the > 0 test and hides it.
                if (iconId > 0 && getActivity() != null) {
                    Drawable drawable = ResourcesCompat.getDrawable(getResources(), iconId, getActivity().getTheme());
                    if (drawable != null) {
                        titleIcon.setImageDrawable(drawable);
                    }
                } else {
                    titleIcon.setVisibility(View.GONE);
                }
            }

            if (titleText != null) {
                // Extra start padding is added only when an icon id is set, to space the text from
                // the icon.
                if (titleIcon != null && iconId > 0){
                    final int startPadding = getResources().getDimensionPixelOffset(R.dimen.dialog_title_start_padding);
                    titleText.setPadding(startPadding, 0, 0, 0);
                }
                titleText.setText(title);
            }

            builder.setCustomTitle(titleView);

        }

        // LAYOUT_ID exists only for a positive id; this setView comes after the message view, so
        // when hasUrl is also set the custom layout replaces the link view.
        if (arguments.containsKey(LAYOUT_ID)) {
            layoutId = arguments.getInt(LAYOUT_ID);

            if (getActivity() != null) {
                // Inflated with the activity's own inflater, not with the themed one used for the
                // title.
                View customLayout = getActivity().getLayoutInflater().inflate(layoutId, null);
                builder.setView(customLayout);
            }
        }

        // SecureAlertDialogBuilder.create adds the screen preferences and the typeface hook.
        return builder.create();
    }

    /**
     * Padding is 21 dp left and right and 16 dp top and bottom; an appearance of 0 keeps the
     * TextView's default text style.
     */
    private View createUrlMessageView(String message, int hasUrlTextAppearance) {
        TextView view = new TextView(getContext());
        if (hasUrlTextAppearance > 0) {
            view.setTextAppearance(hasUrlTextAppearance);
        }

        SpannableString spannableString = new SpannableString(message);
        // Only web URLs become link spans; the LinkMovementMethod set below routes taps to them.
        Linkify.addLinks(spannableString, Linkify.WEB_URLS);
        view.setText(spannableString);
        view.setPadding(
            DisplayUtils.dipToPx(getContext(), 21),  // left
            DisplayUtils.dipToPx(getContext(), 16),  // top
            DisplayUtils.dipToPx(getContext(), 21),  // right
            DisplayUtils.dipToPx(getContext(), 16)   // bottom
        );
        view.setMovementMethod(LinkMovementMethod.getInstance());
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance dismisses itself at once, since its listener fields were not set by
        // newInstance.
        if (null != savedInstanceState) {
            dismiss();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The dialog's own dismiss listener runs first, then the global one; both run on every
        // dismissal, including those from onPause and onCreate.
        super.onDismiss(dialog);
        if (hasDismissListener()) {
            mOnDismissListener.onDismiss(dialog);
        }
        if (null != globalDialogListener) {
            globalDialogListener.onDialogDismissed();
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // A cancel comes from a back press or an outside touch while the dialog is cancelable; a
        // dismissal follows it, so onDismiss still runs afterwards.
        super.onCancel(dialog);
        if (hasCancelListener()) {
            onCancelListener.onCancel(dialog);
        }
    }

    private boolean hasClickListener() {
        return null != mOnClickListener;
    }

    private boolean hasDismissListener() {
        return null != mOnDismissListener;
    }

    private boolean hasCancelListener() {
        return null != onCancelListener;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses whenever the fragment pauses, so the dialog never stays open once the host
        // leaves the foreground.
        dismiss();
    }

    private static KeeperDialogFragment newInstance(Builder builder) {

        // Only values that carry information are stored: blank strings, false and non-positive ids
        // are left out, so onCreateDialog treats a missing key as unset.
        Bundle bundle = new Bundle();

        if (StringUtil.notBlank(builder.title)) {
            bundle.putString(TITLE, builder.title);
        }

        if (StringUtil.notBlank(builder.message)) {
            bundle.putString(MESSAGE, builder.message);
        }

        if (builder.hasUrl) {
            bundle.putBoolean(HAS_URL, builder.hasUrl);
        }

        if (StringUtil.notBlank(builder.positiveButtonText)) {
            bundle.putString(POSITIVE_BUTTON, builder.positiveButtonText);
        }

        if (StringUtil.notBlank(builder.negativeButtonText)) {
            bundle.putString(NEGATIVE_BUTTON, builder.negativeButtonText);
        }

        if (StringUtil.notBlank(builder.neutralButtonText)) {
            bundle.putString(NEUTRAL_BUTTON, builder.neutralButtonText);
        }

        if (builder.themeId > 0) {
            bundle.putInt(THEME, builder.themeId);
        }

        if (builder.layoutId > 0) {
            bundle.putInt(LAYOUT_ID, builder.layoutId);
        }

        if (builder.hasUrlTextAppearance > 0) {
            bundle.putInt(HAS_URL_TEXT_APPEARANCE, builder.hasUrlTextAppearance);
        }

        // ICON is always stored, including -1 from noIcon, so onCreateDialog reads exactly what
        // was chosen.
        bundle.putInt(ICON, builder.iconId);

        // Being Parcelable, the receiver is the only callback that fits in the arguments.
        if (null != builder.onClickListenerReceiver) {
            bundle.putParcelable(RESULT_RECEIVER, builder.onClickListenerReceiver);
        }

        KeeperDialogFragment fragment = new KeeperDialogFragment();
        fragment.mOnClickListener = builder.onClickListener;
        fragment.mOnDismissListener = builder.onDismissListener;
        fragment.onCancelListener = builder.onCancelListener;
        fragment.setArguments(bundle);
        return fragment;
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
            super.show(manager, tag);
        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * Calls super.show directly, so the IllegalStateException reaches this method; a long toast
     * with the message then takes the dialog's place, unless the message is missing or blank.
     */
    public void showDebugDialogWithToastOnException(FragmentActivity activity, String tag) {
        try {
            super.show(activity.getSupportFragmentManager(), tag);
        } catch (IllegalStateException e) {
            if (null != getArguments()) {
                String message = getArguments().getString(MESSAGE);
                if (StringUtil.notBlank(message)) {
                    Utils.makeSecureToast(activity, message, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Deprecated
    public interface KeeperDialogOnClickListener {
        void onPositiveButtonClick(DialogInterface dialogInterface);

        void onNegativeButtonClick(DialogInterface dialogInterface);

        void onNeutralButtonClick(DialogInterface dialogInterface);
    }

    /**
     * Defaults are the app icon and cancelable, with no theme, layout or URL handling.
     */
    public static class Builder {
        private String title;
        private String message;
        private boolean hasUrl;
        private String positiveButtonText;
        private String negativeButtonText;
        private String neutralButtonText;
        private int themeId;
        private int layoutId;
        private int iconId;
        private int hasUrlTextAppearance;

        @Deprecated
        private KeeperDialogOnClickListener onClickListener;

        private DialogInterface.OnDismissListener onDismissListener;
        private DialogInterface.OnCancelListener onCancelListener;

        private KeeperDialogOnClickListenerReceiver onClickListenerReceiver;

        private boolean cancelable;

        public Builder() {
            this.iconId = R.drawable.ic_app_icon_white_24dp;
            this.cancelable = true;
        }

        public Builder title(String val) {
            title = val;
            return this;
        }

        public Builder message(String val) {
            message = val;
            return this;
        }

        public Builder hasUrl(boolean hasUrl) {
            this.hasUrl = hasUrl;
            return this;
        }

        public Builder hasUrlTextAppearance(int style) {
            this.hasUrlTextAppearance = style;
            return this;
        }

        public Builder positiveButtonText(String val) {
            positiveButtonText = val;
            return this;
        }

        public Builder negativeButtonText(String val) {
            negativeButtonText = val;
            return this;
        }

        public Builder neutralButtonText(String val) {
            neutralButtonText = val;
            return this;
        }

        public Builder iconId(int val) {
            iconId = val;
            return this;
        }

        public Builder noIcon(){
            // Uses -1 rather than a resource id; any non-positive id hides the title icon.
            iconId = -1;
            return this;
        }

        public Builder setThemeId(int val) {
            themeId = val;
            return this;
        }

        public Builder setLayoutId(int val) {
            layoutId = val;
            return this;
        }

        @Deprecated
        public Builder onClickListener(KeeperDialogOnClickListener listener) {
            onClickListener = listener;
            return this;
        }

        public Builder setOnClickListenerReceiver(KeeperDialogOnClickListenerReceiver listenerReceiver) {
            // requireNonNull throws NullPointerException for null, so a receiver, once set, is
            // never null.
            this.onClickListenerReceiver = Objects.requireNonNull(listenerReceiver);
            return this;
        }

        public Builder onDismissListener(DialogInterface.OnDismissListener listener) {
            onDismissListener = listener;
            return this;
        }

        public Builder onCancelListener(DialogInterface.OnCancelListener listener) {
            onCancelListener = listener;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public KeeperDialogFragment build() {
            KeeperDialogFragment dialog = KeeperDialogFragment.newInstance(this);
            // cancelable defaults to true here, unlike KeeperCustomDialogFragment.Builder, which
            // always turns it off.
            dialog.setCancelable(this.cancelable);
            return dialog;
        }
    }
}
