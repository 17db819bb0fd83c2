/*
 * Shows a login dialog that signs the user in either through a quick-login session or through a
 * master password field, and tells the host's LoginListener of success or cancel. onCreate reads
 * the current email and the optional default email argument, and onViewCreated fills an account
 * spinner when more than one account is stored. Each onResume gets a LoginManager and chooses the
 * mode from isQuickLoginEnabled for the current email; onPause releases that session and onResume
 * fetches it again. The static methods at the end expose private state and methods to code that
 * holds an instance.
 */
package com.peldenia.android_apps.keeper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import unnamed.AccountSelectListener;
import unnamed.LoginButtonListener;
import unnamed.LoginSessionCallback;
import unnamed.PasswordCallback;
import unnamed.VerifyCallback;
import unnamed.LoginListener;
import unnamed.QuickLoginHelper;
import unnamed.AppState;
import unnamed.Analytics;
import unnamed.Prefs;
import unnamed.LoginManager;
import unnamed.ConnectionState;
import unnamed.ViewUtils;
import unnamed.AccountStore;
import unnamed.LoginVerifier;
import unnamed.LocaleHolder;

public class LoginFragment extends DialogFragment {

    public static final String TAG = LoginFragment.class.getSimpleName();

    @Bind(R.id.account_spinner)
    Spinner accountSpinner;

    /**
     * Argument key under which newInstance stores the email that populateAccounts tries to
     * preselect.
     */
    private final static String DEFAULT_EMAIL_KEY = "default_email";
    private QuickLoginHelper quickLoginHelper;
    private LoginListener loginListener;
    private String currentEmail;
    /**
     * True when onResume found quick login enabled for currentEmail; updateLoginView then shows
     * the quick-login controls, and onConfigurationChanged reads it to decide whether to rebuild
     * the view.
     */
    private boolean isPasswordMode;
    private Button loginButton;
    /**
     * Set in onResume and cleared by releaseSession, so it is null after onPause and after the
     * password view is shown; getLoginSession can therefore return null.
     */
    private LoginManager loginSession;
    private Activity activity;
    private EditText passwordField;
    /**
     * Stays empty when the fragment has no arguments; otherwise onCreate replaces it with the
     * DEFAULT_EMAIL_KEY argument.
     */
    private String defaultEmail = "";

    public LoginFragment() {
    }

    /**
     * The email goes into the arguments bundle rather than a field, so it is still there when
     * Android recreates the fragment from its arguments.
     */
    public static LoginFragment newInstance(String email) {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putString(DEFAULT_EMAIL_KEY, email);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        this.activity = activity;

        // Fails at attach time if the host does not implement LoginListener, since every later
        // success or cancel report goes through loginListener.
        try {
            loginListener = (LoginListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement LoginViewInterface");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.trackScreen(getActivity(), "Login");
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.KeeperTheme_Dialog);
        // Uses the activity saved in onAttach, which runs before onCreate.
        quickLoginHelper = new QuickLoginHelper(activity);
        currentEmail = AppState.INSTANCE.getEmail();

        // With no arguments, as when the public constructor is used directly, defaultEmail stays
        // empty.
        if(getArguments() != null) {
            defaultEmail = getArguments().getString(DEFAULT_EMAIL_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.bind(this, view);
        View layout = view.findViewById(R.id.login_layout);
        ViewUtils.applyTheme(getActivity(), layout);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Set<String> emailSet = AccountStore.getStringSet("account_name");

        // With zero or one stored account the spinner is left as the layout defines it, so no
        // choice is offered.
        if(emailSet.size() > 1) {
            populateAccounts(emailSet);
        }
    }

    private void populateAccounts(Set<String> emailSet) {
        // The set is copied into a list so the adapter and AccountSelectListener share one indexed
        // order, which follows the set's iteration order.
        List<String> emails = new ArrayList<String>();
        emails.addAll(emailSet);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item, emails);
        adapter.setDropDownViewResource(R.layout.simple_list_item_single_choice);
        accountSpinner.setAdapter(adapter);
        accountSpinner.setVisibility(View.VISIBLE);

        AccountSelectListener accountSelectListener = new AccountSelectListener(this, emails);
        accountSpinner.setOnItemSelectedListener(accountSelectListener);

        // defaultEmail wins when it is a stored email; otherwise the current account name is
        // matched. For emails [a, b, c] with defaultEmail b, pos is 1; with defaultEmail absent
        // and account name c, pos is 2; with neither matching, pos stays 0 and the first entry is
        // selected.
        int pos = 0;
        for(int i = 0; i < emails.size(); i++) {
            String email = emails.get(i);

            if (emailSet.contains(defaultEmail) && email.equals(defaultEmail)) {
                pos = i;
                break;
            } else if (!emailSet.contains(defaultEmail) && email.equals(AppState.INSTANCE.getAccountName())) {
                pos = i;
                break;
            }
        }

        accountSpinner.setSelection(pos);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fetched on every resume because onPause releases the session and clears this field.
        loginSession = LoginManager.getInstance(activity);

        // The quick-login flag is passed as isPasswordMode, so true leads to showQuickLogin.
        updateLoginView(loginSession.isQuickLoginEnabled(currentEmail));
    }

    private void updateLoginView(boolean isPasswordMode) {

        // When already logged in, success is reported and no login controls are built.
        if(AppState.INSTANCE.isLoggedIn()) {
            loginListener.onLoginSuccess();
            return;
        }

        this.isPasswordMode = isPasswordMode;
        applyBackground();
        setLogoImage();

        // The quick-login branch starts the session; the password branch shows the password field
        // and then releases the session, which that branch does not use.
        if (this.isPasswordMode) {
            showQuickLogin();
        }
        else {
            showPasswordLogin();
            releaseSession();
        }
    }

    private void applyBackground() {
        // getView is null before onCreateView and after the view is destroyed; the background is
        // then left unchanged, as are the logo and login controls in the methods below.
        if(getView() != null) {
            RelativeLayout relativeLayout = (RelativeLayout) getView().findViewById(R.id.primary_relative_layout);
            relativeLayout.setBackgroundResource(ViewUtils.getThemeResource(activity, R.attr.keeper_panel_background));
        }
    }

    private void setLogoImage() {
        if(getView() != null) {
            ImageView iconImageView = (ImageView) getView().findViewById(R.id.icon_image_view);
            iconImageView.setImageResource(R.drawable.img_kee_icon);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        // keep the dialog open when touched outside
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Reports a cancel only while logged out; the listener hears it before the superclass
        // dismiss handling runs.
        if (!AppState.INSTANCE.isLoggedIn())
            loginListener.onLoginCanceled();

        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A cancel also leads to onDismiss, which reports while logged out, so this reports only
        // while logged in and the listener is told once.
        if (AppState.INSTANCE.isLoggedIn())
            loginListener.onLoginCanceled();
        super.onCancel(dialog);
    }

    /**
     * Release login session
     */
    private void releaseSession() {
        // The null check makes repeated calls harmless, since onPause and the password branch can
        // both release the same session.
        if (this.loginSession != null) {
            this.loginSession.release();
            this.loginSession = null;
        }
    }

    @SuppressLint("NewApi")
    private void showQuickLogin() {
        if(getView() != null) {

            View masterPwd = getView().findViewById(R.id.txtMasterPassword);
            masterPwd.setVisibility(View.GONE);

            View quickLoginContainer = getView().findViewById(R.id.quick_login_container);
            quickLoginContainer.setVisibility(View.VISIBLE);

            loginButton = (Button) getView().findViewById(R.id.loginButton);
            loginButton.setText(activity.getString(R.string.mp).toUpperCase(LocaleHolder.INSTANCE.getLocale()));
            loginButton.setOnClickListener(new LoginButtonListener(this));

            // Needs loginSession to be set; onResume and onConfigurationChanged reach this only
            // after it is. The callback is attached before start(-1) so the session has it from
            // the start.
            loginSession.setCallback(new LoginSessionCallback(this));
            loginSession.start(-1);
        }
    }

    private void showPasswordLogin() {
        if(getView() != null) {
            // Read on each call, so a change to the quick_login preference applies the next time
            // this view is built.
            boolean showSecondaryPasswordOption = Prefs.isEnabled("quick_login");

            View quickLoginContainer = getView().findViewById(R.id.quick_login_container);
            quickLoginContainer.setVisibility(View.GONE);

            loginButton = (Button) getView().findViewById(R.id.loginButton);
            loginButton.setTextColor(loginButton.getCurrentTextColor());
            loginButton.setText(activity.getString(R.string.login).toUpperCase(LocaleHolder.INSTANCE.getLocale()));

            passwordField = (EditText) getView().findViewById(R.id.txtMasterPassword);
            passwordField.setVisibility(View.VISIBLE);
            passwordField.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());

            // disable the button while the field is cleared, then restore its state
            boolean isEnabled = loginButton.isEnabled();
            loginButton.setEnabled(false);
            passwordField.setText("");
            loginButton.setEnabled(isEnabled);

            // isPasswordMode is true here only when this runs through the static showPasswordLogin
            // while quick login was chosen; updateLoginView reaches this branch only with the flag
            // false.
            if (isPasswordMode){
                //Set focus to top of view
                View topLayout = getView().findViewById(R.id.email_layout);
                topLayout.setFocusable(true);
                topLayout.setFocusableInTouchMode(true);
            }

            // Hands the button, field, preference flag and a PasswordCallback bound to this
            // fragment to quickLoginHelper.
            PasswordCallback passwordCallback = new PasswordCallback(this);
            quickLoginHelper.setUp(activity, showSecondaryPasswordOption, loginButton, passwordField, passwordCallback);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only with quick-login mode active and a session held is the view rebuilt, restarting
        // that session, before the superclass call; otherwise only the superclass runs.
        if (isPasswordMode && loginSession != null) {
            updateLoginView(isPasswordMode);
            super.onConfigurationChanged(newConfig);
        }
        else {
            super.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Input is disabled first so the password cannot be edited or submitted again during
     * verification; both views can still be null if no login view was built.
     */
    public void retryLogin() {

        if (passwordField != null)
            passwordField.setEnabled(false);
        if (loginButton != null)
            loginButton.setEnabled(false);
        verifyLogin();
    }

    private void verifyLogin() {
        // While offline, success is reported at once without any check; online, LoginVerifier runs
        // with false as its first argument and reports through VerifyCallback.
        if (ConnectionState.isOffline()) {
            loginListener.onLoginSuccess();
        } else {
            new LoginVerifier(activity, Prefs.getInstance()).verify(false, new VerifyCallback(this));
        }
    }

    @Override
    public void onPause() {
        releaseSession();
        super.onPause();
    }

    /**
     * These static methods give code holding a LoginFragment access to its private fields and
     * methods; setLoginSession returns the value it assigned.
     */
    public static LoginManager setLoginSession(LoginFragment $this, LoginManager loginSession) {
        return $this.loginSession = loginSession;
    }

    public static void releaseSession(LoginFragment $this) {
        $this.releaseSession();
    }

    public static void updateLoginView(LoginFragment $this, boolean isPasswordMode) {
        $this.updateLoginView(isPasswordMode);
    }

    public static Activity getHostActivity(LoginFragment $this) {
        return $this.activity;
    }

    public static String getCurrentEmail(LoginFragment $this) {
        return $this.currentEmail;
    }

    public static LoginManager getLoginSession(LoginFragment $this) {
        return $this.loginSession;
    }

    public static void showPasswordLogin(LoginFragment $this) {
        $this.showPasswordLogin();
    }

    public static LoginListener getLoginListener(LoginFragment $this) {
        return $this.loginListener;
    }
}
