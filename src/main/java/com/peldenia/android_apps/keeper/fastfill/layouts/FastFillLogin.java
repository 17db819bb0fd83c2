/*
 * A lock screen for the fast-fill input method, shown before filling is allowed. On inflation it
 * either wires up master-password entry, plus fingerprint unlock when the login manager reports it
 * enabled, or, if login can't run here, asks MainService to log in and hides the unlock controls.
 * Fingerprint listening follows window attachment: it starts on attach and is released on detach.
 * Unlocking goes through attemptLogin, which skips server verification when offline, then cleans
 * the session and calls onLoginComplete.
 */
package com.peldenia.android_apps.keeper.fastfill.layouts;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.fastfill.FastFillInputMethodService;
import com.peldenia.android_apps.keeper.fastfill.MainService;

import unnamed.SessionGuard;
import unnamed.AppState2;
import unnamed.DeviceUtils;
import unnamed.FastFillActions;
import unnamed.Prefs;
import unnamed.FingerprintCallback;
import unnamed.MasterPasswordCallback;
import unnamed.LoginCallback;
import unnamed.UnlockClickListener;
import unnamed.LoginManager;
import unnamed.SessionCleaner;
import unnamed.ConnectionState;
import unnamed.ViewUtils;
import unnamed.LoginVerifier;
import unnamed.DrawableUtils;
import unnamed.PlatformUtils;
import unnamed.RestoreState;

public class FastFillLogin extends FastFillBaseView implements FastFillActions {

    /**
     * Static flags shared by every instance; onFinishInflate clears both each time a login view is
     * inflated.
     */
    public static boolean fastFillLocked;
    public static boolean fastFillPending;
    private static final String logTag = FastFillLogin.class.getSimpleName();
    private EditText masterPasswordField;
    private ImageButton unlockButton;
    private LoginManager fingerprintHelper;
    private View fingerprintHint;
    private View fingerprintPanel;
    private View fingerprintStatusView;
    private ImageView logoImage;
    private View passwordContainer;
    /**
     * Set once per applyMode; it decides whether attaching restarts fingerprint listening and
     * whether showing or hiding the keyboard also toggles the fingerprint hint.
     */
    private boolean fingerprintMode;
    /**
     * A single listener reused for the password field; startMasterPassword attaches it.
     */
    private final View.OnClickListener clickListener = new UnlockClickListener(this);

    public FastFillLogin(Context context) {
        super(context);
    }

    public FastFillLogin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FastFillLogin(FastFillInputMethodService service) {
        super(service);
    }

    @Override
    protected void onFinishInflate() {
        fastFillLocked = false;
        fastFillPending = false;
        // Setup runs only when MainService already exists or the device reports it can log in, and
        // login is not blocked.
        boolean canLaunchAdaptivePublicLogin = MainService.getInstance() != null || DeviceUtils.canLogin(getContext());

        if (canLaunchAdaptivePublicLogin && !MainService.isLoginBlocked()) {
            // The views must be looked up before applyMode, because resetViews and
            // startFingerprint dereference them without null checks.
            fingerprintHelper = LoginManager.getInstance(getContext());
            masterPasswordField = (EditText) findViewById(R.id.masterPasswordField);
            fingerprintHint = findViewById(R.id.finger_hint);
            fingerprintStatusView = findViewById(R.id.fingerprint_status);
            logoImage = (ImageView) findViewById(R.id.imgLogo);
            passwordContainer = findViewById(R.id.password_container);
            fingerprintPanel = findViewById(R.id.finger_panel);
            applyMode(fingerprintHelper.isFingerprintEnabled());
            FastFillInputMethodService.setCurrentView(this);
        } else {
            // In this branch the fields stay null and applyMode never runs; only the unlock button
            // and the password field are hidden.
            MainService.requestLogin();

            View btnUnlock = findViewById(R.id.btnUnlock);
            btnUnlock.setVisibility(View.GONE);
            findViewById(R.id.masterPasswordField).setVisibility(View.GONE);
        }
    }

    /**
     * The password field and button are always bound first. resetViews then hides the fingerprint
     * views, and startFingerprint shows them again, so fingerprint mode still keeps the password
     * container visible as a fallback.
     */
    private void applyMode(boolean usingFingerprint) {
        fingerprintMode = usingFingerprint;
        setShouldRemoveBackground(false);
        resetBackground();
        setExpanded(false);
        startMasterPassword(getContext());
        updateIconTints();
        resetViews();
        if (fingerprintMode) {
            startFingerprint();
            hideCustomKeyboard();
        } else {
            releaseFingerprint();
            showKeyboard();
        }
    }

    private void updateIconTints() {
        ImageButton unlockButton = (ImageButton) findViewById(R.id.btnUnlock);
        Drawable unlockButtonDrawable = unlockButton.getDrawable();
        if (getService().isDarkTheme()) {
            DrawableUtils.tintWithAttr(getService(), unlockButtonDrawable, DrawableUtils.getPrimaryTintAttr(getService()));
        } else {
            DrawableUtils.tintDefault(getService(), unlockButtonDrawable);
        }
        // Where the platform can't tint, the field background is tinted by hand, with the same
        // dark or light theme choice as the button.
        if (!PlatformUtils.supportsTinting()) {
            Drawable bg = masterPasswordField.getBackground();
            if (getService().isDarkTheme()) {
                DrawableUtils.tintWithAttr(getService(), bg, DrawableUtils.getPrimaryTintAttr(getService()));
            } else {
                DrawableUtils.tintDefault(getService(), bg);
            }
        }

    }

    private void startFingerprint() {
        Log.e(logTag, "Preparing for fingerprint");

        // May be null after releaseFingerprint, so a fresh instance is fetched.
        if (fingerprintHelper == null) {
            fingerprintHelper = LoginManager.getInstance(getContext());
        }

        setShouldRemoveBackground(false);
        fingerprintPanel.setVisibility(VISIBLE);
        fingerprintStatusView.setVisibility(VISIBLE);

        FingerprintCallback callback = new FingerprintCallback(this);
        fingerprintHelper.setCallback(callback);

        // Listening begins here only if already attached; otherwise onAttachedToWindow starts it.
        if (isAttached()) {
            fingerprintHelper.startListening(-1);
        }
    }

    public final void autoLogin() {
        // getAndSet(true) lets the quick login run at most once until startMasterPassword resets
        // the flag. If the flag was already true, the short-circuit skips tryQuickLogin entirely.
        if ((!SessionGuard.loginStarted.getAndSet(true)) && getService().getLoginHelper().tryQuickLogin(RestoreState.INSTANCE.getValue(), true, false)) {
            attemptLogin();
        }
    }

    private void releaseFingerprint() {
        // Nulling the field makes startFingerprint and onAttachedToWindow fetch a new helper next
        // time.
        if (fingerprintHelper != null) {
            fingerprintHelper.release();
            fingerprintHelper = null;
        }
    }

    private void startMasterPassword(Context context) {
        Log.e(logTag, "Preparing for MasterPassword");

        masterPasswordField.setOnClickListener(clickListener);
        setCurrentView(masterPasswordField);

        unlockButton = (ImageButton) findViewById(R.id.btnUnlock);
        if (getService().isDarkTheme()) {
            DrawableUtils.tintWithAttr(getService(), unlockButton.getDrawable(), DrawableUtils.getSecondaryTintAttr(getService()));
        } else {
            DrawableUtils.tintWithAttr(getService(), unlockButton.getDrawable(), 2130771975);
        }

        // Re-arms autoLogin for this newly bound form.
        SessionGuard.loginStarted.set(false);
        // The "quick_login" preference goes to bindLoginViews as the savePassword flag.
        boolean savePassword = Prefs.getBoolean("quick_login");
        MasterPasswordCallback callback = new MasterPasswordCallback(this);
        getService().getLoginHelper().bindLoginViews(context, savePassword, unlockButton, masterPasswordField, callback);
    }

    private void attemptLogin() {
        getService();
        // Marks the login in progress and disables the field and button, so a second submission
        // can't start while verification is pending. The null checks cover calls made before
        // startMasterPassword assigned them.
        FastFillInputMethodService.setLoginInProgress(true);
        if (masterPasswordField != null) {
            masterPasswordField.setEnabled(false);
        }
        if (unlockButton != null) {
            unlockButton.setEnabled(false);
        }

        // Offline, the login is treated as successful at once. Online, the result arrives through
        // LoginCallback.
        if (ConnectionState.isOffline()) {
            loginSuccess();
        } else {
            LoginVerifier verifier = new LoginVerifier(getService(), Prefs.getDefault());
            verifier.verify(false, new LoginCallback(this));
        }
    }

    private void loginSuccess() {
        SessionCleaner.clean(getService());
        ViewUtils.setPending(null);
        onLoginComplete();
    }

    private void resetViews() {
        logoImage.setImageDrawable(null);

        fingerprintPanel.setVisibility(GONE);
        fingerprintStatusView.setVisibility(GONE);
        fingerprintHint.setVisibility(GONE);
        passwordContainer.setVisibility(VISIBLE);
    }

    private void showKeyboard() {
        showCustomKeyboard(masterPasswordField);
    }

    @Override
    public void showCustomKeyboard(View v) {
        // In fingerprint mode the hint is shown only while the custom keyboard is hidden.
        if (fingerprintMode) {
            fingerprintHint.setVisibility(GONE);
        }
        super.showCustomKeyboard(v);
    }

    @Override
    public void hideCustomKeyboard() {
        if (fingerprintMode) {
            fingerprintHint.setVisibility(VISIBLE);
        }
        super.hideCustomKeyboard();
    }

    @Override
    public void onBack() {
        // Back does nothing until AppState2 reports ready.
        if (AppState2.INSTANCE.isReady()) {
            getService().showPreviousView();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        if (fingerprintMode) {
            // Recreated after a detach released it, and its callback is set again because the new
            // instance has none.
            if (fingerprintHelper == null) {
                fingerprintHelper = LoginManager.getInstance(getContext());
                fingerprintHelper.setCallback(new FingerprintCallback(this));
            }
            fingerprintHelper.startListening(-1);
        }

        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releasing here stops fingerprint listening while the view is off screen.
        releaseFingerprint();
        super.onDetachedFromWindow();
    }

    public void resetBackground() {
        super.setBackgroundVisible(false);
    }

    @Override
    public void onEnter() {
        ImageButton unlockButton = (ImageButton) findViewById(R.id.btnUnlock);
        // Enter acts as a tap on unlock, but only while the button is enabled, so it is ignored
        // during attemptLogin.
        if (unlockButton.isEnabled()) {
            unlockButton.performClick();
        }
    }
}
