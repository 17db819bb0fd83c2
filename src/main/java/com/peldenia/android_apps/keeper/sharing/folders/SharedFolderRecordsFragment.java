/*
 * Shows one shared folder's records and subfolders as a tab inside a parent fragment, and lets the
 * user open items, step through subfolders, search, and delete, move, shortcut or change
 * permissions on one item or a selection. Its state lives in an activity-scoped
 * SharedFolderRecordsViewModel. The LiveData streams observed from onActivityCreated drive the
 * adapter, title, progress bar, snackbars and dialogs. Two action modes exist: a bottom selection
 * toolbar run by actionCallback, and a permission-editing mode run by RecordsActionModeCallback,
 * whose edits are saved when it closes. Move and shortcut targets are picked in
 * FolderSelectorActivity and come back through onActivityResult, and the parent is kept informed
 * through FragmentInterface.
 */
package com.peldenia.android_apps.keeper.sharing.folders;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.SearchViewManager;
import com.peldenia.android_apps.keeper.common.EmptyFragment;
import com.peldenia.android_apps.keeper.common.Global;
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase;
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.database.Settings;
import com.peldenia.android_apps.keeper.common.database.SharedFolderDAO;
import com.peldenia.android_apps.keeper.common.dialogs.InputDialogFragment;
import com.peldenia.android_apps.keeper.common.dialogs.KeeperDialogFragment;
import com.peldenia.android_apps.keeper.common.dialogs.PayNowDialog;
import com.peldenia.android_apps.keeper.common.record.DetailLogicParams;
import com.peldenia.android_apps.keeper.common.row.DefaultRow;
import com.peldenia.android_apps.keeper.common.row.RowClickListener;
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService;
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository;
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepositoryFactory;
import com.peldenia.android_apps.keeper.common.subfolders.sync.delete.DeleteFactory;
import com.peldenia.android_apps.keeper.common.subfolders.sync.folderadd.FolderAddFactory;
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.LinkRecordFactory;
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveFactory;
import com.peldenia.android_apps.keeper.common.util.DialogUtils;
import com.peldenia.android_apps.keeper.common.util.ResourceUtils;
import com.peldenia.android_apps.keeper.common.util.StringUtil;
import com.peldenia.android_apps.keeper.common.util.ViewUtils;
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory;
import com.peldenia.android_apps.keeper.common.vault.VaultNodeRecyclerAdapter;
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderNode;
import com.peldenia.android_apps.keeper.common.vault.node.VaultNode;
import com.peldenia.android_apps.keeper.common.vault.node.VaultNodeComparator;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderRecordVo;
import com.peldenia.android_apps.keeper.row.SharedFolderRecordRow;
import com.peldenia.android_apps.keeper.util.ActionModeManager;
import com.peldenia.android_apps.keeper.util.ActivityUtil;
import com.peldenia.android_apps.keeper.vault.CreateFolderHelper;
import com.peldenia.android_apps.keeper.vault.DeleteHelper;
import com.peldenia.android_apps.keeper.vault.FolderSelectorActivity;
import com.peldenia.android_apps.keeper.vault.LinkRecordHelper;
import com.peldenia.android_apps.keeper.vault.MoveHelper;
import com.peldenia.android_apps.keeper.vault.VaultDialogs;
import com.peldenia.android_apps.keeper.view.RecyclerFragment;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SharedFolderRecordsFragment extends RecyclerFragment
        implements SharedFolderActivity.TabFragment, RowClickListener {

    public static final String TAG = "SharedFolderRecordsFragment";
    private static final String ARG_SHARED_FOLDER_UID = "shared_folder_uid";
    private static final String ARG_INITIAL_SEARCH = "initial_search";
    /**
     * Request codes for the FolderSelectorActivity launches; onActivityResult uses them to tell a
     * shortcut pick from a move pick.
     */
    private static final int REQUEST_CODE_LINK_TO = 2222;
    private static final int REQUEST_CODE_MOVE_TO = 2223;

    /**
     * Views of the empty-list layout, bound in onCreateView and released by unbinder in
     * onDestroyView, so they are only usable while the view exists.
     */
    @BindView(R.id.imgMood)
    ImageView emptyImage;
    @BindView(R.id.txtEmptyList)
    TextView emptyText;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    private Unbinder unbinder;
    private String sharedFolderUid;
    private String initialSearch;
    /**
     * True only between RecordsActionModeCallback's create and destroy callbacks; onNodeClick
     * reads it to keep folders out of the selection while permissions are being edited.
     */
    private boolean editingPermissions;

    /**
     * The parent fragment, cast in onAttach; it is told about node changes, shared-folder changes
     * and the bottom toolbar appearing or going away.
     */
    private FragmentInterface fragmentInterface;
    /**
     * Posts the delayed progress-bar runnable on the thread that created the fragment, so
     * progressBarOff can cancel it before it runs.
     */
    private Handler handler = new Handler();
    private ActionModeManager actionModeManager = new ActionModeManager();
    private VaultNodeRecyclerAdapter recordAdapter;
    private MenuItem permissionMenuItem;
    private SharedFolderRecordsViewModel viewModel;
    private SearchViewManager searchViewManager;
    /**
     * Uid of a node to open automatically on the next current-node emission that contains it; set
     * by setOpeningNodeUid or after a move to a new folder, and cleared once opened.
     */
    private String openingNodeUid;
    /**
     * Number of folders in the bottom-toolbar selection; while above zero the shortcut item is
     * hidden, and it is reset to 0 when that action mode is destroyed.
     */
    private int selectedFoldersCount;
    /**
     * A single node chosen from a row's overflow menu; while set it takes precedence over the
     * adapter's selection for move and shortcut, and it is cleared after the selector returns.
     */
    private VaultNode selectedNode;

    /**
     * Ignores emissions for a different shared folder. The view model is scoped to the activity,
     * so its current node can belong to another folder's fragment. Subfolder nodes always pass the
     * check.
     */
    private Observer<VaultNode> currentNodeObserver = node -> {
        if (node == null || (node instanceof SharedFolderNode && !node.getUid().equals(sharedFolderUid))) {
            return;
        }

        // A pending openingNodeUid is resolved first: if the emitted tree holds that node, it is
        // opened (a folder becomes the next current node; a record launches its detail screen) and
        // the normal refresh is skipped for this emission.
        VaultNode nodeToOpen = node.findNode(StringUtil.nullToEmpty(openingNodeUid));
        if (nodeToOpen != null) {
            openNode(nodeToOpen);
            openingNodeUid = null;
        } else {
            // Inside a subfolder the title becomes a spinner of the branch path; picking an entry
            // ends any action mode and climbs to that position in the path.
            if (viewModel.inSubfolder()) {
                setTitleSpinner(viewModel.getBranchNodeTitleList(), position -> {
                    actionModeManager.finishActionMode();
                    viewModel.navigateUpLevels(position);
                });
            } else {
                setTitle(node.getTitle());
            }

            // Refreshes the list, the permission menu item and the empty view for the new node,
            // then reports it to the parent.
            recordAdapter.setNode(node);
            updatePermissionMenuItemVisibility();
            updateEmptyView(recordAdapter.isSearching());
            fragmentInterface.onNodeChanged(node);
        }
    };
    /**
     * A null value is treated as "hide", so the progress bar is turned off unless the value is
     * explicitly true.
     */
    private Observer<Boolean> showProgressObserver = show -> {
        if (show == null || !show) {
            progressBarOff();
        } else {
            progressBarOn();
        }
    };
    /**
     * Shows a confirmation dialog; only on confirmation is the message's token passed back to the
     * view model to carry out the delete.
     */
    private Observer<DeleteHelper.PreDeleteMessage> preDeleteMessageObserver = message -> {
        FragmentActivity activity = getActivity();

        if (message != null && activity != null) {
            VaultDialogs.showPreDeleteDialog(activity, message, () -> {
                viewModel.processConfirmedDelete(message.getToken());
            });
        }
    };

    /**
     * The count comes from the adapter selection at the time the result arrives: 0 or 1 gives the
     * singular text, and 3 gives the plural text with XXX replaced by "3". On success the action
     * mode ends and a sync is started.
     */
    private Observer<DeleteHelper.DeleteResult> deleteResultObserver = result -> {
        if (result != null) {
            if (result.getSuccess()) {
                int count = recordAdapter.getSelectedNodes().size();
                String msg = count <= 1
                        ? getString(R.string.item_moved_to_trash)
                        : getString(R.string.items_moved_to_trash).replace( "XXX", String.valueOf(count));

                actionModeManager.finishActionMode();
                getBaseFragmentActivity().startInternetSyncTask();
                showBasicSnackBar(msg);
            } else {
                showErrorDialog(result.getMessage());
            }
        }
    };

    private Observer<MoveHelper.MoveResult> moveResultObserver = result -> {
        if (result != null) {
            if (result.getSuccess()) {
                actionModeManager.finishActionMode();
                getBaseFragmentActivity().startInternetSyncTask();
                showBasicSnackBar(getString(R.string.moved));
            } else {
                DialogUtils.displayMessageDialog(getBaseFragmentActivity(), result.getMessageProperties());
            }
        }
    };

    /**
     * On success the new folder's uid is stored as openingNodeUid, so the sync's next current-node
     * emission that contains it opens that folder.
     */
    private Observer<SharedFolderRecordsViewModel.MoveToNewFolderResult> moveToNewFolderResultObserver = result -> {
        if (result != null) {
            if (result.getSuccess()) {
                actionModeManager.finishActionMode();

                openingNodeUid = result.getUid();

                getBaseFragmentActivity().startInternetSyncTask();
            } else {
                DialogUtils.displayMessageDialog(getBaseFragmentActivity(), result.getMessageProperties());
            }
        }
    };

    /**
     * A created shortcut triggers both a local reload and a sync, unlike a move, which only starts
     * the sync.
     */
    private Observer<LinkRecordHelper.LinkRecordResult> linkRecordResultObserver = result -> {
        if (result != null) {
            if (result.getSuccess()) {
                actionModeManager.finishActionMode();
                showBasicSnackBar(getString(R.string.shortcut_created_title));

                reload();

                getBaseFragmentActivity().startInternetSyncTask();
            } else {
                DialogUtils.displayMessageDialog(getBaseFragmentActivity(), result.getMessageProperties());
            }
        }
    };

    /**
     * Checks for null because the posted runnable can fire after onDestroyView has unbound the
     * progress bar.
     */
    private Runnable showProgressBarDelayed = () -> {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Stores the shared folder uid and an optional starting search query in the arguments;
     * onCreate reads them back.
     */
    public static SharedFolderRecordsFragment newInstance(String sharedFolderUid, String initialSearch) {
        SharedFolderRecordsFragment fragment = new SharedFolderRecordsFragment();
        Bundle args = new Bundle();

        args.putString(ARG_SHARED_FOLDER_UID, sharedFolderUid);
        args.putString(ARG_INITIAL_SEARCH, initialSearch);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The factory builds the view model with its collaborators from the application context and
     * rejects any other class. Because the provider is keyed on the activity, the factory only
     * runs when the activity has no instance yet, and later fragments share that instance.
     */
    private SharedFolderRecordsViewModel getViewModel(final FragmentActivity activity) {
        ViewModelProvider.Factory factory = new ViewModelProvider.Factory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                if (!modelClass.equals(SharedFolderRecordsViewModel.class)) {
                    throw new IllegalArgumentException("Unknown model class " + modelClass);
                }

                Context context = activity.getApplicationContext();
                AndroidResourceProvider resourceProvider = new AndroidResourceProvider(context);
                SubfolderRepository subfolderRepository = SubfolderRepositoryFactory.INSTANCE.createSubfolderRepository(
                        EncrypterFactory.INSTANCE, context);

                return (T) new SharedFolderRecordsViewModel(
                        new Settings(Database.getDB(), EncrypterFactory.INSTANCE),
                        subfolderRepository,
                        new SharedFolderDAO(),
                        SharedFolderService.getInstance(),
                        new DeleteHelper(DeleteFactory.INSTANCE.createPreDeleteProcessor(
                                context),
                                resourceProvider),
                        new MoveHelper(MoveFactory.INSTANCE.createMoveProcessor(
                                EncrypterFactory.INSTANCE,
                                context),
                                resourceProvider),
                        new LinkRecordHelper(LinkRecordFactory.INSTANCE.createMoveSync(
                                EncrypterFactory.INSTANCE,
                                context),
                                subfolderRepository,
                                resourceProvider),
                        new CreateFolderHelper(FolderAddFactory.INSTANCE.createFolderAdd(
                                EncrypterFactory.INSTANCE,
                                context),
                                resourceProvider)
                );
            }
        };

        return ViewModelProviders.of(activity, factory).get(SharedFolderRecordsViewModel.class);
    }

    /**
     * The parent fragment must be a SharedFolderMasterFragment; anything else fails at attach time
     * with an explanatory ClassCastException instead of failing on a later callback.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            fragmentInterface = (SharedFolderMasterFragment) getParentFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException("Parent must be SharedFolderMasterFragment.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Search text goes straight to filter. Closing search inside a subfolder, outside action
        // mode, goes up one level and returns false; otherwise it returns true.
        searchViewManager = new SearchViewManager(getContext(), new SearchViewManager.SearchViewListener() {
            @Override
            public void onSearchChanged(String query) {
                filter(query);
            }

            @Override
            public boolean onSearchClosed() {
                if (viewModel.inSubfolder() && !actionModeManager.inActionMode()) {
                    onBackPressed(false);
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public boolean onSearchOpened() {
                return true;
            }
        });

        // The arguments are read here, before onViewCreated uses initialSearch to seed both the
        // search view and the adapter.
        if (getArguments() != null) {
            sharedFolderUid = getArguments().getString(ARG_SHARED_FOLDER_UID);
            initialSearch = getArguments().getString(ARG_INITIAL_SEARCH);
        }

        setupOptionsMenu(R.menu.fragment_shared_folder_records_menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recycler_view_empty, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    /**
     * Subfolders use the empty-folder artwork and text, while the shared folder root uses the
     * no-records one; each has a searching variant. Needs viewModel, so it must not run before
     * onActivityCreated.
     */
    private void updateEmptyView(boolean isSearching) {
        EmptyFragment.EmptyView emptyView = viewModel.inSubfolder()
                ? EmptyFragment.EmptyView.EMPTY_FOLDER : EmptyFragment.EmptyView.NO_RECORDS;

        emptyText.setText(emptyView.getTextResourceId(isSearching));
        emptyImage.setImageDrawable(emptyView.getTintedImage(getActivity(), isSearching));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        searchViewManager.setSearch(initialSearch);

        // Rows are ordered by title. Both record rows and folder rows send their overflow button
        // to showOverflowMenu, and initialSearch pre-filters the list.
        recordAdapter = new VaultNodeRecyclerAdapter.Builder(getActivity())
                .orderBy(VaultNodeComparator.OrderBy.TITLE)
                .rowClickListener(this)
                .sharedFolderRecordRowDelegate(new SharedFolderRecordRow((anchorView, node, layoutPosition) -> {
                    showOverflowMenu(anchorView, node, layoutPosition);
                }))
                .sharedFolderFolderRowDelegate(new DefaultRow.SharedFolderFolderRow(getActivity(), ((anchorView, node, layoutPosition) -> {
                    showOverflowMenu(anchorView, node, layoutPosition);
                })))
                .initialSearch(initialSearch)
                .build();


        setAdapter(recordAdapter);
        getRecyclerView().setEmptyView(view.findViewById(R.id.emptyListView));
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            // Observers are tied to the view lifecycle owner, so they stop when the view is
            // destroyed and are added again for the next view without duplicates.
            viewModel = getViewModel(getActivity());

            viewModel.getCurrentNode().observe(getViewLifecycleOwner(), currentNodeObserver);
            viewModel.getShowProgress().observe(getViewLifecycleOwner(), showProgressObserver);
            viewModel.getPreDeleteMessage().observe(getViewLifecycleOwner(), preDeleteMessageObserver);
            viewModel.getDeleteResult().observe(getViewLifecycleOwner(), deleteResultObserver);
            viewModel.getMoveResult().observe(getViewLifecycleOwner(), moveResultObserver);
            viewModel.getMoveToNewFolderResult().observe(getViewLifecycleOwner(), moveToNewFolderResultObserver);
            viewModel.getLinkRecordResult().observe(getViewLifecycleOwner(), linkRecordResultObserver);
        }

        updateEmptyView(recordAdapter.isSearching());
    }

    /**
     * Every resume asks the view model to load the shared folder again; the detail-pane menu is
     * only added when this tab is the one the user can see.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            addMenuToDetailPane();
        }
        reload();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stores the current query so the search can be restored when the fragment resumes.
        searchViewManager.saveSearchForResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * selectedNode is cleared whatever the result code, including on cancel, so later toolbar
     * actions fall back to the adapter's selection.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_LINK_TO:
                if (resultCode == Activity.RESULT_OK) {
                    FolderSelectorActivity.SelectedFolderResult result = FolderSelectorActivity.getSelectedFolderResult(data);
                    linkTo(result);
                }
                selectedNode = null;
                break;
            case REQUEST_CODE_MOVE_TO:
                if (resultCode == Activity.RESULT_OK) {
                    FolderSelectorActivity.SelectedFolderResult result = FolderSelectorActivity.getSelectedFolderResult(data);
                    moveTo(result);
                }
                selectedNode = null;
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showErrorDialog(String message) {
        new KeeperDialogFragment.Builder()
                .title(getString(R.string.Error))
                .message(message)
                .positiveButtonText(getString(R.string.OK))
                .build()
                .show(getFragmentManager(), KeeperDialogFragment.TAG);
    }

    /**
     * The empty view switches to its searching variant whenever the query is not blank.
     */
    public void filter(String query) {
        recordAdapter.getFilter().filter(query);
        updateEmptyView(StringUtil.notBlank(query) );
    }

    /**
     * Reloads the data, then tells the parent that the shared folder itself changed; called when
     * the permission action mode closes.
     */
    private void updateSharedFolder() {
        reload();
        fragmentInterface.onSharedFolderChanged();
    }

    /**
     * Passes the record uid and its parent's uid and folder type; with no parent node the folder
     * type is null.
     */
    private void launchRecordDetailIntent(VaultNode node) {
        ActivityUtil.launchRecordDetail(
                getBaseFragmentActivity(),
                new DetailLogicParams.ViewRecordParams(node.getUid())
                        .parent(node.getParentUid(), node.getParent() != null ? node.getParent().getFolderType() : null)
        );
    }

    /**
     * Called when the tab is left: closes search, ends any action mode and removes this tab's menu
     * from the detail pane.
     */
    @Override
    public void leftView() {
        searchViewManager.closeSearch(false);
        actionModeManager.finishActionMode();
        removeMenuFromDetailPane();
    }

    @Override
    public void enteredView() {
        addMenuToDetailPane();
    }

    public void reload() {
        viewModel.loadSharedFolder(sharedFolderUid);
    }

    /**
     * In detail-pane view the search item is hidden; otherwise it is handed to searchViewManager.
     * The permission item is kept so observers can update its visibility later.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem search = menu.findItem(R.id.search);
        permissionMenuItem = menu.findItem(R.id.edit_permission);

        if (isDetailPaneView()) {
            search.setVisible(false);
        } else {
            searchViewManager.setSearchMenuItem(search);
        }

        updatePermissionMenuItemVisibility();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.edit_permission:
                if (Global.emergencyCheck.shouldPromptForBasePlanPayment()) {
                    PayNowDialog.show(getBaseFragmentActivity(), AppInitiatedPurchase.Id.edit);
                    return true;
                }

                if (viewModel.canManageRecords()) {
                    if (actionModeManager.inActionMode()) {
                        actionModeManager.finishActionMode();
                    } else {
                        createActionMode(true);
                        updateActionModeTitle();
                    }
                } else {
                    showNoPermissionDialog();
                }

                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Does nothing until onPrepareOptionsMenu has found the item; visibility comes from the view
     * model.
     */
    private void updatePermissionMenuItemVisibility() {
        if (permissionMenuItem != null) {
            permissionMenuItem.setVisible(viewModel.showPermissionMenuItem());
        }
    }

    private void progressBarOn() {
        // If the operation takes less than about half a second no progress bar shows up.
        handler.postDelayed(showProgressBarDelayed, 550);
    }

    /**
     * Removing the pending runnable matters: without it a short operation would still show the bar
     * after the delay.
     */
    private void progressBarOff() {
        handler.removeCallbacks(showProgressBarDelayed);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * A short tap outside action mode opens the node, and a long tap outside action mode starts
     * the bottom selection mode with that node. Any tap inside action mode toggles the node's
     * selection, except folders while permissions are being edited.
     */
    @Override
    public void onNodeClick(VaultNode node, String itemUid, int layoutPosition, boolean isLongClick) {
        if (!isLongClick && !actionModeManager.inActionMode()) {
            openNode(node);
        } else if (isLongClick && !actionModeManager.inActionMode()) {
            beginActionModeClick(node, layoutPosition);
        } else {
            // don't allow folders to be selected when in editing permissions mode
            if (!editingPermissions || !node.isFolder()) {
                toggleNodeSelection(node, layoutPosition);
            }
        }
    }

    /**
     * Folders are opened through the view model, which emits them as the new current node; records
     * open the detail screen.
     */
    private void openNode(VaultNode node) {
        if (node.isFolder()) {
            viewModel.openSubfolder(node.getUid());
        } else {
            launchRecordDetailIntent(node);
        }
    }

    /**
     * Action mode is closed first. Then, if back is false and the user is in a subfolder, one
     * level is climbed. Both cases return true; anything else goes to the superclass.
     */
    @Override
    public boolean onBackPressed(boolean back) {
        if (actionModeManager.inActionMode()) {
            actionModeManager.finishActionMode();
            return true;
        } else if (!back && viewModel.inSubfolder()) {
            viewModel.navigateUp();
            return true;
        }
        return super.onBackPressed(back);
    }

    private void beginActionModeClick(VaultNode node, int layoutPosition) {
        createActionMode(false);
        toggleNodeSelection(node, layoutPosition);
    }

    /**
     * Toggles by position, then checks membership by uid to learn the new state. Emptying the
     * selection ends the action mode. For folders the counter is kept in step, so with two folders
     * selected and one removed the count is 1 and the shortcut item stays hidden.
     */
    private void toggleNodeSelection(VaultNode node, int layoutPosition) {
        recordAdapter.toggleNodeSelection(layoutPosition);
        boolean nodeSelected = recordAdapter.getSelectedNodes().contains(node.getUid());
        if (recordAdapter.getSelectedNodes().isEmpty()) {
            actionModeManager.finishActionMode();
        } else {
            updateActionModeTitle();
            if (node.isFolder()) {
                if (nodeSelected) {
                    selectedFoldersCount++;
                } else {
                    selectedFoldersCount--;
                }
                MenuItem menuItem = actionModeManager.getMenu().findItem(R.id.link_to);
                if (menuItem != null) {
                    menuItem.setVisible(!(selectedFoldersCount > 0));
                }
            }
        }
    }

    /**
     * showTopBar true starts the permission-editing mode, placed in the detail pane toolbar when
     * shown there. false starts the bottom record-selection toolbar and tells the parent it
     * appeared. Does nothing once detached from the activity.
     */
    private void createActionMode(boolean showTopBar) {
        Activity activity = getActivity();

        if (activity == null) {
            return;
        }

        if (showTopBar) {
            if (isDetailPaneView()) {
                actionModeManager.startActionMode(
                        activity,
                        R.menu.shared_folders_records_menu,
                        (Toolbar) activity.findViewById(R.id.action_mode_toolbar),
                        getDetailPane().getToolbar(),
                        new RecordsActionModeCallback()
                );
            } else {
                actionModeManager.startActionMode(
                        activity,
                        R.menu.shared_folders_records_menu,
                        new RecordsActionModeCallback()
                );
            }
        } else {
            actionModeManager.startActionMode(
                    activity,
                    R.menu.activity_record_select,
                    getBottomActionModeToolbar(),
                    null,
                    actionCallback
            );
            fragmentInterface.onBottomActionModeChanged(true);
        }
    }

    /**
     * Callback for the bottom selection toolbar; move, shortcut and new-folder items are removed
     * unless the folder has been converted to subfolders.
     */
    private ActionModeManager.Callback actionCallback = new ActionModeManager.Callback() {

        @Override
        public boolean onCreateActionMode(Menu menu) {
            ResourceUtils.tintBottomActionModeToolbarMenu(menu);

            if (!viewModel.isConvertedToSubfolders()) {
                menu.removeItem(R.id.move_to);
                menu.removeItem(R.id.link_to);
                menu.removeItem(R.id.new_folder);
            }

            recordAdapter.setInSelectionMode(true);
            return true;
        }

        @Override
        public boolean onActionItemClicked(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.delete:
                    //Delete is the only option if not converted to subfolders.
                    viewModel.deleteUids(recordAdapter.getSelectedNodes());
                    break;
                case R.id.move_to:
                    launchMoveTo();
                    break;
                case R.id.link_to:
                    launchLinkTo();
                    break;
                case R.id.new_folder:
                    moveNodesToNewFolder(recordAdapter.getSelectedVaultNodes());
                    break;
            }

            return true;
        }

        @Override
        public void onDestroyActionMode() {
            // Resets the folder counter with the selection so the next action mode starts from
            // zero.
            selectedFoldersCount = 0;
            recordAdapter.setInSelectionMode(false);
            fragmentInterface.onBottomActionModeChanged(false);
        }
    };

    /**
     * The title is just the number of selected uids, for example "3".
     */
    private void updateActionModeTitle() {
        actionModeManager.setTitle(String.valueOf(recordAdapter.getSelectedNodes().size()));
    }

    /**
     * Builds the row's popup menu. Move and shortcut are dropped unless the folder is converted to
     * subfolders, and shortcut is also dropped for folders. Icons are tinted black, and the row is
     * redrawn after the menu is shown.
     */
    private void showOverflowMenu(View anchor, VaultNode node, int layoutPosition) {
        PopupMenu menu = new PopupMenu(new ContextThemeWrapper(getActivity(), R.style.KeeperPopupMenu), anchor);
        menu.inflate(R.menu.row_record_list_menu);
        // Move and shortcut set selectedNode first, so the selector and the later result act on
        // this single node instead of the adapter's selection.
        menu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.delete:
                    viewModel.deleteNode(node);
                    return true;
                case R.id.move_to:
                    selectedNode = node;
                    launchMoveTo();
                    return true;
                case R.id.link_to:
                    selectedNode = node;
                    launchLinkTo();
                    return true;
            }

            return false;
        });

        if (!viewModel.isConvertedToSubfolders()) {
            menu.getMenu().removeItem(R.id.move_to);
            menu.getMenu().removeItem(R.id.link_to);
        }

        if (node.isFolder()) {
            menu.getMenu().removeItem(R.id.link_to);
        }

        for (int i = 0; i < menu.getMenu().size(); i++) {
            ResourceUtils.tintDrawable(menu.getMenu().getItem(i).getIcon(), Color.BLACK);
        }

        ViewUtils.attemptToShowIconsInPopupMenu(menu.getMenu());
        menu.show();
        recordAdapter.notifyItemChanged(layoutPosition);
    }

    /**
     * Opens the folder picker with the current node and the uids to move; the choice comes back to
     * onActivityResult under REQUEST_CODE_MOVE_TO.
     */
    private void launchMoveTo() {
        if (getActivity() == null) {
            return;
        }

        startActivityForResult(
                FolderSelectorActivity.getIntent(
                        getActivity(),
                        getString(R.string.move),
                        viewModel.getCurrentNodeUid(),
                        getSelectedUids()),
                REQUEST_CODE_MOVE_TO);
    }

    /**
     * Same picker as for move, titled for shortcut creation; the result comes back under
     * REQUEST_CODE_LINK_TO.
     */
    private void launchLinkTo() {
        if (getActivity() == null) {
            return;
        }

        startActivityForResult(
                FolderSelectorActivity.getIntent(
                        getActivity(),
                        getString(R.string.create_shortcut_title),
                        viewModel.getCurrentNodeUid(),
                        getSelectedUids()),
                REQUEST_CODE_LINK_TO);
    }

    /**
     * Move needs VaultNode objects rather than uids, so it takes either the single overflow node
     * or the adapter's selected nodes, and targets the picked folder's uid and type.
     */
    private void moveTo(FolderSelectorActivity.SelectedFolderResult result) {
        List<VaultNode> nodes = selectedNode != null
                ? Collections.singletonList(selectedNode)
                : recordAdapter.getSelectedVaultNodes();

        viewModel.move(nodes, result.getUid(), result.getType());
    }

    private void linkTo(FolderSelectorActivity.SelectedFolderResult result) {
        viewModel.linkRecords(getSelectedUids(), result.getUid(), result.getType());
    }

    /**
     * Returns a new list holding either the single overflow node's uid or every uid in the
     * adapter's selection.
     */
    private ArrayList<String> getSelectedUids() {
        ArrayList<String> uids = new ArrayList<>();
        if (selectedNode != null) {
            uids.add(selectedNode.getUid());
        } else {
            uids.addAll(recordAdapter.getSelectedNodes());
        }

        return uids;
    }

    /**
     * The node list is captured when the toolbar item is tapped; the entered name and those nodes
     * go to the view model only when the dialog reports a value.
     */
    private void moveNodesToNewFolder(List<VaultNode> nodes) {
        InputDialogFragment dialogFragment = InputDialogFragment.newInstance(
                getString(R.string.move_items_to_new_folder),
                getString(R.string.folder_field),
                getString(R.string.Save),
                getString(R.string.Cancel));

        dialogFragment.setInputListener(value -> {
            viewModel.moveToNewFolder(nodes, value);
        });

        dialogFragment.show(
                getBaseFragmentActivity().getSupportFragmentManager(),
                InputDialogFragment.TAG);
    }

    /**
     * Needs the hosting activity to hold the coordinator_layout_shared_folders view, because the
     * snackbar is anchored there.
     */
    private void showBasicSnackBar(String message) {
        Snackbar.make(
                getActivity().findViewById(R.id.coordinator_layout_shared_folders),
                message,
                Snackbar.LENGTH_LONG).show();
    }

    private void showNoPermissionDialog() {
        new KeeperDialogFragment.Builder()
                .title(getString(R.string.sf_missing_permission))
                .message(getString(R.string.sf_permission_modify_records))
                .positiveButtonText(getString(R.string.OK))
                .build()
                .show(getFragmentManager(), "missing_permission");
    }

    private void tintMenuItems(Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            ResourceUtils.tintDrawable(getActivity(), menu.getItem(i).getIcon());
        }
    }

    /**
     * Lets the host ask for a node to be opened as soon as a loaded tree contains it; see
     * currentNodeObserver.
     */
    public void setOpeningNodeUid(String uid) {
        this.openingNodeUid = uid;
    }

    /**
     * Callbacks the parent fragment must provide; onAttach enforces that the parent is a
     * SharedFolderMasterFragment.
     */
    public interface FragmentInterface {
        void onNodeChanged(VaultNode node);
        void onSharedFolderChanged();
        void onBottomActionModeChanged(boolean inActionMode);
    }

    /**
     * Callback for the permission-editing action mode. Toggles change the selected records in
     * memory and collect their uids; the changes are handed to the view model only when the mode
     * is destroyed.
     */
    private class RecordsActionModeCallback implements ActionModeManager.Callback {

        /**
         * Uids of records whose edit or reshare flag was changed during this action mode.
         */
        private Set<String> modifiedUids = new HashSet<>();
        /**
         * The value the next tap will apply to all selected records; each tap flips it, so
         * repeated taps alternate.
         */
        private boolean canEdit;
        private boolean canReshare;

        @Override
        public boolean onCreateActionMode(Menu menu) {
            editingPermissions = true;
            canEdit = true;
            canReshare = true;

            tintMenuItems(menu);

            // Counts selected records that can already reshare or edit. When more than half can,
            // the first tap turns the flag off. For example, with 5 records and 3 able to reshare,
            // 3 > 5/2 = 2, so canReshare starts false; with 2 of 5 it stays true.
            List<SharedFolderRecordVo> records = viewModel.getRecords(recordAdapter.getSelectedNodes());
            int reshareMinority = 0;
            int editMinority = 0;

            for (SharedFolderRecordVo record : records) {
                if (record.canReshare()) {
                    reshareMinority++;
                }

                if (record.canEdit()) {
                    editMinority++;
                }
            }

            if (reshareMinority > records.size() / 2) {
                canReshare = false;
            }

            if (editMinority > records.size() / 2) {
                canEdit = false;
            }

            recordAdapter.setInSelectionMode(true);
            return true;
        }

        @Override
        public boolean onActionItemClicked(MenuItem item) {
            // Ends the mode if the fragment has lost its activity, since the actions below need
            // it.
            if (getActivity() == null) {
                actionModeManager.finishActionMode();
                return true;
            }

            Set<String> selectedNodes = recordAdapter.getSelectedNodes();
            List<SharedFolderRecordVo> records = viewModel.getRecords(selectedNodes);

            // Each flag toggle applies the same value to all selected records, redraws the list
            // and flips the value for the next tap. Select-all replaces the selection with every
            // record uid from the view model.
            switch (item.getItemId()) {
                case R.id.item_can_reshare_record:
                    for (SharedFolderRecordVo record : records) {
                        record.setCanReshare(canReshare);
                        modifiedUids.add(record.getRecordUid());
                    }

                    recordAdapter.notifyDataSetChanged();
                    canReshare = !canReshare;
                    break;
                case R.id.item_can_edit_record:
                    for (SharedFolderRecordVo record : records) {
                        record.setCanEdit(canEdit);
                        modifiedUids.add(record.getRecordUid());
                    }
                    recordAdapter.notifyDataSetChanged();
                    canEdit = !canEdit;
                    break;
                case R.id.item_delete:
                    deleteRecords(selectedNodes);
                    break;
                case R.id.item_select_all:
                    recordAdapter.setSelectedNodes(viewModel.getAllRecordUids());
                    updateActionModeTitle();
                    break;
                default:
                    return false;
            }

            return true;
        }

        /**
         * Deleted records are taken out of modifiedUids so the permission save on destroy does not
         * include them. An empty selection does nothing.
         */
        void deleteRecords(Set<String> selectedNodes) {
            if (selectedNodes.isEmpty()) {
                return;
            }

            for (String uid : selectedNodes) {
                if (modifiedUids.contains(uid)) {
                    modifiedUids.remove(uid);
                }
            }

            viewModel.deleteUids(selectedNodes);
            actionModeManager.finishActionMode();
        }

        /**
         * Runs on any exit, including after delete. It saves the collected permission changes,
         * then reloads and notifies the parent.
         */
        @Override
        public void onDestroyActionMode() {
            editingPermissions = false;
            recordAdapter.setInSelectionMode(false);
            viewModel.updateRecords(modifiedUids);
            updateSharedFolder();
        }
    }
}
