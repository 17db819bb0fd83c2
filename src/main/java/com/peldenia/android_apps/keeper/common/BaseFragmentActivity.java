/*
 * Base screen shared by the app's activities. It picks day or night mode before the context
 * attaches, applies the user theme in onCreate, and on each resume checks exit, configuration,
 * login and pending post-login work before loading account enforcement data. Login and payment
 * results queue entries in a synchronized set of post-login actions, and onResume takes each one
 * out, so an account-summary download or emergency-check refresh runs once after returning. Every
 * setContentView call sets up panes and the toolbar. Receivers for locale and managed-profile
 * restriction changes are registered and removed in matching lifecycle pairs, and a nested dialog
 * fragment shows simple alerts.
 */
package com.peldenia.android_apps.keeper.common;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Messenger;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieSyncManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peldenia.android_apps.keeper.accountrecoveryapi.AccountRecoveryStatus;
import com.peldenia.android_apps.keeper.accountrecoveryapi.AccountRecoveryStatusProvider;
import com.peldenia.android_apps.keeper.cache.EnforcementDataCacheBehavior;
import com.peldenia.android_apps.keeper.common.account.EnforcementDataViewModel;
import com.peldenia.android_apps.keeper.common.account.EnforcementDataViewModelFactory;
import com.peldenia.android_apps.keeper.common.analytics.Analytics;
import com.peldenia.android_apps.keeper.common.analytics.AnalyticsEvent;
import com.peldenia.android_apps.keeper.common.api.API;
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils;
import com.peldenia.android_apps.keeper.common.bi.EmergencyCheckUI;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.dialogs.NotificationDialogHelper;
import com.peldenia.android_apps.keeper.common.files.RecordFileProvider;
import com.peldenia.android_apps.keeper.common.keeperfill.InstallationHelper;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.messaging.MessagingCommand;
import com.peldenia.android_apps.keeper.common.messaging.MessagingCommandListener;
import com.peldenia.android_apps.keeper.common.messaging.MessengerHolder;
import com.peldenia.android_apps.keeper.common.reference.activity.ChangeMasterPasswordActivityReference;
import com.peldenia.android_apps.keeper.common.reference.activity.DetailActivityReference;
import com.peldenia.android_apps.keeper.common.reference.activity.LoginActivityReference;
import com.peldenia.android_apps.keeper.common.reference.activity.PaymentActivityReference;
import com.peldenia.android_apps.keeper.common.reference.activity.TourActivityReference;
import com.peldenia.android_apps.keeper.common.reference.activity.VaultActivityReference;
import com.peldenia.android_apps.keeper.common.restrictions.EnforcementProcessor;
import com.peldenia.android_apps.keeper.common.restrictions.RestrictionsChangedReceiver;
import com.peldenia.android_apps.keeper.common.session.SessionMonitor;
import com.peldenia.android_apps.keeper.common.session.UserInteractionFacade;
import com.peldenia.android_apps.keeper.common.sync.InternetSyncTask;
import com.peldenia.android_apps.keeper.common.sync.SyncHandler;
import com.peldenia.android_apps.keeper.common.tablet.CenterPane;
import com.peldenia.android_apps.keeper.common.tablet.DualPane;
import com.peldenia.android_apps.keeper.common.util.Device;
import com.peldenia.android_apps.keeper.common.util.DeviceUtils;
import com.peldenia.android_apps.keeper.common.util.DialogUtils;
import com.peldenia.android_apps.keeper.common.util.KeyManager;
import com.peldenia.android_apps.keeper.common.util.Utils;
import com.peldenia.android_apps.keeper.common.view.AppBarShadow;
import com.peldenia.android_apps.keeper.common.view.PushMessagingHandler;
import com.peldenia.android_apps.keeper.common.view.toolbar.KeeperToolbarHelper;
import com.peldenia.android_apps.keeper.common.view.toolbar.KeeperToolbarHelperFactory;
import com.peldenia.android_apps.keeper.cwac.FlagSecureHelper;
import com.peldenia.android_apps.keeper.dialogs.DismissAlertDialogRefs;
import com.peldenia.android_apps.keeper.dialogs.GlobalDialogListener;
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment;
import com.peldenia.android_apps.keeper.dialogs.SecureAlertDialogBuilder;
import com.peldenia.android_apps.keeper.encryption.ErrorLogger;
import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper;
import com.peldenia.android_apps.keeper.enforcement.restrictions.AppRestrictionsLoader;
import com.peldenia.android_apps.keeper.settings.SettingsProvider;
import com.peldenia.android_apps.keeper.utils.CoreUtils;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.peldenia.android_apps.keeper.utils.UserLocale;
import com.peldenia.android_apps.keeper.utilsui.ActivityConfig;
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils;
import com.peldenia.android_apps.keeper.utilsui.theme.DayNightUtils;
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeMode;
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil;
import com.peldenia.android_apps.keeper.utilsui.theme.UserThemeMode;
import com.google.android.material.snackbar.Snackbar;
import com.veltalix.proto.AccountSummary;
import com.veltalix.proto.Authentication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import androidx.appcompat.app.AppCompatActivity;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import com.peldenia.android_apps.keeper.common.drawer.KeeperNavDrawer;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FullProfile;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Subclasses supply tag() and may override the createActivityConfig,
 * onRestrictionsAndEnforcementsLoaded and postSelfDestruct hooks; sync results and push
 * notifications come back through the two implemented listener interfaces.
 */
public abstract class BaseFragmentActivity extends Hilt_BaseFragmentActivity implements MessagingCommandListener, InternetSyncTask.InternetSyncListener {

    /**
     * Bundle key under which onSaveInstanceState stores mFirstFragmentShown and onCreate reads it
     * back, so a recreated activity keeps adding fragments to the back stack.
     */
    private static final String SAVED_FIRST_FRAGMENT_SHOWN = "saved_first_fragment_shown";
    /**
     * Back stack entry name given to every transaction after the first one in showFragment.
     */
    private static final String INITIAL_BACK_STATE = "initialBackState";
    private static final String TAG = "BaseFragmentActivity";

    /**
     * Intent extra holding a push message id; checkIfPushNotificationOpened logs it once and then
     * removes it.
     */
    public static final String PUSH_MESSAGE_ID = "push_message_id";

    /**
     * Created lazily by the delayed task in onResume; stays null when createSnackBar's conditions
     * are not met, and handlePermissionsSnackBarVisibility then does nothing.
     */
    private Snackbar mPermissionsSnackbar;
    /**
     * Cached after the first lookup through getSnackBarLayout, so later snackbars attach to the
     * same view.
     */
    private View mCurrentView;
    private PushMessagingHandler mBroadcastHandler;
    /**
     * Wraps mBroadcastHandler; onResume publishes it to MessengerHolder and onPause clears it, so
     * messages reach a screen only while it is in the foreground.
     */
    private Messenger mMessenger;
    /**
     * False until showFragment commits the first fragment; while false, transactions are not added
     * to the back stack.
     */
    private boolean mFirstFragmentShown;
    /**
     * Set by onContentViewSet when the layout holds a dual pane; isDualPane tests it for null.
     */
    private DualPane mDualPane;
    /**
     * Set by onContentViewSet only when the layout has a center pane and no dual pane.
     */
    private CenterPane centerPane;
    /**
     * Read once in onCreate; setContentView(int, int) and the tablet orientation handling depend
     * on it.
     */
    private boolean mIsTablet;
    private AppBarShadow.ShadowManager shadowManager;
    private KeeperToolbarHelper toolbarHelper;
    /**
     * Non-null exactly while the receiver is registered, between onStart and onStop.
     */
    private BroadcastReceiver mLocaleChangeReceiver;
    private AccountRecoveryStatus accountRecoveryStatus;
    private UserInteractionFacade userInteractionFacade;
    private EnforcementDataViewModel enforcementDataViewModel;

    /**
     * Built while the object is being constructed, through the overridable createActivityConfig,
     * so it is already in place for attachBaseContext, which runs before onCreate.
     */
    private final ActivityConfig config = createActivityConfig();
    /**
     * Night-mode bits of the system configuration, captured in attachBaseContext before any forced
     * mode is applied; getSystemThemeMode throws if it is read before then.
     */
    private Integer systemThemeMode = null;

    /** Profiles a screen loads, passed on to the navigation drawer's header. */
    public final Subject<FullProfile> profileSubject = PublishSubject.create();
    /**
     * Assigned only by initNavDrawer; stays null on other screens, hence the null check in
     * closeNavigation.
     */
    protected KeeperNavDrawer keeperNavDrawer;

    /** Gives a screen whose layout holds the drawer its navigation drawer. */
    protected void initNavDrawer(AppCompatActivity activity) {
        keeperNavDrawer = new KeeperNavDrawer(activity, false);
    }

    /** The navigation drawer; null on a screen without one. */
    public KeeperNavDrawer getNavigationDrawer() {
        return keeperNavDrawer;
    }

    /** Closes the navigation drawer, if this screen has one. */
    public void closeNavigation() {
        if (keeperNavDrawer != null) keeperNavDrawer.closeDrawers();
    }

    /**
     * Subscriptions for the foreground period: onResume adds to it and onPause calls clear, which
     * disposes them but leaves the container usable for the next resume.
     */
    public CompositeDisposable resumePauseSubscriptions = new CompositeDisposable();

    /**
     * Created only in a managed profile; while it is null, registering and unregistering do
     * nothing.
     */
    private BroadcastReceiver mRestrictionsChangedReceiver = null;

    /**
     * Refreshed on each resume from DisplayUtils; getSystemService consults it to decide whether
     * to wrap the services it returns.
     */
    private boolean preventScreenshots = true;

    /**
     * Work queued by onActivityResult and consumed in onResume. Being a set, repeated requests
     * collapse into one run, and each consumer tests and clears its entry in one step through the
     * boolean result of remove().
     */
    private Set<PostLoginAction> postLoginActionSet = Collections.synchronizedSet(new HashSet<BaseFragmentActivity.PostLoginAction>());

    /**
     * The follow-up steps that can be queued in postLoginActionSet.
     */
    private enum PostLoginAction{
        UpdateEmergencyCheckUI,
        DownloadAccountSummary
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Masking uiMode keeps only the night bits, for example UI_MODE_NIGHT_YES on a device set
        // to dark, and records the system's own choice before this method forces a mode.
        this.systemThemeMode = newBase.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

        // A fixed theme mode from the activity config takes precedence; only when it is neither
        // NIGHT nor DAY is the user's stored setting consulted.
        ThemeMode themeMode = config.getThemeMode();
        if (themeMode == ThemeMode.NIGHT) {
            DayNightUtils.forceNightMode(this);
        } else if (themeMode == ThemeMode.DAY) {
            DayNightUtils.forceDayMode(this);
        } else {
            SettingsProvider settingsProvider = new SettingsProvider(newBase);
            // The stored choice is mapped through UserThemeMode.fromIndex: Light and Dark force a
            // mode, and any other value follows the system day/night setting.
            int selectedIndex = settingsProvider.getSettings().getInt("theme_mode_selected_index");

            UserThemeMode userThemeMode = UserThemeMode.fromIndex(selectedIndex);
            switch (userThemeMode){
                case Light:
                    DayNightUtils.forceDayMode(this);
                    break;
                case Dark:
                    DayNightUtils.forceNightMode(this);
                    break;
                default:
                    DayNightUtils.forceDayNightMode(this);
                    break;
            }
        }

        super.attachBaseContext(newBase);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The user theme is applied ahead of super.onCreate, before any view of this activity is
        // inflated.
        if (config.getUserThemed()) {
            ThemeUtil.applyUserTheme(this, config.getThemeVersion());
        }

        super.onCreate(bundle);
        // A pending app exit is consumed here: the flag is reset and the activity finishes before
        // any other setup runs.
        if (LoginStatus.isExiting) {
            LoginStatus.isExiting = false;
            finish();
            return;
        }

        DisplayUtils.setScreenPreferences(this);
        detectShouldSwitchFocusOnEnterKey();

        // Keep the soft keyboard hidden when the window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Sets up the session monitor with logoutRunnable, which runs when the idle timer expires;
        // startIdleLogoutTimer later reaches the same monitor through the no-argument getInstance.
        SessionMonitor.getInstance(logoutRunnable, getApplication(),
                new API(getApplicationContext(),
                        API.ProgressType.NONE));

        mBroadcastHandler = new PushMessagingHandler(this);
        mMessenger = new Messenger(mBroadcastHandler);

        mIsTablet = DeviceUtils.isTablet(this);
        setupViewModels();

        // A null bundle means a fresh start, so mFirstFragmentShown keeps its default of false.
        if (bundle != null) {
            mFirstFragmentShown = bundle.getBoolean(SAVED_FIRST_FRAGMENT_SHOWN);
        }

        // Restriction-change broadcasts matter only in a managed profile, so the receiver is
        // created just there; onResume registers it and onPause removes it.
        if (AppRestrictionsLoader.isInManagedProfile(this)) {
            mRestrictionsChangedReceiver = new RestrictionsChangedReceiver();
        }

        CookieSyncManager.createInstance(this);

        // Read once at creation; while recovery is in progress, onResume returns early and skips
        // the login and restriction checks.
        accountRecoveryStatus = new AccountRecoveryStatusProvider(getApplicationContext()).getAccountRecoveryStatus();

        userInteractionFacade = UserInteractionFacade.newInstance(getApplicationContext(), this);
    }

    /**
     * Gets the enforcement view model scoped to this activity and observes its responses for the
     * activity's lifecycle; every result goes to enforcementDataResponseObserver.
     */
    private void setupViewModels() {
        enforcementDataViewModel = enforcementDataViewModel();
        enforcementDataViewModel.enforcementDataResponse().observe(this, enforcementDataResponseObserver);
    }

    /**
     * Drops the reference and fetches the view model again through the provider, then attaches the
     * observer again.
     */
    public void resetBaseViewModels(){
        this.enforcementDataViewModel = null;
        setupViewModels();
    }

    private EnforcementDataViewModel enforcementDataViewModel(){
        EnforcementDataViewModelFactory factory = new EnforcementDataViewModelFactory(getApplication());
        // ViewModelProvider returns the instance already stored for this activity when there is
        // one, and uses the factory only to create the first.
        return new ViewModelProvider(this, factory).get(EnforcementDataViewModel.class);
    }

    public KeeperToolbarHelper getToolbarHelper() {
        return toolbarHelper;
    }

    @Override
    public void onBackPressed() {
        // Back handling goes in order: the current fragment, then the dual-pane check, then the
        // fragment back stack, and only then the default, which finishes the activity.
        if (backPressConsumedByFragment()) {
            return;
        }

        // In dual-pane mode the pane can refuse to leave single-pane view, and the press is then
        // swallowed.
        if (isDualPane() && !getDualPane().canExitSinglePane()) {
            return;
        }

        boolean fragmentPopped = FragmentManagerHelper.popBackStack(this);

        if (!fragmentPopped) {
            super.onBackPressed();
        }
    }

    /**
     * Asks the current fragment first. When a dual pane has an empty back stack, it also asks the
     * master pane's fragment. Both calls pass false for reverseAnimation, and a true return means
     * the press was handled.
     */
    private boolean backPressConsumedByFragment() {
        if (FragmentManagerHelper.getCurrentFragment(this) instanceof OnBackPressedListener) {
            if (((OnBackPressedListener) FragmentManagerHelper.getCurrentFragment(this)).onBackPressed(false)) {
                return true;
            }
        }

        if (isDualPane() && FragmentManagerHelper.isBackStackEmpty(this)  && getDualPane().getMasterPane().getCurrentFragment() instanceof OnBackPressedListener) {
            if (((OnBackPressedListener)getDualPane().getMasterPane().getCurrentFragment()).onBackPressed(false)) {
                return true;
            }
        }

        return false;
    }

    public void setContentView(int phoneLayoutResID, int tabletLayoutResID) {
        // Chooses the layout from the tablet flag cached in onCreate; the call goes through the
        // override below, so pane setup still runs.
        setContentView(isTablet() ? tabletLayoutResID : phoneLayoutResID);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onContentViewSet();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onContentViewSet();
    }

    /**
     * Runs after each setContentView. It builds the shadow manager, at most one pane helper (dual
     * pane wins over center pane) and the toolbar helper. Pre-login screens keep the toolbar
     * without installing it as the action bar.
     */
    private void onContentViewSet() {
        shadowManager = AppBarShadow.getShadowManager(this);
        if (DualPane.hasDualPaneLayout(this)) {
            mDualPane = new DualPane(this);
        } else if(CenterPane.hasCenterPaneLayout(this)) {
            centerPane = new CenterPane(this);
        }
        toolbarHelper = KeeperToolbarHelperFactory.create(this);
        if (!config.getPreLogin()) {
            toolbarHelper.setupToolbarAsActionBar();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // The toolbar home button pops a fragment when there is one, otherwise closes the
                // screen; returning true marks the item handled.
                boolean fragmentPopped = FragmentManagerHelper.popBackStack(this);

                if (!fragmentPopped) {
                    finish();
                }

                return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pre-login screens and phones skip this; on tablets the active pane is told to lay itself
        // out again for the new orientation.
        if (!config.getPreLogin() && isTablet()) {
            handleTabletOrientationChange();
        }
    }

    private void handleTabletOrientationChange() {
        if (isDualPane()) {
            getDualPane().refreshLayout();
        } else if (isCenterPane()) {
            getCenterPane().refreshLayout();
        }
    }

    public void detectShouldSwitchFocusOnEnterKey() {
        Configuration configuration = getResources().getConfiguration();
        int orientation = configuration.orientation;
        int previousOrientation = configuration.orientation;
        boolean keyboardOpen = configuration.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO;
    }

    @Override
    public void onStart() {
        // Registered before super.onStart, so a locale change while the screen is visible
        // recreates it.
        setupLocaleChangeReceiver();
        super.onStart();
    }

    private void setupLocaleChangeReceiver() {
        if (mLocaleChangeReceiver == null) {
            mLocaleChangeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Recreating the activity reloads resources, so the UI picks up strings for
                    // the new locale.
                    BaseFragmentActivity.this.recreate();
                }
            };

            registerReceiver(mLocaleChangeReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();

        // Keep the soft keyboard hidden when the window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected void onStop() {
        // Paired with the registration in onStart; clearing the field afterwards lets the next
        // onStart register a fresh receiver.
        unregisterLocaleChangeReceiver();
        super.onStop();
    }

    private void unregisterLocaleChangeReceiver() {
        if (mLocaleChangeReceiver != null) {
            unregisterReceiver(mLocaleChangeReceiver);
            mLocaleChangeReceiver = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After login, post-login restriction handling is flagged, and onLoginActivityResult
        // decides what else to queue.
        if (ActivityRequestCode.LOGIN_ACTIVITY_REQUEST.getRequestCode() == requestCode) {
            LoginStatus.INSTANCE.setHandlePostLoginRestrictionsAndEnforcements(true);
            onLoginActivityResult(resultCode);
        } else if (ActivityRequestCode.PAYMENT_ACTIVITY_REQUEST.getRequestCode() == requestCode && RESULT_OK == resultCode) {
            PaymentActivityReference.Result result = PaymentActivityReference.Result.getResultFromIntent(data);
            if (result.updateEmergencyCheckUI()) {
                this.postLoginActionSet.add(PostLoginAction.UpdateEmergencyCheckUI);
            }
        }
    }

    private void onLoginActivityResult(int resultCode) {
        // A recovery success shows a confirmation dialog, apart from the RESULT_OK check below.
        if(ActivityResultCode.ACCOUNT_RECOVERY_SUCCESS_RESULT.getResultCode() == resultCode){
            new KeeperDialogFragment.Builder()
                    .title(getString(R.string.Success))
                    .message(getString(R.string.recovery_password_restored))
                    .positiveButtonText(getString(R.string.OK))
                    .build()
                    .show(getSupportFragmentManager(), "success");
        }

        // Only RESULT_OK queues the forced account-summary download that
        // loadAppRestrictionsAndEnforcements performs on the next resume.
        if (resultCode == RESULT_OK) {
            this.postLoginActionSet.add(PostLoginAction.DownloadAccountSummary);
        }

        // Runs for every login result code, so a sync starts even after a cancelled login, except
        // on the vault screen.
        finishedLogin();
    }

    @Override
    public void onPause() {
        // Ends every subscription made in onResume; errorLoggerSubscription is added again on the
        // next resume.
        resumePauseSubscriptions.clear();

        // After a self-destruct, every activity finishes and the process is killed instead of
        // simply pausing.
        if (LoginStatus.INSTANCE.didSelfDestruct()) {
            Utils.finishAllAndKillProcess(this);
        }

        DismissAlertDialogRefs.dismissAllDialogs(getApplicationContext());
        // Cleared so messages are no longer routed to this paused screen; onResume sets it again.
        MessengerHolder.INSTANCE.setMessenger(null);

        if (mBroadcastHandler != null) {
            // Drops any queued handler messages with the what code 1 so they are not delivered
            // while the screen is paused.
            mBroadcastHandler.removeMessages(1);
        }

        unregisterAppRestrictionsReceiver();
        // Cookie syncing is stopped here and restarted in onResume.
        CookieSyncManager.getInstance().stopSync();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs before the account-recovery check, so a push-notification open is logged even while
        // recovery is in progress.
        checkIfPushNotificationOpened();

        // During account recovery the rest of the resume work is skipped, including the login
        // check, restriction loading and the idle timer.
        if (accountRecoveryStatus.isInProgress()) {
            return;
        }

        // Temporary decrypted attachment files are removed on every resume that gets this far.
        RecordFileProvider.deleteExistingTmpDecryptedFiles(this);

        DisplayUtils.setScreenPreferences(this);
        // Refreshed on each resume, since getSystemService relies on this flag.
        preventScreenshots = DisplayUtils.preventScreenshots(this);

        // Same exit flag as in onCreate; here the activity finishes first and then resets it.
        if (LoginStatus.isExiting) {
            finish();
            LoginStatus.isExiting = false;
            return;
        }

        // Screens that do not implement SupportsConfigChanges close all activities when the locale
        // or density changed since the last check.
        if (!(this instanceof SupportsConfigChanges)) {
            if (deviceConfigurationChanged()) {
                Utils.finishAllWithoutExiting(this);
                return;
            }
        }

        // Login gating applies only to screens that are not pre-login. Self-destruct and new-user
        // states return early, which skips the messenger, restrictions, idle timer and emergency
        // check.
        if (!config.getPreLogin()) {

            boolean selfDestruct = LoginStatus.INSTANCE.didSelfDestruct();
            if (selfDestruct) {
                return;
            }

            if (LoginStatus.INSTANCE.isNewUser()) {
                return;
            }

            boolean isLoggedIn = LoginStatus.INSTANCE.isLoggedIn();
            boolean isChangeMasterPassword = ChangeMasterPasswordActivityReference.ACTIVITY_CLASS.isInstance(this);

            // The change-master-password screen may stay open without a login. Launching login
            // does not return here, so the remaining resume steps still run.
            if (!isLoggedIn && !isChangeMasterPassword) {
                LoginActivityReference.launch(this, false);
            }
        }

        MessengerHolder.INSTANCE.setMessenger(mMessenger);
        // After a 400 ms delay the permissions snackbar is created at most once per activity and
        // shown if it is not already visible.
        new Handler().postDelayed(() -> {
            if( mPermissionsSnackbar==null )
                createSnackBar();
            handlePermissionsSnackBarVisibility();
        }, 400);

        // The enforcement result arrives asynchronously in enforcementDataResponseObserver; the
        // receiver registration that follows picks up later restriction changes.
        loadAppRestrictionsAndEnforcements();
        registerAppRestrictionsReceiver();

        Disposable returnToMainSubscription = errorLoggerSubscription();
        resumePauseSubscriptions.add(returnToMainSubscription);

        CookieSyncManager.getInstance().startSync();

        // The idle logout timer is restarted on each full resume.
        startIdleLogoutTimer();
        updateEmergencyCheckUI();
    }

    private void updateEmergencyCheckUI() {
        // remove() returns true only when a refresh was queued. The entry is consumed even in
        // offline mode or without a login, so no refresh happens for it later.
        if (this.postLoginActionSet.remove(PostLoginAction.UpdateEmergencyCheckUI)) {
            if (KeyManager.getInstance().isOfflineMode()) {
                return;
            }
            if (LoginStatus.INSTANCE.isLoggedIn()) {
                EmergencyCheckUI.update(this, Global.emergencyCheck);
            }
        }
    }

    private boolean deviceConfigurationChanged() {
        // Both update methods run before the results are combined, so neither is skipped by
        // short-circuiting, and both stored values stay current.
        boolean localeChanged = UserLocale.INSTANCE.updateLocale();
        boolean dpiChanged = Device.INSTANCE.updateDpi(getResources().getConfiguration().densityDpi);

        return localeChanged || dpiChanged;
    }

    /**
     * Listens for exception entries from ErrorLogger on the main thread and shows an indefinite
     * snackbar for each one. Its action opens a dialog with the error and exception message,
     * copies the same text plus the stack trace to the clipboard, then calls ErrorLogger.emit.
     */
    public Disposable errorLoggerSubscription() {
        return ErrorLogger.INSTANCE.observe()
                .filter(errorLog -> errorLog instanceof ErrorLogger.ExceptionError)
                .cast(ErrorLogger.ExceptionError.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorLog -> {

                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "DEBUG ONLY: Decryption Error", Snackbar.LENGTH_INDEFINITE);
                    snackbar.setAction(R.string.OK, view -> {

                        StringBuilder message = new StringBuilder(errorLog.toString());
                        message.append("\n\n");
                        message.append(errorLog.exception.getMessage());

                        new SecureAlertDialogBuilder(this)
                                .setTitle("Decryption Error")
                                .setMessage(message.toString())
                                .setPositiveButton(R.string.OK, null)
                                .show();

                        // The stack trace is appended after the dialog text was taken, so only the
                        // clipboard copy includes it.
                        message.append("\n\n");
                        StackTraceElement[] trace = errorLog.exception.getStackTrace();
                        for (StackTraceElement e : trace) {
                            message.append(e.toString());
                            message.append("\n");
                        }

                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("decryptionError", message.toString());
                        clipboard.setPrimaryClip(clip);

                        ErrorLogger.INSTANCE.emit();
                    });

                    snackbar.show();
                });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A null intent leaves the current one in place; otherwise getIntent, and so the
        // push-message check in onResume, sees the latest intent.
        if (intent != null) {
            setIntent(intent);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved before super so the flag is part of the state restored in onCreate.
        outState.putBoolean(SAVED_FIRST_FRAGMENT_SHOWN, mFirstFragmentShown);
        super.onSaveInstanceState(outState);
    }

    public void createSnackBar() {
        // The snackbar appears only when the overlay permission is missing, the fill feature is
        // enabled and the device is not a Go edition.
        if (!InstallationHelper.isDrawOverAppEnabled(this) && InstallationHelper.isKeeperFillEnabled() && !CoreUtils.goEdition(this)) {
            if (mCurrentView == null) {
                mCurrentView = getSnackBarLayout();
            }

            if (mCurrentView != null) {
                mPermissionsSnackbar = Snackbar.make(mCurrentView, R.string.fastfill_enable_lock, Snackbar.LENGTH_INDEFINITE);
                mPermissionsSnackbar.setAction(R.string.OK, view -> {
                    // The intent is read before finish so this screen can be restarted as it was;
                    // the tour then opens in a new task.
                    Intent intent = getIntent();
                    finish();
                    startActivity(intent);
                    Intent i = new Intent(BaseFragmentActivity.this, TourActivityReference.ACTIVITY_CLASS);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                });
            }
        }
    }

    public View getSnackBarLayout() {
        return findViewById(android.R.id.content);
    }

    private void handlePermissionsSnackBarVisibility() {
        // Never shown on the detail screen, and not shown again while it is already visible.
        if( mPermissionsSnackbar != null &&
                !(DetailActivityReference.ACTIVITY_CLASS.isInstance(this))
                && !mPermissionsSnackbar.isShown()) {
            mPermissionsSnackbar.show();
        }
    }

    @Override
    public void onInternetSyncCancelled() {}

    /**
     * All three starters use the serial executor, so sync tasks run one at a time in the order
     * they were started.
     */
    public void startInternetSyncTask() {
        final InternetSyncTask syncTask = new InternetSyncTask(this);
        syncTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    public void startInternetSyncTask(SyncHandler.SyncType syncType) {
        // Sets the shared static full-sync flag before starting, e.g. SyncType.Full gives true and
        // any other type false.
        SyncHandler.sIsFullSync = syncType == SyncHandler.SyncType.Full;

        final InternetSyncTask syncTask = new InternetSyncTask(this);
        syncTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    public void startInternetSyncTask(InternetSyncTask.InternetSyncListener syncListener) {
        // This variant reports to the given listener instead of to this activity.
        final InternetSyncTask syncTask = new InternetSyncTask(this, syncListener);
        syncTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    public void finishedLogin() {
        // Every screen except the vault starts a sync after login.
        if (!VaultActivityReference.ACTIVITY_CLASS.isInstance(this)) {
            final InternetSyncTask syncTask = new InternetSyncTask(BaseFragmentActivity.this);
            syncTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        }
    }

    public abstract String tag();

    /**
     * The back step that applies when the activity's own back handling is not used: the top
     * fragment of the back stack is popped, or the activity finishes when there is none.
     */
    public void performDefaultBackNavigation() {
        // popBackStackImmediate runs the pop at once and reports whether anything was popped; when
        // nothing was, the activity finishes.
        if (!getSupportFragmentManager().popBackStackImmediate()) {
            finish();
        }
    }

    @Override
    public void onInternetSyncComplete(boolean syncSuccess) {
        // Only a failed sync whose result code is account_locked is acted on; other failures are
        // ignored here.
        if (!syncSuccess) {
            if (SyncHandler.getResultCode().equals("account_locked")) {
                DialogUtils.showSimpleAlertResponse(this, getString(R.string.Error), SyncHandler.sLastSyncFailure,
                        (dialog, which) -> {

                    // Checked again when the button is pressed, since the session may have ended
                    // meanwhile; the stored flag is set after logout and before login opens.
                    if (LoginStatus.INSTANCE.isLoggedIn()) {
                        LoginStatus.INSTANCE.logout(this);
                        Database.setBooleanSetting("account_locked", true);
                        LoginActivityReference.launch(this);
                    }
                });
            }
        }
    }

    @Override
    public void onInternetSyncMessage(String message) {
        // Of all sync messages, only this one is shown, as a success alert.
        if (message.equals(getString(R.string.create_share_warn_v3))) {
            DialogUtils.showSimpleAlert(this, getString(R.string.Success), message);
        }
    }

    @Override
    public void notificationShown(final String title, final String message, final String positiveButton, final String negativeButton,
                                  final Intent positiveIntent, final Intent negativeIntent, final int type, final String pushMessageId, final MessagingCommand commandType) {

        // Notifications are ignored without a login; the dialog is built and shown on the UI
        // thread.
        boolean isLoggedIn = LoginStatus.INSTANCE.isLoggedIn();
        if (isLoggedIn) {
            runOnUiThread(() -> {
                try {
                    Dialog dialog = NotificationDialogHelper.createDialog(this,
                            title,
                            message,
                            pushMessageId,
                            positiveButton,
                            negativeButton,
                            positiveIntent,
                            negativeIntent,
                            type,
                            commandType);

                    // The helper may return null, and then nothing is shown; a BadTokenException
                    // from a window that is gone is swallowed.
                    if (dialog != null) {
                        dialog.show();
                    }

                } catch (WindowManager.BadTokenException ig) {}
            });
        }
    }

    public void showAppBarLayoutShadow(boolean show) {
        // shadowManager is set in onContentViewSet, so this must be called after setContentView.
        shadowManager.showShadow(show);
    }

    public void dismissKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the token of the decor view's root, so the keyboard hides whichever view in the
        // window has focus.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
    }

    public boolean isTablet() {
        return mIsTablet;
    }

    public boolean isCenterPane() {
        return getCenterPane() != null;
    }

    public CenterPane getCenterPane() {
        return centerPane;
    }

    public boolean isDualPane() {
        return getDualPane() != null;
    }

    public DualPane getDualPane() {
        return mDualPane;
    }

    protected int getScreenDensity() {
        // Returns 0 when resources are not available.
        if (getResources() == null) {
            return 0;
        }

        return getResources().getDisplayMetrics().densityDpi;
    }

    // region FRAGMENT MANAGEMENT API
    public void showFragment(ShowFragmentParams params) {
        // Replaces the fragment in the container named by params with the given animations, adding
        // the transaction to the back stack for every fragment after the first.
        final FragmentManager fragmentManager = getSupportFragmentManager();

        // After state is saved, a commit would throw, so the request is dropped without showing
        // anything.
        if (fragmentManager.isStateSaved()) {
            return;
        }

        final FragmentTransaction transaction = fragmentManager.beginTransaction()
                .setCustomAnimations(
                        params.getEnterAnimation(),
                        params.getExitAnimation(),
                        params.getPopEnterAnimation(),
                        params.getPopExitAnimation()
                );

        // The first fragment is not put on the back stack, so pressing back on it finishes the
        // activity instead of leaving an empty container.
        if (mFirstFragmentShown) {
            transaction.addToBackStack(INITIAL_BACK_STATE);

            for (View element : params.getSharedElements()) {
                // A null shared element abandons the whole call with nothing committed.
                if (element == null) {
                    // Cannot transition an element that does not exist
                    return;
                }
                transaction.addSharedElement(element, ViewCompat.getTransitionName(element));
            }
        } else {
            mFirstFragmentShown = true;

            // The dual pane is told about the stack change only for the first fragment.
            if (isDualPane()) {
                getDualPane().fragmentStackChanged();
            }
        }

        transaction.replace(
                params.getContainerRes(),
                params.getFragment(),
                params.getTag()
        );

        try {
            // A commit that still throws IllegalStateException is dropped along with the fragment
            // change.
            transaction.commit();
        } catch (IllegalStateException ignore) { /* commit cannot be committed after onSaveInstanceState() */ }
    }

    public void clearAndResetBackStack() {
        // Resetting the flag makes the next showFragment behave as the first one, without a back
        // stack entry.
        FragmentManagerHelper.clearBackStack(this);
        mFirstFragmentShown = false;
    }
    // endregion

    private void registerAppRestrictionsReceiver() {
        // Null outside a managed profile, and then nothing is registered.
        if(mRestrictionsChangedReceiver != null) {
            final IntentFilter restrictionsFilter = new IntentFilter(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED);
            registerReceiver(mRestrictionsChangedReceiver, restrictionsFilter);
        }
    }

    private void unregisterAppRestrictionsReceiver() {
        if (mRestrictionsChangedReceiver != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, for example when onPause runs after an onResume that returned early;
            // that case is ignored.
            try {
                unregisterReceiver(mRestrictionsChangedReceiver);
            } catch (IllegalArgumentException e) { }
        }
    }

    protected void loadAppRestrictionsAndEnforcements() {
        // Enforcements are only loaded for a logged-in user.
        if (!LoginStatus.INSTANCE.isLoggedIn()) {
            return;
        }

        // A queued download request is consumed here and forces the download behavior; otherwise
        // the view model's default loading is used.
        if (this.postLoginActionSet.remove(PostLoginAction.DownloadAccountSummary)) {
            enforcementDataViewModel.loadEnforcementData(EnforcementDataCacheBehavior.Download);
        } else {
            enforcementDataViewModel.loadEnforcementData();
        }
    }

    private final Observer<EnforcementDataViewModel.EnforcementDataResponse> enforcementDataResponseObserver = response -> {
        // Responses without elements are ignored. Only freshly downloaded data is saved; cached
        // data is rebroadcast and processed without saving it again.
        if (ApiResponseMessageUtils.hasElements(response.getElements())) {
            if (!response.getFromCache()) {
                EnforcementHelper.newInstance(getApplicationContext())
                        .saveEnforcements(response.getElements(), response.getTwoFactorChannelData());
            }

            broadcastEnforcementsLoaded();

            onRestrictionsAndEnforcementsLoaded(response.getElements(), response.getTwoFactorChannelData());
        }
    };

    private void broadcastEnforcementsLoaded() {
        // In-process broadcast telling other components that enforcements and restrictions were
        // loaded.
        Intent intent = new Intent("enforcements_and_restrictions_loaded");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Overridable hook; the default passes the elements and channel data to EnforcementProcessor
     * along with null and false for the remaining parameters.
     */
    public void onRestrictionsAndEnforcementsLoaded(AccountSummary.AccountSummaryElements accountSummaryElements,
                                                    List<Authentication.TwoFactorChannelInfo> twoFactorChannelData) {
        EnforcementProcessor.EnforcementProcessorParams params = new EnforcementProcessor.EnforcementProcessorParams(
                accountSummaryElements, twoFactorChannelData, null, false);

        EnforcementProcessor.newInstance(this).processEnforcements(params);
    }

    private void checkIfPushNotificationOpened() {
        // The extra is removed after one check, so later resumes do not log the same open again; a
        // blank id is removed without logging.
        if (getIntent() != null && getIntent().hasExtra(PUSH_MESSAGE_ID)) {
            String pushMessageId = getIntent().getExtras().getString(PUSH_MESSAGE_ID);

            if (StringUtil.notBlank(pushMessageId)) {
                Analytics.logEvent(this, AnalyticsEvent.builder()
                        .event(Analytics.AnalyticsEventType.notification)
                        .id(pushMessageId)
                        .time(System.currentTimeMillis())
                        .value(Analytics.AnalyticsValueType.next).build());
            }
            getIntent().removeExtra(PUSH_MESSAGE_ID);
        }
    }

    private void startIdleLogoutTimer() {
        SessionMonitor sessionMonitor = SessionMonitor.getInstance();
        // The no-argument getInstance can return null, and then no timer is started.
        if (sessionMonitor != null) {
            sessionMonitor.setIdleLogoutTimer();
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // The facade is set at the end of onCreate, so interactions before that are not recorded.
        if (userInteractionFacade != null) {
            userInteractionFacade.recordInteractionOccurredAsync();
        }
    }

    @Override
    public Object getSystemService(String name) {
        // While screenshots are prevented, every system service fetched here, including the input
        // method and clipboard services used above, is passed through FlagSecureHelper.
        if (!preventScreenshots) {
            return super.getSystemService(name);
        }

        return FlagSecureHelper.getWrappedSystemService(super.getSystemService(name), name);
    }

    /** The idle timer ran out in the foreground: the session ends, and login is shown. */
    private final Runnable logoutRunnable = () -> {
        LoginStatus.INSTANCE.logout(getApplicationContext());
        // Opens login in its session-timeout variant after the user has been logged out.
        LoginActivityReference.launchFromSessionTimeout(BaseFragmentActivity.this);
    };

    /**
     * Empty hook for subclasses.
     */
    public void postSelfDestruct() {}

    /**
     * Called while this class's fields are initialized, so an override runs before the subclass's
     * own fields are set.
     */
    public ActivityConfig createActivityConfig() {
        return new ActivityConfig();
    }

    public ActivityConfig getActivityConfig() {
        return config;
    }

    public int getSystemThemeMode() {
        // Throws NullPointerException if called before attachBaseContext.
        return Objects.requireNonNull(this.systemThemeMode);
    }

    /**
     * Implemented by fragments that want first say on a back press; returning true consumes it.
     */
    public interface OnBackPressedListener {
        boolean onBackPressed(boolean reverseAnimation);
    }

    /**
     * Simple alert with a title, a message or custom view, and one button. The listener and the
     * custom view are kept in static fields, while the text goes into the fragment's arguments.
     */
    public static class KeeperSimpleDialogFragment extends DialogFragment {
        /**
         * Shared by all instances and set only by newInstanceWithView, so it holds the view from
         * the latest such call.
         */
        private static View mContent;
        /**
         * Set only by the listener overload; the other factories leave whatever value is already
         * there.
         */
        private static SimpleAlertOnClickListener mListener;
        public static KeeperSimpleDialogFragment newInstance(String title, String msg, String buttonText,
                                                             final SimpleAlertOnClickListener listener) {


            KeeperSimpleDialogFragment frag = new KeeperSimpleDialogFragment();
            mListener = listener;
            Bundle args = new Bundle();
            args.putString("title", title);
            args.putString("message", msg);
            args.putString("button_text", buttonText);
            frag.setArguments(args);
            return frag;
        }

        public static KeeperSimpleDialogFragment newInstance(String title, String msg, String buttonText) {

            KeeperSimpleDialogFragment frag = new KeeperSimpleDialogFragment();
            Bundle args = new Bundle();
            args.putString("title", title);
            args.putString("message", msg);
            args.putString("button_text", buttonText);
            frag.setArguments(args);
            return frag;
        }

        public static KeeperSimpleDialogFragment newInstanceWithView(String title, View content, String buttonText) {

            // The view is stored statically and cannot go into the arguments bundle; set_content
            // tells onCreateDialog to use it.
            mContent = content;
            KeeperSimpleDialogFragment frag = new KeeperSimpleDialogFragment();
            Bundle args = new Bundle();
            args.putString("title", title);
            args.putString("button_text", buttonText);
            args.putBoolean("set_content", true);
            frag.setArguments(args);
            return frag;
        }

        private GlobalDialogListener globalDialogListener;

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);

            if (context instanceof GlobalDialogListener) {
                // A host activity that implements GlobalDialogListener is told when this dialog is
                // dismissed.
                this.globalDialogListener = (GlobalDialogListener) context;
            }
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            String title = getArguments().getString("title");
            String message = getArguments().getString("message");
            String buttonText = getArguments().getString("button_text");
            // getBoolean returns false when the key is absent, so only newInstanceWithView adds
            // the custom view; that variant has no message, so getString returns null for it.
            Boolean setContent = getArguments().getBoolean("set_content");

            AlertDialog.Builder builder = new SecureAlertDialogBuilder(getActivity())
                    .setIcon(R.mipmap.ic_launcher)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(buttonText,
                            (dialog, whichButton) -> {
                                // With a listener set, the click goes to it; otherwise the dialog
                                // is dismissed explicitly.
                                if (mListener != null){
                                    mListener.onPositiveClickListener();
                                } else {
                                    dialog.dismiss();
                                }
                            }
                    );

            if(setContent) {
                builder.setView(mContent);
            }

            return builder.create();
        }

        // If there is a screen rotation that occurs while
        // this dialog is open we would like to dismiss the dialog.
        // We do not want the dialog reappearing on rotation.
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            if (savedInstanceState != null) {
                dismiss();
            }
        }

        // Paused condition does not permit dialog successful drawing,
        // catch bad token exception by closing this dialog on pause.
        @Override
        public void onPause() {
            super.onPause();
            dismiss();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // Every dismissal path reaches here, including the ones in onCreate and onPause.
            super.onDismiss(dialog);

            if (this.globalDialogListener != null) {
                this.globalDialogListener.onDialogDismissed();
            }
        }

        /**
         * Callback for the single positive button.
         */
        public interface SimpleAlertOnClickListener {
            void onPositiveClickListener();
        }
    }
}
