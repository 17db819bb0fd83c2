/*
 * Drives the create-password and sign-in screen, with a presenter deciding what to show and this
 * fragment applying it to the views. ButterKnife binds the views in onCreateView, and the
 * presenter is started in onViewCreated and detached in onDestroyView. Typing, focus, editor
 * actions and the eyeball toggle are wired through listener fields that the presenter attaches and
 * removes via addListeners and removeListeners. Changes in the scroll view's measured height after
 * keyboard callbacks are compared with the tallest height seen so far. That comparison tells the
 * presenter whether the layout was restored or shrunk. Clicks on legal links open LicenseActivity,
 * and the remaining clicks are forwarded to the presenter.
 */
package com.peldenia.android_apps.keeper.registration.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peldenia.android_apps.keeper.LicenseActivity;
import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.registration.view.RegistrationLayout;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.AuthenticationContract;
import unnamed.BaseRegistrationFragment;
import unnamed.DrawableLoader;
import unnamed.DrawableTintUtils;
import unnamed.EnterUsernameContract;
import unnamed.PasswordStrength.StrengthLevel;
import unnamed.PasswordStrengthChecker;
import unnamed.ProgressDialogFragment;
import unnamed.ThemeGradient;
import unnamed.ThemeUtils;
import unnamed.ViewUtils;

public class AuthenticationFragment extends BaseRegistrationFragment implements AuthenticationContract.AuthenticationListener, RegistrationLayout.RegistrationLayoutListener {

    public static final String TAG = AuthenticationFragment.class.getSimpleName();

    /**
     * Injected through setPresenter; onAttach and onViewCreated use it without a null check, so it
     * must be set before the fragment attaches.
     */
    private AuthenticationContract.AuthenticationPresenter presenter;

    @BindView(R.id.master_password_edit_text) EditText masterPasswordEditText;
    @BindView(R.id.email_address_edit_text) EditText emailAddressEditText;
    @BindView(R.id.registration_terms) TextView registrationTerms;
    @BindView(R.id.pb_password_strength) ProgressBar pbPasswordStrength;
    @BindView(R.id.forgot_password_text)TextView forgotPasswordTextView;
    @BindView(R.id.master_password_eyeball) ImageView masterPasswordEyeballButton;
    @BindView(R.id.master_password_eyeball_layout) LinearLayout masterPasswordEyeballLayout;
    @BindView(R.id.master_password_input_layout) TextInputLayout masterPasswordInputLayout;
    @BindView(R.id.trustelabs_logo) ImageView trusteLogo;
    @BindView(R.id.registration_next_layout) ViewGroup registrationNextLayout;
    @BindView(R.id.registration_title) TextView registrationTitle;
    @BindView(R.id.done_text) TextView doneTextView;
    @BindView(R.id.the_only_password) TextView theOnlyPassword;
    @BindView(R.id.registration_next_arrow) ImageView registrationNextArrow;
    @BindView(R.id.registration_previous) ImageButton registrationPrevious;
    @BindView(R.id.privacy_policy) TextView privacyPolicy;

    /**
     * Toggled by the eyeball button; false means the password is masked.
     */
    private boolean passwordVisible;
    private ProgressDialogFragment progressDialog;
    /**
     * Time of the last focus that triggered a scroll; starting at 0 lets the first focus always
     * pass the 3-second check.
     */
    private long lastFocusTime;
    /**
     * Largest measured height of the scroll view seen so far; set first by the one-time layout
     * listener in onViewCreated and raised by waitForLayoutChange.
     */
    private int maxScrollHeight = 0;
    private int currentScrollHeight = 0;

    private ScrollView scrollView;

    private View rootView;

    private Unbinder unbinder;

    public static AuthenticationFragment newInstance() {
        return new AuthenticationFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement EnterUsernameListener; a failed cast is rethrown
            // with a message naming the context.
            EnterUsernameContract.EnterUsernameListener listener = (EnterUsernameContract.EnterUsernameListener) context;
            presenter.setEnterUsernameListener(listener);

        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement EnterUsernameListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container != null) {
            // Clears the container first, then inflates without attaching so the framework adds
            // the returned view itself.
            container.removeAllViews();
        }

        rootView = inflater.inflate(R.layout.fragment_authentication, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        View parent = rootView.findViewById(R.id.privacy_policy_holder);
        // Deferred through ViewUtils.runOnLayout because applyBackground reads the holder's width
        // and height.
        ViewUtils.runOnLayout(parent, () -> applyBackground(parent));

        return rootView;
    }

    private void applyBackground(View parent) {
        // The gradient is built for the holder's pixel size at the time this runs.
        Drawable background = ThemeGradient.CLASSIC_BLUE.createDrawable(getActivity(), parent.getWidth(), parent.getHeight());
        parent.setBackground(background);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinding sets every bound view field to null, which is why delayed callbacks such as
        // showTrusteLogo check those fields.
        this.unbinder.unbind();

        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Started after binding, so any calls it makes back into this view find the fields already
        // set in onCreateView.
        presenter.start();
        //noinspection deprecation
        registrationTerms.setText(Html.fromHtml(getString(R.string.terms_and_conditions_authentication)));
        progressDialog = ProgressDialogFragment.newInstance();
        // Not cancelable, so the user cannot dismiss the progress dialog while it is shown.
        progressDialog.setCancelable(false);
        scrollView = view.findViewById(R.id.linearLayout);
        // Runs once: records the first measured height as the baseline for the keyboard
        // comparisons, then removes itself.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                maxScrollHeight = scrollView.getMeasuredHeight();
                scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void addListeners(boolean isTwoThirdsKeeper) {
        masterPasswordEditText.setOnEditorActionListener(editorActionListener);
        masterPasswordEditText.setOnFocusChangeListener(focusChangeListener);
        // The eyeball toggle is wired only when isTwoThirdsKeeper is false; removeListeners clears
        // it either way.
        if (!isTwoThirdsKeeper) {
            masterPasswordEyeballLayout.setOnClickListener(eyeballClickListener);
        }
        masterPasswordEditText.addTextChangedListener(passwordTextWatcher);
    }

    @Override
    public void removeListeners() {
        masterPasswordEditText.setOnEditorActionListener(null);
        masterPasswordEditText.setOnFocusChangeListener(null);
        masterPasswordEyeballLayout.setOnClickListener(null);
        masterPasswordEditText.removeTextChangedListener(passwordTextWatcher);
    }

    @Override
    public void setTrusteLogoVisible(boolean shouldShow) {
        if (shouldShow) {
            // The logo appears 200 ms later on the main thread, while the click listener is
            // attached at once.
            new Handler(Looper.getMainLooper())
                    .postDelayed(this::showTrusteLogo, 200);
            trusteLogo.setOnClickListener(this::onTrusteLogoClicked);
        } else {
            trusteLogo.setVisibility(View.GONE);
            trusteLogo.setOnClickListener(null);
        }
    }

    private void showTrusteLogo() {
        // The binding may have been cleared during those 200 ms, leaving the field null.
        if (trusteLogo != null) {
            trusteLogo.setVisibility(View.VISIBLE);
        }
    }

    private void onTrusteLogoClicked(View v) {
        presenter.onTrusteLogoClicked();
    }

    private void onPasswordFocusChanged(View v, boolean focused) {
        // Debounces focus. With lastFocusTime at 10000, a focus at 11500 is ignored because only
        // 1500 ms have passed. A focus at 13500 schedules the scroll again, 300 ms later.
        if (focused && System.currentTimeMillis() - lastFocusTime > 3000) {
            lastFocusTime = System.currentTimeMillis();
            masterPasswordEditText.postDelayed(this::scrollToPassword, 300);
        }
    }

    private void scrollToPassword() {
        ((ScrollView) rootView).fullScroll(View.FOCUS_DOWN);
        if (masterPasswordEditText != null) {
            masterPasswordEditText.requestFocus();
        }
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard's Done action submits exactly like the next button and consumes the event;
        // other actions return false for default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            nextLayoutClicked();
            return true;
        }
        return false;
    }

    @Override
    public void setEmailAddress(String emailAddress) {
        if(emailAddressEditText!=null) {
            emailAddressEditText.setText(emailAddress);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void showCreatePassword() {
        masterPasswordInputLayout.setHint(getString(R.string.master_password));
        registrationTitle.setText(R.string.create_your_password);
        doneTextView.setText(R.string.done);
        theOnlyPassword.setVisibility(View.VISIBLE);
        registrationNextArrow.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showSignIn(boolean isTwoThirdsKeeper) {
        masterPasswordInputLayout.setHint(getString(R.string.enter_password));
        registrationTitle.setText(R.string.sign_in_to_keeper);

        // Two-thirds mode shows a Next label with an arrow; otherwise the label reads Sign in and
        // the arrow is invisible but still takes its space.
        if (isTwoThirdsKeeper) {
            doneTextView.setText(R.string.div_next);
            registrationNextArrow.setVisibility(View.VISIBLE);
        } else {
            doneTextView.setText(R.string.signin);
            registrationNextArrow.setVisibility(View.INVISIBLE);
        }

        theOnlyPassword.setVisibility(View.GONE);
    }

    @Override
    public void hideProgressSpinner() {
        // The spinner is looked up on each call rather than bound, and the null check covers a
        // layout without it.
        View v = rootView.findViewById(R.id.audit_report_progress_spinner);
        if (v != null) {
            v.setVisibility(View.GONE);
        }
    }

    @Override
    public void onInvalidPassword() {
        hideProgressSpinner();
        // Re-enables the field that disablePasswordInput turned off and empties it so the password
        // is typed again.
        masterPasswordEditText.setEnabled(true);
        masterPasswordEditText.setText("");
        Toast.makeText(getContext(), getString(R.string.invalid_password), Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void setPresenter(AuthenticationContract.AuthenticationPresenter presenter) {
        this.presenter = presenter;
    }

    private void showSpinner() {
        View v = rootView.findViewById(R.id.audit_report_progress_spinner);
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void disablePasswordInput() {
        masterPasswordEditText.setEnabled(false);
    }
    @OnClick(R.id.registration_terms)
    void registrationTermsClicked() {
        Intent intent = new Intent(getActivity(), LicenseActivity.class);
        // Both legal links open LicenseActivity and differ only in this LICENSE_MODE value.
        intent.putExtra("com.peldenia.android_apps.keeper.LICENSE_MODE", 3);
        startActivity(intent);
    }

    @OnClick(R.id.privacy_policy)
    void privacyPolicyClicked() {
        Intent intent = new Intent(getActivity(), LicenseActivity.class);
        intent.putExtra("com.peldenia.android_apps.keeper.LICENSE_MODE", 2);
        startActivity(intent);
    }

    @OnClick(R.id.forgot_password_text)
    void forgotPasswordClicked() {
        presenter.onForgotPasswordClicked();
    }

    @OnClick(R.id.registration_previous)
    void goToPrevious() {
        FragmentActivity activity = getActivity();
        if(activity != null) {
            // Goes through the activity's back handling, so the host decides what happens; does
            // nothing when the fragment is detached.
            activity.onBackPressed();
        }
    }

    @OnClick(R.id.registration_next_layout)
    void nextLayoutClicked() {
        presenter.onNextClicked();
    }

    @Override
    public String getPassword() {
        return masterPasswordEditText.getText().toString();
    }

    @Override
    public void setPassword(String emailAddress) {
        // Replaces the master password field's text with the given value.
        masterPasswordEditText.setText(emailAddress);
    }

    private void onEyeballClicked(View v) {
        // Flips the flag first so the icon and the input type both read the new state.
        passwordVisible = !passwordVisible;
        updateEyeballIcon();
        updatePasswordInputType();
    }

    private void updateEyeballIcon() {
        // The icon is refreshed only while the button is actually on screen.
        if (masterPasswordEyeballButton != null && masterPasswordEyeballButton.isShown()) {
            Context context = getContext();
            if (context != null) {
                Drawable buttonDrawable = DrawableLoader
                        .getDrawable(context, passwordVisible ? R.drawable.ic_open_eyeball : R.drawable.ic_closed_eyeball);
                DrawableTintUtils.tint(context, buttonDrawable, ThemeUtils.resolveColor(getActivity(), R.attr.colorAccent));
                masterPasswordEyeballButton.setImageDrawable(buttonDrawable);
            }
        }
    }

    private void updatePasswordInputType() {
        if (masterPasswordEditText != null) {
            int inputType = passwordVisible ?
                    InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT
                    : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            masterPasswordEditText.setInputType(inputType);
            // Changing the input type can move the cursor, so it is put back at the end of the
            // text.
            masterPasswordEditText.setSelection(masterPasswordEditText.getText().length());
        }
    }

    @Override
    public void showProgressDialog() {
        showDialog(progressDialog, ProgressDialogFragment.TAG);
    }

    @Override
    public void hideProgressDialog() {
        dismissDialog(progressDialog);
    }

    @Override
    public void hideKeyboard() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    @Override
    public void setupPasswordStrength(boolean is2fa) {
        if (is2fa) {
            // With 2fa the bar is hidden and its max is left unchanged, though the text watcher
            // still sets its progress.
            pbPasswordStrength.setVisibility(View.GONE);
        } else {
            pbPasswordStrength.setMax(StrengthLevel.maxValue());
        }
    }

    @Override
    public void showFieldError(String errorMessage, EnterUsernameContract.PasswordField field) {
        // Only the master password field has a view to attach the error to; any other field passes
        // null to showError.
        if (field == EnterUsernameContract.PasswordField.MasterPassword) {
            showError(errorMessage, masterPasswordEditText);
        } else {
            showError(errorMessage, null);
        }
    }

    /**
     * Kept in final fields so addListeners and removeListeners use the same instances;
     * removeTextChangedListener removes only the exact watcher that was added.
     */
    private final View.OnFocusChangeListener focusChangeListener = this::onPasswordFocusChanged;

    private final TextView.OnEditorActionListener editorActionListener = this::onEditorAction;

    private final View.OnClickListener eyeballClickListener = this::onEyeballClicked;

    @Override
    public void onKeyboardShown() {
        // Both keyboard callbacks only wait for the next layout; which presenter call follows
        // depends on the measured height, not on which callback fired.
        waitForLayoutChange();
    }

    @Override
    public void onKeyboardHidden() {
        waitForLayoutChange();
    }

    private boolean isKeyboardVisible() {
        return currentScrollHeight == maxScrollHeight;
    }

    /**
     * Adds a one-shot listener that measures the height after the next layout. Say maxScrollHeight
     * is 1800. A measurement of 1000 calls onLayoutShrunk, and a later 1800 calls
     * onLayoutRestored. A measurement of 1900 first raises the maximum to 1900 and then counts as
     * restored.
     */
    private void waitForLayoutChange() {
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                currentScrollHeight = scrollView.getMeasuredHeight();
                scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (currentScrollHeight > maxScrollHeight) {
                    maxScrollHeight = currentScrollHeight;
                }
                if (isKeyboardVisible()) {
                    onKeyboardShown2();
                } else {
                    onKeyboardHidden2();
                }
            }
        });
    }

    private void onKeyboardShown2() {
        presenter.onLayoutRestored();
    }

    private void onKeyboardHidden2() {
        presenter.onLayoutShrunk();
    }

    @Override
    public void showForgotPassword() {
        if (forgotPasswordTextView != null) {
            forgotPasswordTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLegalLinks() {
        // The logo is hidden here too, but showLegalLinks restores only the terms and privacy
        // links; the logo returns only through setTrusteLogoVisible.
        trusteLogo.setVisibility(View.GONE);
        registrationTerms.setVisibility(View.GONE);
        privacyPolicy.setVisibility(View.GONE);
    }

    @Override
    public void showLegalLinks() {
        registrationTerms.setVisibility(View.VISIBLE);

        if (privacyPolicy != null) {
            privacyPolicy.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Recomputes strength on every change with a fresh PasswordStrengthChecker. Progress is the
     * level's ordinal, so the third level gives progress 2. The level's color then tints the bar's
     * progress drawable.
     */
    private final TextWatcher passwordTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            PasswordStrengthChecker psc = new PasswordStrengthChecker();
            StrengthLevel level = psc.getStrength(s.toString());
            pbPasswordStrength.setProgress(level.ordinal());

            int barColor = psc.getColor(level, getContext());
            pbPasswordStrength.getProgressDrawable().setColorFilter(
                    barColor
                    , android.graphics.PorterDuff.Mode.SRC_IN);

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
