/*
 * Shows the recovery screen for choosing a new password, with a password field and a verify field.
 * When OK is tapped it sends both strings to the host activity through ResetPasswordListener. The
 * host is cast in onAttach, views are bound in onCreateView and the click handler is attached in
 * onViewCreated.
 */
package com.peldenia.android_apps.keeper.account.recovery;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldenia.android_apps.keeper.R;

import unnamed.ThemeGradient;
import unnamed.ViewUtils;

public class RecoveryResetPasswordFragment extends Fragment {

    public interface ResetPasswordListener {
        void onPasswordReset(String password, String verification);
    }

    private ResetPasswordListener listener;

    @BindView(R.id.ok_button) LinearLayout okButton;
    @BindView(R.id.password_field) EditText passwordField;
    @BindView(R.id.verify_field) EditText verifyField;

    public RecoveryResetPasswordFragment() { }

    @Override
    public void onAttach(Context context) {
        // Throws ClassCastException unless the host implements ResetPasswordListener, so
        // onOkClicked can use listener directly.
        super.onAttach(context);
        try {
            listener = (RecoveryResetPasswordFragment.ResetPasswordListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement ResetPasswordListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.reset_password_layout, container, false);
        ButterKnife.bind(this, view);

        View layoutForBackground = view.findViewById(R.id.layout_for_gradient);
        // The gradient needs the laid-out width and height, which are 0 until layout, so
        // applyBackground waits for runWhenLaidOut.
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
        setupOkButton();
    }

    private void setupOkButton() {
        okButton.setOnClickListener(this::onOkClicked);
    }

    private void onOkClicked(View view) {
        // Neither field is checked here. Empty or differing values reach onPasswordReset as typed,
        // leaving any comparison to the listener.
        String password = passwordField.getText().toString();
        String verification = verifyField.getText().toString();

        listener.onPasswordReset(password, verification);
    }
}
