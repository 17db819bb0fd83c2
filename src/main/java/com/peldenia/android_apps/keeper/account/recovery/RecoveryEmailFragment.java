/*
 * Shows the recovery screen where the user types a verification code, and hands a non-empty code
 * to the host activity through EmailVerifyListener. The host is captured in onAttach, views are
 * bound in onCreateView and the click handler is attached in onViewCreated. That order means the
 * listener and the bound views exist before any click arrives.
 */
package com.peldenia.android_apps.keeper.account.recovery;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldenia.android_apps.keeper.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.R;

import unnamed.DialogUtils;
import unnamed.ThemeGradient;
import unnamed.ViewUtils;

public class RecoveryEmailFragment extends Fragment {

    interface EmailVerifyListener {
        void onEmailVerifyClick(String emailCode);
    }

    private EmailVerifyListener listener;

    @BindView(R.id.main_view) ScrollView mainView;
    @BindView(R.id.next_button_layout) LinearLayout nextButtonLayout;
    @BindView(R.id.next_button) ImageButton nextButton;
    @BindView(R.id.email_code_text) EditText emailCodeText;

    public RecoveryEmailFragment() { }

    @Override
    public void onAttach(Activity context) {
        // Fails at once with a ClassCastException when the host activity does not implement
        // EmailVerifyListener. This is why onNextClicked can call listener without a null check.
        super.onAttach(context);
        try {
            listener = (EmailVerifyListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement EmailVerifyListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recovery_email_layout, container, false);
        ButterKnife.bind(this, view);

        View layoutForBackground = view.findViewById(R.id.layout_for_gradient);
        // applyBackground sizes the gradient from the view's width and height, which are 0 before
        // layout, so the call is handed to runWhenLaidOut.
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
        setupNextButton();
    }

    private void setupNextButton() {
        // The click listener is set on the surrounding layout, not on nextButton itself.
        nextButtonLayout.setOnClickListener(this::onNextClicked);
    }

    private void onNextClicked(View view) {
        String emailCode = emailCodeText.getText().toString();
        // Only an empty field is rejected. Spaces count as input and are passed on as typed.
        if (emailCode.isEmpty()) {
            DialogUtils.showMessage((BaseFragmentActivity)getActivity(), null, getString(R.string.please_enter_verification_code));
        } else {
            listener.onEmailVerifyClick(emailCode);
        }
    }
}
