/*
 * Shows a shared folder's records in a RecyclerView and lets the user select entries to remove
 * them, or to set their reshare and edit flags. The folder and its record list come from the
 * parent SharedFolderFragment on attach and later through onRecordChanged. Edits are not stored
 * here but reported to the parent through onUidsRemoved and onRecordsLoaded. Selection is kept by
 * adapter position: a long press starts it and single clicks toggle it while the action mode is
 * active. A removal runs at once and offers undo in a snackbar. The uid of an opened record is
 * kept across state saves so its title can be refreshed on resume.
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
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldenia.android_apps.keeper.record.Record;
import com.peldenia.android_apps.keeper.sharing.folders.SharedFolderActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SharedFolderRecordsFragment extends RecyclerViewFragment implements ActionBarHelper.ActionBarProvider, SharedFolderActivity.RecordChangeListener, SharedFolderActivity.SharedFolderCallbacks {

    public static final String TAG = "bym";
    private AccountInfo folder;
    private FolderChangeListener masterFragment;
    /**
     * Keys are list positions. The action callback uses them as indexes into the adapter's
     * records, the list the adapter shows.
     */
    private SparseBooleanArray selectedPositions = new SparseBooleanArray();
    private ActionBarHelper actionModeHelper = new ActionBarHelper();
    private ActionBarHelper.ActionListener actionModeCallback = new ActionModeCallback();
    /**
     * Holds the last removal so the snackbar's undo button can call undo on it.
     */
    private UndoableAction pendingAction;
    /**
     * Kept so onFolderReady can call d() on it and then drop the reference.
     */
    private Snackbar snackbar;
    /**
     * The folder's record entries; replaced by the filter result in publishResults, and
     * refreshRecord updates titles in it.
     */
    private List<SharedFolderInfo> folderRecords;
    private RecordAdapter adapter;
    /**
     * Uid of the record last opened from the list; saved in the instance state and consumed once
     * by refreshRecord.
     */
    private String pendingRecordUid;

    public static Fragment newInstance() {
        return new SharedFolderRecordsFragment();
    }

    /**
     * The parent must be a SharedFolderFragment; any other parent makes the cast fail, and the
     * exception is rethrown with a message.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            SharedFolderFragment parentFragment =
                    (SharedFolderFragment) getParentFragment();
            masterFragment = parentFragment;
            folder = parentFragment.getSharedFolder();

            // With no folder, folderRecords stays null, and refreshRecord then returns early.
            if (folder != null)
                folderRecords = folder.getRecords();
        } catch (ClassCastException e) {
            throw new ClassCastException("Parent must be SharedFolderMasterFragment.");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.folder_shared_with_me_page,
                container,
                false);
    }

    /**
     * The adapter gets the folder's records only when onAttach found a folder.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new RecordAdapter(getActivity());

        setupTitle();
        tintIcon();
        setAdapter(adapter);
        if (folder != null) {
            adapter.setRecords(folder.getRecords());
        }

        // The saved uid is taken out of the bundle after it is read, so onResume's refreshRecord
        // handles it once.
        if (savedInstanceState != null) {
            pendingRecordUid = savedInstanceState.getString("recordUid", null);
            savedInstanceState.remove("recordUid");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshRecord(pendingRecordUid);
    }

    /**
     * Clears the pending uid first, so it is handled once even when the method returns early.
     * Copies the repository's current title onto every entry with that uid, then resets the
     * adapter, which drops entries left without a title.
     */
    private void refreshRecord(String recordUid) {
        pendingRecordUid = null;

        if (StringUtils.isBlank(recordUid) || folderRecords == null)
            return;

        Record record = RecordRepository.getRecord(recordUid);

        // When the repository no longer has the record, titles stay as they were, but the adapter
        // is still reset.
        if (record != null) {
            for (SharedFolderInfo info : folderRecords) {
                if (info.getRecordUid().equals(recordUid))
                    info.setTitle(record.getTitle());
            }
        }

        adapter.setRecords(folderRecords);
    }

    private void setupTitle() {
        TextView title = (TextView) getView().findViewById(R.id.titleView);
        title.setText(getString(R.string.eo_records));
    }

    private void tintIcon() {
        ImageView logo = (ImageView) getView().findViewById(R.id.logoView);
        // The tint comes from the theme's primary text colour attribute.
        int tint = android.R.attr.textColorPrimary;
        DrawableUtils.tintWithAttribute(getActivity(), logo.getDrawable(), tint);
    }

    @Override
    public void onFolderFailed() {

    }

    /**
     * Ends any selection, then calls d() on a snackbar if one is held and forgets it.
     */
    @Override
    public void onFolderReady() {
        actionModeHelper.finish();

        if (snackbar != null) {
            snackbar.d();
            snackbar = null;
        }
    }

    /**
     * Stores the uid so refreshRecord can still update that record's title after the fragment is
     * recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("recordUid", pendingRecordUid);
    }

    /**
     * Starts the action mode only once: in the activity's toolbar when there is one, as a
     * standalone action mode otherwise. It then redraws every row so their backgrounds match the
     * new mode.
     */
    private void startSelection() {
        if (!actionModeHelper.isActive()) {

            if (hasToolbar())
                actionModeHelper.startInToolbar(getActivity(), getToolbarActivity().getToolbar(), R.menu
                        .folder_editor_menu, actionModeCallback);
            else
                actionModeHelper.startActionMode(getActivity(), R.menu.folder_editor_menu,
                        actionModeCallback);

            adapter.notifyDataSetChanged();
        }

        // Runs on every call, so the title shows the current number of selected positions even
        // when the mode was already active.
        actionModeHelper.updateTitle(String.valueOf(selectedPositions.size()));
    }

    /**
     * The adapter is created in onViewCreated, so it may not exist yet when this arrives.
     */
    @Override
    public void onRecordChanged(AccountInfo folder) {
        this.folder = folder;

        // A null folder keeps the previous record list, which is then shown again.
        if (this.folder != null)
            folderRecords = this.folder.getRecords();

        if (adapter != null)
            adapter.setRecords(folderRecords);
    }

    /**
     * Only manage_shared_records is handled here, and this method returns true in every branch for
     * it. The payment prompt takes priority over everything. After that, edit permission decides
     * between toggling the selection mode and showing the permission dialog.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.manage_shared_records)
            return super.onOptionsItemSelected(item);

        if (EmergencyCheckHolder.emergencyCheck.shouldPromptForBasePlanPayment())
            PayNowLauncher.showPayNow(getBaseActivity(),
                    PaymentPrompt.AuthFailure.edit);
        else if (folder.getPermissions().canEdit()) {
            // A second press while selecting ends the mode instead of starting it again.
            if (actionModeHelper.isActive()) {
                actionModeHelper.finish();
                return true;
            }

            startSelection();
        } else
            showMissingPermissionDialog();

        return true;
    }

    /**
     * All three button callbacks do nothing; the dialog only informs the user.
     */
    private void showMissingPermissionDialog() {
        MessageDialogFragment.MessageDialogBuilder builder =
                new MessageDialogFragment.MessageDialogBuilder();
        MessageDialogFragment dialog =
                builder.setTitle(getString(R.string.can_not_edit_records))
                        .setMessage(getString(R.string.does_not_have_permission_to_edit_records))
                        .setPositiveButton(getString(R.string.ok))
                        .setButtonListener(new MessageDialogFragment.ButtonListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {

                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {
                            }

                            @Override
                            public void onNeutral(DialogInterface dialog) {
                            }
                        }).build();

        dialog.show(getFragmentManager(), "missing_permission");
    }

    @Override
    public ActionBarHelper getHelper() {
        return actionModeHelper;
    }

    /**
     * execute snapshots the entries whose uid is selected before telling the parent to remove
     * those uids. undo hands that same snapshot back through onRecordsLoaded.
     */
    public class ItemSelectionAction implements UndoableAction {
        private Set<String> selectedUids;
        private List<SharedFolderInfo> selectedFolderRecords;

        public ItemSelectionAction(Set<String> uids) {
            selectedUids = uids;
        }

        @Override
        public boolean execute() {
            selectedFolderRecords = new ArrayList<>();
            // Scans folder.getRecords() rather than the adapter's list, so entries hidden by a
            // filter are still found.
            for (SharedFolderInfo info : folder.getRecords())
                if (selectedUids.contains(info.getRecordUid()))
                    selectedFolderRecords.add(info);

            masterFragment.onUidsRemoved(selectedUids);
            return true;
        }

        @Override
        public boolean undo() {
            masterFragment.onRecordsLoaded(selectedFolderRecords);
            return true;
        }
    }

    /**
     * Lists only entries with a non-blank title. records is replaced as a whole by setRecords. Its
     * positions are what selectedPositions, the title tags and the action callback index.
     */
    public class RecordAdapter extends RecyclerView.Adapter implements
            Filterable {
        private Context context;
        private RecordFilter filter = new RecordFilter();
        private List<SharedFolderInfo> records = new ArrayList<>();

        RecordAdapter(Context context) {
            this.context = context;
        }

        /**
         * Maps each entry to its repository record and lets RecordListUtils filter and sort them
         * by title. It then maps the records back to entries by uid, in that sorted order.
         * Example: entries A (uid1) and B (uid2); if only uid2's record passes the filter, the
         * result is [B].
         */
        private List<SharedFolderInfo> filterRecords(String query) {
            List<Record> tempRecords = new ArrayList<>();

            for (SharedFolderInfo member : records)
                tempRecords.add(RecordRepository.getRecord(member.getRecordUid()));

            List<Record> filteredRecords = RecordListUtils.filterRecords
                    (tempRecords, query, "", Record.SortOrder.TITLE_ASC);

            List<SharedFolderInfo> filteredFolderRecords = new ArrayList<>();

            // The nested loop keeps the sorted order of the filter output; an entry is added once
            // for each record whose uid matches it.
            for (Record record : filteredRecords) {
                for (SharedFolderInfo member : records) {
                    if (record.getUid().equals(member.getRecordUid()))
                        filteredFolderRecords.add(member);
                }
            }

            return filteredFolderRecords;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
            return createRecordViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder
                                             holder, int position) {
            bindRecord((RecordViewHolder) holder, position);
        }

        public RecordViewHolder createRecordViewHolder(ViewGroup parent, int
                viewType) {

            View view =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_record_item,
                            parent, false);

            return new RecordViewHolder(view);
        }

        /**
         * Order matters little, but each bind resets all of the row's state: background, title
         * with its position tag, icons and selected state.
         */
        public void bindRecord(RecordViewHolder viewHolder, int
                position) {
            SharedFolderInfo record = records.get(position);
            viewHolder.updateRipple();
            viewHolder.setTitle(record.getTitle(), position);
            viewHolder.updateIcons(record.isCanReshare(), record.isCanEdit());
            viewHolder.updateSelected(position);
        }

        @Override
        public int getItemCount() {
            return records.size();
        }

        @Override
        public Filter getFilter() {
            return filter;
        }

        /**
         * Every list goes through keepTitled, so untitled entries never reach the adapter and
         * positions count only titled ones.
         */
        public void setRecords(List<SharedFolderInfo> records1) {
            this.records = keepTitled(records1);
            notifyDataSetChanged();
        }

        /**
         * A null list yields an empty one.
         */
        private List<SharedFolderInfo> keepTitled(List<SharedFolderInfo> keepers) {
            List<SharedFolderInfo>
                    titledRecords = new ArrayList<>();

            if (keepers == null)
                return titledRecords;

            for (SharedFolderInfo folderRecord : keepers) {
                if (!StringUtils.isBlank(folderRecord.getTitle()))
                    titledRecords.add(folderRecord);
            }

            return titledRecords;
        }

        public class RecordViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
            public View itemView;
            public ImageView lockIcon;
            public TextView titleView;
            public ImageView shareIcon;
            public ImageView ownerIcon;
            public TextView statusView;

            public RecordViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;

                lockIcon = (ImageView) itemView.findViewById(R.id.recordIcon);
                titleView = (TextView) itemView.findViewById(R.id.recordTitle);
                shareIcon = (ImageView) itemView.findViewById(R.id.shareIcon);
                ownerIcon = (ImageView) itemView.findViewById(R.id.ownerIcon);
                statusView = (TextView) itemView.findViewById(R.id.statusView);

                setupIcons();

                itemView.setOnLongClickListener(this);
                itemView.setOnClickListener(this);
            }

            /**
             * The position stored as the tag is what openRecord and toggleSelection read back to
             * find the entry.
             */
            public void setTitle(String title, int position) {
                titleView.setText(title);
                titleView.setTag(Integer.valueOf(position));
            }

            private void setupIcons() {
                Drawable lockDrawable =
                        DrawableUtils.getDrawable(context,
                                R.drawable.ic_key);
                lockIcon.setImageDrawable(lockDrawable);
                lockIcon.setVisibility(View.VISIBLE);
            }

            /**
             * The reshare flag shows the share icon and the edit flag the star icon; a hidden icon
             * is INVISIBLE, so it keeps its space. Example: canReshare true and canEdit false
             * shows the share icon, hides the star and hides the status text.
             */
            public void updateIcons(boolean canReshare, boolean canEdit) {
                Drawable shareDrawable =
                        DrawableUtils
                                .getDrawable(context, R.drawable
                                        .ic_share);
                Drawable ownerDrawable =
                        DrawableUtils
                                .getDrawable(context, R.drawable
                                        .ic_star_dark);
                if (canReshare) {
                    shareIcon.setImageDrawable(shareDrawable);
                    shareIcon.setVisibility(View.VISIBLE);
                } else
                    shareIcon.setVisibility(View.INVISIBLE);

                if (canEdit) {
                    ownerIcon.setImageDrawable(ownerDrawable);
                    ownerIcon.setVisibility(View.VISIBLE);
                } else
                    ownerIcon.setVisibility(View.INVISIBLE);

                // When neither flag is set, the status text is shown instead and both icons are
                // switched to GONE.
                boolean showStatus = !canReshare && !canEdit;
                showStatus(showStatus);
            }

            public void showStatus(boolean show) {
                if (show) {
                    statusView.setVisibility(View.VISIBLE);
                    shareIcon.setVisibility(View.GONE);
                    ownerIcon.setVisibility(View.GONE);
                } else
                    statusView.setVisibility(View.GONE);

            }

            /**
             * Positions missing from selectedPositions count as unselected.
             */
            public void updateSelected(int position) {
                itemView.setSelected(selectedPositions.get(position, false));
            }

            /**
             * The background depends on whether the action mode is active, which is why
             * startSelection and onFinished redraw all rows.
             */
            public void updateRipple() {
                ThemeUtil.applySelectableBackground(context, itemView, actionModeHelper.isActive());
            }

            /**
             * Runs the same payment and permission checks as the menu item. With edit permission
             * it only adds this row to the selection and starts the mode, and it consumes the long
             * click in every case.
             */
            @Override
            public boolean onLongClick(View v) {
                if (EmergencyCheckHolder.emergencyCheck.shouldPromptForBasePlanPayment())
                    PayNowLauncher.showPayNow(getBaseActivity(), PaymentPrompt.AuthFailure.edit);
                else if (folder.getPermissions().canEdit())
                    toggleSelection(false);
                else
                    showMissingPermissionDialog();

                return true;
            }

            @Override
            public void onClick(View v) {
                if (actionModeHelper.isActive())
                    toggleSelection(true);
                else
                    openRecord();
            }

            /**
             * Records the uid before opening it, so refreshRecord can update that entry's title
             * when the fragment resumes.
             */
            private void openRecord() {
                int position = (int) titleView.getTag();
                pendingRecordUid = records.get(position).getRecordUid();
                AppHelper.openRecordInFolder(getBaseActivity(),
                        pendingRecordUid, "");
            }

            /**
             * Position comes from the title tag set in setTitle.
             */
            private void toggleSelection(boolean singleClick) {
                int position = (int) titleView.getTag();

                // A long press only ever selects, even if the row is already selected.
                if (!singleClick) {
                    selectedPositions.put(position, true);
                    startSelection();
                    notifyItemChanged(position);
                    return;
                }

                // A single click flips the row.
                if (selectedPositions.get(position, false))
                    selectedPositions.delete(position);
                else
                    selectedPositions.put(position, true);
                // When the last row is deselected, the mode is finished; its onFinished clears the
                // selection and redraws every row. Example: with only position 2 selected, a click
                // on row 2 leaves none and ends the mode.
                if (selectedPositions.size() == 0) {
                    actionModeHelper.finish();
                } else {
                    startSelection();
                    notifyItemChanged(position);
                }
            }
        }

        /**
         * performFiltering runs filterRecords on the query text; publishResults installs that
         * result in the adapter.
         */
        class RecordFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence
                                                             searchQuery) {
                FilterResults results = new FilterResults();

                List<SharedFolderInfo>
                        filteredRecords = filterRecords(searchQuery.toString());

                results.values = filteredRecords;
                results.count = filteredRecords.size();

                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                List<SharedFolderInfo>
                        filteredRecords;

                // Null values are treated as an empty result.
                if (results.values != null)
                    filteredRecords = (List<SharedFolderInfo>)
                            results.values;
                else
                    filteredRecords = new ArrayList<>();

                setRecords(filteredRecords);
                // Keeps folderRecords matching the list the adapter shows.
                folderRecords = filteredRecords;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * lockedState and pinnedState are the values the next manage_share and manage_pin presses
     * write. They are recomputed when the menu is created, from the selection at that moment, and
     * each press flips its own state.
     */
    class ActionModeCallback implements ActionBarHelper.ActionListener {

        private boolean lockedState;
        private boolean pinnedState;

        /**
         * Each state starts true and becomes false when more than half of the selected entries
         * already have that flag set.
         */
        @Override
        public boolean onMenuCreated(Menu menu) {
            lockedState = true;
            pinnedState = true;
            MenuItem shareItem = menu.findItem(R.id.manage_share);
            DrawableUtils.tint(shareItem.getIcon(),
                    ContextColors.getColor(getActivity(),
                            R.color.md_blue_400));

            int selectedCount = selectedPositions.size();
            int lockedCount = 0;
            int pinnedCount = 0;

            for (int i = 0; i < selectedCount; i++) {
                int recordPosition = selectedPositions.keyAt(i);
                SharedFolderInfo record = adapter.records.get(recordPosition);

                if (record.isCanReshare())
                    lockedCount++;

                if (record.isCanEdit())
                    pinnedCount++;
            }

            // Integer division rounds down. Example: 5 selected gives halfCount 2, so 3 entries
            // with reshare set make lockedState false. With 4 selected, 2 entries with the flag
            // are not more than 2, so the state stays true.
            int halfCount = selectedCount / 2;

            if (lockedCount > halfCount)
                lockedState = false;

            if (pinnedCount > halfCount)
                pinnedState = false;

            return true;
        }

        /**
         * Clearing the selection and redrawing makes rows drop their selected state and
         * action-mode background.
         */
        @Override
        public void onFinished() {
            selectedPositions.clear();
            adapter.notifyDataSetChanged();
        }

        @Override
        public boolean onMenuItemSelected(MenuItem item) {
            // With no activity nothing can be shown, so the mode is ended and the item is still
            // reported as handled.
            if (getActivity() == null) {
                actionModeHelper.finish();
                return true;
            }

            switch (item.getItemId()) {
                case R.id.delete_folder_action:
                    showUndoSnackbar();
                    return true;
                case R.id.select_all_action:
                    // Selects positions 0 to size-1 of the adapter's records.
                    for (int i = 0; i < adapter.getItemCount(); i++)
                        selectedPositions.put(i, true);

                    startSelection();
                    adapter.notifyDataSetChanged();
                    return true;
                case R.id.manage_share:
                    // Writes lockedState into each selected entry's reshare flag and reports the
                    // changed entries through onRecordsLoaded. It then flips lockedState, so the
                    // next press writes the opposite value.
                    List<SharedFolderInfo> lockedRecords = new ArrayList<>();

                    for (int i = 0; i < selectedPositions.size(); i++) {
                        int recordPosition = selectedPositions.keyAt(i);
                        SharedFolderInfo record =
                                adapter.records.get(recordPosition);
                        record.setCanReshare(lockedState);
                        lockedRecords.add(record);
                    }

                    masterFragment.onRecordsLoaded(lockedRecords);
                    lockedState = !lockedState;
                    return true;
                case R.id.manage_pin:
                    // Same as manage_share, but for the edit flag with pinnedState.
                    List<SharedFolderInfo> pinnedRecords = new ArrayList<>();

                    for (int i = 0; i < selectedPositions.size(); i++) {
                        int recordPosition = selectedPositions.keyAt(i);
                        SharedFolderInfo record =
                                adapter.records.get(recordPosition);
                        record.setCanEdit(pinnedState);
                        pinnedRecords.add(record);
                    }

                    masterFragment.onRecordsLoaded(pinnedRecords);
                    pinnedState = !pinnedState;
                    return true;
            }

            // Items not listed above are not handled.
            return false;
        }

        /**
         * Does nothing without a selection. Otherwise it collects the uids of the selected adapter
         * entries, runs the removal at once, and shows a snackbar whose undo button reverses it.
         * The mode is then ended, which clears the selection.
         */
        void showUndoSnackbar() {
            if (selectedPositions.size() == 0)
                return;

            Set<String> selectedUids = new HashSet<>();

            for (int i = 0; i < selectedPositions.size(); i++) {
                int index = selectedPositions.keyAt(i);
                SharedFolderInfo removedRecord = adapter.records.get(index);
                selectedUids.add(removedRecord.getRecordUid());
            }

            // The field is replaced on each removal.
            pendingAction = new ItemSelectionAction(selectedUids);
            pendingAction.execute();
            snackbar = Snackbar.make(getView(), getString(R.string.removed), Snackbar.LENGTH_LONG).setAction(R.string.undo, new
                    View.OnClickListener() {
                @Override
                public void onClick(View v2) {
                    // Reads the field when clicked, so it undoes whichever action was stored last.
                    pendingAction.undo();
                }
            });
            snackbar.c();
            actionModeHelper.finish();
        }
    }
}
