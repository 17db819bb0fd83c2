package com.peldenia.android_apps.keeper.common.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider;
import com.peldenia.android_apps.keeper.utils.StringUtil;

/**
 * The pay-now prompt that PayNowDialog shows: a title (two "**" markers become alert icons), a
 * message and up to two buttons, inflated from dialog_pay_now. Built only through Builder.
 */
public class PayNowDialogFragment extends DialogFragment {

    public static final String TAG = PayNowDialogFragment.class.getSimpleName();

    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_POSITIVE = "positive_button";
    private static final String ARG_NEGATIVE = "negative_button";
    private static final String ARG_THEME = "theme";
    private static final String ARG_DIRE_ALERT = "dire_alert";

    /**
     * The listeners can't go in the arguments, so a fragment recreated from saved state has none
     * and dismisses itself in onCreate.
     */
    private ActionListener positiveListener;
    private ActionListener negativeListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, requireArguments().getInt(ARG_THEME));
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_pay_now, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = requireArguments();
        TextView title = view.findViewById(R.id.title);
        TextView message = view.findViewById(R.id.message);
        Button positive = view.findViewById(R.id.positive);
        Button negative = view.findViewById(R.id.negative);

        PayNowViewHelper payNowViewHelper = new PayNowViewHelper(
                new AndroidResourceProvider(requireContext().getApplicationContext()),
                new PayNowResourceProviderImpl(requireContext()));
        String titleText = args.getString(ARG_TITLE, "");
        if (payNowViewHelper.shouldReplaceAsterisksWithIcons(titleText)) {
            title.setText(payNowViewHelper.styleDoubleAsterisksTitle(titleText), TextView.BufferType.SPANNABLE);
        } else {
            title.setText(titleText);
            // As in PayNowAlertDialog, only a plain title takes the dire alert colour.
            if (args.getBoolean(ARG_DIRE_ALERT)) {
                title.setTextColor(ContextCompat.getColor(requireContext(), payNowViewHelper.getDireAlertColorRes()));
            }
        }
        message.setText(args.getString(ARG_MESSAGE));

        bindButton(positive, args.getString(ARG_POSITIVE), positiveListener);
        bindButton(negative, args.getString(ARG_NEGATIVE), negativeListener);
    }

    /**
     * A button without text is hidden. The listener runs before the dialog is dismissed.
     */
    private void bindButton(Button button, String text, ActionListener listener) {
        if (StringUtil.isBlank(text)) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick();
            }
            dismissAllowingStateLoss();
        });
    }

    /**
     * Shows nothing when the state was already saved.
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        if (!manager.isStateSaved()) {
            super.show(manager, tag);
        }
    }

    public interface ActionListener {
        void onClick();
    }

    public static class Builder {
        private final Bundle args = new Bundle();
        private ActionListener positiveListener;
        private ActionListener negativeListener;

        public Builder isDireAlert(boolean isDireAlert) {
            args.putBoolean(ARG_DIRE_ALERT, isDireAlert);
            return this;
        }

        public Builder theme(int theme) {
            args.putInt(ARG_THEME, theme);
            return this;
        }

        public Builder title(String title) {
            args.putString(ARG_TITLE, title);
            return this;
        }

        public Builder message(String message) {
            args.putString(ARG_MESSAGE, message);
            return this;
        }

        public Builder positiveButton(String text, ActionListener listener) {
            args.putString(ARG_POSITIVE, text);
            positiveListener = listener;
            return this;
        }

        public Builder negativeButton(String text, ActionListener listener) {
            args.putString(ARG_NEGATIVE, text);
            negativeListener = listener;
            return this;
        }

        /**
         * Back presses and outside taps don't close it; only the buttons do.
         */
        public PayNowDialogFragment build() {
            PayNowDialogFragment fragment = new PayNowDialogFragment();
            fragment.setArguments(args);
            fragment.positiveListener = positiveListener;
            fragment.negativeListener = negativeListener;
            fragment.setCancelable(false);
            return fragment;
        }
    }
}
