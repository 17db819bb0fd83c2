/*
 * Drives a sign-in and account-recovery screen with a master password field, an optional security
 * question and answer, legal links and a password-strength bar. Most decisions go through a
 * MasterPasswordLoginPresenter. onAttach builds the presenter and links it to the host. onCreate
 * copies the fragment arguments into it. onCreateView binds the views, and onViewCreated asks the
 * presenter to refresh them. The presenter then changes the screen through the View2 callbacks,
 * and clicks and the keyboard Done action go back to it. Listener objects built by outside
 * factories reach private methods through the public static handle methods at the end. Keyboard
 * show and hide events remeasure the scroll view and compare its height with the largest height
 * seen so far.
 */
package com.peldenia.android_apps.keeper.registration.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peldenia.android_apps.keeper.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.LicenseActivity;
import com.peldenia.android_apps.keeper.login.LoginToken;
import com.peldenia.android_apps.keeper.registration.view.RegistrationLayout;
import com.yalantis.ucrop.R;

import unnamed.AccountLookupHelper;
import unnamed.AlertFragment;
import unnamed.CheckPasswordRunnable;
import unnamed.ClearClickListener;
import unnamed.ConfirmFocusListener;
import unnamed.DialogFactory2;
import unnamed.EditorActionListener;
import unnamed.EmailPreferenceSaver;
import unnamed.LocalStorageWriter;
import unnamed.MasterPasswordLoginPresenter;
import unnamed.PasswordFocusListener;
import unnamed.PasswordScore;
import unnamed.PasswordStrengthCalculator;
import unnamed.ProgressDialogFragment;
import unnamed.RecoverClickListener;
import unnamed.RegistrationService;
import unnamed.ResetFieldsRunnable;
import unnamed.SecurityQuestionInfo;
import unnamed.ShowPasswordClickListener;
import unnamed.StringUtils;
import unnamed.ThemeHelper;
import unnamed.ThemeUtil;
import unnamed.UpdateSecurityRunnable;
import unnamed.UpdateStrengthRunnable;

/**
 * Implements View2 so the presenter can change labels, listeners and dialogs. Implements
 * KeyboardListener so the registration layout can report keyboard changes.
 */
public class SecurityAndPasswordFragment extends AlertFragment implements MasterPasswordLoginPresenter.View2, RegistrationLayout.KeyboardListener {

    @BindView(R.id.rl_question_layout)
    ViewGroup existingUserLayout;

    @BindView(R.id.til_master_password)
    TextInputLayout masterPasswordInputLayout;

    @BindView(R.id.tv_save_next)
    TextView doneTextView;

    @BindView(R.id.img_save_arrow)
    ImageView registrationNextArrow;

    @BindView(R.id.registration_prev)
    ImageButton registrationPrevious;

    @BindView(R.id.et_master_password)
    EditText masterPasswordEditText;

    @BindView(R.id.et_existing_answer)
    EditText securityAnswerEditText;

    @BindView(R.id.ll_master_password_eyeball)
    LinearLayout masterPasswordEyeballLayout;

    @BindView(R.id.img_master_pw_eyeball)
    ImageView masterPasswordEyeballButton;

    @BindView(R.id.til_security_answer)
    TextInputLayout registrationAnswerInputLayout;

    @BindView(R.id.ll_answer_eyeball)
    LinearLayout securityAnswerEyeballLayout;

    @BindView(R.id.img_answer_eyeball)
    ImageView securityAnswerEyeballButton;

    @BindView(R.id.tv_the_only_password)
    TextView theOnlyPassword;

    @BindView(R.id.rl_next_layout)
    ViewGroup registrationNextLayout;

    @BindView(R.id.registration_terms)
    TextView registrationTerms;

    @BindView(R.id.privacy_policy)
    TextView privacyPolicy;

    @BindView(R.id.trustee_logo)
    ImageView trusteLogo;

    @BindView(R.id.tv_forgot_password)
    TextView forgotPasswordTextView;

    @BindView(R.id.registration_title)
    TextView registrationTitle;

    @BindView(R.id.email_address)
    EditText emailAddressEditText;

    @BindView(R.id.tv_security_question)
    TextView securityQuestionTextView;

    @BindView(R.id.pb_password_strength)
    ProgressBar pbPasswordStrength;

    /**
     * Time of the last focus-triggered scroll for each field, used to allow at most one scroll per
     * 3000 ms. Both start at zero, so the first focus always passes the check.
     */
    private long lastMasterFocusScrollTime;
    private long lastSecurityFocusScrollTime;

    /**
     * Whether each field shows plain text. Both start false, and each eyeball click flips one flag
     * and then updates that field's icon and input type.
     */
    private boolean masterPasswordVisible;
    private boolean securityAnswerVisible;

    private MasterPasswordLoginPresenter presenter;
    private ProgressDialogFragment progressDialog;
    private Unbinder unbinder;
    private View rootView;

    /**
     * initialScrollHeight holds the largest measured scroll view height seen, and
     * currentScrollHeight holds the latest one. With a full height of 1600 and a keyboard
     * measurement of 900, the two differ and the keyboard counts as shown. A later measurement of
     * 1600 matches again and counts as hidden.
     */
    private ScrollView scrollView;
    private int initialScrollHeight = 0;
    private int currentScrollHeight = 0;

    /**
     * Each listener is built once per fragment by a factory that receives this fragment.
     * addListeners and removeListeners attach and detach these same instances.
     */
    private final View.OnFocusChangeListener masterFocusListener =
            PasswordFocusListener.create(this);
    private final View.OnFocusChangeListener securityFocusListener =
            ConfirmFocusListener.create(this);

    private final TextView.OnEditorActionListener editorActionListener =
            EditorActionListener.create(this);
    private final View.OnClickListener masterEyeballClickListener =
            ShowPasswordClickListener.create(this);
    private final View.OnClickListener securityEyeballClickListener =
            ClearClickListener.create(this);

    /**
     * Kept as one field because removeTextChangedListener removes a watcher by identity. Creating
     * a new watcher on each addListeners call would leave older ones attached.
     */
    private final TextWatcher passwordTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A new calculator is created on every text change. The bar's progress is the
            // strength's ordinal, which fits the max set to getMaxOrdinal in
            // updatePasswordStrengthVisibility, so the strongest level fills the bar.
            PasswordStrengthCalculator passwordCalculator = new PasswordStrengthCalculator();
            PasswordScore.Strength strength = passwordCalculator.getStrength(s.toString());

            pbPasswordStrength.setProgress(strength.ordinal());
            // SRC_IN keeps the bar's shape but replaces its color with the color chosen for this
            // strength.
            pbPasswordStrength.getProgressDrawable().setColorFilter(
                    passwordCalculator.getStrengthColor(strength, getContext()), PorterDuff.Mode.SRC_IN);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public static final String className = SecurityAndPasswordFragment.class.getSimpleName();
    /**
     * Bundle keys for newInstance and readArguments. Go by what each key carries, not its text:
     * AUTH_TOKEN_KEY holds the answer salt, CHANNEL_KEY the iteration count,
     * SECURITY_QUESTION_ENABLED_KEY the hasDataKeyBackup result and SSO_PREFERRED_KEY the
     * ssoPreferred flag.
     */
    private static final String LOGIN_TOKEN_KEY = "login_token_extra";
    private static final String SECURITY_QUESTION_KEY = "security_question_extra";
    private static final String AUTH_TOKEN_KEY = "security_answer_extra";
    private static final String CHANNEL_KEY = "security_answer_iterations";
    private static final String DEVICE_NAME_KEY = "security_enterprise_verification_code";
    private static final String SECURITY_QUESTION_ENABLED_KEY = "data_key_backup_exists";
    private static final String SSO_PREFERRED_KEY = "existing_user";

    /**
     * securityQuestionInfo must not be null because its fields are read directly. A null token and
     * blank strings are left out of the bundle, so readArguments falls back to its defaults for
     * them. The iteration count and the two booleans are always written.
     */
    public static <T extends LoginToken> SecurityAndPasswordFragment newInstance(
            T loginToken,
            SecurityQuestionInfo securityQuestionInfo,
            String deviceName,
            boolean ssoPreferred) {
        Bundle args = new Bundle();
        SecurityAndPasswordFragment fragment = new SecurityAndPasswordFragment();
        if (loginToken != null) {
            args.putParcelable(LOGIN_TOKEN_KEY, loginToken);
        }
        if (!StringUtils.isBlank(securityQuestionInfo.securityQuestion)) {
            args.putString(SECURITY_QUESTION_KEY, securityQuestionInfo.securityQuestion);
        }
        if (!StringUtils.isBlank(securityQuestionInfo.securityAnswerSalt)) {
            args.putString(AUTH_TOKEN_KEY, securityQuestionInfo.securityAnswerSalt);
        }
        if (!StringUtils.isBlank(deviceName)) {
            args.putString(DEVICE_NAME_KEY, deviceName);
        }
        args.putBoolean(SSO_PREFERRED_KEY, ssoPreferred);
        args.putInt(CHANNEL_KEY, securityQuestionInfo.securityAnswerIterations);
        args.putBoolean(SECURITY_QUESTION_ENABLED_KEY, securityQuestionInfo.hasDataKeyBackup());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The presenter must exist before onCreate, because readArguments writes into it.
        presenter = new MasterPasswordLoginPresenter(getContext(),
                this,
                new EmailPreferenceSaver(),
                new RegistrationService(getContext()),
                new LocalStorageWriter(),
                new AccountLookupHelper(getContext()));

        try {
            // The host context must implement the presenter's Listener. Otherwise the cast fails
            // and a new ClassCastException carrying the context's text is thrown.
            MasterPasswordLoginPresenter.Listener listener = (MasterPasswordLoginPresenter.Listener) context;
            presenter.setListener(listener);
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement EnterUsernameListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Clears any views already in the container before this layout is inflated into it.
        if (container != null) {
            container.removeAllViews();
        }

        // attachToRoot is false because the fragment manager adds the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_security_and_password, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views. Several methods below check for null so they can run after the
        // view is gone.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Called after binding so the View2 callbacks it triggers can touch the bound views.
        presenter.refreshView();

        // Renders the markup in the terms string resource as styled text.
        registrationTerms.setText(Html.fromHtml(getString(R.string.registration_terms)));
        progressDialog = ProgressDialogFragment.newInstance();
        // Made non-cancelable so the user cannot dismiss it while work is running.
        progressDialog.setCancelable(false);

        scrollView = (ScrollView) ButterKnife.findById(view, R.id.return_user_scrollview);
        // One-shot listener that records the scroll view's height after the first layout as the
        // full-height baseline. It removes itself so later layouts do not overwrite that value.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        initialScrollHeight = scrollView.getMeasuredHeight();
                        scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
    }

    @Override
    public void hideExistingUserLayout() {
        existingUserLayout.setVisibility(View.GONE);
    }

    @Override
    public void addListeners(boolean isShowPassword, boolean isShowVisitor) {
        // The Done action goes on the last field the user fills in. That is the answer field when
        // the question is visible, and the master password field otherwise.
        if (securityQuestionTextView.getVisibility() == View.VISIBLE) {
            securityAnswerEditText.setOnEditorActionListener(editorActionListener);
        } else {
            masterPasswordEditText.setOnEditorActionListener(editorActionListener);
        }
        masterPasswordEditText.setOnFocusChangeListener(masterFocusListener);
        securityAnswerEditText.setOnFocusChangeListener(securityFocusListener);

        // The master password eyeball is wired only when isShowVisitor is false, and the answer
        // eyeball only when isShowPassword is true.
        if (!isShowVisitor) {
            masterPasswordEyeballLayout.setOnClickListener(masterEyeballClickListener);
        }
        if (isShowPassword) {
            securityAnswerEyeballLayout.setOnClickListener(securityEyeballClickListener);
        }

        // removeListeners detaches this same watcher instance.
        masterPasswordEditText.addTextChangedListener(passwordTextWatcher);
    }

    @Override
    public void removeListeners() {
        // Clears both editor-action listeners, whichever field addListeners used.
        securityAnswerEditText.setOnEditorActionListener(null);
        masterPasswordEditText.setOnEditorActionListener(null);
        masterPasswordEditText.setOnFocusChangeListener(null);
        securityAnswerEditText.setOnFocusChangeListener(null);

        masterPasswordEyeballLayout.setOnClickListener(null);
        securityAnswerEyeballLayout.setOnClickListener(null);

        masterPasswordEditText.removeTextChangedListener(passwordTextWatcher);
    }

    @Override
    public void setupTrusteLogo(boolean ssoPreferred) {
        // When ssoPreferred is true, posts UpdateStrengthRunnable on the main looper after 200 ms
        // and makes the logo clickable. Otherwise the logo is hidden and loses its click listener.
        if (ssoPreferred) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(UpdateStrengthRunnable.create(this), 200);
            trusteLogo.setOnClickListener(RecoverClickListener.create(this));
        } else {
            trusteLogo.setVisibility(View.GONE);
            trusteLogo.setOnClickListener(null);
        }
    }

    private void showTrusteLogo() {
        if (trusteLogo != null) {
            trusteLogo.setVisibility(View.VISIBLE);
        }
    }

    private void onTrusteLogoClicked(View view) {
        presenter.openPrivacyPolicy();
    }

    private void onMasterPasswordFocusChanged(View view, boolean hasFocus) {
        // Acts only when focus is gained and more than 3000 ms have passed since the last
        // scheduled scroll. For example, focus at 10000 schedules a scroll, focus at 12000 is
        // skipped, and focus at 13500 schedules again.
        if (hasFocus && ((System.currentTimeMillis() - lastMasterFocusScrollTime) > 3000)) {
            lastMasterFocusScrollTime = System.currentTimeMillis();
            // Runs 300 ms later from the field's message queue, not right away.
            masterPasswordEditText.postDelayed(UpdateSecurityRunnable.create(this), 300);
        }
    }

    private void scrollToMasterPassword() {
        ((ScrollView) rootView).fullScroll(ScrollView.FOCUS_DOWN);
        if (masterPasswordEditText != null) {
            masterPasswordEditText.requestFocus();
        }
    }

    /**
     * Same 3000 ms throttle as the master password field, with its own timestamp. The delayed
     * runnable is posted on the next button's queue.
     */
    private void onSecurityAnswerFocusChanged(View view, boolean hasFocus) {
        if (hasFocus && ((System.currentTimeMillis() - lastSecurityFocusScrollTime) > 3000)) {
            lastSecurityFocusScrollTime = System.currentTimeMillis();
            registrationNextLayout.postDelayed(ResetFieldsRunnable.create(this), 300);
        }
    }

    private void scrollToSecurityAnswer() {
        ((ScrollView) rootView).fullScroll(ScrollView.FOCUS_DOWN);
        if (securityAnswerEditText != null) {
            securityAnswerEditText.requestFocus();
        }
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returns true for Done, which consumes the action and submits. Any other action returns
        // false so the default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            nextLayoutClicked();
            return true;
        }

        return false;
    }

    /**
     * Keys missing from the bundle leave the defaults in place: null strings, -1 iterations and
     * false flags. All seven values go to the presenter either way.
     */
    private void readArguments() {
        LoginToken loginToken = null;
        String securityQuestion = null;
        String authToken = null;
        String deviceName = null;
        int iterations = -1;
        boolean securityQuestionEnabled = false;
        boolean ssoPreferred = false;

        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(LOGIN_TOKEN_KEY)) {
                loginToken = args.getParcelable(LOGIN_TOKEN_KEY);
            }
            if (args.containsKey(SECURITY_QUESTION_KEY)) {
                securityQuestion = args.getString(SECURITY_QUESTION_KEY);
            }
            if (args.containsKey(AUTH_TOKEN_KEY)) {
                authToken = args.getString(AUTH_TOKEN_KEY);
            }
            if (args.containsKey(CHANNEL_KEY)) {
                iterations = args.getInt(CHANNEL_KEY);
            }
            if (args.containsKey(DEVICE_NAME_KEY)) {
                deviceName = args.getString(DEVICE_NAME_KEY);
            }
            if (args.containsKey(SECURITY_QUESTION_ENABLED_KEY)) {
                securityQuestionEnabled = args.getBoolean(SECURITY_QUESTION_ENABLED_KEY);
            }
            if (args.containsKey(SSO_PREFERRED_KEY)) {
                ssoPreferred = args.getBoolean(SSO_PREFERRED_KEY);
            }
        }

        presenter.isCurrentSsoUser(loginToken);
        presenter.setSecurityQuestion(securityQuestion);
        presenter.setAuthToken(authToken);
        presenter.setChannel(iterations);
        presenter.setDeviceName(deviceName);
        presenter.setSecurityQuestionEnabled(securityQuestionEnabled);
        presenter.setSsoPreferred(ssoPreferred);
    }

    @Override
    public void setEmailAddress(String emailAddress) {
        if (emailAddressEditText != null) {
            emailAddressEditText.setText(emailAddress);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is asked to show the security question on every resume.
        presenter.showSecurityQuestion();
    }

    @Override
    public void onPause() {
        super.onPause();
        // On every pause, the presenter's showProgress is called.
        presenter.showProgress();
    }

    @Override
    public void showNewUserLabels() {
        masterPasswordInputLayout.setHint(getString(R.string.encrypted_master_password_label));
        registrationTitle.setText(R.string.existing_user_master_password_title);
        doneTextView.setText(R.string.recover_account);
        theOnlyPassword.setVisibility(View.VISIBLE);
        // INVISIBLE hides the arrow but keeps its space in the layout.
        registrationNextArrow.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showNextButtonState(boolean passwordUnverified) {
        masterPasswordInputLayout.setHint(getString(R.string.password_hint));
        registrationTitle.setText(R.string.reset_account_master_password_title);
        // An unverified password gets the next label with the arrow. Otherwise the done label
        // shows and the arrow is hidden.
        if (passwordUnverified) {
            doneTextView.setText(R.string.recover_account_next_button);
            registrationNextArrow.setVisibility(View.VISIBLE);
        } else {
            doneTextView.setText(R.string.recover_account_done_button);
            registrationNextArrow.setVisibility(View.INVISIBLE);
        }
        theOnlyPassword.setVisibility(View.GONE);
    }

    @Override
    public void hideSecondaryView() {
        // The divider is not a bound field, so it is looked up by id, and the lookup may return
        // null.
        View divider = ButterKnife.findById(rootView, R.id.divider_view);
        if (divider != null) {
            divider.setVisibility(View.GONE);
        }
    }

    @Override
    public void disableMasterPasswordInput() {
        masterPasswordEditText.setEnabled(false);
    }

    @OnClick(R.id.registration_terms)
    void registrationTermsClicked() {
        Intent intent = new Intent(getActivity(), LicenseActivity.class);
        // Terms and privacy policy open the same activity and differ only in this mode value: 3
        // here and 2 below.
        intent.putExtra("com.peldenia.android_apps.keeper.LICENSE_MODE", 3);
        startActivity(intent);
    }

    @OnClick(R.id.privacy_policy)
    void privacyPolicyClicked() {
        Intent intent = new Intent(getActivity(), LicenseActivity.class);
        intent.putExtra("com.peldenia.android_apps.keeper.LICENSE_MODE", 2);
        startActivity(intent);
    }

    @OnClick(R.id.tv_forgot_password)
    void forgotPasswordClicked() {
        presenter.onLoginChecked();
    }

    @OnClick(R.id.registration_prev)
    void goToPrevious() {
        // Back navigation goes through the activity's own back handling.
        getActivity().onBackPressed();
    }

    @OnClick(R.id.rl_next_layout)
    void nextLayoutClicked() {
        presenter.submit();
    }

    @Override
    public String getMasterPassword() {
        return masterPasswordEditText.getText().toString();
    }

    @Override
    public void setMasterPassword(String masterPassword) {
        masterPasswordEditText.setText(masterPassword);
    }

    private void toggleMasterPasswordVisibility(View view) {
        masterPasswordVisible = !masterPasswordVisible;
        updateMasterPasswordEyeball();
        updateMasterPasswordInputType();
    }

    private void toggleSecurityAnswerVisibility(View view) {
        securityAnswerVisible = !securityAnswerVisible;
        updateSecurityAnswerEyeball();
        updateSecurityAnswerInputType();
    }

    private void updateMasterPasswordEyeball() {
        // The icon changes only while the button is shown. If it is hidden, the flag still flips
        // but the old icon stays.
        if (masterPasswordEyeballButton != null && masterPasswordEyeballButton.isShown()) {
            Drawable drawable = ActivityCompat.getDrawable(getContext(), masterPasswordVisible ?
                    R.drawable.non_trastified_eyeball_open : R.drawable.non_trastified_eyeball_crossed_out);
            // Tints the icon with the theme's accent color.
            ThemeHelper.tintDrawableConditional(getContext(),
                    drawable, ThemeUtil.getThemeResourceId(getActivity(), R.attr.colorAccent));
            masterPasswordEyeballButton.setImageDrawable(drawable);
        }
    }

    private void updateSecurityAnswerEyeball() {
        if (securityAnswerEyeballButton != null && securityAnswerEyeballButton.isShown()) {
            Drawable drawable = ActivityCompat.getDrawable(getContext(), securityAnswerVisible ?
                    R.drawable.non_trastified_eyeball_open : R.drawable.non_trastified_eyeball_crossed_out);
            ThemeHelper.tintDrawableConditional(getContext(),
                    drawable, ThemeUtil.getThemeResourceId(getActivity(), R.attr.colorAccent));
            securityAnswerEyeballButton.setImageDrawable(drawable);
        }
    }

    private void updateMasterPasswordInputType() {
        if (masterPasswordEditText != null) {
            if (masterPasswordVisible) {
                masterPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                masterPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // Moves the cursor to the end after the input type changes, so typing continues after
            // the existing text.
            masterPasswordEditText.setSelection(masterPasswordEditText.getText().length());
        }
    }

    private void updateSecurityAnswerInputType() {
        if (securityAnswerEditText != null) {
            if (securityAnswerVisible) {
                securityAnswerEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                securityAnswerEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // Same cursor reset as for the master password field.
            securityAnswerEditText.setSelection(securityAnswerEditText.getText().length());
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
        if (getActivity() != null) {
            // Sets the soft input mode on the whole activity window, not only on this fragment's
            // views.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    /**
     * Hiding sets the bar to GONE. The other branch makes it visible again and sets its max.
     */
    @Override
    public void updatePasswordStrengthVisibility(boolean hide) {
        if (hide) {
            pbPasswordStrength.setVisibility(View.GONE);
        } else {
            pbPasswordStrength.setMax(PasswordScore.Strength.getMaxOrdinal());
            pbPasswordStrength.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showValidationError(String message, MasterPasswordLoginPresenter.ErrorType errorType) {
        // Master password errors are anchored to that field. Every other error type is shown with
        // a null anchor.
        if (errorType == MasterPasswordLoginPresenter.ErrorType.MasterPassword) {
            showMessage(message, masterPasswordEditText);
        } else {
            showMessage(message, (View) null);
        }
    }

    private void showSecurityAnswerKeyboardDelayed() {
        // Posts CheckPasswordRunnable on the master password field's queue after 250 ms.
        masterPasswordEditText.postDelayed(CheckPasswordRunnable.create(this), 250);
    }

    private void showSecurityAnswerKeyboard() {
        // The answer field is made focusable in touch mode before requesting focus. SHOW_IMPLICIT
        // then asks for the soft keyboard on that field.
        securityAnswerEditText.setFocusableInTouchMode(true);
        securityAnswerEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(securityAnswerEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onKeyboardShown() {
        // Shown and hidden both just remeasure. The measured height, not which callback fired,
        // decides which notify method runs.
        measureScrollViewHeight();
    }

    @Override
    public void onKeyboardHidden() {
        measureScrollViewHeight();
    }

    private boolean isScrollViewAtFullHeight() {
        return currentScrollHeight == initialScrollHeight;
    }

    private void measureScrollViewHeight() {
        // Waits for the next layout pass because the height only changes after the window resizes
        // for the keyboard. Each call adds a fresh one-shot listener.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Compare the measured height with the largest height seen so far
                        // to tell whether the keyboard is shown or hidden
                        currentScrollHeight = scrollView.getMeasuredHeight();
                        scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // A larger height becomes the new baseline. For example, after the
                        // baseline rises from 1600 to 1800, a measurement of 1600 counts as
                        // keyboard shown.
                        if (currentScrollHeight > initialScrollHeight) {
                            initialScrollHeight = currentScrollHeight;
                        }
                        if (isScrollViewAtFullHeight()) {
                            notifyKeyboardHidden();
                        } else {
                            notifyKeyboardShown();
                        }
                    }
                });
    }

    @Override
    public void showForgotPassword() {
        if (forgotPasswordTextView != null) {
            forgotPasswordTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showExistingUser(String question) {
        // Locks the master password field and shows the question. The delayed call then brings up
        // the keyboard for the answer.
        masterPasswordEditText.setEnabled(false);
        existingUserLayout.setVisibility(View.VISIBLE);
        securityQuestionTextView.setText(question);
        doneTextView.setText(R.string.recover_account_done_button);
        registrationNextArrow.setVisibility(View.INVISIBLE);

        showSecurityAnswerKeyboardDelayed();
    }

    @Override
    public String getSecurityAnswer() {
        return securityAnswerEditText.getText().toString();
    }

    @Override
    public void showAuthenticationFailed() {
        // The host activity must be a BaseFragmentActivity for this cast to succeed.
        DialogFactory2.showDialog((BaseFragmentActivity) getActivity(),
                getString(R.string.authentication_failed));
    }

    private void notifyKeyboardShown() {
        // When the keyboard counts as shown, the presenter's submitSecurityAnswer is called.
        presenter.submitSecurityAnswer();
    }

    @Override
    public void hideLegalLinks() {
        // Hides all three legal items. showLegalLinks restores only the two text links, and the
        // logo's visibility is set through setupTrusteLogo and showTrusteLogo.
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

    private void notifyKeyboardHidden() {
        // When the keyboard counts as hidden, the presenter's showOptions is called.
        presenter.showOptions();
    }

    // Entry points for the listener and runnable classes created above
    public static void handleMasterPasswordEyeballClick(SecurityAndPasswordFragment fragment, View view) {
        // Each handler forwards to one private method on the given fragment. This lets listener
        // and runnable objects outside the class call that method while it stays private.
        fragment.toggleMasterPasswordVisibility(view);
    }

    public static void handleMasterPasswordFocusChange(SecurityAndPasswordFragment fragment, View view, boolean hasFocus) {
        fragment.onMasterPasswordFocusChanged(view, hasFocus);
    }

    public static boolean handleEditorAction(SecurityAndPasswordFragment fragment, TextView view, int actionId, KeyEvent event) {
        return fragment.onEditorAction(view, actionId, event);
    }

    public static void handleSecurityAnswerEyeballClick(SecurityAndPasswordFragment fragment, View view) {
        fragment.toggleSecurityAnswerVisibility(view);
    }

    public static void handleSecurityAnswerFocusChange(SecurityAndPasswordFragment fragment, View view, boolean hasFocus) {
        fragment.onSecurityAnswerFocusChanged(view, hasFocus);
    }

    public static void handleTrusteLogoClick(SecurityAndPasswordFragment fragment, View view) {
        fragment.onTrusteLogoClicked(view);
    }

    public static void handleShowTrusteLogo(SecurityAndPasswordFragment fragment) {
        fragment.showTrusteLogo();
    }

    public static void handleShowSecurityAnswerKeyboard(SecurityAndPasswordFragment fragment) {
        fragment.showSecurityAnswerKeyboard();
    }

    public static void handleScrollToSecurityAnswer(SecurityAndPasswordFragment fragment) {
        fragment.scrollToSecurityAnswer();
    }

    public static void handleScrollToMasterPassword(SecurityAndPasswordFragment fragment) {
        fragment.scrollToMasterPassword();
    }
}
