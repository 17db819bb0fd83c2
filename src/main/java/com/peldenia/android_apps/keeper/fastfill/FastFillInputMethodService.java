/*
 * Runs a fill panel as an Android input method, swapping between login, site, fill, edit, payment
 * and manual-search panels instead of showing keys. Static weak references hold the running
 * service and the panel on screen, so static helpers can reach both without keeping them alive.
 * showViewInternal builds each new panel by reflection and passes it through onCreateInputView. On
 * window show, data is refreshed and updateView picks a panel. On hide, the window either reopens
 * when hideSuppressed or reopenPending is set, or autofill stops and MainService is torn down.
 * Many panel changes are posted to a Handler after 200 or 250 ms.
 */
package com.peldenia.android_apps.keeper.fastfill;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.inputmethodservice.AbstractInputMethodService;
import android.inputmethodservice.InputMethodService;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;

import com.peldenia.android_apps.keeper.KeeperApp;
import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.fastfill.layouts.FastFillBaseView;
import com.peldenia.android_apps.keeper.fastfill.layouts.FastFillEdit;
import com.peldenia.android_apps.keeper.fastfill.layouts.FastFillFill;
import com.peldenia.android_apps.keeper.fastfill.layouts.FastFillManualSearch;
import com.peldenia.android_apps.keeper.fastfill.layouts.FastFillNewSite;
import com.peldenia.android_apps.keeper.fastfill.layouts.FastFillPayment;
import com.peldenia.android_apps.keeper.fastfill.layouts.FastFillPaymentEdit;
import com.peldenia.android_apps.keeper.fastfill.layouts.KeeperFillLogin;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;

import unnamed.AutoFillManager;
import unnamed.DeviceVendor;
import unnamed.FastFillDialogBuilder;
import unnamed.FastFillSession;
import unnamed.FastFillSettings;
import unnamed.FastFillState;
import unnamed.FeatureFlags;
import unnamed.FileKeyStore;
import unnamed.FillState;
import unnamed.PaymentState;
import unnamed.PendingFillRequest;
import unnamed.PreferenceStore;
import unnamed.ReliablePipeSupport;
import unnamed.ResourceCompat;
import unnamed.RestrictionChecker;
import unnamed.RestrictionKey;
import unnamed.ThemeUtils;

public class FastFillInputMethodService extends InputMethodService {
    private static final String TAG = FastFillInputMethodService.class.getSimpleName();
    /**
     * Weak references let the service and panel be garbage-collected, so every reader must handle
     * get() returning null.
     */
    private static WeakReference<FastFillBaseView> currentViewRef;
    private static WeakReference<FastFillInputMethodService> serviceRef;
    private static boolean autoPopulatePassword;
    /**
     * Cleared by the first fadeHintLayer call, so only the first onCreateInputView hides the hint
     * layer instantly.
     */
    private static boolean initialAnimate = true;
    private static boolean windowShown;
    private static boolean dialogShowing;
    private static boolean manualSearchMode;
    /**
     * Set from outside this class; onWindowHidden and onKeyDown read and clear hideSuppressed, and
     * onWindowShown clears reopenPending.
     */
    public static boolean hideSuppressed;
    public static boolean restoreRequested;
    public static boolean reopenPending;

    /**
     * Max width seen at the last onInitializeInterface while a panel existed.
     */
    private int lastMaxWidth;
    /**
     * Set when the window is reopened after a hide, so that the next back key closes it.
     */
    private boolean hideWindowPending = false;

    @Override
    public void onCreate() {
        // serviceRef must be set before FastFillSession.init, which receives the instance through
        // it.
        serviceRef = new WeakReference<>(this);
        currentViewRef = new WeakReference<>(null);
        FastFillSession.init(serviceRef.get());

        manualSearchMode = FeatureFlags.isManualSearchEnabled(serviceRef.get());

        // Continues only if the keyguard is locked and secure, or onboarding is done. Otherwise
        // MainService is disabled and the service stops itself right after super.onCreate,
        // skipping the AutoFillManager start.
        if (isKeyguardLocked() || FastFillSettings.isOnboarded(FastFillInputMethodService.this)) {
            //handle theming for the IME
            if (DeviceVendor.current().equals(DeviceVendor.HUAWEI)) {
                getTheme();
                setTheme(2131886547);
            } else {
                ThemeUtils.applyTheme(this);
            }
            super.onCreate();
        } else {
            MainService.disable();
            super.onCreate();
            stopSelf();
            return;
        }

        // Autofill starts only when a MainService instance already exists.
        if (MainService.getInstance() != null) {
            AutoFillManager.start();
        }
    }

    @Override
    public void onInitializeInterface() {
        // Only records the new max width; nothing else changes whether the width differs or not.
        if (currentViewRef.get() != null) {
            int max_width = getMaxWidth();
            if (max_width == lastMaxWidth) {
                return;
            } else {
                lastMaxWidth = max_width;
            }
        }
    }

    public void applyWindowBackground() {
        if (getWindow().getWindow() != null) {
            getWindow().getWindow().setBackgroundDrawable(ThemeUtils.getBackground().resolve(this));
        }
    }

    @Override
    public View onCreateInputView() {
        FastFillState.instance.reset();
        FastFillState.instance.setEnabled(!FastFillState.instance.isEnabled());
        if (serviceRef.get() == null) {
            return null;
        }

        // chooseView receives the panel currently referenced, along with manual-search mode and
        // login state. When called from showViewInternal, that panel is the freshly built one.
        currentViewRef = new WeakReference<>(FastFillBaseView.chooseView(currentViewRef.get(), serviceRef.get(), manualSearchMode, MainService.isLoggedIn()));
        // When the theme attribute does not resolve to a light theme, the panel gets a fixed
        // background colour.
        if (usesThemeColor()) {
            currentViewRef.get().setBackgroundColor(ResourceCompat.getColor(this, 2131099760));
        }
        MainService.setCreatingInputMethod(false);
        // Only the very first panel hides its hint layer at once; later panels rely on
        // scheduleHintFade.
        if (initialAnimate) {
            fadeHintLayer(0);
        }
        return currentViewRef.get();
    }

    /**
     * Subtracts the current panel's height from the display dimension along the orientation. In
     * portrait, a 1080 x 2340 display with an 800 px panel gives 2340 - 800 = 1540; in landscape
     * the x size is used instead. With no panel, the full dimension is returned.
     */
    public int getAvailableHeight() {
        int presetHeight = 0;
        if (currentViewRef != null && currentViewRef.get() != null) {
            presetHeight = currentViewRef.get().getHeight();
        }

        // Measure against the display side that runs along the current orientation
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return ReliablePipeSupport.getDisplaySize(this).x - presetHeight;
        } else {
            return ReliablePipeSupport.getDisplaySize(this).y - presetHeight;
        }
    }

    public final void showLoginView() {
        showView(KeeperFillLogin.class);
    }

    public final void showDefaultView() {
        showSiteView(false);
    }

    /**
     * Proceeds only when there are no records or showAnyway is true. With a key store count of 0
     * and showAnyway false, the cache is cleared and the edit panel shown. Otherwise the new-site
     * panel is forced, or the manual-search panel when that mode is on and the user is logged out.
     */
    public final void showSiteView(boolean showAnyway) {
        if (handleNoRecords(false) || showAnyway) {
            if (FileKeyStore.getRecordCount() <= 0 && !showAnyway) {
                FastFillSession.clearCache();
                showEditView();
            } else {
                // If manual search is enabled and we're not logged in
                if (manualSearchMode && !MainService.isLoggedIn()) {
                    showViewInternal(FastFillManualSearch.class, true);
                } else {
                    showViewInternal(FastFillNewSite.class, true);
                }
            }
        }
    }

    public final void showManualSearch() {
        showView(FastFillManualSearch.class);
    }

    /**
     * Returns true when MainService's fill state holds no records. When records exist, it returns
     * false after showing the payment panel in payment mode, or after scheduling the suggestion
     * dialog if showLoggedOut is true.
     */
    private boolean handleNoRecords(boolean showLoggedOut) {
        boolean hasRecords = hasRecords();
        if (hasRecords) {
            if (PaymentState.INSTANCE.isPaymentMode()) {
                showPaymentView();
            } else {
                if (showLoggedOut) {
                    scheduleSuggestionDialog();
                }
            }
        }
        return !hasRecords;
    }

    private static void showSuggestionDialog() {
        // dialogShowing blocks a second dialog until onDialogDismissed resets it. It stays false
        // if the builder returns null or the dialog is not showing.
        if (dialogShowing) {
            return;
        }

        AlertDialog dialog = new FastFillDialogBuilder(getInstance(),
                getCurrentView()).build(FastFillInputMethodService::onDialogDismissed);
        dialogShowing = dialog != null && dialog.isShowing();
    }

    private static void onDialogDismissed(DialogInterface dialog) { dialogShowing = false; }

    /**
     * Skipped while the payment edit panel is on screen. The no-argument Handler posts to the
     * calling thread's Looper, so the caller must be on a thread that has one; the dialog appears
     * 250 ms later.
     */
    public static void scheduleSuggestionDialog() {
        if (getCurrentView() instanceof FastFillPaymentEdit) {
            return;
        }

        // Show the dialog after a short delay
        new Handler().postDelayed(
                () -> showSuggestionDialog(),
                250);
    }

    private void fillNow() {
        showFillView(false);
    }

    /**
     * Uses the calling thread's Looper like scheduleSuggestionDialog; showFillView(false) runs 200
     * ms later.
     */
    public final void scheduleFillDelayed() {
        new Handler().postDelayed(
                () -> fillNow(),
                200);
    }

    /**
     * Works like showSiteView but passes true to handleNoRecords, so with records present outside
     * payment mode a suggestion dialog is scheduled instead. With no records, or with showAnyway,
     * it shows the fill panel if the key store has records; otherwise it clears the cache and
     * shows the edit panel.
     */
    public final void showFillView(boolean showAnyway) {
        if (handleNoRecords(true) || showAnyway) {
            if (FileKeyStore.getRecordCount() > 0) {
                showView(FastFillFill.class);
            } else {
                FastFillSession.clearCache();
                showEditView();
            }
        }
    }

    /**
     * On a successful immediate fill the edit panel is shown; on failure the fill panel is retried
     * after 200 ms.
     */
    public final boolean tryAutoFill() {
        boolean filled = AutoFillManager.tryFill(this);
        if (!filled) {
            scheduleFillDelayed();
        } else {
            showEditView();
        }

        return filled;
    }

    private void showEditView() {
        showView(FastFillEdit.class);
    }

    private void showPaymentView() {
        showView(FastFillPayment.class);
    }

    /**
     * Blocked only when the restriction is set and PaymentState also refuses creation; then a
     * message is shown and false is returned.
     */
    public boolean showPaymentEdit() {
        if (RestrictionChecker.isRestricted(RestrictionKey.restrictCreateIdentityPaymentRecords) &&
                !PaymentState.INSTANCE.canCreatePayment()) {
            RestrictionChecker.showRestrictedMessage(FastFillInputMethodService.this);
            return false;
        }
        showView(FastFillPaymentEdit.class);
        return true;
    }

    /**
     * A fill panel retries autofill. An edit panel refreshes the session, then fills later if a
     * fill is pending or else shows the default panel. Other panels are left alone.
     */
    public final void refreshFillView() {
        if (currentViewRef.get() instanceof FastFillFill) {
            tryAutoFill();
        } else if (currentViewRef.get() instanceof FastFillEdit) {
            FastFillSession.refreshSession();
            if (FastFillSession.hasPendingFill()) {
                scheduleFillDelayed();
            } else {
                showDefaultView();
            }
        }
    }

    /**
     * Dispatches on the panel type. Payment goes to payment edit, and payment edit returns to
     * payment or schedules a fill. Fill and new-site panels show payment or a suggestion, and any
     * other panel is left as is.
     */
    public final void refreshCurrentView() {
        if (currentViewRef.get() instanceof FastFillPayment) {
            showPaymentEdit();
        } else if (currentViewRef.get() instanceof FastFillPaymentEdit) {
            if (PaymentState.INSTANCE.isPaymentMode()) {
                showPaymentView();
            } else {
                scheduleFillDelayed();
            }
        } else if (currentViewRef.get() instanceof FastFillFill) {
            showPaymentOrSuggest();
        } else if (currentViewRef.get() instanceof FastFillNewSite) {
            showPaymentOrSuggest();
        }
    }

    private void showPaymentOrSuggest() {
        if (PaymentState.INSTANCE.isPaymentMode()) {
            showPaymentView();
        } else {
            scheduleSuggestionDialog();
        }
    }

    public final boolean showView(Class<?> viewClass) {
        return showViewInternal(viewClass, false);
    }

    /**
     * viewClass must be a FastFillBaseView subclass with a constructor taking a Context. Returns
     * false with no change when the same class is showing and force is false, when reflection
     * fails, or when onCreateInputView returns null.
     */
    private boolean showViewInternal(Class<?> viewClass, boolean force) {
        if (isCurrentView(viewClass, force)) {
            return false;
        }

        try {
            Class[] cArg = new Class[1];
            cArg[0] = Context.class;
            // The old reference is cleared and replaced before onCreateInputView runs, so that
            // call sees the new panel.
            currentViewRef.clear();
            currentViewRef = new WeakReference<>((FastFillBaseView) viewClass.getDeclaredConstructor(cArg).newInstance(FastFillInputMethodService.this));

            View newInputView = onCreateInputView();
            if (newInputView == null) {
                return false;
            }

            setInputView(newInputView);
            // Each switch schedules the hint layer fade for the new panel.
            scheduleHintFade();
        } catch (InstantiationException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            return false;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FastFillBaseView currentView = getCurrentView();
        // Back is swallowed while a compact-layout panel is shown, before the pending-hide check.
        if (keyCode == KeyEvent.KEYCODE_BACK && currentView != null && currentView.usesCompactLayout()) {
            return true;
        }

        // After a reopened or suppressed hide, back clears both flags and hides the window itself.
        if (keyCode == KeyEvent.KEYCODE_BACK && (hideWindowPending || hideSuppressed)) {
            hideWindowPending = false;
            hideSuppressed = false;
            hideWindow();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * True only when a panel exists, force is false and its class name equals viewClass's name, so
     * force always allows a rebuild.
     */
    private boolean isCurrentView(Class<?> viewClass, boolean force) {
        return (currentViewRef.get() != null) &&
                (!force && currentViewRef.get().getClass().getName().contentEquals(viewClass.getName()));
    }

    @Override
    public void onWindowHidden() {
        super.onWindowHidden();
        MainService.onKeyboardHidden();
        windowShown = false;
        if (hideWindowPending) {
            hideWindowPending = false;
        }

        // When a hide is suppressed or a reopen is pending, the window is shown again and armed so
        // the next back key closes it. reopenPending stays set for onWindowShown to consume.
        // Otherwise autofill stops and MainService is dismissed and torn down.
        if (hideSuppressed || reopenPending) {
            // Show the window again instead of tearing down
            showWindow(true);

            hideSuppressed = false;

            // The next back key hides the window
            hideWindowPending = true;
        } else {
            AutoFillManager.stop();
            MainService.dismiss();
            MainService.teardown();
        }
    }

    public static FastFillInputMethodService getInstance() {
        return serviceRef != null ? serviceRef.get() : null;
    }

    public static FastFillBaseView getCurrentView() {
        return currentViewRef != null ? currentViewRef.get() : null;
    }

    public static void setCurrentView(FastFillBaseView view) {
        currentViewRef = new WeakReference<>(view);
    }

    /**
     * Afterwards getInstance and getCurrentView return null until onCreate or a new panel sets
     * them again.
     */
    void clearRefs() {
        currentViewRef.clear();
        serviceRef.clear();
    }

    @Override
    public void onWindowShown() {
        MainService.onKeyboardShown();
        MainService.refresh();
        windowShown = true;
        // A pending reopen only schedules a fill, skipping the layout request, item refresh and
        // panel choice below.
        if (reopenPending) {
            reopenPending = false;
            scheduleFillDelayed();
            super.onWindowShown();
            return;
        }

        if (currentViewRef.get() != null) {
            currentViewRef.get().requestLayout();
        }
        refreshFillItems();
        updateView();
        super.onWindowShown();
    }

    /**
     * Checks run in order and the first match wins. Manual search comes first. Next, records with
     * a pending record show the payment panel or a suggestion, and an empty key store shows the
     * default panel. A stale edit header, a login with a pending record or a pending fill request
     * fills in 200 ms. Last, the new-site panel with a pending record shows the default panel;
     * otherwise nothing changes.
     */
    void updateView() {
        if (shouldShowManualSearch()) {
            showManualSearch();
        } else if (hasRecords() && FastFillState.instance.hasPendingRecord()) {
            if (PaymentState.INSTANCE.isPaymentMode()) {
                showPaymentView();
            } else {
                scheduleSuggestionDialog();
            }
        } else if (FileKeyStore.getRecordCount() == 0) {
            showDefaultView();
        } else if (isEditOrLoginPending()) {
            scheduleFillDelayed();
        } else if (isNewSiteReady()) {
            showDefaultView();
        }
    }

    public void onLoginComplete() {
        updateView();
    }

    /**
     * True only in manual-search mode, and then only when the target is blocked or the user is
     * logged out. While logged out, it is true when there is no panel, or when the fill or login
     * panel is shown without a pending fill request.
     */
    static boolean shouldShowManualSearch() {
        if (manualSearchMode) {
            if (FeatureFlags.isBlocked(MainService.getCurrentTarget())) {
                // raise when blocked
                return true;
            }
            if (MainService.isLoggedIn()) {
                // loggedIn so turn off.
                return false;
            } else {
                if (currentViewRef.get() == null) {
                    // raise by default
                    return true;
                }
                if (PendingFillRequest.INSTANCE.current() != null) {
                    // don't raise if we're pending
                    return false;
                }
                if (currentViewRef.get() instanceof FastFillFill) {
                    // Put in manual search if not logged in and filling
                    return true;
                }
                if (currentViewRef.get() instanceof KeeperFillLogin) {
                    // Filling from login view, show search.
                    return true;
                }
                if (currentViewRef.get() instanceof FastFillManualSearch) {
                    // don't wipe out search
                    return false;
                }
            }
        }
        return false;
    }

    public static boolean hasRecords() {
        // False when the fill state or its record list is null, or the list is empty.
        FillState state = MainService.getFillState();
        return state != null && state.getData().getRecords() != null && state.getData().getRecords().size() > 0;
    }

    private boolean isEditOrLoginPending() {
        return currentViewRef.get() instanceof FastFillEdit && currentViewRef.get().isHeaderStale() ||
                currentViewRef.get() instanceof KeeperFillLogin && FastFillState.instance.hasPendingRecord() ||
                PendingFillRequest.INSTANCE.current() != null;
    }

    public boolean isNewSiteReady() {
        return currentViewRef.get() instanceof FastFillNewSite && FastFillState.instance.hasPendingRecord();
    }

    public boolean usesThemeColor() {
        return !ThemeUtils.isLightTheme(this, 2130968722);
    }

    /**
     * Each false result first dismisses MainService. A missing stored email opens login, an unseen
     * tour starts TourActivity in a new task, and a locked app only dismisses. Otherwise it marks
     * the user as prompted and returns true only if the configuration reports a defined keyboard
     * type or hard-keyboard hidden state.
     */
    @SuppressLint("NewApi")
    public boolean shouldShowInputView() {
        if (TextUtils.isEmpty(PreferenceStore.getString("email_address"))) {
            MainService.dismiss();
            MainService.showLogin(this);
            return false;
        } else if (!FastFillSettings.isTourSeen(this)) {
            MainService.dismiss();
            Intent i = new Intent(getApplicationContext(), TourActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            return false;
        }
        if (KeeperApp.isLocked()) {
            MainService.dismiss();
            return false;
        } else {
            if (!FastFillSettings.wasPrompted()) {
                FastFillSettings.setPrompted(this, true);
            }

            final Configuration config = getResources().getConfiguration();
            return config.keyboard != Configuration.KEYBOARD_UNDEFINED
                    || config.hardKeyboardHidden != Configuration.HARDKEYBOARDHIDDEN_UNDEFINED;
        }
    }

    private boolean isKeyguardLocked() {
        // True only when the keyguard is both showing and protected by a PIN, pattern or password.
        KeyguardManager myKM = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        return myKM.isKeyguardLocked() && myKM.isKeyguardSecure();
    }

    /**
     * Uses the same guard as refreshFillItems but starts a probe instead of a fill. A
     * manual-search panel only gets its header refreshed, since isFillableView excludes it.
     */
    public static void refreshCurrentFill() {
        if (isManualSearchShown()) {
            currentViewRef.get().refreshHeader();
        }

        if (!isFillableView()) {
            return;
        }
        FastFillSession.setLoading(false);
        currentViewRef.get().startProbe();
    }

    private static void refreshFillItems() {
        if (isManualSearchShown()) {
            currentViewRef.get().refreshHeader();
        }

        if (!isFillableView()) {
            return;
        }
        FastFillSession.setLoading(false);
        currentViewRef.get().tryFill();
    }

    static boolean isManualSearchShown() {
        return currentViewRef != null &&
                currentViewRef.get() != null &&
                currentViewRef.get() instanceof FastFillManualSearch;
    }

    /**
     * Excludes manual search and any edit panel whose recordAudit() returns true.
     */
    public static boolean isFillableView() {
        return currentViewRef != null &&
                currentViewRef.get() != null &&
                !(currentViewRef.get() instanceof FastFillEdit && ((FastFillEdit) currentViewRef.get()).recordAudit()) &&
                !(currentViewRef.get() instanceof FastFillManualSearch);
    }

    @Override
    public boolean onEvaluateInputViewShown() {
        // The superclass result is discarded; the panel's visibility and the return value follow
        // shouldShowInputView.
        super.onEvaluateInputViewShown();
        boolean shownValue = shouldShowInputView();
        if (!shownValue) {
            if (currentViewRef.get() != null) {
                currentViewRef.get().setVisibility(View.GONE);
            }
        } else if (currentViewRef.get() != null) {
            currentViewRef.get().setVisibility(View.VISIBLE);
        }
        return shownValue;
    }

    public static boolean isWindowShown() {
        return windowShown;
    }

    /**
     * With isRefreshData set, the shared fill state is reset before MainService reloads.
     */
    public static void reloadSession(boolean isRefreshData) {
        if (isRefreshData) {
            FastFillState.instance.reset();
        }
        MainService.reload();
    }

    @Override
    public AbstractInputMethodService.AbstractInputMethodImpl onCreateInputMethodInterface() {
        // The flag is cleared again once onCreateInputView runs or the service is destroyed.
        MainService.setCreatingInputMethod(true);
        return super.onCreateInputMethodInterface();
    }

    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        // Matches only the three exact URI input types, so extra flag bits make it miss. For a
        // matching field, MainService is dismissed and super.onStartInput is skipped.
        if (isPasswordField(attribute)) {
            MainService.dismiss();
            return;
        }

        // shouldAutoPopulate guarantees the panel is a FastFillFill, so the cast holds. The flag
        // is then cleared so the password fills only once.
        if (shouldAutoPopulate(attribute)) {
            ((FastFillFill)currentViewRef.get()).fillPassword(true);
            setAutoPopulatePassword(false);
        }
        super.onStartInput(attribute, restarting);
    }

    private boolean isPasswordField(EditorInfo attribute) {
        return attribute.inputType == InputType.TYPE_TEXT_VARIATION_URI ||
                attribute.inputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI) ||
                attribute.inputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
    }

    private boolean shouldAutoPopulate(EditorInfo attribute) {
        return currentViewRef.get() != null &&
                currentViewRef.get() instanceof FastFillFill &&
                isFillableInput(attribute) && autoPopulatePassword;
    }

    /**
     * Flag bits outside the class and variation masks are ignored. TYPE_CLASS_TEXT |
     * TYPE_TEXT_VARIATION_PASSWORD | TYPE_TEXT_FLAG_NO_SUGGESTIONS still matches, as does a
     * numeric password field (TYPE_CLASS_NUMBER | TYPE_NUMBER_VARIATION_PASSWORD).
     */
    private boolean isFillableInput(EditorInfo attribute) {
        return hasInputFlag(attribute, InputType.TYPE_TEXT_VARIATION_PASSWORD) || //128
                hasInputFlag(attribute, InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) || //144
                hasInputFlag(attribute, InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD) || //224
                (attribute.inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION))
                        == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    private boolean hasInputFlag(EditorInfo attribute, int flag) {
        return (attribute.inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION))
                == (InputType.TYPE_CLASS_TEXT | flag);
    }

    @Override
    public void setExtractView(View view) {
        super.setExtractView(view);
    }

    @Override
    public void onDestroy() {
        MainService.setCreatingInputMethod(false);
        windowShown = false;
        // Only the panel reference is reset; serviceRef keeps its weak reference.
        currentViewRef = new WeakReference<>(null);
        super.onDestroy();
    }

    public static void setAutoPopulatePassword(boolean shouldPopulate) {
        autoPopulatePassword = shouldPopulate;
    }

    /**
     * With hideHintLayer's 500 ms start delay and the 300 ms fade, the hint is gone about 2300 ms
     * after this call.
     */
    public static void scheduleHintFade() {
        // hideHintLayer runs 1500 ms later on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(FastFillInputMethodService::hideHintLayer, 1500);
    }

    public static void hideHintLayer() {
        fadeHintLayer(500);
    }

    /**
     * A delay of 0 or less hides the layer at once. A positive delay waits that long, fades alpha
     * from 1 to 0 over 300 ms, then sets the layer GONE on end or cancel. A missing or already
     * gone layer is left alone, and initialAnimate is cleared even when there is no panel.
     */
    public static void fadeHintLayer(int delay) {
        initialAnimate = false;
        View view = getCurrentView();

        if (view == null) {
            return;
        }

        final RelativeLayout hintLayer = view.findViewById(R.id.hint_layer);
        if (hintLayer != null && hintLayer.getVisibility() != View.GONE) {
            if (delay > 0) {
                ObjectAnimator fadeOut = ObjectAnimator.ofFloat(hintLayer, "alpha", 1f, 0f);
                fadeOut.setDuration(300);
                fadeOut.setStartDelay((long) delay);
                fadeOut.addListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        hintLayer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        hintLayer.setVisibility(View.GONE);
                    }
                });
                fadeOut.start();
            } else {
                hintLayer.setVisibility(View.GONE);
            }
        }
    }

    public static boolean isManualSearchMode() {
        return manualSearchMode;
    }
}
