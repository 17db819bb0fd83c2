/*
 * Runs an in-app browser in a WebView that opens a record's URL, rewritten to https, and fills the
 * record's login, password, custom values or payment cards into the page through the fill helper.
 * On each resume, handleIntent loads the record from the intent extras. It then either restores an
 * already loaded page or starts loading the record's URL. The WebViewClient resets per-page state
 * when a load starts, and when it finishes calls callAfterFullyLoaded, which starts field
 * detection. The fill listener's detection results choose which toolbar group is shown and may
 * trigger one delayed login fill. Changing a password generates a new one, fills it, saves the
 * record, and runs a breach scan on a background thread before the saved record replaces the
 * current one.
 */
package com.peldenia.android_apps.keeper.browser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldenia.android_apps.keeper.KeeperToolTip;
import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.common.account.personalinfo.ProfileHelper;
import com.peldenia.android_apps.keeper.common.api.API;
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchProcessor;
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchProcessorFactory;
import com.peldenia.android_apps.keeper.common.browser.WebViewSettingsKt;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.database.Settings;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.password.PasswordGenerator;
import com.peldenia.android_apps.keeper.common.payment.ProfileDataSource;
import com.peldenia.android_apps.keeper.common.payment.ProfileQueueDispatcher;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDAO;
import com.peldenia.android_apps.keeper.common.record.RecordUtil;
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeContains;
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil;
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils;
import com.peldenia.android_apps.keeper.common.util.KeyManager;
import com.peldenia.android_apps.keeper.common.util.URLHelper;
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver;
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory;
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionExceptionUtils;
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment;
import com.peldenia.android_apps.keeper.dialogs.SecureAlertDialogBuilder;
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver;
import com.peldenia.android_apps.keeper.encryption.InvalidKeyException;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FullProfile;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.PaymentCard;
import com.peldenia.android_apps.keeper.utils.CoreUtils;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils;
import com.peldenia.android_apps.keeper.settings.SettingsProvider;
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Activity that owns the WebView, the fill helper and the toolbar state. Its record fields are
 * shared by the WebView callbacks, the fill listener and the menu.
 */
public class WebActivity extends BaseFragmentActivity {

    /**
     * Intent extra keys. handleIntent reads the record uid with an empty default; the onboarding
     * flag controls the credentials tooltip and suppresses the saved toast.
     */
    public static final String RECORD_UID = "record_uid";
    public static final String ONBOARDING_FLOW = "onboarding_flow";

    private static final String TAG = WebActivity.class.getSimpleName();
    @Override
    public String tag() {
        return TAG;
    }

    /**
     * Views are bound by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.container_record_fields) LinearLayout recordFieldsButtonsContainer;
    @BindView(R.id.button_fill_username) Button usernameFillButton;
    @BindView(R.id.button_fill_password) Button passwordFillButton;
    @BindView(R.id.button_fill_change_password) Button changePasswordFillButton;
    @BindView(R.id.button_more) ImageButton buttonMore;
    @BindView(R.id.progress_bar) ProgressBar progressBar;
    @BindView(R.id.container_web_view) LinearLayout webViewContainer;
    @BindView(R.id.web_view) WebView webView;
    @BindView(R.id.text_loading) TextView loadingText;
    @BindView(R.id.image_loading) ImageView loadingImage;
    @BindView(R.id.edit_text_address_bar) EditText addressBar;
    @BindView(R.id.payment_card_button) Button paymentCardButton;

    /**
     * Created in setupWebView; every fill, field-type query and detection start or stop goes
     * through this instance.
     */
    private KeeperFill keeperFill;
    /**
     * Assigned on an io thread by retrieveProfile. It stays null while that is pending, when
     * logged out or offline, or when retrieval fails, and hasPaymentCards treats null as having no
     * cards.
     */
    private FullProfile profile;
    /**
     * The toolbar group currently shown. It starts null and is set back to null by onPause, so the
     * next showToolbarGroup call with any group is applied rather than skipped.
     */
    private ToolbarGroup toolbarGroup;
    private KeeperToolTip onboardingTooltip;
    /**
     * Set only when the user taps the tooltip, which stops refreshCredentialsTooltip from showing
     * it again during this activity.
     */
    private boolean credentialsTooltipShown;
    /**
     * Set by setError and cleared in onPageStarted. While set, onPageFinished and the 100%
     * progress branch return early, and handleIntent keeps the WebView hidden.
     */
    private boolean gotError;
    /**
     * True between callAfterFullyLoaded and the next onPageStarted; handleIntent uses it to decide
     * between restoring the page and loading a URL.
     */
    private boolean isLoaded;
    /**
     * Mirrors whether the options menu should appear; it starts true and onPrepareOptionsMenu
     * returns false while it is false.
     */
    private boolean showOptionsMenu = true;
    private boolean onboardingFlow;
    /**
     * Chooses between the typed-record field helpers and the record's own login, password and link
     * getters; it changes only in setRecord.
     */
    private boolean isTypedRecord = false;
    /**
     * Allows one HTTP auth attempt with the record's credentials per page load; onPageStarted
     * resets it.
     */
    private boolean httpAuthTried;

    private Activity mActivity;
    private Record record;
    private RecordTypeContains recordTypeContains;
    /**
     * Holds the profile retrieval subscription and is cleared in onDestroy.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final WebActivityEventAuditor eventAuditor = new WebActivityEventAuditor();
    private final RecordTypeLinkUtil recordTypeLinkUtil = RecordTypeLinkUtil.newInstance();
    private final RecordTypeFieldUtils recordTypeFieldUtils = new RecordTypeFieldUtils(recordTypeLinkUtil);

    private final WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Shows the requesting origin as the dialog message. Every path passes false for
            // retain, so the answer applies only to this request, and cancelling the dialog counts
            // as a denial.
            new AlertDialog.Builder(WebActivity.this)
                    .setMessage(origin)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> callback.invoke(origin, true, false))
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.invoke(origin, false, false))
                    .setOnCancelListener(dialog -> callback.invoke(origin, false, false))
                    .show();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            updateProgress(newProgress);
            // At full progress, a page that ended in error is left as setError left it. Otherwise
            // the page is hidden when the user is not logged in.
            if (newProgress == 100) {
                if (gotError) {
                    return;
                }
                if (!LoginStatus.INSTANCE.isLoggedIn()) {
                    view.setVisibility(View.GONE);
                }
            }
        }

    };

    private final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            // Only the negative button calls handler.proceed and continues to the page. The
            // positive button and cancelling the dialog both show the security error view instead.
            new SecureAlertDialogBuilder(mActivity)
                    .setTitle(R.string.connection_untrusted_title)
                    .setMessage(R.string.connection_untrusted_desc)
                    .setPositiveButton(R.string.connection_untrusted_outahere, (dialog, which) -> setError(getString(R.string.SecurityProblemURL)))
                    .setNegativeButton(R.string.connection_untrusted_proceed, (dialog, which) -> handler.proceed())
                    .setOnCancelListener(dialog -> setError(getString(R.string.SecurityProblemURL)))
                    .show();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Per-page state is reset on every navigation, so an error or auth attempt from the
            // previous page does not block this one, and the toolbar returns to the address bar.
            gotError = false;
            httpAuthTried = false;
            setLoaded(false);
            showToolbarGroup(ToolbarGroup.URL);
            updateProgress(0);
            dismissKeyboard();
            resetLoadingView();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The cache is cleared after every finished page, which works together with the
            // LOAD_NO_CACHE setting.
            webView.clearCache(true);
            // A failed page stops here, so the error message stays on screen and field detection
            // is not started for it.
            if (gotError) {
                return;
            }
            if (view != null) {
                callAfterFullyLoaded(view);
            }
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            // Credentials are sent once per page load, and only when the challenging host matches
            // the record's host or a subdomain of it. A second challenge on the same load, for
            // example after wrong credentials, or a challenge from any other host shows the auth
            // error instead.
            if (record != null && !httpAuthTried && isHostOfRecordUrl(host)) {
                String username = getRecordLogin();
                String password = getRecordPassword();
                handler.proceed(username, password);
                httpAuthTried = true;
            } else {
                setError(getString(R.string.http_auth_failed));
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Any error reported through this callback replaces the page with the same generic
            // message, whatever the error code.
            setError(getString(R.string.unable_to_open_url));
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load every navigation itself instead of handing the
            // URL to another app.
            return false;
        }

        // Marks the load as failed and hides the WebView behind the message; onPageStarted clears
        // the flag on the next navigation.
        private void setError(String error) {
            gotError = true;
            showLoadingView(error);
        }
    };

    private final KeeperFill.Listener keeperFillListener = new KeeperFill.Listener() {
        // Belongs to this listener instance, so the automatic login fill happens at most once per
        // activity, even across page navigations.
        private boolean filledCredentials;

        @Override
        public void onUrl(String url) {
            // The address bar is not overwritten while the user is typing in it. An equal value is
            // skipped so the cursor is not moved to the end without need.
            if (!addressBar.hasFocus() && !addressBar.getText().toString().equals(url)) {
                setAddress(url);
            }
        }

        @Override
        public void onFieldDetectionResult(FieldDetectionResult result) {
            // Automatic fill needs a detected login form and both a login and a password on the
            // record.
            if (result.isLoginForm() && hasRecordCredentials() && !filledCredentials) {
                fillCredentialsDelayed();
            }
            changeToolbarGroup(result);
        }

        // Precedence: no active input gives URL; a card form with saved cards gives PAYMENT_CARDS;
        // a change-password form with a password on a non-typed record gives CHANGE_PASSWORD; any
        // record fields give RECORD_FIELDS; otherwise URL. For example, a card form seen before
        // the profile has loaded falls through to RECORD_FIELDS if the record has a login.
        private void changeToolbarGroup(FieldDetectionResult result) {
            ToolbarGroup targetToolbarGroup = ToolbarGroup.URL;

            if (!result.isInputActive()) {
                targetToolbarGroup = ToolbarGroup.URL;
            } else if (result.isCreditCardForm() && hasPaymentCards()) {
                targetToolbarGroup = ToolbarGroup.PAYMENT_CARDS;
            } else if (result.isChangePasswordForm() && hasRecordPassword() & !isTypedRecord) {
                targetToolbarGroup = ToolbarGroup.CHANGE_PASSWORD;
            } else if (hasRecordFields()) {
                targetToolbarGroup = ToolbarGroup.RECORD_FIELDS;
            }

            showToolbarGroup(targetToolbarGroup);
        }

        /*
         * Fills the login form once, after a short delay.
         */
        private void fillCredentialsDelayed() {
            // The flag is set before posting, so detection results that arrive during the one
            // second delay do not queue a second fill.
            filledCredentials = true;

            // The login and password are read when the delayed task runs, not when it is posted.
            // The toast and the audit event happen only when the helper reports that something was
            // filled.
            new Handler().postDelayed(() -> keeperFill.executeLoginFill(getRecordLogin(), getRecordPassword(), filled -> {
                if (!filled) {
                    return;
                }
                Toast toast = DisplayUtils.makeSecureToast(WebActivity.this, getString(R.string.kg_auto_filled_credentials), Toast.LENGTH_SHORT);
                toast.show();

                auditFillRecordEvent(record);
            }), 1000);
        }
    };

    /**
     * Only FillValue events are acted on, and any other event type is ignored.
     */
    private final ViewEventObserver<InAppBrowserViewEvent> viewEventObserver = new ViewEventObserver<>(inAppBrowserViewEvent -> {
        if (inAppBrowserViewEvent instanceof InAppBrowserViewEvent.FillValue) {
            handleFillValue(((InAppBrowserViewEvent.FillValue) inAppBrowserViewEvent));
        }

        return null;
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        recordTypeContains = RecordTypeContains.newInstance();
        // The view model is activity-scoped through obtainViewModel, and its events are observed
        // for the whole activity lifecycle.
        CustomFieldsAndTotpViewModel viewModel = obtainViewModel(this);
        viewModel.viewEvents().observe(this, viewEventObserver);
        setContentView(R.layout.web_view);
        // Binding must come before setupWebView and setupAddressBar because both use the bound
        // views.
        ButterKnife.bind(this);

        setupWebView();
        setupAddressBar();
        retrieveProfile();

        paymentCardButton.setOnClickListener(v -> {
            // A dialog already shown under this tag means a repeated tap, so no second dialog is
            // stacked.
            if (getSupportFragmentManager().findFragmentByTag(PaymentCardDialog.TAG) != null) {
                return;
            }

            PaymentCardDialog paymentCardDialog = PaymentCardDialog.newInstance(profile);
            paymentCardDialog.setListener(paymentCard -> {
                // The card fill is posted 500 ms after a card is chosen, using the profile that
                // was current when the dialog was opened.
                new Handler().postDelayed(() -> {
                    keeperFill.executeCreditCardFill(paymentCard);
                }, 500);
            });
            paymentCardDialog.show(getSupportFragmentManager(), PaymentCardDialog.TAG);
        });
    }

    /**
     * ViewModelProvider keeps one instance per activity scope, so a configuration change returns
     * the same view model and its event stream.
     */
    private CustomFieldsAndTotpViewModel obtainViewModel(FragmentActivity activity) {
        CustomFieldsAndTotpViewModelFactory factory = new CustomFieldsAndTotpViewModelFactory();
        return new ViewModelProvider(activity, factory).get(CustomFieldsAndTotpViewModel.class);
    }

    private void retrieveProfile() {
        // With no session or in offline mode there is no profile to fetch, so the payment card
        // toolbar never appears.
        if (!LoginStatus.INSTANCE.isLoggedIn() || KeyManager.getInstance().isOfflineMode()) {
            return;
        }

        ProfileDataSource profileDataSource;

        try {
            profileDataSource = new ProfileDataSource(this, new API(this, API.ProgressType.NONE),
                    new SettingsProvider(this),
                    EncrypterFactory.getDefaultEncrypter(KeyManager.getInstance().getDataKey()), new ProfileQueueDispatcher());
        } catch (InvalidKeyException e) {
            // A data key that cannot build the encrypter makes the app restart instead of
            // continuing without the profile source.
            EncryptionExceptionUtils.restartApp(this);
            return;
        }

        ProfileHelper profileHelper = new ProfileHelper(profileDataSource);
        // There is no observeOn, so the profile field is written on the io thread. Errors are
        // swallowed and leave the profile null.
        compositeDisposable.add(profileHelper.retrieve()
                .subscribeOn(Schedulers.io())
                .subscribe(profile -> this.profile = profile, error -> {
                }));
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupWebView() {
        setupWebViewSettings();

        // The fill helper is built on this WebView with the listener before the clients are
        // attached and any page loads.
        keeperFill = new KeeperFill(webView, keeperFillListener);

        webView.setWebChromeClient(webChromeClient);
        webView.requestFocus(View.FOCUS_DOWN);
        webView.setWebViewClient(webViewClient);
        // Touches give the WebView focus when it lacks it, so page inputs can receive the
        // keyboard. Returning false leaves the touch for the WebView to handle as usual.
        webView.setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_UP:
                    if (!view.hasFocus()) {
                        view.requestFocus();
                    }
                    break;
            }
            return false;
        });

        // Downloads are not handled in the app; the URL is opened in an external browser through
        // URLHelper.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            URLHelper urlHelper = new URLHelper();
            urlHelper.launchBrowser(WebActivity.this, url);
        });
    }

    private void setupWebViewSettings() {
        WebSettings webSettings = webView.getSettings();
        String userAgent = WebViewSettingsKt.userAgent(this);

        // JavaScript and DOM storage are enabled, form data saving is off, caching is disabled,
        // and pinch zoom works without on-screen zoom controls.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setGeolocationEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setUserAgentString(userAgent);
        webSettings.setDomStorageEnabled(true);
    }

    private void setupAddressBar() {
        // Only the key-down of Enter loads the typed text and consumes the event; every other key
        // event passes through to the EditText.
        addressBar.setOnKeyListener((v, keyCode, event) -> {
            if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                loadURL(addressBar.getText().toString());
                return true;
            }
            return false;
        });
    }

    /**
     * Runs from setRecord each time a record is set. The click handlers capture the login and
     * password read at that moment, so they fill those values until the next setRecord.
     */
    private void setupButtons() {
        final String login = getRecordLogin();
        final String password = getRecordPassword();
        setFillButtonVisibility(usernameFillButton, login, login);
        // The password button never shows the password as its label; the password is passed only
        // to decide whether the button is visible.
        setFillButtonVisibility(passwordFillButton, "\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022", password);
        buttonMore.setVisibility(getMoreButtonVisibility());

        usernameFillButton.setOnClickListener(v -> keeperFill.executeAutoFill(login));
        // The focused field's input type is fetched from the page asynchronously, and the
        // permission check runs in its callback.
        passwordFillButton.setOnClickListener(v -> keeperFill.getFocusedFieldInputType(fillType -> {
            boolean isPasswordFieldFocused = isPasswordInputType(fillType);
            handleFillPasswordClick(isPasswordFieldFocused, password);
        }));
        changePasswordFillButton.setOnClickListener(v -> {
            // For typed records the change-password and more buttons do nothing, even when they
            // are visible.
            if (isTypedRecord) return;
            if (RecordUtil.isRecordEditable(record, WebActivity.this)) {
                dismissKeyboard();
                showConfirmChangePasswordAlert();
            }
        });
        buttonMore.setOnClickListener(v -> {
            if (isTypedRecord) return;
            showCustomFieldsDialog();
        });
    }

    /**
     * Visible only for a non-typed record that has custom fields or a TOTP; otherwise the button
     * is removed from the layout.
     */
    private int getMoreButtonVisibility() {
        return !isTypedRecord && record != null && (recordHasCustomFieldsOrTotp(record)) ? View.VISIBLE : View.GONE;
    }

    private boolean recordHasCustomFieldsOrTotp(Record record) {
        // requireNonNull throws for a null record, so callers check for null first, as
        // getMoreButtonVisibility does.
        return Objects.requireNonNull(record).hasCustomFields() || record.hasTotp() || (record.getTypedRecord() != null && record.getTypedRecord().getCustom().size() > 0);
    }

    /**
     * Filling into a focused password field is allowed without further checks. Filling into any
     * other field needs the view-password permission, because the value would be visible there.
     * For example, with the focus on a plain text field and no permission, only the restriction
     * toast appears. Each fill that is allowed is audited.
     */
    private void handleFillPasswordClick(boolean isPasswordFieldFocused, String password) {
        if (isPasswordFieldFocused) {
            keeperFill.executeAutoFill(password);
            auditFillRecordEvent(record);
        } else {
            if (isRecordPasswordViewable()) {
                keeperFill.executeAutoFill(password);
                auditFillRecordEvent(record);
            } else {
                DisplayUtils.makeSecureToast(WebActivity.this, R.string.copy_password_restriction, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private boolean isRecordPasswordViewable() {
        return record != null && record.getViewPasswordPermission().granted();
    }

    /**
     * Case-insensitive match on the input type, so "PASSWORD" counts; null means no focused
     * password field.
     */
    private boolean isPasswordInputType(String inputType) {
        return inputType != null && inputType.equalsIgnoreCase("password");
    }

    /**
     * A blank value hides the button with INVISIBLE, so it keeps its space and the other buttons
     * do not shift.
     */
    private void setFillButtonVisibility(Button fillButton, String text, String dataCheck) {
        boolean notBlank = !StringUtil.isBlank(dataCheck);
        if (notBlank) {
            fillButton.setVisibility(View.VISIBLE);
            fillButton.setText(text);
        } else {
            fillButton.setVisibility(View.INVISIBLE);
        }
    }

    private void setRecord(Record record) {
        // A null lookup result keeps the previous record and its buttons unchanged.
        if (record == null) {
            return;
        }
        this.record = record;
        isTypedRecord = record.isTyped();
        setupButtons();
    }

    /**
     * Called from every onResume, so the record is reloaded from the database each time the
     * activity returns to the foreground.
     */
    private void handleIntent() {
        Bundle extras = getIntent().getExtras();

        if (extras == null) {
            return;
        }

        // Missing extras fall back to empty strings, and setRecord ignores a null lookup result.
        String recordUid = extras.getString(RECORD_UID, "");
        String customLink = extras.getString("com.peldenia.android_apps.keeper.CUSTOM_LINK", "");
        onboardingFlow = getIntent().getExtras().getBoolean(ONBOARDING_FLOW);

        setRecord(RecordDAO.getRecordByUid(recordUid));

        // A page that is already loaded is not reloaded. The views that onPause hid are shown
        // again and field detection restarts.
        if (isLoaded()) {
            if (!gotError) {
                webView.setVisibility(View.VISIBLE);
            }
            addressBar.setVisibility(View.VISIBLE);
            keeperFill.startDetectingFields();
        } else {
            // A non-blank custom link is used for non-typed records. For typed records the
            // record's URL replaces the custom link even when one was passed. For example, a
            // non-typed record with custom link L loads L, while a typed record with URL U and
            // link L loads U.
            if (StringUtil.isBlank(customLink) && record != null && !isTypedRecord) {
                customLink = record.getLink();
            } else if (record != null && isTypedRecord) {
                customLink = recordTypeFieldUtils.getTypedRecordUrl(record.getTypedRecord());
            }

            if (!StringUtil.isBlank(customLink)) {
                loadURL(customLink);
            }
        }
    }

    private void updateProgress(int percent) {
        // runOnUiThread runs the update at once on the main thread and posts it from any other
        // thread. The bar shows only strictly between 0 and 100, so both 0 and 100 hide it.
        runOnUiThread(() -> {
            progressBar.setProgress(percent);
            progressBar.setVisibility(percent > 0 && percent < 100 ? View.VISIBLE : View.GONE);
        });
    }

    protected void showCustomFieldsDialog() {
        // Custom field and TOTP filling through the dialog is offered only for non-typed records.
        if (record == null || isTypedRecord) {
            return;
        }

        CustomFieldsAndTotpDialogFragment customFieldsAndTotpDialogFragment = CustomFieldsAndTotpDialogFragment.newInstance(record.getUid());
        customFieldsAndTotpDialogFragment.show(getSupportFragmentManager(), CustomFieldsAndTotpDialogFragment.TAG);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and leaves the activity only when there is
        // none.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }

        super.onBackPressed();
    }

    void callAfterFullyLoaded(WebView view) {
        if (view == null) {
            return;
        }

        // A null URL or a javascript: URL is not treated as a finished page load, so the loaded
        // state and the address bar stay as they were.
        if (view.getUrl() == null || view.getUrl().startsWith("javascript:")) {
            return;
        }

        setLoaded(true);
        // The address bar shows the URL the WebView actually ended on, which may differ from the
        // one requested after redirects.
        addressBar.setText(view.getUrl());
        // The options menu is rebuilt so back and forward match the new history.
        invalidateOptionsMenu();
        hideLoadingView();
        keeperFill.startDetectingFields();
    }

    /**
     * Used by setError for failures; the WebView is hidden so only the message and image show.
     */
    private void showLoadingView(String message) {
        webView.setVisibility(View.GONE);
        loadingText.setText(message);
        loadingText.setVisibility(View.VISIBLE);
        loadingImage.setVisibility(View.VISIBLE);
    }

    private void hideLoadingView() {
        loadingText.setVisibility(View.GONE);
        loadingImage.setVisibility(View.GONE);

        webView.setVisibility(View.VISIBLE);
        // The default loading text is restored so a later error or loading screen does not show a
        // stale message.
        resetLoadingView();
    }

    private void resetLoadingView() {
        loadingText.setText(getString(R.string.Loading));
    }

    /**
     * True when a typed record has login or password fields, or when the record has a login, a
     * password or custom fields, checked in that order.
     */
    private boolean hasRecordFields() {
        if (record == null) {
            return false;
        }

        if (record.getTypedRecord() != null && recordTypeContains.hasLoginOrPasswordFields(record.getTypedRecord())) {
            return true;
        }

        if (hasRecordLogin()) {
            return true;
        }

        if (hasRecordPassword()) {
            return true;
        }

        return record.hasCustomFields();
    }

    /**
     * Both values must be non-blank before the automatic login fill is attempted.
     */
    private boolean hasRecordCredentials() {
        return hasRecordLogin() && hasRecordPassword();
    }

    private boolean hasRecordPassword() {
        // The null check must come first because getRecordPassword and getRecordLogin dereference
        // record.
        return record != null && StringUtil.notBlank(getRecordPassword());
    }

    private boolean hasRecordLogin() {
        return record != null && StringUtil.notBlank(getRecordLogin());
    }

    private boolean hasPaymentCards() {
        if (profile == null) {
            return false;
        }

        // A null or empty card list counts as having no cards.
        List<PaymentCard> paymentCardsList = profile.profile().paymentCards();
        return paymentCardsList != null && !paymentCardsList.isEmpty();
    }

    @Override
    public void onPause() {
        // Hides the page and every toolbar group, stops detection and resets progress.
        // handleIntent reverses this on resume for a loaded page.
        this.webView.setVisibility(View.GONE);
        showToolbarGroup(null);
        this.keeperFill.stopDetectingFields();
        updateProgress(0);
        dismissCredentialsTooltip();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // handleIntent runs before the menu is rebuilt, so the save item sees the record it
        // loaded.
        handleIntent();
        invalidateOptionsMenu();
        refreshCredentialsTooltip();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.web_activity_menu, menu);
        return true;
    }

    /**
     * Returning false hides the whole menu while logged out or while a toolbar group other than
     * URL is shown. Back and forward follow the WebView history, and save needs a record.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        if (!LoginStatus.INSTANCE.isLoggedIn()) {
            return false;
        }

        if (!showOptionsMenu) {
            return false;
        }

        MenuItem back = menu.findItem(R.id.web_activity_back);
        MenuItem forward = menu.findItem(R.id.web_activity_forward);
        MenuItem save = menu.findItem(R.id.web_activity_save);

        back.setVisible(webView != null && webView.canGoBack());
        forward.setVisible(webView != null && webView.canGoForward());
        save.setVisible(record != null);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.web_activity_back:
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                }
                return true;
            case R.id.web_activity_forward:
                if (webView != null && webView.canGoForward()) {
                    webView.goForward();
                }
                return true;
            // Save stores the current page URL as the record's link through updateLoginUrl.
            case R.id.web_activity_save:
                updateLoginUrl();
                return true;
            case R.id.web_activity_share:
                shareUrl(webView.getUrl());
                return true;
            case android.R.id.home:
                finish();
                return true;
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the tooltip after a configuration change so it is placed against the new
        // layout.
        refreshCredentialsTooltip();
    }

    private void shareUrl(String url) {
        // A blank URL is ignored. The chooser opens only when some app can handle the send intent;
        // otherwise a toast explains that sharing is unsupported.
        if (StringUtil.isBlank(url)) {
            return;
        }
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, url);
        if (CoreUtils.canIntentBeHandled(this, sendIntent)) {
            startActivity(Intent.createChooser(sendIntent, getString(R.string.Send)));
        } else {
            DisplayUtils.makeSecureToast(this, getString(R.string.FeatureNotSupported), Toast.LENGTH_LONG).show();
        }
    }

    private void updateLoginUrl() {
        // Only an editable record is changed. The current URL replaces its link, the record is
        // saved locally, and a sync is started.
        if (record != null && RecordUtil.isRecordEditable(record, mActivity)) {
            String url = webView.getUrl();
            if (StringUtil.isBlank(url)) {
                return;
            }

            record.setLink(url);
            RecordDAO.save(record);
            startInternetSyncTask();
            DisplayUtils.makeSecureToast(mActivity, getString(R.string.RecordLoginURLUpdated), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its container before destroy, and the subscriptions are
        // cleared afterwards.
        if (webView != null) {
            webViewContainer.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }
        compositeDisposable.clear();
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setLoaded(boolean loaded) {
        isLoaded = loaded;
    }

    private void showToolbarGroup(ToolbarGroup toolbarGroup) {
        // Calls for the group already shown return at once, so a stream of detection results does
        // not keep redoing the layout.
        if (this.toolbarGroup == toolbarGroup) {
            return;
        }

        this.toolbarGroup = toolbarGroup;
        // Everything is hidden first and then at most one group is shown. Only URL restores the
        // address bar, the back arrow and the options menu; for example, a switch to RECORD_FIELDS
        // hides the address bar and the menu.
        addressBar.setVisibility(View.GONE);
        recordFieldsButtonsContainer.setVisibility(View.GONE);
        changePasswordFillButton.setVisibility(View.GONE);
        paymentCardButton.setVisibility(View.GONE);
        showBackArrow(false);
        showOptionsMenu(false);

        // A null group leaves every group hidden, which is the state onPause sets.
        if (this.toolbarGroup == null) {
            return;
        }

        switch (this.toolbarGroup) {
            case URL:
                addressBar.setVisibility(View.VISIBLE);
                showBackArrow(true);
                showOptionsMenu(true);
                break;
            case RECORD_FIELDS:
                recordFieldsButtonsContainer.setVisibility(View.VISIBLE);
                // The onboarding tooltip is attached to the record fields container, so it is
                // refreshed whenever that container appears.
                refreshCredentialsTooltip();
                break;
            case CHANGE_PASSWORD:
                changePasswordFillButton.setVisibility(View.VISIBLE);
                break;
            case PAYMENT_CARDS:
                paymentCardButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void showBackArrow(boolean show) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(show);
        }
    }

    private void showOptionsMenu(boolean show) {
        // The menu is rebuilt only when the flag actually changes.
        if (show == showOptionsMenu) {
            return;
        }
        showOptionsMenu = show;

        invalidateOptionsMenu();
    }

    public void loadURL(final String url) {
        if (StringUtil.isBlank(url)) {
            return;
        }
        // Every load goes through the https conversion, including text typed in the address bar,
        // and the address bar shows the converted URL.
        String httpsUrl = StringUtil.convertToHttps(url);
        setAddress(httpsUrl);
        if (this.webView != null) {
            this.webView.loadUrl(httpsUrl);
        }
    }

    private void setAddress(String url) {
        addressBar.setText(url);
        int length = addressBar.getText().toString().length();
        // Puts the cursor after the last character of the new address.
        addressBar.setSelection(length, length);
    }

    public void showFillErrorToast() {
        Toast toast = DisplayUtils.makeSecureToast(WebActivity.this, getString(R.string.sorry_autofill), Toast.LENGTH_SHORT);
        toast.show();
    }

    private void showConfirmChangePasswordAlert() {
        // Asks before changing the password; only the positive button starts changePassword.
        new KeeperDialogFragment.Builder()
            .title(getString(R.string.Save_question))
            .message(getString(R.string.change_password_warning))
            .positiveButtonText(getString(R.string.Save))
            .negativeButtonText(getString(R.string.Cancel))
            .setEventReceiver(new SimpleDialogEventReceiver() {
                @Override
                public void onPositiveButtonClick() {
                    changePassword();
                }
            }).show(getSupportFragmentManager(), "confirm_change_password_fill");
    }

    private void changePassword() {
        // A new strong random password is generated, and the helper fills the page's
        // change-password form with the current and new values.
        final String newPassword = new PasswordGenerator().getStrongRandomPassword();
        keeperFill.executePasswordChangeFill(getRecordPassword(), newPassword, success -> {
            if (StringUtil.isBlank(newPassword)) {
                return;
            }
            if (!success) {
                showFillErrorToast();
                return;
            }

            // The record is fetched again by uid and the new password is set on that copy. A
            // missing record or a failed save shows the error toast.
            Record fetchedRecord = RecordDAO.getRecordByUid(record.getUid());
            if (fetchedRecord == null) {
                showFillErrorToast();
                keeperFill.executePasswordChangeFill("", "", null);
                return;
            }

            fetchedRecord.setPassword(newPassword);

            if (!RecordDAO.save(fetchedRecord)) {
                showFillErrorToast();
                keeperFill.executePasswordChangeFill("", "", null);
                return;
            }

            // Audited while this.record still holds the old password, before setRecord replaces
            // it.
            auditPasswordChanged(record, fetchedRecord);

            // The breach check runs on an io thread, and any error maps to false. Once it ends,
            // the main thread installs the saved record, rebuilds the buttons through setRecord
            // and runs onSaved.
            resumePauseSubscriptions.add(Observable.fromCallable(() -> {
                        boolean isBreached = false;
                        if (shouldRunBreachWatchScan(fetchedRecord)) {
                            BreachWatchProcessor processor = BreachWatchProcessorFactory.INSTANCE.createBreachWatchProcessor(this);
                            // blockingSingle holds the io thread until the scan returns its single
                            // response.
                            BreachWatchProcessor.ScanResponse response = processor.startScan(false, false, null, fetchedRecord).blockingSingle();
                            isBreached = response instanceof BreachWatchProcessor.ScanResponse.Success;
                        }
                        return isBreached;
                    })
                    .onErrorReturn((e) -> false)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(isBreached -> {
                        setRecord(fetchedRecord);
                        onSaved();
                    }));
        });
    }

    private void onSaved() {
        // The saved toast is skipped during onboarding. Restrictions are then reloaded and a sync
        // is started.
        if (!onboardingFlow) {
            DisplayUtils.makeSecureToast(this, getString(R.string.RecordSaved), Toast.LENGTH_SHORT).show();
        }
        loadAppRestrictionsAndEnforcements();
        startInternetSyncTask();
    }

    /**
     * Runs before setRecord, so record is still the old version. A scan is needed when there is no
     * old record and the new password is non-blank, or when the non-blank new password differs
     * from the old one. For example, an old password P and a new password Q give true.
     */
    private boolean shouldRunBreachWatchScan(Record fetchedRecord) {
        boolean fetchedPasswordIsNotEmpty = StringUtil.notBlank(fetchedRecord.getPassword());
        boolean isNewPasswordAdded = record == null && fetchedPasswordIsNotEmpty;
        boolean isPasswordChanged = record != null && fetchedPasswordIsNotEmpty && !record.getPassword().equals(fetchedRecord.getPassword());
        return isNewPasswordAdded || isPasswordChanged;
    }

    private void refreshCredentialsTooltip() {
        // The 500 ms delay lets visibility changes settle before the container is checked. The
        // tooltip appears only in the onboarding flow, before the user has tapped it, and while
        // the record field buttons are visible. Any earlier tooltip is dismissed first so two are
        // never open together.
        new Handler().postDelayed(() -> {
            if (!credentialsTooltipShown
                    && onboardingFlow
                    && recordFieldsButtonsContainer.getVisibility() == View.VISIBLE) {

                dismissCredentialsTooltip();

                KeeperToolTip.Builder builder = new KeeperToolTip.Builder(WebActivity.this)
                        .upArrow()
                        .arrowGravity(Gravity.CENTER_HORIZONTAL)
                        .color(ContextCompat.getColor(WebActivity.this, ThemeUtil.getThemeAttribute(WebActivity.this, R.attr.colorAccent)))
                        .onClickListener(view -> {
                            dismissCredentialsTooltip();
                            credentialsTooltipShown = true;
                        })
                        .message(getString(R.string.tooltip_credentials_fill));

                onboardingTooltip = builder.build();
                onboardingTooltip.getTooltipWindow().showCenterBottom(recordFieldsButtonsContainer, 0, 0);
            }
        }, 500);
    }

    private void dismissCredentialsTooltip() {
        // The tooltip may never have been built, so both it and its window are checked for null.
        if (onboardingTooltip != null && onboardingTooltip.getTooltipWindow() != null) {
            onboardingTooltip.getTooltipWindow().dismiss();
        }
    }

    private void auditFillRecordEvent(final Record record) {
        // Records without a uid are not audited.
        if (record == null || StringUtil.isBlank(record.getUid())) {
            return;
        }
        eventAuditor.auditFillRecordEvent(record.getUid());
    }

    private void auditPasswordChanged(Record oldRecord, Record newRecord) {
        // The audit needs both versions and the old record's uid.
        if (oldRecord == null || newRecord == null || oldRecord.getUid() == null) {
            return;
        }
        eventAuditor.auditPasswordChanged(oldRecord, newRecord, oldRecord.getUid());
    }

    private void handleFillValue(InAppBrowserViewEvent.FillValue fillValue) {
        // Fills the value chosen in the custom field and TOTP dialog, then closes that dialog.
        keeperFill.executeAutoFill(fillValue.getValue());
        dismissCustomFieldAndTotpDialog();
    }

    private void dismissCustomFieldAndTotpDialog() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(CustomFieldsAndTotpDialogFragment.TAG);

        // The instanceof check also covers the case where no fragment is found under the tag.
        if (fragment instanceof CustomFieldsAndTotpDialogFragment) {
            ((CustomFieldsAndTotpDialogFragment) fragment).dismiss();
        }
    }

    /**
     * record is dereferenced without a check, so callers check it for null first, as
     * hasRecordLogin and the HTTP auth handler do.
     */
    private String getRecordLogin() {
        String login;

        if (isTypedRecord) {
            login = recordTypeFieldUtils.getTypedRecordLogin(record.getTypedRecord());
        } else {
            login = record.getLogin();
        }

        return login;
    }

    /**
     * The record URL goes through the same https conversion as loadURL before its host is parsed,
     * and both hosts are lowercased with the root locale. With a record host of a.b, the hosts
     * a.b, A.B and x.a.b match, but xa.b does not, because the suffix check needs a leading dot.
     */
    private boolean isHostOfRecordUrl(String host) {
        if (record == null || StringUtil.isBlank(host)) {
            return false;
        }
        String recordUrl = isTypedRecord
                ? recordTypeFieldUtils.getTypedRecordUrl(record.getTypedRecord())
                : record.getLink();
        if (StringUtil.isBlank(recordUrl)) {
            return false;
        }
        String recordHost = Uri.parse(StringUtil.convertToHttps(recordUrl)).getHost();
        if (StringUtil.isBlank(recordHost)) {
            return false;
        }
        String requestHost = host.toLowerCase(Locale.ROOT);
        recordHost = recordHost.toLowerCase(Locale.ROOT);
        return requestHost.equals(recordHost) || requestHost.endsWith("." + recordHost);
    }

    /**
     * Same rule as getRecordLogin: typed records read the password from their fields, other
     * records use getPassword, and record must not be null.
     */
    private String getRecordPassword() {
        String password;

        if (isTypedRecord) {
            password = recordTypeFieldUtils.getTypedRecordPassword(record.getTypedRecord());
        } else {
            password = record.getPassword();
        }

        return password;
    }

    /**
     * The mutually exclusive toolbar layouts that showToolbarGroup switches between.
     */
    private enum ToolbarGroup {URL, RECORD_FIELDS, CHANGE_PASSWORD, PAYMENT_CARDS}
}
