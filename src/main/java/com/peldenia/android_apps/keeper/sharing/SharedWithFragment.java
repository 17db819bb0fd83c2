/*
 * Shows who a record is shared with (its owner, individual users and shared folders) and lets the
 * user add recipient emails as chips and send a share through ShareViewModel. onCreate loads the
 * record from the uid argument, onCreateView binds the views, and onActivityCreated builds the
 * ContactsLoader and the view model and starts observing its events. Each onResume asks the view
 * model to load permissions. The view model answers with ShareViewEvents, which viewEventObserver
 * turns into dialogs, toasts, navigation or a rebuilt permissions list. A ShowSharePermissions
 * event stores the permission data in the view model, and the populate methods then read it back.
 * Saving gathers the chip emails plus a valid typed email, and every share outcome returns as
 * another event, which usually reloads the permissions and clears the input.
 */
package com.peldenia.android_apps.keeper.sharing;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.VaultActivity;
import com.peldenia.android_apps.keeper.common.BaseFragment;
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.common.FragmentManagerHelper;
import com.peldenia.android_apps.keeper.common.account.AccountPlan;
import com.peldenia.android_apps.keeper.common.api.API;
import com.peldenia.android_apps.keeper.common.api.APICommand;
import com.peldenia.android_apps.keeper.common.database.SharedFolderDAO;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDAO;
import com.peldenia.android_apps.keeper.common.sharing.ContactsLoader;
import com.peldenia.android_apps.keeper.common.sharing.Counter;
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService;
import com.peldenia.android_apps.keeper.common.sync.InternetSyncTask;
import com.peldenia.android_apps.keeper.common.util.DialogUtils;
import com.peldenia.android_apps.keeper.common.util.PermissionRequest;
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver;
import com.peldenia.android_apps.keeper.common.view.AutoCompleteTextView;
import com.peldenia.android_apps.keeper.common.view.KeeperChipGroup;
import com.peldenia.android_apps.keeper.common.view.ProgressBarLifecycleDelegate;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo;
import com.peldenia.android_apps.keeper.dialogs.CircularProgressDialog;
import com.peldenia.android_apps.keeper.dialogs.DialogTypes;
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogEventReceiver;
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment;
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver;
import com.peldenia.android_apps.keeper.keeperfill.FastFillInputMethodService;
import com.peldenia.android_apps.keeper.util.ActivityUtil;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.peldenia.android_apps.keeper.utils.ValidateUtil;
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils;
import com.google.android.material.materialswitch.MaterialSwitch;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class SharedWithFragment extends BaseFragment {

    public static final String TAG = "SharedWithFragment";
    /**
     * Argument key that newInstance writes and onCreate reads to find the record.
     */
    private static final String RECORD_UID_ARG = "record_uid";

    /**
     * Set by ButterKnife in onCreateView and released in onDestroyView; the bound view fields are
     * only usable between those two calls.
     */
    private Unbinder unbinder;
    @BindView(R.id.users_container)
    LinearLayout usersContainer;
    @BindView(R.id.shared_folders_container)
    LinearLayout sharedFoldersContainer;
    @BindView(R.id.shared_folders_title_strip)
    LinearLayout folderViewTitleStrip;
    @BindView(R.id.main_container)
    LinearLayout mainContainer;
    @BindView(R.id.users_title_strip)
    LinearLayout usersTitleStrip;

    @BindView(R.id.share_add_person_email)
    AutoCompleteTextView addPersonEmail;
    @BindView(R.id.textRecordInSharedFolders)
    TextView textRecordInSharedFolders;
    /**
     * Holds one chip per recipient. Its content is the share target in save, and whether it is
     * empty decides hasUnsavedChanges.
     */
    @BindView(R.id.cv_contacts)
    KeeperChipGroup chipGroup;

    private ShareViewModel viewModel;

    /**
     * Stays null when there are no arguments or RecordDAO finds no record; onResume then leaves
     * the screen.
     */
    private Record record;

    /**
     * Kept from onCreateView so rows and the share results view can be inflated later, outside
     * that callback.
     */
    private LayoutInflater inflater;

    /**
     * Created in onActivityCreated. It supplies the autocomplete adapter, watches typed text and
     * keeps a remembered valid email that several methods reset.
     */
    private ContactsLoader contactsLoader;
    /**
     * Captured in onPrepareOptionsMenu. setAddPeople shows or hides it, so the menu must be
     * prepared before the permissions view is built.
     */
    private MenuItem saveItem;

    /**
     * Set only when READ_CONTACTS was granted by this request. onResume reads it to refresh the
     * autocomplete, and clearAddPersonEmail reads it to restore the typed text before clearing it.
     */
    private boolean permissionJustGranted;
    /**
     * Set when the user picks Discard so the next back press is not intercepted again; clear
     * resets it.
     */
    private boolean discardedChanges;

    /**
     * Text of the email field captured at the moment the contacts permission was granted, restored
     * once the view is refreshed.
     */
    private String savedContacts;

    private ProgressBarLifecycleDelegate progressBarDelegate;

    /**
     * The uid is passed through arguments rather than a field so it survives the fragment being
     * recreated by the system.
     */
    public static SharedWithFragment newInstance(@NonNull String recordUid) {
        Bundle bundle = new Bundle();
        SharedWithFragment fragment = new SharedWithFragment();
        bundle.putString(RECORD_UID_ARG, recordUid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupOptionsMenu(R.menu.shared_with_menu);
        if (getArguments() == null) {
            return;
        }

        record = RecordDAO.getRecordByUid(getArguments().getString(RECORD_UID_ARG));
    }
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        saveItem = menu.findItem(R.id.save);
        saveItem.setOnMenuItemClickListener(item -> {
            save();
            return true;
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.shared_with_view, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        this.inflater = inflater;
        chipGroup.initChips(getBaseFragmentActivity(), addPersonEmail, chipGroupChangeListener);

        progressBarDelegate = new ProgressBarLifecycleDelegate(CircularProgressDialog.newInstance(), getLifecycle());
        getViewLifecycleOwner().getLifecycle().addObserver(progressBarDelegate);

        return rootView;
    }

    /**
     * Scoped to this fragment by ViewModelProvider(this, ...), so the same model is returned
     * across configuration changes; the factory is only used the first time.
     */
    private ShareViewModel getViewModel(FragmentActivity activity, Record record) {
        ShareViewModelFactory factory = new ShareViewModelFactory(activity, record);
        return new ViewModelProvider(this, factory).get(ShareViewModel.class);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setTitle(record != null ? record.getTitle() : getString(R.string.Share));

        contactsLoader = new ContactsLoader(getActivity(), chipGroup, new AccountPlan());

        setupViewModel();
    }

    /**
     * setAddPeople runs first because it sets the save item and input listeners. The contacts
     * permission is requested each time the view is rebuilt, and the main container is revealed
     * only after all rows are in place.
     */
    void showPermissionsView() {
        setAddPeople();
        setOwnerRow();
        populateUsers();
        populateSharedFolders();
        readContactsPermissionRequest.requestPermission();
        mainContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the user rows from scratch. The title strip is shown only when at least one user
     * permission exists.
     */
    private void populateUsers(){
        usersContainer.removeAllViews();

        if (viewModel.getSharedWithRecordPermissions().size() > 0) {
            usersTitleStrip.setVisibility(View.VISIBLE);
        } else {
            usersTitleStrip.setVisibility(View.GONE);
        }

        for (JSONObject recordPermission : viewModel.getSharedWithRecordPermissions()) {
            usersContainer.addView(getPersonRow(recordPermission, usersContainer));
        }
    }

    /**
     * Entries with a blank shared_folder_uid are skipped and not counted. A folder that cannot be
     * fetched locally, or that has a blank name, is counted as missing instead of getting a row.
     * For example, three entries where one folder is unknown give two rows and a missing count of
     * 1. This method only ever makes the title strip visible; it never hides it.
     */
    private void populateSharedFolders(){
        sharedFoldersContainer.removeAllViews();

        int missingFolders = 0;
        for (JSONObject folderPermission : viewModel.getSharedFolderPermissions()) {
            String sharedFolderUid = folderPermission.optString("shared_folder_uid");
            if(StringUtil.notBlank(sharedFolderUid)) {
                SharedFolderVo folder = new SharedFolderDAO().fetchSharedFolder(sharedFolderUid);
                if (folder == null || StringUtil.isBlank(folder.getName())) {
                    missingFolders++;
                    continue;
                }

                if (folderViewTitleStrip.getVisibility() != View.VISIBLE) {
                    folderViewTitleStrip.setVisibility(View.VISIBLE);
                }
                sharedFoldersContainer.addView(getFolderRow(folder, folderPermission, sharedFoldersContainer));
            }
        }

        handleHiddenSharedFolders(missingFolders);
    }

    /**
     * The count picks the text. With 1 the singular string is used. With 3 the plural string has
     * its XXX placeholder replaced by "3". The title strip is shown even when no folder rows were
     * added, so the notice has a heading.
     */
    private void handleHiddenSharedFolders(int missingFolders){
        if (missingFolders > 0) {
            textRecordInSharedFolders.setVisibility(View.VISIBLE);

            String notAccessibleFoldersMessage;
            if(missingFolders == 1) {
                notAccessibleFoldersMessage = getString(R.string.record_in_shared_folder);
            } else {
                notAccessibleFoldersMessage = getString(R.string.record_in_shared_folders).replace("XXX", String.valueOf(missingFolders));
            }
            textRecordInSharedFolders.setText(notAccessibleFoldersMessage);
            folderViewTitleStrip.setVisibility(View.VISIBLE);
        } else {
            textRecordInSharedFolders.setVisibility(View.GONE);
        }
    }

    /**
     * Needs a focused view for its window token; with no activity or no focus it does nothing.
     */
    private void hideKeyboard() {
        if (getActivity() == null) {
            return;
        }
        View view = getActivity().getCurrentFocus();
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Resets the loader's remembered valid email, if one is set, before save reads the chips and
     * the text field.
     */
    private void addEmailTextToSharees() {
        if (contactsLoader != null && !StringUtil.isBlank(contactsLoader.getValidEmail())) {
            contactsLoader.setValidEmail("");
        }
    }

    /**
     * Without share rights the whole add-people section and the save item are hidden, and none of
     * the listeners below are attached.
     */
    private void setAddPeople(){
        final View addPeopleView = mainContainer.findViewById(R.id.add_people);
        if (!canShare()) {
            addPeopleView.setVisibility(View.GONE);
            saveItem.setVisible(false);
            return;
        }

        addPeopleView.setVisibility(View.VISIBLE);
        saveItem.setVisible(true);

        // Applied both at setup and on every click of the field, so the drop-down list can scroll
        // each time it is opened.
        contactsLoader.getAdapter().setForceScrollVisibility(true, true);
        addPersonEmail.setOnClickListener(view -> {
            contactsLoader.getAdapter().setForceScrollVisibility(true, true);
            addPersonEmail.showDropDown();
        });

        addPersonEmail.setAdapter(contactsLoader.getAdapter());
        // Moving focus into or out of the field, as that listener decides, lets the view model
        // check whether a payment prompt is needed.
        addPersonEmail.setOnFocusChangeListener(new AddPersonEmailFocusChangedListener(() -> viewModel.promptForSharePayment()));
        // Picking a suggestion empties the field, drops focus and hides the keyboard so the next
        // address starts from a blank field.
        addPersonEmail.setOnItemClickListener((parent, view, position, id) -> {
            addPersonEmail.setText(null);
            addPersonEmail.clearFocus();
            hideKeyboard();
        });
        // The keyboard Done action turns the typed text into a chip; any other action is left to
        // default handling.
        addPersonEmail.setOnEditorActionListener((view, actionId, keyEvent) -> {
            if (EditorInfo.IME_ACTION_DONE == actionId) {
                chipGroup.addContactChip(getBaseFragmentActivity(), addPersonEmail.getText().toString(), true);
                return true;
            }
            return false;
        });
        addPersonEmail.addTextChangedListener(contactsLoader);
        MaterialSwitch canEditToggle = addPeopleView.findViewById(R.id.share_can_edit_toggle);
        // Each enabled toggle is tagged with its PermissionType so the shared listener can tell
        // which permission changed. The edit toggle is disabled when the record itself is not
        // editable.
        if (record.canEdit()) {
            canEditToggle.setTag(PermissionType.EDIT);
            canEditToggle.setOnCheckedChangeListener(new AddPersonPermissionsChangedListener(viewModel));
        } else {
            canEditToggle.setEnabled(false);
        }
        // The listener fires only on changes, so the toggle's starting state is pushed to the view
        // model here.
        viewModel.setCanEdit(canEditToggle.isChecked());

        MaterialSwitch canShareToggle = addPeopleView.findViewById(R.id.share_can_share_toggle);
        canShareToggle.setTag(PermissionType.SHARE);
        canShareToggle.setOnCheckedChangeListener(new AddPersonPermissionsChangedListener(viewModel));

        MaterialSwitch makeOwnerToggle = addPeopleView.findViewById(R.id.share_make_owner_toggle);
        // Only an owner can hand over ownership; for anyone else the toggle stays disabled with no
        // listener.
        if (viewModel.isOwner()) {
            makeOwnerToggle.setTag(PermissionType.TRANSFER_RECORDS);
            makeOwnerToggle.setOnCheckedChangeListener(new AddPersonPermissionsChangedListener(viewModel));
        } else {
            makeOwnerToggle.setEnabled(false);
        }
    }

    /**
     * Fills the fixed owner row. An owner entry shows the owner label. Otherwise the label becomes
     * can edit or can view from the editable flag, which replaces the shared text set just before
     * it.
     */
    private void setOwnerRow(){
        View ownerView = mainContainer.findViewById(R.id.shared_with_row);
        RecordPermissionsViewHolder viewHolder = new RecordPermissionsViewHolder();

        viewHolder.sharedWith = (TextView) ownerView.findViewById(R.id.shared_with_email);
        viewHolder.permissions = (TextView) ownerView.findViewById(R.id.shared_with_permissions_label);
        ownerView.setTag(viewHolder);

        viewHolder.sharedWith.setText(viewModel.getOwnerRecordPermission().optString("username"));

        if (viewModel.getOwnerRecordPermission().optBoolean("owner")) {
            viewHolder.permissions.setText(R.string.owner);
        } else {
            viewHolder.permissions.setText(R.string.shared);
            if (viewModel.getOwnerRecordPermission().optBoolean("editable")) {
                viewHolder.permissions.setText(R.string.can_edit);
            } else {
                viewHolder.permissions.setText(R.string.can_view);
            }
        }
    }

    /**
     * The label starts as can edit or can view and gets the can share string appended when
     * shareable is true. For example, editable true and shareable true give the can edit text + ",
     * " + the can share text. An awaiting_approval entry shows the awaiting approval label
     * instead.
     */
    private View getPersonRow(JSONObject recordPermission, ViewGroup container){
        View sharedWithView = inflater.inflate(R.layout.shared_with_row_view, container,false);

        RecordPermissionsViewHolder viewHolder = new RecordPermissionsViewHolder();
        viewHolder.sharedWith = (TextView) sharedWithView.findViewById(R.id.shared_with_email);
        viewHolder.permissions = (TextView) sharedWithView.findViewById(R.id.shared_with_permissions_label);
        sharedWithView.setTag(viewHolder);

        // When the fragment is detached, getString would fail, so the row is returned without
        // text.
        if (!isAdded()) {
            return sharedWithView;
        }

        String username = recordPermission.optString("username");
        viewHolder.sharedWith.setText(username);

        String permissionsText;
        if (recordPermission.optBoolean("editable")) {
            permissionsText = getString(R.string.can_edit);
        } else {
            permissionsText = getString(R.string.can_view);
        }

        if (recordPermission.optBoolean("shareable")) {
            permissionsText += ", " + getText(R.string.can_share);
        }

        if (recordPermission.optBoolean("awaiting_approval")) {
            viewHolder.permissions.setText(R.string.awaiting_approval);
        } else {
            viewHolder.permissions.setText(permissionsText);
        }

        // Clicks do nothing without share rights. A record with an empty uid shows an error whose
        // button leaves the screen. Otherwise the edit screen opens as a fragment in dual pane, or
        // as an activity started with request code 18.
        sharedWithView.setOnClickListener(view -> {
            if (canShare()) {
                if (TextUtils.isEmpty(record.getUid())) {
                    new KeeperDialogFragment.Builder(DialogTypes.Error, requireContext())
                            .message(getString(R.string.no_record_selected))
                            .positiveButtonText(getString(R.string.close))
                            .setEventReceiver(new SimpleDialogEventReceiver() {
                                @Override
                                public void onPositiveButtonClick() {
                                    requireActivity().onBackPressed();
                                }
                            }).show(getParentFragmentManager());
                    return;
                }
                if (getBaseFragmentActivity().isDualPane()) {
                    FragmentManagerHelper.showFragment(getBaseFragmentActivity(), EditSharedWithPermissionsFragment.newInstance(record.getUid(), recordPermission.toString(), username), EditSharedWithPermissionsFragment.TAG);
                } else {
                    Intent intent = new Intent(getActivity(), EditSharedWithPermissionsActivity.class);
                    intent.putExtra("SELECTED_PASSWORD_RECORD", record.getUid());
                    intent.putExtra("SELECTED_PASSWORD_RECORD", record.getUid());
                    intent.putExtra("SELECTED_USERNAME", username);
                    intent.putExtra("SELECTED_PASSWORD_RECORD_PERMISSIONS", recordPermission.toString());
                    startActivityForResult(intent, 18);
                }
            }
        });

        return sharedWithView;
    }

    /**
     * Built like a user row but with a folder icon. The share flag is read from reshareable rather
     * than shareable, and a click opens the shared folder.
     */
    private View getFolderRow(final SharedFolderVo sharedFolder, JSONObject folderPermission, ViewGroup container){
        View sharedFolderWithView = inflater.inflate(R.layout.shared_with_row_view, container,false);

        RecordPermissionsViewHolder viewHolder = new RecordPermissionsViewHolder();
        ImageView folderIcon = sharedFolderWithView.findViewById(R.id.shared_with_icon);
        folderIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_shared_folder_black_24dp));
        viewHolder.sharedWith = (TextView) sharedFolderWithView.findViewById(R.id.shared_with_email);
        viewHolder.permissions = (TextView) sharedFolderWithView.findViewById(R.id.shared_with_permissions_label);
        sharedFolderWithView.setTag(viewHolder);

        if (!isAdded()) {
            return sharedFolderWithView;
        }

        viewHolder.sharedWith.setText(sharedFolder.getName());

        String permissionsText;
        if (folderPermission.optBoolean("editable")) {
            permissionsText = getString(R.string.can_edit);
        } else {
            permissionsText = getString(R.string.can_view);
        }

        if (folderPermission.optBoolean("reshareable")) {
            permissionsText += ", " + getText(R.string.can_share);
        }

        viewHolder.permissions.setText(permissionsText);

        sharedFolderWithView.setOnClickListener(view -> ActivityUtil.launchSharedFolder(getBaseFragmentActivity(), sharedFolder.getUid()));

        return sharedFolderWithView;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (permissionJustGranted) {
            updateAutoCompleteViewForPermissions();
        }
        if (record != null) {
            viewModel.loadRecordPermissions(getRecordUid());
        } else {
            if (getActivity() == null) {
                return;
            }
            getActivity().onBackPressed();
        }
    }

    /**
     * Any one of owner status, the view model's share response or the record's own share flag is
     * enough.
     */
    private boolean canShare() {
        return viewModel.isOwner() || viewModel.canShareResponse() || record.canShare();
    }

    /**
     * Assumes record is not null; callers reach it only after onResume has confirmed that.
     */
    String getRecordUid() {
        return record.getUid();
    }

    void reloadRecordPermissions(final String uid) {
        viewModel.loadRecordPermissions(uid);
    }

    void contactsLoaderClearSearch() {
        contactsLoader.clearSearchString();
    }

    /**
     * removeAllViews reports each removed chip to chipGroupChangeListener, which resets the
     * loader's valid email if it matches a removed chip.
     */
    void clear() {
        chipGroup.removeAllViews();
        discardedChanges = false;
        if (addPersonEmail != null) {
            addPersonEmail.getText().clear();
        }
    }

    void clearAddPersonEmail() {
        if (addPersonEmail == null) {
            return;
        }

        // The adapter is detached while the text is reset and reattached afterwards
        addPersonEmail.setAdapter(null);
        addPersonEmail.setText("");
        // Saved text is restored only once after a fresh grant; clearing the flag here means later
        // resets leave the field empty.
        if (permissionJustGranted) {
            restoreEnteredContacts();
            permissionJustGranted = false;
        }
        addPersonEmail.setAdapter(contactsLoader.getAdapter());
    }

    /**
     * Copies the four permission sets from the event into the view model, where setOwnerRow and
     * the populate methods read them.
     */
    void setSharePermissions(ShareViewEvent.ShowSharePermissions event) {
        viewModel.setOwnerRecordPermission(event.getOwnerPermissions());
        viewModel.setUserRecordPermission(event.getUserPermissions());
        viewModel.setSharedWithRecordPermissions(event.getSharedWithRecordPermissions());
        viewModel.setSharedFolderPermissions(event.getSharedFolderPermissions());
    }

    /**
     * Called on resume after a fresh grant. The adapter is notified so contact suggestions can
     * appear, the saved text is put back, and the drop-down is closed so it does not open on its
     * own.
     */
    private void updateAutoCompleteViewForPermissions() {
        if (addPersonEmail == null) {
            return;
        }

        contactsLoader.getAdapter().notifyDataSetChanged();
        addPersonEmail.setText("");
        if (savedContacts != null) {
            addPersonEmail.setText(savedContacts);
        }
        addPersonEmail.dismissDropDown();
    }

    /**
     * Null once the view is destroyed, hence the guard.
     */
    private void saveEnteredContacts() {
        if (addPersonEmail == null) {
            return;
        }

        savedContacts = addPersonEmail.getText().toString();
    }

    private void restoreEnteredContacts() {
        if (addPersonEmail == null) {
            return;
        }

        if (!StringUtil.isBlank(savedContacts)) {
            addPersonEmail.setText(savedContacts);
        }
    }

    /**
     * After unbinding, the bound fields must not be used; several helpers check addPersonEmail for
     * null for this reason.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * For example, one chip and no discard gives true, so back shows the save prompt.
     */
    private boolean hasUnsavedChanges() {
        return !discardedChanges && !chipGroup.isEmpty();
    }

    /**
     * The flag is set before calling onBackPressed so the back handler lets the press through
     * instead of prompting again.
     */
    private void discardChanges() {
        discardedChanges = true;
        if (getActivity() == null) {
            return;
        }
        getActivity().onBackPressed();
    }

    private void save() {
        addEmailTextToSharees();
        Set<String> allEmailsInChips = chipGroup.asContentList();
        String currentEmailInTextView = addPersonEmail.getText().toString();
        if(ValidateUtil.isValidEmail(currentEmailInTextView)) {
            allEmailsInChips.add(currentEmailInTextView);
        }

        viewModel.validatePrepareAndShare(allEmailsInChips);
    }

    /**
     * Save runs the normal share flow; Discard marks the changes discarded and goes back.
     */
    private void showPromptToSaveChanges() {
        new KeeperDialogFragment.Builder(DialogTypes.Confirm, requireContext())
                .message(getString(R.string.Save_question))
                .positiveButtonText(getString(R.string.Save))
                .negativeButtonText(getString(R.string.discard))
                .setEventReceiver(new SimpleDialogEventReceiver() {
                    @Override
                    public void onPositiveButtonClick() {
                        save();
                    }

                    @Override
                    public void onNegativeButtonClick() {
                        discardChanges();
                    }
                })
                .show(getChildFragmentManager(), "save_confirm");
    }

    @Override
    public boolean onBackPressed(boolean isBackStackEmpty) {
        if (hasUnsavedChanges()) {
            showPromptToSaveChanges();
            return true;
        }
        return super.onBackPressed(isBackStackEmpty);
    }

    /**
     * Registered as a field initializer, because activity result registration must happen before
     * the fragment is created. Results are passed to readContactsPermissionRequest, which is read
     * only when a result arrives.
     */
    private final ActivityResultLauncher<String[]> permissionRequestLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
                @Override
                public void onActivityResult(Map<String, Boolean> map) {
                    SharedWithFragment.this.readContactsPermissionRequest.handlePermissionsResults(map);
                }
            });

    /**
     * A new grant sets the flag and saves the typed text so the field can be restored after the
     * system dialog. A denial shows a snackbar only when the system will no longer ask.
     */
    private final PermissionRequest readContactsPermissionRequest = new PermissionRequest(this, permissionRequestLauncher, new String[]{
            Manifest.permission.READ_CONTACTS
    }, new PermissionRequest.Listener() {
        @Override
        public void onPermissionGranted(final boolean justGranted) {
            if (justGranted) {
                permissionJustGranted = true;
                saveEnteredContacts();
            }
        }

        @Override
        public void onShouldShowRationale() {
            readContactsPermissionRequest.showStandardRationaleSnackbar(getView(), R.string.permission_contacts_sharing);
        }

        @Override
        public void onPermissionDenied(final boolean doNotAskAgain) {
            if (doNotAskAgain) {
                readContactsPermissionRequest.showStandardManuallyEnableSnackbar(getView(), R.string.permissions_manually_turn_on_contact_list);
            }
        }
    });

    /**
     * Observed with the view lifecycle owner, so events are delivered only while the view exists
     * and a recreated view does not keep a stale observer.
     */
    private void setupViewModel() {
        viewModel = getViewModel(requireActivity(), record);
        viewModel.viewEvents().observe(getViewLifecycleOwner(), viewEventObserver);
    }

    @NonNull
    private final ViewEventObserver<ShareViewEvent> viewEventObserver = new ViewEventObserver<>(event -> {
        if (event instanceof ShareViewEvent.PromptForPayment) {
            PlgSharingDialogHelper.newInstance(requireActivity()).showPlgDialog();
        } else if (event instanceof ShareViewEvent.NoActiveShareRelationship) {
            ShareViewEvent.NoActiveShareRelationship shareEvent = (ShareViewEvent.NoActiveShareRelationship) event;
            showNoActiveShareRelationship(shareEvent.getMessage(), shareEvent.getShareToEmail());
        } else if (event instanceof ShareViewEvent.PromptNobodyToShare) {
            showShareDialog(getString(R.string.Email_not_valid));
        } else if (event instanceof ShareViewEvent.CannotShareToSelf) {
            showShareDialog(((ShareViewEvent.CannotShareToSelf) event).getMessage());
        } else if (event instanceof ShareViewEvent.CannotShareToOwner) {
            showShareDialog(((ShareViewEvent.CannotShareToOwner) event).getMessage());
        } else if (event instanceof ShareViewEvent.AlreadySharedTo) {
            showShareDialog(((ShareViewEvent.AlreadySharedTo) event).getMessage(), false);
        } else if (event instanceof ShareViewEvent.TransferRecord) {
            showTransferDialog(((ShareViewEvent.TransferRecord) event).getEmails());
        } else if (event instanceof ShareViewEvent.FirstTimeShare) {
            syncRecord(((ShareViewEvent.FirstTimeShare) event).getEmails());
        } else if (event instanceof ShareViewEvent.InviteNonKeeperUsers) {
            inviteNonKeeperUsers(((ShareViewEvent.InviteNonKeeperUsers) event).getEmails());
        } else if (event instanceof ShareViewEvent.UpdateCounter) {
            updateCounterViews(((ShareViewEvent.UpdateCounter) event).getCounter());
        } else if (event instanceof ShareViewEvent.ShareEmailNotValid) {
            showShareDialog(((ShareViewEvent.ShareEmailNotValid) event).getMessage());
        } else if (event instanceof ShareViewEvent.ShareRecordError) {
            showShareDialog(((ShareViewEvent.ShareRecordError) event).getMessage());
        } else if (event instanceof ShareViewEvent.TransferRecordSuccess) {
            transferRecordSuccess(((ShareViewEvent.TransferRecordSuccess) event).getMessage());
        } else if (event instanceof ShareViewEvent.ShowSharePermissions) {
            showSharePermissions((ShareViewEvent.ShowSharePermissions) event);
        } else if (event instanceof ShareViewEvent.ShareCancel) {
            requireActivity().onBackPressed();
        } else if (event instanceof ShareViewEvent.ShareSuccess) {
            showShareSuccess(((ShareViewEvent.ShareSuccess) event).getMessage());
        } else if (event instanceof ShareViewEvent.SendShareSuccess) {
            showToast(getString(R.string.invite_sent));
        } else if (event instanceof ShareViewEvent.ShowProgress) {
            showProgressBar((ShareViewEvent.ShowProgress) event);
        } else if (event instanceof ShareViewEvent.ShareFailed) {
            shareFailed((ShareViewEvent.ShareFailed) event);
        } else if (event instanceof ShareViewEvent.ToastEvent) {
            displayToast((ShareViewEvent.ToastEvent) event);
        } else {
            showShareDialog(getString(R.string.unknown_error));
        }
        return null;
    });

    @NonNull
    private final ViewGroup.OnHierarchyChangeListener chipGroupChangeListener = new ViewGroup.OnHierarchyChangeListener() {
        @Override
        public void onChildViewAdded(View parent, View child) {
            chipGroup.showOrHide(child, true);
            addPersonEmail.getText().clear();
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            chipGroup.showOrHide(child, false);
            String chipText = chipGroup.getChipText(child);
            if (!StringUtil.isBlank(contactsLoader.getValidEmail()) && chipText.equals(contactsLoader.getValidEmail())) {
                contactsLoader.setValidEmail("");
            }
        }
    };

    /**
     * The dialog offers an invite. The input is then reset and the permissions reloaded, whatever
     * the user picks.
     */
    private void showNoActiveShareRelationship(String message, String sendToEmail) {
        showNoActiveShareRelationshipDialog(message, sendToEmail);
        contactsLoaderClearSearch();
        reloadRecordPermissions(getRecordUid());
        clear();
    }

    /**
     * The data must be stored before showPermissionsView, which rebuilds every row from the view
     * model.
     */
    private void showSharePermissions(ShareViewEvent.ShowSharePermissions event) {
        setSharePermissions(event);
        clearAddPersonEmail();
        showPermissionsView();
    }

    /**
     * One specific warning message gets a dialog; any other message is shown as a toast. In both
     * cases the search is cleared, permissions reload, a sync starts and the chips are removed.
     */
    private void showShareSuccess(String message) {
        if (message.equals(getString(R.string.create_share_warn_v3))) {
            BaseFragmentActivity.KeeperSimpleDialogFragment.newInstance(
                    getString(R.string.Success),
                    message,
                    getString(R.string.OK)).show(getParentFragmentManager(), "Share");
        } else {
            showToast(message);
        }
        contactsLoaderClearSearch();
        reloadRecordPermissions(getRecordUid());
        getBaseFragmentActivity().startInternetSyncTask();
        clear();
    }

    /**
     * For example, a counter of shared 2, already shared 1, invited 0 and unknown 0 shows "2", "1"
     * and "0", and hides the unknown row. INVISIBLE keeps that row's space in the layout.
     */
    private void updateCounterViews(Counter counter) {
        View shareResultsView = inflater.inflate(R.layout.share_results, null);

        String share = "" + counter.sharedCount;
        ((TextView) shareResultsView.findViewById(R.id.share_results_share_count)).setText(share);

        String alreadyShared = "" + counter.alreadySharedCount;
        ((TextView) shareResultsView.findViewById(R.id.share_results_already_shared_count)).setText(alreadyShared);

        String invited = "" + counter.invitedCount;
        ((TextView) shareResultsView.findViewById(R.id.share_results_invited_count)).setText(invited);

        if (counter.unknownCount > 0) {
            String unknown = "" + counter.unknownCount;
            ((TextView) shareResultsView.findViewById(R.id.share_results_unknown)).setText(unknown);
        } else {
            shareResultsView.findViewById(R.id.share_results_unknown_row).setVisibility(View.INVISIBLE);
        }

        BaseFragmentActivity.KeeperSimpleDialogFragment.newInstanceWithView(
                getString(R.string.sharing_result),
                shareResultsView,
                getString(R.string.OK)).show(getParentFragmentManager(), "Share");

        contactsLoaderClearSearch();
        reloadRecordPermissions(getRecordUid());
        clear();
    }

    /**
     * The receiver is wrapped with a main-looper handler, so the invite request starts from the
     * main thread.
     */
    private void showNoActiveShareRelationshipDialog(String message, String sendToEmail) {
        new KeeperDialogFragment.Builder()
                .title(getString(R.string.unable_to_share_record_title))
                .message(message)
                .positiveButtonText(getString(R.string.unable_to_share_send_invite))
                .negativeButtonText(getString(R.string.Cancel))
                .setEventReceiver(new KeeperDialogEventReceiver(new Handler(Looper.getMainLooper()), new SimpleDialogEventReceiver() {
                    @Override
                    public void onPositiveButtonClick() {
                        viewModel.sendShareInvite(sendToEmail);
                    }
                })).build()
                .show(getParentFragmentManager(), "Send Share Invite");
    }

    private void showShareDialog(String message) {
        showShareDialog(message, true);
    }

    /**
     * The flag only chooses between the error and confirm dialog styles; both have a single OK
     * button.
     */
    private void showShareDialog(String message, boolean error) {
        DialogTypes type = error ? DialogTypes.Error : DialogTypes.Confirm;
        new KeeperDialogFragment.Builder(type, requireContext())
                .message(message)
                .positiveButtonText(getString(R.string.OK))
                .show(getParentFragmentManager(), "Share");
    }

    /**
     * Only Yes sends the share (the transfer); No closes the dialog without changing anything.
     */
    private void showTransferDialog(List<String> emails) {
        new KeeperDialogFragment.Builder(DialogTypes.Confirm, requireContext())
                .message(getString(R.string.transfer_warning))
                .positiveButtonText(getString(R.string.Yes))
                .negativeButtonText(getString(R.string.No))
                .setEventReceiver(new SimpleDialogEventReceiver() {
                    @Override
                    public void onPositiveButtonClick() {
                        viewModel.shareRecord(emails);
                    }
                })
                .show(getParentFragmentManager(), "Share");
    }

    /**
     * A sync is started and the field reset before finishTransfer leaves the screen. The toast is
     * skipped for a blank message.
     */
    void transferRecordSuccess(@NonNull String message) {
        getBaseFragmentActivity().startInternetSyncTask();
        clearAddPersonEmail();

        finishTransfer();
        if (StringUtil.notBlank(message)) {
            showToast(message);
        }
    }

    /**
     * After a transfer, the local copy is hard-deleted on the io thread unless a shared folder
     * still holds the record. Back on the main thread, dual pane clears the detail pane, and
     * single pane restarts VaultActivity in a cleared task. Navigation happens whether or not a
     * row was deleted, and is skipped if the fragment has lost its activity.
     */
    private void finishTransfer() {
        String recordUid = getRecordUid();
        Observable.fromCallable(() -> {
            boolean removed = false;
            if (!SharedFolderService.getInstance().fetchAllRecordUids().contains(recordUid)) {
                removed = RecordDAO.deleteHard(recordUid);
            }
            return removed;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(removed -> {
                    if (getActivity() != null) {
                        if (getBaseFragmentActivity().isDualPane()) {
                            FastFillInputMethodService.reloadCurrentView();
                            getBaseFragmentActivity().getDualPane().getDetailPane().clear();
                        } else {
                            Intent intent = new Intent(getActivity(), VaultActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            getActivity().startActivity(intent);
                        }
                    }
                });
    }

    private void syncRecord(final List<String> emails) {
        // A first-time share syncs first. The share is only sent when the sync completes; the
        // progress dialog is dismissed when the sync completes or is cancelled.
        final ProgressDialog progress = new ProgressDialog(requireActivity());
        progress.setMessage(getString(R.string.Please_wait));
        progress.show();
        InternetSyncTask.InternetSyncListener syncListener = new InternetSyncTask.InternetSyncListener() {

            // Messages from the sync appear as a success alert while the progress dialog stays up.
            @Override
            public void onInternetSyncMessage(String message) {
                DialogUtils.showSimpleAlert(getBaseFragmentActivity(),
                        getString(R.string.Success), message);
            }

            @Override
            public void onInternetSyncComplete(boolean recordRefreshPerformed) {
                progress.dismiss();
                viewModel.shareRecord(emails);
            }

            @Override
            public void onInternetSyncCancelled() {
                progress.dismiss();
            }
        };
        getBaseFragmentActivity().startInternetSyncTask(syncListener);
    }

    /**
     * Sends one invite command covering all the listed emails, with no progress indicator.
     */
    private void inviteNonKeeperUsers(List<String> emails) {
        new API(requireActivity(), API.ProgressType.NONE).execute(new APICommand().getSendInviteCommand(emails),
                (API.ResponseListener) (response, context) -> {

                });
    }

    /**
     * A null message falls back to the generic error string, so a toast is still shown.
     */
    private void showToast(String message) {
        if (message == null) {
            message = getString(R.string.Error);
        }
        DisplayUtils.makeSecureToast(requireActivity(), message, Toast.LENGTH_LONG).show();
    }

    private void shareFailed(ShareViewEvent.ShareFailed viewEvent) {
        showShareDialog(viewEvent.getMessage());
    }

    /**
     * The delegate needs the parent fragment manager to show its dialog and is attached to the
     * view lifecycle.
     */
    private void showProgressBar(@NonNull ShareViewEvent.ShowProgress viewEvent) {
        if (viewEvent.getShow()) {
            progressBarDelegate.showProgressBar(getParentFragmentManager());
        } else {
            progressBarDelegate.hideProgressBar();
        }
    }

    /**
     * Uses the length carried by the event, unlike showToast, which is always long.
     */
    private void displayToast(@NonNull ShareViewEvent.ToastEvent viewEvent) {
        DisplayUtils.makeSecureToast(requireActivity(), viewEvent.getMessage(), viewEvent.getLength()).show();
    }
}
