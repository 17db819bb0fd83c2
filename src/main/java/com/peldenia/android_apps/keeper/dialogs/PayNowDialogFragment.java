/*
 * Shows a non-cancelable two-button dialog. Its texts and theme come from an arguments Bundle
 * built by PayNowDialogBuilder, while its button callbacks sit in static fields shared by every
 * instance. A title with exactly two "**" markers is drawn with an icon in place of each marker
 * and the text between them colored. A host Activity that implements DialogHostCallback is told
 * when the dialog attaches and when it is dismissed. The dialog closes itself when recreated from
 * saved state and on every pause.
 */
package com.peldenia.android_apps.keeper.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.yalantis.ucrop.R;

import unnamed.ContextColors;
import unnamed.DrawableUtils;
import unnamed.MessageDialogFragment;
import unnamed.StringUtils;

public class PayNowDialogFragment extends DialogFragment {

    public static final String TAG = PayNowDialogFragment.class.getSimpleName();

    @BindView(R.id.title) TextView title;
    @BindView(R.id.message) TextView message;
    @BindView(R.id.positive) Button positive;
    @BindView(R.id.negative) Button negative;

    private Unbinder unbinder;

    /**
     * Static, so building a new dialog replaces the listeners of any earlier instance; the click
     * handlers read these fields, not the per-instance copies.
     */
    private static ActionListener positiveListener;
    private static ActionListener negativeListener;
    /**
     * Per-instance copies used only in onDestroy to tell whether the static listeners still belong
     * to this dialog.
     */
    private ActionListener ownPositiveListener;
    private ActionListener ownNegativeListener;

    /**
     * Read from the arguments in onAttach, which runs before onCreate passes it to setStyle.
     */
    private int theme;
    /**
     * Color resource used both to tint the marker icon and to color the highlighted or plain title
     * text.
     */
    private int colorRes = 2131099756;
    private MessageDialogFragment.DialogHostCallback dialogListener;

    /**
     * Texts and theme go into the arguments Bundle, while listeners are copied to both the static
     * and the instance fields; no listener is part of the fragment's saved state.
     */
    private static PayNowDialogFragment newInstance(PayNowDialogBuilder builder) {
        Bundle args = new Bundle();

        args.putString("title", builder.title);
        args.putString("message", builder.message);
        args.putString("positive_button", builder.positiveText);
        args.putString("negative_button", builder.negativeText);
        args.putInt("theme", builder.theme);

        positiveListener = builder.positiveListener;
        negativeListener = builder.negativeListener;

        PayNowDialogFragment fragment = new PayNowDialogFragment();
        fragment.ownPositiveListener = builder.positiveListener;
        fragment.ownNegativeListener = builder.negativeListener;
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        theme = getArguments().getInt("theme");
        // Host callbacks are optional; onDialogShown fires on each attach and is paired with
        // onDialogDismissed in onDismiss.
        if (context instanceof MessageDialogFragment.DialogHostCallback) {
            MessageDialogFragment.DialogHostCallback callback = (MessageDialogFragment.DialogHostCallback) context;
            dialogListener = callback;
            dialogListener.onDialogShown();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_TITLE, theme);
        // Listeners are not saved with the fragment, so a dialog restored after recreation is
        // closed at once instead of shown again.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(2131558483, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String titleText = getArguments().getString("title", "");
        // Example: "Pay **now**!" splits into three parts and is highlighted, while a title
        // without markers takes the else branch.
        if (hasHighlight(titleText)) {
            title.setText(buildHighlightedTitle(titleText), TextView.BufferType.SPANNABLE);
        } else {
            title.setText(titleText);
            // Only under this one theme id is a plain title tinted with colorRes.
            if (theme == 2131820783) {
                title.setTextColor(ContextColors.getColor(getContext(), colorRes));
            }
        }
        message.setText(getArguments().getString("message"));

        positive.setText(getArguments().getString("positive_button"));
        negative.setText(getArguments().getString("negative_button"));
        // Each button calls its static listener first and only then dismisses, so the listener
        // runs while the dialog is still attached.
        positive.setOnClickListener(v -> {
            positiveListener.onConfirm();
            dismiss();
        });
        negative.setOnClickListener(v -> {
            negativeListener.onConfirm();
            dismiss();
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closing on every pause keeps the dialog from coming back later, matching the dismiss in
        // onCreate.
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone; a second unbind would throw.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A static listener is cleared only while it is still this dialog's own, so a dialog built
        // later keeps its listeners.
        if (positiveListener == ownPositiveListener) {
            positiveListener = null;
        }
        if (negativeListener == ownNegativeListener) {
            negativeListener = null;
        }
        ownPositiveListener = null;
        ownNegativeListener = null;
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        try {
            // Once the host state is saved the transaction is refused, and the dialog simply isn't
            // shown; -1 then stands in for the back stack id.
            return super.show(transaction, tag);
        } catch (IllegalStateException e) {
            // Fragment.onSaveInstanceState was already called
        }

        return -1;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            // Fragment.onSaveInstanceState was already called
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dialogListener != null) {
            dialogListener.onDialogDismissed();
        }
    }

    private static final String HIGHLIGHT_MARKER = "**";

    private boolean hasHighlight(String title) {
        // Exactly two markers give three parts, so "a**b**c" qualifies. "**b**" does not, because
        // split drops the trailing empty string and leaves two parts, and three or more markers
        // give more than three.
        return StringUtils.isNotBlank(title) && title.split("\\*\\*").length == 3;
    }

    private SpannableStringBuilder buildHighlightedTitle(String title) {
        SpannableStringBuilder titleBuilder = new SpannableStringBuilder(title);

        // For "Pay **now**!" these are 4 and 9.
        int firstHighlightIndex = title.indexOf(HIGHLIGHT_MARKER);
        int secondHighlightIndex = title.lastIndexOf(HIGHLIGHT_MARKER);

        // Both image spans share this one drawable, so its bounds are set once for both.
        Drawable drawable = DrawableUtils.getTintedDrawable(getContext(), 2131230809, colorRes);

        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        ImageSpan topImageSpan = new ImageSpan(drawable);
        ImageSpan bottomImageSpan = new ImageSpan(drawable);

        // Each image span covers the two marker characters, [4,6) and [9,11) in the example, so
        // the icon is drawn in place of the asterisks.
        titleBuilder.setSpan(topImageSpan, firstHighlightIndex, firstHighlightIndex + HIGHLIGHT_MARKER.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        titleBuilder.setSpan(bottomImageSpan, secondHighlightIndex, secondHighlightIndex + HIGHLIGHT_MARKER.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        ForegroundColorSpan yellowColorSpan = new ForegroundColorSpan(ContextColors.getColor(getContext(), colorRes));
        // Colors only the text between the markers, [6,9) or "now" in the example.
        titleBuilder.setSpan(yellowColorSpan, firstHighlightIndex + HIGHLIGHT_MARKER.length(), secondHighlightIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return titleBuilder;
    }

    public interface ActionListener {
        void onConfirm();
    }

    /**
     * Collects texts, listeners and theme; build() creates the fragment and makes it
     * non-cancelable, so back presses and outside touches don't close it.
     */
    public static class PayNowDialogBuilder {
        String title;
        String message;
        String positiveText;
        String negativeText;
        private ActionListener positiveListener;
        private ActionListener negativeListener;

        private int theme = 2131820782;

        public PayNowDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public PayNowDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public PayNowDialogBuilder setPositiveButton(String text, ActionListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public PayNowDialogBuilder setNegativeButton(String text, ActionListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public PayNowDialogBuilder setTheme(int resourceId) {
            theme = resourceId;
            return this;
        }

        public PayNowDialogFragment build() {
            PayNowDialogFragment fragment = newInstance(this);
            fragment.setCancelable(false);
            return fragment;
        }
    }
}
