/*
 * Watches accessibility events, decides for each one whether the foreground window should be
 * scanned, and keeps the shared fill state that the fill input method, its views and the lock
 * overlay read through static getters. onAccessibilityEvent filters an event through
 * shouldNotProcessEvent and shouldProcessEvent. It then builds a NodeScannerImpl from the node
 * tree, or from JSON focus data for the FIREFOX_PACKAGE browser. Next it resolves the current
 * domain, either at once from a browser URL or through an asynchronous FetchDomainTask, and hands
 * the result to processEvent, which reloads the fill view when the domain changes. That browser's
 * page data arrives separately as intents handled in onStartCommand. A throttled RxJava stream
 * over the same events refreshes whether a system autofill service is enabled, and that flag
 * decides which apps are left to autofill.
 */
package com.peldenia.android_apps.keeper.keeperfill;

import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peldenia.android_apps.keeper.accountlocal.AccountType;
import com.peldenia.android_apps.keeper.autofill_api.util.AutofillUtils;
import com.peldenia.android_apps.keeper.cache.EnforcementDataCacheBehavior;
import com.peldenia.android_apps.keeper.common.KeeperNotificationChannel;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.keeperfill.DomainDownloader;
import com.peldenia.android_apps.keeper.common.keeperfill.FetchDomainConfigTask;
import com.peldenia.android_apps.keeper.common.keeperfill.InstallationHelper;
import com.peldenia.android_apps.keeper.common.keeperfill.KeeperFillUtil;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.notification.NotificationId;
import com.peldenia.android_apps.keeper.common.reference.activity.ChangeMasterPasswordActivityReference;
import com.peldenia.android_apps.keeper.common.reference.activity.RegistrationActivityReference;
import com.peldenia.android_apps.keeper.common.reference.activity.TourActivityReference;
import com.peldenia.android_apps.keeper.common.util.KeyManager;
import com.peldenia.android_apps.keeper.common.util.NetworkStatus;
import com.peldenia.android_apps.keeper.dialogs.SecureAlertDialogBuilder;
import com.peldenia.android_apps.keeper.enforcement.Enforcement;
import com.peldenia.android_apps.keeper.common.restrictions.EnforcementUtil;
import com.peldenia.android_apps.keeper.enforcement.EnterpriseEnforcementsLoader;
import com.peldenia.android_apps.keeper.enforcement.restrictions.AppRestrictionsLoader;
import com.peldenia.android_apps.keeper.favicon.FaviconRepository;
import com.peldenia.android_apps.keeper.keeperfill.detectors.NodeDetector;
import com.peldenia.android_apps.keeper.keeperfill.layouts.FastFillBaseView;
import com.peldenia.android_apps.keeper.keeperfill.layouts.FastFillEdit;
import com.peldenia.android_apps.keeper.keeperfill.layouts.FastFillFill;
import com.peldenia.android_apps.keeper.keeperfill.layouts.FastFillPayment;
import com.peldenia.android_apps.keeper.keeperfill.layouts.FastFillSearchView;
import com.peldenia.android_apps.keeper.keeperfill.util.AccessibilityEventHelper;
import com.peldenia.android_apps.keeper.keeperfill.util.AccessibilityNodeHelper;
import com.peldenia.android_apps.keeper.utils.CoreUtils;
import com.peldenia.android_apps.keeper.utils.Optional;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.peldenia.android_apps.keeper.utils.UserLocale;
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils;
import com.veltalix.proto.Authentication;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most fields are static so that other classes can read the current app, domain, URL and favicon
 * without a service reference; sContext is only non-null after the system has connected the
 * service.
 */
public class MainService extends AccessibilityService {

    public static final String FIREFOX_PACKAGE = "org.mozilla.firefox";
    public static final String MICROSOFT_EDGE_PACKAGE = "com.microsoft.emmx";

    public static final String HTTPS_URL_PREFIX = "https://";
    private static final String TAG = MainService.class.getSimpleName();

    private static final long CLICK_EVENT_LOCK_DELAY = 50;

    // Maximum number of window-change scans while the domain stays the same
    private static final long MAX_ACCESSIBILITY_EVENT_SCAN_COUNT = 5;

    /**
     * Packages in this set are never skipped by shouldIgnoreForAutofill, even when a system
     * autofill service is enabled; "android" is the framework's own package name.
     */
    private static final Set<String> keeperfillWhitelistedApps = new HashSet<String>(Arrays.asList(
            "com.amazon.windowshop",
            "com.bestbuy.android",
            "com.google.android.gms",
            "android"
    ));

    /**
     * Written only by the throttled subscription; until its first result arrives, every app is
     * treated as if no autofill service were enabled.
     */
    private static boolean autofillEnabled = false;
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    /**
     * Each event that passes the first filter pushes the shared ACCESSIBILITY_EVENT marker here;
     * only the timing of arrivals matters to the subscriber, never the value.
     */
    private final Subject<Event> accessibilityEventBus = PublishSubject.create();

    private FaviconRepository faviconRepository;
    private Disposable faviconSubscription;

    /**
     * Set to -1 by initService; eventIsPassword treats the value 1 as the password field, and the
     * value is passed to FastFillEdit when a selection is restored.
     */
    public static int fastFillSelectionIndex;

    private static String sProcessedAppName;

    /**
     * Current domain; isDomainChanged compares it against sPreviousDomainUrl, which processEvent
     * updates only when a change is detected.
     */
    private static String sDomainUrl;
    private static String sPreviousDomainUrl;

    private static String sBrowserUrl;
    private static String sBrowserTitle;

    private static Bitmap sBrowserFavicon;

    /**
     * Remembers that the last event came from the "android" package, so that the first later event
     * from another package can dismiss the picker overlay.
     */
    private boolean isInAndroid;

    /**
     * Replaced with a new set on each resolution rather than mutated in place.
     */
    private static Set<String> sAllCurrentDomainUrls;

    /**
     * While true, shouldProcessEvent rejects every event; setCreatingInputMethod(true) schedules a
     * reset to false after one second.
     */
    private static boolean sCreatingInputMethod = false;
    private static boolean mScreenIsOff;

    /**
     * Counts node scans of non-FIREFOX_PACKAGE apps; a click or focus resets it. Example: after
     * five scans on an unchanged domain, a sixth window-change event is dropped until a click or
     * focus sets the count back to zero.
     */
    private int scanCounter;

    /**
     * Scanner from the latest fully processed event, exposed through getLastNodeScanner.
     */
    private static NodeScannerImpl lastNodeScanner;

    private static boolean sIsBrowser;

    /**
     * Single shared marker pushed onto the event bus so that no object is allocated per event.
     */
    private static final Event ACCESSIBILITY_EVENT = new Event();
    /**
     * Set when the picker is opened from the lock and cleared by the scanner's radio-button
     * callback in scanAccessibilityEvent.
     */
    private static boolean isSelectingInputMethod;

    private static boolean inForeground;

    private static int mScreenSize;

    /**
     * Both overlays are held weakly; floaterIsAlive and overlayIsReady check the reference and its
     * referent before any use.
     */
    private static WeakReference<FastFillLock> mFloater;
    private static WeakReference<InputMethodPickerOverlay> mOverlay;

    /**
     * Reset whenever processEvent sees a domain change.
     */
    private static boolean didShowSnackbarOrNotification;
    /**
     * Kept so that handleLockClick and stop can stop the same input method service that
     * startFastFillInput started.
     */
    private static Intent sFastFillServiceIntent;

    private FetchDomainTask mFetchDomainTask;
    private static boolean sKeeperFillHelperShown;

    /**
     * Makes the domain configuration download run once per service instance, on the first event
     * that passes the initial filter.
     */
    private boolean mFetchedConfig;

    private static final int NOTIFICATION_ID = NotificationId.EnableKeeperfillNotification.getId();

    private static Handler sShowLockHandler;
    private static Runnable sShowLockRun;
    /**
     * Holds the domain on which the user dismissed the fill UI; cleared to "" on a domain change
     * and on an app change unless the new app is the default keyboard.
     */
    private static String sLockShownDomain = "";

    private static String sFirefoxUrl;

    private static AlertDialog newUserAlert;

    private static MainService sContext;

    /**
     * Grows with every package ever seen as the default input method; didProcessedAppChange
     * reports a change only when the previous app is in this set.
     */
    private static Set<String> defaultKeyboards = new HashSet<String>();

    /**
     * Focus data from the latest "focus/" intent; while null, events from that browser are not
     * scanned.
     */
    private JSONObject mFirefoxFocus;

    private BroadcastReceiver mScreeenReceiver;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only intents whose data path starts with "/firefox/" are acted on; anything else falls
        // through to the superclass.
        if (null != intent && null != intent.getData()) {
            String data = intent.getData().getPath();
            if (null != data && data.startsWith("/firefox/")) {
                if (InstallationHelper.isKeeperFillEnabled()) {
                    try {
                        // substring(9) drops the nine-character "/firefox/" prefix, leaving for
                        // example "update/{...}" or "focus/{...}"; a malformed JSON body is
                        // dropped silently.
                        handleFirefoxIntent(data.substring(9));
                    } catch (JSONException ignored) {
                    }
                } else if (!StringUtil.isBlank(Database.getStringSetting("email_address"))) {
                    Intent tour = new Intent(getApplicationContext(), TourActivityReference.ACTIVITY_CLASS);
                    tour.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(tour);
                } else {
                    Intent registration = new Intent(getApplicationContext(), RegistrationActivityReference.ACTIVITY_CLASS);
                    registration.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(registration);
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void handleFirefoxIntent(String sub) throws JSONException {
        if (sub.startsWith("update/")) {
            String url = new JSONObject(sub.substring(7)).optString("url");
            sFirefoxUrl = url.startsWith(HTTPS_URL_PREFIX) ? url : HTTPS_URL_PREFIX + url;
            hideLock();
        } else if (sub.startsWith("focus/")) {
            mFirefoxFocus = new JSONObject(sub.substring(6));
            String url = new JSONObject(sub.substring(6)).optString("url");
            sFirefoxUrl = url.startsWith(HTTPS_URL_PREFIX) ? url : HTTPS_URL_PREFIX + url;
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Removing the app's task also logs the user out.
        LoginStatus.INSTANCE.logout();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        stopSelf();
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        // sContext must be assigned first, because initService and the static helpers it calls
        // read resources and services through it.
        sContext = this;
        setupTheme();
        initService();
        setupScreenOnOffReceiver();
        getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        setupAutofillEnabledSubscription();
    }

    public static boolean inForeground() {
        return inForeground;
    }

    private void setupTheme() {
        setTheme(KeeperFillTheme.getStyleId());
    }

    private void initService() {
        // Stores the screen-size bucket that isDisplayChanged later compares against.
        mScreenSize = sContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        setCreatingInputMethod(false);
        // Restores the user's previous keyboard in case the fill input method is still active; the
        // call does nothing when no fill input method instance exists.
        changeToPreviousInputMethod();
        sProcessedAppName = "";
        // -1 marks that no field is selected.
        fastFillSelectionIndex = -1;
    }

    private void setupScreenOnOffReceiver() {
        final IntentFilter theFilter = new IntentFilter();
        theFilter.addAction(Intent.ACTION_SCREEN_ON);
        theFilter.addAction(Intent.ACTION_SCREEN_OFF);
        mScreeenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context,
                                  final Intent intent) {
                String action = intent.getAction();
                if (action == null) {
                    return;
                }
                // Screen off hides the lock and makes shouldProcessEvent reject all events until
                // screen on clears the flag.
                if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                    mScreenIsOff = true;
                    hideLock();
                } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                    mScreenIsOff = false;
                }
            }
        };
        registerReceiver(mScreeenReceiver, theFilter);
    }

    /**
     * New users only see the registration alert. Otherwise any running fill input method service
     * is stopped, and the user either switches keyboards directly or, on the first click ever,
     * sees the info dialog whose OK button performs the switch.
     */
    public static void handleLockClick() {
        FastFillDataManagement.requestUserStatus();
        if (LoginStatus.INSTANCE.isNewUser()) {
            showNewUserAlert(getContext());
        } else {
            if (sFastFillServiceIntent != null) {
                getContext().stopService(sFastFillServiceIntent);
            }
            if (shownSnackbarInfo()) {
                switchToFastFillInputMethod();
            } else {
                showFastFillInfo();
            }
        }
    }

    /**
     * Returns the stored value from before this call and then marks it true, so it gives false
     * exactly once across all calls.
     */
    private static boolean shownSnackbarInfo() {
        boolean shownSnackbarInfo = Database.getBooleanSetting("shown_snackbar_info");
        if (!shownSnackbarInfo) {
            Database.setBooleanSetting("shown_snackbar_info", true);
        }
        return shownSnackbarInfo;
    }

    /**
     * The fill input method service is started before the picker opens, and any old overlay is
     * dismissed so that only one overlay exists at a time.
     */
    public static void switchToFastFillInputMethod() {
        startFastFillInput();

        if (overlayIsReady()) {
            dismissOverlay();
        }
        // Stays true until the scanner reports the keyboard's radio button in the picker.
        isSelectingInputMethod = true;
        showInputMethodPicker(true, false);
    }

    /**
     * Creates a new overlay on every call; showOverlay picks the overlay-plus-picker form,
     * otherwise the bare picker is shown and hidePicker is passed through.
     */
    private static void showInputMethodPicker(boolean showOverlay, boolean hidePicker) {
        mOverlay = new WeakReference<>(new InputMethodPickerOverlay(sContext));
        if (showOverlay) {
            mOverlay.get().showInputMethodPickerWithOverlay();
        } else {
            mOverlay.get().showInputMethodPicker(hidePicker);
        }
    }

    private static void showFastFillInfo() {
        // The themed wrapper is used for inflation so that the layout picks up the dialog style.
        Context context = new ContextThemeWrapper(getContext(), R.style.FastFillWhiteDialog);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogLayout = layoutInflater.inflate(R.layout.fast_fill_quick_info, null);

        SecureAlertDialogBuilder dialogBuilder = new SecureAlertDialogBuilder(getContext(), R.style.FastFillWhiteDialog);
        dialogBuilder.setView(dialogLayout)
                .setCancelable(false)
                .setPositiveButton(R.string.OK, (dialog, which) -> switchToFastFillInputMethod());

        AlertDialog fastFillInfo = dialogBuilder.create();

        if (fastFillInfo.getWindow() != null) {
            fastFillInfo.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            // The window type from KeeperFillUtil lets the dialog appear over other apps from this
            // service context.
            fastFillInfo.getWindow().setType(KeeperFillUtil.getWindowTypeForKeeperFill());
        }

        // This later call overrides the builder's non-cancelable setting, so the dialog can be
        // closed without pressing OK, in which case no keyboard switch happens.
        fastFillInfo.setCancelable(true);
        fastFillInfo.show();
    }

    /**
     * Returns without showing anything for a null context, an alert that is already showing, or
     * missing draw-over permission; the OK button only closes the alert.
     */
    public static void showNewUserAlert(Context context) {
        if (context == null || newUserAlert != null && newUserAlert.isShowing() ||
                !InstallationHelper.isDrawOverAppEnabled(context)) {
            return;
        }

        SecureAlertDialogBuilder alertBuilder = new SecureAlertDialogBuilder(context);
        alertBuilder.setMessage(context.getString(R.string.fastfill_alert_dialog_message_please_register));
        alertBuilder.setPositiveButton(context.getString(R.string.OK), (dialog, which) -> {
        });
        newUserAlert = alertBuilder.create();

        if (newUserAlert.getWindow() != null) {
            newUserAlert.getWindow().setType(KeeperFillUtil.getWindowTypeForKeeperFill());
            // The alert is shown only when it has a window whose type could be set.
            newUserAlert.show();
        }
    }

    public static void startFastFillInput() {
        sFastFillServiceIntent = new Intent(getContext(), FastFillInputMethodService.class);
        getContext().startService(sFastFillServiceIntent);
    }

    /**
     * Updates the stored size whenever it differs, so each change is reported once: going from a
     * NORMAL to a LARGE layout returns true, and the next call returns false.
     */
    public static boolean isDisplayChanged() {
        if (sContext == null) return false;
        int screenSize = sContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        boolean isChanged = mScreenSize != screenSize;
        if (isChanged) {
            mScreenSize = screenSize;
        }
        return isChanged;
    }

    /**
     * Returns true to skip the event. Events from the lock view itself are always skipped, and a
     * click or focus resets the scan count before the window-change limit is checked.
     */
    private boolean shouldNotProcessEvent(AccessibilityEvent event) {
        if (null == sContext) return true;
        if (isKeeperFillLockEvent(event)) {
            return true;
        }

        if (isEventClickedOrFocused(event)) {
            scanCounter = 0;
        }

        // Skip window-change events once the same domain has been scanned often enough
        return isEventWindowChanged(event) && !isDomainChanged()
                && scanCounter >= MAX_ACCESSIBILITY_EVENT_SCAN_COUNT;
    }

    private boolean isKeeperFillLockEvent(AccessibilityEvent event) {
        if (event != null) {
            AccessibilityEventHelper eventHelper = new AccessibilityEventHelper(event);
            AccessibilityNodeInfo source = eventHelper.getSource();

            if (source != null) {
                AccessibilityNodeHelper nodeHelper = new AccessibilityNodeHelper(source);
                // The lock view is recognised by its content text matching FastFillLock.TAG.
                return nodeHelper.getContentText().equals(FastFillLock.TAG);
            }
        }

        return false;
    }

    /**
     * The checks run in this order: with autofill disabled nothing is ignored; whitelisted apps
     * are kept; compat-mode apps are ignored; while the fill keyboard is shown nothing is ignored;
     * otherwise only non-browsers are ignored. Example: with autofill enabled, a non-compat,
     * non-browser app and the keyboard hidden, the result is true and the event is dropped.
     */
    private boolean shouldIgnoreForAutofill(final String processedAppName) {
        if (!autofillEnabled) {
            return false;
        }

        if (keeperfillWhitelistedApps.contains(processedAppName)) {
            return false;
        }

        if (AutofillUtils.isCompatModeApp(processedAppName)) {
            return true;
        }

        boolean keeperfillIsShown = FastFillInputMethodService.isImeShown();
        boolean hasValidBrowser = MainService.isAppAValidBrowser(processedAppName);
        if (keeperfillIsShown) {
            return false;
        }
        return !hasValidBrowser;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent possibleEvent) {
        if (shouldNotProcessEvent(possibleEvent)) {
            return;
        }

        // take a snapshot of the current state of the accessibility event
        AccessibilityEvent event;

        String processedAppName = getForegroundAppName(possibleEvent);

        // The marker is pushed before the search-dialog check, so the autofill state keeps
        // refreshing even while that dialog is open.
        accessibilityEventBus.onNext(ACCESSIBILITY_EVENT);
        getDomainConfigIfNeeded();

        if (searchDialogAlive()) return;

        // A copy is taken because the event may still be needed in the FetchDomainTask callback
        // after this method returns, when the system may already have recycled the original.
        event = AccessibilityEvent.obtain(possibleEvent);

        logEvent(processedAppName, possibleEvent);

        // When this app itself is in front, the floating lock is removed.
        if (processedAppName.equals(getPackageName())) {
            hideLock();
        }

        // True only when the previous app was a default keyboard; the browser URL and
        // dismissed-lock domain are cleared unless the new app is also the default keyboard.
        if (didProcessedAppChange(processedAppName)) {
            if (!packageIsDefaultKeyboard(getApplicationContext(), processedAppName)) {
                sBrowserUrl = sLockShownDomain = "";
            }
        }

        if (shouldProcessEvent(event, processedAppName)) {
            // Leaving one app for another restores the user's keyboard, hides the lock and forgets
            // an earlier user dismissal, except when the new app is this one.
            if (didProcessedAppChange(processedAppName) && !processedAppName.equalsIgnoreCase(getApplicationContext().getPackageName())) {
                // While in another app and switching to a different app, change to previous
                // keyboard, and hide popup button
                changeToPreviousInputMethod();
                hideLock();
                if (floaterIsAlive()) {
                    mFloater.get().clearUserDismissed();
                }
            }

            NodeScannerImpl nodeScanner;
            // Other apps are scanned through their node tree with the last known browser URL, and
            // each scan counts toward the window-change limit.
            if (!inFirefox(processedAppName)) {
                nodeScanner = new NodeScannerImpl(this, isBrowser(), sBrowserUrl, possibleEvent);

                scanAccessibilityEvent(possibleEvent, nodeScanner);

                scanCounter++;
            } else {
                // For this browser the focus JSON from onStartCommand replaces the node scan;
                // without it, a click or focus restores the keyboard and processing stops.
                sProcessedAppName = processedAppName;
                if (mFirefoxFocus != null) {
                    nodeScanner = new NodeScannerImpl(this, true, sFirefoxUrl, possibleEvent);
                    nodeScanner.scanJSONEvent(mFirefoxFocus);
                    nodeScanner.getNodeDetector().setUrl(sFirefoxUrl);
                } else {
                    if (isEventClickedOrFocused(possibleEvent)) {
                        hideLock();
                        changeToPreviousInputMethod();
                    }
                    return;
                }
            }

            // A URL found by the detector becomes the browser URL, and the favicon and site label
            // are refreshed for it before the window check below.
            if (nodeScanner.getNodeDetector().getUrl() != null) {
                sBrowserUrl = nodeScanner.getNodeDetector().getUrl();

                loadFavicon(nodeScanner.getNodeDetector().getUrl());

                refreshSiteLabel();
            }

            // Framework dialogs and this app's own windows stop here, after the URL has already
            // been captured.
            if (isInvalidWindow(event)) return;

            hideLock();
            FastFillBaseView fastFillView = FastFillInputMethodService.getCurrentView();
            if (fastFillView != null) {
                // The current fill view, if any, receives the new scan; a payment view
                // additionally gets the raw event.
                fastFillView.onNodeScanner(nodeScanner);
            }

            if (fastFillView instanceof FastFillPayment) {
                FastFillPayment fastFillPayment = (FastFillPayment) fastFillView;
                fastFillPayment.onAccessibilityEvent(possibleEvent);
            }

            lastNodeScanner = nodeScanner;

            // initService resets the processed app name to "", and updateProcessedApp just below
            // sets it again.
            if (isDisplayChanged()) {
                initService();
            }

            updateProcessedApp(processedAppName);

            // Apps without a browser URL resolve their domain asynchronously, and a lookup still
            // running for an earlier event is cancelled first. Browsers with a URL derive it
            // synchronously and continue straight to processEvent.
            if (!isBrowser() || TextUtils.isEmpty(sBrowserUrl)) {
                if (shouldCancelFetchDomainTask()) {
                    mFetchDomainTask.cancel(true);
                }
                runFetchDomainTask(event, processedAppName);
            } else {
                // The set holds just the one domain taken from the URL.
                sDomainUrl = DomainDownloader.getDomainFromUrl(sBrowserUrl);
                sAllCurrentDomainUrls = new HashSet<String>();
                sAllCurrentDomainUrls.add(sDomainUrl);
                FastFillRecordManagement.setCurrentInformation(this, sDomainUrl, sAllCurrentDomainUrls, sProcessedAppName);
                processEvent(event, processedAppName, false);
            }
        }
    }

    /**
     * On completion the first element returned by the collection's iterator becomes the primary
     * domain and the whole collection is kept. A null or empty result clears the domain and asks
     * processEvent not to reload the fill view.
     */
    private void runFetchDomainTask(AccessibilityEvent event, final String processedAppName) {
        mFetchDomainTask = new FetchDomainTask(sContext, processedAppName, allCurrentDomainUrls -> {
            if (allCurrentDomainUrls != null && !allCurrentDomainUrls.isEmpty()) {
                sAllCurrentDomainUrls = new HashSet<String>(allCurrentDomainUrls);
                sDomainUrl = allCurrentDomainUrls.iterator().next();
            } else {
                sAllCurrentDomainUrls = new HashSet<String>();
                sDomainUrl = null;
            }

            FastFillRecordManagement.setCurrentInformation(this, sDomainUrl, sAllCurrentDomainUrls, sProcessedAppName);
            processEvent(event, processedAppName, allCurrentDomainUrls == null || allCurrentDomainUrls.isEmpty());
        });
        mFetchDomainTask.execute();
    }

    /**
     * Only a task in the RUNNING state is cancelled; pending or finished tasks are left as they
     * are.
     */
    private boolean shouldCancelFetchDomainTask() {
        return mFetchDomainTask != null && mFetchDomainTask.getStatus() == AsyncTask.Status.RUNNING;
    }

    private void getDomainConfigIfNeeded() {
        if (!mFetchedConfig) {
            FetchDomainConfigTask fetchDomainConfigTask = new FetchDomainConfigTask(this);
            fetchDomainConfigTask.downloadAsync();
            mFetchedConfig = true;
        }
    }

    public boolean searchDialogAlive() {
        FastFillBaseView baseView = FastFillInputMethodService.getCurrentView();
        // While the search view's dialog is open, events are not processed.
        return (baseView instanceof FastFillSearchView
                && ((FastFillSearchView) baseView).searchDialogIsAlive());
    }

    public static boolean eventIsPassword() {
        return fastFillSelectionIndex == 1;
    }

    /**
     * The repository is created lazily and, if creation yields null, nothing is loaded. Any
     * earlier subscription is disposed so that only the latest URL's favicon is applied. The
     * blocking fetch runs on the io scheduler and the result is applied on the main looper; an
     * empty result keeps the previous favicon but still refreshes the label, and errors are
     * dropped.
     */
    private void loadFavicon(final String url) {
        if (faviconRepository == null) {
            faviconRepository = FaviconRepository.create(this);
        }

        if (faviconRepository == null) return;

        if (faviconSubscription != null) faviconSubscription.dispose();

        faviconSubscription =
                Observable.just(url)
                        .subscribeOn(Schedulers.io())
                        .map((String realUrl) -> {
                            Bitmap favicon = faviconRepository.getFaviconBlocking(realUrl);
                            return new Optional<>(favicon);
                        }).subscribe(fav -> {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (!fav.isEmpty()) sBrowserFavicon = fav.get();
                        refreshSiteLabel();
                    });
                }, throwable -> {
                });
    }

    public static void keeperFillDismissed() {
        // Recording the domain here lets processEvent detect when the user leaves it, at which
        // point the field is cleared again.
        sLockShownDomain = getDomain();
    }

    /**
     * Gives true exactly on the step from "android" events to an event from another package.
     * Example: the sequence android, android, com.example.app gives true only for the third;
     * events without a package name change nothing.
     */
    private boolean shouldDismissOverlay(final AccessibilityEvent event) {
        if (event != null && !TextUtils.isEmpty(event.getPackageName())) {
            if (event.getPackageName().toString().contentEquals("android")) {
                isInAndroid = true;
            } else if (isInAndroid) {
                isInAndroid = false;
                return true;
            }
        }
        return false;
    }

    /**
     * domainChanged is computed once because isDomainChanged can consume the post-login flag. Both
     * branches forget an earlier dismissal, move the previous domain forward and reload the view
     * unless no domain was found; window-change events also request the user status every time.
     */
    protected void processEvent(final AccessibilityEvent event, final String processedAppName, boolean clearCurrentFastfillFill) {
        boolean domainChanged = isDomainChanged();
        if (domainChanged) {
            sLockShownDomain = "";
        }
        if (isEventClickedOrFocused(event)) {
            if (domainChanged) {
                // event was clicked or focused and the domain has changed
                if (floaterIsAlive()) {
                    mFloater.get().clearUserDismissed();
                }
                sPreviousDomainUrl = sDomainUrl;
                // Reload the fill view unless no domains were found
                if (!clearCurrentFastfillFill) {
                    FastFillInputMethodService.reloadCurrentView();
                }
                didShowSnackbarOrNotification = false;
            }
        } else if (isEventWindowChanged(event)) {
            // window changed
            if (domainChanged) {
                if (floaterIsAlive()) {
                    mFloater.get().clearUserDismissed();
                }
                if (!clearCurrentFastfillFill) {
                    FastFillInputMethodService.reloadCurrentView();
                }
                sPreviousDomainUrl = sDomainUrl;
                didShowSnackbarOrNotification = false;
            }
            FastFillDataManagement.requestUserStatus();
        }
    }

    private static boolean floaterIsAlive() {
        return mFloater != null && mFloater.get() != null;
    }

    /**
     * @param event accessibility event
     * @return true if the event is either a click, a focus, or a window change.
     */
    private boolean isValidEvent(AccessibilityEvent event) {
        return isEventClickedOrFocused(event)
                || isEventWindowChanged(event);
    }

    private boolean isEventClickedOrFocused(AccessibilityEvent event) {
        if (event == null) return false;

        int eventType = event.getEventType();
        return eventType == AccessibilityEvent.TYPE_VIEW_CLICKED
                || eventType == AccessibilityEvent.TYPE_VIEW_FOCUSED;
    }

    private boolean isEventWindowChanged(AccessibilityEvent event) {
        if (event == null) return false;

        int eventType = event.getEventType();
        return eventType == AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED
                || eventType == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED;
    }

    /**
     * A pending post-login flag is consumed once and blanks the domain. With no current domain,
     * the app-label domain is compared with the lowercased previous one, e.g. label "My App" gives
     * "myapp", which differs from "example.com". A current domain with no previous one always
     * counts as a change, and otherwise the two are compared exactly, with case mattering.
     */
    private boolean isDomainChanged() {
        if (LoginStatus.INSTANCE.isFastfillPostLoginRequired()) {
            LoginStatus.INSTANCE.setFastfillPostLoginRequired(false);
            sDomainUrl = "";
        }
        if (TextUtils.isEmpty(sDomainUrl)) {
            return !getDomain().equals(getDomain(sPreviousDomainUrl));
        } else if (TextUtils.isEmpty(sPreviousDomainUrl)) {
            return true;
        } else {
            return !sDomainUrl.equals(sPreviousDomainUrl);
        }
    }

    /**
     * A change is reported only when the previous app was a known default keyboard and the new
     * name is different and not the framework package.
     */
    private boolean didProcessedAppChange(String processedAppName) {
        return defaultKeyboards.contains(sProcessedAppName)
                && !TextUtils.isEmpty(sProcessedAppName)
                && !TextUtils.equals(sProcessedAppName, processedAppName)
                && !processedAppName.equals("android");
    }

    /**
     * The checks run from cheapest to most costly. The first check still sees the browser flag
     * from the previous event, because updateIsBrowser runs further down.
     */
    private boolean shouldProcessEvent(AccessibilityEvent event, String processedAppName) {

        // Leave compat mode apps to autofill when it is enabled
        if (autofillEnabled && !isBrowser() && AutofillUtils.isCompatModeApp(processedAppName)) {
            return false;
        }

        if (mScreenIsOff) {
            return false;
        }

        if (event == null) {
            return false;
        }

        AccessibilityEventHelper eventHelper = new AccessibilityEventHelper(event);
        if (eventHelper.getSource() == null) {
            return false;
        }

        if (sCreatingInputMethod) {
            return false;
        }

        // The picker overlay is dismissed here even if the event is rejected later.
        if (shouldDismissOverlay(event)) {
            if (overlayIsReady()) {
                dismissOverlay();
            }
        }

        if (StringUtil.isBlank(processedAppName)) {
            return false;
        }

        if (packageIsDefaultKeyboard(getApplicationContext(), processedAppName)) {
            return false;
        }

        // The event's package must pass as well as the foreground name, and a locked keyguard
        // blocks processing.
        if (isValidPackage(processedAppName) && isValidPackage(event.getPackageName().toString())) {
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);

            if (keyguardManager.isKeyguardLocked()) {
                return false;
            }

            if (!isValidEvent(event)) {
                return false;
            }

            updateIsBrowser(event);

            if (shouldIgnoreForAutofill(processedAppName)) {
                return false;
            }
            return true;
        } else {
            // Rejected packages restore the keyboard and remove the lock and overlay, except for
            // the system UI and for clicks or focus inside this app.
            if (!"com.android.systemui".equals(processedAppName)
                    && (!getPackageName().equals(processedAppName) || !isEventClickedOrFocused(event))) {
                hideLock();
                if (!"com.android.systemui".equals(processedAppName)) {
                    changeToPreviousInputMethod();
                }
                dismissOverlay();
            }
            return false;
        }
    }

    public static boolean packageIsDefaultKeyboard(Context context, String processedAppName) {
        // The setting holds a component such as "com.example.ime/.ImeService", so splitting on "/"
        // keeps the package "com.example.ime"; every package read this way is recorded in
        // defaultKeyboards.
        String packageName = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD).split("/")[0];
        defaultKeyboards.add(packageName);
        return packageName.equals(processedAppName);
    }

    private void tryShowingNotification() {
        if (!InstallationHelper.isKeeperFillEnabled()
                && !InstallationHelper.isDrawOverAppEnabled(sContext)
                && !didShowSnackbarOrNotification) {
            postDelayedNotification();
        }
    }

    private void postDelayedNotification() {
        new Handler().postDelayed(() -> {
            didShowSnackbarOrNotification = true;
            showFastFillNotification();
        }, 50);
    }

    /**
     * Scans the event's accessibility nodes and logs the detected node classes.
     */
    private void scanAccessibilityEvent(AccessibilityEvent event, NodeScannerImpl nodeScanner) {
        // The callback links the scanner to the picker state, so the scanner can tell whether a
        // keyboard choice is in progress and clear that state once the radio button is found.
        nodeScanner
                .setOnKeeperRadioButtonListener(new OnKeeperRadioButtonListener() {
                    @Override
                    public void KeeperRadioButtonFound() {
                        isSelectingInputMethod = false;
                    }

                    @Override
                    public boolean isSelectingInputMethod() {
                        return isSelectingInputMethod;
                    }
                });

        nodeScanner.scanAccessibilityNodes(event);

        NodeDetector nodeDetector = nodeScanner.getNodeDetector();

        nodeDetector.logger().printResultsExtended(nodeDetector.getNodeClassSummary());

    }

    private void setViewSelections() {
        FastFillBaseView fastFillBaseView = FastFillInputMethodService.getCurrentView();

        if (fastFillBaseView instanceof FastFillFill) {
            FastFillFill fastFillFill = (FastFillFill) fastFillBaseView;

            fastFillFill.setSelectionForNode();
            fastFillFill.resetExpanded();
        } else if (fastFillBaseView instanceof FastFillEdit) {
            FastFillEdit fastFillEdit = (FastFillEdit) fastFillBaseView;

            fastFillEdit.setSelectionForNode(fastFillSelectionIndex);
        }
    }

    public static void changeToPreviousInputMethod() {
        changeToPreviousInputMethod(false);
    }

    /**
     * Does nothing when no fill input method instance exists. Otherwise it switches to the last
     * keyboard using the window token and opens the bare picker only when that fails, the call is
     * not part of service binding, and the fill keyboard is still the default. The view is then
     * cleared, the input method service stops after 500 ms, and any error is ignored.
     */
    public static void changeToPreviousInputMethod(final boolean isServiceBinding) {
        try {
            FastFillInputMethodService fci = FastFillInputMethodService.getContext();
            if (fci == null) {
                return; // do nothing if fci is not set.
            }

            InputMethodManager im = (InputMethodManager) fci.getSystemService(Context.INPUT_METHOD_SERVICE);
            Dialog kfWindow = fci.getWindow();
            if (kfWindow.getWindow() != null) {
                final IBinder inputViewToken = kfWindow.getWindow().getAttributes().token;
                // if there is no token or switching to the last input method fails,
                // show the input method picker
                if ((inputViewToken == null || !im.switchToLastInputMethod(inputViewToken))
                        && !isServiceBinding
                        && MainService.packageIsDefaultKeyboard(fci, fci.getPackageName())) {
                    showInputMethodPicker(false, true);
                }
            }

            fci.clearInputView();
            ScheduledThreadPoolExecutor exec = new ScheduledThreadPoolExecutor(1);
            // A delayed task already scheduled still runs after shutdown, so the executor's thread
            // ends once the stop has fired.
            exec.schedule((Runnable) fci::stopSelf, 500L, TimeUnit.MILLISECONDS);
            exec.shutdown();
        } catch (Throwable ignored) {
        }

        hideLock();
    }

    @Override
    public void onInterrupt() {
        hideLock();
    }

    /**
     * The lock, the input method service and this service are all stopped.
     */
    public final void stop() {
        hideLock();
        if (sFastFillServiceIntent != null) {
            stopService(sFastFillServiceIntent);
        }
        stopForeground(true);
        stopSelf();
    }

    public static void updateLockColor() {
        if (floaterIsAlive()) {
            // The lock colour reflects whether keys are currently held.
            mFloater.get().updateLockColor(KeyManager.getInstance().haveKeys());
        }
    }

    private static void showFastFillNotification() {
        if (sContext == null) {
            return;
        }
        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(sContext, KeeperNotificationChannel.REMINDERS.getId())
                .setContentTitle(sContext.getString(R.string.app_name))
                .setContentText(sContext.getString(R.string.fastfill_enable_lock))
                .setSmallIcon(R.drawable.comeback_notification)
                .setLargeIcon(BitmapFactory.decodeResource(sContext.getResources(), R.mipmap.ic_launcher))
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(sContext.getString(R.string.fastfill_enable_lock)))
                .setDefaults(Notification.DEFAULT_SOUND).setPriority(Notification.PRIORITY_HIGH);

        final Intent notificationIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + sContext.getPackageName()));
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The request code comes from the current time so that each notification gets its own
        // one-shot PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(sContext.getApplicationContext(), (int) System.currentTimeMillis(), notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) sContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
    }

    /**
     * Does nothing when no lock exists; otherwise it removes it, clears the weak reference and
     * drops the current fill records.
     */
    public static void hideLock() {
        if (floaterIsAlive()) {
            mFloater.get().removeFloater();
            mFloater.clear();
            FastFillRecordManagement.clearRecords();
        }
    }

    /**
     * In effect this always leaves sProcessedAppName equal to the given name.
     */
    final void updateProcessedApp(String processedAppName) {
        if (TextUtils.isEmpty(sProcessedAppName)
                || !sProcessedAppName.equals(processedAppName)) {
            sProcessedAppName = processedAppName;
        }
    }

    /**
     * Invalid windows such as framework dialogs leave the previous browser flag unchanged, so a
     * dialog over a browser does not reset it.
     */
    private void updateIsBrowser(AccessibilityEvent event) {
        String processedAppName = getForegroundAppName(event);
        if (isInvalidWindow(event)) return;
        sIsBrowser = isAppAValidBrowser(processedAppName);
    }

    /**
     * True for non-fullscreen Android framework windows and for Keeper's own packages.
     */
    private boolean isInvalidWindow(final AccessibilityEvent possibleEvent) {
        if (possibleEvent == null) {
            return false;
        }
        String processedAppName = getForegroundAppName(possibleEvent);
        return !TextUtils.isEmpty(processedAppName)
                && ((processedAppName.contentEquals("android")
                && !possibleEvent.isFullScreen()) || isKeeperPackage(processedAppName));
    }

    /**
     * Whether the package is one of the supported browsers.
     *
     * @param packageName the package name to check.
     */
    public static boolean isAppAValidBrowser(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        if (sContext == null) {
            return false;
        }

        return packageName.equals(sContext
                .getString(R.string.fastfill_package_name_browser_chrome))
                || packageName.equals(sContext
                .getString(R.string.fastfill_package_name_browser_samsung))
                || packageName.equals(sContext
                .getString(R.string.fastfill_package_name_browser_asus))
                || packageName.equals(sContext
                .getString(R.string.fastfill_package_name_browser_htc))
                || packageName
                .equals(sContext
                        .getString(R.string.fastfill_package_name_browser_dolphin))
                || packageName
                .equals(sContext
                        .getString(R.string.fastfill_package_name_browser_default_google))
                || packageName.equals(FIREFOX_PACKAGE)
                || packageName.equals(MICROSOFT_EDGE_PACKAGE)
                || packageName.equals(sContext.getString(R.string.fastfill_package_name_browser_silk))
                || packageName.equals(sContext.getString(R.string.fastfill_package_name_browser_default))
                || packageName.equals(sContext.getString(R.string.fastfill_package_name_browser_browser));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The screen receiver and lifecycle callbacks registered in onServiceConnected are removed
        // here, together with the favicon repository and subscriptions.
        if (mScreeenReceiver != null) {
            unregisterReceiver(mScreeenReceiver);
        }
        getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        hideLock();
        if (faviconRepository != null) faviconRepository.close();
        subscriptions.clear();
    }

    /**
     * The hardcoded checks run first; matches() must cover the whole lowercased name, so
     * "com.*.camera" accepts e.g. "com.example.android.camera". The resource blacklist is
     * consulted only when sContext exists, so before connection only the hardcoded rules apply.
     */
    public static boolean isValidPackage(String processedAppName) {
        if (processedAppName.endsWith(".launcher")
                || processedAppName.toLowerCase(UserLocale.INSTANCE.getLocale()).matches("com.*.camera")
                || processedAppName.contains("com.veltalix.chat")
                || processedAppName.equalsIgnoreCase("com.google.android.calendar")
                || processedAppName.contains("com.android.system")
                || processedAppName.contains("com.android.settings")
                || processedAppName.contains("com.android.cts.stub")) {
            return false;
        }
        if (sContext != null) {
            String[] packages = sContext.getResources().getStringArray(
                    R.array.fastfill_blacklist_packages);
            List<String> packagesList = Arrays.asList(packages);
            return !packagesList.contains(processedAppName);
        } else {
            return true;
        }
    }

    /**
     * Prefers the resolved domain; only when both the URL and the domain are empty does it fall
     * back to the app label with spaces removed, e.g. "My Bank" gives "mybank". The result is
     * lowercased and never null, and a browser URL without a domain gives "".
     */
    public static String getDomain() {
        String domain = sDomainUrl;
        if (TextUtils.isEmpty(sBrowserUrl)
                && TextUtils.isEmpty(domain)) {
            domain = CoreUtils.getAppLabel(getContext(), sProcessedAppName);
            if (domain != null) {
                domain = domain.replace(" ", "");
            } else {
                domain = null;
            }
        }
        return (TextUtils.isEmpty(domain) ? "" : domain).toLowerCase(UserLocale.INSTANCE.getLocale());
    }

    /**
     * Only null-safe lowercasing; no domain is parsed out of the URL.
     */
    public static String getDomain(String preferredUrl) {
        return (TextUtils.isEmpty(preferredUrl) ? "" : preferredUrl).toLowerCase(UserLocale.INSTANCE.getLocale());
    }

    /**
     * With neither URL nor domain it returns the app label, with a URL but no domain it returns
     * "", and otherwise it returns the domain as stored, without lowercasing.
     */
    public static String getDomainLabel() {
        if (sContext == null) {
            return "";
        }
        String domainLabel = "";
        if (TextUtils.isEmpty(sBrowserUrl)
                && TextUtils.isEmpty(sDomainUrl)) {
            domainLabel = CoreUtils.getAppLabel(getContext(), sProcessedAppName);
            if (TextUtils.isEmpty(domainLabel)) {
                return "";
            }
        } else if (TextUtils.isEmpty(sDomainUrl)) {
            return domainLabel;
        } else {
            domainLabel = sDomainUrl;
        }

        return domainLabel;
    }

    /**
     * The order is the browser page title, then the domain label for browsers without a title,
     * then the app label.
     */
    public static String getTitle() {
        if (isBrowser() && !TextUtils.isEmpty(sBrowserTitle)) {
            return sBrowserTitle;
        }

        if ((isBrowser() && TextUtils.isEmpty(sBrowserTitle)) && !TextUtils.isEmpty(getDomainLabel())) {
            return getDomainLabel();
        }

        return CoreUtils.getAppLabel(getContext(), sProcessedAppName);
    }

    private static void refreshSiteLabel() {
        // Without a current fill view there is nothing to update.
        FastFillBaseView ffView = FastFillInputMethodService.getCurrentView();
        if (ffView == null) {
            return;
        }
        ffView.updateSiteLabel();
    }

    public static MainService getContext() {
        return sContext;
    }

    public static String getProcessedAppName() {
        return sProcessedAppName;
    }

    public static String getBrowserUrl() {
        return sBrowserUrl;
    }

    public static boolean isBrowser() {
        return sIsBrowser;
    }

    /**
     * Return the native app package name.
     *
     * @param possibleEvent the event to obtain the nativeAppPackageName from.
     */
    public static String getForegroundAppName(final AccessibilityEvent possibleEvent) {
        return possibleEvent != null && !TextUtils.isEmpty(possibleEvent.getPackageName()) ? possibleEvent
                .getPackageName().toString() : "";
    }

    public static boolean isKeeperInForeground() {
        return isKeeperInForeground(sProcessedAppName);
    }

    /**
     * Because && binds tighter than ||, this is true for a browser URL containing
     * "veltalix", or for any package with the Keeper prefix.
     */
    public static boolean isKeeperInForeground(final String processedAppName) {
        return isBrowser() && getDomain(sBrowserUrl).contains("veltalix") || (isKeeperPackage(processedAppName));
    }

    /**
     * Requires sContext, because the prefix comes from a string resource.
     */
    public static boolean isKeeperPackage(final String processedAppName) {
        return sContext != null && !TextUtils.isEmpty(processedAppName) && processedAppName.startsWith(sContext.getString(R.string.packageNamePrefixKeeper));
    }

    /**
     * The one-shot timer is scheduled only for true; the single-thread scheduler still runs the
     * reset after shutdown, letting its thread end.
     */
    public static void setCreatingInputMethod(boolean isIt) {
        sCreatingInputMethod = isIt;
        if (sCreatingInputMethod) {
            final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
            scheduler.schedule(() -> sCreatingInputMethod = false, 1, TimeUnit.SECONDS);
            scheduler.shutdown();
        }
    }

    /**
     * After dismissal the weak reference is cleared so overlayIsReady reports false.
     */
    public static void dismissOverlay() {
        if (overlayIsReady()) {
            mOverlay.get().dismissOverlay();
            mOverlay.clear();
        }
    }

    public static String[] getSpecialCasePackageNames() {
        List<String> packageNames = new ArrayList<String>();
        if (sContext != null) {
            packageNames.add(sContext.getString(R.string.good_email_package));
        }
        return packageNames.toArray(new String[]{});
    }

    public static boolean overlayIsReady() {
        return mOverlay != null && mOverlay.get() != null;
    }

    public static String getDomainUrl() {
        return sDomainUrl;
    }

    public static void setDomainUrl(String domainUrl) {
        MainService.sDomainUrl = domainUrl;
    }

    public static boolean inFirefox(String processedApp) {
        return FIREFOX_PACKAGE.equals(processedApp);
    }

    public static boolean inFirefox() {
        return inFirefox(sProcessedAppName);
    }

    public static Bitmap getFavicon() {
        return sBrowserFavicon;
    }

    /**
     * A managed profile loads app restrictions and otherwise enterprise enforcements, both from
     * cache when possible; either way completion broadcasts the event and then runs the post-login
     * handling.
     */
    public static void loadAppRestrictionsAndEnforcements() {
        MainService context = getContext();
        boolean isManaged = AppRestrictionsLoader.isInManagedProfile(context);
        if (context == null) return;

        if (isManaged) {
            new AppRestrictionsLoader(context, LoginStatus.INSTANCE)
                    .loadRestrictions(EnforcementDataCacheBehavior.UseCache,
                            enforcements -> {
                                broadcastEnforcementsLoaded();
                                onRestrictionsAndEnforcementsLoaded();
                            });
        } else {
            new EnterpriseEnforcementsLoader(context, LoginStatus.INSTANCE)
                    .loadEnforcements(EnforcementDataCacheBehavior.UseCache,
                            enforcements -> {
                                broadcastEnforcementsLoaded();
                                onRestrictionsAndEnforcementsLoaded();
                            });
        }
    }

    /**
     * The restriction toasts appear only when keys are held, and the post-login flag is cleared in
     * every case so that the handling is one-shot.
     */
    private static void onRestrictionsAndEnforcementsLoaded() {
        if (KeyManager.getInstance().haveKeys()) {
            checkPostLoginAccessRestrictions();
            if (LoginStatus.INSTANCE.doHandlePostLoginRestrictionsAndEnforcements()) {
                AccountType.isEnterpriseAccount();
            }
        }
        LoginStatus.INSTANCE.setHandlePostLoginRestrictionsAndEnforcements(false);
    }

    private static void checkPostLoginAccessRestrictions() {
        // The mobile-access restriction takes precedence; the offline one is shown only when the
        // device is also offline.
        if (EnforcementUtil.getBoolean(Enforcement.restrictMobileAccess)) {
            DisplayUtils.makeSecureToast(getContext(),
                    R.string.restricted_client_type, Toast.LENGTH_LONG).show();
        } else if (EnforcementUtil.getBoolean(Enforcement.restrictOfflineAccess)
                && !new NetworkStatus(getContext()).isOnline()) {
            DisplayUtils.makeSecureToast(getContext(),
                    R.string.offline_access_restricted, Toast.LENGTH_LONG).show();
        }
    }

    private static void startChangeMasterPasswordActivity() {
        Intent i = ChangeMasterPasswordActivityReference.createIntent(sContext,
                Authentication.LoginResponse.getDefaultInstance().getEncryptedDataKey().toByteArray(),
                LoginStatus.INSTANCE.isRegistrationInProgress(),
                ChangeMasterPasswordActivityReference.ChangeType.INVALID,
                false);
        i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        changeToPreviousInputMethod();
        getContext().startActivity(i);
    }

    private static void broadcastEnforcementsLoaded() {
        // Listeners inside the app receive this local broadcast by its action string.
        Intent intent = new Intent("enforcements_and_restrictions_loaded");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    public static NodeScannerImpl getLastNodeScanner() {
        return lastNodeScanner;
    }

    /**
     * throttleLast emits at most the newest event of each ten-second window, so e.g. thirty events
     * within ten seconds lead to a single check. Without events no check runs, and earlier
     * subscriptions are cleared first so that only one stream stays active.
     */
    private void setupAutofillEnabledSubscription() {
        subscriptions.clear();
        Disposable subscription = accessibilityEventBus.throttleLast(10, TimeUnit.SECONDS)
                .flatMap(event -> {
                    if (MainService.this.getContext() == null)
                        return Observable.just(false);
                    return Observable.just(AutofillUtils.hasEnabledAutofillServices(MainService.this.getContext()));
                }).subscribe(b -> autofillEnabled = b, throwable -> {
                });
        subscriptions.add(subscription);
    }

    private void logEvent(String processedAppName, AccessibilityEvent event) {
    }

    /**
     * inForeground is true from an activity's resume until its pause; other lifecycle stages are
     * ignored.
     */
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            inForeground = true;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            inForeground = false;
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    /**
     * Empty marker type; only its arrival on the event bus is used.
     */
    private static class Event {
    }
}
