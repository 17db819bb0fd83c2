/*
 * Shows the users and teams of one shared folder as a selectable list and lets a permitted user
 * change their manage-users and manage-records flags or remove them. The folder uid comes from the
 * arguments; an activity-scoped view model loads the folder on each resume. The observer copies
 * users and then teams into one list, and the adapter, the selection array and the action-mode
 * callback all index that list by position. A long press or the permission menu item starts action
 * mode. Flag edits change the list at once but wait in a pending map that is sent to the view
 * model only when action mode is destroyed. Deletions are sent immediately through an undoable
 * command, and each save reloads the folder and notifies the parent fragment.
 */
package com.peldenia.android_apps.keeper.sharing.folders;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.Global;
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase;
import com.peldenia.android_apps.keeper.common.dialogs.DismissOnPauseAlertDialogBuilder;
import com.peldenia.android_apps.keeper.common.dialogs.KeeperDialogFragment;
import com.peldenia.android_apps.keeper.common.dialogs.PayNowDialog;
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService;
import com.peldenia.android_apps.keeper.common.theme.ThemeUtil;
import com.peldenia.android_apps.keeper.common.util.ResourceUtils;
import com.peldenia.android_apps.keeper.common.vos.Manageable;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderTeamVo;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderUserVo;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo;
import com.peldenia.android_apps.keeper.util.ActionModeManager;
import com.peldenia.android_apps.keeper.view.RecyclerFragment;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SharedFolderUsersFragment extends RecyclerFragment implements SharedFolderActivity.TabFragment {

    private final String TAG = this.getClass().getSimpleName();

    private static final String ARG_SHARED_FOLDER_UID = "shared_folder_uid";

    private static final int EMPTY_LIST_STRING = R.string.sf_empty_list_users;

    /**
     * Selected rows, keyed by adapter position into mUsersAndTeams, so the keys are only valid
     * while that list keeps its order. Selection is shown by entries set to true; deselecting
     * deletes the key, so size() is the selected count.
     */
    private SparseBooleanArray mSelectedUsers = new SparseBooleanArray();
    private SharedUserAdapter mUserAdapter;
    /**
     * Single list backing the adapter, with users first and then teams. The adapter, the selection
     * code and the action-mode callback all read and replace rows in it directly.
     */
    private List<Manageable> mUsersAndTeams = new ArrayList<>();

    private String sharedFolderUid;

    /**
     * Set in onActivityCreated; reload() and every permission check depend on it, so none of them
     * may run before that point.
     */
    private SharedFolderUsersViewModel viewModel;
    /**
     * Stays null until the options menu is first prepared; updatePermissionMenuItemVisibility
     * skips it until then.
     */
    private MenuItem permissionMenuItem;
    private ActionModeManager actionModeManager = new ActionModeManager();

    /**
     * Stores the folder uid in the arguments, where onCreate reads it back into sharedFolderUid.
     */
    public static Fragment newInstance(String folderUid) {
        SharedFolderUsersFragment fragment = new SharedFolderUsersFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SHARED_FOLDER_UID, folderUid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each new folder value rebuilds the whole list and re-evaluates the permission item. This
     * matters because that item's visibility comes from the view model and can change with the
     * loaded folder. Null values are ignored, so the list keeps its previous contents.
     */
    private Observer<SharedFolderVo> sharedFolderObserver = vo -> {
        if (vo != null) {
            mUserAdapter.setSharedUsersAndTeams(vo.getSharedUsers(), vo.getSharedTeams());
            updatePermissionMenuItemVisibility();
        }
    };

    /**
     * The provider is scoped to the activity, so fragments in that activity asking for this class
     * get the same view model. The factory runs only when none exists yet. It builds the view
     * model around the SharedFolderService singleton and rejects any other model class.
     */
    private SharedFolderUsersViewModel getViewModel(FragmentActivity activity) {
        return ViewModelProviders.of(activity, new ViewModelProvider.Factory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(Class<T> modelClass) {
                if (modelClass.equals(SharedFolderUsersViewModel.class)) {
                    return (T) new SharedFolderUsersViewModel(SharedFolderService.getInstance());
                } else {
                    throw new IllegalArgumentException("Unknown model class " + modelClass);
                }
            }
        }).get(SharedFolderUsersViewModel.class);
    }

    public interface FragmentInterface {

        /**
         * Called when users are changed in this fragment
         */
        void onSharedFolderChanged();
    }

    /**
     * Parent fragment cast in onAttach; told after every delete, undo or flushed edit so it can
     * refresh.
     */
    private FragmentInterface fragmentInterface;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The parent fragment must be a SharedFolderMasterFragment. Any other type fails here, and
        // the exception is rethrown with a clearer message.
        try {
            fragmentInterface = (SharedFolderMasterFragment) getParentFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException("Parent must be SharedFolderMasterFragment.");
        }
    }

    /**
     * The uid stays null when no arguments were set. The options menu resource is registered here
     * so it exists before the menu is first prepared.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            sharedFolderUid = getArguments().getString(ARG_SHARED_FOLDER_UID);
        }
        setupOptionsMenu(R.menu.fragment_shared_folder_users_menu);
    }

    // Create view for shared users list
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout holds both the recycler and an empty-state view. Its message is filled in and
        // its image is tinted to the theme's primary text color.
        View rootView = inflater.inflate(R.layout.recycler_view_empty, container, false);
        TextView emptyListMessage = (TextView) rootView.findViewById(R.id.txtEmptyList);
        emptyListMessage.setText(getString(EMPTY_LIST_STRING));
        ImageView moodImage = (ImageView) rootView.findViewById(R.id.imgMood);
        ResourceUtils.tintDrawable(getActivity(), moodImage.getDrawable(), android.R.attr.textColorPrimary);
        return rootView;
    }

    /**
     * The adapter is created here, before onActivityCreated registers the observer that pushes
     * data into it.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUserAdapter = new SharedUserAdapter(getActivity());
        setAdapter(mUserAdapter);
        getRecyclerView().setEmptyView(view.findViewById(R.id.emptyListView));
    }

    /**
     * When there is no activity, no view model is made and no observer is registered.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        FragmentActivity activity = getActivity();
        if (activity != null) {
            viewModel = getViewModel(activity);
            // Tied to the view lifecycle, so updates stop when the view is destroyed and do not
            // reach a detached adapter.
            viewModel.getSharedFolder().observe(getViewLifecycleOwner(), sharedFolderObserver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The menu is added to the detail pane only when this tab is the visible one; enteredView
        // covers later switches to it.
        if (getUserVisibleHint()) {
            addMenuToDetailPane();
        }
        // The folder is reloaded on every resume, so changes made elsewhere show up on return.
        reload();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ending action mode here keeps a selection from outliving the pause.
        closeActionMode();
    }

    @Override
    public boolean onBackPressed(boolean consumed) {
        // While rows are selected, Back only ends action mode and reports the press as consumed.
        if (actionModeManager.inActionMode()) {
            closeActionMode();
            return true;
        }
        return super.onBackPressed(consumed);
    }

    /**
     * Reloads this list and then tells the parent that the folder changed. It is used after every
     * write that reaches the view model.
     */
    private void updateSharedFolder() {
        reload();
        fragmentInterface.onSharedFolderChanged();
    }

    /**
     * Starts action mode if it is not running and then shows the selected count as the title. It
     * may run with an empty selection, for example from the menu item, and the title then reads 0.
     */
    private void updateUserContextMode() {
        Activity activity = getActivity();

        if (activity == null) {
            return;
        }

        if (!actionModeManager.inActionMode()) {
            // In the detail pane, action mode uses a dedicated toolbar plus the pane's own
            // toolbar; otherwise it uses the activity's default.
            if (isDetailPaneView()) {
                actionModeManager.startActionMode(activity, R.menu.shared_folders_user_menu,
                        (Toolbar) activity.findViewById(R.id.action_mode_toolbar), getDetailPane().getToolbar(), new UsersActionModeCallback());
            } else {
                actionModeManager.startActionMode(activity, R.menu.shared_folders_user_menu, new UsersActionModeCallback());
            }
            // Rebinds every row so setBackground picks up the action-mode ripple style.
            mUserAdapter.notifyDataSetChanged();
        }

        actionModeManager.setTitle(String.valueOf(mSelectedUsers.size()));
    }

    @Override
    public void leftView() {
        closeActionMode();
        removeMenuFromDetailPane();
    }

    @Override
    public void enteredView() {
        addMenuToDetailPane();
    }

    /**
     * Needs viewModel, so it must not be called before onActivityCreated has set it.
     */
    public void reload() {
        viewModel.loadSharedFolder(sharedFolderUid);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The item reference is refreshed each time the menu is prepared, so later visibility
        // updates reach the current menu.
        permissionMenuItem = menu.findItem(R.id.edit_permission);
        updatePermissionMenuItemVisibility();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.edit_permission: {
                // Checks run in a fixed order: a pending base-plan payment first, then the view
                // model's manage-users permission. Only a user who has that permission can reach
                // action mode.
                if (Global.emergencyCheck.shouldPromptForBasePlanPayment()) {
                    PayNowDialog.show(getBaseFragmentActivity(), AppInitiatedPurchase.Id.edit);
                } else if (viewModel.canManageUsers()) {
                    // The item acts as a toggle. A second tap ends action mode, which also flushes
                    // pending edits through the callback.
                    if (actionModeManager.inActionMode()) {
                        actionModeManager.finishActionMode();
                    } else {
                        updateUserContextMode();
                    }
                } else {
                    showNoPermissionDialog();
                }
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Skipped until the menu has been prepared; afterwards, visibility follows the view model each
     * time the folder changes.
     */
    private void updatePermissionMenuItemVisibility() {
        if (permissionMenuItem != null) {
            permissionMenuItem.setVisible(viewModel.showPermissionMenuItem());
        }
    }

    /**
     * Guarded so finishActionMode is never called while action mode is not running.
     */
    private void closeActionMode() {
        if (actionModeManager.inActionMode()) {
            actionModeManager.finishActionMode();
        }
    }

    private void showNoPermissionDialog() {
        // The dialog has only an OK button and no button does anything beyond closing it.
        new KeeperDialogFragment.Builder()
                .title(getString(R.string.sf_missing_permission))
                .message(getString(R.string.sf_permission_modify_users))
                .positiveButtonText(getString(R.string.OK))
                .onClickListener(new KeeperDialogFragment.KeeperDialogOnClickListener() {
                    @Override
                    public void onPositiveButtonClick(DialogInterface dialog) {
                        // no-op
                    }

                    @Override
                    public void onNegativeButtonClick(DialogInterface dialog) {
                        // no-op
                    }

                    @Override
                    public void onNeutralButtonClick(DialogInterface dialog) {
                        // no-op
                    }
                })
                .build()
                .show(getFragmentManager(), "missing_permission");
    }

    /**
     * Binds rows of mUsersAndTeams and turns their clicks and long presses into changes of
     * mSelectedUsers. The context is kept for tinting the permission icons.
     */
    private class SharedUserAdapter extends RecyclerView.Adapter<SharedUserAdapter.ViewHolder> {
        private Context context;

        public SharedUserAdapter(Context context) {
            this.context = context;
        }

        @Override
        public SharedUserAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.shared_folder_row, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(SharedUserAdapter.ViewHolder holder, int position) {
            Manageable vo = mUsersAndTeams.get(position);
            // Set on every bind, so rows drawn before and after action mode starts use the
            // matching background.
            holder.setBackground();

            boolean isTeam = vo instanceof SharedFolderTeamVo;

            // A team row shows its name and a user row its email. Any other Manageable shows a
            // fixed placeholder label. The position is stored as the label's tag so click handlers
            // can find the row.
            holder.setTextAndTag(
                    isTeam ? ((SharedFolderTeamVo) vo).name()
                            :
                            vo instanceof SharedFolderUserVo ? ((SharedFolderUserVo) vo).email()
                                    : "UNSUPPORTED TYPE"
                    , position);

            holder.setCanManageRecords(vo.canManageRecords());
            holder.setCanManageUsers(vo.canManageUsers());
            // Selection is applied from mSelectedUsers on every bind, because recycled holders
            // would otherwise keep another row's state.
            holder.setSelected(position);

            if (isTeam) {
                holder.icon.setImageResource(R.drawable.ic_business_center_black_24dp);
            } else {
                holder.icon.setImageResource(R.drawable.ic_account_circle_black_24dp);
            }
        }

        /**
         * Replaces the whole list, users first and then teams, and redraws everything. Selected
         * positions are kept as they are and are not remapped.
         */
        public void setSharedUsersAndTeams(List<SharedFolderUserVo> users, List<SharedFolderTeamVo> teams) {
            mUsersAndTeams.clear();
            mUsersAndTeams.addAll(users);
            mUsersAndTeams.addAll(teams);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return mUsersAndTeams.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener {
            public View row;
            public TextView name;
            public ImageView canManageUsers;
            public ImageView canManageRecords;
            public ImageView icon;

            public ViewHolder(View row) {
                super(row);
                this.row = row;
                this.name = (TextView) row.findViewById(R.id.text_user_label);
                this.canManageUsers = (ImageView) row.findViewById(R.id.image_can_manage_users);
                this.canManageRecords = (ImageView) row.findViewById(R.id.image_can_manage_records);
                this.icon = (ImageView) row.findViewById(R.id.image_record_icon);
                row.setOnLongClickListener(this);
                row.setOnClickListener(this);
            }

            /**
             * The tag written here is the only link from a clicked holder back to its list
             * position.
             */
            public void setTextAndTag(String text, int tag) {
                this.name.setText(text);
                this.name.setTag(Integer.valueOf(tag));
            }

            /**
             * A row without the permission hides its icon as INVISIBLE, not GONE, so it keeps its
             * space and the icons stay lined up between rows.
             */
            public void setCanManageRecords(boolean canManageRecords) {
                if (canManageRecords) {
                    Drawable drawable = ResourceUtils.getTintedDrawable(context, R.drawable.can_manage_records_black_24dp);
                    this.canManageRecords.setImageDrawable(drawable);
                    this.canManageRecords.setVisibility(View.VISIBLE);
                } else {
                    this.canManageRecords.setVisibility(View.INVISIBLE);
                }
            }

            public void setCanManageUsers(boolean canManageShares) {
                if (canManageShares) {
                    Drawable drawable = ResourceUtils.getTintedDrawable(context, R.drawable.ic_manage_user_black);
                    this.canManageUsers.setImageDrawable(drawable);
                    this.canManageUsers.setVisibility(View.VISIBLE);
                } else {
                    this.canManageUsers.setVisibility(View.INVISIBLE);
                }
            }

            /**
             * Reads the row's position in mSelectedUsers and defaults to not selected when the
             * position is absent.
             */
            public void setSelected(int pos) {
                this.row.setSelected(mSelectedUsers.get(pos, false));
            }

            public void setBackground() {
                ThemeUtil.applyRippleBackground(context, row, actionModeManager.inActionMode());
            }

            @Override
            public boolean onLongClick(View v) {
                // This follows the same order as the menu item: payment prompt first, then the
                // permission check. The handler always returns true, so the long press is consumed
                // and does not also fire a click.
                if (Global.emergencyCheck.shouldPromptForBasePlanPayment()) {
                    PayNowDialog.show(getBaseFragmentActivity(), AppInitiatedPurchase.Id.edit);
                } else if (viewModel.canManageUsers()) {
                    // A long press only adds the row to the selection; it never deselects. That
                    // selection also starts action mode if it is not already running.
                    toggleSelected(false);
                    return true;
                } else {
                    showNoPermissionDialog();
                }
                return true;
            }

            @Override
            public void onClick(View v) {
                // Outside action mode a plain tap does nothing; inside it, the tap toggles the
                // row.
                if (actionModeManager.inActionMode()) {
                    toggleSelected(true);
                }
            }

            /**
             * Select or toggle the row. If noSelect is false the row is only selected and cannot be
             * unselected. Otherwise, the row's selection is toggled.
             *
             * @param noSelect false to only select the row, true to toggle it
             */
            private void toggleSelected(boolean noSelect) {
                // The position comes from the tag that onBindViewHolder set on the label.
                int position = (int) this.name.getTag();

                // In select-only mode, the row is added and updateUserContextMode starts action
                // mode if needed.
                if (!noSelect) {
                    mSelectedUsers.put(position, true);
                    updateUserContextMode();
                    notifyItemChanged(position);
                } else {
                    if (mSelectedUsers.get(position, false)) {
                        mSelectedUsers.delete(position);
                    } else {
                        mSelectedUsers.put(position, true);
                    }

                    // Deselecting the last row ends action mode. For example, with positions {2}
                    // selected, a tap on row 2 empties the array and finishes instead of showing a
                    // count of 0.
                    if (mSelectedUsers.size() == 0) {
                        actionModeManager.finishActionMode();
                    } else {
                        updateUserContextMode();
                        notifyItemChanged(position);
                    }
                }
            }
        }
    }

    /**
     * Owns one action-mode session: it decides which value the two permission items write, holds
     * pending edits, and flushes them when the session ends.
     */
    private class UsersActionModeCallback implements ActionModeManager.Callback {
        /**
         * Pending edits keyed by Manageable.key(). A later edit to the same row replaces the
         * earlier one, so each row is sent once with its latest flags.
         */
        private Map<String, Manageable> modifiedUsers = new HashMap<>(); // To store updates client side

        /**
         * These are the values the next tap of each permission item writes. A successful tap flips
         * its own flag, so repeated taps alternate between grant and revoke.
         */
        private boolean canManageUsers;
        private boolean canManageRecords;

        @Override
        public boolean onCreateActionMode(Menu menu) {
            // Both flags start as grant. A non-admin also loses both permission items from the
            // menu.
            canManageUsers = true;
            canManageRecords = true;

            if (!viewModel.isAdmin()) {
                menu.findItem(R.id.item_can_manage_user).setVisible(false);
                menu.findItem(R.id.item_can_manage_record).setVisible(false);
            }

            // Counts how many selected rows already hold each permission. This runs only when the
            // session is created, so only rows selected at that moment are counted.
            int selectedUserCount = mSelectedUsers.size();
            int manageUsersCount = 0, manageRecordsCount = 0;
            for (int i = 0; i < selectedUserCount; i++) {
                int index = mSelectedUsers.keyAt(i);
                Manageable manageable = mUsersAndTeams.get(index);
                if (manageable.canManageRecords()) {
                    manageRecordsCount++;
                }
                if (manageable.canManageUsers()) {
                    manageUsersCount++;
                }
            }

            // A majority that already holds a permission makes the first tap revoke it; otherwise
            // the first tap grants it. With 3 rows selected, half is 1: if 2 rows hold
            // manage-records, 2 > 1 and the first tap revokes. If only 1 row holds it, the first
            // tap grants. With nothing selected, both flags stay as grant.
            int halfSelectedUserCount = selectedUserCount / 2;
            if (manageRecordsCount > halfSelectedUserCount) {
                canManageRecords = false;
            }
            if (manageUsersCount > halfSelectedUserCount) {
                canManageUsers = false;
            }
            return true;
        }

        @Override
        public boolean onActionItemClicked(MenuItem item) {
            // Without an activity nothing can be shown, so the session is simply closed.
            if (getActivity() == null) {
                actionModeManager.finishActionMode();
                return true; // no-op
            }
            switch (item.getItemId()) {
                case R.id.item_can_manage_user:
                    updateManageUsers();
                    return true;
                case R.id.item_select_all:
                    // Selects every position currently in the list and then refreshes the title
                    // and all rows.
                    for (int i = 0; i < mUsersAndTeams.size(); i++) {
                        mSelectedUsers.put(i, true);
                    }
                    updateUserContextMode();
                    mUserAdapter.notifyDataSetChanged();
                    return true;
                case R.id.item_can_manage_record:
                    updateManageRecords();
                    return true;
                case R.id.item_delete:
                    attemptDeleteUsers();
                    return true;
                default:
                    return false;
            }
        }

        /**
         * Writes canManageUsers into every selected row and records each row as pending. If the
         * view model then finds no admin in the list, the whole tap is undone. Otherwise the flag
         * flips so the next tap does the opposite.
         */
        public void updateManageUsers() {
            int numSelected = mSelectedUsers.size();
            List<Manageable> originals = new ArrayList<>();
            Set<String> wasPending = new HashSet<>();
            // keyAt(i) returns positions in ascending order, and the revert loop below uses the
            // same order to pair each position with originals.get(i).
            for (int i = 0; i < numSelected; i++) {
                int index = mSelectedUsers.keyAt(i);
                Manageable manageable = mUsersAndTeams.get(index);
                originals.add(manageable);
                // Remembers rows that already had a pending edit, so a revert can put that edit
                // back instead of dropping it.
                if (modifiedUsers.containsKey(manageable.key())) {
                    wasPending.add(manageable.key());
                }
                manageable = manageable.updateCanManageUsers(canManageUsers);
                modifiedUsers.put(manageable.key(), manageable);
                mUsersAndTeams.set(index, manageable);
            }

            // Reverting restores the rows and their pending map entries to what they were before
            // this tap.
            if (!viewModel.hasAdminWithinUsers(mUsersAndTeams)) {
                for (int i = 0; i < numSelected; i++) {
                    int index = mSelectedUsers.keyAt(i);
                    Manageable manageable = originals.get(i);
                    modifiedUsers.remove(manageable.key());
                    if (wasPending.contains(manageable.key())) {
                        modifiedUsers.put(manageable.key(), manageable);
                    }
                    mUsersAndTeams.set(index, manageable);
                }
            } else {
                canManageUsers = !canManageUsers;
            }
            mUserAdapter.notifyDataSetChanged();
        }

        /**
         * Works like updateManageUsers for the manage-records flag, but does nothing when the view
         * model reports that the current user cannot manage records.
         */
        public void updateManageRecords() {
            if (!viewModel.canManageRecords()) {
                return;
            }

            int numSelected = mSelectedUsers.size();
            List<Manageable> originals = new ArrayList<>();
            Set<String> wasPending = new HashSet<>();
            for (int i = 0; i < numSelected; i++) {
                int index = mSelectedUsers.keyAt(i);
                Manageable manageable = mUsersAndTeams.get(index);
                originals.add(manageable);
                if (modifiedUsers.containsKey(manageable.key())) {
                    wasPending.add(manageable.key());
                }
                manageable = manageable.updateCanManageRecords(canManageRecords);
                modifiedUsers.put(manageable.key(), manageable);
                mUsersAndTeams.set(index, manageable);
            }

            if (!viewModel.hasAdminWithinUsers(mUsersAndTeams)) {
                for (int i = 0; i < numSelected; i++) {
                    int index = mSelectedUsers.keyAt(i);
                    Manageable manageable = originals.get(i);
                    modifiedUsers.remove(manageable.key());
                    if (wasPending.contains(manageable.key())) {
                        modifiedUsers.put(manageable.key(), manageable);
                    }
                    mUsersAndTeams.set(index, manageable);
                }
            } else {
                canManageRecords = !canManageRecords;
            }
            mUserAdapter.notifyDataSetChanged();
        }

        /**
         * Keys of the selected rows; used to drop their pending edits before deletion.
         */
        private Set<String> getSelectedUserUids() {
            Set<String> userUids = new HashSet<>();
            for (int i = 0; i < mSelectedUsers.size(); i++) {
                int index = mSelectedUsers.keyAt(i);
                Manageable manageable = mUsersAndTeams.get(index);
                userUids.add(manageable.key());
            }
            return userUids;
        }

        /**
         * Returns the selected rows as they currently stand in the list, including any unsent flag
         * edits from this session.
         */
        private List<Manageable> getSelectedUsers() {
            List<Manageable> users = new ArrayList<>();
            for (int i = 0; i < mSelectedUsers.size(); i++) {
                int index = mSelectedUsers.keyAt(i);
                Manageable manageable = mUsersAndTeams.get(index);
                users.add(manageable);
            }
            return users;
        }

        private void attemptDeleteUsers() {
            // Removes the selected rows from a copy of the list, so the checks can test what would
            // remain without changing the visible list.
            List<Manageable> newUserList = new ArrayList<>(mUsersAndTeams);
            newUserList.removeAll(getSelectedUsers());

            // A removal that would leave no admin is refused with a dialog. One that would leave
            // no member row according to the view model asks for confirmation first. Any other
            // removal goes ahead at once.
            if (!viewModel.hasAdminWithinUsers(newUserList)) {
                showNoAdminsLeftDialog();
            } else if (!viewModel.isMemberWithinUsers(newUserList)) {
                showMemberDeletionConfirmation((d, w) -> deleteUsers());
            } else {
                deleteUsers();
            }
        }

        /**
         * Removes pending edits for the rows being deleted, so onDestroyActionMode will not send
         * updates for them afterwards.
         */
        private void deleteUsers() {
            Set<String> userUids = getSelectedUserUids();
            // Iterates over a copy of the values so that entries can be removed from the map
            // inside the loop.
            List<Manageable> modifiedUsersCopy = new ArrayList<>(modifiedUsers.values());

            for (Manageable manageable : modifiedUsersCopy) {
                if (userUids.contains(manageable.key())) {
                    modifiedUsers.remove(manageable.key());
                }
            }

            // Sends the delete right away. The command keeps the deleted rows so the snackbar's
            // undo can send them back.
            UndoCommand command = new DeleteUserCommand(getSelectedUsers());
            // execute always returns true, so only a missing view keeps the snackbar from showing
            // and leaves action mode running here.
            if (command.execute() && getView() != null) {
                Snackbar.make(getView(), getString(R.string.sf_users_removed), Snackbar.LENGTH_LONG)
                        .setAction(R.string.sf_undo, view -> command.undo())
                        .show();
                actionModeManager.finishActionMode();
            }
        }

        private void showNoAdminsLeftDialog() {
            // Information only; OK just closes the dialog, and the selection and pending edits are
            // kept.
            DismissOnPauseAlertDialogBuilder dialogBuilder = new DismissOnPauseAlertDialogBuilder(getActivity());
            dialogBuilder.setTitle(getString(R.string.warning_alert));
            dialogBuilder.setMessage(getString(R.string.sf_no_admin));
            dialogBuilder.setPositiveButton(getString(R.string.OK), (d, w) -> d.dismiss());
            dialogBuilder.create().show();
        }

        /**
         * Deletion runs only from the positive button; Cancel closes the dialog and leaves the
         * selection untouched.
         */
        private void showMemberDeletionConfirmation(DialogInterface.OnClickListener confirmListener) {
            DismissOnPauseAlertDialogBuilder dialogBuilder = new DismissOnPauseAlertDialogBuilder(getActivity());
            dialogBuilder.setMessage(getString(R.string.sf_remove_self));
            dialogBuilder.setPositiveButton(getString(R.string.sf_remove_confirm), confirmListener);
            dialogBuilder.setNegativeButton(getString(R.string.Cancel), (d, w) -> d.dismiss());
            dialogBuilder.create().show();
        }

        @Override
        public void onDestroyActionMode() {
            // Clear selected users
            mSelectedUsers.clear();
            mUserAdapter.notifyDataSetChanged();

            if (!modifiedUsers.isEmpty()) {
                List<Manageable> manageables = new ArrayList<>(modifiedUsers.values());
                viewModel.updateUsers(manageables);
                updateSharedFolder();
            }
        }
    }

    /**
     * Undoable delete for a fixed list of rows captured when the delete was requested.
     */
    public class DeleteUserCommand implements UndoCommand {

        private List<Manageable> usersToDelete;

        DeleteUserCommand(List<Manageable> usersToDelete) {
            this.usersToDelete = usersToDelete;
        }

        @Override
        public boolean execute() {
            // Collects the keys into a set, so a row listed twice is deleted only once.
            Set<String> usersUidsToDelete = new HashSet<>();
            for (Manageable user : usersToDelete) {
                usersUidsToDelete.add(user.key());
            }
            viewModel.deleteUsers(usersUidsToDelete);
            // Reloads the list and notifies the parent after the delete is sent; always reports
            // success.
            updateSharedFolder();
            return true;
        }

        @Override
        public boolean undo() {
            // Undo sends the deleted rows back as updates, with the flags they had when deleted,
            // and then refreshes like execute.
            viewModel.updateUsers(usersToDelete);
            updateSharedFolder();
            return true;
        }
    }
}
