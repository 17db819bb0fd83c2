/*
 * Draws the change-password form and forwards user actions to its presenter, which in turn drives
 * the form through the view methods here. ButterKnife binds the views in onCreateView and unbinds
 * them in onDestroy; resume and pause are passed on as start and pause, and the presenter's
 * subscriptions are cleared when the view is destroyed. Success and cancel end the host activity
 * with a RecoveryResult in its result intent, while errors surface as field errors, secure toasts
 * or a bad-password alert.
 */
package com.peldenia.android_apps.keeper.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.Unbinder;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.BaseFragment;
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.common.reference.activity.RecoveryResult;
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils;
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils;
import com.google.android.material.textfield.TextInputLayout;

public class ChangeMasterPasswordFragment extends BaseFragment implements ChangeMasterPasswordContract.View {

    public final static String TAG = ChangeMasterPasswordFragment.class.getSimpleName();

    /**
     * Fields filled by ButterKnife.bind in onCreateView and set back to null by unbind in
     * onDestroy.
     */
    @BindView(R.id.title)
    public TextView title;

    @BindView(com.peldenia.android_apps.keeper.login.R.id.message)
    public TextView message;

    @BindView(R.id.editTxtNewLayout)
    public TextInputLayout newPasswordViewLayout;

    @BindView(R.id.editTxtNew)
    public EditText mNewPasswordView;

    @BindView(R.id.editTxtConfirmLayout)
    public TextInputLayout confirmPasswordViewLayout;

    @BindView(R.id.editTxtConfirm)
    public EditText mConfirmPasswordView;

    @BindView(R.id.changeMasterPasswordForm)
    public View mExpiredPasswordFormView;

    @BindView(R.id.progressBar)
    public View mProgressView;

    @BindView(R.id.currentPasswordLayout)
    public TextInputLayout currentPasswordViewLayout;

    @BindView(R.id.currentPassword)
    public EditText currentPasswordView;

    /**
     * Set only through setPresenter; the submit, editor, resume and pause handlers call it without
     * a null check.
     */
    private ChangeMasterPasswordContract.Presenter presenter;
    private Unbinder unbinder;

    /**
     * Takes no arguments; the activity passes everything to the presenter instead.
     */
    public static ChangeMasterPasswordFragment newInstance() {
        return new ChangeMasterPasswordFragment();
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.change_master_password, container, false);
        // Binding must come before the typeface calls, which read the bound layouts.
        unbinder = ButterKnife.bind(this, view);

        ResourceUtils.applyKeeperTypeface(getActivity(), currentPasswordViewLayout);
        ResourceUtils.applyKeeperTypeface(getActivity(), newPasswordViewLayout);
        ResourceUtils.applyKeeperTypeface(getActivity(), confirmPasswordViewLayout);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first.
        presenter.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bindings outlive onDestroyView and are released here, after it.
        unbinder.unbind();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A fragment restored after a configuration change is replaced before it gets a presenter.
        if (presenter != null) presenter.clearSubscriptions();
    }

    @OnClick(R.id.btnSubmit)
    public void submitClick() {
        // Both buttons and the Done key go through the presenter; the fragment keeps no state of
        // its own about the change.
        presenter.submitClicked();
    }

    @OnClick(R.id.btnCancel)
    public void cancelClick() {
        presenter.cancelClicked();
    }

    @OnEditorAction(R.id.editTxtConfirm)
    public boolean onEditorAction(int id) {
        // Only the keyboard's Done action submits; returning false leaves any other action to the
        // default handling.
        if (id == EditorInfo.IME_ACTION_DONE) {
            presenter.submitClicked();
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void showProgress() {
        showProgress(true);
    }

    @Override
    public void hideProgress() {
        showProgress(false);
    }

    private void showProgress(final boolean show) {
        // Swaps the form and the spinner: with show true the form goes to GONE and fades toward 0
        // while the spinner becomes VISIBLE and fades toward 1, and false does the reverse.
        // Visibility is set at once and again when each fade ends.
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        mExpiredPasswordFormView.setVisibility(show ? View.GONE : View.VISIBLE);
        mExpiredPasswordFormView.animate().setDuration(shortAnimTime).alpha(
                show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mExpiredPasswordFormView.setVisibility(show ? View.GONE : View.VISIBLE);
            }
        });

        mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        mProgressView.animate().setDuration(shortAnimTime).alpha(
                show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void setPresenter(ChangeMasterPasswordContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void displayValidationError(ChangeMasterPasswordContract.UiField uiField, String validationError) {
        EditText editTextToFlagError;

        // An unmatched field leaves editTextToFlagError null, and then nothing is flagged.
        switch (uiField) {
            case CurrentPassword:
                editTextToFlagError = currentPasswordView;
                break;
            case NewPassword:
                editTextToFlagError = mNewPasswordView;
                break;
            case ConfirmNewPassword:
                editTextToFlagError = mConfirmPasswordView;
                break;
            default:
                editTextToFlagError = null;
        }

        if (editTextToFlagError != null) {
            editTextToFlagError.setError(validationError);
            // Focus moves to the flagged field after its error is set.
            editTextToFlagError.requestFocus();
        }
    }

    @Override
    public String getNewPassword() {
        return mNewPasswordView.getText().toString();
    }

    @Override
    public String getConfirmNewPassword() {
        return mConfirmPasswordView.getText().toString();
    }


    @Override
    public void finishActivity(String username, String derivedPassword, byte[] dataKey) {
        FragmentActivity activity = getActivity();
        // With no host activity, as after detaching, the call does nothing.
        if (activity != null) {
            Intent resultIntent = new Intent();
            // The result carries the account name, derived password and data key back to the
            // caller with RESULT_OK.
            new RecoveryResult.Success(username, derivedPassword, dataKey).addToIntent(resultIntent);
            activity.setResult(Activity.RESULT_OK, resultIntent);
            activity.finish();
        }
    }

    @Override
    public void cancelActivity() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Intent resultIntent = new Intent();
            // Cancel reports a Failure whose message is the localized Cancel string, with
            // RESULT_CANCELED.
            new RecoveryResult.Failure(activity.getString(R.string.Cancel)).addToIntent(resultIntent);
            activity.setResult(Activity.RESULT_CANCELED, resultIntent);
            activity.finish();
        }
    }

    @Override
    public void displayToast(int resId) {
        // Short secure toast for a string resource; the String overload below shows a given
        // message the same way.
        DisplayUtils.makeSecureToast(getContext(), getString(resId), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showBadPasswordAlert() {
        BaseFragmentActivity baseFragmentActivity = getBaseFragmentActivity();
        // If getBaseFragmentActivity yields null, no alert is shown.
        if (baseFragmentActivity == null) {
            return;
        }

        BadPasswordAlert.show(
                baseFragmentActivity,
                getString(R.string.Incorrect_password)
        );
    }

    @Override
    public void updateUiForExpiredPassword() {
        // Retitles the same form for an expired password; updateUiForInvalidPassword below
        // retitles it for a reset.
        title.setText(getString(com.peldenia.android_apps.keeper.login.R.string.expired_master_password));
        message.setText(getString(com.peldenia.android_apps.keeper.login.R.string.expired_master_password_description));
    }

    @Override
    public void updateUiForInvalidPassword() {
        title.setText(getString(com.peldenia.android_apps.keeper.login.R.string.recovery_password_reset));
        message.setText(getString(com.peldenia.android_apps.keeper.login.R.string.recovery_choosemasterpass));
    }

    @Override
    public String getCurrentPassword() {
        // Returns the field text as is: empty when nothing was typed, and not trimmed.
        return currentPasswordView.getText().toString();
    }

    @Override
    public void sessionExpired() {
        // Unlike the other finishing methods, this uses requireActivity and so throws when
        // detached instead of doing nothing; it sets no result before finishing.
        DisplayUtils.makeSecureToast(requireActivity(), com.peldenia.android_apps.keeper.login.R.string.login_token_expired, Toast.LENGTH_LONG).show();
        requireActivity().finish();
    }

    @Override
    public void displayToast(String toastMessage) {
        DisplayUtils.makeSecureToast(getContext(), toastMessage, Toast.LENGTH_SHORT).show();
    }
}
