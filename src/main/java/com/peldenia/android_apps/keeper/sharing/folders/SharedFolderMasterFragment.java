/*
 * Shows one shared folder, picked by the uid argument, as a two-page pager: records at position 0
 * and users at position 1. It sends user actions to a SharedFolderMasterViewModel that is scoped
 * to the host activity. onCreate reads the arguments, onCreateView builds the pager, tabs and add
 * button, onActivityCreated gets the view model and observes its LiveData, and onResume registers
 * two local broadcast receivers and reloads. The add button opens a record bottom sheet or the
 * add-users screen, and the picked items come back through onActivityResult. The child tabs call
 * back into this fragment; local changes set runSyncOnExit so that leaving starts a sync unless a
 * sync-complete broadcast arrived first.
 */
package com.peldenia.android_apps.keeper.sharing.folders;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.account.AccountTypeFacade;
import com.peldenia.android_apps.keeper.common.ActivityRequestCode;
import com.peldenia.android_apps.keeper.common.BaseFragment;
import com.peldenia.android_apps.keeper.common.Global;
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase;
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider;
import com.peldenia.android_apps.keeper.common.bi.EmergencyCheck;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.database.Settings;
import com.peldenia.android_apps.keeper.common.dialogs.DismissOnPauseAlertDialogBuilder;
import com.peldenia.android_apps.keeper.common.dialogs.InputDialogFragment;
import com.peldenia.android_apps.keeper.common.dialogs.KeeperDialogFragment;
import com.peldenia.android_apps.keeper.common.dialogs.PayNowDialog;
import com.peldenia.android_apps.keeper.common.dialogs.ReferralDialogs;
import com.peldenia.android_apps.keeper.common.dialogs.SimpleBottomSheetDialogFragment;
import com.peldenia.android_apps.keeper.common.record.DetailLogicParams;
import com.peldenia.android_apps.keeper.common.reference.activity.PaymentInfoActivityReference;
import com.peldenia.android_apps.keeper.common.reference.activity.ProtectAFriendActivityReference;
import com.peldenia.android_apps.keeper.common.sharing.Contact;
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService;
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepositoryFactory;
import com.peldenia.android_apps.keeper.common.subfolders.sync.delete.DeleteFactory;
import com.peldenia.android_apps.keeper.common.subfolders.sync.folderadd.FolderAddFactory;
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.LinkRecordFactory;
import com.peldenia.android_apps.keeper.common.theme.ThemeUtil;
import com.peldenia.android_apps.keeper.common.util.DialogUtils;
import com.peldenia.android_apps.keeper.common.util.DisplayUtils;
import com.peldenia.android_apps.keeper.common.util.ResourceUtils;
import com.peldenia.android_apps.keeper.common.util.Utils;
import com.peldenia.android_apps.keeper.common.util.ViewUtils;
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory;
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderNode;
import com.peldenia.android_apps.keeper.common.vault.node.VaultNode;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo;
import com.peldenia.android_apps.keeper.record.AddRecordsActivity;
import com.peldenia.android_apps.keeper.referral.ReferralHelper;
import com.peldenia.android_apps.keeper.sharing.users.AddUsersActivity;
import com.peldenia.android_apps.keeper.util.ActivityUtil;
import com.peldenia.android_apps.keeper.vault.CreateFolderHelper;
import com.peldenia.android_apps.keeper.vault.DeleteHelper;
import com.peldenia.android_apps.keeper.vault.FolderSettingsFragment;
import com.peldenia.android_apps.keeper.vault.LinkRecordHelper;
import com.peldenia.android_apps.keeper.vault.VaultDialogs;
import com.peldenia.android_apps.keeper.view.LockableViewPager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Set;
import java.util.concurrent.TimeUnit;

public class SharedFolderMasterFragment extends BaseFragment implements SharedFolderRecordsFragment.FragmentInterface, SharedFolderUsersFragment.FragmentInterface {
    public static final String TAG = "SharedFolderMasterFragment";
    /**
     * Keys for the argument bundle built by newInstance and for the saved state; LAST_TAB stores
     * mCurrentPosition across recreation.
     */
    private static final String SHARED_FOLDER_UID_ARG = "shared_folder_uid";
    private static final String RECORD_SEARCH_TEXT = "record_search_text";
    private static final String LAST_TAB = "last_tab";
    /**
     * Pager positions. hasPermission, setFabIcon and onFabClick switch on these two values; any
     * other position gets no permission, no icon change and no action.
     */
    private static final int RECORDS_TAB = 0;
    private static final int USERS_TAB = 1;

    private SharedFolderPagerAdapter mPagerAdapter;

    /**
     * Index of the tab now on screen. onCreate restores it from saved state, onStart applies it to
     * the pager, and onPageSelected updates it.
     */
    private int mCurrentPosition;
    /**
     * The tab that was on screen before the last page selection, used only so
     * notifyFragmentsTabChange can tell that fragment it was left.
     */
    private int mPreviousPosition;

    private LockableViewPager pager;
    private TabLayout tabLayout;
    /**
     * The menu items are captured in onPrepareOptionsMenu and stay null until the menu is
     * prepared, which is why every use checks them for null.
     */
    private MenuItem settingsMenuItem;
    private MenuItem leaveFolderMenuItem;
    private MenuItem deleteFolderMenuItem;
    private String sharedFolderUid;
    private String searchText;
    private FloatingActionButton addFab;
    /**
     * These drawables stay null if there was no context during setupFabs; setFabIcon compares them
     * by reference against the button's current drawable.
     */
    private Drawable actionPersonAddDrawable;
    private Drawable actionAddDrawable;

    /**
     * The folder node the records tab currently shows, as reported through onNodeChanged; it stays
     * null until the first report.
     */
    private VaultNode currentNode;

    private SharedFolderMasterViewModel viewModel;

    /**
     * Set to true by onSharedFolderChanged and cleared by the sync-complete receiver; when it is
     * still true on back press, a sync is started before leaving.
     */
    private boolean runSyncOnExit;

    /**
     * A null folder value navigates back. A value whose uid differs from this fragment's folder is
     * ignored. The title comes from the folder name only while no node has been reported yet.
     */
    private Observer<SharedFolderVo> sharedFolderObserver = sharedFolderVo -> {
        if (sharedFolderVo == null) {
            getBaseFragmentActivity().onBackPressed();
        } else if (sharedFolderVo.getUid().equals(sharedFolderUid)) {
            if (currentNode == null) {
                setTitle(sharedFolderVo.getName());
            }
            // addFab is null until onCreateView has run, so the button is refreshed only once the
            // view exists.
            if (addFab != null) {
                SharedFolderMasterFragment.this.showFab();
            }
            setMenuItemsVisibility();
        }
    };

    /**
     * The view model publishes a message before a delete. Confirming the dialog hands the
     * message's token back so the view model can carry out the delete, and the outcome arrives at
     * deleteResultObserver.
     */
    private Observer<DeleteHelper.PreDeleteMessage> preDeleteMessageObserver = preDeleteMessage -> {
        FragmentActivity activity = getActivity();
        if (preDeleteMessage != null && activity != null) {
            VaultDialogs.showPreDeleteDialog(activity, preDeleteMessage,
                    () -> viewModel.processConfirmedDelete(preDeleteMessage.getToken()));
        }
    };

    private Observer<DeleteHelper.DeleteResult> deleteResultObserver = deleteResult -> {
        if(deleteResult != null) {
            // A successful delete starts an internet sync from the host activity; a failure shows
            // the message in an error dialog.
            if(deleteResult.getSuccess()) {
                getBaseFragmentActivity().startInternetSyncTask();
            } else {
                showErrorDialog(deleteResult.getMessage());
            }
        }
    };

    private Observer<CreateFolderHelper.CreateFolderResult> createFolderResultObserver = createFolderResult -> {
        if(createFolderResult != null) {
            if(createFolderResult.getSuccess()) {
                // The records tab is told the new folder's uid before the reload and refresh, so
                // that it can open that folder once its content is rebuilt.
                mPagerAdapter.getRecordTabFragment().setOpeningNodeUid(createFolderResult.getUid());
                reload();
                mPagerAdapter.reloadFragments();
            } else {
                DialogUtils.displayMessageDialog(getBaseFragmentActivity(), createFolderResult.getMessageProperties());
            }
        }
    };

    private Observer<LinkRecordHelper.LinkRecordResult> linkRecordResultObserver = linkRecordResult -> {
        if(linkRecordResult != null) {
            if(linkRecordResult.getSuccess()) {
                // Reloads the folder, refreshes the child tabs and then syncs, so the linked
                // records appear both here and on the server side.
                reload();
                mPagerAdapter.reloadFragments();
                getBaseFragmentActivity().startInternetSyncTask();
            } else {
                DialogUtils.displayMessageDialog(getBaseFragmentActivity(), linkRecordResult.getMessageProperties());
            }
        }
    };

    /**
     * The uid and search text are passed as arguments rather than through the constructor, so they
     * survive recreation; onCreate reads them back.
     */
    public static SharedFolderMasterFragment newInstance(String sharedFolderUid, String searchText) {
        Bundle bundle = new Bundle();
        SharedFolderMasterFragment fragment = new SharedFolderMasterFragment();
        bundle.putString(SHARED_FOLDER_UID_ARG, sharedFolderUid);
        bundle.putString(RECORD_SEARCH_TEXT, searchText);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * ViewModelProviders.of(activity) returns the instance already held for this activity if one
     * exists, so the factory runs at most once per activity scope and other fragments of the same
     * activity get the same view model. Most helpers are built from the application context, but
     * the subfolder repository is built with requireContext(), which throws if the fragment is not
     * attached.
     */
    private SharedFolderMasterViewModel getViewModel(FragmentActivity activity) {
        return ViewModelProviders.of(activity, new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                if (modelClass.equals(SharedFolderMasterViewModel.class)) {
                    Context appContext = activity.getApplicationContext();
                    AndroidResourceProvider androidResourceProvider = new AndroidResourceProvider(appContext);
                    AccountTypeFacade accountTypeFacade = new AccountTypeFacade();
                    EmergencyCheck emergencyCheck = Global.emergencyCheck;
                    @SuppressWarnings("unchecked")
                    T t = (T) new SharedFolderMasterViewModel(
                            new Settings(Database.getDB(), EncrypterFactory.INSTANCE),
                            SharedFolderService.getInstance(),
                            new DeleteHelper(
                                    DeleteFactory.INSTANCE.createPreDeleteProcessor(appContext),
                                    androidResourceProvider),
                            new CreateFolderHelper(
                                    FolderAddFactory.INSTANCE.createFolderAdd(EncrypterFactory.INSTANCE, appContext),
                                    androidResourceProvider),
                            new LinkRecordHelper(
                                    LinkRecordFactory.INSTANCE.createMoveSync(EncrypterFactory.INSTANCE, appContext),
                                    SubfolderRepositoryFactory.INSTANCE.createSubfolderRepository(
                                            EncrypterFactory.INSTANCE, requireContext()),
                                    androidResourceProvider
                            ),
                            new ReferralHelper(accountTypeFacade, emergencyCheck));
                    return t;
                } else {
                    // The factory only knows how to build SharedFolderMasterViewModel; asking it
                    // for any other class fails right away.
                    throw new IllegalArgumentException("Unknown model class " + modelClass);
                }
            }
        }).get(SharedFolderMasterViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.shared_folder_view, container, false);

        // The pager has to exist before setupTabs, because the tab layout binds to it; the add
        // button is set up last and is independent of both.
        setupViewPager(rootView);
        setupTabs(rootView);
        setupFabs(rootView);

        return rootView;
    }

    private void setupFabs(View rootView) {
        addFab = rootView.findViewById(R.id.shared_folder_fab);

        Context context = getContext();
        if (context != null) {
            actionPersonAddDrawable = ContextCompat.getDrawable(context, R.drawable.ic_action_person_add_black);
            actionAddDrawable = ContextCompat.getDrawable(context, R.drawable.ic_add_black_24dp);

            ResourceUtils.tintDrawable(actionPersonAddDrawable, Color.BLACK);
            ResourceUtils.tintDrawable(actionAddDrawable, Color.BLACK);
        }

        // Ignore repeated taps on the FAB within one second
        Subject<Object> subject = PublishSubject.create();
        addFab.setOnClickListener(subject::onNext);
        subject.throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(o -> onFabClick());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // SOFT_INPUT_ADJUST_NOTHING keeps the window from resizing or panning when the keyboard
        // opens, so the pager and button stay in place.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        // getArguments() is expected to be non-null here, which holds when the fragment is built
        // through newInstance.
        sharedFolderUid = getArguments().getString(SHARED_FOLDER_UID_ARG);
        searchText = getArguments().getString(RECORD_SEARCH_TEXT);

        setupOptionsMenu(R.menu.shared_folders_menu);

        // Only the tab index is restored here; the pager is moved to it in onStart, once the view
        // exists.
        if (savedInstanceState != null) {
            mCurrentPosition = savedInstanceState.getInt(LAST_TAB);
        }

        // In dual-pane mode, restrictions are loaded as soon as the fragment is created; otherwise
        // the only shown call is from notifyFragmentsTabChange on a page change.
        if (getBaseFragmentActivity().isDualPane()) {
            loadAppRestrictionsAndEnforcements();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The observers are bound to the view lifecycle owner, so they are removed when this
            // fragment's view is destroyed and are not added twice if the view is recreated.
            viewModel = getViewModel(activity);
            viewModel.getSharedFolder().observe(getViewLifecycleOwner(), sharedFolderObserver);
            viewModel.getPreDeleteMessage().observe(getViewLifecycleOwner(), preDeleteMessageObserver);
            viewModel.getDeleteResult().observe(getViewLifecycleOwner(), deleteResultObserver);
            viewModel.getCreateFolderResult().observe(getViewLifecycleOwner(), createFolderResultObserver);
            viewModel.getLinkRecordResult().observe(getViewLifecycleOwner(), linkRecordResultObserver);
        }
    }

    /**
     * Shows a single-button error dialog with the given message, using this fragment's fragment
     * manager.
     */
    private void showErrorDialog(String message) {
        KeeperDialogFragment.Builder build = new KeeperDialogFragment.Builder()
                .title(getString(R.string.Error))
                .message(message)
                .positiveButtonText(getString(R.string.OK));
        KeeperDialogFragment dialog = build.build();

        dialog.show(getFragmentManager(), KeeperDialogFragment.TAG);
    }

    /**
     * When the payment check says so, the add is skipped and a payment dialog is shown instead.
     * Otherwise the records are added to currentNode, and onSharedFolderChanged flags a sync on
     * exit and reloads.
     */
    private void addRecordsToSharedFolder(Set<String> selectedRecordUids) {
        if (Global.emergencyCheck.shouldPromptForBasePlanPayment()) {
            PayNowDialog.show(getBaseFragmentActivity(), AppInitiatedPurchase.Id.edit);
            return;
        }

        viewModel.addRecords(selectedRecordUids, currentNode);

        onSharedFolderChanged();
    }

    private void setupViewPager(View rootView) {
        pager = rootView.findViewById(R.id.tab_pager_shared_folders);

        // The adapter gets the child fragment manager, so the tab fragments are nested inside this
        // fragment and follow its lifecycle.
        mPagerAdapter = new SharedFolderPagerAdapter(getActivity(), getChildFragmentManager(), sharedFolderUid, searchText);
        pager.setAdapter(mPagerAdapter);
        pager.setPageMargin(DisplayUtils.dipToPx(getContext(), 8));
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Both positions are updated before the button and the child fragments are
                // notified, so notifyFragmentsTabChange sees the old tab and the new tab.
                mPreviousPosition = mCurrentPosition;
                mCurrentPosition = position;
                showFab();
                notifyFragmentsTabChange();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The receivers are registered here and unregistered in onPause, so broadcasts are handled
        // only while the fragment is resumed.
        registerForEnforcementsBroadcast();
        registerForSyncBroadcast();

        // When the current node is a subfolder, the tabs are hidden and paging is disabled; the
        // null checks cover a node or view model that is not set yet.
        boolean subFolder = currentNode != null && viewModel != null && viewModel.inSubfolder(currentNode);
        showTabs(!subFolder);

        // The app bar shadow is turned off only when the fragment is not in the detail pane;
        // onStop turns it back on in the same case.
        if (!isDetailPaneView()) {
            getBaseFragmentActivity().showAppBarLayoutShadow(false);
        }

        // Reloading on every resume makes the view model publish the folder again, so title,
        // button and menu reflect the latest state.
        reload();
    }

    @Override
    public void onPause() {
        super.onPause();

        unregisterForEnforcementsBroadcast();
        unregisterForSyncBroadcast();
    }

    @Override
    public void onStop() {
        super.onStop();

        // In the detail pane, the dual-pane tabs are switched off when this fragment stops;
        // otherwise the app bar shadow hidden in onResume is restored.
        if (isDetailPaneView()) {
            getBaseFragmentActivity().getDualPane().enableDetailPaneTabs(false);
        } else {
            getBaseFragmentActivity().showAppBarLayoutShadow(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK from one of the two known requests acts; a cancelled result does
        // nothing, and any other request code goes to the superclass.
        if (requestCode == ActivityRequestCode.ADD_RECORDS_ACTIVITY_REQUEST.getRequestCode()) {
            if (resultCode == Activity.RESULT_OK) {
                Set<String> selectedRecordUids = AddRecordsActivity.getSelectedRecordsResult(data);
                addRecordsToSharedFolder(selectedRecordUids);
            }
        } else if (requestCode == ActivityRequestCode.ADD_USERS_ACTIVITY_REQUEST.getRequestCode()) {
            if (resultCode == Activity.RESULT_OK) {
                Set<Contact> selectedUsers = AddUsersActivity.getSelectedUsersResult(data);
                addUsersToSharedFolder(selectedUsers);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The instanceof checks skip any page fragment that does not implement TabFragment, including
     * a null one. After notifying, restrictions are reloaded for the new tab.
     */
    private void notifyFragmentsTabChange() {
        Fragment previousFragment = mPagerAdapter.getFragmentAt(mPreviousPosition);
        Fragment currentFragment = mPagerAdapter.getFragmentAt(mCurrentPosition);

        if (previousFragment instanceof SharedFolderActivity.TabFragment) {
            ((SharedFolderActivity.TabFragment) previousFragment).leftView();
        }
        if (currentFragment instanceof SharedFolderActivity.TabFragment) {
            ((SharedFolderActivity.TabFragment) currentFragment).enteredView();
        }

        loadAppRestrictionsAndEnforcements();
    }

    /**
     * If the button is allowed and already visible, it is hidden first, and the icon is swapped
     * and the button shown again in onHidden, so the icon changes while the button is off screen.
     * If it is allowed but hidden, the icon is set and the button shown. Without permission it is
     * hidden.
     */
    private void showFab() {
        boolean hasPermission = hasPermission(mCurrentPosition);

        if (hasPermission && addFab.getVisibility() == View.VISIBLE) {
            addFab.hide(new FloatingActionButton.OnVisibilityChangedListener() {
                @Override
                public void onHidden(FloatingActionButton fab) {
                    super.onHidden(fab);
                    setFabIcon();
                    addFab.show();
                }
            });
        } else if (hasPermission) {
            setFabIcon();
            addFab.show();
        } else {
            addFab.hide();
        }
    }

    /**
     * The permission depends on the tab: managing records for position 0, managing users for
     * position 1, and none for any other value.
     */
    private boolean hasPermission(int position) {
        switch (position) {
            case RECORDS_TAB:
                return viewModel.canManageRecords();
            case USERS_TAB:
                return viewModel.canManageUsers();
            default:
                return false;
        }
    }

    private void setFabIcon() {
        switch (mCurrentPosition) {
            case RECORDS_TAB:
                // The reference check skips setting a drawable the button already shows.
                if (addFab.getDrawable() != actionAddDrawable) {
                    addFab.setImageDrawable(actionAddDrawable);
                }
                break;
            case USERS_TAB:
                if (addFab.getDrawable() != actionPersonAddDrawable) {
                    addFab.setImageDrawable(actionPersonAddDrawable);
                }
                break;
        }
    }

    private void setupTabs(View rootView) {
        tabLayout = rootView.findViewById(R.id.tab_bar_fragment);
        tabLayout.setTabTextColors(ActivityCompat.getColorStateList(getContext(), R.color.tab_text_color));
        // setupWithViewPager builds the tabs from the adapter's pages and keeps tab selection and
        // page position in step.
        tabLayout.setupWithViewPager(pager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    }

    /**
     * Checks run in order: the view and activity, then payment, then the auto_sync setting, then
     * the admin sharing restriction, and only then the action for the current tab.
     */
    private void onFabClick() {
        if (addFab == null || getActivity() == null) {
            return;
        }

        if (needsToPay()) {
            return;
        }

        // With auto-sync off, a dialog offers to turn it on. The tab action runs only after the
        // user agrees, and Cancel just closes the dialog.
        if (!Database.getBooleanSetting("auto_sync")) {
            Database.setBooleanSetting("auto_sync", false);

            DismissOnPauseAlertDialogBuilder alertDialogBuilder = new DismissOnPauseAlertDialogBuilder(getActivity());
            alertDialogBuilder.setMessage(getString(R.string.InternetSync_auto_sync_enable));
            alertDialogBuilder.setPositiveButton(getString(R.string.OK), (dialog, which) -> {
                // The setting is enabled before onFabClick is entered again, so the second pass
                // skips this dialog and reaches the tab action or the restriction toast.
                Database.setBooleanSetting("auto_sync", true);
                onFabClick();
                dialog.cancel();
            });
            alertDialogBuilder.setNegativeButton(getString(R.string.Cancel), (dialog, which) -> dialog.dismiss());

            alertDialogBuilder.create().show();
        } else if (!viewModel.isSharingRestricted()) {
            switch (mCurrentPosition) {
                case RECORDS_TAB:
                    showRecordsTabBottomSheet();
                    break;
                case USERS_TAB:
                    showAddUser();
                    break;
            }
        } else {
            String toastMessage = getResources().getString(R.string.kfg_share_restricted_by_admin);
            Toast toast = Utils.makeSecureToast(getActivity(), toastMessage, Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * Returns true after showing the payment dialog, so the caller stops; it returns false when no
     * payment prompt is due.
     */
    private boolean needsToPay() {
        if (Global.emergencyCheck.shouldPromptForBasePlanPayment()) {
            PayNowDialog.show(getBaseFragmentActivity(), AppInitiatedPurchase.Id.sync);
            return true;
        }

        return false;
    }

    /**
     * The view model's current user uids are passed into the add-users intent. The picked contacts
     * come back through onActivityResult under ADD_USERS_ACTIVITY_REQUEST.
     */
    private void showAddUser() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            startActivityForResult(
                    AddUsersActivity.getIntent(activity, viewModel.getUserUids()),
                    ActivityRequestCode.ADD_USERS_ACTIVITY_REQUEST.getRequestCode()
            );
        }
    }

    /**
     * The sheet lists new record, existing record, new folder (only when the view model reports a
     * conversion to subfolders), payment card, and then one referral item pinned to the bottom if
     * addReferralItem adds one.
     */
    private void showRecordsTabBottomSheet() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return;
        }

        SimpleBottomSheetDialogFragment simpleBottomSheetDialogFragment = new SimpleBottomSheetDialogFragment()
                .setDisplayType(SimpleBottomSheetDialogFragment.DisplayType.LIST)
                .addItem(new SimpleBottomSheetDialogFragment.SimpleBottomSheetItem(R.string.record_header, R.drawable.ic_description_black_24dp, view -> createNewRecord()))
                .addItem(new SimpleBottomSheetDialogFragment.SimpleBottomSheetItem(R.string.existing_record, R.drawable.ic_action_find_in_page_black_24dp, view -> showAddRecord()));
        if (viewModel.isConvertedToSubfolders()) {
            simpleBottomSheetDialogFragment.addItem(new SimpleBottomSheetDialogFragment.SimpleBottomSheetItem(R.string.Folder, R.drawable.ic_create_new_folder_black_24dp, view -> showCreateNewFolderDialog()));
        }
        simpleBottomSheetDialogFragment.addItem(new SimpleBottomSheetDialogFragment.SimpleBottomSheetItem(R.string.payment_card, R.drawable.ic_payment_black_24dp, view -> launchPaymentInfoActivityForNewPaymentCard()));
        addReferralItem(simpleBottomSheetDialogFragment);
        simpleBottomSheetDialogFragment.show(fragmentManager, SimpleBottomSheetDialogFragment.TAG);
    }

    private void addReferralItem(SimpleBottomSheetDialogFragment simpleBottomSheetDialogFragment) {
        // REFERRAL_V2 shows the referral dialog and REFERRAL_V1 opens the protect-a-friend screen;
        // any other version adds no pinned item.
        switch (viewModel.getReferralVersion()) {
            case REFERRAL_V2:
                simpleBottomSheetDialogFragment.addBottomPinnedItem(new SimpleBottomSheetDialogFragment.SimpleBottomSheetItem(R.string.referral_program_title, R.drawable.ic_refer, view -> showReferral()));
                break;
            case REFERRAL_V1:
                simpleBottomSheetDialogFragment.addBottomPinnedItem(new SimpleBottomSheetDialogFragment.SimpleBottomSheetItem(R.string.inapp_upsell_protect_friend, R.drawable.ic_protect_a_friend_black_24dp, view -> launchProtectAFriendActivity()));
                break;
        }
    }

    private void launchProtectAFriendActivity() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        ProtectAFriendActivityReference.launch(context);
    }

    private void showReferral() {
        ReferralDialogs.showReferral(getBaseFragmentActivity());
    }

    /**
     * When the current node is the shared folder root, the record is saved to that shared folder
     * by its uid. For any other node, the record is saved to the node's uid with the enclosing
     * shared folder's uid alongside.
     */
    private void createNewRecord() {
        DetailLogicParams.NewRecordParams.SaveToFolder saveToFolder;
        if (currentNode instanceof SharedFolderNode) {
            saveToFolder = new DetailLogicParams.NewRecordParams.SaveToSharedFolder(currentNode.getUid());
        } else {
            saveToFolder = new DetailLogicParams.NewRecordParams.SaveToSharedFolderFolder(currentNode.getUid(), sharedFolderUid);
        }
        DetailLogicParams.NewRecordParams params = new DetailLogicParams.NewRecordParams()
                .isFromSharedFolder(true)
                .saveToFolder(saveToFolder);
        ActivityUtil.launchRecordDetail(getBaseFragmentActivity(), params);
    }

    /**
     * The entered name is passed to the view model together with currentNode. The outcome arrives
     * at createFolderResultObserver, which also opens the new folder on success.
     */
    private void showCreateNewFolderDialog() {
        final AppCompatActivity activity = getBaseFragmentActivity();
        if (activity == null) {
            return;
        }

        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        // The input starts empty, with the folder field label as hint text and Save and Cancel
        // buttons.
        InputDialogFragment inputDialog = InputDialogFragment.newInstance("", getString(R.string.folder_field),
                getString(R.string.Save), getString(R.string.Cancel));
        inputDialog.setInputListener(folderName -> {
            viewModel.createFolder(folderName, currentNode);
            onSharedFolderChanged();
            mPagerAdapter.reloadFragments();
        });
        inputDialog.show(fragmentManager, InputDialogFragment.TAG);
    }

    private void showAddRecord() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The add-records screen gets the current node's uid and folder type. The picked uids
            // come back through onActivityResult under ADD_RECORDS_ACTIVITY_REQUEST.
            startActivityForResult(
                    AddRecordsActivity.getIntent(activity, currentNode.getUid(), viewModel.getFolderType(currentNode)),
                    ActivityRequestCode.ADD_RECORDS_ACTIVITY_REQUEST.getRequestCode());
        }
    }

    private void launchPaymentInfoActivityForNewPaymentCard() {
        Activity activity = getActivity();
        // Returns quietly when the fragment is not attached; otherwise it opens the payment-info
        // screen with the flag set to true.
        if (activity == null) {
            return;
        }
        PaymentInfoActivityReference.launch(getActivity(), true);
    }

    /**
     * Settings is visible only to folder admins, and leave-folder only at the shared folder root.
     * The delete item's visibility is not changed here; onNodeChanged only sets its title.
     */
    private void setMenuItemsVisibility() {
        if (settingsMenuItem != null && viewModel != null) {
            settingsMenuItem.setVisible(viewModel.isAdmin());
        }
        if (leaveFolderMenuItem != null && viewModel != null && currentNode != null) {
            leaveFolderMenuItem.setVisible(!viewModel.inSubfolder(currentNode));
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The items are cached so that later observer callbacks and node changes can update them
        // without waiting for the next menu preparation.
        settingsMenuItem = menu.findItem(R.id.folder_settings);
        leaveFolderMenuItem = menu.findItem(R.id.leave_folder);
        deleteFolderMenuItem = menu.findItem(R.id.delete_folder);

        setMenuItemsVisibility();

        ViewUtils.attemptToShowIconsInPopupMenu(menu);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // While no folder is loaded, every item falls through to the superclass, so none of the
        // folder actions can run without folder data.
        SharedFolderVo folder = viewModel.getSharedFolder().getValue();
        if (folder == null) {
            return super.onOptionsItemSelected(item);
        }

        switch (item.getItemId()) {
            case R.id.folder_settings:
                // Settings is gated by the same payment check as adding records and opens
                // FolderSettingsFragment for the current node.
                if (Global.emergencyCheck.shouldPromptForBasePlanPayment()) {
                    PayNowDialog.show(getBaseFragmentActivity(), AppInitiatedPurchase.Id.alert);
                    return true;
                }

                FolderSettingsFragment folderSettingsFragment = FolderSettingsFragment
                        .newInstance(currentNode.getUid(), viewModel.getFolderType(currentNode));
                getBaseFragmentActivity().showFragment(folderSettingsFragment, FolderSettingsFragment.TAG);
                return true;
            case R.id.leave_folder:
                SharedFolderDialogs.showLeaveSharedFolderConfirmation(folder, getBaseFragmentActivity(),
                        () -> getBaseFragmentActivity().onBackPressed());
                return true;
            case R.id.delete_folder:
                // Inside a subfolder, the delete goes through the view model, which first
                // publishes a pre-delete message. At the root, a confirmation dialog is shown, and
                // the fragment navigates back after the folder is deleted.
                if (viewModel.inSubfolder(currentNode)) {
                    viewModel.delete(currentNode);
                } else {
                    SharedFolderDialogs.showDeleteFolderConfirmation(folder, getBaseFragmentActivity(),
                            () -> getBaseFragmentActivity().onBackPressed());
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Moves the pager to the restored or last selected tab every time the fragment becomes
        // visible.
        pager.setCurrentItem(mCurrentPosition);
        ThemeUtil.setSelectedTheme(getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The tab index is written before the superclass call so it is part of the saved state.
        savedInstanceState.putInt(LAST_TAB, mCurrentPosition);

        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Adds the contacts through the view model, then flags a sync on exit and reloads.
     */
    public void addUsersToSharedFolder(Set<Contact> users) {
        viewModel.addUsers(users);
        onSharedFolderChanged();
    }

    public String getSharedFolderUid() {
        return sharedFolderUid;
    }

    /**
     * Only refreshes the add button's icon for the current tab, and does nothing while the
     * fragment is detached.
     */
    private void configureCanShare() {
        if (getActivity() == null) {
            return;
        }

        setFabIcon();
    }

    /**
     * Runs when enforcements and restrictions have been loaded, and then refreshes the button
     * icon.
     */
    private BroadcastReceiver mEnforcementsBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            configureCanShare();
        }
    };

    private void registerForEnforcementsBroadcast() {
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(mEnforcementsBroadcastReceiver,
                        new IntentFilter("enforcements_and_restrictions_loaded"));
    }

    private void unregisterForEnforcementsBroadcast() {
        // The RuntimeException is swallowed, so unregistering a receiver that was never registered
        // does no harm.
        try {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mEnforcementsBroadcastReceiver);
        } catch (RuntimeException e) {
            // receiver wasn't currently registered
        }
    }

    private BroadcastReceiver syncBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A completed sync makes the pending sync on exit unnecessary, so the flag is cleared
            // before the folder and tabs are reloaded.
            runSyncOnExit = false;
            reload();
            mPagerAdapter.reloadFragments();
        }
    };

    private void registerForSyncBroadcast() {
        // Registering and unregistering both need the activity, so both return early when the
        // fragment is detached.
        if (getActivity() == null) {
            return;
        }

        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(syncBroadcastReceiver,
                        new IntentFilter("internet_sync_complete"));
    }

    private void unregisterForSyncBroadcast() {
        if (getActivity() == null) {
            return;
        }

        try {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(syncBroadcastReceiver);
        } catch (RuntimeException e) {
            // receiver wasn't currently registered
        }
    }

    @Override
    public boolean onBackPressed(boolean showParentFragment) {
        // The current tab gets the back press first; if it handles the press, this fragment
        // neither syncs nor navigates.
        boolean handled = mPagerAdapter.getFragmentAt(mCurrentPosition).onBackPressed(showParentFragment);

        if (handled) {
            return true;
        }

        // Local changes that have not been followed by a sync-complete broadcast start a sync
        // before the fragment is left.
        if (runSyncOnExit) {
            getBaseFragmentActivity().startInternetSyncTask();
        }

        return super.onBackPressed(showParentFragment);
    }

    public Fragment getSFRecordsFragment() {
        // Returns null until onCreateView has created the adapter.
        if (mPagerAdapter == null) {
            return null;
        }

        return mPagerAdapter.getRecordTabFragment();
    }

    @Override
    public void onSharedFolderChanged() {
        // Marks that a sync is needed on exit and reloads right away, so the view reflects the
        // change before any sync runs.
        runSyncOnExit = true;
        reload();
    }

    @Override
    public void onBottomActionModeChanged(boolean bottomBarTriggered) {
        // While the bottom action bar is shown, the add button is hidden; afterwards showFab
        // restores it according to the current tab's permission.
        if (bottomBarTriggered) {
            addFab.hide();
        } else {
            showFab();
        }
    }

    @Override
    public void onNodeChanged(VaultNode folder) {
        // The node is stored before the other steps so that the tab visibility, the delete title
        // and the menu visibility all use the new folder.
        currentNode = folder;
        boolean subFolder = viewModel.inSubfolder(currentNode);
        showTabs(!subFolder);

        if (deleteFolderMenuItem != null) {
            // The delete item reads as a plain folder delete inside a subfolder and as a
            // shared-folder delete at the root.
            deleteFolderMenuItem
                    .setTitle(getString(subFolder ? R.string.FolderVC_delete : R.string.sf_delete_shared_folder));
        }
        setMenuItemsVisibility();
    }

    private void reload() {
        // Loads the folder by this fragment's uid; the new value reaches the observers registered
        // in onActivityCreated.
        viewModel.loadSharedFolder(sharedFolderUid);
    }

    private void showTabs(boolean showTabs) {
        // The tab strip and swiping are toggled together, so a hidden tab bar also locks the pager
        // on its current page. In the detail pane, the dual-pane tabs follow as well.
        tabLayout.setVisibility(showTabs ? View.VISIBLE : View.GONE);
        pager.setPagingEnabled(showTabs);

        if (isDetailPaneView()) {
            getBaseFragmentActivity().getDualPane().enableDetailPaneTabs(showTabs);
        }
    }
}
