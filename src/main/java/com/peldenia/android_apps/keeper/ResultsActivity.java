/*
 * Hosts the main vault list screen. It places ResultsMasterFragment in a single or dual pane
 * layout, opens folders, records and shared folders, filters every visible list from the search
 * view, and drives the floating add button, whose icon and menu follow the current Tab. After
 * login it waits for four conditions (sync, emergency check, server login and restrictions) before
 * checkLoggedInAndSettled runs onboarding, legacy biometric conversion and the queued popups.
 * Local broadcast receivers exist only between onResume and onPause, and the shared view models
 * are rebuilt when the logged-in user changes.
 */
package com.peldenia.android_apps.keeper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peldenia.android_apps.keeper.billing.PurchaseSync;
import com.peldenia.android_apps.keeper.billing.amazon.AmazonPurchaseSync;
import com.peldenia.android_apps.keeper.billing.googleplay.GooglePlayPurchaseSync;
import com.peldenia.android_apps.keeper.common.ActivityRequestCode;
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.common.EmptyFragment;
import com.peldenia.android_apps.keeper.common.Global;
import com.peldenia.android_apps.keeper.common.analytics.Analytics;
import com.peldenia.android_apps.keeper.common.analytics.AnalyticsEventSession;
import com.peldenia.android_apps.keeper.common.analytics.AppInitiatedPurchase;
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils;
import com.peldenia.android_apps.keeper.common.bi.EmergencyCheckUI;
import com.peldenia.android_apps.keeper.common.billing.BillingHelper;
import com.peldenia.android_apps.keeper.common.billing.PaymentHelper;
import com.peldenia.android_apps.keeper.common.billing.googleplay.SkuPricingHelper;
import com.peldenia.android_apps.keeper.common.biometric.LoginConverter;
import com.peldenia.android_apps.keeper.common.boot.ComebackNotification;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.database.Settings;
import com.peldenia.android_apps.keeper.common.dialogs.GlobalDialogListener;
import com.peldenia.android_apps.keeper.common.dialogs.InputDialogFragment;
import com.peldenia.android_apps.keeper.common.dialogs.KeeperBottomSheetDialogFragment;
import com.peldenia.android_apps.keeper.common.dialogs.PayNowDialog;
import com.peldenia.android_apps.keeper.common.dialogs.ReferralDialogs;
import com.peldenia.android_apps.keeper.common.dialogs.SimpleBottomSheetDialogFragment;
import com.peldenia.android_apps.keeper.common.dialogs.SimpleBottomSheetDialogFragment.SimpleBottomSheetItem;
import com.peldenia.android_apps.keeper.common.dialogs.popupqueue.PopupProcessor;
import com.peldenia.android_apps.keeper.common.dialogs.popupqueue.PopupType;
import com.peldenia.android_apps.keeper.common.drawer.KeeperNavDrawer;
import com.peldenia.android_apps.keeper.common.keeperfill.InstallationHelper;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.messaging.MessagingFactory;
import com.peldenia.android_apps.keeper.common.record.DetailLogicParams;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDAO;
import com.peldenia.android_apps.keeper.common.reference.activity.BreachWatchActivityReference;
import com.peldenia.android_apps.keeper.common.reference.activity.PaymentInfoActivityReference;
import com.peldenia.android_apps.keeper.common.reference.activity.ProtectAFriendActivityReference;
import com.peldenia.android_apps.keeper.common.reference.activity.RegistrationActivityReference;
import com.peldenia.android_apps.keeper.common.reference.activity.ResultsActivityInterface;
import com.peldenia.android_apps.keeper.common.reference.activity.ResultsActivityReference;
import com.peldenia.android_apps.keeper.enforcement.Enforcement;
import com.peldenia.android_apps.keeper.common.restrictions.EnforcementUtil;
import com.peldenia.android_apps.keeper.common.restrictions.LoginEnforcementProcessor;
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService;
import com.peldenia.android_apps.keeper.common.shortcut.RegistrationShortcutHelper;
import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType;
import com.peldenia.android_apps.keeper.common.sync.InternetSyncTask;
import com.peldenia.android_apps.keeper.common.sync.SyncHandler;
import com.peldenia.android_apps.keeper.common.tablet.DualPane;
import com.peldenia.android_apps.keeper.common.tasks.EmergencyCheckTask;
import com.peldenia.android_apps.keeper.common.theme.Theme;
import com.peldenia.android_apps.keeper.common.theme.ThemeUtil;
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams;
import com.peldenia.android_apps.keeper.common.util.DialogUtils;
import com.peldenia.android_apps.keeper.common.util.KeyManager;
import com.peldenia.android_apps.keeper.common.util.NetworkStatus;
import com.peldenia.android_apps.keeper.common.util.ResourceUtils;
import com.peldenia.android_apps.keeper.common.util.StringUtil;
import com.peldenia.android_apps.keeper.common.util.Utils;
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory;
import com.peldenia.android_apps.keeper.common.vault.node.VaultNode;
import com.peldenia.android_apps.keeper.common.view.CustomNav;
import com.peldenia.android_apps.keeper.common.view.KeeperTapTarget;
import com.peldenia.android_apps.keeper.deviceapproval.incoming.presentation.IncomingDeviceApprovalActivity;
import com.peldenia.android_apps.keeper.keeperfill.MainService;
import com.peldenia.android_apps.keeper.record.AddRecordsActivity;
import com.peldenia.android_apps.keeper.registration.RegistrationActivity;
import com.peldenia.android_apps.keeper.sharing.SharedWithFragment;
import com.peldenia.android_apps.keeper.sharing.folders.SharedFolderMasterFragment;
import com.peldenia.android_apps.keeper.sharing.folders.SharedFolderRecordsFragment;
import com.peldenia.android_apps.keeper.shortcut.CheckShortcutActionsFacade;
import com.peldenia.android_apps.keeper.util.ActivityUtil;
import com.peldenia.android_apps.keeper.vault.CreateFolderHelper;
import com.peldenia.android_apps.keeper.vault.LinkRecordHelper;
import com.peldenia.android_apps.keeper.vault.ResultsViewModel;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.veltalix.proto.AccountSummary;
import com.veltalix.proto.Authentication;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Implements the listener interfaces of its tab fragments, search view, dialogs and dual pane, so
 * most callbacks below arrive from those objects rather than from the framework.
 */
public class ResultsActivity extends BaseFragmentActivity implements ResultsTabFragment.FragmentInterface,
        BaseTabbedFragment.TabbedFragmentListener, SearchViewManager.SearchViewListener,
        GlobalDialogListener, DualPane.Listener, ResultsActivityInterface {
    static final String TAG = ResultsActivity.class.getSimpleName();
    /**
     * Milliseconds the tab tap-target timer waits before deciding which hint, if any, to show.
     */
    public static final int TAP_TARGET_REFRESH_DELAY = 600;
    /**
     * Milliseconds between the isPopupShowing value turning false and the next showPopup call.
     */
    private static final int POPUP_DELAY = 1000;
    /**
     * Passed to Snackbar.make as the duration, so the breach snackbar stays up for 5000 ms.
     */
    private static final int BREACHWATCH_SNACKBAR_DELAY = 5000;
    private CustomNav customNav;
    private Menu menu;
    private FloatingActionButton mNewFAB;
    /**
     * In-memory copies of the persisted tooltip flags. They are loaded in setupTapTargets and set
     * together with the database in the two setCreate...TapTargetShown methods.
     */
    private boolean createRecordTapTargetShown;
    private boolean createSharedFolderTapTargetShown;
    /**
     * Set from launcher shortcut actions. While it is true, each menu preparation opens the search
     * view, until clearOpenSearchOnStartup resets it.
     */
    private boolean openSearchOnStartup;
    /**
     * Two of the conditions isLoginCompleted waits for. emergencyCheckCompleted is reset on every
     * finishedLogin, while internetSyncCompleted is only ever set to true here.
     */
    private boolean internetSyncCompleted;
    private boolean emergencyCheckCompleted;
    /**
     * The tap target currently on screen and the pending timer that will show one.
     * dismissTapTarget handles both.
     */
    private KeeperTapTarget tapTarget;
    private Disposable tapTargetSubscription;
    /**
     * Theme and screenshot preference captured at creation. onResume restarts the activity when
     * either differs from the current value.
     */
    private Theme initialTheme;
    private boolean mPreventScreenshotsPref;
    private SearchViewManager searchViewManager;
    /**
     * True while the tab fragments are in selection mode. It hides the FAB and changes how back
     * navigation and view-mode changes behave.
     */
    private boolean inRecordSelection;
    private ResultsMasterFragment resultsMasterFragment;
    /**
     * The last login-settled condition, set once restrictions and enforcements have been
     * delivered.
     */
    private boolean restrictionsAndEnforcementsLoaded;
    private ResultsViewModel viewModel;
    /**
     * Per-login flags telling whether each onboarding prompt has been shown, reset by
     * finishedLogin. importPasswordsAlertShown is also loaded from settings inside showOnboarding.
     */
    private boolean createFirstRecordAlertShown;
    private boolean importPasswordsAlertShown;
    /**
     * Guards startShowingPopups so the popup queue is started once per resume or login. onPause
     * and finishedLogin reset it.
     */
    private boolean popupsStarted;
    /**
     * Non-null once checkPreLoginV3Biometrics has run. onStart sets it back to null, so the
     * conversion can run once more in each start.
     */
    private LoginConverter loginConverter = null;
    /**
     * Whether shared folder creation is allowed, taken from the restrictSharingAll enforcement. It
     * stays false until onRestrictionsAndEnforcementsLoaded runs, so early taps see the
     * restriction toast.
     */
    private boolean mCanShare;
    private ReinitializeViewModelHelper reinitializeViewModelHelper;

    /**
     * Shows a long toast listing members outside the group, but only when that list is non-empty
     * and the enterprise sharing restriction is on. For members a and b, the text is the header
     * line, then a, then b, each followed by a newline.
     */
    private BroadcastReceiver sfUploadMsgReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            boolean restrictSharingEnterprise = EnforcementUtil.getBoolean(Enforcement.restrictSharingEnterprise);
            ArrayList<String> nonGroupMembers = intent.getStringArrayListExtra("non_group_members");
            if (!CollectionUtils.isEmpty(nonGroupMembers) && restrictSharingEnterprise) {
                StringBuilder message = new StringBuilder();
                message.append(ResultsActivity.this.getString(R.string.groups_user_not_in_group));
                message.append("\n");
                for (String member : nonGroupMembers) {
                    message.append(member);
                    message.append("\n");
                }
                Utils.makeSecureToast(context, message.toString(), Toast.LENGTH_LONG).show();
            }
        }
    };

    private BroadcastReceiver accountSummaryReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            // Any new_account_summary broadcast triggers the breach scans, the menu refresh and
            // the drawer update in onAccountSummaryLoaded.
            onAccountSummaryLoaded();
        }
    };

    private BroadcastReceiver invitesReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            // Only invite_accept and invite_cancel are registered, so the else branch handles
            // cancellation; a null action also lands there.
            if (intent.getAction() != null && intent.getAction().equals("invite_accept")) {
                onInviteAccept();
            } else {
                onInvites();
            }
        }
    };

    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            // A missing success extra counts as a failed sync.
            boolean success = intent.getBooleanExtra("success", false);
            onInternetSyncComplete(success);
        }
    };

    @Override public String tag() {
        return TAG;
    }

    /**
     * All view model getters go through a provider bound to this activity's store. Each returns
     * the same instance per activity until clearViewModelsAndStore empties the store.
     */
    public static ResultsTabViewModel getResultsTabViewModel(FragmentActivity activity) {
        ViewModelProvider viewModelProvider = getViewModelProvider(activity);
        return viewModelProvider.get(ResultsTabViewModel.class);
    }

    public static ResultsMasterViewModel getResultsMasterViewModel(FragmentActivity activity) {
        ViewModelProvider viewModelProvider = getViewModelProvider(activity);
        return viewModelProvider.get(ResultsMasterViewModel.class);
    }

    private static ResultsViewModel getResultsViewModel(FragmentActivity activity) {
        ViewModelProvider viewModelProvider = getViewModelProvider(activity);
        return viewModelProvider.get(ResultsViewModel.class);
    }

    /**
     * A new factory is built on every call, but it is only used when the store has no instance of
     * the requested class yet.
     */
    private static ViewModelProvider getViewModelProvider(FragmentActivity activity) {
        ResultsViewModelFactory factory = new ResultsViewModelFactory(activity);
        return ViewModelProviders.of(activity, factory);
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The tap target is redrawn because its anchor, the FAB, can move with a new
        // configuration. This is skipped when logged out.
        ThemeUtil.applyBackground(this);

        if (LoginStatus.INSTANCE.isLoggedIn()) {
            redrawTapTarget();
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        // The default account is set before super.onCreate. The progress window feature is
        // requested before any content view is set, since window features must be requested before
        // content is added.
        LoginStatus.INSTANCE.setDefaultAccount(getApplicationContext());
        supportRequestWindowFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);

        // The helper is later compared with the username the view model recorded when it was
        // built, in reinitializeViewModelIfUserHasChanged.
        reinitializeViewModelHelper = new ReinitializeViewModelHelper();
        setupResultsViewModel();

        initialTheme = ThemeUtil.getCurrentTheme();
        mPreventScreenshotsPref = Utils.preventScreenshots();
        // Copies the auto sync setting into SyncHandler's static flag: the value 1 turns it on,
        // and anything else, including a missing setting, turns it off.
        SyncHandler.sIsAutoSync = Database.getIntSetting("auto_sync") == 1;
        setContentView(R.layout.fragment_layout_fab, R.layout.dual_pane_fab_layout);
        FragmentManager manager = getSupportFragmentManager();
        // After recreation, the fragment manager already holds the master fragment. It is looked
        // up by tag and only created when absent, which avoids adding a duplicate.
        resultsMasterFragment = (ResultsMasterFragment) manager.findFragmentByTag(ResultsMasterFragment.TAG);
        addBackStackListener();
        if (resultsMasterFragment == null) {
            resultsMasterFragment = ResultsMasterFragment.newInstance();
            // On tablets the master list goes into the master pane and the detail pane starts with
            // an empty placeholder; on phones the master fragment is shown directly.
            if (isDualPane()) {
                setupTablet();
            } else {
                showFragment(resultsMasterFragment, ResultsMasterFragment.TAG);
            }
        }

        customNav = new CustomNav(this);
        setupFab();

        setupTapTargets();
        getOverflowMenu();
        setupKeyboard();
        initNavDrawer(this);
        setupNavigationDrawerListener();

        searchViewManager = new SearchViewManager(this, this);
        searchViewManager.enableTitleAnimations((Toolbar) findViewById(R.id.appbar), customNav.getEncryptionOn());

        // Runs last, so a process change since the last settled login logs the user out before the
        // screen is used.
        validatePid();
    }

    /**
     * Compares the PID stored at the last completed login with this process. For example, stored
     * 1234 and current 5678 means the process changed, so the stored value is cleared and the
     * session logged out. A stored 0 means nothing was saved, and nothing happens.
     */
    private void validatePid() {
        SharedPreferences app_process = getSharedPreferences("appProcess", Context.MODE_PRIVATE);
        int stored_pid = app_process.getInt("PID", 0);
        int current_pid = Process.myPid();
        if (stored_pid != 0 && stored_pid != current_pid) {
            SharedPreferences.Editor editor = getSharedPreferences("appProcess", Context.MODE_PRIVATE).edit();
            editor.clear();
            editor.apply();
            LoginStatus.INSTANCE.logout(this);
        }
    }

    private void setPid() {
        // Called only from isLoginCompleted, so the stored PID belongs to the process that last
        // finished a login.
        int current_pid = Process.myPid();
        SharedPreferences.Editor editor = getSharedPreferences("appProcess", Context.MODE_PRIVATE).edit();
        editor.putInt("PID", current_pid);
        editor.apply();
    }

    private void setupResultsViewModel() {
        // Registers observers tied to this activity's lifecycle. This runs again after a user
        // change, against the newly built view model.
        viewModel = getResultsViewModel(this);
        viewModel.getCreateFolderResult().observe(this, new Observer<CreateFolderHelper.Result>() {
            @Override public void onChanged(final CreateFolderHelper.Result result) {
                if (result == null) {
                    return;
                }

                // A new folder is opened by handing its uid to the open folder fragment, or to the
                // ALL tab when no folder is open. The vault is then reloaded so the node is
                // present in the list.
                if (result.getSuccess()) {
                    ResultsTabFragment resultsTabFragment = getCurrentFolderFragment();
                    if (resultsTabFragment == null) {
                        resultsTabFragment = resultsMasterFragment.getResultsTabFragment(Tab.ALL);
                    }
                    resultsTabFragment.setOpeningNodeUid(result.getUid());
                    notifyDataSetChanged();
                } else {
                    DialogUtils.displayMessageDialog(ResultsActivity.this, result.getMessageProperties());
                }
            }
        });

        viewModel.getLinkRecordResult().observe(this, new Observer<LinkRecordHelper.Result>() {
            @Override public void onChanged(final LinkRecordHelper.Result result) {
                if (result == null) {
                    return;
                }
                if (result.getSuccess()) {
                    notifyDataSetChanged();
                } else {
                    DialogUtils.displayMessageDialog(ResultsActivity.this, result.getMessageProperties());
                }
            }
        });

        viewModel.getBreached().observe(this, new Observer<Boolean>() {
            @Override public void onChanged(final Boolean breached) {
                if (breached == null) {
                    return;
                }
                // A true value shows the breach snackbar. The drawer is refreshed for both true
                // and false.
                if (breached) {
                    showBreachedSnackbar();
                }
                if (keeperNavDrawer != null) {
                    keeperNavDrawer.notifyDataSetChanged();
                }
            }
        });

        viewModel.isPopupShowing().observe(this, new Observer<Boolean>() {
            @Override public void onChanged(final Boolean popupShowing) {
                if (popupShowing == null) {
                    return;
                }
                // When the popup flag turns false, the next queued popup is requested after
                // POPUP_DELAY, one second after the previous one closed.
                if (!popupShowing) {
                    new Handler().postDelayed(new Runnable() {
                        @Override public void run() {
                            viewModel.showPopup();
                        }
                    }, POPUP_DELAY);
                }
            }
        });
    }

    private void setupFab() {
        mNewFAB = (FloatingActionButton) findViewById(R.id.fab);
        // The FAB starts with the generic add icon and no tag. The tab-specific icon and its tag
        // are set later in onResumeFragments or updateFabIcon.
        mNewFAB.setImageResource(R.drawable.ic_add_black_24dp);
        ResourceUtils.tintFloatingActionButton(mNewFAB);
        mNewFAB.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                handleFABClick();
            }
        });
    }

    private void setupTapTargets() {
        // Reads the persisted one-time flags. When both are true, checkToShowTabTapTarget returns
        // at once and never schedules a hint.
        createRecordTapTargetShown = Database.getBooleanSetting("tooltip_shown");
        createSharedFolderTapTargetShown = Database.getBooleanSetting("tooltip_shared_folder_shown");
    }

    private void setupKeyboard() {
        // The keyboard starts hidden, and the window resizes around it rather than panning.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void setupNavigationDrawerListener() {
        if (keeperNavDrawer == null) {
            return;
        }

        keeperNavDrawer.setDrawerListener(new KeeperNavDrawer.KeeperDrawerListener() {
            @Override
            public void onDrawerClosed(View view) {
                // After the drawer closes, tap targets may show again and the menu is rebuilt.
                // Opening the drawer dismisses any tap target, which matches shouldShowTapTarget
                // refusing while the drawer is open.
                checkToShowTabTapTarget();
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                dismissTapTarget();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpening(int userAction) {
                // Rebuilds the menu only when the drawer starts opening from a closed state, for
                // action values 1 or 2.
                boolean reopeningDrawer = (userAction == 1 || userAction == 2) && !keeperNavDrawer.isOpen();

                if (reopeningDrawer) {
                    invalidateOptionsMenu();
                }
            }
        });
    }

    private void setupTablet() {
        getDualPane().getMasterPane().showFragment(resultsMasterFragment, ResultsMasterFragment.TAG);
        // The detail pane holds an EmptyFragment placeholder until a record or folder is opened.
        // Its text is kept current by updateDetailPaneEmptyView.
        showFragment(EmptyFragment.newInstance(this, EmptyFragment.EmptyView.NO_RECORDS, false), EmptyFragment.TAG);
    }

    private void addBackStackListener() {
        // Every back stack change recomputes the FAB. When the dual pane back stack empties, no
        // detail is showing anymore. The settle check and tap targets both refuse while a detail
        // is shown, so they get another chance here.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override public void onBackStackChanged() {
                invalidateFab();
                if (isBackStackEmpty() && isDualPane()) {
                    checkLoggedInAndSettled();
                    checkToShowTabTapTarget();
                }
            }
        });
    }

    /**
     * Each register method here is paired with an unregister method: onResume calls the register
     * methods and onPause the unregister methods, so each receiver is registered at most once and
     * only while the activity is resumed.
     */
    private void registerForInvites() {
        IntentFilter messageFilter = new IntentFilter("invite_accept");
        messageFilter.addAction("invite_cancel");
        LocalBroadcastManager.getInstance(this).registerReceiver(invitesReceiver, messageFilter);
    }

    private void unRegisterForInvites() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(invitesReceiver);
    }

    private void registerForNewAccountSummary() {
        IntentFilter messageFilter = new IntentFilter("new_account_summary");
        LocalBroadcastManager.getInstance(this).registerReceiver( accountSummaryReceiver, messageFilter);
    }

    private void unregisterForNewAccountSummary() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(accountSummaryReceiver);
    }

    private void registerForSFUploadComplete() {
        IntentFilter messageFilter = new IntentFilter("upload_compelete");
        LocalBroadcastManager.getInstance(this).registerReceiver(sfUploadMsgReceiver, messageFilter);
    }

    private void unregisterForSFUploadComplete() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(sfUploadMsgReceiver);
    }

    // broadcast: internet sync
    private void registerForSyncBroadcast() {
        IntentFilter filter = new IntentFilter("internet_sync_complete");
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, filter);
    }

    private void unregisterForSyncBroadcast() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
    }

    /**
     * Uses reflection to set ViewConfiguration's private sHasPermanentMenuKey flag to false, so
     * the toolbar keeps an overflow button even where a hardware menu key is reported. This is
     * skipped when Utils.hasPie() is true. If the field is missing or inaccessible, the exception
     * is swallowed and the default behaviour stays.
     */
    private void getOverflowMenu() {
        if (Utils.hasPie()) {
            return;
        }

        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (NoSuchFieldException e) {
            // presumably, not a problem
        } catch (IllegalAccessException e) {
            // presumably, not a problem
        }
    }

    /**
     * Marks the record hint as done both in memory and in the database, so it is not offered again
     * after a restart.
     */
    private void setCreateRecordTapTargetShown() {
        createRecordTapTargetShown = true;
        Database.setBooleanSetting("tooltip_shown", true);
    }

    /**
     * Marks the shared folder hint as done both in memory and in the database.
     */
    private void setCreateSharedFolderTapTargetShown() {
        createSharedFolderTapTargetShown = true;
        Database.setBooleanSetting("tooltip_shared_folder_shown", true);
    }

    private void redrawTapTarget() {
        // Only an existing tap target is redrawn; with none, nothing happens.
        if (tapTarget != null) {
            tapTarget.redraw();
        }
    }

    /**
     * Schedules a check TAP_TARGET_REFRESH_DELAY ms later on the main thread. Any earlier pending
     * check is cancelled first, so rapid calls collapse into one. Each check shows at most one
     * hint, with the record hint taking priority, and dismissing a hint persists its flag.
     */
    final void checkToShowTabTapTarget() {
        if (createRecordTapTargetShown && createSharedFolderTapTargetShown) {
            return;
        }

        cancelScheduledTapTarget();
        tapTargetSubscription = Observable.timer(TAP_TARGET_REFRESH_DELAY, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) {
                        if (shouldShowCreateRecordTapTarget()) {
                            showTabTapTarget(R.string.New_Record, R.string.tool_tip_new_record_body,
                                    new KeeperTapTarget.Listener() {
                                        @Override public void onDismiss(boolean wasPositiveButtonClicked) {
                                            setCreateRecordTapTargetShown();
                                        }
                                    });
                        } else if (shouldShowCreateSharedFolderTapTarget()) {
                            showTabTapTarget(R.string.sf_new_shared_folder, R.string.tool_tip_shared_folder,
                                    new KeeperTapTarget.Listener() {
                                        @Override public void onDismiss(boolean wasPositiveButtonClicked) {
                                            setCreateSharedFolderTapTargetShown();
                                        }
                                    });
                        }
                    }
                });
    }

    private void showTabTapTarget(int title, int body, KeeperTapTarget.Listener listener) {
        // Any existing tap target is dismissed first, so two never overlap on the FAB.
        dismissTapTarget();
        tapTarget = new KeeperTapTarget(this, mNewFAB, title, body);
        tapTarget.show(listener);
    }

    /**
     * A tap target needs four things: the drawer closed, a completed internet sync, no open detail
     * in dual pane (only the EmptyFragment placeholder counts as none), and no bottom sheet on
     * screen.
     */
    private boolean shouldShowTapTarget() {
        boolean detailPaneVisible = isDualPane() && !isFragmentVisible(EmptyFragment.TAG);
        boolean bottomSheetVisible = isFragmentVisible(KeeperBottomSheetDialogFragment.TAG);
        return !keeperNavDrawer.isOpen() && internetSyncCompleted
                && !detailPaneVisible && !bottomSheetVisible;
    }

    /**
     * Only offered after the first-record prompt has been shown. If records already exist, the
     * hint is retired for good; otherwise it shows only on the ALL tab. For example, 0 records on
     * ALL shows it, while 3 records set the flag and return false.
     */
    private boolean shouldShowCreateRecordTapTarget() {
        if (!createRecordTapTargetShown && shouldShowTapTarget() && createFirstRecordAlertShown) {
            if (RecordDAO.getNumRecords() > 0) {
                setCreateRecordTapTargetShown();
                return false;
            }

            return resultsMasterFragment.getCurrentTab() == Tab.ALL;
        }
        return false;
    }

    /**
     * Same pattern for shared folders: any existing shared folder retires the hint permanently,
     * and otherwise it appears only on the SHARED tab.
     */
    private boolean shouldShowCreateSharedFolderTapTarget() {
        if (!createSharedFolderTapTargetShown && shouldShowTapTarget()) {
            if (SharedFolderService.getInstance().getSharedFolderCount() > 0) {
                setCreateSharedFolderTapTargetShown();
                return false;
            }

            return resultsMasterFragment.getCurrentTab() == Tab.SHARED;
        }
        return false;
    }

    private void dismissTapTarget() {
        // Cancels any pending timer as well, so a scheduled hint cannot appear after this call.
        cancelScheduledTapTarget();

        if (tapTarget != null) {
            tapTarget.dismiss();
        }
    }

    private void cancelScheduledTapTarget() {
        if (tapTargetSubscription != null && !tapTargetSubscription.isDisposed()) {
            tapTargetSubscription.dispose();
        }
    }

    /**
     * shouldShowFab requires no selection mode and a tab list, or an empty back stack, in front.
     * If the button is visible and its icon no longer matches the tab, it is hidden with
     * animation, the icon is swapped in onHidden and the button shown again. Otherwise it is
     * either shown with the right icon or hidden.
     */
    private void invalidateFab() {
        boolean shouldShowFab = !inRecordSelection && isCurrentFragmentResultsTabFragment();
        boolean shouldHideFab = mNewFAB.getVisibility() == View.VISIBLE
                && shouldUpdateFabIcon(resultsMasterFragment.getCurrentTab());

        if (shouldShowFab && shouldHideFab) {
            mNewFAB.hide(new FloatingActionButton.OnVisibilityChangedListener() {
                @Override public void onHidden(FloatingActionButton fab) {
                    super.onHidden(fab);
                    updateFabIcon();
                    mNewFAB.show();
                }
            });
        } else if (shouldShowFab) {
            updateFabIcon();
            mNewFAB.show();
        } else {
            mNewFAB.hide();
        }
    }

    private boolean isCurrentFragmentResultsTabFragment() {
        // Dual pane checks the detail pane's fragment, while phones check the activity's current
        // fragment. An empty back stack counts as showing the tab lists.
        Fragment currentFragment = isDualPane() ? getDualPane().getDetailPane().getCurrentFragment()
                : getCurrentFragment();
        return currentFragment instanceof ResultsTabFragment || isBackStackEmpty();
    }

    /**
     * The FAB tag holds, as an Integer, the drawable resource of the icon last set. An update is
     * needed when there is no tag or it differs, for example when the tag holds the ALL icon after
     * switching to SHARED. No tab, or a visible folder fragment in dual pane, means no update.
     */
    private boolean shouldUpdateFabIcon(Tab currentTab) {
        if (currentTab == null) {
            return false;
        }
        if (isDualPane() && isFragmentVisible(ResultsTabFragment.TAG)) {
            return false;
        }

        return mNewFAB.getTag() == null
                || Integer.parseInt(mNewFAB.getTag().toString()) != currentTab.getFabDrawableResource();
    }

    private void updateFabIcon() {
        Tab currentTab = resultsMasterFragment.getCurrentTab();
        if (!shouldUpdateFabIcon(currentTab)) {
            return;
        }

        mNewFAB.setImageDrawable(currentTab.getFabDrawable(this));
        // The tag is stored together with the drawable so shouldUpdateFabIcon can tell which icon
        // is showing.
        mNewFAB.setTag(currentTab.getFabDrawableResource());
    }

    /**
     * Locked-out accounts get the lockout screen, with the purchase id depending on whether SHARED
     * is the current tab. Inside a folder, the choice is the folder sheet for subfolder vaults or
     * a new record. Otherwise the tab decides: ALL shows the create sheet or a new record, SHARED
     * a new shared folder, and others a new record.
     */
    private void handleFABClick() {
        Tab currentTab = resultsMasterFragment.getCurrentTab();

        if (DetailLogic.shouldShowLockout()) {
            DetailLogic.showLockout(this,
                    currentTab == Tab.SHARED ? AppInitiatedPurchase.Id.shared_folder : AppInitiatedPurchase.Id.new_record);
            return;
        }

        boolean usesSubfolders = viewModel.isConvertedToSubfolders();
        if (inFolder()) {
            if (usesSubfolders) {
                showFolderBottomSheet();
            } else {
                launchCreateNewRecord();
            }
            return;
        }
        if (currentTab == null) {
            return;
        }

        switch (currentTab) {
            case ALL:
                if (usesSubfolders) {
                    showCreateNewObjectBottomSheet();
                } else {
                    launchCreateNewRecord();
                }
                break;
            case SHARED:
                this.launchCreateNewSharedFolder();
                break;
            default:
                this.launchCreateNewRecord();
                break;
        }
    }

    private void showFolderBottomSheet() {
        // Inside a folder, five list items offer a new record, adding existing records, a
        // subfolder, a shared folder and a payment card. An optional referral item is pinned at
        // the bottom.
        SimpleBottomSheetDialogFragment bottomSheetDialogFragment
                = new SimpleBottomSheetDialogFragment()
                        .setDisplayType(SimpleBottomSheetDialogFragment.DisplayType.LIST)
                                .addItem(new SimpleBottomSheetItem(R.string.record_header,
                                        R.drawable.ic_description_black_24dp,
                                new View.OnClickListener() {
                                    @Override public void onClick(View v) {
                                        launchCreateNewRecord();
                                    }
                                }))
                                .addItem(new SimpleBottomSheetItem(R.string.existing_record,
                                                R.drawable.ic_action_find_in_page_black_24dp,
                                        new View.OnClickListener() {
                                            @Override public void onClick(View v) {
                                                launchAddRecordsActivity();
                                            }
                                        }))
                                        .addItem(new SimpleBottomSheetItem(R.string.Folder,
                                                        R.drawable.ic_create_new_folder_black_24dp,
                                                new View.OnClickListener() {
                                                    @Override public void onClick(View v) {
                                                        showCreateNewFolderDialog();
                                                    }
                                                }))
                                                .addItem(new SimpleBottomSheetItem(R.string.shared_folder,
                                                                R.drawable.ic_shared_folder_black_24dp,
                                                        new View.OnClickListener() {
                                                            @Override public void onClick(View v) {
                                                                launchCreateNewSharedFolder();
                                                            }
                                                        }))
                                                                .addItem(new SimpleBottomSheetItem(R.string.payment_card, R.drawable.ic_payment_black_24dp,
                                                                        new View.OnClickListener() {
                                                                    @Override public void onClick(View v) {
                                                                        launchPaymentInfoActivityForNewPaymentCard();
                                                                    }
                                                                }));

        addReferralItem(bottomSheetDialogFragment);

        bottomSheetDialogFragment.show(getSupportFragmentManager(), SimpleBottomSheetDialogFragment.TAG);
    }

    private void showCreateNewObjectBottomSheet() {
        // At the vault root only record and folder are primary items; shared folder and payment
        // card are added through addMoreItem.
        SimpleBottomSheetDialogFragment bottomSheetDialogFragment
                = new SimpleBottomSheetDialogFragment()
                    .setDisplayType(SimpleBottomSheetDialogFragment.DisplayType.LIST)
                            .addItem(new SimpleBottomSheetItem(R.string.record_header, R.drawable.ic_description_black_24dp,
                                    new View.OnClickListener() {
                                @Override public void onClick(View v) {
                                    launchCreateNewRecord();
                                }
                            })).addItem(new SimpleBottomSheetItem(R.string.Folder, R.drawable.ic_create_new_folder_black_24dp,
                                    new View.OnClickListener() {
                                @Override public void onClick(View v) {
                                    showCreateNewFolderDialog();
                                }
                            })).addMoreItem(new SimpleBottomSheetItem(R.string.shared_folder, R.drawable.ic_shared_folder_black_24dp,
                                    new View.OnClickListener() {
                                @Override public void onClick(View v) {
                                    launchCreateNewSharedFolder();
                                }
                            })).addMoreItem(new SimpleBottomSheetItem(R.string.payment_card, R.drawable.ic_payment_black_24dp,
                                    new View.OnClickListener() {
                                @Override public void onClick(View v) {
                                    launchPaymentInfoActivityForNewPaymentCard();
                                }
                            }));

        addReferralItem(bottomSheetDialogFragment);

        bottomSheetDialogFragment.show(getSupportFragmentManager(), SimpleBottomSheetDialogFragment.TAG);
    }

    private void addReferralItem(SimpleBottomSheetDialogFragment bottomSheetDialogFragment) {
        // REFERRAL_V1 pins the protect-a-friend item and REFERRAL_V2 the referral program item.
        // Any other version adds nothing.
        switch (viewModel.getReferralVersion()) {
            case REFERRAL_V1:
                bottomSheetDialogFragment.addBottomPinnedItem(new SimpleBottomSheetItem(R.string.inapp_upsell_protect_friend,
                        R.drawable.ic_protect_a_friend_black_24dp,
                        new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                launchProtectAFriendActivity();
                            }
                        }));
                break;
            case REFERRAL_V2:
                bottomSheetDialogFragment.addBottomPinnedItem(new SimpleBottomSheetItem(R.string.referral_program_title,
                        R.drawable.ic_refer,
                        new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                showReferral();
                            }
                        }));
                break;
            default:
                break;
        }
    }

    void showReferral() {
        ReferralDialogs.showReferral(this);
    }

    private void launchCreateNewRecord() {
        // The selected folder is both where the record is listed and where it is saved. Outside a
        // folder, getSelectedFolder returns an empty string.
        ActivityUtil.launchRecordDetail(this,
                new DetailLogicParams.NewRecordParams().recordFolder(getSelectedFolder())
                        .saveToFolder(new DetailLogicParams.NewRecordParams.SaveToUserFolder(getSelectedFolder())), true);
    }

    private void launchPaymentInfoActivityForNewPaymentCard() {
        PaymentInfoActivityReference.launch(this, true);
    }

    private void launchProtectAFriendActivity() {
        ProtectAFriendActivityReference.launch(this);
    }

    private void launchCreateNewSharedFolder() {
        // A sharing restriction stops here with a toast. Accounts due for base plan payment see
        // the pay-now dialog instead of the name prompt.
        if (!mCanShare) {
            Utils.makeSecureToast(this, getResources().getString(R.string.kfg_share_restricted_by_admin), Toast.LENGTH_LONG).show();
            return;
        }

        if (Global.emergencyCheck.shouldPromptForBasePlanPayment()) {
            PayNowDialog.show(this, AppInitiatedPurchase.Id.share);
        } else {
            createNewSharedFolder();
        }
    }

    private void createNewSharedFolder() {
        InputDialogFragment newFolderDialog = InputDialogFragment.newInstance("", getString(R.string.sf_shared_folder_name),
                getString(R.string.Save), getString(R.string.Cancel));
        // The typed name and the currently selected folder uid are handed to the view model, which
        // performs the creation.
        newFolderDialog.setInputListener(input -> viewModel.createSharedFolder(input, getSelectedFolder()));
        newFolderDialog.show(getSupportFragmentManager(), InputDialogFragment.TAG);
    }

    private void launchAddRecordsActivity() {
        // The chosen record uids come back in onActivityResult under ADD_RECORDS_ACTIVITY_REQUEST,
        // where they are added to the folder selected at that moment.
        Intent intent = AddRecordsActivity.getIntent(this, getSelectedFolder(), FolderType.UserFolder);
        startActivityForResult(intent, ActivityRequestCode.ADD_RECORDS_ACTIVITY_REQUEST.getRequestCode());
    }

    private void showCreateNewFolderDialog() {
        InputDialogFragment newFolderDialog = InputDialogFragment.newInstance("", getString(R.string.folder_field),
                getString(R.string.Save), getString(R.string.Cancel));
        // The currently selected folder uid is passed as the parent of the new folder.
        newFolderDialog.setInputListener(input -> viewModel.createUserFolder(input, getSelectedFolder()));
        newFolderDialog.show(getSupportFragmentManager(), InputDialogFragment.TAG);
    }

    private String getSelectedFolder() {
        // Reads the folder uid of the open folder fragment, found by tag. With none open the
        // result is an empty string, which inFolder treats as not being in a folder.
        ResultsTabFragment resultsTabFragment = getCurrentFolderFragment();
        return resultsTabFragment != null ? resultsTabFragment.getFolder() : "";
    }

    public boolean inSubfolder() {
        ResultsTabFragment resultsTabFragment = getCurrentFolderFragment();
        return resultsTabFragment != null && resultsTabFragment.inSubfolder();
    }

    private ResultsTabFragment getCurrentFolderFragment() {
        return (ResultsTabFragment) getSupportFragmentManager().findFragmentByTag(ResultsTabFragment.TAG);
    }

    public boolean inFolder() {
        return !StringUtil.isBlank(getSelectedFolder());
    }

    @Override public void onStart() {
        super.onStart();

        // New users are sent to registration with request code 1, and the comeback notification is
        // suppressed for the pause that follows.
        if (LoginStatus.INSTANCE.isNewUser()) {
            RegistrationActivityReference.skipComebackNotification = true;
            Intent i = new Intent(this, RegistrationActivity.class);
            i.setAction(getIntent().getAction());
            startActivityForResult(i, 1);
        }

        // The fill service is started only when it is validated and Utils.hasOreo() is false.
        if (InstallationHelper.isFastFillValidated(this) && !Utils.hasOreo()) {
            startService(new Intent(this, MainService.class));
        }
        // Clearing the converter lets checkPreLoginV3Biometrics run once again during this start.
        loginConverter = null;
    }

    /**
     * Compares the user the view model was built for with the current user. On a change, the
     * stored view models are dropped and rebuilt, the ALL tab does the same, and the drawer
     * profile is cleared so the previous account's data is not shown.
     */
    private void reinitializeViewModelIfUserHasChanged() {
        if (viewModel != null && !reinitializeViewModelHelper.isCurrentUser(viewModel.getUsernameAtInitialization())) {
            clearViewModelsAndStore();
            setupResultsViewModel();

            ResultsTabFragment resultsTabFragment = resultsMasterFragment
                    .getResultsTabFragment(Tab.ALL);
            if (resultsTabFragment != null) {
                resultsTabFragment.reinitializeViewModelIfUserHasChanged();
            }
            keeperNavDrawer.clearProfile();

        }
    }

    @Override public void onPause() {
        // Receivers are removed first, so no broadcast is delivered while paused.
        unregisterForSyncBroadcast();
        unregisterForSFUploadComplete();
        unregisterForNewAccountSummary();
        unRegisterForInvites();
        dismissTapTarget();
        // Skipped when onStart sent a new user to registration.
        if (!RegistrationActivityReference.skipComebackNotification) {
            ComebackNotification.showCustomComebackNotificationIfNeeded(this);
        }
        searchViewManager.saveSearchForResume();
        // popupsStarted is reset so startShowingPopups can start the queue again after the next
        // resume.
        popupsStarted = false;
        viewModel.setPopupShowing();
        super.onPause();
    }

    @Override public void onResume() {
        // The drawer profile is cleared before super.onResume. Receivers are registered before the
        // user check and intent handling, and intent handling runs even when logged out;
        // everything after the login check needs a session.
        keeperNavDrawer.clearProfile();
        super.onResume();
        registerForSyncBroadcast();
        registerForSFUploadComplete();
        registerForNewAccountSummary();
        registerForInvites();
        reinitializeViewModelIfUserHasChanged();
        MessagingFactory.registerForMessaging(getApplication());
        handleIntent(getIntent());

        if (!LoginStatus.INSTANCE.isLoggedIn()) {
            return;
        }

        ComebackNotification.clearComebackNotification(this);

        // A changed theme or screenshot setting restarts the activity with its current intent and
        // no transition animations. The fresh onCreate then captures the new values.
        if (ThemeUtil.getCurrentTheme() != initialTheme
                || Utils.preventScreenshots() != mPreventScreenshotsPref) {
            Intent intent = getIntent();
            overridePendingTransition(0, 0);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            finish();
            overridePendingTransition(0, 0);
            startActivity(intent);
        } else {
            SyncHandler.sIsAutoSync = Database.getIntSetting("auto_sync") == 1;
            checkToRunPostLocalLogin();
            checkToShowTabTapTarget();
            // The saved view mode name is turned back into the enum, with Folder as the default
            // when nothing is stored.
            String tabViewModeName = Database.getStringSetting("all_tab_view_mode",
                    Tab.ViewMode.Folder.name());
            Tab.ALL.setViewMode(Tab.ViewMode.valueOf(tabViewModeName));

            // An optional setting triggers a sync on every resume, run on the serial executor like
            // the other sync tasks here.
            if (Database.getBooleanSetting("sync_down_on_resume", false)) {
                new InternetSyncTask(this).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            }

            // Processes any account summary the popup processor already holds, then tries the
            // settle check.
            checkForAccountSummaryResponse();
            checkLoggedInAndSettled();
        }
    }

    @Override protected void onResumeFragments() {
        super.onResumeFragments();

        // Sets the first FAB icon once the master fragment can report its tab; later changes go
        // through updateFabIcon. In dual pane, the placeholder text is refreshed, using the
        // no-results form while a search has emptied the current list.
        Tab currentTab = resultsMasterFragment.getCurrentTab();
        if (currentTab == null) {
            return;
        }

        if (mNewFAB.getTag() == null) {
            mNewFAB.setImageDrawable(currentTab.getFabDrawable(this));
            mNewFAB.setTag(currentTab.getFabDrawableResource());
        }

        FragmentManager manager = getSupportFragmentManager();
        EmptyFragment emptyFragment = (EmptyFragment) manager.findFragmentByTag(EmptyFragment.TAG);
        if (!isDualPane() || emptyFragment == null) {
            return;
        }

        boolean showingNoSearchResults = searchViewManager.isSearching()
                && resultsMasterFragment.isCurrentFragmentEmpty();
        emptyFragment.setEmptyView(this, currentTab.getEmptyView(), showingNoSearchResults);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.results_activity_menu, menu);
        // The menu is kept so updateViewModeMenuItem and openFolder can toggle its items outside
        // menu preparation.
        this.menu = menu;
        return true;
    }

    @Override public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // View mode items are set before the login check. Returning false when logged out keeps
        // the menu from being displayed.
        updateViewModeMenuItem();

        if (!LoginStatus.INSTANCE.isLoggedIn()) {
            return false;
        }

        MenuItem searchItem = menu.findItem(R.id.action_search);
        // Search is offered over tab lists, and always in dual pane, where the master list stays
        // in the master pane.
        searchItem.setVisible(isCurrentFragmentResultsTabFragment() || isDualPane());
        searchViewManager.setSearchMenuItem(searchItem);

        // The startup search reopens on every menu preparation until the flag is cleared.
        if (openSearchOnStartup) {
            searchViewManager.openSearch();
        }
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu action requires a session. When logged out, a toast is shown and the event is
        // consumed.
        if (!LoginStatus.INSTANCE.isLoggedIn()) {
            Utils.makeSecureToast(this, getString(R.string.Must_login), Toast.LENGTH_SHORT).show();
            return true;
        }

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.item_folder_view:
                setTabViewMode(Tab.ViewMode.Folder);
                return true;
            case R.id.item_list_view:
                setTabViewMode(Tab.ViewMode.List);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * In selection mode the tap only clears the selection, and the mode stays. Otherwise the mode
     * is set on ALL and saved as plaintext under all_tab_view_mode, which onResume reads back. The
     * tab is then refreshed, the current search reapplied and the toggle item swapped.
     */
    private void setTabViewMode(Tab.ViewMode viewMode) {
        if (inRecordSelection) {
            resultsMasterFragment.clearAllTabsSelection();
            return;
        }

        Tab.ALL.setViewMode(viewMode);
        Database.setStringSettingPlaintext("all_tab_view_mode", viewMode.name());
        resultsMasterFragment.getResultsTabFragment(Tab.ALL).notifyTabUpdated();
        filter(searchViewManager.getSearch());
        updateViewModeMenuItem();
    }

    /**
     * Only the ALL tab has the view mode group, and it offers the other mode. In Folder mode the
     * list view item is visible and the folder view item hidden; in List mode it is the reverse.
     */
    private void updateViewModeMenuItem() {
        Tab currentTab = resultsMasterFragment.getCurrentTab();
        if (currentTab == Tab.ALL) {
            menu.setGroupVisible(R.id.group_view_mode, true);
            Tab.ViewMode viewMode = currentTab.getViewMode();
            int visibleResourceId = viewMode == Tab.ViewMode.Folder
                    ? R.id.item_list_view : R.id.item_folder_view;
            int hiddenResourceId = viewMode == Tab.ViewMode.Folder
                    ? R.id.item_folder_view : R.id.item_list_view;
            menu.findItem(visibleResourceId).setVisible(true);
            menu.findItem(hiddenResourceId).setVisible(false);
        } else {
            menu.setGroupVisible(R.id.group_view_mode, false);
        }
    }

    /**
     * Unlike invalidateMenu, this always rebuilds the menu and stops the startup search from
     * reopening.
     */
    public void forceInvalidateMenu() {
        clearOpenSearchOnStartup();
        invalidateOptionsMenu();
    }

    public void invalidateMenu() {
        // While the search view is open the menu is not rebuilt, so the open search stays as it
        // is.
        if (!searchViewManager.isSearchOpen()) {
            invalidateOptionsMenu();
        }
    }

    @Override public void postSelfDestruct() {
        // The master list's selfDestruct runs and the whole content view is hidden. The post-login
        // check then runs again.
        resultsMasterFragment.selfDestruct();
        getWindow().getDecorView().findViewById(android.R.id.content).setVisibility(View.GONE);
        checkToRunPostLocalLogin();
    }

    @Deprecated
    public synchronized void checkToRunPostLocalLogin() {
        if (LoginStatus.INSTANCE.isNewUser()) {
            return;
        }

        if (LoginStatus.INSTANCE.isLoggedIn()) {
            postLocalLogin();
        }
    }

    public void notifyDataSetChanged() {
        // Ignored while finishing. A user change is checked first so the reload reaches view
        // models of the current user. The vault is then reloaded through the shared tab view
        // model, and pending shares are checked.
        if (isFinishing()) {
            return;
        }

        reinitializeViewModelIfUserHasChanged();

        //reload all the tablet and phone records
        ResultsTabViewModel resultsTabViewModel = getResultsTabViewModel(this);
        resultsTabViewModel.reloadVault();
        customNav.checkForPendingShares();
    }

    @Override protected void onActivityResult(final int requestCode, final int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // An incoming data uri replaces the activity intent's data, so the next onResume handles
        // it as a deep link.
        if (intent != null && intent.getData() != null && getIntent() != null) {
            getIntent().setData(intent.getData());
        }

        boolean loginSuccessful = requestCode == ActivityRequestCode.LOGIN_ACTIVITY_REQUEST.getRequestCode() && resultCode == RESULT_OK;

        // The branches are exclusive and checked in order, so an early match hides the later
        // checks; self-destruct is checked only when nothing else matched.
        if (ActivityRequestCode.SECURITY_QUESTION_REQUEST.getRequestCode() == requestCode) {
            EmergencyCheckUI.update(this, Global.emergencyCheck);
        } else if (loginSuccessful) {
            if (isDualPane()) {
                getDualPane().getDetailPane().clear(false);
            }
            resultsMasterFragment.clearAllTabs();
        } else if (100 == resultCode) {
            if (isDualPane()) {
                getDualPane().getDetailPane().clear(false);
            }
            resultsMasterFragment.clearAllTabs();
            syncPurchases();
        } else if (42 == resultCode) {
            finish();
        } else if (ActivityRequestCode.ADD_RECORDS_ACTIVITY_REQUEST.getRequestCode() == requestCode) {
            // Selected records are added to the folder selected when the result arrives. A
            // cancelled picker adds nothing.
            if (RESULT_OK == resultCode) {
                Set<String> selectedRecordUidSet = AddRecordsActivity.getSelectedRecordsResult(intent);
                viewModel.addRecordsToFolder(selectedRecordUidSet, getSelectedFolder());
            }
        } else if (ActivityRequestCode.INCOMING_DEVICE_APPROVAL_ACTIVITY_REQUEST.getRequestCode() == requestCode) {
            // Returning from device approval clears the popup flag that the queued approval screen
            // left set.
            viewModel.clearPopupShowing();
        } else if (LoginStatus.INSTANCE.didSelfDestruct()) {
            postSelfDestruct();
        }
    }

    @Override
    public void onInternetSyncComplete(boolean success) {
        // Sync counts as completed even when it failed, which satisfies that condition of
        // isLoginCompleted, but only a successful sync retries the settle check. The vault reload
        // and tap target check run in both cases.
        internetSyncCompleted = true;
        if (success) {
            checkLoggedInAndSettled();
        }
        notifyDataSetChanged();
        checkToShowTabTapTarget();
        super.onInternetSyncComplete(success);
    }

    @Override
    public void onInternetSyncCancelled() {
        super.onInternetSyncCancelled();
        // A cancelled sync still reloads the vault view.
        notifyDataSetChanged();
    }

    @Deprecated
    public synchronized void postLocalLogin() {
        // While online the emergency check lockout is queried. The menu and vault are refreshed,
        // and restrictions and enforcements are loaded again.
        if (LoginStatus.INSTANCE.isLoggedIn()) {
            NetworkStatus networkStatus = new NetworkStatus(this);
            if (networkStatus.isOnline()) {
                Global.emergencyCheck.isLockedOutLoginAfter();
            }
            invalidateMenu();
            this.notifyDataSetChanged();
            loadAppRestrictionsAndEnforcements();
        }
    }

    public void emergencyCheck() {
        // When offline, the emergency check is treated as completed at once, so the settle gate is
        // not held up by a check that cannot run.
        NetworkStatus networkStatus = new NetworkStatus(this);
        if (networkStatus.isOnline()) {
            MainActivityEmergencyCheckListener ecListener = new MainActivityEmergencyCheckListener(this);
            new EmergencyCheckTask(this, ecListener).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        } else {
            emergencyCheckCompleted();
        }
    }

    public void emergencyCheckCompleted() {
        // Called directly when offline and from onECUpdateUIFinished; each completion retries the
        // settle gate.
        emergencyCheckCompleted = true;
        checkLoggedInAndSettled();
    }

    @Override public void onNewIntent(Intent intent) {
        // Only stores the intent. It is processed by handleIntent in the onResume that follows.
        setIntent(intent);
    }

    /**
     * Runs on every resume against the current intent. The two emergency check actions are
     * therefore replaced with an empty string once handled; otherwise they would repeat on each
     * resume.
     */
    private void handleIntent(Intent intent) {
        if (ResultsActivityReference.UPDATE_EMERGENCY_CHECK_UI.equals(intent.getAction())) {
            intent.setAction("");
            EmergencyCheckUI.update(this, Global.emergencyCheck);
        }

        if (ResultsActivityReference.START_EMERGENCY_CHECK.equals(intent.getAction())) {
            intent.setAction("");
            syncPurchases();
        }

        handleDeepLinkIntent(intent);

        if (intent.hasExtra("auto_internet_sync")) {
            new InternetSyncTask(this).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        }

        if (intent.hasExtra("run_emergency_check")) {
            syncPurchases();
        }

        // A folder uid extra opens that folder and clears the detail pane, unless the account
        // self-destructed. clearIntent writes this extra with the current folder.
        if (intent.hasExtra("com.peldenia.android_apps.keeper.FOLDER") && !LoginStatus.INSTANCE.didSelfDestruct()) {
            String uid = intent.getExtras().getString("com.peldenia.android_apps.keeper.FOLDER", "");
            if (!StringUtil.isBlank(uid)) {
                openFolder(uid, true);
            }
        }

        customNav.setShowPendingShareDialog(Database.getBooleanSetting("show_pending_share_dialog"));

        if (isTablet()) {
            handleTabletIntent(intent);
        }

        // Shortcut actions are checked last, after any folder extra has been opened.
        checkShortcutActions();
    }

    private void handleDeepLinkIntent(Intent intent) {
        // A record details link takes precedence; purchase links are only considered when none was
        // found.
        if (handleRecordDetailsDeepLink(intent)) {
            return;
        }

        handlePurchaseDeepLink(intent);
    }

    /**
     * A uri plus extras marks a purchase link. With promo_code it is a direct purchase, and the
     * extra and uri are removed so the next resume does not repeat it; without it, the link is a
     * purchase details link. The launch_payment_mode extra also qualifies. Offline, nothing
     * happens. Direct purchases start PaymentHelper with the promo code, and the other cases run
     * an emergency check whose listener receives the uri and intent.
     */
    private void handlePurchaseDeepLink(Intent intent) {
        String promoCode = "";
        Uri data = null;
        boolean isPurchaseDetailsDeepLink = false;
        boolean isPurchaseDeepLink = false;

        if (intent.getData() != null && intent.getExtras() != null) {
            data = intent.getData();
            if (intent.hasExtra("promo_code")) {
                isPurchaseDeepLink = true;
                promoCode = intent.getExtras().getString("promo_code", "");
                intent.removeExtra("promo_code");
                intent.setData(null);
            } else {
                isPurchaseDetailsDeepLink = true;
            }
        }
        NetworkStatus networkStatus = new NetworkStatus(this);
        boolean missingReferral = intent.hasExtra("launch_payment_mode");

        if ((missingReferral || isPurchaseDetailsDeepLink || isPurchaseDeepLink) && networkStatus.isOnline()) {
            if (isPurchaseDeepLink) {
                new PaymentHelper(this, 8, false, promoCode)
                        .launchPayment();
            } else {
                new EmergencyCheckTask(this, true,
                        new LaunchPaymentListener(this, data, isPurchaseDeepLink, intent))
                        .execute();
            }
        }
    }

    private boolean handleRecordDetailsDeepLink(Intent intent) {
        // While logged in, any uri containing detail opens the parser activity, and the activity
        // intent's uri is cleared so the link is handled once.
        if (intent.getData() != null && intent.getData().toString().contains("detail")
                && LoginStatus.INSTANCE.isLoggedIn()) {
            Intent i = new Intent(this, ParseDeepLinkActivity.class);
            i.setData(intent.getData());
            startActivityForResult(i, ActivityRequestCode.DEEP_LINK_ACTIVITY_REQUEST.getRequestCode());
            getIntent().setData(null);
            return true;
        }

        return false;
    }

    private void handleTabletIntent(Intent intent) {
        // Tablet extras open a shared folder, a record detail together with its sharing info, or a
        // record from parcelled DetailLogicParams; several may apply in one intent.
        if (intent.hasExtra("sharedFolderUid")) {
            ActivityUtil.launchSharedFolder(this,
                    intent.getStringExtra("sharedFolderUid"),
                    true);
        }

        if (intent.hasExtra("SELECTED_PASSWORD_RECORD")) {
            Record record = RecordDAO.getRecordByUid(intent.getStringExtra("SELECTED_PASSWORD_RECORD"));
            // An unknown uid yields no record, and the extra is skipped.
            if (record != null) {
                ActivityUtil.launchRecordDetail(this,
                        new DetailLogicParams.ViewRecordParams(record.getUid()));
                showFragment(SharedWithFragment.newInstance(record.getUid()), SharedWithFragment.TAG);
            }
        }

        if (intent.hasExtra("params")) {
            DetailLogicParams params = intent.getParcelableExtra("params");
            ActivityUtil.launchRecordDetail(this, params, true);
        }
    }

    public void clearIntent() {
        // Replaces the intent with a fresh one that keeps only the current folder, plus the
        // shortcut action when one is set. Consumed links and extras therefore do not fire again
        // on resume, while the folder reopens.
        Intent intent = new Intent(this, ResultsActivity.class);
        intent.putExtra("com.peldenia.android_apps.keeper.FOLDER", getSelectedFolder());
        if (RegistrationShortcutHelper.isAnyShortcutActionSet(getIntent())) {
            intent.setAction(getIntent().getAction());
        }
        setIntent(intent);
    }

    public void openSharedFolder(String folderUid, boolean inDetailPane) {
        ActivityUtil.launchSharedFolder(this, folderUid, inDetailPane,
                searchViewManager.getSearch());
    }

    public void openFolder(String folderUid, boolean clearDetail) {
        // Blank uids are ignored. In dual pane, a requested clear of the detail pane can return
        // false, and then the folder is not opened; on phones the app bar switches to folder mode.
        if (StringUtil.isBlank(folderUid)) {
            return;
        }

        if (isDualPane()) {
            if (clearDetail && !getDualPane().getDetailPane().clear()) {
                return;
            }
        } else {
            customNav.updateAppBar(true);
        }

        // View mode applies only to the ALL tab, so its group is hidden inside a folder. The
        // search text is saved and carried into the new folder fragment.
        menu.setGroupVisible(R.id.group_view_mode, false);
        searchViewManager.saveSearchForResume();

        ResultsTabFragment pstf = ResultsTabFragment.newInstance(null, folderUid,
                searchViewManager.getSearch());
        showFragment(pstf, ResultsTabFragment.TAG);

        // In dual pane showing a single pane, the folder fragment gets its own search field.
        if (isDualPane() && getDualPane().isSinglePane()) {
            showFolderFragmentSearch(pstf);
        }

        searchViewManager.getSearchAnimations().setTitleView(customNav.getNavTitle());
    }

    public void openRecord(VaultNode vaultNode, boolean useParent, boolean detailPane) {
        DetailLogicParams.ViewRecordParams params = new DetailLogicParams.ViewRecordParams(vaultNode.getUid());
        // With useParent, the parent uid and folder type are passed; the type is null when the
        // node has no parent object.
        if (useParent) {
            params.parent(vaultNode.getParentUid(), vaultNode.getParent() != null
                    ? vaultNode.getParent().getFolderType() : null);
        }

        ActivityUtil.launchRecordDetail(this, params, detailPane);
    }

    @Override public void onBackPressed() {
        // In dual pane with a real detail showing, back uses the default handling; otherwise the
        // activity's own navigation runs.
        if (isDualPane() && !getDualPane().getDetailPane().isEmpty()
                && !isFragmentVisible(EmptyFragment.TAG)) {
            super.onBackPressed();
        } else {
            onBackNavigation();
        }
    }

    /**
     * In selection mode, an open search is closed, else default back runs. In a folder, the search
     * is saved, and leaving a top-level folder restores the app bar and menu 100 ms later. At the
     * root, an open search is only closed. Folder and plain root cases fall through to default
     * back.
     */
    private void onBackNavigation() {
        if (inRecordSelection) {
            if (searchViewManager.isSearchOpen()) {
                searchViewManager.closeSearch(false);
            } else {
                super.onBackPressed();
            }
            return;
        } else if (inFolder()) {
            searchViewManager.saveSearchForResume();

            ResultsTabFragment fragment = getCurrentFolderFragment();
            // Only a visible top-level folder restores the root app bar; leaving a subfolder stays
            // in folder mode.
            if (fragment.isVisible() && !inSubfolder()) {
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        customNav.updateAppBar(false);
                        if (!searchViewManager.isSearching()) {
                            forceInvalidateMenu();
                        }
                    }
                }, 100);

                if (isDualPane() && getDualPane().isSinglePane()) {
                    getSearchFromFolderFragment();
                }

                searchViewManager.getSearchAnimations().setTitleView(customNav.getEncryptionOn());
            }
        } else if (searchViewManager.isSearchOpen()) {
            searchViewManager.closeSearch(false);
            return;
        }

        super.onBackPressed();
    }

    private void filter(String search) {
        // Null becomes empty. The same text is applied to every tab, the tablet shared folder
        // records list and any open folder, and then the detail placeholder shows whether results
        // remain.
        search = StringUtil.nullToEmpty(search);
        resultsMasterFragment.getAdapter().filterAllTabs(search);
        filterSFRecordsForTablets(search);

        FragmentManager fragmentManager = getSupportFragmentManager();
        ResultsTabFragment resultsTabFragment = (ResultsTabFragment) fragmentManager.findFragmentByTag(
                ResultsTabFragment.TAG);
        if (resultsTabFragment != null) {
            resultsTabFragment.filter(search);
        }

        updateDetailPaneEmptyView();
    }

    private void filterSFRecordsForTablets(String search) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        SharedFolderMasterFragment sharedFolderMasterFragment = (SharedFolderMasterFragment)
                fragmentManager.findFragmentByTag(SharedFolderMasterFragment.TAG);
        // Nothing is filtered when the shared folder master or its records fragment is absent.
        if (sharedFolderMasterFragment != null) {
            SharedFolderRecordsFragment recordsFragment = (SharedFolderRecordsFragment)
                    sharedFolderMasterFragment.getSFRecordsFragment();
            if (recordsFragment != null) {
                recordsFragment.filter(search);
            }
        }
    }

    private void updateDetailPaneEmptyView() {
        // Phones have no placeholder. In dual pane it shows the current tab's empty view, in the
        // no-results form when a search has emptied the list.
        if (!isDualPane()) {
            return;
        }

        FragmentManager manager = getSupportFragmentManager();
        EmptyFragment emptyFragment = (EmptyFragment) manager.findFragmentByTag(EmptyFragment.TAG);
        Tab currentTab = resultsMasterFragment.getCurrentTab();
        if (emptyFragment != null && currentTab != null) {
            boolean showingNoSearchResults = searchViewManager.isSearching()
                    && resultsMasterFragment.isCurrentFragmentEmpty();
            emptyFragment.setEmptyView(this, currentTab.getEmptyView(), showingNoSearchResults);
        }
    }

    @Deprecated
    @Override public void finishedLogin() {
        // Resets the per-login state around postLocalLogin and purchase sync, so the settle gate,
        // popup queue and onboarding prompts run again for the new session.
        super.finishedLogin();
        emergencyCheckCompleted = false;
        popupsStarted = false;
        postLocalLogin();
        createFirstRecordAlertShown = false;
        importPasswordsAlertShown = false;
        syncPurchases();
        viewModel.performPendingPasswordBreachWatchScan();
    }

    /**
     * Skipped when offline, logged out, or using a session token type not allowed for purchase
     * sync. The Amazon store takes precedence over Google Play, and with neither store the
     * emergency check runs directly.
     */
    private void syncPurchases() {
        if (KeyManager.getInstance().isOfflineMode()) {
            return;
        }

        if (!LoginStatus.INSTANCE.isLoggedIn()) {
            return;
        }

        Authentication.SessionTokenType sessionTokenType = AppAuthenticationParams.INSTANCE.getSessionTokenType();
        if (!PurchaseSync.allowedSessionTokenTypes.contains(sessionTokenType)) {
            return;
        }

        if (PaymentHelper.hasAmazonStore()) {
            new AmazonPurchaseSync(this, new MainActivityEmergencyCheckListener(this)).sync();
        } else if (PaymentHelper.hasGooglePlay(this)) {
            new GooglePlayPurchaseSync(this, new MainActivityEmergencyCheckListener(this),
                        BillingHelper.getInstance(this.getApplication()), SkuPricingHelper.getInstance())
                        .loginPurchaseSync();
        } else {
            emergencyCheck(); // perform emergency check if not using Amazon or Google Play
        }
    }

    @Override public void onRestrictionsAndEnforcementsLoaded(
            AccountSummary.AccountSummaryElements accountSummary) {
        super.onRestrictionsAndEnforcementsLoaded(accountSummary);
        // Sharing is allowed unless restrictSharingAll is set. Loading marks the last settle
        // condition and retries the gate.
        mCanShare = !EnforcementUtil.getBoolean(Enforcement.restrictSharingAll);

        restrictionsAndEnforcementsLoaded = true;
        checkLoggedInAndSettled();
    }

    private void onAccountSummaryLoaded() {
        // A fresh account summary reruns both breach scans and refreshes the menu and the drawer.
        viewModel.performBreachWatchScan();
        viewModel.performPendingPasswordBreachWatchScan();
        invalidateMenu();
        if (keeperNavDrawer != null) {
            keeperNavDrawer.notifyDataSetChanged();
        }
    }

    private void onInviteAccept() {
        // An accepted invite refreshes the account summary, reruns the emergency check and clears
        // the popup flag.
        viewModel.refreshAccountSummary(this);
        emergencyCheck();
        viewModel.clearPopupShowing();
    }

    private void onInvites() {
        viewModel.clearPopupShowing();
    }

    @Override public void setActionBarTitle(String title) {
        super.setActionBarTitle(title);
        if (customNav.getNavTitle() != null) {
            customNav.getNavTitle().setText(title);
        }
    }

    @Override
    public View getSnackBarLayout() {
        return findViewById(R.id.coordinator_layout);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                String[] permissions, int[] grantResults) {
        // Only request code 0 is handled. A granted first permission fills the drawer's account
        // info, and the drawer's requesting state is reset either way. An empty result array
        // counts as denied.
        switch (requestCode) {
            case 0: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    keeperNavDrawer.setUserAccountInfo();
                }
                keeperNavDrawer.setRequestingPermission(false);
            }
        }
    }

    @Override
    public void onListEmpty(Tab tab) {
        // Updates for tabs other than the current one are ignored, because the placeholder
        // describes only the current tab.
        if (tab != resultsMasterFragment.getCurrentTab()) {
            return;
        }

        updateDetailPaneEmptyView();
    }

    @Override
    public void onListPopulated(Tab tab) {
        if (tab != resultsMasterFragment.getCurrentTab()) {
            return;
        }

        updateDetailPaneEmptyView();
    }

    @Override
    public void onOpenNodeRequested(VaultNode node, boolean shared, boolean keepSearch) {
        // Shared nodes never open in the detail pane. Folders go to openSharedFolder or
        // openFolder, and records pass keepSearch as openRecord's useParent argument.
        boolean openInDetailPane = isDualPane() && !shared;
        if (node.isFolder()) {
            if (node.isShared()) {
                openSharedFolder(node.getUid(), openInDetailPane);
            } else {
                openFolder(node.getUid(), openInDetailPane);
            }
        } else {
            openRecord(node, keepSearch, openInDetailPane);
        }
    }

    @Override
    public void onActionModeChanged(boolean active) {
        // Stored before the FAB update, because invalidateFab reads it.
        this.inRecordSelection = active;

        if (active) {
            // Upon entering record selection mode, make sure fab is not showing.
            mNewFAB.hide();
        } else {
            // Upon exiting record selection mode, check whether to show fab.
            invalidateFab();
        }
    }

    @Override
    public void onTabChanged(Tab tab) {
        // Changing tabs drops any hint and selection and refreshes the placeholder and the FAB.
        // The menu and tap target are refreshed only outside a search, and the SHARED tab reloads
        // enforcements so mCanShare is current.
        dismissTapTarget();
        updateDetailPaneEmptyView();
        resultsMasterFragment.clearAllTabsSelection();
        invalidateFab();

        if (!searchViewManager.isSearching()) {
            forceInvalidateMenu();
            checkToShowTabTapTarget();
        }

        if (tab == Tab.SHARED) {
            loadAppRestrictionsAndEnforcements(); // refresh enforcements
        }
    }

    @Override
    public void onSearchChanged(String text) {
        filter(text);
    }

    @Override
    public boolean onSearchOpened() {
        return true;
    }

    @Override
    public boolean onSearchClosed() {
        clearOpenSearchOnStartup();

        // Inside a folder and outside selection mode, closing the search also leaves the folder
        // and returns false. Otherwise any tap target is redrawn and it returns true.
        if (inFolder() && !inRecordSelection) {
            onBackNavigation();
            return false;
        }

        // Make tap target visible again after search is closed.
        redrawTapTarget();

        return true;
    }

    private void clearOpenSearchOnStartup() {
        openSearchOnStartup = false;
    }

    @Override
    public void onDualPaneDataSetChanged() {
        notifyDataSetChanged();
    }

    @Override
    public void onPaneTypeChanged(DualPane.PaneType paneType) {
        // A single pane gives the folder fragment its own search; two panes move its text back
        // into the activity's search view.
        boolean single = paneType == DualPane.PaneType.SINGLE;
        showFolderSearch(single);
    }

    private void showFolderSearch(boolean single) {
        ResultsTabFragment fragment = (ResultsTabFragment) getSupportFragmentManager()
                .findFragmentByTag(ResultsTabFragment.TAG);
        if (fragment == null) {
            return;
        }

        if (single) {
            showFolderFragmentSearch(fragment);
        } else {
            getSearchFromFolderFragment();
        }
    }

    public void getSearchFromFolderFragment() {
        // Takes the text from a searchable folder fragment and removes that fragment's search.
        // With no such fragment, the activity's search is set to empty.
        ResultsTabFragment folderFragment = (ResultsTabFragment) getSupportFragmentManager()
                .findFragmentByTag(ResultsTabFragment.TAG);
        String search = "";
        if (folderFragment != null && folderFragment.isSearchable()) {
            search = folderFragment.getSearchManager().getSearch();
            folderFragment.removeSearch();
        }
        searchViewManager.setSearch(search);
    }

    public void showFolderFragmentSearch(ResultsTabFragment fragment) {
        fragment.addSearch(searchViewManager.getSearch(), this, this);
    }

    private void checkForAccountSummaryResponse() {
        // Invites and device approvals are taken from the stored summary before
        // completeServerLogin is called. isLoginCompleted waits on the popup processor's
        // server-login flag. Without a summary that has elements, nothing happens.
        AccountSummary.AccountSummaryElements accountSummaryElements = PopupProcessor.getInstance().getAccountSummaryElements();

        if (accountSummaryElements != null && ApiResponseMessageUtils.hasElements(accountSummaryElements)) {
            LoginEnforcementProcessor.getInstance().processInvites(this, accountSummaryElements);
            checkForDeviceApprovalRequests(accountSummaryElements);

            PopupProcessor.getInstance().completeServerLogin();
        }
    }

    private void checkForDeviceApprovalRequests(AccountSummary.AccountSummaryElements accountSummary) {
        // The approval screen is queued as a popup rather than started directly. Its result
        // returns to onActivityResult, which clears the popup flag.
        if (viewModel.hasPendingApprovalRequests(accountSummary)) {
            PopupProcessor.getInstance().add(PopupType.DEVICE_APPROVAL, new Runnable() {
                @Override public void run() {
                    Intent createIntent = new Intent(ResultsActivity.this, IncomingDeviceApprovalActivity.class);
                    startActivityForResult(createIntent,
                            ActivityRequestCode.INCOMING_DEVICE_APPROVAL_ACTIVITY_REQUEST.getRequestCode());
                }
            });
        }
    }

    private boolean isLoginCompleted() {
        // Needs sync completed (or no active subscription), the emergency check, server login, and
        // restrictions. For example, with sync not done but the subscription inactive and the
        // other three true, it returns true. On success the PID is stored as a side effect, for
        // validatePid to compare on a later start.
        if ((internetSyncCompleted || !Global.emergencyCheck.isSubscriptionActive())
                && emergencyCheckCompleted
                && PopupProcessor.getInstance().getServerLoginComplete()
                && restrictionsAndEnforcementsLoaded) {
            setPid();
            return true;
        }
        return false;
    }

    private void checkLoggedInAndSettled() {
        // The gate is rechecked from many callbacks. It does nothing while finishing, while a dual
        // pane detail is open or while the drawer is open, and otherwise waits for
        // isLoginCompleted.
        boolean dualPaneDetailShowing = isDualPane() && !isBackStackEmpty();
        boolean allowShowingOnboarding = !isFinishing() && !dualPaneDetailShowing
                && !getNavigationDrawer().isOpen();
        if (allowShowingOnboarding && isLoginCompleted()) {
            showOnboarding();
            checkPreLoginV3Biometrics();
            startShowingPopups();
        }
    }

    private void checkPreLoginV3Biometrics() {
        // Runs the two conversions once per start; a non-null converter marks that they have run.
        if (loginConverter == null) {
            loginConverter = new LoginConverter(getApplicationContext(), settings());
            loginConverter.convertPreLoginV3MasterPassword();
            loginConverter.convertPreLoginV3Biometrics();
        }
    }

    private void showOnboarding() {
        // The first-record prompt is queued when there are no records. The import prompt is queued
        // at exactly one record, unless it was shown this session or recorded in settings. The
        // condition stores the settings value in the field, so a true value is not read again. If
        // the first prompt was shown and the queue is running, the popup flag is cleared so the
        // queue moves on.
        int numRecords = RecordDAO.getNumRecords();
        if (!createFirstRecordAlertShown && numRecords <= 0) {
            pushCreateFirstRecordAlert(this);
        }
        if (!importPasswordsAlertShown && !(importPasswordsAlertShown = settings()
                .getBoolean("import_passwords_dialog_shown")) && numRecords == 1) {
            pushImportPasswordsAlert(this);

            if (createFirstRecordAlertShown && popupsStarted) {
                viewModel.clearPopupShowing();
            }
        }
    }

    private void startShowingPopups() {
        // Starts the queue only once, and only when something is pending.
        if (!popupsStarted && PopupProcessor.getInstance().hasPendingPopups()) {
            popupsStarted = true;
            viewModel.startShowingPopups();
        }
    }

    private void pushCreateFirstRecordAlert(final Context context) {
        // The runnable runs when the popup processor reaches this entry, possibly after the
        // activity began finishing, hence the check. Any tap target is dismissed before the sheet
        // appears. Marking the prompt shown afterwards lets shouldShowCreateRecordTapTarget offer
        // the record hint. A cancel counts as later and rechecks tap targets, like the negative
        // button.
        PopupProcessor.getInstance().add(PopupType.RECORD_ONBOARDING, new Runnable() {
            @Override public void run() {
                if (isFinishing()) {
                    return;
                }

                final AnalyticsEventSession onboardingStartEvent = new AnalyticsEventSession(context,
                        Analytics.AnalyticsEventType.on_boarding_start);

                dismissTapTarget();
                onboardingStartEvent.init();
                KeeperBottomSheetDialogFragment
                        .Builder builder = new KeeperBottomSheetDialogFragment.Builder()
                        .title(getString(R.string.create_first_record))
                        .message(getString(R.string.create_first_record_message))
                        .positiveButtonText(getString(R.string.lets_do_it))
                        .negativeButtonText(getString(R.string.no_thanks))
                        .setThemeId(R.style.Keeper_BottomSheet_Light)
                        .onClickListener(new CreateFirstRecordClickListener(
                                        ResultsActivity.this, onboardingStartEvent))
                        .onCancelListener(new DialogInterface.OnCancelListener() {
                            @Override public void onCancel(DialogInterface dialog) {
                                onboardingStartEvent.later();
                                checkToShowTabTapTarget();
                            }
                        });

                KeeperBottomSheetDialogFragment dialog = builder.build();
                dialog.show(getSupportFragmentManager(), KeeperBottomSheetDialogFragment.TAG);
                createFirstRecordAlertShown = true;
            }
        });
    }

    private void pushImportPasswordsAlert(final Context context) {
        // Same flow for the import prompt. Its settings flag is written only by the button
        // listener, so a cancel leaves it to be offered again in a later session.
        PopupProcessor.getInstance().add(PopupType.IMPORT_PASSWWORDS, new Runnable() {
            @Override public void run() {
                if (isFinishing()) {
                    return;
                }

                final AnalyticsEventSession importPasswordsEvent = new AnalyticsEventSession(
                        context, Analytics.AnalyticsEventType.import_passwords);

                importPasswordsEvent.init();
                KeeperBottomSheetDialogFragment
                        .Builder builder = new KeeperBottomSheetDialogFragment.Builder()
                        .title(getString(R.string.quickly_import_passwords))
                        .message(getString(R.string.quickly_import_passwords_message))
                        .positiveButtonText(getString(R.string.at_my_computer))
                        .negativeButtonText(getString(R.string.remind_me_later))
                        .setThemeId(R.style.Keeper_BottomSheet_Light)
                        .onClickListener(new ImportPasswordsClickListener(ResultsActivity.this, importPasswordsEvent))
                        .onCancelListener(new DialogInterface.OnCancelListener() {
                            @Override public void onCancel(DialogInterface dialog) {
                                importPasswordsEvent.later();
                            }
                        });

                KeeperBottomSheetDialogFragment dialog = builder.build();
                dialog.show(getSupportFragmentManager(), KeeperBottomSheetDialogFragment.TAG);
                importPasswordsAlertShown = true;
            }
        });
    }

    final void showStartRecordOnboardingTapTarget() {
        // Not cancelable and shown after 300 ms. When dismissed, the new record screen opens 300
        // ms later in onboarding mode and the record hint is marked done.
        tapTarget = new KeeperTapTarget(this, mNewFAB, R.string.New_Record, R.string.tool_tip_new_record_body);
        tapTarget.setCancelable(false);
        tapTarget.showDelayed(new KeeperTapTarget.Listener() {
            @Override public void onDismiss(boolean wasPositiveButtonClicked) {
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        ActivityUtil.launchRecordDetail(ResultsActivity.this,
                                new DetailLogicParams.NewRecordParams().onBoardingFlow(true), true);
                        setCreateRecordTapTargetShown();
                    }
                }, 300);
            }
        }, 300);
    }

    @Override public void onDialogDismissed() {
        // While a purchase is in progress dismissals are ignored. Otherwise the popup flag is
        // cleared and the gate rechecked.
        if (PopupProcessor.getInstance().getPurchaseInProgress()) {
            return;
        }

        viewModel.clearPopupShowing();
        checkLoggedInAndSettled();
    }

    private void showBreachedSnackbar() {
        Snackbar snackbar = Snackbar.make(findViewById(R.id.coordinator_layout),
                R.string.breachwatch_detected_risks, BREACHWATCH_SNACKBAR_DELAY);
        // Red background with a white View action that opens the breach screen.
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(this, R.color.keeper_red));
        snackbar.setActionTextColor(Color.WHITE);
        snackbar.setAction(R.string.View, new View.OnClickListener() {
            @Override public void onClick(View v) {
                startActivity(BreachWatchActivityReference.getIntent(ResultsActivity.this));
            }
        });
        snackbar.show();
    }

    private void checkShortcutActions() {
        // Runs only where Utils.hasNougatMr1() is true. An OpenSearchOnStartup action sets the
        // flag that onPrepareOptionsMenu reads.
        if (!Utils.hasNougatMr1()) {
            return;
        }
        CheckShortcutActionsFacade shortcutActionsFacade =
                new CheckShortcutActionsFacade(this, resultsMasterFragment);
        if (shortcutActionsFacade.checkShortcutActions()
                .contains(CheckShortcutActionsFacade.Action.OpenSearchOnStartup)) {
            openSearchOnStartup = true;
        }
    }

    final Settings settings() {
        // Builds a new Settings over the application database on every call; callers do not keep
        // an instance.
        return new Settings(Database.getDB(getApplicationContext()), EncrypterFactory.INSTANCE);
    }

    @Override public void onPayNowDialogNegativeButtonPressed() {
        // Declining payment clears the intent so the link is not handled again, then reruns the
        // post-login check.
        clearIntent();
        checkToRunPostLocalLogin();
    }

    @Override public void onECUpdateUIStarted() {
        invalidateMenu();
    }

    @Override public void onECUpdateUIFinished() {
        emergencyCheckCompleted();
    }

    @Override public void onECPayNowDialogState() {
        clearIntent();
    }

    private void clearViewModelsAndStore() {
        // The old tab view model is cleared while the store still holds it. The store is then
        // cleared before the old view model is cleaned up and dropped.
        // setupResultsViewModel then builds a new one.
        getResultsTabViewModel(this).onCleared();
        getViewModelStore().clear();
        viewModel.cleanup();
        viewModel = null;
    }
}
