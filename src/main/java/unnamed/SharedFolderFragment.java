/*
 * Drives an editor for one shared folder, an AccountInfo, shown in a two-page ViewPager: page 0 is
 * tied to the folder's records and record permissions, page 1 to its users, teams and user
 * permissions. onCreate either creates a new folder through SharedFolderManager or starts loader
 * 0, whose result onLoadFinished stores in sharedFolder and pushes to the pager adapter and name
 * field. Callbacks from dialogs, tab fragments and the two observers change sharedFolder's record,
 * user and team lists in place, set hasChanges and push the folder to the pager again. Saving runs
 * through saveFolder and saveWithName. Back presses run through consumesBackPress, which can offer
 * to save before leaving.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.peldenia.android_apps.keeper.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.Fab;
import com.peldenia.android_apps.keeper.FabSheetDataAdapter;
import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.record.Record;
import com.peldenia.android_apps.keeper.sharing.folders.SharedFolderActivity;
import com.peldenia.android_apps.keeper.view.KeeperToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class SharedFolderFragment extends ToolbarFragment implements SearchController.SearchCallbacks,
        LoaderManager.LoaderCallbacks, FolderChangeListener, FolderChangeListener2 {

    /**
     * The static addUidToFragment and removeUidFromFragment helpers find this fragment by this
     * tag, so they reach it only when it was added under this tag.
     */
    public static final String TAG = "bxj";
    private SharedFolderPagerAdapter pagerAdapter;
    private Fab actionFab;
    private int previousTab = 0;
    /**
     * Set when a page is selected and cleared once scrolling becomes idle, so the FAB and tab
     * updates run once per settled page change rather than on every scroll state.
     */
    private boolean pendingTabRefresh = false;
    /**
     * True only when onCreate built the folder locally; no loader result arrives in that case, so
     * onStart updates the FABs itself.
     */
    private boolean isNewFolder = false;
    /**
     * Set by finishAfterSave just before it triggers a back press, so that press is not stopped
     * again by the unsaved-changes prompt.
     */
    private boolean skipUnsavedCheck = false;
    /**
     * Sticky: every mutating callback sets it and hasUnsavedChanges only ORs into it, so once true
     * it stays true for this fragment's life.
     */
    private boolean hasChanges = false;
    private boolean isSaved = false;
    /**
     * Set on every pause so the next resume pushes sharedFolder to the pager again; the first
     * resume after creation skips that step.
     */
    private boolean reloadOnResume = false;

    /**
     * Both menu items stay null until onPrepareOptionsMenu runs, which is why updateMenuItems
     * checks them before use.
     */
    private MenuItem saveMenuItem;
    private MenuItem settingsMenuItem;
    private FloatingButtonBehavior fabSheet;
    private ViewPager viewPager;
    private FloatingActionButton addRecordFab;
    private SharedFolderManager folderManager;
    private AccountInfo sharedFolder;
    private String sharedFolderUid;
    private EditText nameEditText;
    /**
     * Static, so the list is shared by every instance of this fragment and keeps its uids across
     * fragment instances until a save or a declined save clears it.
     */
    private static ArrayList<String> pendingRecordUids = new ArrayList<>();
    /**
     * Saved under "last_tab" in onSaveInstanceState, read back in onCreate and applied to the
     * pager in onStart.
     */
    private int currentTab;
    private long lastClickTime = 0;
    private SearchController searchHelper;
    private String searchText;
    private TextView toolbarTitleView;

    public SharedFolderFragment() {
    }

    /**
     * A null recordUids becomes an empty list, so onCreate always finds a list under "record_uid"
     * for fragments built here; the copy is needed because a Bundle stores only ArrayList.
     */
    public static SharedFolderFragment newInstance(String sharedFolderUid, List<String> recordUids, String quickSearchText) {
        Bundle bundle = new Bundle();
        SharedFolderFragment sharedFolderFragment = new SharedFolderFragment();
        bundle.putString("shared_folder_uid", sharedFolderUid);
        bundle.putString("record_search_text", quickSearchText);
        bundle.putStringArrayList("record_uid",
                recordUids != null ? new ArrayList<>(recordUids) : new ArrayList<>());
        sharedFolderFragment.setArguments(bundle);
        return sharedFolderFragment;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.shared_folder_main, container, false);
        rootView.findViewById(R.id.shared_folder_layout).setFocusableInTouchMode(true);
        // Order matters: initTabs needs the ViewPager that initViewPager sets up, and
        // setUpFabSheet passes the fabSheet that initFabs creates to its adapter.
        initViewPager(rootView);
        initTabs(rootView);
        initFabs(rootView);
        setUpFabSheet(rootView);
        return rootView;
    }

    private void setUpFabSheet(View rootView) {
        List<FabSheetDataAdapter.SheetItem> items = new ArrayList<>();
        // The addRecord item opens a shared-record screen with empty uid strings; the item
        // labelled addUsers calls showAddRecordDialog, which shows RecordSelectionDialog.
        items.add(new FabSheetDataAdapter.SheetItem(
                R.string.addRecord,
                R.drawable.ic_secured_item,
                view -> AppHelper.openSharedRecord(getBaseActivity(), "", "", false, true)));
        items.add(new FabSheetDataAdapter.SheetItem(
                R.string.addUsers,
                R.drawable.ic_add_users,
                view -> showAddRecordDialog()));
        RecyclerView fabSheetList = (RecyclerView) rootView.findViewById(R.id.fab_menu_list);
        fabSheetList.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        fabSheetList.setLayoutManager(layoutManager);
        // fabSheet must already exist here; the adapter receives it together with the item list.
        fabSheetList.setAdapter(new FabSheetDataAdapter(getActivity(), fabSheet, items));
    }

    private void initFabs(View rootView) {

        addRecordFab = (FloatingActionButton) rootView.findViewById(R.id.add_record_fab);
        actionFab = (Fab) rootView.findViewById(R.id.core_action_fab);

        // Both buttons feed one das subject, so onFabClick receives the clicked view's id from
        // either button.
        das fabSubject = SubjectFactory.b();
        addRecordFab.setOnClickListener(FabClickListener.create(fabSubject));
        actionFab.setOnClickListener(ClickForwarder.create(fabSubject));
        // Clicks on both buttons go through one stream so rapid repeats are throttled
        fabSubject.f(1000, TimeUnit.MILLISECONDS)
                .e(View::getId)
                .e(this::onFabClick);
        View scrim = rootView.findViewById(R.id.fab_menu_scrim);
        View backgroundScrim = rootView.findViewById(R.id.background_scrim);
        // The sheet behaviour wraps actionFab and the two scrims; updateTitle returns it and
        // consumesBackPress collapses it when it is expanded.
        fabSheet = new FloatingButtonBehavior<>(actionFab, scrim, backgroundScrim, 0, 0);
    }

    /**
     * Returns the FAB sheet behaviour, not a title; it is null until initFabs has run.
     */
    public FabSheet updateTitle() {
        return fabSheet;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SOFT_INPUT_ADJUST_NOTHING keeps the window from being resized or panned when the
        // keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        sharedFolderUid = getArguments().getString("shared_folder_uid");
        searchText = getArguments().getString("record_search_text");
        ArrayList<String> uids = getArguments().getStringArrayList("record_uid");
        if (uids != null && uids.size() >= 1) {
            // Uids are appended to the static list; a uid passed twice is listed twice, and
            // applyPendingRecords then rebuilds its entry each time instead of adding a second
            // one.
            pendingRecordUids.addAll(uids);
        }
        folderManager = SharedFolderManager.getInstance();

        // The name field is looked up in the activity's views, not this fragment's, so it works
        // here before onCreateView; sharedFolder is still null at this point, so the field is
        // always cleared.
        initNameField();
        // New folder branch: the folder is created at once with the stored email address, and
        // pending records are added before any view exists.
        if (cgx.i(sharedFolderUid)) {
            String userName = DatabaseManager.getString("email_address");
            isNewFolder = true;
            sharedFolder = folderManager.createFolder(userName);
            sharedFolderUid = sharedFolder.getUid();
            // pagerAdapter is still null because onCreateView has not run yet, so only
            // sharedFolder's record list changes here.
            applyPendingRecords();
            if (getActivity() instanceof SharedFolderActivity) {
                // The generated uid is put into the hosting SharedFolderActivity's intent under
                // "sharedFolderUid".
                getActivity().getIntent().putExtra("sharedFolderUid", sharedFolderUid);
            }
        } else {
            // Loader 0 loads the existing folder by uid; the result is handled in onLoadFinished.
            getActivity().getSupportLoaderManager().restartLoader(0, new Bundle(), this);
        }
        // Loader 6 uses RecordListLoader; onLoadFinished ignores its data and only sets the
        // toolbar title for it.
        loadSharedRecords();
        setMenuResource(R.menu.menu_shared_folder);
        if (savedInstanceState != null) {
            currentTab = savedInstanceState.getInt("last_tab");
        }
        // Here enforcements are checked only when the activity has a side-nav helper;
        // notifyTabFragments also checks them after each settled page change.
        if (getBaseActivity().hasSideNavHelper()) {
            checkEnforcements();
        }

        initSearch();
    }

    private void initSearch() {
        searchHelper = new SearchController(getActivity(), this);

        // Needs the activity layout to hold R.id.toolbar with an R.id.toolbar_title inside it; the
        // search controller is attached to both.
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbarTitleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        searchHelper.attachToolbar(toolbar, toolbarTitleView);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
        Handler handler = new Handler();
        // searchText comes from the "record_search_text" argument and may be null; searchHelper
        // already exists because onCreate runs initSearch.
        handler.postDelayed(() -> searchHelper.setQuery(searchText), 500);
    }

    /**
     * For each pending uid that RecordRepository2 knows, any existing entry with that record uid
     * is dropped and a fresh SharedFolderInfo appended, so applying a uid again never duplicates
     * it. Unknown uids are skipped but stay in the pending list. Example: pending [A, B], folder
     * holds A, repository lacks B: A's entry is replaced, B is skipped, hasChanges becomes true.
     */
    private void applyPendingRecords() {
        for (String pendingRecordUid : pendingRecordUids) {
            Record record = RecordRepository2.getRecord(pendingRecordUid);
            // Iterating a copy lets entries be removed from the live list without a
            // ConcurrentModificationException.
            List<SharedFolderInfo> filteredList = new ArrayList<>(sharedFolder.getRecords());
            if (record != null) {
                for (SharedFolderInfo filtered : filteredList) {
                    if (filtered.getRecordUid().equals(record.getUid())) {
                        sharedFolder.getRecords().remove(filtered);
                    }
                }
                SharedFolderInfo sharedFolderInfo = new SharedFolderInfo();
                sharedFolderInfo.setCanEdit(sharedFolder.isPendingInvite());
                sharedFolderInfo.setCanReshare(sharedFolder.isPendingApproval());
                sharedFolderInfo.setOwnerUid(record.getOwnerUid());
                sharedFolderInfo.setRecordKey(record.getRecordKey());
                sharedFolderInfo.setSharedFolderUid(sharedFolderUid);
                sharedFolderInfo.setRecordUid(pendingRecordUid);
                sharedFolder.getRecords().add(sharedFolderInfo);
                hasChanges = true;
            }
        }
        // Null when called from onCreate; later callers get the pager rebuilt from the updated
        // folder.
        if (pagerAdapter != null) {
            pagerAdapter.reset();
            pagerAdapter.applyFolderUpdate(sharedFolder);
        }
    }

    private void initNameField() {
        nameEditText = (EditText) getActivity().findViewById(R.id.shared_folder_name);
        // While the base-plan payment prompt applies, the field is disabled and a click listener
        // that opens the pay-now screen is set instead.
        nameEditText.setEnabled(!EmergencyCheckHolder.emergencyCheck.shouldPromptForBasePlanPayment());
        nameEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        if (sharedFolder == null) {
            nameEditText.setText("");
        }
        nameEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        nameEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                getBaseActivity().hideKeyboard();
            }
            // Returns true for every IME action, so non-DONE actions are consumed as well.
            return true;
        });

        if (EmergencyCheckHolder.emergencyCheck.shouldPromptForBasePlanPayment()) {
            nameEditText.setOnClickListener(v -> PayNowLauncher.showPayNow(getBaseActivity(), Purchases.PurchaseOrigin.alert));
        }
    }

    private void initViewPager(View rootView) {
        viewPager = (ViewPager) rootView.findViewById(R.id.shared_folder_view_pager);
        // The adapter starts with only the uid; folder contents reach it later through
        // applyFolderUpdate.
        pagerAdapter = new SharedFolderPagerAdapter(getActivity(), getChildFragmentManager(), sharedFolderUid);
        viewPager.setAdapter(pagerAdapter);
        // An 8 dp page margin converted to pixels for the current screen density.
        int margin = DisplayUtils.dpToPx(getContext(), 8);
        viewPager.setPageMargin(margin);
        viewPager.a(new ViewPager.e() {
            @Override public void a(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void b(int position) {

                previousTab = currentTab;
                currentTab = position;

                addRecordFab.setEnabled(false);
                getHelper();
                pendingTabRefresh = true;
            }

            // Scroll-state callback: the pending FAB update and fragment notifications run only
            // once the pager reports SCROLL_STATE_IDLE.
            @Override public void a(int state) {
                if (pendingTabRefresh) {
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        pendingTabRefresh = false;
                        updateFabForTab();
                        notifyTabFragments();
                    }
                }
            }
        });
    }

    @Override public void onResume() {
        super.onResume();
        // The action button follows the sheet: with the sheet expanded, b() is called if the
        // button is shown; otherwise a() is called when the current page's permissions allow
        // managing and the button is not shown.
        if (fabSheet.isExpanded()) {
            if (actionFab.isShown()) {
                actionFab.b();
            }
        } else if (hasTabItems(currentTab) && !actionFab.isShown()) {
            actionFab.a();
        }
        // Registered on every resume and unregistered on every pause, so restriction broadcasts
        // are handled only while this fragment is resumed.
        registerRestrictionsReceiver();
        if (sharedFolder != null && reloadOnResume) {
            pagerAdapter.reset();
            pagerAdapter.applyFolderUpdate(sharedFolder);
            reloadOnResume = false;
        }
        // The name field and the detail pane's title and menu swap visibility: the field shows
        // while resumed and is hidden in onStop, where the pane's title and menu come back.
        if (nameEditText != null) {
            nameEditText.setVisibility(View.VISIBLE);
        }
        getHelper();
        if (isShowingDetailPane()) {
            getDetailPane().setTitleVisible(false);
            getDetailPane().setMenuVisible(false);
        }
    }

    @Override public void onPause() {
        super.onPause();
        unregisterRestrictionsReceiver();
        reloadOnResume = true;
        pagerAdapter.clearSelection();
        searchHelper.close();
    }

    @Override public void onStop() {
        super.onStop();
        if (nameEditText != null) {
            nameEditText.setVisibility(View.GONE);
        }
        if (isShowingDetailPane()) {
            getDetailPane().setTitleVisible(true);
            getDetailPane().setMenuVisible(true);
        }
    }

    /**
     * Runs once per settled page change: the page just left gets onFolderReady and the new page
     * gets onFolderFailed, each only if it implements SharedFolderCallbacks.
     */
    private void notifyTabFragments() {

        Fragment previousTabFragment = pagerAdapter.getFragment(previousTab);
        Fragment fragment = pagerAdapter.getFragment(currentTab);
        if (previousTabFragment instanceof SharedFolderActivity.SharedFolderCallbacks) {
            ((SharedFolderActivity.SharedFolderCallbacks) previousTabFragment).onFolderReady();
        }
        if (fragment instanceof SharedFolderActivity.SharedFolderCallbacks) {
            ((SharedFolderActivity.SharedFolderCallbacks) fragment).onFolderFailed();
        }

        checkEnforcements();
    }

    /**
     * Page 0: when the add button is visible, hideFabForTab runs from the callback of the listener
     * given to addRecordFab.b, not straight away; otherwise it runs at once. Page 1: the sheet is
     * hidden and the add button enabled and a() called when user permissions allow managing.
     */
    private void updateFabForTab() {
        updateFabIcon();
        switch (currentTab) {
            case 0:
                if (addRecordFab.getVisibility() == View.VISIBLE) {
                    addRecordFab.b(new FloatingActionButton.OnVisibilityChangedListener() {

                        @Override
                        public void b(FloatingActionButton fab) {
                            super.b(fab);
                            hideFabForTab();
                        }
                    });
                }
                else {
                    hideFabForTab();
                }
                break;
            case 1:
                fabSheet.hide();
                if (hasTabItems(currentTab)) {
                    addRecordFab.setEnabled(true);
                    addRecordFab.a();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only acts when the current page's permissions allow managing; then the add button is
     * disabled and actionFab.a() is called.
     */
    private void hideFabForTab() {
        if (hasTabItems(currentTab)) {
            addRecordFab.setEnabled(false);
            actionFab.a();
        }
    }

    /**
     * False while no folder is loaded and for any page other than 0 or 1.
     */
    private boolean hasTabItems(int tab) {
        if (sharedFolder == null) {
            return false;
        }
        switch (tab) {
            case 0:
                return sharedFolder.getRecordPermissions().canManage();
            case 1:
                return sharedFolder.getUserPermissions().canManage();
            default:
                return false;
        }
    }

    private void updateFabIcon() {
        switch (currentTab) {
            case 0:
                actionFab.setImageResource(R.drawable.ic_fab_actions);
                DrawableUtils.applyTint(actionFab);
                break;
            case 1:
                addRecordFab.setImageResource(R.drawable.ic_fab_add);
                DrawableUtils.applyTint(addRecordFab);
                break;
            default:
                break;
        }
    }

    private void initTabs(View rootView) {
        TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.shared_folder_tab_layout);
        tabLayout.setTabTextColors(ActivityCompat.getColorStateList(getContext(), R.color.themeWhite));
        // setupWithViewPager needs the adapter set in initViewPager, which onCreateView runs
        // first.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    }

    private void loadSharedRecords() {
        getActivity().getSupportLoaderManager().restartLoader(6, new Bundle(), this);
    }

    /**
     * With auto_sync off, a dialog asks to turn it on; OK stores true and calls this method again
     * with the same id, so the click's action still happens, while Cancel leaves it off. With it
     * on and sharing not restricted, add_record_fab opens the user dialog and core_action_fab
     * expands the sheet.
     */
    private void onFabClick(int id) {

        if (!DatabaseManager.getBoolean("auto_sync")) {
            DatabaseManager.putBoolean("auto_sync", false);

            KeeperAlertDialogBuilder builder = new KeeperAlertDialogBuilder(
                    getActivity());

            builder.setMessage(getString(R.string.sharing_prevent_auto_sync_message));

            builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                DatabaseManager.putBoolean("auto_sync", true);
                onFabClick(id);
                dialog.cancel();
            });

            builder.setNegativeButton(getString(R.string.cancel), (dialog, id1) -> dialog.dismiss());

            builder.create().show();
        } else {
            if (!RestrictionSettings.getBoolean(RestrictionKey.restrictSharingAll)) {
                switch (id) {
                    case R.id.add_record_fab:
                        showAddUserDialog();
                        break;
                    case R.id.core_action_fab:
                        fabSheet.expand();
                        break;
                    default:
                        break;
                }
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.sharingMessage), Toast.LENGTH_LONG).show();
            }
        }
    }

    private void showAddUserDialog() {
        final UserSelectionDialog dialog = UserSelectionDialog.newInstance();
        Bundle extras = new Bundle();
        extras.putString("sharedFolderUid", sharedFolderUid);
        dialog.setArguments(extras);
        // The dialog receives the folder uid as an argument, and any selection in the current page
        // is cleared once it is shown.
        dialog.show(getChildFragmentManager(), "add_user_dialog");
        pagerAdapter.clearSelection();
    }

    private void showAddRecordDialog() {
        final RecordSelectionDialog dialog = RecordSelectionDialog.newInstance();
        Bundle extras = new Bundle();
        extras.putString("sharedFolderUid", sharedFolderUid);
        dialog.setArguments(extras);
        dialog.show(getChildFragmentManager(), "add_record_dialog");
        pagerAdapter.clearSelection();
    }

    /**
     * Recomputes menu item visibility, then calls refreshMenu.
     */
    public void getHelper() {
        updateMenuItems();
        refreshMenu();
    }

    /**
     * Save shows only without the payment prompt and when page 0 has at least one record, or page
     * 1 has more than one user or any team. Example: page 1 with one user and no teams hides it; a
     * second user shows it. Settings shows whenever there is no payment prompt.
     */
    public void updateMenuItems() {
        if (saveMenuItem != null && settingsMenuItem != null) {
            boolean showSave = !EmergencyCheckHolder.emergencyCheck.shouldPromptForBasePlanPayment();
            boolean allowReshares =  (sharedFolder != null && !sharedFolder.getRecords().isEmpty() && currentTab == 0);
            boolean allowShares = (sharedFolder != null && sharedFolder.getUsers().size() > 1 && currentTab == 1);
            boolean allowTeamShares = (sharedFolder != null && sharedFolder.getTeams().size() > 0 && currentTab == 1);
            saveMenuItem.setVisible(showSave && (allowReshares || allowShares || allowTeamShares));
            settingsMenuItem.setVisible(showSave);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The items are looked up again on each prepare, so the cached references follow the
        // current menu.
        saveMenuItem = menu.findItem(R.id.menu_item_action_save);
        settingsMenuItem = menu.findItem(R.id.menu_item_settings);
        updateMenuItems();
        updateActionMenu(menu);
    }

    private void updateActionMenu(Menu menu) {
        MenuItem searchMenuItem = menu.findItem(R.id.menu_item_search);
        // Search is shown only while the current page is a SharedFolderRecordsFragment and the
        // activity has no side-nav helper; the search controller is bound to the item only in that
        // case.
        boolean showActionMenu = pagerAdapter.getFragment(currentTab) instanceof SharedFolderRecordsFragment;
        if (searchMenuItem != null) {
            if (showActionMenu) {
                searchHelper.setSearchItem(searchMenuItem);
            }
            searchMenuItem.setVisible(showActionMenu && !getBaseActivity().hasSideNavHelper());
        }
    }

    /**
     * Yes runs saveFolder, which can still stop for the auto_sync prompt or an empty name and
     * leave the fragment open; No drops the pending uids and leaves through finishAfterSave.
     */
    public void confirmSave() {
        new MessageDialogFragment.MessageDialogBuilder()
                .setTitle(getString(R.string.sf_save_dialog_title))
                .setMessage(getString(R.string.sf_save_dialog_message))
                .setPositiveButton(getString(R.string.yes))
                .setNegativeButton(getString(R.string.no))
                .setButtonListener(new MessageDialogFragment.ButtonListener() {
                    @Override public void onPositive(DialogInterface dialog) {
                        saveFolder();
                    }

                    @Override public void onNegative(DialogInterface dialog) {
                        pendingRecordUids.clear();
                        finishAfterSave();
                    }

                    @Override public void onNeutral(DialogInterface dialog) {

                    }
                }).build()
                .show(getActivity().getSupportFragmentManager(), "confirm_save");
    }

    /**
     * Folds a name check into the sticky hasChanges flag. With a stored folder, a non-empty name
     * that differs counts as a change: stored "Work", field "Work2" gives true, an empty field
     * adds nothing. With no stored folder, any non-empty name counts.
     */
    private boolean hasUnsavedChanges() {
        AccountInfo account = (folderManager != null) ? folderManager.getFolder(sharedFolderUid) : null;
        String name = (nameEditText != null) ? nameEditText.getText().toString() : "";
        if (account != null) {
            hasChanges |= !cgx.i(name) && !(account.getName().equals(name));
        } else {
            hasChanges |= !cgx.i(name);
        }
        return hasChanges;
    }

    public boolean shouldConfirmExit() {
        // hasUnsavedChanges is evaluated first, so its update to hasChanges happens even when the
        // check is skipped.
        return hasUnsavedChanges() && !skipUnsavedCheck;
    }

    /**
     * The back press it triggers passes through consumesBackPress with skipUnsavedCheck set, so no
     * save prompt appears; the sheet or an active action bar helper can still consume it. Detached
     * fragments return early.
     */
    private void finishAfterSave() {
        if (getActivity() == null) {
            return;
        }
        skipUnsavedCheck = true;
        getActivity().onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The settings item runs saveFolder behind the click debounce; the save item is handed
            // to the current page's fragment. Both report the item as handled.
            case R.id.menu_item_settings:
                if (!passedClickDebounce()) {
                    return true;
                }
                saveFolder();
                return true;
            case R.id.menu_item_action_save:
                Fragment tabFragment = pagerAdapter.getFragment(currentTab);
                if (tabFragment != null) {
                    tabFragment.onOptionsItemSelected(item);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // Rejects clicks that come within a second of the previous one.
    protected boolean passedClickDebounce() {
        // lastClickTime is updated even when a click is rejected, so clicks kept under a second
        // apart are all rejected. Example: clicks at 5000, 5900 and 6800 ms: the first passes, the
        // next two fail because each gap is 900 ms.
        boolean good = SystemClock.elapsedRealtime() - lastClickTime >= 1000;
        lastClickTime = SystemClock.elapsedRealtime();
        return good;
    }

    /**
     * The auto_sync gate works like onFabClick's: OK stores true and calls this method again. With
     * sync on, an empty name stops with a warning whose buttons do nothing; otherwise the folder
     * is saved, after a confirmation when needsShare reports false.
     */
    private void saveFolder() {

        if (!DatabaseManager.getBoolean("auto_sync")) {
            DatabaseManager.putBoolean("auto_sync", false);

            KeeperAlertDialogBuilder builder = new KeeperAlertDialogBuilder(
                    getActivity());

            builder.setMessage(getString(R.string.sharing_prevent_auto_sync_message));

            builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                DatabaseManager.putBoolean("auto_sync", true);
                saveFolder();
                dialog.cancel();
            });

            builder.setNegativeButton(getString(R.string.cancel), (dialog, id) -> dialog.dismiss());

            builder.create().show();
        } else {
            final String name = nameEditText.getText().toString();
            if (cgx.i(name)) {
                new MessageDialogFragment.MessageDialogBuilder()
                        .setTitle(getString(R.string.sharing_warning))
                        .setMessage(getString(R.string.shareFolderMissingNameMessage))
                        .setPositiveButton(getString(R.string.ok))
                        .setButtonListener(new MessageDialogFragment.ButtonListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {
                            }

                            @Override public void onNeutral(DialogInterface dialog) {

                            }
                        })
                        .build().show(getActivity().getSupportFragmentManager(), "missing_name");
                return;
            }

            if (!folderManager.needsShare(sharedFolder)) {
                KeeperAlertDialogBuilder builder = new KeeperAlertDialogBuilder(
                        getActivity());

                builder.setMessage(getString(R.string.sf_no_fields_shared));

                builder.setPositiveButton(getString(2131756108), (dialog, which) -> {
                    saveWithName(name);
                });

                builder.setNegativeButton(getString(R.string.cancel), (dialog, id) -> dialog.dismiss());

                builder.create().show();
            } else {
                saveWithName(name);
            }

        }
    }

    /**
     * Does nothing while sharedFolder is null, as before the loader delivers. Otherwise the name
     * is stored on the folder, the save is handed to cua with IoScheduler's scheduler, a sync is
     * started, the exit is scheduled and the pending uids are cleared.
     */
    private void saveWithName(String name) {
        if (sharedFolder != null) {
            sharedFolder.setName(name);
            isSaved = true;
            cua.b(() -> folderManager.saveFolder(sharedFolder, true))
                    .b(IoScheduler.b())
                    .k();

            getBaseActivity().startSync2();
            finishSaveAndExit();
            pendingRecordUids.clear();
        }
    }

    /**
     * The exit waits 1000 ms after the toast; finishAfterSave returns early if the fragment is
     * detached by then.
     */
    private void finishSaveAndExit() {
        showSavedToast();
        new Handler().postDelayed(() -> finishAfterSave(), 1000);
    }

    private void showSavedToast() {
        KeeperToast toast = new KeeperToast(getActivity(), getString(R.string.sf_folder_saved), Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override public void onStart() {
        super.onStart();
        // Moves the pager to the page restored in onCreate; a new folder gets its FAB state here
        // since no loader result will set it.
        viewPager.setCurrentItem(currentTab);
        if (isNewFolder) {
            updateFabForTab();
        }
        ThemeUtil.applyTheme((Context) getActivity());
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        outState.putInt("last_tab", currentTab);
        super.onSaveInstanceState(outState);
    }

    /**
     * Contacts of type 1 or 4 become ShareAccess users and type 2 contacts become teams, both with
     * the folder's default manage flags; other types are ignored. hasChanges is set even for an
     * empty set.
     */
    @Override public void onRecordsRemoved(Set<Contact> contacts) {

        for (Contact contact : contacts) {
            if ((contact.getType() == 1) || (contact.getType() == 4)) {
                addSharedRecord(contact);
            } else if (contact.getType() == 2) {
                addSharedUser(contact);
            }
        }
        hasChanges = true;
        pagerAdapter.applyFolderUpdate(sharedFolder);
        getHelper();
    }

    /**
     * Appends a user keyed by the contact's key as username, without looking for an existing entry
     * with that username.
     */
    private void addSharedRecord(Contact newRecord) {
        ShareAccess newUser = ShareAccess.builder()
                .username(newRecord.getKey())
                .sharedFolderUid(sharedFolderUid)
                .manageRecords(sharedFolder.getDefaultManageRecords())
                .manageUsers(sharedFolder.getDefaultManageUsers())
                .build();
        sharedFolder.getUsers().add(newUser);
    }

    private void addSharedUser(Contact newUser) {
        SharedFolderTeam newTeam = SharedFolderTeam.builder()
                .manageUsers(sharedFolder.getDefaultManageUsers())
                .manageRecords(sharedFolder.getDefaultManageRecords())
                .teamUid(newUser.getKey())
                .name(newUser.getName())
                .sharedFolderUid(sharedFolder.getUid())
                .build();
        sharedFolder.getTeams().add(newTeam);
    }

    /**
     * Each changed member gets key 1 if it is a ShareAccess and 2 otherwise; key 1 members end up
     * passed as a list to recordsObserver and key 2 members to recordTypesObserver, which merge
     * them and set hasChanges.
     */
    @Override public void onItemsChanged(List<SharedFolderMember> changedItems) {
        cua.a(changedItems)
            .d(item -> item instanceof ShareAccess ? 1 : 2)

            .d(item -> {
                if (item.b() == 1) {
                    item.a(ShareAccess.class).l()
                        .a(recordsObserver);
                } else if (item.b() == 2) {
                    item.a(SharedFolderTeam.class).l()
                        .a(recordTypesObserver);
                }
            });

        pagerAdapter.applyFolderUpdate(sharedFolder);
    }

    /**
     * Merges by username: a matching user is replaced in place, a new one appended. Example: users
     * [a, b] with incoming [b', c] become [a, b', c].
     */
    public Consumer2<List<ShareAccess>> recordsObserver = new Consumer2<List<ShareAccess>>() {

        @Override public void a(List<ShareAccess> userAccesses) throws Exception {
            List<ShareAccess> folderRecords = sharedFolder.getUsers();
            for (int i = 0; i < userAccesses.size(); i++) {
                boolean contains = false;
                int j = 0;
                while (j < folderRecords.size()) {
                    if (userAccesses.get(i).getUsername().equals(folderRecords.get(j).getUsername())) {
                        folderRecords.set(j, userAccesses.get(i));
                        contains = true;
                        break;
                    }
                    j++;
                }
                if (!contains) {
                    folderRecords.add(userAccesses.get(i));
                }
            }
            hasChanges = true;
        }
    };

    /**
     * Same merge keyed on team uid; the menu is refreshed afterwards because the team count
     * decides whether save shows on page 1.
     */
    public Consumer2<List<SharedFolderTeam>> recordTypesObserver = new Consumer2<List<SharedFolderTeam>>() {

        @Override public void a(List<SharedFolderTeam> teamAccesses) throws Exception {
            List<SharedFolderTeam> currentTeams = sharedFolder.getTeams();
            for (int i = 0; i < teamAccesses.size(); i++) {
                boolean contains = false;
                int j = 0;
                while (j < currentTeams.size()) {
                    if (teamAccesses.get(i).getTeamUid().equals(currentTeams.get(j).getTeamUid())) {
                        currentTeams.set(j, teamAccesses.get(i));
                        contains = true;
                        break;
                    }
                    j++;
                }
                if (!contains) {
                    currentTeams.add(teamAccesses.get(i));
                }
            }
            hasChanges = true;
            updateMenuItems();
        }
    };

    /**
     * Removes users and teams whose id is in keys; i is stepped back after each removal so the
     * element that slides into that index is checked too. Example: [x, y] with both ids in keys: x
     * is removed at index 0, then y is found at index 0 again and removed.
     */
    @Override public void onKeysRemoved(Set<String> keys) {
        List<ShareAccess> records = sharedFolder.getUsers();
        for (int i = 0; i < records.size(); i++) {
            if (keys.contains(records.get(i).getId())) {
                records.remove(i);
                i--;
            }
        }
        List<SharedFolderTeam> recordTypes = sharedFolder.getTeams();
        for (int i = 0; i < recordTypes.size(); i++) {
            if (keys.contains(recordTypes.get(i).getId())) {
                recordTypes.remove(i);
                i--;
            }
        }
        hasChanges = true;
        pagerAdapter.applyFolderUpdate(sharedFolder);
        getHelper();
    }

    @Override public void onUidsAdded(Set<String> uids) {
        // Uids go into the static pending list first; applyPendingRecords then adds those the
        // repository knows, and unknown ones stay pending for later calls.
        pendingRecordUids.addAll(uids);
        applyPendingRecords();
        hasChanges = true;
        pagerAdapter.applyFolderUpdate(sharedFolder);
        getHelper();
    }

    @Override
    public void onRecordsLoaded(List<SharedFolderInfo> folderInfos) {
        // Merges loaded records by record uid the same way recordsObserver merges users, then
        // reapplies any active search query to the refreshed page.
        List<SharedFolderInfo> folderRecords = sharedFolder.getRecords();
        for (int i = 0; i < folderInfos.size(); i++) {
            boolean contains = false;
            int j = 0;
            while (j < folderRecords.size()) {
                if (folderInfos.get(i).getRecordUid().equals(folderRecords.get(j).getRecordUid())) {
                    folderRecords.set(j, folderInfos.get(i));
                    contains = true;
                    break;
                }
                j++;
            }
            if (!contains) {
                folderRecords.add(folderInfos.get(i));
            }
        }
        hasChanges = true;
        pagerAdapter.applyFolderUpdate(sharedFolder);
        if (!cgx.i(searchHelper.getQuery())) {
            filterSearch(searchHelper.getQuery());
        }
    }

    @Override
    public void onUidsRemoved(Set<String> recordUids) {
        // Removing from the pending list as well keeps a later applyPendingRecords from adding
        // these records back.
        pendingRecordUids.removeAll(recordUids);
        List<SharedFolderInfo> records = sharedFolder.getRecords();
        for (int i = 0; i < records.size(); i++) {
            if (recordUids.contains(records.get(i).getRecordUid())) {
                records.remove(i);
                i--;
            }
        }
        hasChanges = true;
        pagerAdapter.applyFolderUpdate(sharedFolder);
        getHelper();
    }

    /**
     * Id 6 gives the record list loader; ids 0 and 1 both load the folder by uid; any other id
     * returns null.
     */
    @Override public Loader onCreateLoader(int i, Bundle bundle) {
        Loader loader = null;
        switch (i) {
            case 6:
                loader = new RecordListLoader(getActivity());
                break;
            case 0:
                loader = new RecordLoader(getActivity(), sharedFolderUid);
                break;
            case 1:
                loader = new RecordLoader(getActivity(), sharedFolderUid);
                break;
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object o) {
        switch (loader.getId()) {
            case 0:
            case 1:
                // Only the first folder result is stored, so later reloads keep local edits;
                // pending records, FAB state and menu are refreshed on every result. A folder that
                // is not ready makes the name field read-only by removing its key listener.
                if (sharedFolder == null) {
                    sharedFolder = (AccountInfo) o;
                    pagerAdapter.applyFolderUpdate(sharedFolder);
                    nameEditText.setText(sharedFolder.getName());
                }
                applyPendingRecords();
                updateFabForTab();
                getHelper();
                if (!sharedFolder.isReady()) {
                    nameEditText.setFocusable(false);
                    nameEditText.setKeyListener(null);
                }
                break;
            default:
                break;
        }
        // Runs for every loader id, including 6, whenever no detail pane is showing.
        if (!isShowingDetailPane()) {
            ToolbarUtils.setToolbarTitle(getActivity(), getString(R.string.sf_toolbar_title));
        }
    }

    @Override public void onLoaderReset(Loader loader) {
    }

    public AccountInfo getSharedFolder() {
        return sharedFolder;
    }

    public boolean isSavedFlag() {
        return isSaved;
    }

    private void updateFabDrawable() {
        // Returns early once detached, since getResources and the theme need an attached activity;
        // page 1 gets the add icon, any other page the actions icon.
        if(getActivity() == null){
            return;
        }
        Drawable drawable;
        if (currentTab == 1) {
            drawable = ColorResolver.a(getResources(), R.drawable.ic_fab_add, getActivity().getTheme());
        } else {
            drawable = ColorResolver.a(getResources(), R.drawable.ic_fab_actions, getActivity().getTheme());
        }
        if (drawable != null) {
            addRecordFab.setImageDrawable(drawable);
        }
    }

    private BroadcastReceiver restrictionsReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            updateFabDrawable();
        }
    };

    private void registerRestrictionsReceiver() {
        IntentFilter filter = new IntentFilter("enforcements_and_restrictions_loaded");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(restrictionsReceiver, filter);
    }

    private void unregisterRestrictionsReceiver() {
        // Any RuntimeException thrown while unregistering is ignored.
        try {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(restrictionsReceiver);
        } catch (RuntimeException e) {
        }
    }

    public static void addUidToFragment(BaseFragmentActivity activity, String recordUid) {
        SharedFolderFragment fragment = (SharedFolderFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(TAG);

        // Does nothing when no fragment carries TAG or when cgx.i reports true for the uid.
        if ((fragment != null) && !cgx.i(recordUid)) {
            Set<String> uids = new HashSet<>();
            uids.add(recordUid);
            fragment.onUidsAdded(uids);
        }
    }

    public static void removeUidFromFragment(BaseFragmentActivity activity, String recordUid) {
        SharedFolderFragment fragment = (SharedFolderFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(TAG);

        if (fragment != null) {
            Set<String> recordUids = new HashSet<>();
            recordUids.add(recordUid);
            fragment.onUidsRemoved(recordUids);
        }
    }

    /**
     * Checked in order, each step consuming the press: collapse an expanded sheet, finish an
     * active action bar helper on the current page, offer to save unsaved changes; only then does
     * the default handling run.
     */
    @Override public boolean consumesBackPress() {
        if (updateTitle() != null && updateTitle().isExpanded()) {
            updateTitle().collapse();
            return true;
        }
        Fragment currentTabFragment = pagerAdapter.getFragment(currentTab);

        if (currentTabFragment instanceof ActionBarHelper.ActionBarProvider) {
            ActionBarHelper helper = ((ActionBarHelper.ActionBarProvider) currentTabFragment).getHelper();
            if (helper != null && helper.isActive()) {
                helper.finish();
                return true;
            }
        }

        if (shouldConfirmExit()) {
            confirmSave();
            return true;
        }
        return super.consumesBackPress();
    }

    @Override
    public void onSearchChanged(String query) {
        // The folder is pushed to the pager first, then the query is applied 250 ms later; an
        // empty query skips filtering, so the freshly pushed list shows in full.
        onNavigateUp();
        new Handler().postDelayed(() -> filterSearch(query), 250);
    }

    @Override
    public void onNavigateUp(){
        pagerAdapter.applyFolderUpdate(sharedFolder);
    }

    public Fragment getCurrentFragment(){
        if(pagerAdapter == null) return null;
        return pagerAdapter.getCurrentFragment();
    }

    private void filterSearch(String query) {
        if (!cgx.i(query)) {
            // Casts the current page to SharedFolderRecordsFragment, so a non-empty query must
            // only arrive while the records page is current.
            SharedFolderRecordsFragment.RecordAdapter adapter = (SharedFolderRecordsFragment.RecordAdapter) ((SharedFolderRecordsFragment) pagerAdapter.getCurrentFragment()).getAdapter2();
            adapter.getFilter().filter(query);
        }
    }

    @Override
    public boolean canExpand() {
        return !getBaseActivity().hasSideNavHelper();
    }

    @Override public boolean onKeyboardShown() {
        // Runs the full back-press handling for its side effects, such as collapsing the sheet or
        // opening the save prompt, ignores its result and always reports true.
        consumesBackPress();
        refreshMenu();
        return true;
    }
}
