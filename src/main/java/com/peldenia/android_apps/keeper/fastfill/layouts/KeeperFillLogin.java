/*
 * A login view for the fast-fill input method. It takes a master password typed into a field, or a
 * stored password after fingerprint success, and passes it to a LoginPresenter together with a
 * login mode. onFinishInflate either shuts the service down or binds the views, creates the
 * fingerprint helper and the presenter, and calls configureLoginMode. That method chooses between
 * fingerprint listening with the custom keyboard hidden and plain password entry with the keyboard
 * shown. Fingerprint listening starts on attach and stops on detach through hasCachedFill, and
 * animateLoadingState cross-fades the main, vault and progress layouts while a login runs.
 */
package com.peldenia.android_apps.keeper.fastfill.layouts;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.peldenia.android_apps.keeper.fastfill.FastFillInputMethodService;
import com.peldenia.android_apps.keeper.fastfill.MainService;

import unnamed.Authentication;
import unnamed.ContextColors;
import unnamed.DrawableTintUtils;
import unnamed.FillData;
import unnamed.FingerprintAuth;
import unnamed.KeyDerivation;
import unnamed.KeyboardSwitcher;
import unnamed.LoginPresenter;
import unnamed.PreferenceStore;
import unnamed.ReliablePipeSupport;

public class KeeperFillLogin extends FastFillBaseView {
    private static final String TAG = "KeeperFillLogin";
    /**
     * Holds the single toolbar item id; tintIcons colors it, and both toolbar wiring paths route
     * it to clearSession.
     */
    private final int[] menuIds = {2131427348};
    private FingerprintAuth fingerprintManager;
    @BindView(2131427801)
    ImageView fingerprintImageIndicator;
    @BindView(2131427883)
    ImageView imageVault;
    @BindView(2131428002)
    EditText passwordView;
    private LoginPresenter presenter;
    @BindView(2131427944)
    TextView labelLoginFingerprint;
    @BindView(2131427976)
    ImageButton loginButton;
    @BindView(2131427932)
    RelativeLayout layoutMain;
    @BindView(2131427935)
    RelativeLayout layoutProgressBar;
    @BindView(2131427936)
    RelativeLayout layProgressBarHorizontal;
    @BindView(2131428139)
    ProgressBar progressBarHorizontal;
    @BindView(2131427937)
    View layoutVault;
    /**
     * Set only in configureLoginMode. It decides whether showing or hiding the keyboard also
     * toggles the fingerprint widgets, and whether attaching to the window starts listening.
     */
    private boolean useFingerprint;

    public KeeperFillLogin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeeperFillLogin(Context context) {
        super(context);
    }

    @OnClick({2131428002})
    public void showCustomKeyboard() {
        showCustomKeyboard(this.passwordView);
    }

    @OnClick({2131427976})
    public void attemptLogin() {
        loginWithMode(Authentication.LoginMode.MANUAL);
    }

    /**
     * If the bound field is null, the field is looked up by id. If that lookup also fails,
     * MainService is stopped and no login is attempted.
     */
    public void loginWithMode(Authentication.LoginMode loginMode) {
        if (this.passwordView == null) {
            this.passwordView = (EditText) findViewById(2131428002);
            if (this.passwordView == null) {
                MainService.stop();
                return;
            }
        }
        loginWithPassword(this.passwordView.getText().toString(), loginMode);
    }

    /**
     * The presenter is created only on the bound path of onFinishInflate.
     */
    public void loginWithPassword(String password, Authentication.LoginMode loginMode) {
        this.presenter.login(password, loginMode);
    }

    @Override
    public void showError() {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // When the service is gone or shutting down, the view is never bound. The keyboard is
        // switched away, the service stopped, and the inputs hidden (View.GONE). Every other
        // bound field stays null on this path.
        if (MainService.getInstance() == null || MainService.isStopping()) {
            KeyboardSwitcher.switchKeyboard(getInputMethodServiceContext(), true);
            MainService.stop();
            if (this.loginButton != null) {
                this.loginButton.setVisibility(View.GONE);
            }
            if (this.passwordView != null) {
                this.passwordView.setVisibility(View.GONE);
                return;
            }
            return;
        }
        // Binding must come first, because configureLoginMode and the color filter below
        // dereference the bound fields.
        ButterKnife.bind(this, this);
        this.fingerprintManager = FingerprintAuth.getInstance(getContext());
        this.presenter = new LoginPresenter(this);
        // Only hardware availability is passed in; configureLoginMode also requires
        // isFingerprintEnabled.
        configureLoginMode(this.fingerprintManager.isHardwareAvailable());
        FastFillInputMethodService.setCurrentView(this);
        int progressSpinnerColor = ContextColors.getColor(getContext(), 2131099756);
        // SRC_IN keeps the drawable's shape (alpha) and replaces its color with the spinner color.
        this.progressBarHorizontal.getIndeterminateDrawable().setColorFilter(progressSpinnerColor, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Action id 0 is the value EditorInfo uses for IME_NULL, so this also covers Enter with no IME
     * action. Returning true consumes the action; returning false leaves other actions to default
     * handling.
     */
    @OnEditorAction({2131428002})
    public boolean onEditorAction(int actionId) {
        if (actionId != 2131427974 && actionId != 0) {
            return false;
        }
        this.presenter.login(this.passwordView.getText().toString(), Authentication.LoginMode.MANUAL);
        return true;
    }

    /**
     * With quick_login on, every edit triggers a QUICK login with the full current text. Typing
     * "abc" therefore tries "a", then "ab", then "abc".
     */
    @OnTextChanged(callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED, value = {2131428002})
    void afterTextChanged(CharSequence sequence) {
        if (PreferenceStore.getBoolean("quick_login")) {
            this.presenter.login(String.valueOf(sequence), Authentication.LoginMode.QUICK);
        }
    }

    /**
     * The order matters: resetVaultViews hides the vault and fingerprint widgets, and
     * startFingerprintListening shows the vault and label again. onFallback calls this with false
     * to drop into password mode.
     */
    private void configureLoginMode(boolean supportsFingerPrint) {
        this.useFingerprint = supportsFingerPrint && this.fingerprintManager.isFingerprintEnabled();
        setShouldRemoveBackground(false);
        setupKeyboards(false);
        setupLoginButton();
        tintInputIcons();
        resetVaultViews();
        if (this.useFingerprint) {
            startFingerprintListening();
            hideCustomKeyboard();
            return;
        }
        // In password mode, hasCachedFill stops listening and drops the fingerprint helper before
        // the keyboard is shown.
        hasCachedFill();
        showCustomKeyboard(this.passwordView);
    }

    @Override
    public void setRecord(FillData data) {
    }

    /**
     * The parameter is unused. The theme-color setting picks between a direct click listener
     * (recordAudit) and an inflated menu (canFill).
     */
    @Override
    protected void initToolbar(boolean isKeeperFillToolbar) {
        super.setupToolbar(false, false);
        tintIcons(this.toolbar, this.menuIds);
        if (getInputMethodServiceContext().usesThemeColor()) {
            recordAudit();
        } else {
            canFill();
        }
    }

    /**
     * Inflates the menu, makes the item visible and routes menu clicks to onMenuItemSelected.
     */
    private void canFill() {
        if (this.toolbar == null) {
            return;
        }
        this.toolbar.inflateMenu(2131689477);
        bindViews();
        this.toolbar.setOnMenuItemClickListener(item -> onMenuItemSelected(item));
    }

    private boolean onMenuItemSelected(MenuItem item) {
        if (item.getItemId() == 2131427348) {
            clearSession();
            return true;
        }
        // Any other item is also reported as handled.
        return true;
    }

    private void bindViews() {
        if (this.toolbar != null) {
            this.toolbar.findViewById(2131427348).setVisibility(View.VISIBLE);
        }
    }

    /**
     * No menu is inflated on this path; the item's view is looked up in the toolbar as it stands,
     * and a click listener is attached to it.
     */
    private void recordAudit() {
        View.OnClickListener menuViewClick = view -> onMenuViewClicked(view);
        if (this.toolbar != null) {
            bindViews();
            this.toolbar.findViewById(2131427348).setOnClickListener(menuViewClick);
        }
    }

    private void onMenuViewClicked(View view) {
        switch (view.getId()) {
            case 2131427348:
                clearSession();
                return;
            default:
                return;
        }
    }

    /**
     * The login button is tinted with the primary color or the default. The password field
     * background gets the same treatment only when ReliablePipeSupport.isSupported() is false.
     */
    private void tintInputIcons() {
        Drawable submitButtonIcon = this.loginButton.getDrawable();
        if (getInputMethodServiceContext().usesThemeColor()) {
            DrawableTintUtils.tint(getInputMethodServiceContext(), submitButtonIcon, DrawableTintUtils.getPrimaryColor(getInputMethodServiceContext()));
        } else {
            DrawableTintUtils.tintDefault(getInputMethodServiceContext(), submitButtonIcon);
        }
        if (ReliablePipeSupport.isSupported()) {
            return;
        }
        Drawable hintIcon = this.passwordView.getBackground();
        if (getInputMethodServiceContext().usesThemeColor()) {
            DrawableTintUtils.tint(getInputMethodServiceContext(), hintIcon, DrawableTintUtils.getPrimaryColor(getInputMethodServiceContext()));
        } else {
            DrawableTintUtils.tintDefault(getInputMethodServiceContext(), hintIcon);
        }
    }

    public EditText getPasswordView() {
        return this.passwordView;
    }

    /**
     * The helper is fetched again if hasCachedFill nulled it. If fingerprint use is disabled, this
     * returns before the vault is shown or a callback is set.
     */
    private void startFingerprintListening() {
        if (this.fingerprintManager == null) {
            this.fingerprintManager = FingerprintAuth.getInstance(getContext());
        }
        if (!this.fingerprintManager.isFingerprintEnabled()) {
            return;
        }
        setShouldRemoveBackground(false);
        this.layoutVault.setVisibility(View.VISIBLE);
        this.labelLoginFingerprint.setVisibility(View.VISIBLE);
        this.fingerprintManager.setCallback(new FingerprintAuth.Callback() {
            @Override
            public void onAuthenticated() {
                // A successful scan logs in with the stored password in QUICK mode, the same mode
                // quick_login uses.
                KeeperFillLogin.this.presenter.login(KeyDerivation.Iteration.getStoredPassword(), Authentication.LoginMode.QUICK);
            }

            @Override
            public void onViewReady() {
                // Let the vault overlay cover the whole login layout
                ViewGroup.LayoutParams params = KeeperFillLogin.this.layoutVault.getLayoutParams();
                params.height = KeeperFillLogin.this.layoutMain.getHeight();
                KeeperFillLogin.this.layoutVault.setLayoutParams(params);
            }

            @Override
            public void onFallback() {
                // Falling back re-runs configuration in password mode, which stops listening and
                // shows the keyboard.
                KeeperFillLogin.this.configureLoginMode(false);
            }
        });
        // Listening starts here only if the view is active; otherwise onAttachedToWindow starts it
        // later.
        if (isViewActive()) {
            this.fingerprintManager.startListening(-1);
        }
    }

    /**
     * Stops fingerprint listening and clears the reference. Calling it again does nothing, since
     * the field is then null.
     */
    public void hasCachedFill() {
        if (this.fingerprintManager != null) {
            this.fingerprintManager.stopListening();
            this.fingerprintManager = null;
        }
    }

    /**
     * Makes the password field the current input target. tintInputIcons runs after this in
     * configureLoginMode and tints the same button drawable again.
     */
    private void setupLoginButton() {
        setCurrentView(this.passwordView);
        if (getInputMethodServiceContext().usesThemeColor()) {
            DrawableTintUtils.tint(getInputMethodServiceContext(), this.loginButton.getDrawable(), DrawableTintUtils.getSecondaryColor(getInputMethodServiceContext()));
        } else {
            DrawableTintUtils.tint(getInputMethodServiceContext(), this.loginButton.getDrawable(), 2130968720);
        }
    }

    /**
     * Returns the view to its base state: vault image cleared, vault and fingerprint widgets
     * hidden, main layout shown.
     */
    private void resetVaultViews() {
        this.imageVault.setImageDrawable(null);
        this.layoutVault.setVisibility(View.GONE);
        this.labelLoginFingerprint.setVisibility(View.GONE);
        this.fingerprintImageIndicator.setVisibility(View.GONE);
        this.layoutMain.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCustomKeyboard(View view) {
        // In fingerprint mode, the fingerprint indicator and label are hidden while the keyboard
        // is up; hideCustomKeyboard shows them again.
        if (this.useFingerprint) {
            this.fingerprintImageIndicator.setVisibility(View.GONE);
            this.labelLoginFingerprint.setVisibility(View.GONE);
        }
        super.showCustomKeyboard(view);
    }

    @Override
    public void hideCustomKeyboard() {
        if (this.useFingerprint) {
            this.fingerprintImageIndicator.setVisibility(View.VISIBLE);
            this.labelLoginFingerprint.setVisibility(View.VISIBLE);
        }
        super.hideCustomKeyboard();
    }

    @Override
    public void onRecordReady() {
        // Completion is forwarded to the input method service only once authentication reports a
        // logged-in state.
        if (!Authentication.State.isLoggedIn()) {
            return;
        }
        getInputMethodServiceContext().onLoginComplete();
    }

    @Override
    protected void onAttachedToWindow() {
        // onDetachedFromWindow nulls the helper, so it is fetched again here before listening
        // restarts.
        if (this.useFingerprint) {
            if (this.fingerprintManager == null) {
                this.fingerprintManager = FingerprintAuth.getInstance(getContext());
            }
            this.fingerprintManager.startListening(-1);
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        hasCachedFill();
        super.onDetachedFromWindow();
    }

    @Override
    public void performNextAction() {
        // Goes through the button's click listener, so it ends in attemptLogin with MANUAL mode,
        // and only while the button is enabled.
        if (this.loginButton.isEnabled()) {
            this.loginButton.performClick();
        }
    }

    /**
     * For isLoading=true, the vault and main layouts fade to alpha 0 and become GONE, and the
     * progress layout fades to 1 and becomes VISIBLE; false reverses all three. Each visibility is
     * set before its fade and again in onAnimationEnd.
     */
    public void animateLoadingState(final boolean isLoading) {
        int shortAnimationTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
        this.layoutVault.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        this.layoutVault.animate().setDuration(shortAnimationTime).alpha(isLoading ? 0.0f : 1.0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                KeeperFillLogin.this.layoutVault.setVisibility(isLoading ? View.GONE : View.VISIBLE);
            }
        });
        this.layoutProgressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        this.layoutProgressBar.animate().setDuration(shortAnimationTime).alpha(isLoading ? 1.0f : 0.0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                KeeperFillLogin.this.layoutProgressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            }
        });
        this.layoutMain.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        this.layoutMain.animate().setDuration(shortAnimationTime).alpha(isLoading ? 0.0f : 1.0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                KeeperFillLogin.this.layoutMain.setVisibility(isLoading ? View.GONE : View.VISIBLE);
            }
        });
        // The horizontal bar is hidden when loading ends; showing it is left to callers of
        // setHorizontalProgressVisible.
        if (!isLoading) {
            setHorizontalProgressVisible(false);
        }
    }

    /**
     * Hiding uses View.INVISIBLE, which keeps the bar's space in the layout, unlike GONE used
     * elsewhere. The null check covers the unbound path in onFinishInflate.
     */
    public void setHorizontalProgressVisible(boolean isVisible) {
        if (this.layProgressBarHorizontal != null) {
            this.layProgressBarHorizontal.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
