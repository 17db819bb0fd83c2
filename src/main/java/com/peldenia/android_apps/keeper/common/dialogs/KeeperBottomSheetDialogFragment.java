/*
 * Shows a bottom-sheet alert with a title, message, optional icon, up to three buttons and an
 * optional custom layout in place of the text. The nested Builder collects values; newInstance
 * writes the non-blank strings and positive resource ids into the argument bundle, while the
 * listeners go straight into fields of the new fragment. onCreate picks the theme from the bundle,
 * onCreateView inflates and binds the views, and onViewCreated fills them and wires the buttons.
 * The sheet is dismissed on pause and when recreated from saved state, and dismissal notifies the
 * fragment's listener, then the host's GlobalDialogListener.
 */
package com.peldenia.android_apps.keeper.common.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.common.util.StringUtil;
import com.peldenia.android_apps.keeper.common.util.Utils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class KeeperBottomSheetDialogFragment extends BottomSheetDialogFragment {

    public static final String TAG = KeeperBottomSheetDialogFragment.class.getSimpleName();
    /**
     * Keys of the argument bundle, written by newInstance and read in onCreate and onViewCreated;
     * a missing key reads as null for strings and 0 for ints.
     */
    public static final String TITLE = "title";
    private static final String MESSAGE = "message";
    private static final String POSITIVE_BUTTON = "positive_button";
    private static final String NEGATIVE_BUTTON = "negative_button";
    private static final String NEUTRAL_BUTTON = "neutral_button";
    private static final String ICON = "icon";
    private static final String THEME = "theme";
    private static final String LAYOUT_ID = "layout_id";
    /**
     * Set in onAttach only when the host context implements GlobalDialogListener; otherwise null,
     * and onDismiss skips it.
     */
    private GlobalDialogListener globalDialogListener;

    /**
     * Each callback receives getDialog() at click time; the fragment does not dismiss itself after
     * a click.
     */
    public interface KeeperBottomSheetOnClickListener {
        void onPositiveButtonClick(DialogInterface dialogInterface);

        void onNegativeButtonClick(DialogInterface dialogInterface);

        void onNeutralButtonClick(DialogInterface dialogInterface);

    }

    /**
     * Filled by ButterKnife.bind in onCreateView and set back to null by unbind in onDestroyView,
     * so they are usable only while the view exists.
     */
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.positive)
    Button positive;
    @BindView(R.id.negative)
    TextView negative;
    @BindView(R.id.neutral)
    TextView neutral;

    private Unbinder unbinder;
    /**
     * The listeners belong to each instance. Builder.build() sets them only on the fragment it
     * creates.
     */
    private KeeperBottomSheetOnClickListener onClickListener;
    private DialogInterface.OnDismissListener onDismissListener;
    private DialogInterface.OnCancelListener onCancelListener;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof GlobalDialogListener) {
            globalDialogListener = (GlobalDialogListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fragment recreated from saved state is dismissed instead of shown. Its listeners
        // are not restored with it.
        if (savedInstanceState != null) {
            dismiss();
        } else {
            Bundle args = getArguments();
            if (args != null) {
                // A theme from the Builder wins, otherwise Keeper_BottomSheet is used; fragments
                // from the Builder always carry a bundle, so the style is always set for them.
                if (args.containsKey(THEME)) {
                    setStyle(DialogFragment.STYLE_NORMAL, args.getInt(THEME));
                } else {
                    setStyle(DialogFragment.STYLE_NORMAL, R.style.Keeper_BottomSheet);
                }

            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_simple_alert, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Requires arguments to be set. Absent keys leave strings null and ids 0, which is why 0
        // means no icon and no custom layout below.
        String titleStr = getArguments().getString(TITLE);
        String messageStr = getArguments().getString(MESSAGE);
        String positiveButtonText = getArguments().getString(POSITIVE_BUTTON);
        String negativeButtonText = getArguments().getString(NEGATIVE_BUTTON);
        String neutralButtonText = getArguments().getString(NEUTRAL_BUTTON);
        int customLayoutId = getArguments().getInt(LAYOUT_ID);
        int iconId = getArguments().getInt(ICON);
        // The positive button is always wired, even with null text; the negative and neutral ones
        // are made visible only when their text is not blank.
        positive.setText(positiveButtonText);
        positive.setOnClickListener(v -> {
            if (hasClickListener()) {
                onClickListener.onPositiveButtonClick(getDialog());
            }
        });
        if (StringUtil.notBlank(negativeButtonText)) {
            negative.setVisibility(View.VISIBLE);
            negative.setText(negativeButtonText);
            negative.setOnClickListener(v -> {
                if (hasClickListener()) {
                    onClickListener.onNegativeButtonClick(getDialog());
                }
            });
        }

        if (StringUtil.notBlank(neutralButtonText)) {
            neutral.setVisibility(View.VISIBLE);
            neutral.setText(neutralButtonText);
            neutral.setOnClickListener(v -> {
                if (hasClickListener()) {
                    onClickListener.onNeutralButtonClick(getDialog());
                }
            });
        }

        title.setText(titleStr);
        message.setText(messageStr);
        if (iconId != 0) {
            icon.setImageResource(iconId);
        }

        // The custom view is inserted at the message's index in the same parent, taking its place:
        // with message at index 2 the custom view lands at 2 and message moves to 3. Title,
        // message and icon are hidden; the buttons stay.
        if(customLayoutId != 0) {
            ViewGroup parent = (ViewGroup) message.getParent();
            int index = parent.indexOfChild(message);
            View customView = LayoutInflater.from(getContext()).inflate(customLayoutId, parent, false);
            parent.addView(customView, index);
            title.setVisibility(View.GONE);
            message.setVisibility(View.GONE);
            icon.setVisibility(View.GONE);
        }
        com.peldenia.android_apps.keeper.utilsui.DisplayUtils.setScreenPreferences(getDialog());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound fields; the binder throws if unbind runs twice for one
        // binding.
        unbinder.unbind();
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        try {
            // An IllegalStateException, as when committing after the host saved its state, is
            // swallowed and -1 is returned in place of a commit id.
            return super.show(transaction, tag);
        } catch (IllegalStateException e) {
            return -1;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Same swallowing here: on failure the sheet is simply not shown and the caller is not
            // told.
            super.show(manager, tag);
        } catch (IllegalStateException e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The sheet never outlives a pause; leaving the screen dismisses it and runs the dismiss
        // listeners.
        dismiss();
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Dismiss listeners run after the framework's own dismissal handling, the fragment's own
        // one first, then the global one.
        if (hasDismissListener()) {
            onDismissListener.onDismiss(dialog);
        }
        if (globalDialogListener != null) {
            globalDialogListener.onDialogDismissed();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The cancel listener runs after the framework's cancel handling; the dismissal that
        // follows a cancel then runs onDismiss as well.
        super.onCancel(dialog);
        if (hasCancelListener()) {
            onCancelListener.onCancel(dialog);
        }
    }

    /**
     * Strings default to null, ids to 0 and cancelable to true; build turns these into a fragment.
     */
    public static class Builder {
        String title;
        String message;
        String positiveButtonText;
        String negativeButtonText;
        String neutralButtonText;
        int iconId;
        int themeId;
        int layoutId;
        private KeeperBottomSheetOnClickListener onClickListener;
        private DialogInterface.OnDismissListener onDismissListener;
        private DialogInterface.OnCancelListener onCancelListener;
        /**
         * Applied through setCancelable in build rather than the bundle, so it decides whether
         * back press and outside taps can cancel the sheet.
         */
        private boolean cancelable = true;

        public Builder() {
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder positiveButtonText(String positiveButtonText) {
            this.positiveButtonText = positiveButtonText;
            return this;
        }

        public Builder negativeButtonText(String negativeButtonText) {
            this.negativeButtonText = negativeButtonText;
            return this;
        }

        public Builder neutralButtonText(String neutralButtonText) {
            this.neutralButtonText = neutralButtonText;
            return this;
        }

        public Builder iconId(int iconId) {
            this.iconId = iconId;
            return this;
        }

        public Builder setThemeId(int themeId) {
            this.themeId = themeId;
            return this;
        }

        public Builder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder onClickListener(KeeperBottomSheetOnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }

        public Builder onDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        public Builder onCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            this.onCancelListener = onCancelListener;
            return this;
        }

        public Builder cancelable(final boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Each build call produces a new fragment with its own bundle, so one Builder can build
         * several sheets.
         */
        public KeeperBottomSheetDialogFragment build() {
            KeeperBottomSheetDialogFragment fragment = KeeperBottomSheetDialogFragment.newInstance(this);
            fragment.setCancelable(cancelable);
            return fragment;
        }
    }

    /**
     * Blank strings and ids of 0 or less are left out, so they read back as absent: a negative
     * text of two spaces is not stored, onViewCreated reads null and the negative button is not
     * made visible.
     */
    private static KeeperBottomSheetDialogFragment newInstance(Builder builder) {

        Bundle args = new Bundle();
        if (StringUtil.notBlank(builder.title))
            args.putString(TITLE, builder.title);
        if (StringUtil.notBlank(builder.message))
            args.putString(MESSAGE, builder.message);
        if (StringUtil.notBlank(builder.positiveButtonText))
            args.putString(POSITIVE_BUTTON, builder.positiveButtonText);
        if (StringUtil.notBlank(builder.negativeButtonText))
            args.putString(NEGATIVE_BUTTON, builder.negativeButtonText);
        if (StringUtil.notBlank(builder.neutralButtonText))
            args.putString(NEUTRAL_BUTTON, builder.neutralButtonText);
        if (builder.iconId > 0)
            args.putInt(ICON, builder.iconId);
        if (builder.themeId > 0)
            args.putInt(THEME, builder.themeId);
        if (builder.layoutId > 0)
            args.putInt(LAYOUT_ID, builder.layoutId);

        // The listeners are assigned to this fragment only, so building another fragment does
        // not affect it.
        KeeperBottomSheetDialogFragment fragment = new KeeperBottomSheetDialogFragment();
        fragment.onClickListener = builder.onClickListener;
        fragment.onDismissListener = builder.onDismissListener;
        fragment.onCancelListener = builder.onCancelListener;
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Null checks used before each callback, so every listener is optional.
     */
    private boolean hasClickListener() {
        return onClickListener != null;
    }
    private boolean hasDismissListener() {
        return onDismissListener != null;
    }
    private boolean hasCancelListener() {
        return onCancelListener != null;
    }
}
