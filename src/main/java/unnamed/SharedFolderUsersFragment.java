/*
 * The parent fragment supplies the listener and the folder at attach time, and a flat item list,
 * users first and then teams, is rebuilt from the folder in onViewCreated and onRecordChanged.
 * Selection lives in selectedPositions, keyed by adapter position: a long press opens the
 * contextual action bar, later taps toggle rows, and emptying the selection closes the bar.
 * ActionModeCallback reads the selection either to change permissions and report them to the
 * listener, or to run a FolderRemovalAction whose undo is offered in a snackbar. onFolderReady
 * closes the bar and drops any pending snackbar.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldenia.android_apps.keeper.sharing.folders.SharedFolderActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Lists the users and teams of a shared folder. Selected members can have their permissions toggled or be removed,
 * and the changes are reported to the parent fragment.
 */
public class SharedFolderUsersFragment extends BaseRecyclerFragment implements
    ActionBarHelper.ActionBarProvider, SharedFolderActivity.RecordChangeListener, SharedFolderActivity.SharedFolderCallbacks {

    private final String tag = getClass().getSimpleName();
    /**
     * The parent fragment cast in onAttach; it receives permission changes, removed identifiers
     * and undo re-adds.
     */
    private SharedFolderMemberListener listener;
    /**
     * May be null; onViewCreated, onRecordChanged and the permission checks test it before use.
     */
    private AccountInfo folder; // this will be set by listener
    /**
     * Only true values are ever stored, so size() is the selected count that becomes the action
     * bar title.
     */
    private SparseBooleanArray selectedPositions = new SparseBooleanArray(); // positions of the currently selected items
    /**
     * Shared by the adapter and ActionModeCallback; permission toggles replace entries in place
     * through set.
     */
    private List<SharedFolderMember> items = new ArrayList<>(); // this gets flushed and rewritten when records change
    private ActionBarHelper actionModeHelper = new ActionBarHelper();
    private ActionBarHelper.ActionListener actionModeCallback = new ActionModeCallback();
    private Snackbar snackbar;
    /**
     * The latest removal, kept in a field so the snackbar's undo button can reach it.
     */
    private UndoableAction action;
    private RecordAdapter adapter;

    public static Fragment newInstance() {
        return new SharedFolderUsersFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent must be a SharedFolderFragment, which serves both as listener and as the
        // source of the initial folder; any other type surfaces as a ClassCastException with a
        // fixed message.
        try {
            SharedFolderFragment parentFragment = (SharedFolderFragment) getParentFragment();
            this.listener = parentFragment;
            this.folder = parentFragment.getSharedFolder();
        } catch (ClassCastException e) {
            throw new ClassCastException("Parent must be SharedFolderMasterFragment.");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setDividerAttr(R.attr.listDivider);
        return inflater.inflate(R.layout.fragment_shared_folder_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter exists only from here on, which is why onRecordChanged checks it for null.
        adapter = new RecordAdapter(getActivity());
        if (folder != null) {
            // With no folder the list stays empty until onRecordChanged supplies one.
            adapter.setItems(folder.getShares(), folder.getTeams());
        }

        initViews(view);
        bindViews(view);

        setListAdapter(adapter);
    }

    private void initViews(View view) {
        TextView usersTitle = view.findViewById(R.id.shared_folder_list_title);
        usersTitle.setText(getString(R.string.shared_folder_users));
    }

    private void bindViews(View view) {
        ImageView icon = view.findViewById(R.id.shared_folder_list_icon);
        // Tints the header icon with the theme's primary text color.
        DrawableUtils.tintWithAttr(getActivity(), icon.getDrawable(), android.R.attr.textColorPrimary);
    }

    /**
     * Opens or updates the action bar's state.
     * If the action bar is already visible then this will only update the title.
     */
    private void updateSelection() {
        // Starting the bar changes every row's background (refreshSelectedState reads isActive),
        // so the whole list is rebound once, not only the tapped row.
        if (!actionModeHelper.isActive()) {
            if (hasToolbarHost()) {
                actionModeHelper.start(getActivity(), getToolbarHost().getToolbar(), R.menu.menu_shared_folder_form_actions, actionModeCallback);
            } else {
                actionModeHelper.start(getActivity(), R.menu.menu_shared_folder_form_actions, actionModeCallback);
            }
            adapter.notifyDataSetChanged();
        }
        // The title is the selection count; for example, three selected rows show "3".
        actionModeHelper.updateTitle(String.valueOf(selectedPositions.size()));
    }

    @Override
    public void onFolderReady() {
        // Closes selection mode and removes the undo snackbar once the folder reports ready.
        if (actionModeHelper.isActive()) {
            actionModeHelper.finish();
        }
        if (snackbar != null) {
            snackbar.dismiss();
            // Cleared so that a later call does not dismiss the same snackbar again.
            snackbar = null;
        }
    }

    @Override
    public void onFolderFailed() {

    }

    @Override
    public void onRecordChanged(AccountInfo folder) {
        // The folder is stored even when null; before onViewCreated only this field changes, and
        // onViewCreated later fills the adapter from it.
        this.folder = folder;
        if (adapter != null && this.folder != null) {
            adapter.setItems(this.folder.getShares(), this.folder.getTeams());
        } else if (adapter != null) {
            items.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_edit_users:
                // Same three-way gate as a long press: the payment prompt comes first, then the
                // record cipher must be available, otherwise the permission dialog appears.
                if (SubscriptionMonitor.emergencyCheck.shouldPromptForBasePlanPayment()) {
                    PayNowLauncher.showPayNow(getBaseActivity(), AuthEvents.AuthFailure.edit);
                } else if (folder != null && folder.getRecordCipher().isAvailable()) {
                    // The menu item toggles the bar; opening it this way starts with nothing
                    // selected, so the title reads "0".
                    if (actionModeHelper.isActive()) {
                        actionModeHelper.finish();
                    } else {
                        updateSelection();
                    }
                } else {
                    showMissingPermissionDialog();
                }
                // Every branch consumes the event.
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showMissingPermissionDialog() {
        new MessageDialogFragment.MessageDialogBuilder()
            .setTitle(getString(R.string.sf_permission_denied_title))
            .setMessage(getString(R.string.sf_update_records_permission_denied_message))
            .setPositiveButton(getString(R.string.ok))
            .setButtonListener(new MessageDialogFragment.ButtonListener() {
                @Override
                public void onPositive(DialogInterface dialog) { }

                @Override
                public void onNegative(DialogInterface dialog) { }

                @Override
                public void onNeutral(DialogInterface dialog) { }
            })
            .build().show(getFragmentManager(), "missing_permission");
    }

    @Override
    public ActionBarHelper getHelper() {
        return actionModeHelper;
    }

    /**
     * Holds no list of its own; it reads the fragment's items and selectedPositions directly.
     */
    class RecordAdapter extends RecyclerView.Adapter {
        private Context context;

        public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
            public View view;
            public TextView titleView;
            public ImageView checkIcon;
            public ImageView selectedIcon;

            public ItemHolder(View view) {
                super(view);
                this.view = view;
                this.titleView = view.findViewById(R.id.shared_folder_title);
                this.checkIcon = view.findViewById(R.id.shared_folder_check_icon);
                this.selectedIcon = view.findViewById(R.id.shared_folder_selected_icon);
                view.setOnLongClickListener(this);
                view.setOnClickListener(this);
            }

            /**
             * INVISIBLE rather than GONE keeps the icon's space, so titles stay aligned whether or
             * not a member can manage records.
             */
            public void setSelectedIconVisible(boolean visible) {
                if (visible) {
                    Drawable img = DrawableUtils.getDrawable(context, R.drawable.ic_manage_records);
                    selectedIcon.setImageDrawable(img);
                    selectedIcon.setVisibility(View.VISIBLE);
                } else {
                    selectedIcon.setVisibility(View.INVISIBLE);
                }
            }

            public void setCheckIconVisible(boolean visible) {
                if (visible) {
                    Drawable img = DrawableUtils.getDrawable(context, R.drawable.ic_check_circle);
                    checkIcon.setImageDrawable(img);
                    checkIcon.setVisibility(View.VISIBLE);
                } else {
                    checkIcon.setVisibility(View.INVISIBLE);
                }
            }

            public void bindTitle(String title, int position) {
                this.titleView.setText(title);
                // The bound position is stored on the title view so toggleSelection can read it
                // back; it is set on every bind and therefore follows row recycling.
                titleView.setTag(position);
            }

            public void setSelectedState(int position) {
                // Positions missing from the sparse array count as unselected.
                view.setSelected(selectedPositions.get(position, false));
            }

            public void refreshSelectedState() {
                ThemeUtil.applySelectableBackground(context, view, actionModeHelper.isActive());
            }

            @Override
            public boolean onLongClick(View v) {
                if (SubscriptionMonitor.emergencyCheck.shouldPromptForBasePlanPayment()) {
                    PayNowLauncher.showPayNow(getBaseActivity(), AuthEvents.AuthFailure.edit);
                } else if (folder != null && folder.getRecordCipher().isAvailable()) {
                    // A long press only adds its row, opening the bar if needed; it never removes
                    // a selection.
                    toggleSelection(false);
                } else {
                    showMissingPermissionDialog();
                }
                // Returning true consumes the long press so no ordinary click follows it.
                return true;
            }

            @Override
            public void onClick(View v) {
                // Taps outside selection mode do nothing.
                if (actionModeHelper.isActive()) {
                    toggleSelection(true);
                }
            }

            /**
             * simpleToggle false only selects; true flips the row, e.g. with {2, 5} selected,
             * tapping row 5 leaves {2} and the title "1", and tapping row 2 then empties the set
             * and closes the bar.
             */
            private void toggleSelection(boolean simpleToggle) {
                int position = (int) titleView.getTag();
                if (!simpleToggle) {
                    selectedPositions.put(position, true);
                    updateSelection();
                    RecordAdapter.this.notifyItemChanged(position);
                } else {
                    // if this position already selected then unselect, otherwise select it
                    if (selectedPositions.get(position, false)) {
                        selectedPositions.delete(position);
                    } else {
                        selectedPositions.put(position, true);
                    }

                    // close the contextual action bar if empty and otherwise update selection
                    if (selectedPositions.size() == 0) {
                        actionModeHelper.finish();
                    } else {
                        updateSelection();
                        RecordAdapter.this.notifyItemChanged(position);
                    }
                }
            }
        }

        public RecordAdapter(Context ctx) {
            this.context = ctx;
        }

        public ItemHolder createHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.shared_folder_list_item, parent, false);
            return new ItemHolder(v);
        }

        public void bindHolder(ItemHolder holder, int pos) {
            SharedFolderMember item = items.get(pos);
            holder.refreshSelectedState();
            // The title depends on the concrete type: a team's name, a user share's name, or a
            // literal placeholder for any other member type.
            holder.bindTitle(item instanceof SharedFolderTeam ? ((SharedFolderTeam) item).getName() : item instanceof ShareAccess ? ((ShareAccess) item).getName() : "UNSUPPORTED TYPE", pos);
            // The selected icon marks manage-records permission and the check icon marks
            // manage-users permission.
            holder.setSelectedIconVisible(item.isCanManageRecords());
            holder.setCheckIconVisible(item.isCanManageUsers());
            holder.setSelectedState(pos);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((ItemHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        /**
         * Users come before teams, so with 3 users and 2 teams, positions 3 and 4 are the teams.
         */
        public void setItems(List<ShareAccess> users, List<SharedFolderTeam> teams) {
            items.clear();
            items.addAll(users);
            items.addAll(teams);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    class ActionModeCallback implements ActionBarHelper.ActionListener {
        /**
         * allowFirstToggle is the manage-users value the next toggle applies, and
         * allowSecondToggle the manage-records value.
         */
        private boolean allowFirstToggle;
        private boolean allowSecondToggle;

        @Override
        public boolean onMenuCreated(Menu menu) {
            // Both flags reset to "grant" each time the menu is built, then the majority rule
            // below may turn them to "revoke".
            allowFirstToggle = allowSecondToggle = true;
            // While the folder is not ready, both permission items are hidden.
            if (!folder.isReady()) {
                menu.findItem(R.id.menu_enable_records_mode).setVisible(false);
                menu.findItem(R.id.menu_disable_records_mode).setVisible(false);
            }

            int sz = selectedPositions.size();
            int maxRecordsCount = 0;
            int maxUsersCount = 0;
            for (int i = 0; i < sz; i++) {
                int pos = selectedPositions.keyAt(i);
                SharedFolderMember item = items.get(pos);
                if (item.isCanManageRecords()) {
                    maxRecordsCount++;
                }
                if (item.isCanManageUsers()) {
                    maxUsersCount++;
                }
            }
            // Majority rule with integer halving: with 3 selected, half is 1, so 2 members holding
            // a permission make the next toggle revoke it, while 1 holder makes it grant; with 2
            // selected, 1 holder still grants.
            int half = sz / 2;
            if (maxRecordsCount > half) {
                allowSecondToggle = false;
            }
            if (maxUsersCount > half) {
                allowFirstToggle = false;
            }
            return true;
        }

        @Override
        public boolean onMenuItemSelected(MenuItem item) {
            if (getActivity() == null) {
                actionModeHelper.finish();
                return true;
            }

            switch (item.getItemId()) {
                // menu_enable_records_mode runs toggleFirstOption, which changes the manage-users
                // flag; menu_disable_records_mode runs toggleSecondOption, which changes
                // manage-records.
                case R.id.menu_enable_records_mode:
                    toggleFirstOption();
                    return true;
                case R.id.menu_disable_records_mode:
                    toggleSecondOption();
                    return true;
                case R.id.menu_remove_users_form:
                    shareSelected();
                    return true;
                case R.id.menu_select_all_users:
                    // Marks every position from 0 to size-1, updates the title count and redraws
                    // all rows.
                    for (int i = 0; i < items.size(); i++) {
                        selectedPositions.put(i, true);
                    }
                    updateSelection();
                    adapter.notifyDataSetChanged();
                    return true;
                default:
                    return false;
            }
        }

        /**
         * Applies allowFirstToggle to each selected member, storing the returned member back into
         * items; if allEntriesIn accepts the result with an empty set, the updates go to the
         * listener and the flag flips so the next press reverses it; otherwise each selected entry
         * is set to the opposite value and nothing is reported.
         */
        public void toggleFirstOption() {
            List<SharedFolderMember> updated = new ArrayList<>();
            for (int j = 0; j < selectedPositions.size(); j++) {
                int pos = selectedPositions.keyAt(j);
                SharedFolderMember i = items.get(pos).withCanManageUsers(allowFirstToggle);
                updated.add(i);
                items.set(pos, i);
            }
            if (SharedFolderManager.allEntriesIn(items, new HashSet<String>())) {
                listener.onItemsChanged(updated);
                allowFirstToggle = !allowFirstToggle;
            } else {
                for (int j = 0; j < selectedPositions.size(); j++) {
                    int pos = selectedPositions.keyAt(j);
                    SharedFolderMember i = items.get(pos).withCanManageUsers(!allowFirstToggle);
                    items.set(pos, i);
                }
            }
        }

        public void toggleSecondOption() {
            // Without an available key cipher the records toggle does nothing.
            if (!folder.getKeyCipher().isAvailable()) {
                return;
            }
            List<SharedFolderMember> updated = new ArrayList<>();
            for (int j = 0; j < selectedPositions.size(); j++) {
                int pos = selectedPositions.keyAt(j);
                SharedFolderMember i = items.get(pos).withCanManageRecords(allowSecondToggle);
                updated.add(i);
                items.set(pos, i);
            }
            if (SharedFolderManager.allEntriesIn(items, new HashSet<String>())) {
                listener.onItemsChanged(updated);
                allowSecondToggle = !allowSecondToggle;
            } else {
                for (int j = 0; j < selectedPositions.size(); j++) {
                    int pos = selectedPositions.keyAt(j);
                    SharedFolderMember i = items.get(pos).withCanManageRecords(!allowSecondToggle);
                    items.set(pos, i);
                }
            }
        }

        public void shareSelected() {
            // With nothing selected no removal is built.
            if (selectedPositions.size() == 0) return;
            Set<String> shared = new HashSet<>();
            for (int j = 0; j < selectedPositions.size(); j++) {
                int pos = selectedPositions.keyAt(j);
                SharedFolderMember i = items.get(pos);
                shared.add(i.getIdentifier());
            }

            // The snackbar's lambda reads the action field when tapped, so a newer removal
            // replaces the one that undo acts on.
            FolderRemovalAction removalAction = new FolderRemovalAction(shared);
            action = removalAction;
            // The snackbar is shown and the bar closed only on success with a live view; on
            // failure the selection stays open.
            if (removalAction.execute() && getView() != null) {
                snackbar = Snackbar.make(getView(), getString(R.string.sf_removing_selected_users_msg), Snackbar.LENGTH_LONG)
                    .setAction(R.string.sf_undo, view -> action.undo());
                snackbar.show();
                actionModeHelper.finish();
            }
        }

        @Override
        public void onFinished() {
            // Clears the selection and rebinds every row so highlights and backgrounds reset.
            selectedPositions.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes the members whose keys are in the set from the folder's share and team lists and
     * keeps them so undo can report them back.
     */
    public class FolderRemovalAction implements UndoableAction {
        List<SharedFolderMember> removed;

        Set<String> keys;

        public FolderRemovalAction(Set<String> data) {
            this.keys = data;
        }

        @Override
        public boolean execute() {
            // Reset on every run, so undo returns only the members from the latest execute.
            removed = new ArrayList<>();
            Set<String> data = keys != null ? keys : new HashSet<>();
            // The combined list is a new ArrayList, so adding teams to it leaves the folder's
            // share list unchanged.
            List<SharedFolderMember> both = new ArrayList<>(folder.getShares());
            both.addAll(folder.getTeams());
            if (!SharedFolderManager.allEntriesIn(both, data)) {
                return false;
            }
            List<ShareAccess> shares = folder.getShares();
            List<SharedFolderTeam> teams = folder.getTeams();
            for (int i = 0; i < shares.size(); i++) {
                ShareAccess access = shares.get(i);
                // Users are matched by name here, and teams by identifier below.
                if (keys.contains(access.getName())) {
                    removed.add(access);
                    // Decrementing after removal keeps i on the same slot: with [a, b, c],
                    // removing a at 0 sets i to -1, the loop's i++ returns it to 0, and b is
                    // checked next.
                    shares.remove(i--);
                }
            }
            for (int i = 0; i < teams.size(); ) {
                SharedFolderTeam team = teams.get(i);
                if (keys.contains(team.getIdentifier())) {
                    removed.add(team);
                    teams.remove(i--);
                }
                // The increment sits at the end so it also undoes the decrement after a removal.
                i++;
            }
            listener.onKeysRemoved(keys);
            return true;
        }

        @Override
        public boolean undo() {
            // Undo does not put anything back into the local lists; it hands the removed members
            // to the listener as changed items.
            listener.onItemsChanged(removed);
            return true;
        }
    }
}
