/*
 * Shows one vault tab or one folder as a recycler list, fed by LiveData from a ResultsTabViewModel
 * that the host activity shares, and lets the user open, select, delete, move and link the nodes
 * in it. The arguments from newInstance pick either a tab, which decides the adapter flavour and
 * which view-model stream is observed, or a folder uid, which makes the vault-tree observer narrow
 * the list to that folder. Taps arrive through onNodeClick, which either asks the host to open the
 * node through FragmentInterface or drives a multi-select action mode; single-row actions come
 * from an overflow popup instead. Move and link start a folder picker for a result and pass the
 * choice to the view model, and the result observers then end the selection, start a sync and
 * report back with a snackbar or a dialog. While selectedNode is set, move and link act on that
 * one row instead of the adapter's selection.
 */
package com.peldenia.android_apps.keeper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.peldenia.android_apps.keeper.common.EmptyFragment;
import com.peldenia.android_apps.keeper.common.analytics.AppInitiatedPurchase;
import com.peldenia.android_apps.keeper.common.dialogs.InputDialogFragment;
import com.peldenia.android_apps.keeper.common.dialogs.KeeperDialogFragment;
import com.peldenia.android_apps.keeper.common.dialogs.PayNowDialog;
import com.peldenia.android_apps.keeper.common.row.DefaultRow;
import com.peldenia.android_apps.keeper.common.row.RowClickListener;
import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType;
import com.peldenia.android_apps.keeper.common.sync.SyncHandler;
import com.peldenia.android_apps.keeper.common.theme.ThemeUtil;
import com.peldenia.android_apps.keeper.common.util.DialogUtils;
import com.peldenia.android_apps.keeper.common.util.ResourceUtils;
import com.peldenia.android_apps.keeper.common.util.StringUtil;
import com.peldenia.android_apps.keeper.common.util.ViewUtils;
import com.peldenia.android_apps.keeper.common.vault.VaultNodeRecyclerAdapter;
import com.peldenia.android_apps.keeper.common.vault.node.RecordNode;
import com.peldenia.android_apps.keeper.common.vault.node.RootNode;
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderNode;
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderRecordNode;
import com.peldenia.android_apps.keeper.common.vault.node.VaultNode;
import com.peldenia.android_apps.keeper.common.vault.node.VaultNodeComparator;
import com.peldenia.android_apps.keeper.common.view.ProgressBarHelper;
import com.peldenia.android_apps.keeper.common.view.ViewHolderDelegate;
import com.peldenia.android_apps.keeper.row.PasswordAuditHeaderRow;
import com.peldenia.android_apps.keeper.row.PasswordAuditRecordRow;
import com.peldenia.android_apps.keeper.row.ResultsTabRow;
import com.peldenia.android_apps.keeper.sharing.folders.SharedFolderDialogs;
import com.peldenia.android_apps.keeper.util.ActionModeManager;
import com.peldenia.android_apps.keeper.vault.DeleteHelper;
import com.peldenia.android_apps.keeper.vault.FolderSelectorActivity;
import com.peldenia.android_apps.keeper.vault.FolderSettingsFragment;
import com.peldenia.android_apps.keeper.vault.LinkRecordHelper;
import com.peldenia.android_apps.keeper.vault.MoveHelper;
import com.peldenia.android_apps.keeper.vault.VaultDialogs;
import com.peldenia.android_apps.keeper.view.EmptyRecyclerView;
import com.peldenia.android_apps.keeper.view.RecyclerFragment;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the empty-list listener, so the host hears when this tab empties or fills,
 * and as the row click listener that the adapter reports taps and long presses to.
 */
public class ResultsTabFragment extends RecyclerFragment implements EmptyRecyclerView.EmptyListListener, RowClickListener {

    public static final String TAG = "ResultsTabFragment";
    private static final String TAB_ARG = "tab";
    private static final String FOLDER_ARG = "folder";
    private static final String INITIAL_SEARCH_TEXT_ARG = "initial_search_text";
    /**
     * The two request codes tell the picker results for link and move apart in onActivityResult.
     */
    private static final int REQUEST_CODE_LINK_TO = 1111;
    private static final int REQUEST_CODE_MOVE_TO = 1112;
    private VaultNodeRecyclerAdapter mAdapter;
    private Tab mTab;
    private String mFolder;
    /**
     * Set only by the vault-tree observer, to true when the shown folder's parent is itself a
     * folder.
     */
    private boolean inSubfolder;
    /**
     * Node whose children the adapter shows: the root, or the folder named by mFolder once found;
     * it is also the source folder for moves. It stays null until the first vault tree arrives,
     * and it is never set on the shared, favorites and password audit tabs.
     */
    private VaultNode currentNode;
    private ProgressBarHelper progressBarHelper;
    private SearchViewManager searchManager;
    private RelativeLayout mEmptyListView;
    private TextView mEmptyListText;
    private ImageView mMoodImage;
    /**
     * Adapter position of the long press that started action mode; used as a fallback when
     * selectedPositions holds no entry for a node.
     */
    private int selectedPosition;
    /**
     * Uid of a node to open as soon as a vault tree containing it arrives; it is cleared once
     * opened.
     */
    private String openingNodeUid;
    private FragmentInterface fragmentInterface;
    private ResultsTabViewModel viewModel;
    private ReinitializeViewModelHelper reinitializeViewModelHelper;

    private ActionModeManager actionModeManager = new ActionModeManager();
    /**
     * Count of folder nodes in the current selection; while it is above zero the link action is
     * hidden. onDestroyActionMode resets it to zero.
     */
    private int selectedFoldersCount;
    /**
     * Maps the uid of each selected node to its adapter position, so that a node can later be
     * deselected by position.
     */
    private final Map<String, Integer> selectedPositions = new HashMap<>();

    /**
     * Row picked from the overflow menu for move or link. When non-null it takes the place of the
     * multi-selection in getSelectedUids and moveTo, and it is reset after the picker returns.
     */
    private VaultNode selectedNode;

    /**
     * Builds a tab fragment with no folder and no initial search text.
     */
    public static ResultsTabFragment newInstance(Tab tab) {
        return newInstance(tab, null, null);
    }

    /**
     * The tab is stored by its enum name. A null tab leaves the argument null, so onCreate leaves
     * mTab null and the fragment behaves as a folder view.
     */
    public static ResultsTabFragment newInstance(Tab tab, String folderUid, String initialSearchText) {
        ResultsTabFragment fragment = new ResultsTabFragment();
        Bundle args = new Bundle();
        args.putString(TAB_ARG, tab != null ? tab.name() : null);
        args.putString(FOLDER_ARG, folderUid);
        args.putString(INITIAL_SEARCH_TEXT_ARG, initialSearchText);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // fragmentInterface is set only when the host context implements FragmentInterface.
        if (context instanceof FragmentInterface) {
            fragmentInterface = (FragmentInterface) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reinitializeViewModelHelper = new ReinitializeViewModelHelper();
        ThemeUtil.setSelectedTheme(getActivity());
        // Tab.valueOf reverses the name() stored by newInstance; a null or empty name leaves mTab
        // null.
        String tabName = getArguments().getString(TAB_ARG);
        if (!TextUtils.isEmpty(tabName)) {
            mTab = Tab.valueOf(tabName);
        }
        // Turning null into empty lets inFolder treat a missing folder argument as blank.
        mFolder = StringUtil.nullToEmpty(getArguments().getString(FOLDER_ARG));
        // Only folder views get the fragment menu that holds folder settings and delete folder.
        if (inFolder()) {
            setupOptionsMenu(R.menu.results_fragment_menu);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recycler_view_empty, container, false);
        mEmptyListView = (RelativeLayout) view.findViewById(R.id.emptyListView);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        mEmptyListText = (TextView) view.findViewById(R.id.txtEmptyList);
        mMoodImage = (ImageView) view.findViewById(R.id.imgMood);
        progressBarHelper = new ProgressBarHelper(progressBar);
        // The progress bar starts hidden and is shown only when the showProgress stream emits
        // true.
        progressBarHelper.showProgressBar(false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Creating the adapter here means it exists before the observers registered in
        // onActivityCreated start delivering data into it.
        initAdapter();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The view model is wired here, after the view exists, because the observers are tied to
        // getViewLifecycleOwner and write into mAdapter and the progress helper.
        super.onActivityCreated(savedInstanceState);
        FragmentActivity fa = getActivity();
        if (fa != null) {
            setupViewModel(fa);
        }
        getRecyclerView().setEmptyListListener(this);
        updateEmptyListView();
    }

    /**
     * The view model is taken from the activity, so every tab shares one instance. Each tab
     * observes exactly one node stream: the shared list, the favorites list, the password audit
     * tree, or the whole vault tree, which folder views with a null tab also use. The
     * action-result streams are observed on every tab.
     */
    private void setupViewModel(FragmentActivity fa) {
        // requireActivity throws IllegalStateException when the fragment is not attached, so
        // setupViewModel never proceeds without an activity.
        requireActivity();
        viewModel = ResultsActivity.getResultsTabViewModel(fa);

        if (mTab == Tab.SHARED) {
            viewModel.getSharedNodeList().observe(getViewLifecycleOwner(), sharedNodeListObserver);
        } else if (mTab == Tab.FAVORITES) {
            viewModel.getFavoritesNodeList().observe(getViewLifecycleOwner(), favoritesNodeListObserver);
        } else if (mTab == Tab.PASSWORD_AUDIT_ALL || mTab == Tab.PASSWORD_AUDIT_REUSED) {
            viewModel.getPasswordAuditTree().observe(getViewLifecycleOwner(), passwordAuditTreeObserver);
        } else {
            viewModel.getVaultTree().observe(getViewLifecycleOwner(), rootVaultNodeObserver);
        }

        viewModel.showProgress().observe(getViewLifecycleOwner(), showProgressObserver);
        viewModel.getPreDeleteMessage().observe(getViewLifecycleOwner(), preDeleteMessageObserver);
        viewModel.getDeleteResult().observe(getViewLifecycleOwner(), deleteResultObserver);
        viewModel.getMoveResult().observe(getViewLifecycleOwner(), moveResultObserver);
        viewModel.getMoveToNewFolderResult().observe(getViewLifecycleOwner(), moveToNewFolderResultObserver);
        viewModel.getLinkRecordResult().observe(getViewLifecycleOwner(), linkRecordResultObserver);
        viewModel.getRestrictedDeleteAction().observe(getViewLifecycleOwner(), restrictedDeleteActionObserver);
    }

    /**
     * Compares the username the view model was built for with the current user. On a mismatch the
     * old view model is cleared and a fresh one is observed, so the list is rebuilt for the new
     * user.
     */
    public void reinitializeViewModelIfUserHasChanged() {
        if (viewModel != null
            && !reinitializeViewModelHelper.isCurrentUser(viewModel.getUsernameAtInitialization())) {

            clearViewModels();
            FragmentActivity fa = getActivity();
            if (fa != null) {
                setupViewModel(fa);
            }
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem folderSettingsItem = menu.findItem(R.id.folder_settings);
        if (folderSettingsItem != null) {
            folderSettingsItem.setVisible(viewModel.isConvertedToSubfolders());
        }
        if (isSearchable()) {
            menu.findItem(R.id.fragment_search).setVisible(true);
            searchManager.setSearchMenuItem(menu.findItem(R.id.fragment_search));
        } else if (menu.findItem(R.id.fragment_search) != null) {
            menu.findItem(R.id.fragment_search).setVisible(false);
        }
        ViewUtils.attemptToShowIconsInPopupMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.folder_settings:
                // Opens the settings screen for this fragment's folder uid, treated as a user
                // folder.
                getBaseFragmentActivity().showFragment(FolderSettingsFragment.newInstance(getFolder(), FolderType.UserFolder), FolderSettingsFragment.TAG);
                return true;
            case R.id.delete_folder:
                // Deletes the node being shown, which is the folder once the tree has loaded;
                // before the first tree arrives the item does nothing.
                if (currentNode != null) {
                    viewModel.delete(currentNode);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        super.onConfigurationChanged(newConfiguration);
        // Re-evaluates the empty view through a handler 500 ms after the change instead of at
        // once, since shouldShowEmptyListView depends on the activity's dual-pane state.
        new Handler().postDelayed(this::updateEmptyListView, 500);
    }

    /**
     * Error dialog with a title, the given message and a single OK button.
     */
    private void showErrorDialog(String message) {
        KeeperDialogFragment errorDialog = new KeeperDialogFragment.Builder()
            .title(getString(R.string.Error))
            .message(message)
            .positiveButtonText(getString(R.string.OK))
            .build();

        errorDialog.show(getFragmentManager(), KeeperDialogFragment.TAG);
    }

    /**
     * Replaces any existing search manager, seeds it with the search text, and invalidates the
     * menu so that onPrepareOptionsMenu attaches the search item.
     */
    public void addSearch(String search, Context context, SearchViewManager.SearchViewListener listener) {
        searchManager = new SearchViewManager(context, listener);
        searchManager.setSearch(search);
        invalidateMenu();
    }

    /**
     * Does nothing without a search manager; otherwise it closes the search, drops the manager,
     * and the menu refresh then hides the item.
     */
    public void removeSearch() {
        if (!isSearchable()) {
            return;
        }
        searchManager.closeSearch(true);
        searchManager = null;
        invalidateMenu();
    }

    public boolean isSearchable() {
        return searchManager != null;
    }

    public SearchViewManager getSearchManager() {
        return searchManager;
    }

    /**
     * Ignored when there is no adapter or the text is null. When a search manager exists, only
     * text equal to its current search is applied, so stale calls are dropped; for example, with
     * search "ab" a call to filter("a") returns without filtering.
     */
    public void filter(final String filter) {
        if (!hasAdapter() || filter == null) {
            return;
        }

        if (isSearchable() && !filter.equals(searchManager.getSearch())) {
            return;
        }

        // Switches the empty-view text and image to their searching variant for non-blank text
        // before the adapter filters.
        updateEmptyView(!StringUtil.isBlank(filter));
        mAdapter.getFilter().filter(filter);
    }

    /**
     * Empties the list by giving the adapter a fresh, childless RootNode.
     */
    public void clearRecords() {
        mAdapter.setNode(new RootNode());
    }

    @Override
    public void notifyDataSetChanged() {
        if (!hasAdapter()) {
            return;
        }
        if (viewModel != null) {
            viewModel.reloadVault();
        }
    }

    /**
     * Applies the tab's current view mode and folder display to the existing adapter: list mode
     * switches record rows to the list layout and flattens the hierarchy. Only delegates that are
     * ResultsTabRow.RecordRowDelegate are updated. Needs mAdapter and mTab to be set.
     */
    public void notifyTabUpdated() {
        ViewHolderDelegate<RecordNode> recordRowDelegate = mAdapter.getRowDelegates().getRecordRowDelegate();
        if (recordRowDelegate instanceof ResultsTabRow.RecordRowDelegate) {
            ((ResultsTabRow.RecordRowDelegate) recordRowDelegate).setList(mTab.getViewMode() == Tab.ViewMode.List);
        }
        ViewHolderDelegate<SharedFolderRecordNode> sharedFolderRecordRowDelegate = mAdapter.getRowDelegates().getSharedFolderRecordRowDelegate();
        if (sharedFolderRecordRowDelegate instanceof ResultsTabRow.RecordRowDelegate) {
            ((ResultsTabRow.RecordRowDelegate) sharedFolderRecordRowDelegate).setList(mTab.getViewMode() == Tab.ViewMode.List);
        }
        mAdapter.setFolderDisplay(mTab.getFolderDisplay());
        mAdapter.setIgnoreHierarchy(mTab.getViewMode() == Tab.ViewMode.List);
        mAdapter.refreshList();
    }

    /**
     * The adapter is built only once and kept in the field, so when the view is recreated the same
     * adapter is attached to the new recycler view. A password audit tab gets the audit adapter,
     * any other tab gets the vault tab adapter, and a null tab gets the folder adapter.
     */
    private void initAdapter() {
        if (mAdapter == null) {
            VaultNodeRecyclerAdapter.Builder builder = new VaultNodeRecyclerAdapter.Builder(getContext())
                .initialSearch(getArguments().getString(INITIAL_SEARCH_TEXT_ARG))
                .rowClickListener(this);

            if (mTab != null) {
                if (mTab.isPasswordAuditTab()) {
                    mAdapter = createPasswordAuditRecyclerAdapter(builder);
                } else {
                    mAdapter = createVaultTabRecyclerAdapter(builder);
                }
            } else {
                mAdapter = createFolderRecyclerAdapter(builder);
            }
        }
        setAdapter(mAdapter);
        // The empty-view text starts in its searching variant when the adapter was built with an
        // initial search.
        updateEmptyView(mAdapter.isSearching());
    }

    private VaultNodeRecyclerAdapter createPasswordAuditRecyclerAdapter(VaultNodeRecyclerAdapter.Builder builder) {
        // The reused tab gets the reused-score header and reused record rows; the all-passwords
        // audit tab gets the security-score header.
        boolean isReused = mTab == Tab.PASSWORD_AUDIT_REUSED;
        PasswordAuditHeaderRow.Display display = isReused ? PasswordAuditHeaderRow.Display.REUSED_SCORE : PasswordAuditHeaderRow.Display.SECURITY_SCORE;

        builder
            .headerRowDelegate(new PasswordAuditHeaderRow(getActivity(), display))
            .recordRowDelegate(new PasswordAuditRecordRow(getActivity(), isReused))
            .orderBy(mTab.getOrderBy())
            .folderDisplay(mTab.getFolderDisplay());

        return new PasswordAuditRecyclerAdapter(builder, isReused);
    }

    private VaultNodeRecyclerAdapter createVaultTabRecyclerAdapter(VaultNodeRecyclerAdapter.Builder builder) {
        // List mode or the Recent tab makes the adapter ignore the hierarchy, so records are shown
        // flat instead of nested under folders.
        boolean isList = mTab.getViewMode() == Tab.ViewMode.List;
        boolean isRecent = mTab == Tab.RECENT;
        // The lambdas given to each row delegate capture this alias, so tapping a row's overflow
        // button calls showOverflowMenu with that row's node and position.
        ResultsTabFragment fragment = this;
        return builder
            .orderBy(mTab.getOrderBy())
            .folderDisplay(mTab.getFolderDisplay())
            .recordFolderRowDelegate(new DefaultRow.RecordFolderRow(getContext(), (v, node, position) -> fragment.showOverflowMenu(v, node, position)))
            .recordFolderRowDelegate(new DefaultRow.RecordFolderRow(getContext(), (v, node, position) -> fragment.showOverflowMenu(v, node, position)))
            .userFolderRowDelegate(new DefaultRow.UserFolderRow(getContext(), (v, node, position) -> fragment.showOverflowMenu(v, node, position)))
            .sharedFolderRowDelegate(new DefaultRow.SharedFolderRow(getContext(), (v, node, position) -> fragment.showOverflowMenu(v, node, position)))
            .sharedFolderRecordRowDelegate(new ResultsTabRow.SharedFolderRecordRow(getContext(), isList, isRecent, (v, node, position) -> fragment.showOverflowMenu(v, node, position)))
            .recordRowDelegate(new ResultsTabRow.RecordRow(getContext(), isList, isRecent, (v, node, position) -> fragment.showOverflowMenu(v, node, position)))
            .ignoreHierarchy(mTab.getViewMode() == Tab.ViewMode.List || mTab == Tab.RECENT)
            .build();
    }

    /**
     * Folder views always sort by title, use the non-list, non-recent record rows, and keep the
     * hierarchy.
     */
    private VaultNodeRecyclerAdapter createFolderRecyclerAdapter(VaultNodeRecyclerAdapter.Builder builder) {
        ResultsTabFragment fragment = this;
        return builder
            .orderBy(VaultNodeComparator.OrderBy.TITLE)
            .recordFolderRowDelegate(new DefaultRow.RecordFolderRow(getContext(), (v, node, position) -> fragment.showOverflowMenu(v, node, position)))
            .sharedFolderRecordRowDelegate(new ResultsTabRow.SharedFolderRecordRow(getContext(), false, false, (v, node, position) -> fragment.showOverflowMenu(v, node, position)))
            .recordRowDelegate(new ResultsTabRow.RecordRow(getContext(), false, false, (v, node, position) -> fragment.showOverflowMenu(v, node, position)))
            .recordFolderRowDelegate(new DefaultRow.RecordFolderRow(getContext(), (v, node, position) -> fragment.showOverflowMenu(v, node, position)))
            .userFolderRowDelegate(new DefaultRow.UserFolderRow(getContext(), (v, node, position) -> fragment.showOverflowMenu(v, node, position)))
            .sharedFolderRowDelegate(new DefaultRow.SharedFolderRow(getContext(), (v, node, position) -> fragment.showOverflowMenu(v, node, position)))
            .build();
    }

    /**
     * Builds the popup for one row and removes items by rule: move and link need the vault to be
     * converted to subfolders, move is hidden in global views, and link is hidden for folders.
     */
    private void showOverflowMenu(View v, VaultNode node, int position) {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            return;
        }

        PopupMenu popupMenu = new PopupMenu(new ContextThemeWrapper(fragmentActivity, R.style.KeeperPopupMenu), v);
        popupMenu.inflate(R.menu.row_record_list_menu);

        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.delete:
                    // Shared folders go through their own confirmation dialog with an empty
                    // completion callback. In global views deleteAllReferences removes the record
                    // by uid wherever it appears; elsewhere only this node is deleted.
                    if (node instanceof SharedFolderNode) {
                        SharedFolderDialogs.showDeleteFolderConfirmation(((SharedFolderNode) node).getData(), getBaseFragmentActivity(), () -> {});
                    } else if (isGlobalRecordView()) {
                        viewModel.deleteAllReferences(node.getUid());
                    } else {
                        viewModel.delete(node);
                    }
                    return true;
                case R.id.move_to:
                    // selectedNode is set before the picker starts, so getSelectedUids and moveTo
                    // act on this row alone rather than on the multi-selection.
                    selectedNode = node;
                    launchMoveTo();
                    return true;
                case R.id.link_to:
                    selectedNode = node;
                    launchLinkTo();
                    return true;
                default:
                    return false;
            }
        });

        if (!viewModel.isConvertedToSubfolders()) {
            popupMenu.getMenu().removeItem(R.id.move_to);
            popupMenu.getMenu().removeItem(R.id.link_to);
        }
        if (isGlobalRecordView()) {
            popupMenu.getMenu().removeItem(R.id.move_to);
        }
        if (node.isFolder()) {
            popupMenu.getMenu().removeItem(R.id.link_to);
        }
        // Tints every icon still in the menu opaque black, ARGB 0xFF000000.
        for (int i = 0; i < popupMenu.getMenu().size(); i++) {
            Drawable menuItem = popupMenu.getMenu().getItem(i).getIcon();
            ResourceUtils.tintDrawable(menuItem, 0xFF000000);
        }

        ViewUtils.attemptToShowIconsInPopupMenu(popupMenu.getMenu());
        popupMenu.show();
        // Rebinds the row that opened the popup.
        mAdapter.notifyItemChanged(position);
    }

    /**
     * Tabs that show records outside their folder context: any list-mode tab, Recent, Favorites
     * and Shared. A folder view with a null tab is never global. This decides
     * delete-all-references, the hiding of move and new folder, and the showInParent flag.
     */
    private boolean isGlobalRecordView() {
        return mTab != null && (mTab.getViewMode() == Tab.ViewMode.List || mTab == Tab.RECENT ||
            mTab == Tab.FAVORITES || mTab == Tab.SHARED);
    }

    /**
     * Never returns null.
     */
    public String getFolder() {
        return StringUtil.nullToEmpty(mFolder);
    }

    /**
     * True for any non-blank folder uid.
     */
    public boolean inFolder() {
        return !StringUtil.isBlank(mFolder);
    }

    public boolean inSubfolder() {
        return inSubfolder;
    }

    /**
     * The node is opened once the next vault tree that contains it arrives.
     */
    public void setOpeningNodeUid(String openingNodeUid) {
        this.openingNodeUid = openingNodeUid;
    }

    /**
     * Folder views always get the empty view; tab views get it unless the activity is in dual pane
     * with both panes showing.
     */
    private boolean shouldShowEmptyListView() {
        boolean largeScreen = getBaseFragmentActivity().isDualPane() && !getBaseFragmentActivity().getDualPane().isSinglePane();
        return inFolder() || !largeScreen;
    }

    public void updateEmptyListView() {
        getRecyclerView().setEmptyView(shouldShowEmptyListView() ? mEmptyListView : null);
    }

    /**
     * Tab views use the tab's own empty text and image, while folder views and views with no tab
     * use the empty-folder ones; isSearching picks the searching variant.
     */
    private void updateEmptyView(boolean isSearching) {
        if (!inFolder() && mTab != null) {
            mEmptyListText.setText(mTab.getEmptyView().getTextResourceId(isSearching));
            mMoodImage.setImageDrawable(mTab.getEmptyView().getTintedImage(getActivity(), isSearching));
        } else {
            mEmptyListText.setText(EmptyFragment.EmptyView.EMPTY_FOLDER.getTextResourceId(isSearching));
            mMoodImage.setImageDrawable(EmptyFragment.EmptyView.EMPTY_FOLDER.getTintedImage(getActivity(), isSearching));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The user check runs before the reload, so the reload goes to the current user's view
        // model; viewModel must already be set by onActivityCreated.
        reinitializeViewModelIfUserHasChanged();
        viewModel.reloadVault();

        // Refreshing the menu reattaches the search item to the restored search.
        if (isSearchable()) {
            invalidateMenu();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (isSearchable()) {
            // Saves the search text so that it can be restored on resume.
            searchManager.saveSearchForResume();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On RESULT_OK the chosen folder is applied. selectedNode is cleared whatever the result,
        // so a cancelled picker leaves later actions aimed at the multi-selection.
        switch (requestCode) {
            case REQUEST_CODE_LINK_TO:
                if (resultCode == Activity.RESULT_OK) {
                    linkTo(FolderSelectorActivity.getSelectedFolderResult(data));
                }
                selectedNode = null;
                break;
            case REQUEST_CODE_MOVE_TO:
                if (resultCode == Activity.RESULT_OK) {
                    moveTo(FolderSelectorActivity.getSelectedFolderResult(data));
                }
                selectedNode = null;
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public boolean onBackPressed(boolean isHardwareKey) {
        // Back first ends action mode and consumes the press; only outside action mode does it
        // fall through to the parent.
        if (actionModeManager.inActionMode()) {
            clearSelection();
            return true;
        }
        return super.onBackPressed(isHardwareKey);
    }

    @Override
    public void onListEmpty() {
        // Forwards the empty state for this tab to the host.
        fragmentInterface.onListEmpty(mTab);
    }

    @Override
    public void onListPopulated() {
        fragmentInterface.onListPopulated(mTab);
    }

    private boolean isPasswordAudit() {
        return mTab == Tab.PASSWORD_AUDIT_REUSED || mTab == Tab.PASSWORD_AUDIT_ALL;
    }

    @Override
    public void onNodeClick(VaultNode node, String serializedNode, int position, boolean longClicked) {
        // On password audit tabs every tap, long presses included, opens the node, so selection
        // never starts there. Elsewhere a plain tap outside action mode opens the node, a long
        // press outside action mode starts action mode with that node selected, and any tap inside
        // action mode toggles the node's selection.
        boolean openableNode = isPasswordAudit();

        if (openableNode || ((!longClicked && !actionModeManager.inActionMode()))) {
            openNode(node);
        } else {
            if (longClicked && !actionModeManager.inActionMode()) {
                createActionMode(node, position);
            } else {
                toggleNodeSelection(node, position);
            }
        }
    }

    private void openNode(VaultNode node) {
        // showInParent is false for global views and true otherwise.
        fragmentInterface.onOpenNodeRequested(node, inFolder(), !isGlobalRecordView());
    }

    public VaultNodeRecyclerAdapter getPasswordAdapter() {
        return mAdapter;
    }


    /**
     * Finishing the action mode runs onDestroyActionMode, which resets the folder count and the
     * position map.
     */
    public void clearSelection() {
        actionModeManager.finishActionMode();
    }

    private void createActionMode(VaultNode node, int position) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Starts the bottom-toolbar action mode with actionCallback, then selects the pressed node
        // and records its position as the fallback.
        actionModeManager.startActionMode(activity, R.menu.activity_record_select, getBottomActionModeToolbar(), null, actionCallback);
        toggleNodeSelection(node, position);
        selectedPosition = position;
        fragmentInterface.onActionModeChanged(true);
    }

    /**
     * Flips the adapter's selection and then reads the state back from the adapter's uid set,
     * keeping selectedPositions in step. When the selection becomes empty, action mode ends;
     * otherwise the title shows the count, and folder toggles change selectedFoldersCount and link
     * visibility. For example, selecting folder A makes the count 1 and hides link, and
     * deselecting a second item leaves A selected with link still hidden.
     */
    private void toggleNodeSelection(VaultNode node, int position) {
        mAdapter.toggleNodeSelection(position);
        boolean isSelected = mAdapter.getSelectedNodes().contains(node.getUid());
        if (isSelected) {
            selectedPositions.put(node.getUid(), position);
        } else {
            selectedPositions.remove(node.getUid());
        }

        if (mAdapter.getSelectedNodes().isEmpty()) {
            clearSelection();
        } else {
            updateActionModeTitle();
            if (node.isFolder()) {
                if (isSelected) {
                    selectedFoldersCount++;
                } else {
                    selectedFoldersCount--;
                }
                MenuItem menuItem = actionModeManager.getMenu().findItem(R.id.link_to);
                if (menuItem != null) {
                    menuItem.setVisible(selectedFoldersCount > 0 ? false : true);
                }

            }
        }
    }

    private void updateActionModeTitle() {
        // The title is just the number of selected nodes, for example "3".
        actionModeManager.setTitle(String.valueOf(mAdapter.getSelectedNodes().size()));
    }

    /**
     * Opens the picker titled Move, passing the current node uid, empty when there is none, and
     * the uids to move so the picker knows them.
     */
    private void launchMoveTo() {
        if (getActivity() == null) {
            return;
        }

        startActivityForResult(FolderSelectorActivity.getIntent(getActivity(),
            getString(R.string.move),
            getCurrentNodeUid(),
            getSelectedUids()),
            REQUEST_CODE_MOVE_TO);
    }

    private void launchLinkTo() {
        if (getActivity() == null) {
            return;
        }

        startActivityForResult(FolderSelectorActivity.getIntent(getActivity(),
            getString(R.string.create_shortcut_title), getCurrentNodeUid(), getSelectedUids()),
            REQUEST_CODE_LINK_TO);
    }


    /**
     * Needs a current node with a folder type as the move source; without one it returns without
     * moving. The nodes moved are selectedNode alone when it is set, else the adapter's selection.
     */
    private void moveTo(FolderSelectorActivity.SelectedFolderResult result) {
        if (currentNode == null) {
            return;
        }

        FolderType currentFolderType = currentNode.getFolderType();
        if (currentFolderType == null) {
            return;
        }

        List<VaultNode> selectedNodes;
        if (selectedNode != null) {
            selectedNodes = Collections.singletonList(selectedNode);
        } else {
            selectedNodes = mAdapter.getSelectedVaultNodes();
        }

        viewModel.move(selectedNodes, result.getUid(), result.getType(), getCurrentNodeUid(), currentFolderType);
    }

    private void linkTo(FolderSelectorActivity.SelectedFolderResult result) {
        // Uses the same uid choice as the picker launch: the single overflow row, or the
        // selection.
        viewModel.linkRecords(getSelectedUids(), result.getUid(), result.getType());
    }

    /**
     * Always builds a new list, with the one overflow row when selectedNode is set or every
     * selected uid otherwise.
     */
    private ArrayList<String> getSelectedUids() {
        ArrayList<String> selectedUids = new ArrayList<>();
        if (selectedNode != null) {
            selectedUids.add(selectedNode.getUid());
        } else {
            selectedUids.addAll(mAdapter.getSelectedNodes());
        }
        return selectedUids;
    }

    /**
     * Asks for a folder name; once it is entered, the view model moves the items into a new folder
     * under currentNode.
     */
    private void moveNodesToNewFolder(List<VaultNode> selectedItems) {
        InputDialogFragment folderNameDialog = InputDialogFragment.newInstance(getString(R.string.move_items_to_new_folder),
            getString(R.string.folder_field),
            getString(R.string.Save),
            getString(R.string.Cancel));

        folderNameDialog.setInputListener(folderName -> viewModel.moveToNewFolder(selectedItems, folderName, currentNode));

        folderNameDialog.show(getBaseFragmentActivity().getSupportFragmentManager(), InputDialogFragment.TAG);
    }

    private void showBasicSnackBar(String message) {
        // Needs the activity to have a coordinator_layout view to anchor the snackbar.
        Snackbar.make(getActivity().findViewById(R.id.coordinator_layout), message, Snackbar.LENGTH_LONG).show();
    }

    private String getCurrentNodeUid() {
        // Empty string when no node has been resolved yet.
        return currentNode != null ? currentNode.getUid() : "";
    }

    private void invalidateNavDrawer() {
        // Skipped when there is no activity or it has no navigation drawer.
        if (getBaseFragmentActivity() == null || getBaseFragmentActivity().getNavigationDrawer() == null) {
            return;
        }
        getBaseFragmentActivity().getNavigationDrawer().notifyDataSetChanged();
    }

    /**
     * Calls the view model's onCleared directly and drops the reference; setupViewModel has to run
     * again before the view model is used.
     */
    private void clearViewModels() {
        viewModel.onCleared();
        viewModel = null;
    }

    /**
     * On each new vault tree this refreshes the drawer, resolves the node to show, sets the title,
     * pushes the node into the adapter and opens any pending node. A null tree is ignored.
     */
    private Observer<RootNode> rootVaultNodeObserver = new Observer<RootNode>() {
        @Override
        public void onChanged(@Nullable RootNode root) {
            if (root != null) {
                invalidateNavDrawer();

                currentNode = root;
                VaultNode folder = null;
                if (inFolder()) {
                    folder = root.findNode(getFolder());
                }
                // If the folder is no longer in the tree, for example after it was deleted, the
                // fragment leaves by a back press instead of showing anything.
                if (inFolder() && folder == null) {
                    getBaseFragmentActivity().onBackPressed();
                    return;
                }

                if (folder != null) {
                    currentNode = folder;
                    VaultNode parent = folder.getParent();
                    // A folder whose parent is a folder counts as a subfolder. It gets a title
                    // spinner of branch titles, where picking position n ends the selection and
                    // pops n back-stack entries; a top-level folder shows its plain title.
                    ResultsTabFragment.this.inSubfolder = parent != null && parent.isFolder();
                    if (ResultsTabFragment.this.inSubfolder()) {
                        setTitleSpinner(viewModel.getBranchNodeTitleList(currentNode),
                            position -> {
                                clearSelection();
                                getBaseFragmentActivity().popBackStackXTimes(position);
                            });
                    } else {
                        setTitle(folder.getTitle());
                    }
                }

                getPasswordAdapter().setNode(currentNode);

                // With no pending uid this searches for "", and the node is opened only when
                // found, after which the uid is cleared so it opens only once.
                VaultNode fileAtneededNode = currentNode.findNode(StringUtil.nullToEmpty(openingNodeUid));
                if (fileAtneededNode != null) {
                    openNode(fileAtneededNode);
                    openingNodeUid = null;
                }
            }
        }
    };
    private Observer<List<VaultNode>> favoritesNodeListObserver = new Observer<List<VaultNode>>() {
        @Override
        public void onChanged(@Nullable List<VaultNode> favoriteList) {
            // The favorites and shared tabs replace the adapter contents with the whole list on
            // every emission.
            getPasswordAdapter().setNodes(favoriteList);
        }
    };
    private Observer<List<VaultNode>> sharedNodeListObserver = new Observer<List<VaultNode>>() {
        @Override
        public void onChanged(@Nullable List<VaultNode> sharedNodeList) {
            getPasswordAdapter().setNodes(sharedNodeList);
        }
    };
    private Observer<RootNode> passwordAuditTreeObserver = new Observer<RootNode>() {
        @Override
        public void onChanged(@Nullable RootNode node) {
            getPasswordAdapter().setNode(node);
        }
    };
    private Observer<Boolean> showProgressObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean b) {
            // A null value counts as false and hides the bar.
            progressBarHelper.showProgressBar(b != null && b);
        }
    };
    private Observer<Object> restrictedDeleteActionObserver = new Observer<Object>() {
        @Override
        public void onChanged(@Nullable Object noObj) {
            // Emitted when a delete is not allowed; it shows the pay-now dialog tagged with the
            // delete purchase id.
            PayNowDialog.show(getBaseFragmentActivity(), true, AppInitiatedPurchase.Id.delete.name());
        }
    };
    private Observer<DeleteHelper.PreDeleteMessage> preDeleteMessageObserver = new Observer<DeleteHelper.PreDeleteMessage>() {
        @Override
        public void onChanged(@Nullable DeleteHelper.PreDeleteMessage preDeleteMessage) {
            FragmentActivity fa = getActivity();
            if (preDeleteMessage != null && fa != null) {
                // Shows a confirmation dialog, and on confirm hands the message's token back so
                // the view model completes the delete.
                VaultDialogs.showPreDeleteDialog(fa, preDeleteMessage, () ->
                    viewModel.processConfirmedDelete(preDeleteMessage.getToken()));
            }
        }
    };
    private Observer<DeleteHelper.DeleteResult> deleteResultObserver = new Observer<DeleteHelper.DeleteResult>() {
        @Override
        public void onChanged(@Nullable DeleteHelper.DeleteResult result) {
            if (result != null) {
                if (result.getSuccess()) {
                    // The count is read from the selection before clearSelection empties it: 0 or
                    // 1 gives the singular text, while 3 gives the plural text with XXX replaced
                    // by "3". A partial sync follows.
                    int itemsRemovedfromVault = mAdapter.getSelectedNodes().size();
                    String message = itemsRemovedfromVault <= 1
                        ? getString(R.string.item_moved_to_trash)
                        : getString(R.string.items_moved_to_trash).replace("XXX", String.valueOf(itemsRemovedfromVault));
                    clearSelection();
                    getBaseFragmentActivity().startInternetSyncTask(SyncHandler.SyncType.Partial);
                    showBasicSnackBar(message);
                } else {
                    showErrorDialog(result.getMessage());
                }
            }
        }
    };
    private Observer<MoveHelper.MoveResult> moveResultObserver = new Observer<MoveHelper.MoveResult>() {
        @Override
        public void onChanged(@Nullable MoveHelper.MoveResult result) {
            if (result != null) {
                if (result.getSuccess()) {
                    clearSelection();
                    // After a successful move the selection ends and a sync starts before the
                    // snackbar shows.
                    getBaseFragmentActivity().startInternetSyncTask();
                    showBasicSnackBar(getString(R.string.moved));
                } else {
                    DialogUtils.displayMessageDialog(getBaseFragmentActivity(), result.getMessageProperties());
                }
            }
        }
    };
    private Observer<ResultsTabViewModel.MoveToNewFolderResult> moveToNewFolderResultObserver = new Observer<ResultsTabViewModel.MoveToNewFolderResult>() {
        @Override
        public void onChanged(@Nullable ResultsTabViewModel.MoveToNewFolderResult result) {
            if (result != null) {
                if (result.getSuccess()) {
                    clearSelection();
                    // The new folder's uid becomes the opening node, so the vault tree that
                    // follows the sync opens it.
                    setOpeningNodeUid(result.getUid());
                    getBaseFragmentActivity().startInternetSyncTask();
                } else {
                    DialogUtils.displayMessageDialog(getBaseFragmentActivity(), result.getMessageProperties());
                }
            }
        }
    };
    private Observer<LinkRecordHelper.LinkRecordResult> linkRecordResultObserver = new Observer<LinkRecordHelper.LinkRecordResult>() {
        @Override
        public void onChanged(@Nullable LinkRecordHelper.LinkRecordResult result) {
            if (result != null) {
                if (result.getSuccess()) {
                    clearSelection();
                    showBasicSnackBar(getString(R.string.shortcut_created_title));
                    // Reloads the vault so the new shortcut shows in the list.
                    notifyDataSetChanged();
                    getBaseFragmentActivity().startInternetSyncTask();
                } else {
                    DialogUtils.displayMessageDialog(getBaseFragmentActivity(), result.getMessageProperties());
                }
            }
        }
    };
    /**
     * Callback for the selection action mode: it builds the toolbar menu, dispatches its actions,
     * and restores the adapter and the host when the mode ends.
     */
    private ActionModeManager.Callback actionCallback = new ActionModeManager.Callback() {
        @Override
        public boolean onCreateActionMode(Menu menu) {
            ResourceUtils.tintBottomActionModeToolbarMenu(menu);

            // Uses the same removal rules as the row popup, and also drops new folder; unlike the
            // popup, link stays in global views. The adapter is then put into selection mode.
            if (!viewModel.isConvertedToSubfolders()) {
                menu.removeItem(R.id.move_to);
                menu.removeItem(R.id.link_to);
                menu.removeItem(R.id.new_folder);
            }
            if (isGlobalRecordView()) {
                menu.removeItem(R.id.move_to);
                menu.removeItem(R.id.new_folder);
            }

            mAdapter.setInSelectionMode(true);

            return true;
        }

        @Override
        public boolean onActionItemClicked(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.delete:
                    // In global views every selected uid has all its references deleted.
                    if (isGlobalRecordView()) {
                        viewModel.deleteAllReferences(mAdapter.getSelectedNodes());
                    } else {
                        final List<VaultNode> selectedVaultNodes = mAdapter.getSelectedVaultNodes();
                        // When the one selected node is a shared folder, its own confirmation
                        // dialog is shown and the node is deselected by its stored position, or by
                        // selectedPosition as a fallback. Since it was the only selection, this
                        // ends action mode.
                        if (selectedVaultNodes.size() == 1) {
                            VaultNode node = selectedVaultNodes.get(0);
                            if (node instanceof SharedFolderNode) {
                                SharedFolderDialogs.showDeleteFolderConfirmation(((SharedFolderNode) node).getData(), getBaseFragmentActivity(), () -> {
                                });
                                Integer toggledPosition = selectedPositions.get(node.getUid());
                                toggleNodeSelection(node, toggledPosition != null ? toggledPosition : selectedPosition);
                                return true;
                            }
                        }
                        // Every other selection is copied into a HashSet and deleted in one call.
                        viewModel.delete(new HashSet<>(mAdapter.getSelectedVaultNodes()));
                    }
                    break;
                case R.id.move_to:
                    launchMoveTo();
                    break;
                case R.id.link_to:
                    launchLinkTo();
                    break;
                case R.id.new_folder:
                    moveNodesToNewFolder(mAdapter.getSelectedVaultNodes());
                    break;
            }
            return true;
        }

        @Override
        public void onDestroyActionMode() {
            // Resets the selection bookkeeping so that the next action mode starts from zero.
            selectedFoldersCount = 0;
            selectedPositions.clear();

            mAdapter.setInSelectionMode(false);
            fragmentInterface.onActionModeChanged(false);
        }
    };

    /**
     * Callbacks the host activity has to implement to hear about action mode, open requests and
     * whether this tab's list is empty.
     */
    public interface FragmentInterface {
        void onActionModeChanged(boolean actionModeActive);

        void onOpenNodeRequested(VaultNode node, boolean inFolder, boolean showInParent);

        void onListEmpty(Tab tab);

        void onListPopulated(Tab tab);
    }
}
