/*
 * Runs the fill panel as an Android input method that shows one of several FastFillBaseView
 * screens in place of a keyboard: login, record fill, record edit, manual search, new site,
 * payment card and payment edit. Each screen change goes through switchToView, which builds the
 * screen class by reflection, saves it in the static weak inputView and installs it with
 * setInputView. Window and lifecycle callbacks choose the screen through loadView, using record
 * counts, payment fields found by the last node scan, login state and static flags. Other classes
 * reach the running service and its current screen through static getters, which depend on the
 * weak references that onCreate sets.
 */
package com.peldenia.android_apps.keeper.keeperfill;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.inputmethodservice.InputMethodService;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import com.peldenia.android_apps.keeper.autofill_api.util.AutofillUtils;
import com.peldenia.android_apps.keeper.common.autofill.KeeperAutofillUtils;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.keeperfill.InstallationHelper;
import com.peldenia.android_apps.keeper.common.keeperfill.KeeperFillUtil;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.record.RecordDAO;
import com.peldenia.android_apps.keeper.common.reference.activity.TourActivityReference;
import com.peldenia.android_apps.keeper.common.reference.keeperfill.FastFillInputMethodServiceInterface;
import com.peldenia.android_apps.keeper.common.restrictions.EnforcementDialogUtil;
import com.peldenia.android_apps.keeper.common.util.KeyManager;
import com.peldenia.android_apps.keeper.dialogs.SecureAlertDialogBuilder;
import com.peldenia.android_apps.keeper.enforcement.Enforcement;
import com.peldenia.android_apps.keeper.common.restrictions.EnforcementUtil;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FastFillPaymentCardManager;
import com.peldenia.android_apps.keeper.keeperfill.dialogs.FastFillPaymentNewDialog;
import com.peldenia.android_apps.keeper.keeperfill.layouts.FastFillBaseView;
import com.peldenia.android_apps.keeper.keeperfill.layouts.FastFillEdit;
import com.peldenia.android_apps.keeper.keeperfill.layouts.FastFillFill;
import com.peldenia.android_apps.keeper.keeperfill.layouts.FastFillManualSearch;
import com.peldenia.android_apps.keeper.keeperfill.layouts.FastFillNewSite;
import com.peldenia.android_apps.keeper.keeperfill.layouts.FastFillPayment;
import com.peldenia.android_apps.keeper.keeperfill.layouts.FastFillPaymentEdit;
import com.peldenia.android_apps.keeper.keeperfill.layouts.KeeperFillLogin;
import com.peldenia.android_apps.keeper.keeperfill.login.KeeperFillAfterLoginIntentParams;
import com.peldenia.android_apps.keeper.keeperfill.util.InputMethodServiceUtil;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils;
import com.peldenia.android_apps.keeper.utilsui.theme.Theme;
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;

public class FastFillInputMethodService extends InputMethodService implements FastFillInputMethodServiceInterface {
    /**
     * Set true in onWindowShown and false in onWindowHidden and onDestroy; read by other classes
     * through isImeShown.
     */
    private static boolean imeShown;
    private static final String TAG = "FastFillInputMethodService";
    /**
     * Set after onWindowHidden shows the window again, so that the next back key hides the panel
     * in onKeyDown instead of being passed to the framework.
     */
    private boolean mNeedsBackPressedHelp = false;
    /**
     * Guards against stacking payment dialogs; showPaymentDialog sets it from the dialog's showing
     * state, and the callback passed to showDialog clears it.
     */
    private static boolean isDialogShown;
    /**
     * The screen now on display, held weakly and shared by every static helper; each reader checks
     * get() for null before use.
     */
    private static WeakReference<FastFillBaseView> inputView;
    /**
     * Weak handle to the running service, set in onCreate and cleared by clearInputView;
     * getContext returns null once it is cleared.
     */
    private static WeakReference<FastFillInputMethodService> context;
    /**
     * When set, onWindowShown clears it, goes straight to the fill screen and skips the reload and
     * loadView steps; onWindowHidden also reads it and shows the window again.
     */
    public static boolean listenForShowWindowMiscall;
    public static boolean listenForHideWindowMiscall;
    /**
     * Set outside this code; on a hide or back key it makes the service show the window again, or
     * hide it once, and then resets it to false.
     */
    public static boolean isRefocusNeeded;

    /**
     * When true, onCreateInputView hides the progress overlay at once; stopProgress sets it true.
     */
    private static boolean loadedRecord = true;
    private static final int STOP_PROGRESS_TIMEOUT = 1500;
    private int lastDisplayWidth;
    /**
     * Captured once in onCreate from AutofillUtils, so a change to the system autofill setting is
     * only seen after the service is created again.
     */
    private static boolean autofillEnabled;
    private static boolean autoPopulatePassword;
    /**
     * Set true by setAutoPopulatePassword; it is consumed by the next password field start in
     * onStartInput and reset to false.
     */
    private boolean hidingKeeperFillForLogin;
    /**
     * Node that held focus when login was launched; reopenKeeperFillAfterLogin takes it and sets
     * the field back to null, so it is used once.
     */
    private static AccessibilityNodeInfo focusedNodeBeforeLogin;
    private OpenKeeperFillHelper openKeeperFillHelper;

    @Override
    public void onCreate() {
        // The static reference must be set before the checks below, because showInvalidDeviceAlert
        // builds its dialog from getContext().
        context = new WeakReference<>(this);
        inputView = new WeakReference<>(null);
        FastFillRecordManagement.setContext(context.get());
        autofillEnabled = AutofillUtils.hasEnabledAutofillServices(context.get());

        // The service stops itself when the device is neither locked securely nor able to use
        // autofill, or when this keyboard is unsupported.
        if (!(inLockscreen()|| KeeperAutofillUtils.isAutofillSupported(this))
                || InstallationHelper.isKeyboardUnsupported(this)) {

            showInvalidDeviceAlert();

            // super.onCreate still runs before stopSelf, so the service finishes creation in the
            // normal way even when it is about to stop.
            super.onCreate();
            stopSelf();
        } else {
            // The theme has to be set before super.onCreate so that the views the service creates
            // use the fill panel style.
            setTheme(KeeperFillTheme.getStyleId());
            super.onCreate();
            // The user status request needs MainService to be running, so it is skipped when
            // MainService has no context yet.
            if (MainService.getContext() != null) {
                FastFillDataManagement.requestUserStatus();
            }
        }
    }

    /**
     * Shows a warning that the feature is unsupported, in a window type taken from KeeperFillUtil,
     * because a service has no activity window to attach a normal dialog to.
     */
    private void showInvalidDeviceAlert() {
        SecureAlertDialogBuilder alertBuilder = new SecureAlertDialogBuilder(getContext());
        alertBuilder.setTitle(R.string.titleWarning);
        alertBuilder.setMessage(R.string.FeatureNotSupported);
        alertBuilder.setPositiveButton(R.string.OK, (dialog, which) -> dialog.dismiss());
        AlertDialog dialog = alertBuilder.create();
        // When the dialog has no window its type cannot be set, and in that case the dialog is not
        // shown.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setType(KeeperFillUtil.getWindowTypeForKeeperFill());
            dialog.show();
        }
    }

    /**
     * Called by the framework when your view for creating input needs to be re-created
     */
    @Override
    public void onInitializeInterface() {
        // Only records the new maximum width when a screen exists and the width has changed; the
        // early return skips the assignment when the width is the same.
        if (inputView.get() != null) {
            int displayWidth = getMaxWidth();
            if (displayWidth == lastDisplayWidth) return;
            lastDisplayWidth = displayWidth;
        }
    }

    /**
     * Sets a gradient from the user's current theme as the background of the input method window;
     * nothing happens when that window or the service reference is missing.
     */
    public void adjustFastFillBackground() {
        if (getWindow().getWindow() != null && context.get() != null) {
            final Theme theme = ThemeUtil.getCurrentUserTheme(context.get());
            GradientDrawable gradient = theme.getGradientBackgroundForWindow(new ContextThemeWrapper(context.get(), theme.getM2StyleId()));
            getWindow().getWindow().setBackgroundDrawable(gradient);
        }
    }

    @Override
    public View onCreateInputView() {
        // Returns null once clearInputView has dropped the service reference; switchToView treats
        // null as a signal to give up the switch.
        if (context.get() == null) {
            return null;
        }

        // Passes in the screen instance that switchToView just created, or the last one kept, and
        // stores whatever view the inflate call returns, so inputView always points at the view
        // handed to the framework.
        inputView = new WeakReference<FastFillBaseView>(FastFillBaseView.inflate(inputView.get(), context.get(), autofillEnabled, MainService.isBrowser()));
        // Clears the flag that onCreateInputMethodInterface set, which marks that the input method
        // has finished building its view.
        MainService.setCreatingInputMethod(false);
        if (loadedRecord) {
            stopProgress(0);
        }

        return inputView.get();
    }

    /**
     * Subtracts the current screen's height from the screen length on the side chosen by
     * orientation; for example, a portrait size of 1080 by 2340 with an 800 pixel panel gives
     * 1540, and with no view the full length is returned.
     */
    public int getDisplayHeightMinusFastFillBackground() {
        int backgroundHeight = (inputView != null && inputView.get() != null) ? inputView.get().getHeight() : 0;
        int orientation = getResources().getConfiguration().orientation;
        int screenHeight = orientation == Configuration.ORIENTATION_LANDSCAPE ? DisplayUtils.getDisplaySize(this).x : DisplayUtils.getDisplaySize(this).y;
        return screenHeight - backgroundHeight;
    }

    public final void showLoginView() {
        switchToView(KeeperFillLogin.class);
    }

    public final void showNoRecordsView() {
        showNoRecordsView(false);
    }

    /**
     * Chooses a screen for a page with no matching record: manual search when autofill is on and
     * the app is not a browser, the new site screen otherwise, or a blank record in the edit
     * screen when the vault is empty; forceSwitch skips the payment check and the empty vault
     * case.
     */
    public final void showNoRecordsView(boolean forceSwitch) {
        /* There are payment records in this case */
        if (!checkIfShouldCreateOrSwitchToPaymentCard(false) && !forceSwitch) {
            return;
        }

        // Both branches pass forceSwitch as true, so the chosen screen is rebuilt even when it is
        // already on display.
        if (RecordDAO.countNumRecords() > 0 || forceSwitch) {
            if (autofillEnabled && !MainService.isBrowser()) {
                switchToView(FastFillManualSearch.class, true);
            } else {
                switchToView(FastFillNewSite.class, true);
            }
        } else {
            FastFillRecordManagement.addNewRecord();
            showFastFillEdit();
        }
    }

    public final void showManualSearch() {
        switchToView(FastFillManualSearch.class);
    }

    /**
     * Returns false when the last scan found payment fields; in that case it shows the payment
     * screen if cards exist, or, when showCreateDialog is true, offers to create one. Callers go
     * on to the login screens only when it returns true.
     */
    private boolean checkIfShouldCreateOrSwitchToPaymentCard(boolean showCreateDialog) {
        /* If there are payment records in this case */
        boolean shouldCreatePaymentCard = shouldSwitchToFastFillPayment();
        if (shouldCreatePaymentCard) {
            if (FastFillPaymentCardManager.INSTANCE.hasPaymentCards()) {
                showFastFillPayment();
            } else if (showCreateDialog) {
                showCreateCardOrProfileDialog();
            }
        }

        return !shouldCreatePaymentCard;
    }

    private static void showPaymentDialog() {
        if (isDialogShown) {
            return;
        }

        // FastFillPaymentNewDialog may return null, and in that case isDialogShown stays false, so
        // a later call can try again.
        AlertDialog paymentDialog = new FastFillPaymentNewDialog(getContext(), getCurrentView())
                .showDialog(dialogInterface -> isDialogShown = false);

        isDialogShown = paymentDialog != null && paymentDialog.isShowing();
    }

    /**
     * Does nothing while the payment edit screen is open; otherwise it schedules the dialog 250 ms
     * later on a Handler bound to the calling thread's looper.
     */
    public static void showCreateCardOrProfileDialog() {
        if (getCurrentView() instanceof FastFillPaymentEdit) {
            return;
        }

        new Handler().postDelayed(FastFillInputMethodService::showPaymentDialog, 250);
    }

    public final void showFastFillFill() {
        // Switches after a 200 ms delay on the calling thread's Handler; forceSwitch is false, so
        // the payment check in the other overload still applies.
        new Handler().postDelayed(() -> showFastFillFill(false), 200);
    }

    public final void showFastFillFill(boolean forceSwitch) {
        /* If there are payment records in this case */
        if (!checkIfShouldCreateOrSwitchToPaymentCard(true) && !forceSwitch) {
            return;
        }

        // An empty vault gets a new unsaved record in the edit screen in place of a fill list with
        // nothing to pick.
        if (RecordDAO.countNumRecords() > 0) {
            switchToView(FastFillFill.class);
        } else {
            FastFillRecordManagement.addNewRecord();
            showFastFillEdit();
        }
    }

    /**
     * Opens the edit screen when FastFillDataManagement says the current record can be edited;
     * otherwise it falls back to the delayed fill screen, and it returns which of the two was
     * chosen.
     */
    public final boolean requestEditMode() {
        boolean isEditable = FastFillDataManagement.isCurrentRecordEditable(this);
        if (isEditable) {
            showFastFillEdit();
        } else {
            showFastFillFill();
        }
        return isEditable;
    }

    private void showFastFillEdit() {
        switchToView(FastFillEdit.class);
    }

    private void showFastFillPayment() {
        switchToView(FastFillPayment.class);
    }

    public boolean showFastfillPaymentEdit() {
        // The restriction blocks the edit screen only when the current card is not valid, so a
        // valid card can still be opened when creation is restricted; a return of false means the
        // screen did not change.
        boolean shouldRestrict = EnforcementUtil.getBoolean(Enforcement.restrictCreateIdentityPaymentRecords);
        if (shouldRestrict && !FastFillPaymentCardManager.INSTANCE.isCurrentCardValid()) {
            EnforcementDialogUtil.showKeeperFillFeatureRestrictedDialog(getThemedContext());
            return false;
        }

        switchToView(FastFillPaymentEdit.class);
        return true;
    }

    /**
     * Flips between fill and edit; leaving edit drops any unsaved record and then shows the fill
     * list, or the no records screen if nothing is left. Any other screen is left as it is.
     */
    public final void toggleViewMode() {
        if (inputView.get() instanceof FastFillFill) {
            requestEditMode();
        } else if (inputView.get() instanceof FastFillEdit) {
            FastFillRecordManagement.removeUnsavedRecord();

            if (FastFillRecordManagement.hasRecords()) {
                showFastFillFill();
            } else {
                showNoRecordsView();
            }
        }

    }

    /**
     * Moves between the payment screens, or from the fill and new site screens into payments; when
     * leaving payment edit with no cards left it returns to the fill screen.
     */
    public final void togglePaymentViewMode() {
        if (inputView.get() instanceof FastFillPayment) {
            showFastfillPaymentEdit();
        } else if (inputView.get() instanceof FastFillPaymentEdit) {
            if (FastFillPaymentCardManager.INSTANCE.hasPaymentCards()) {
                showFastFillPayment();
            } else {
                showFastFillFill();
            }
        } else if (inputView.get() instanceof FastFillFill) {
            showFastFillPaymentOrDialog();
        } else if (inputView.get() instanceof FastFillNewSite) {
            showFastFillPaymentOrDialog();
        }
    }

    private void showFastFillPaymentOrDialog() {
        if (FastFillPaymentCardManager.INSTANCE.hasPaymentCards()) {
            showFastFillPayment();
        } else {
            showCreateCardOrProfileDialog();
        }
    }

    @SuppressWarnings("unchecked")
    public final void switchToView(Class<?> view) {
        switchToView(view, false);
    }

    @SuppressWarnings("unchecked")
    private void switchToView(Class<?> view, boolean forceSwitch) {
        // Rebuilding is skipped when the same screen class is already on display, unless
        // forceSwitch is true.
        if (isSameClass(view, forceSwitch)) {
            return;
        }

        try {
            // Every screen class needs a public or accessible constructor that takes a single
            // Context, and the service is passed as that Context.
            Class[] argsClass = new Class[]{Context.class};

            // Setup onCreateInputView()
            inputView.clear();
            inputView = new WeakReference<>((FastFillBaseView) view.getDeclaredConstructor(argsClass).newInstance(this));
            // The local variable hides the field; onCreateInputView inflates the new instance and
            // may return null if the service reference is gone.
            View inputView = onCreateInputView();

            if (inputView == null) {
                return;
            }

            // Set the input view
            setInputView(inputView);
            // Schedules the progress overlay on the new screen to fade out once the timeout has
            // passed.
            stopProgressTimeout();
        } catch (InstantiationException | IllegalAccessException |
                NoSuchMethodException | InvocationTargetException e) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FastFillBaseView view = getCurrentView();

        // The back key first goes to the current screen, and when the screen handles it the event
        // is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && view != null && view.onBackPressed()) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK &&
                (mNeedsBackPressedHelp || isRefocusNeeded)) {
            mNeedsBackPressedHelp = false;
            isRefocusNeeded = false;
            hideWindow();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Compares the classes by name, so an instance of a subclass does not count as the same
     * screen.
     */
    private boolean isSameClass(Class<?> view, boolean forceSwitch) {
        return inputView.get() != null && !forceSwitch &&
                inputView.get().getClass().getName().contentEquals(view.getName());
    }

    @Override
    public void onWindowHidden() {
        super.onWindowHidden();
        imeShown = false;

        if (mNeedsBackPressedHelp) {
            mNeedsBackPressedHelp = false;
        }

        // A hide that the refocus or miscall flag asks to undo shows the window again at once, and
        // then the next back key is armed to hide it.
        if (isRefocusNeeded || listenForHideWindowMiscall) {
            showWindow(true);
            isRefocusNeeded = false;
            mNeedsBackPressedHelp = true;
        } else {
            // The login state is checked on every ordinary hide; afterwards the previous keyboard
            // is restored unless the hide came from launchLogin.
            FastFillDataManagement.validateLoginStatus();
            if (hidingKeeperFillForLogin) {
                hidingKeeperFillForLogin = false;
            } else {
                MainService.changeToPreviousInputMethod();
            }
        }
    }

    private Context getThemedContext() {
        return FastFillUtil.getThemedContext(this);
    }

    public static FastFillInputMethodService getContext() {
        return (context != null) ? context.get() : null;
    }

    public static FastFillBaseView getCurrentView() {
        return (inputView != null) ? inputView.get() : null;
    }

    public static void setCurrentView(FastFillBaseView view) {
        inputView = new WeakReference<>(view);
    }

    /**
     * Clears both shared weak references, so getContext and getCurrentView return null until
     * onCreate and switchToView set them again.
     */
    void clearInputView() {
        inputView.clear();
        context.clear();
    }

    @Override
    public void onWindowShown() {
        // The lock and overlay from MainService are closed before any screen is chosen.
        MainService.hideLock();
        MainService.dismissOverlay();
        imeShown = true;
        if (listenForHideWindowMiscall) {
            listenForHideWindowMiscall = false;
            showFastFillFill();
            super.onWindowShown();
            return;
        }

        /*
         * If the IME was shown but there is already a view loaded we can't assume that the AccessibilityService events are going to update the appropriate fields for us.
         * So we have to reload the records and fetch the record information that would normally have already loaded if viewing the soft keyboard on an EditText.
         */

        if (inputView.get() != null) {
            // The existing screen is laid out again before its data is reloaded.
            inputView.get().requestLayout();
        }

        reloadOnWindowShown();

        loadView();

        super.onWindowShown();
    }

    /**
     * Loads the record fill view or record creation view for the user
     */
    void loadView() {
        // The checks run in order and the first match wins: manual search, then payment when keys
        // are loaded, then the empty vault case, then the fill screen, then the new site screen;
        // when none match the current screen stays.
        if (shouldSwitchToManualSearch()) {
            showManualSearch();
        } else if (shouldSwitchToFastFillPayment() && KeyManager.getInstance().haveKeys()) {
            if (FastFillPaymentCardManager.INSTANCE.hasPaymentCards()) {
                showFastFillPayment();
            } else {
                showCreateCardOrProfileDialog();
            }
        } else if (RecordDAO.countNumRecords() == 0) {
            showNoRecordsView();
        } else if (shouldSwitchToFastFillFill()) {
            showFastFillFill();
        } else if (shouldSwitchToNewSiteView()) {
            showNoRecordsView();
        }
    }

    public void onLoginComplete() {
        loadView();
    }

    /**
     * Determines if we should switch to {@code FastFillManualSearch} based on the current view
     * and if the {@code AppName} is contained in the current Autofill Compatibility Names
     * @return {@code true} if autofill is enabled and the app is a compat mode app, or, outside a browser and without a searched record,
     * there is no current view or it is a {@code FastFillFill} or {@code KeeperFillLogin}
     */
    static boolean shouldSwitchToManualSearch() {
        // A compatibility mode app always gets manual search. Inside a browser it never does.
        // Otherwise it gets manual search when there is no screen yet, or when the fill or login
        // screen is showing without a searched record.
        if (autofillEnabled) {
            String name = MainService.getProcessedAppName();
            if (StringUtil.notBlank(name) && AutofillUtils.isCompatModeApp(name)) {
                return true;
            } else if (MainService.isBrowser()) {
                return false;
            } else if (inputView.get() == null) {
                return true;
            } else if (KeeperFillSearchedRecord.INSTANCE.getSearchedRecord() != null) {
                return false;
            } else if (inputView.get() instanceof FastFillFill) {
                return true;
            } else if (inputView.get() instanceof KeeperFillLogin) {
                return true;
            }
        }
        return false;
    }

    public static boolean shouldSwitchToFastFillPayment() {
        NodeScannerImpl lastNodeScanner = MainService.getLastNodeScanner();
        // Payment means the node detector from the last scan found at least one payment field; a
        // missing scanner or a null list counts as no payment.
        return lastNodeScanner != null &&
                lastNodeScanner.getNodeDetector().getPaymentInfoNodes() != null &&
                lastNodeScanner.getNodeDetector().getPaymentInfoNodes().size() > 0;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only an intent that carries the after login parameters starts the reopen sequence; all
        // other starts are handed straight to the superclass.
        KeeperFillAfterLoginIntentParams params = KeeperFillAfterLoginIntentParams.fromIntent(intent);
        if (params != null) {
            processAfterLogin();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * @return {@code true} if the current view should be switched to {@code FastFillFill}
     */
    private boolean shouldSwitchToFastFillFill() {
        FastFillBaseView currentView = inputView.get();
        // Fill is chosen when the edit screen's domain has changed, when the login screen is up
        // with an active session and loaded keys, or when a searched record is present.
        return (isFastFillEditInstance(currentView) && currentView.isDomainChanged()) ||
                (isKeeperFillLoginInstance(currentView) && !isLogoutTimerExpired() && userHasKeys()) ||
                KeeperFillSearchedRecord.INSTANCE.getSearchedRecord() != null;
    }

    private boolean isFastFillEditInstance(FastFillBaseView currentView) {
        return currentView instanceof FastFillEdit;
    }

    private boolean isKeeperFillLoginInstance(FastFillBaseView currentView) {
        return currentView instanceof KeeperFillLogin;
    }

    private boolean isLogoutTimerExpired() {
        // A missing service reference counts as expired, so the login screen is not swapped for
        // the fill screen.
        return context.get() == null || LoginStatus.INSTANCE.hasLogoutTimerExpired(context.get());
    }

    private boolean userHasKeys() {
        return KeyManager.getInstance().haveKeys();
    }

    /**
     * @return {@code true} if the current view is {@code FastFillNewSite} and the user has keys
     */
    public boolean shouldSwitchToNewSiteView() {
        return inputView.get() instanceof FastFillNewSite && KeyManager.getInstance().haveKeys();
    }

    /**
     * @return {@code true} if the user's preferences, app state and device configuration are valid for KeeperFill to be shown
     */
    public boolean shouldShowFastFill() {
        // No saved email means no account on this device, so control returns to the previous
        // keyboard and a new user alert is shown.
        if (TextUtils.isEmpty(Database.getStringSetting("email_address"))) {
            MainService.changeToPreviousInputMethod();
            MainService.showNewUserAlert(getThemedContext());
            return false;
        } else if (!InstallationHelper.isLegacyKeeperFillReady(this)) {
            MainService.changeToPreviousInputMethod();

            Intent intent = new Intent(getApplicationContext(), TourActivityReference.ACTIVITY_CLASS);
            // The flag is needed because the tour activity is started from a service rather than
            // from an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

            return false;

        } else if (MainService.inForeground()) {
            MainService.changeToPreviousInputMethod();
            return false;
        } else {

            if (!InstallationHelper.isKeeperFillEnabled()) {
                InstallationHelper.setKeeperFillEnabled(this, true);
            }

            Configuration config = getResources().getConfiguration();
            // Returns true when either the keyboard type or the hardware keyboard hidden state is
            // defined, and false only when both are undefined.
            return config.keyboard != Configuration.KEYBOARD_UNDEFINED
                    || config.hardKeyboardHidden != Configuration.HARDKEYBOARDHIDDEN_UNDEFINED;
        }
    }

    private boolean inLockscreen() {
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        // True only when the keyguard is both locked and secured, for example by a PIN; a swipe
        // lock does not count.
        return (keyguardManager.isKeyguardLocked() && keyguardManager.isKeyguardSecure());
    }

    /**
     * Refreshes the current screen in the background: manual search only gets a new site label,
     * and a new unsaved record in edit is left alone so the text typed into it is kept.
     */
    public static void reloadCurrentView() {
        if (shouldUpdateSiteLabel()) {
            inputView.get().updateSiteLabel();
        }

        if(!shouldReload()){
            return;
        }
        FastFillRecordManagement.setNewRecord(false);
        // Unlike reloadOnWindowShown, which calls reloadData, this path calls
        // reloadDataInBackground.
        inputView.get().reloadDataInBackground();
    }

    private static void reloadOnWindowShown() {
        if (shouldUpdateSiteLabel()) {
            inputView.get().updateSiteLabel();
        }

        if(!shouldReload()){
            return;
        }
        FastFillRecordManagement.setNewRecord(false);
        inputView.get().reloadData();
    }

    static boolean shouldUpdateSiteLabel(){
        return (inputView != null && inputView.get() != null && inputView.get() instanceof FastFillManualSearch);
    }

    public static boolean shouldReload(){
        // True when a screen exists that is neither a new record in the edit screen nor the manual
        // search screen.
        return (inputView != null && inputView.get() != null && (!(inputView.get() instanceof FastFillEdit) || !((FastFillEdit) inputView.get()).isNewRecord()) && !(inputView.get() instanceof FastFillManualSearch));
    }

    /**
     * Called by the framework when input fields are focused
     */
    @Override
    public boolean onEvaluateInputViewShown() {
        super.onEvaluateInputViewShown();

        boolean shouldShowFastFill = shouldShowFastFill();

        // The result tells the framework whether to show the input view, and the current screen's
        // visibility is kept in line with it.
        if (!shouldShowFastFill) {
            if (inputView.get() != null) {
                inputView.get().setVisibility(View.GONE);
            }
        } else if (inputView.get() != null) {
            inputView.get().setVisibility(View.VISIBLE);
        }

        return shouldShowFastFill;
    }

    public static boolean isImeShown() {
        return imeShown;
    }

    @Override
    public AbstractInputMethodImpl onCreateInputMethodInterface() {
        // Marks that the input method is being built until onCreateInputView or onDestroy clears
        // the flag.
        MainService.setCreatingInputMethod(true);
        return super.onCreateInputMethodInterface();
    }

    @Override
    public void onBindInput() {
        super.onBindInput();
        // The helper from reopenKeeperFillAfterLogin hears about the first bind after login, and
        // then it is dropped so it fires once.
        if (openKeeperFillHelper != null) {
            openKeeperFillHelper.onInputMethodServiceSwitched();
            openKeeperFillHelper = null;
        }
    }

    @Override
    public void onStartInput(EditorInfo attributes, boolean restarting) {
        // A URL field hands control back to the previous keyboard and returns before
        // super.onStartInput is called.
        if (isUrlInputType(attributes)) {
            // URL fields give control back to the previous keyboard
            MainService.changeToPreviousInputMethod();
            return;
        }
        else if (shouldAutoPopulatePassword(attributes)) {
            ((FastFillFill)inputView.get()).fillFormPassword(true);
            setAutoPopulatePassword(false);
        }
        super.onStartInput(attributes, restarting);
    }

    private boolean isUrlInputType(EditorInfo attributes) {
        // Checks for exact matches only, so a URL field with any other flag fails the test: 0x11
        // (text class with URI variation) matches, but 0x11 with the no suggestions flag 0x80000
        // does not.
        return attributes.inputType == InputType.TYPE_TEXT_VARIATION_URI
                || attributes.inputType == (InputType.TYPE_TEXT_VARIATION_URI | InputType.TYPE_CLASS_TEXT)
                || attributes.inputType == (InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE | InputType.TYPE_TEXT_VARIATION_URI | InputType.TYPE_CLASS_TEXT);
    }

    private boolean shouldAutoPopulatePassword(EditorInfo attributes) {
        return inputView.get() != null && inputView.get() instanceof FastFillFill
                && isPasswordInputType(attributes) && autoPopulatePassword;
    }

    private boolean isPasswordInputType(EditorInfo attributes) {
        // Besides the three text password variations, it accepts the number class with the
        // password variation, which masks to 0x12.
        return containsInputType(attributes, InputType.TYPE_TEXT_VARIATION_PASSWORD)
                || containsInputType(attributes, InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                || containsInputType(attributes, InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)
                || (attributes.inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION))
                        == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    private boolean containsInputType(EditorInfo attributes, int type) {
        // Removes all flag bits before the class and variation are compared; for example, a web
        // password field 0xE1 with the 0x80000 flag masks to 0xE1 and matches TYPE_CLASS_TEXT with
        // 0xE0.
        return (attributes.inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION))
                == (InputType.TYPE_CLASS_TEXT | type);
    }

    @Override
    public void setExtractView(View view) {
        super.setExtractView(view);
    }

    @Override
    public void onDestroy() {
        // Need to reset this flag if keyboard is destroyed
        MainService.setCreatingInputMethod(false);
        // The static state would outlive this instance, so the shown flag and the screen reference
        // are reset here.
        imeShown = false;
        inputView = new WeakReference<>(null);
        super.onDestroy();
    }

    public static void setAutoPopulatePassword(boolean autoPopulate) {
        autoPopulatePassword = autoPopulate;
    }

    public final void stop() {
        stopForeground(true);
        stopSelf();
    }

    public static void stopProgressTimeout() {
        // Each call posts to the main looper. The overlay starts fading 1500 + 500
        // ms after the call.
        new Handler(Looper.getMainLooper()).postDelayed((Runnable) FastFillInputMethodService::stopProgress, STOP_PROGRESS_TIMEOUT);
    }

    public static void stopProgress() {
        stopProgress(500);
    }

    public static void stopProgress(int delay) {
        // Marks the record as loaded before the null check, so the next onCreateInputView hides
        // the overlay immediately even when no screen exists now.
        loadedRecord = true;
        View view = getCurrentView();
        if (view == null) {
            return;
        }
        RelativeLayout progressContainer = (RelativeLayout) view.findViewById(R.id.progress_overlay);
        // Only a visible overlay is faded; at 500 ms the fade runs from 500 to 800 ms, and a delay
        // of 0 hides it at once with no animation.
        if (progressContainer != null && progressContainer.getVisibility() != View.GONE) {
            if (delay > 0) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(progressContainer, "alpha", 1f, 0f);
                animator.setDuration(300);
                animator.setStartDelay(delay);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The overlay is set to GONE both when the fade ends and when it is
                        // cancelled, so it is never left in place at partial alpha.
                        progressContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        progressContainer.setVisibility(View.GONE);
                    }
                });
                animator.start();
            } else {
                progressContainer.setVisibility(View.GONE);
            }
        }
    }

    public static boolean isAutofillEnabled() {
        return autofillEnabled;
    }

    public void launchLogin(Intent intent) {
        // The flag stops onWindowHidden from going back to the previous keyboard while the window
        // hides for login.
        hidingKeeperFillForLogin = true;
        // The focused field is saved so reopenKeeperFillAfterLogin can return to it once login is
        // finished.
        focusedNodeBeforeLogin = getLatestFocusedNode();
        InputMethodServiceUtil.requestSelfShownCompat(this, false);
        // The login activity starts 200 ms after the window is asked to hide.
        new Handler().postDelayed(() -> startActivity(intent), 200);
    }

    private void processAfterLogin() {
        MainService.loadAppRestrictionsAndEnforcements();
        // Restrictions are loaded first, and the panel reopens 500 ms later.
        new Handler().postDelayed(this::reopenKeeperFillAfterLogin, 500);
    }

    private void reopenKeeperFillAfterLogin() {
        AccessibilityNodeInfo focusedNodeBeforeLogin = FastFillInputMethodService.focusedNodeBeforeLogin;
        FastFillInputMethodService.focusedNodeBeforeLogin = null;

        // Without a saved node there is nothing to refocus, so the panel is not reopened.
        if (focusedNodeBeforeLogin == null) {
            return;
        }

        openKeeperFillHelper = new OpenKeeperFillHelper(this, focusedNodeBeforeLogin);
        openKeeperFillHelper.openKeeperFill();
    }

    /**
     * Returns the focused editable node from the last scan, or null when no scan has run yet.
     */
    private AccessibilityNodeInfo getLatestFocusedNode() {
        NodeScannerImpl lastNodeScanner = MainService.getLastNodeScanner();
        if (lastNodeScanner == null) {
            return null;
        }
        return lastNodeScanner.getNodeDetector().getEditableFocusedNode();
    }
}
