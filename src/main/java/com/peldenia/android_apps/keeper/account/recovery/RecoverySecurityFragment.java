/*
 * Shows a security question during account recovery, lets the user type the answer and optionally
 * reveal it, and sends a non-empty answer to the host through SecurityAnswerListener. The question
 * text arrives in the fragment arguments under QUESTION_KEY. answerVisible is the fragment's one
 * piece of state. Each eyeball tap flips it, then updateInputType masks or unmasks the field and
 * updateEyeballIcon swaps the icon to match.
 */
package com.peldenia.android_apps.keeper.account.recovery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldenia.android_apps.keeper.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.R;

import unnamed.DialogUtils;
import unnamed.DrawableTintUtils;
import unnamed.ResourcesCompat;
import unnamed.ThemeGradient;
import unnamed.ThemeUtils;
import unnamed.ViewUtils;

public class RecoverySecurityFragment extends Fragment {
    /**
     * Arguments key for the question string, which the caller must put in the arguments before the
     * view is created.
     */
    public static String QUESTION_KEY = "securityQuestion";

    public interface SecurityAnswerListener {
        void onSecurityAnswerEntered(String password);
    }

    private SecurityAnswerListener listener;
    /**
     * Starts false, so the first eyeball tap makes the answer visible.
     */
    private boolean answerVisible;

    @BindView(R.id.question_text) TextView questionText;
    @BindView(R.id.verify_button) LinearLayout verifyButton;
    @BindView(R.id.answer_text) EditText answerText;
    @BindView(R.id.security_answer_eyeball_button) ImageView securityAnswerEyeballButton;
    @BindView(R.id.registration_back_arrow) ImageButton registrationBackArrow;

    public RecoverySecurityFragment() { }

    @Override
    public void onAttach(Context context) {
        // Throws ClassCastException unless the host implements SecurityAnswerListener, so the
        // click handlers can use listener without a check.
        super.onAttach(context);
        try {
            listener = (SecurityAnswerListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement SecurityAnswerListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.verify_security_layout, container, false);
        ButterKnife.bind(this, view);

        View layoutForBackground = view.findViewById(R.id.layout_for_gradient);
        // The gradient is sized from the view's width and height, which are 0 before layout, so it
        // is applied once the view is laid out.
        ViewUtils.runWhenLaidOut(layoutForBackground, () ->
                applyBackground(layoutForBackground));

        return view;
    }

    private void applyBackground(View forBack) {
        forBack.setBackground(ThemeGradient.CLASSIC_BLUE.createDrawable(getActivity(), forBack.getWidth(), forBack.getHeight()));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() must be non-null here. A missing key gives null, which setText shows as
        // empty text.
        String questionString = getArguments().getString(QUESTION_KEY);
        questionText.setText(questionString);
        setupClickListeners();
    }

    private void updateEyeballIcon() {
        // Skips the update when the button is unbound or not on screen.
        if (securityAnswerEyeballButton != null && securityAnswerEyeballButton.isShown()) {
            // While the answer is visible the icon offers hiding it, and while the answer is
            // masked it offers showing it.
            int drawable = answerVisible ? R.drawable.ic_eye_hide : R.drawable.ic_eye_show;
            Drawable image = ResourcesCompat.getDrawable(getContext(), drawable);
            // Tints the icon with the theme's colorAccent attribute.
            DrawableTintUtils.tint(getContext(), image, ThemeUtils.getThemeColor(getActivity(), com.yalantis.ucrop.R.attr.colorAccent));
            securityAnswerEyeballButton.setImageDrawable(image);
        }
    }

    private void updateInputType() {
        if (answerText != null) {
            if (answerVisible) {
                // The plain text class shows the typed characters.
                answerText.setInputType(InputType.TYPE_CLASS_TEXT);
            } else {
                // Adding the password variation masks the characters.
                answerText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // Changing the input type can move the cursor, so it is put back at the end of the
            // answer.
            answerText.setSelection(answerText.getText().length());
        }
    }

    private void setupClickListeners() {
        verifyButton.setOnClickListener(this::onVerifyClicked);
        securityAnswerEyeballButton.setOnClickListener(this::onEyeballToggled);
    }

    private void onVerifyClicked(View view) {
        String securityAnswer = answerText.getText().toString();
        // Only an empty answer is rejected. The message reuses the verification-code prompt
        // string.
        if (securityAnswer.isEmpty()) {
            DialogUtils.showMessage((BaseFragmentActivity)getActivity(), null, getString(R.string.please_enter_verification_code));
            return;
        }
        listener.onSecurityAnswerEntered(securityAnswer);
    }

    private void onEyeballToggled(View view) {
        // The flag is flipped first so that both updates read the new value.
        answerVisible = !answerVisible;
        updateInputType();
        updateEyeballIcon();
    }
}
