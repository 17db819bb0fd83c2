/*
 * Shows a login dialog where the user picks a stored account from a spinner and signs in with a
 * typed password, a fingerprint or single sign-on, while a LoginPresenter does the actual login.
 * onCreate reads the preset email and verification code from the arguments and builds the
 * presenter. onResume creates the fingerprint manager, loads the accounts, builds the spinner and
 * lets refreshUi choose the layout. Choosing an account, pressing cancel on the fingerprint
 * screen, or a fingerprint error each rerun the same steps: reload the accounts, reselect a
 * position, update selectedAccount, record the last email in LoginSession, then call refreshUi.
 * Choosing the spinner entry after the last account first runs a background free-trial check, then
 * calls the host's add-account callback.
 */
package com.peldenia.android_apps.keeper.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.peldenia.android_apps.keeper.KeeperApp;
import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.bi.EmergencyCheck;

import java.util.List;

import org.json.JSONObject;

import unnamed.AccountAdapter;
import unnamed.AccountInfo;
import unnamed.AccountRecoveryDialog;
import unnamed.Analytics;
import unnamed.AppUtils;
import unnamed.AsyncValue;
import unnamed.ContextColors;
import unnamed.DialogActions;
import unnamed.DialogBuilder;
import unnamed.DialogFragmentBase;
import unnamed.DialogHelper;
import unnamed.EmergencyCheckHolder;
import unnamed.EncryptedStore;
import unnamed.FileHeaderParser;
import unnamed.FingerprintManager;
import unnamed.IoScheduler;
import unnamed.KeyDerivation;
import unnamed.LoginPresenter;
import unnamed.LoginSession;
import unnamed.LoginSettings;
import unnamed.MainScheduler;
import unnamed.PreferenceStore;
import unnamed.ReliablePipeSupport;
import unnamed.ServerConfig;
import unnamed.StringUtils;
import unnamed.ThemeUtils;

/**
 * The BindView fields are assigned by ButterKnife.bind in onCreateView and cleared in
 * onDestroyView. Only a few helpers, such as hideProgressBar, enablePasswordField and
 * selectAccountPosition, check them for null; the rest assume the view exists.
 */
public class LoginFragment extends DialogFragmentBase {
    public static final String TAG = "LoginFragment";
    @BindView(R.id.accountSpinner)
    Spinner accountSpinner;
    /**
     * The host context, cast in onAttach. The add-account and SSO paths forward to it and skip the
     * call when it is null.
     */
    private LoginFragmentListener listener;
    private Unbinder unbinder;
    @BindView(R.id.cancelBtn)
    Button cancelButton;
    private LoginPresenter presenter;
    /**
     * defaultEmail and verificationCode come from the arguments. Any spinner selection made while
     * no login is running clears them, so they only steer the first account choice and the first
     * save of the code.
     */
    private String defaultEmail = "";
    private String verificationCode = "";
    @BindView(R.id.fingerprintImage)
    ImageView fingerprintImage;
    /**
     * True only when the device supports fingerprint and the manager reports it enabled. It
     * decides whether refreshUi shows the fingerprint prompt and how the account list is loaded.
     */
    private boolean fingerprintEnabled;
    @BindView(R.id.image_logo)
    ImageView imageLogo;
    private AccountAdapter accountAdapter;
    /**
     * Spinner items as returned by the presenter. Positions equal to or beyond its size are not
     * accounts, which is why isValidPosition checks against it.
     */
    private List<AccountInfo> accounts;
    private AccountInfo selectedAccount;
    @BindView(R.id.layoutMain)
    RelativeLayout layoutMain;
    @BindView(R.id.loginButton)
    Button loginButton;
    private View rootView;
    /**
     * The last real account position the user chose. It is restored on the spinner when adding an
     * account is refused for a free-trial account.
     */
    private int selectedPosition;
    @BindView(R.id.masterPassword)
    EditText password;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    private String email;
    /**
     * Created in onResume and on each account selection. Released in onPause and whenever
     * fingerprint login is not in use, so it is often null and every release is guarded.
     */
    private FingerprintManager fingerprintManager;

    /**
     * Callbacks the host context must implement; onAttach throws ClassCastException otherwise.
     */
    interface LoginFragmentListener {
        void onAddAccount();
        void onSsoConnect(AccountInfo account);
    }

    /**
     * Values showLoginAlert turns into a dialog. An appAction of QUIT makes the positive button
     * restart the app, and a negative button appears only when accountRecoveryOption is Available.
     */
    public static class LoginAlertData {
        final String title;
        final String message;
        final String positiveButtonText;
        final String negativeButtonText;
        final KeeperApp.AppAction appAction;
        final LoginPresenter.AccountRecoveryOption accountRecoveryOption;

        public LoginAlertData(
                String title,
                String message,
                String positiveButtonText,
                String negativeButtonText,
                KeeperApp.AppAction appAction,
                LoginPresenter.AccountRecoveryOption accountRecoveryOption
        ) {
            this.title = title;
            this.message = message;
            this.positiveButtonText = positiveButtonText;
            this.negativeButtonText = negativeButtonText;
            this.appAction = appAction;
            this.accountRecoveryOption = accountRecoveryOption;
        }

        @Override
        public String toString() {
            return "LoginAlertData{" +
                    "title='" + title + '\'' +
                    ", message='" + message + '\'' +
                    ", positiveButtonText='" + positiveButtonText + '\'' +
                    ", negativeButtonText='" + negativeButtonText + '\'' +
                    ", appAction=" + appAction +
                    ", accountRecoveryOption=" + accountRecoveryOption +
                    '}';
        }
    }

    /**
     * Lets the host cancel a login in progress; onCancel does the same when the dialog is
     * cancelled.
     */
    public void stopLogin() {
        presenter.cancelLogin();
    }

    /**
     * onCreate reads these arguments back under the same two keys, so both places must change
     * together.
     */
    public static LoginFragment newInstance(String defaultEmail, String verificationCode) {
        LoginFragment loginFragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putString("default_email", defaultEmail);
        args.putString("verification_code", verificationCode);
        loginFragment.setArguments(args);
        return loginFragment;
    }

    /**
     * This listener is only attached by restoreSpinnerListener, after each programmatic selection.
     * That way setSelection calls from selectAccountPosition do not re-enter it.
     */
    private final AdapterView.OnItemSelectedListener accountSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
            // Selections are ignored while a login is running, so the account cannot change
            // underneath it.
            if ( LoginSession.Current.isBusy() ) {
                return;
            }

            // Clearing the preset email, the code and the intent data means a deep-linked account
            // only wins the first selection. After a manual choice they no longer steer
            // findAccountPosition, and the code is no longer stored.
            defaultEmail = "";
            verificationCode = "";
            getActivity().getIntent().setData(null);

            // The entry after the last account is the "add account" entry
            if (position == accounts.size()) {
                // The spinner is locked and progress is shown during the check, so a second
                // selection cannot start another one.
                disableAccountSpinner();
                setLoading(true);
                // The check runs on the IO scheduler and reports on the main thread, because both
                // handlers touch views. It uses selectedAccount, which is still the account shown
                // before the add entry was picked.
                checkFreeTrial(selectedAccount)
                        .subscribeOn(IoScheduler.get())
                        .observeOn(MainScheduler.get())
                        .subscribe(freeTrial -> onFreeTrialChoice(view, freeTrial),
                                error -> onAddAccountError(error)
                        );
                return;
            } else if (position >= accounts.size()) {
                return;
            }

            selectedPosition = position;
            updateSelectedAccount();

            email = selectedAccount.getEmail();

            // The previous manager is released before a new one is made for the newly chosen
            // account, so it does not stay active.
            releaseFingerprintManager();
            fingerprintManager = FingerprintManager.create(getContext());
            LoginSession.Current.setLastEmail(email);

            // If device fingerprint support differs from what the list was built with, the
            // accounts and the adapter are reloaded to match. The position is then looked up again
            // by email, since the list may differ.
            boolean deviceFingerprintAvailable = fingerprintManager.isAvailable();
            if (fingerprintEnabled != deviceFingerprintAvailable) {
                accounts = loadAccounts(deviceFingerprintAvailable);
                updateAdapterFingerprint(deviceFingerprintAvailable);
                selectAccountPosition(findAccountPosition());
            }
            // Enabled needs both hardware support and the manager's own setting. When either is
            // missing, the manager is dropped right away.
            fingerprintEnabled = deviceFingerprintAvailable && fingerprintManager.isEnabled();

            if (!fingerprintEnabled) {
                releaseFingerprintManager();
            }

            applyAccountSelection(selectedAccount, fingerprintEnabled);
            refreshUi();
        }

        // For a free-trial account, adding another is refused: an error dialog is shown and the
        // spinner moves back to the last real account. Otherwise the host is told to add an
        // account.
        private void onFreeTrialChoice(View view, Boolean freeTrial) throws Exception {
            enableAccountSpinner();
            setLoading(false);
            if ( freeTrial ) {
                Analytics.logEvent(view.getContext(), "add_account_click_free_trial");
                showAddAccountFreeTrialError();
                accountSpinner.setSelection(selectedPosition, false);
            } else {
                Analytics.logEvent(view.getContext(), "add_account_click_paid");
                onAddAccountRequested();
            }
        }

        // Undoes the locked spinner and the progress state set before the check.
        private void onAddAccountError(Throwable error) throws Exception {
            enableAccountSpinner();
            setLoading(false);
        }

        @Override
        public void onNothingSelected(final AdapterView<?> parent) { }
    };

    /**
     * Wraps a failed cast in an exception whose message names the required interface.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (LoginFragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement LoginFragmentListener");
        }
    }

    /**
     * email starts from the session's last email so findAccountPosition can fall back to it. The
     * presenter is created here, so it exists before onResume calls resume and loadAccounts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.trackScreen(getActivity(), "Login");
        applyTheme();
        email = LoginSession.Current.getLastEmail();
        Bundle args = getArguments();
        if (args != null) {
            defaultEmail = args.getString("default_email");
            verificationCode = args.getString("verification_code");
        }
        presenter = new LoginPresenter(this, getContext(), createCallbacks());
    }

    private LoginSettings createCallbacks() {
        return new LoginSettings(getContext(), ServerConfig.DEFAULTS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind fills every BindView field; all the view helpers below depend on it
        // having run.
        rootView = inflater.inflate(R.layout.fragment_login, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // Tints the indeterminate progress drawable with the progress colour.
        int primaryColor = ContextColors.getColor(getActivity(), R.color.progress_bar_color);
        progressBar.getIndeterminateDrawable().setColorFilter(primaryColor, PorterDuff.Mode.SRC_IN);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views. A second unbind throws, so it must pair with exactly one bind.
        unbinder.unbind();
    }

    /**
     * The root view gets the themed "vault" bitmap when one exists, and layoutMain gets the
     * theme's vault_background attribute. Both targets are null-guarded.
     */
    private void applyBackground() {
        if (rootView != null) {
            BitmapDrawable background = ThemeUtils.getDrawable(getContext(), "vault", false);
            if (background != null) {
                rootView.setBackground(background);
            }
        }

        if (layoutMain != null) {
            layoutMain.setBackgroundResource(ThemeUtils.getResourceId(getActivity(), R.attr.vault_background));
        }
    }

    /**
     * The same button serves two roles. For an SSO account it hands the account to the host;
     * otherwise it shows progress and submits the typed password as a MANUAL login.
     */
    @OnClick(R.id.loginButton)
    public void onButtonClick() {
        if (isSsoSelected()) {
            final AccountInfo selected = accounts.get(accountSpinner.getSelectedItemPosition());
            Analytics.logEvent(getContext(), "sso_connect");
            onSsoConnectRequested(selected);
        } else {
            Analytics.logEvent(getContext(), "login");
            setLoading(true);
            loginWithMode(LoginSession.Mode.MANUAL);
        }
    }

    /**
     * When the quick_login preference is on, every edit of the password is submitted as a QUICK
     * login, with no button press. Because clearPassword also sets the text, it reaches this
     * callback too.
     */
    @OnTextChanged(callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED, value = R.id.masterPassword)
    void afterTextChanged(CharSequence text) {
        if (PreferenceStore.getBoolean("quick_login")) {
            submitCredentials(String.valueOf(text), LoginSession.Mode.QUICK);
        }
    }

    private List<AccountInfo> loadAccounts(boolean fingerprintAvailable) {
        return presenter.getAccounts(fingerprintAvailable);
    }

    /**
     * Builds a fresh adapter from the current accounts and fingerprint flag on each resume. It
     * then selects through selectAccountPosition, which also attaches the selection listener
     * afterwards.
     */
    private void setupAccountSpinner() {
        int position = findAccountPosition();
        accountAdapter = new AccountAdapter(getContext(), accounts, position, fingerprintEnabled);
        accountAdapter.setDropDownViewResource(R.layout.account_spinner_dropdown);
        accountSpinner.setAdapter(accountAdapter);
        accountSpinner.setVisibility(View.VISIBLE);
        selectAccountPosition(position);
    }

    /**
     * Picks the email to match. It uses the session's last email when a stored email exists, else
     * this fragment's email when it has text, else the session's last email anyway. For example,
     * with no stored email and email "a@x", "a@x" is passed to the presenter together with
     * defaultEmail and the fingerprint flag.
     */
    private int findAccountPosition() {
        String lastEmail;
        if (LoginSession.Current.hasStoredEmail()) {
            lastEmail = LoginSession.Current.getLastEmail();
        } else if (StringUtils.hasText(email)) {
            lastEmail = email;
        } else {
            lastEmail = LoginSession.Current.getLastEmail();
        }

        return presenter.findPosition(accounts, defaultEmail, lastEmail, fingerprintEnabled);
    }

    /**
     * Rejects INVALID_POSITION and the add-account entry at accounts.size().
     */
    private boolean isValidPosition(int i) {
        return i != Spinner.INVALID_POSITION && i < accounts.size();
    }

    /**
     * Cancel on the fingerprint screen turns fingerprint off and rebuilds the selection from the
     * non-fingerprint account list. refreshUi then falls through to the password or SSO layout.
     */
    @OnClick(R.id.cancelBtn)
    public void onCancelClicked() {
        fingerprintEnabled = false;
        accounts = loadAccounts(fingerprintEnabled);
        releaseFingerprintManager();
        updateAdapterFingerprint(fingerprintEnabled);
        selectAccountPosition(findAccountPosition());
        updateSelectedAccount();
        applyAccountSelection(selectedAccount, fingerprintEnabled);
        refreshUi();
    }

    /**
     * SSO or null accounts resolve to false straight away. Otherwise the last_emergency_check
     * string is read from the encrypted store. A value with text yields the shared
     * EmergencyCheckHolder instance, anything else yields a new EmergencyCheck, and the result is
     * that check's isFreeTrial.
     */
    private AsyncValue<Boolean> checkFreeTrial(AccountInfo account) {
        if (account != null && !account.isSsoAccount()) {
            EncryptedStore store = new EncryptedStore(PreferenceStore.instance(), FileHeaderParser.DEFAULT_HEADER);
            return AsyncValue
                    .fromCallable(() -> readLastEmergencyCheck(store))
                    .filter(StringUtils::hasText)
                    .map(value -> loadEmergencyCheck(value))
                    .orElse(AsyncValue.fromCallable(() -> createEmergencyCheck()))
                    .map(EmergencyCheck::isFreeTrial)
                    ;
        }
        return AsyncValue.just(false);
    }

    private static String readLastEmergencyCheck(EncryptedStore store) throws Exception {
        return store.getString("last_emergency_check");
    }

    private static EmergencyCheck loadEmergencyCheck(String value) throws Exception {
        return EmergencyCheckHolder.instance;
    }

    private static EmergencyCheck createEmergencyCheck() throws Exception {
        return new EmergencyCheck();
    }

    private void onAddAccountRequested() {
        if (listener != null) {
            listener.onAddAccount();
        }
    }

    /**
     * Stops any login in progress before the base class handles the cancel.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        presenter.cancelLogin();
        super.onCancel(dialog);
    }

    /**
     * Order matters here. The fingerprint state must be known before the accounts are loaded and
     * the adapter is built. refreshUi runs before updateSelectedAccount, so on a first resume,
     * while selectedAccount is still null, refreshUi picks the account itself.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();

        fingerprintManager = FingerprintManager.create(getContext());
        fingerprintEnabled = fingerprintManager.isAvailable() && fingerprintManager.isEnabled();
        accounts = loadAccounts(fingerprintEnabled);
        setupAccountSpinner();

        refreshUi();
        updateSelectedAccount();
        applyAccountSelection(selectedAccount, fingerprintEnabled);
    }

    /**
     * Fingerprint listening stops while paused; onResume creates a new manager.
     */
    @Override
    public void onPause() {
        releaseFingerprintManager();
        super.onPause();
    }

    /**
     * Reads the spinner's live position rather than selectedAccount, so it reflects what the
     * button sits under right now.
     */
    private boolean isSsoSelected() {
        final int selectedPosition = accountSpinner.getSelectedItemPosition();
        return isValidPosition(selectedPosition) && accounts.get(selectedPosition).isSsoAccount();
    }

    private void loginWithMode(LoginSession.Mode mode) {
        submitCredentials(password.getText().toString(), mode);
    }

    /**
     * The single route into presenter.login, used by the button, the editor action, the
     * quick-login watcher and fingerprint success.
     */
    private void submitCredentials(String encrypted, LoginSession.Mode mode) {
        presenter.login(encrypted, mode);
    }

    /**
     * With a stored email and no pending verification, it passes RESULT_OK and an empty JSON
     * object to the presenter's SSO handler and does no layout work. Otherwise it reapplies the
     * theme, and the background on non-tablets, then picks the fingerprint, SSO or password
     * layout. The last two also release the fingerprint manager.
     */
    private void refreshUi() {
        if (LoginSession.Current.hasStoredEmail() && !LoginSession.Current.isPendingVerification()) {
            presenter.handleSsoResponse(Activity.RESULT_OK, new JSONObject());
            return;
        }

        applyTheme();
        if (!AppUtils.isTablet(getActivity())) {
            applyBackground();
        }

        // Covers the first call from onResume, which runs before selectedAccount has been set.
        if (selectedAccount == null) {
            updateSelectedAccount();
        }

        if (fingerprintEnabled) {
            showFingerprintLogin();
        } else {
            if (selectedAccount != null && selectedAccount.isSsoAccount()) {
                showAccountLogin();
            } else {
                showPasswordLogin();
            }
            releaseFingerprintManager();
        }
    }

    private void applyTheme() {
        int themeId = R.style.Keeper_Dialog_Transparent;
        setStyle(1, themeId);
    }

    /**
     * Uses the spinner's position when it is a real account, else the first account. With an empty
     * list, selectedAccount keeps its previous value, which may be null.
     */
    private void updateSelectedAccount() {
        int spinnerPosition = accountSpinner.getSelectedItemPosition();
        if (isValidPosition(spinnerPosition)) {
            selectedAccount = accounts.get(spinnerPosition);
        } else if (!accounts.isEmpty()) {
            selectedAccount = accounts.get(0);
        }
    }

    /**
     * The parameter shadows the field, so each caller decides which flag applies. An SSO account
     * without fingerprint clears the session's last email; any other account records its own
     * email.
     */
    private void applyAccountSelection(AccountInfo account, final boolean fingerprintEnabled) {
        if (account == null) {
            return;
        }

        if (account.isSsoAccount() && !fingerprintEnabled) {
            LoginSession.Current.setLastEmail("");
        } else {
            LoginSession.Current.setLastEmail(account.getEmail());
            // A verification code from the arguments is saved under group_verification_code with
            // EncryptedStore.Mode.PLAINTEXT.
            if (StringUtils.hasText(this.verificationCode)) {
                EncryptedStore store = new EncryptedStore(PreferenceStore.instance(), FileHeaderParser.DEFAULT_HEADER);
                store.put("group_verification_code", this.verificationCode, EncryptedStore.Mode.PLAINTEXT);
            }
        }
    }

    /**
     * Detaches the selection listener before setting the position. Otherwise the spinner's own
     * selection callback for this programmatic change would run the whole account-switch flow as
     * if the user had chosen it.
     */
    private void selectAccountPosition(int position) {
        if (accountSpinner != null) {
            accountSpinner.setOnItemSelectedListener(null);
            accountSpinner.setSelection(position);
            // Reattaches the listener 300 ms later on the current thread's looper, after the
            // spinner has delivered its selection callback. This is also how the listener is first
            // attached after setupAccountSpinner.
            new Handler().postDelayed(this::restoreSpinnerListener, 300);
        }
    }

    private void restoreSpinnerListener() {
        if (accountSpinner != null) {
            accountSpinner.setOnItemSelectedListener(accountSelectedListener);
        }
    }

    /**
     * Nulls the field after release, so repeated calls from the many paths that release the
     * manager do nothing.
     */
    private void releaseFingerprintManager() {
        if (fingerprintManager != null) {
            fingerprintManager.release();
            fingerprintManager = null;
        }
    }

    /**
     * Returns without change when there is no view. It uses fingerprintManager without a null
     * check, so callers must keep a manager whenever fingerprintEnabled is true.
     */
    @SuppressLint("NewApi")
    private void showFingerprintLogin() {
        if (getView() == null) {
            return;
        }

        hidePasswordField();
        showFingerprintImage();
        showCancelButton();
        hideLoginButton();

        fingerprintManager.setListener(new FingerprintManager.Listener() {
            @Override
            public void onSuccess() {
                // On a match, the value from KeyDerivation is submitted as a QUICK login in place
                // of a typed password.
                String encrypted = KeyDerivation.INSTANCE.getCurrentIteration();
                submitCredentials(encrypted, LoginSession.Mode.QUICK);
            }

            @Override
            public void onError() {
                // On error, it clears the flag and reruns refreshUi, which falls back to the
                // password or SSO layout and releases the manager.
                fingerprintEnabled = false;
                updateAdapterFingerprint(fingerprintEnabled);
                refreshUi();
            }

            @Override
            public void onCancel() { }
        });

        fingerprintManager.start(-1);
    }

    /**
     * Also forces fingerprintEnabled to false and empties the field, so each return to this layout
     * starts with a blank password.
     */
    private void showPasswordLogin() {
        hideFingerprintImage();

        int textColor = loginButton.getCurrentTextColor();
        loginButton.setTextColor(textColor);
        loginButton.setText(getActivity().getString(R.string.next));

        showPasswordField();
        showLoginButton();
        hideCancelButton();
        password.setTransformationMethod(PasswordTransformationMethod.getInstance());

        fingerprintEnabled = false;
        updateAdapterFingerprint(fingerprintEnabled);
        clearPassword();
    }

    /**
     * Does nothing until setupAccountSpinner has created the adapter.
     */
    private void updateAdapterFingerprint(boolean fingerprintAvailable) {
        if (accountAdapter != null) {
            accountAdapter.updateFingerprint(fingerprintAvailable, accounts);
        }
    }

    /**
     * SSO layout: only the button is shown, labelled connect, and onButtonClick then routes to
     * onSsoConnectRequested.
     */
    private void showAccountLogin() {
        hidePasswordField();
        hideCancelButton();
        showLoginButton();
        loginButton.setText(getString(R.string.connect));
        hideFingerprintImage();
    }

    /**
     * While fingerprint login is active, the whole layout is rebuilt; otherwise only the
     * background is redone.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (fingerprintEnabled && fingerprintManager != null) {
            refreshUi();
        } else {
            applyBackground();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Loading shows the progress bar and locks the password field. The off branch tolerates views
     * that have already been unbound.
     */
    public void setLoading(boolean loading) {
        if (loading) {
            showProgressBar();
            disablePasswordField();
        } else {
            enablePasswordField();
            hideProgressBar();
        }
    }

    /**
     * Submits on the layout's login action id or on IME_NULL. Returning true consumes the event;
     * any other action is left to the system.
     */
    @OnEditorAction(R.id.masterPassword)
    public boolean onEditorAction(int actionId) {
        if (actionId == R.id.login || actionId == EditorInfo.IME_NULL) {
            submitCredentials(password.getText().toString(), LoginSession.Mode.MANUAL);
            return true;
        }
        return false;
    }

    private void onSsoConnectRequested(AccountInfo account) {
        if (listener != null) {
            listener.onSsoConnect(account);
        }
    }

    private void showCancelButton() {
        cancelButton.setVisibility(View.VISIBLE);
    }

    private void hideCancelButton() {
        cancelButton.setVisibility(View.GONE);
    }

    private void showLoginButton() {
        loginButton.setVisibility(View.VISIBLE);
    }

    private void hideLoginButton() {
        loginButton.setVisibility(View.GONE);
    }

    private void showPasswordField() {
        password.setVisibility(View.VISIBLE);
    }

    private void hidePasswordField() {
        password.setVisibility(View.GONE);
    }

    private void showFingerprintImage() {
        fingerprintImage.setVisibility(View.VISIBLE);
    }

    private void hideFingerprintImage() {
        fingerprintImage.setVisibility(View.GONE);
    }

    private void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    private void disableAccountSpinner() {
        accountSpinner.setEnabled(false);
    }

    private void enableAccountSpinner() {
        accountSpinner.setEnabled(true);
    }

    private void disablePasswordField() {
        password.setEnabled(false);
    }

    private void enablePasswordField() {
        if (password != null) {
            password.setEnabled(true);
        }
    }

    /**
     * The dialog's buttons are tied to DialogActions switch_account, and it is shown under its own
     * tag.
     */
    private void showAddAccountFreeTrialError() {
        DialogHelper
                .create(getContext(), R.string.general_error, R.string.add_account_is_eligible_for_free_trial, R.string.ok_create_new, R.string.cancel, DialogActions.Action.switch_account)
                .show(getFragmentManager(), "add_account_free_trial_error");
    }

    private void clearPassword() {
        password.setText("");
    }

    public void showToast(String message) {
        Toast.makeText(this.getContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Does nothing once the fragment is detached from its activity. The dialog is not cancelable,
     * so the user must press one of its buttons.
     */
    public void showLoginAlert(final LoginFragment.LoginAlertData data) {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        final DialogBuilder.Builder dialogBuilder = new DialogBuilder.Builder();
        dialogBuilder.setTitle(data.title)
                .setMessage(data.message)
                .setPositiveText(data.positiveButtonText)
                .setCallback(new DialogBuilder.Callback() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        // QUIT marks the session logged out and restarts the app. A logged-in
                        // session closes the activity. Otherwise the presenter retries and the
                        // password is cleared.
                        if (data.appAction == KeeperApp.AppAction.QUIT) {
                            LoginSession.Current.setLoggedIn(false);
                            ReliablePipeSupport.restartApp(getContext());
                        } else if (LoginSession.Current.isLoggedIn()) {
                            dialog.dismiss();
                            activity.finish();
                        } else {
                            presenter.retry();
                            clearPassword();
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                        dialog.cancel();
                        // The negative button exists only when recovery is Available, as set
                        // further down, so this check mirrors that rule.
                        if (data.accountRecoveryOption == LoginPresenter.AccountRecoveryOption.Available) {
                            // Requires the host context to be an AppCompatActivity.
                            AccountRecoveryDialog.create((AppCompatActivity) getContext()).show();
                        }
                    }

                    @Override
                    public void onDismiss(DialogInterface dialog) { }
                })
                .setCancelable(false);

        if (data.accountRecoveryOption == LoginPresenter.AccountRecoveryOption.Available) {
            dialogBuilder.setNegativeText(data.negativeButtonText);
        }

        dialogBuilder.build().show(getFragmentManager(), "login_alert");
    }

}
