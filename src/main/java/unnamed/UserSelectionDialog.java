/*
 * Dialog fragment for choosing people to share a folder with: it lists typed entries, teams,
 * groups, share contacts and device contacts, narrows them by search text and by addresses already
 * present, and shows picks as chips. onAttach takes the folder from the parent fragment,
 * onViewCreated builds the views and the existingEmails set, and onResume starts the teams load,
 * the users load and the contacts permission check. Each load is paired with a key pushed through
 * DataLoader.setFilter; the teams handler moves the key to sharesKey and the users handler moves
 * it to contactsKey. Picks collect in selectedUsers and existingEmails, and confirming expands
 * groups and hands the set to the parent listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.doodle.android.chips.ChipsView;
import com.yalantis.ucrop.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserSelectionDialog extends TouchAwareDialogFragment implements View.OnClickListener {

    private RecyclerView recyclerView;

    private SelectionAdapter adapter;

    private ProgressBar progressBar;

    /**
     * Lower-cased search text, written by the search box listener in setupSearch and read by
     * matchesFilter.
     */
    private String filterText;

    private final String tag = getClass().getSimpleName();

    /**
     * Entries the user picked by tapping a row or typing an address; chip removal deletes by
     * display name, and onClick clears the set after either button.
     */
    private Set<Contact> selectedUsers = new HashSet<>();

    private EditText searchInput;

    /**
     * Set in onAttach to the parent fragment; confirmSelection passes the final selection to it.
     */
    private FolderChangeListener2 listener;

    /**
     * Holds the load subscriptions; onPause calls c() on it.
     */
    private cuo subscriptions = new cuo();

    private CoordinatorLayout coordinatorLayout;

    private DataLoader dataLoader;

    /**
     * Folder taken from the parent in onAttach; its shares and teams seed existingEmails.
     */
    private AccountInfo dataSource;

    /**
     * Holds only addresses typed into the search box (through addUser); loadSelectedUsers re-adds
     * them at the top after each teams load clears the list.
     */
    private Set<Contact> addedUsers;

    /**
     * Values to hide from every list: lower-cased share emails, team names, and display names of
     * picked entries. Removing a chip takes its value out again, so the entry can be listed again.
     */
    private Set<String> existingEmails;

    private SubscriptionChecker featureFlags = new SubscriptionChecker();

    private ChipsView chipsView;

    /**
     * Requests READ_CONTACTS with request code 1; device contacts load only from onResult when the
     * permission was not denied, and the other two callbacks show snackbars in coordinatorLayout.
     */
    PermissionHelper permissionHelper = new PermissionHelper(this, "android.permission.READ_CONTACTS", 1,
            new PermissionHelper.Callback() {

                @Override
                public void onResult(boolean denied) {
                    if (!denied) {
                        loadDeviceContacts();
                    }
                }

                @Override
                public void onShowRationale() {
                    permissionHelper.showRequestSnackbar(coordinatorLayout, 2131755941);
                }

                @Override
                public void onDeniedPermanently() {
                    permissionHelper.showSettingsSnackbar(coordinatorLayout, 2131755944);
                }
            });

    public static UserSelectionDialog newInstance() {
        return new UserSelectionDialog();
    }

    /**
     * The parent fragment must be a SharedFolderFragment, serving both as listener and as source
     * of the folder; any other parent makes the cast fail, and the exception is rethrown with its
     * own message.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            SharedFolderFragment parentFragment = (SharedFolderFragment) getParentFragment();
            listener = parentFragment;
            dataSource = parentFragment.getSharedFolder();
        } catch (ClassCastException e) {
            throw new ClassCastException("Parent activity must implement UserSelectionListener.");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(2131558636, container, false);
        setupChips(root);
        return root;
    }

    /**
     * Runs from onCreateView, before onViewCreated, so chipsView exists when setupRecyclerView
     * hands it to the adapter; a null root leaves chipsView null.
     */
    private void setupChips(final View root) {
        if (root == null) {
            return;
        }
        chipsView = (ChipsView) root.findViewById(R.id.chips_view);
        // The chips view starts hidden with no cursor; the listener below shows it once it holds
        // at least one chip.
        chipsView.getEditText().setCursorVisible(false);
        chipsView.setVisibility(View.GONE);
        // Focusing the chips' text field empties it and the search box, which also hides the soft
        // keyboard.
        chipsView.getEditText().setOnFocusChangeListener((view, isFocus) -> {
            if (isFocus) {
                chipsView.getEditText().setText("");
                clearSearchInput();
            }
        });
        // This validator returns true for every chip, so none is rejected.
        chipsView.setChipsValidator(new ChipsView.b() {
            @Override
            public boolean a(cle contact) {
                return true;
            }
        });
        chipsView.setChipsListener(new ChipsView.c() {
            @Override
            public void a(ChipsView.a chip) {
                if (chipsView.getChips().size() > 0) {
                    chipsView.setVisibility(View.VISIBLE);
                }
            }

            // Runs when a chip is removed: every selected entry whose display name equals the
            // chip's value is dropped, looping over a copy because removing from the set being
            // iterated would throw ConcurrentModificationException. The value also leaves
            // existingEmails so the entry can be listed again, and the key goes back to teamsKey.
            @Override
            public void b(ChipsView.a chip) {
                for (Contact user : new HashSet<>(selectedUsers)) {
                    if (user.getDisplayName().equals(chip.c().a())) {
                        selectedUsers.remove(user);
                    }
                }
                existingEmails.remove(chip.c().a());
                dataLoader.setFilter(dataLoader.teamsKey);

                if (chipsView.getChips().size() == 0) {
                    chipsView.setVisibility(View.GONE);
                }
            }

            @Override
            public void a(CharSequence source) {
            }

            @Override
            public boolean a(String chipText) {
                return false;
            }

        });
    }

    /**
     * Order matters: dataLoader and addedUsers must exist before the loaders and adapter use them,
     * setupRecyclerView needs chipsView from onCreateView, and collectExistingEmails needs
     * dataSource from onAttach.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dataLoader = new DataLoader();
        progressBar = (ProgressBar) view.findViewById(R.id.loading_indicator);
        progressBar.setIndeterminate(true);
        addedUsers = new HashSet<>();
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinator_layout);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setupCloseButton(view);
        setupRecyclerView(view);
        setupSearch(view);
        collectExistingEmails();
    }

    /**
     * Share emails are lower-cased but team names are stored as given, so lookups on a team name
     * depend on its exact case.
     */
    private void collectExistingEmails() {
        List<ShareAccess> shareAccess = dataSource.getShares();
        List<SharedFolderTeam> teams = dataSource.getTeams();

        existingEmails = new HashSet<>();

        for (ShareAccess access : shareAccess) {
            existingEmails.add(access.getEmail().toLowerCase());
        }

        for (SharedFolderTeam team : teams) {
            existingEmails.add(team.getName());
        }
    }

    /**
     * Each resume starts the teams load, the users load and the permission check; device contacts
     * load only after the permission result. onPause disposes the subscriptions, so these run
     * again when the dialog resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        setDialogWidth();
        loadTeamsSection();
        loadUsers();
        permissionHelper.checkAndRequest();
    }

    /**
     * The helper consumes its own request code; any other result goes to the default handling.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (!permissionHelper.onPermissionResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Width comes from a dimension resource and height matches the parent; this runs on every
     * resume.
     */
    private void setDialogWidth() {
        float dialogWidth = getResources().getDimension(2131165453);
        getDialog().getWindow().setLayout((int) dialogWidth, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * The teams list is narrowed to names inside the search filter and not yet in existingEmails.
     * On success the adapter is cleared first, then typed entries and the teams section are added
     * before the key moves to sharesKey; since clearing happens only here, each teams result
     * rebuilds the list from the top.
     */
    private void loadTeamsSection() {
        subscriptions.a(dataLoader.loadTeams()
                .b(dao.b())
                .a(cum.a())
                .c((teams) -> {
                    return cua.a(teams)
                            .b((user) -> !matchesFilter(user.getDisplayName()))
                            .b((user) -> !existingEmails.contains(user.getDisplayName()))
                            .l()
                            .b();
                })
                .a(teams -> {
                    adapter.clearItems();
                    loadSelectedUsers();
                    addItems(2131756129, teams);
                    dataLoader.setFilter(dataLoader.sharesKey);
                }, throwable -> {
                    // Without teams the shares still load, so the list leaves the spinner.
                    dataLoader.setFilter(dataLoader.sharesKey);
                }));
    }

    /**
     * Swaps the spinner for the list; loadUsers calls it on both success and error, so the list
     * appears even when the shares call fails.
     */
    private void showRecyclerView() {
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * On success the groups from the last response are added first, then teams and share contacts,
     * the adapter is refreshed, the key moves to contactsKey and the spinner is replaced by the
     * list.
     */
    private void loadUsers() {
        subscriptions.a(dataLoader.loadUsers()
                .b(dao.b())
                .a(cum.a())
                .c((users -> {
                    return cua.a(users)
                            .b((user -> {
                                return !matchesFilter(user.getDisplayName());
                            }))
                            .b((user -> {
                                return !this.existingEmails.contains(user.getDisplayName());
                            }))
                            .l()
                            .b();
                }))
                .a((users) -> {
                    addFilteredTeams(dataLoader.loadedGroups);
                    addTeamsAndShares(users);
                    adapter.notifyDataSetChanged();
                    dataLoader.setFilter(dataLoader.contactsKey);
                    showRecyclerView();
                }, (throwable) -> {
                    showRecyclerView();
                }));
    }

    // True when a search filter is set and the value does not contain it.
    private boolean matchesFilter(String value) {
        // Example: with filter "an", "Dana" becomes "dana", contains it, and the method returns
        // false, so the entry is kept; "Bob" returns true and is left out. filterText is already
        // lower case from setupSearch.
        String user = value.toLowerCase();
        return !StringUtils.isBlank(filterText) && !user.toLowerCase().contains(filterText);
    }

    /**
     * Lists only groups that received at least one member email from collectSubgroupEmails and
     * whose name fits the filter, under their own header; addItems adds nothing when none qualify.
     */
    private void addFilteredTeams(List<Contact> teams) {
        List<Contact> filteredTeams = new ArrayList<>();
        for (int i = 0; i < teams.size(); i++) {
            Contact team = teams.get(i);
            if (!team.getMemberEmails().isEmpty() && !matchesFilter(team.getDisplayName())) {
                filteredTeams.add(team);
            }
        }
        addItems(2131755106, filteredTeams);
    }

    /**
     * Re-adds typed entries from addedUsers after the list was cleared, with no header, passing
     * the narrowed list to the adapter, whose a(List) appends it.
     */
    private void loadSelectedUsers() {
        subscriptions.a(cua.a(addedUsers)
                .b((user -> {
                    return !matchesFilter(user.getDisplayName());
                }))
                .b((user -> {
                    return !this.existingEmails.contains(user.getDisplayName());
                }))
                .l()
                .b()
                .e(adapter));
    }

    /**
     * With the teams check on, contacts of type 4 go under one header and the rest under another;
     * otherwise all go under the second header. An empty list adds nothing.
     */
    private void addTeamsAndShares(List<Contact> users) {

        if (users.isEmpty()) {
            return;
        }

        if (featureFlags.isTeamsEnabled()) {
            List<Contact> teams = (List) cua.a(users)
                    .b((user -> {
                        return user.getType() == 4;
                    }))
                    .l()
                    .a();

            List<Contact> shares = (List) cua.a(users)
                    .b((user -> {
                        return user.getType() != 4;
                    }))
                    .l()
                    .a();

            addItems(2131756126, teams);
            addItems(2131756128, shares);
        } else {
            addItems(2131756128, users);
        }
    }

    /**
     * A header row is added only together with at least one item, so an empty section leaves no
     * lone header.
     */
    private void addItems(int resId, List<Contact> objects) {
        if (objects == null || objects.isEmpty()) return;
        adapter.addHeader(getString(resId));
        adapter.a(objects);
    }

    /**
     * Runs only from the permission callback; contacts are narrowed by the search filter and
     * existingEmails, appended under their own header, and errors are ignored.
     */
    private void loadDeviceContacts() {
        subscriptions.a(dataLoader.loadDeviceContacts()
                .c((contacts) -> {
                    return cua.a(contacts)
                            .b((user) -> !matchesFilter(user.getDisplayName()))
                            .b((user) -> !existingEmails.contains(user.getDisplayName()))
                            .l()
                            .b();
                })
                .a(contacts -> {
                            addDeviceContacts(contacts);
                        },
                        throwable -> {
                        }));
    }

    /**
     * Refreshes the list only when rows were actually added.
     */
    private void addDeviceContacts(List<Contact> contacts) {
        if (!contacts.isEmpty()) {
            addItems(2131756125, contacts);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Disposes the running loads. A pending permission request pauses the fragment while the
     * system prompt shows, so the dialog stays open then; any other pause closes it.
     */
    @Override
    public void onPause() {
        super.onPause();
        subscriptions.c();
        if (!permissionHelper.isRequestPending()) {
            dismiss();
        }
    }

    /**
     * The click on this button runs submitTypedEmail, the same step as the keyboard's done action.
     */
    private void setupCloseButton(View rootView) {
        Drawable closeIcon = DrawableUtils.getDrawable(getActivity(), 2131230929);
        ImageView closeButton = ButterKnife.findById(rootView, R.id.actionSearch);
        closeButton.setImageDrawable(closeIcon);
        closeButton.setOnClickListener(view -> submitTypedEmail());
    }

    /**
     * The box takes email-style text. Returning false from the editor listener leaves the action
     * unconsumed. Each text change lower-cases the text into filterText and sets teamsKey, the
     * first key in the teams, shares, contacts order; errors from the change stream are ignored.
     */
    private void setupSearch(View rootView) {
        ((TextView) ButterKnife.findById(rootView, R.id.title)).setText(getString(2131756091));
        searchInput = ButterKnife.findById(rootView, R.id.searchView);
        searchInput.setHint(getString(2131756115));
        searchInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        searchInput.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitTypedEmail();
            }
            return false;
        });
        ButterKnife.findById(rootView, R.id.confirm_button).setOnClickListener(this);
        ButterKnife.findById(rootView, R.id.cancel_button).setOnClickListener(this);
        cod.b(searchInput)
                .c(100L, TimeUnit.MILLISECONDS)
                .a(textViewTextChangeEvent -> {
                    filterText = textViewTextChangeEvent.b().toString().toLowerCase();
                    dataLoader.setFilter(dataLoader.teamsKey);
                }, error -> {
                });
    }

    private boolean isValidEmail(CharSequence email) {
        return UrlValidator.isEmailAddress(email.toString());
    }

    /**
     * Trims and lower-cases the box text; invalid text returns with the box untouched. A valid
     * address becomes a type-1 entry that addUser turns into a chip and a selection, then the box
     * is emptied and the keyboard hidden.
     */
    private void submitTypedEmail() {
        String typedEmail = searchInput.getText().toString().trim().toLowerCase();
        if (!isValidEmail(typedEmail)) {
            return;
        }
        Contact enteredUser = Contact.create(typedEmail, typedEmail, 1);
        adapter.addUser(enteredUser);
        searchInput.setText("");
        clearSearchInput();
    }

    /**
     * Focus and text are cleared only when something was typed; the keyboard is hidden in every
     * case.
     */
    private void clearSearchInput() {
        if (!StringUtils.isBlank(searchInput.getText().toString())) {
            searchInput.clearFocus();
            searchInput.setText("");
        }
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    /**
     * The list starts invisible behind the spinner until showRecyclerView runs from loadUsers.
     */
    private void setupRecyclerView(View rootView) {
        recyclerView = ButterKnife.findById(rootView, R.id.recycler_view);
        recyclerView.setHasFixedSize(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets chipsView so its row and typed-entry handlers can add chips.
        adapter = new SelectionAdapter(chipsView);
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.INVISIBLE);
    }

    /**
     * Confirm passes the selection to the listener before dismissing; after either button
     * selectedUsers is cleared.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_button:
                dismiss();
                break;
            case R.id.confirm_button:
                confirmSelection();
                dismiss();
                break;
        }
        selectedUsers.clear();
    }

    /**
     * The pending typed address joins the selection first, then groups are expanded, so the
     * listener gets individual entries plus any group with no members.
     */
    public void confirmSelection() {
        addTypedEntry();
        expandGroups();
        listener.onUsersSelected(selectedUsers);
    }

    /**
     * Picks up a valid address still in the box, so confirming without pressing done keeps it;
     * here the text is trimmed but not lower-cased.
     */
    private void addTypedEntry() {
        String typedEmail = searchInput.getText().toString().trim();
        if (!StringUtils.isBlank(typedEmail) && isValidEmail(typedEmail)) {
            selectedUsers.add(Contact.create(typedEmail, typedEmail, 1));
        }
    }

    // Replaces selected groups (type 3) by entries for their members that are not yet shared.
    private void expandGroups() {
        List<Contact> groups = new ArrayList<>();
        List<Contact> groupMembers = new ArrayList<>();
        for (Contact user : selectedUsers) {
            if (user.getType() == 3 && user.getMemberEmails().size() > 0) {
                groups.add(user);
                for (String email : user.getMemberEmails()) {
                    if (!existingEmails.contains(email.toLowerCase())) {
                        groupMembers.add(Contact.create(email, email, 1));
                    }
                }
            }
        }
        // Groups are collected in the loop and removed only afterwards because changing
        // selectedUsers while iterating it would throw ConcurrentModificationException. Example: a
        // type-3 entry with members x and y, where y is in existingEmails, is replaced by one
        // type-1 entry for x; a type-3 entry with no members stays.
        selectedUsers.removeAll(groups);
        selectedUsers.addAll(groupMembers);
    }

    /**
     * Keeps one flat list mixing header strings and contacts; the view type comes from each item's
     * class, and as an inner class its rows act on the dialog's selection state directly.
     */
    public class SelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements cve<List<Contact>> {

        private List<Object> items = new ArrayList<>();
        private ChipsView chipsView;

        SelectionAdapter(ChipsView chipsView) {
            this.chipsView = chipsView;
        }

        /**
         * Used for typed addresses: besides the chip, selection and existingEmails entry that a
         * row tap also makes, it records the entry in addedUsers so it comes back after each teams
         * reload, and resets the key to teamsKey.
         */
        void addUser(Contact enteredUser) {
            cle contact = new cle("", "", "", enteredUser.getDisplayName(), null);
            chipsView.a(enteredUser.getDisplayName(), "", contact);
            addedUsers.add(enteredUser);
            selectedUsers.add(enteredUser);
            existingEmails.add(enteredUser.getDisplayName());
            dataLoader.setFilter(dataLoader.teamsKey);
        }

        void addHeader(String header) {
            items.add(header);
        }

        @Override
        public void a(List<Contact> users) {
            items.addAll(users);
        }

        public void clearItems() {
            items.clear();
        }

        /**
         * All rows share one layout; viewType is an ItemType ordinal from getItemViewType, so
         * values()[viewType] recovers it. Contact and team rows get the selectable background and
         * click handling, the rest become headers.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(2131558635, parent, false);
            ItemType type = ItemType.values()[viewType];
            RecyclerView.ViewHolder holder;
            if (type == ItemType.CONTACT || type == ItemType.TEAM) {
                ThemeUtil.applySelectableBackground(getActivity(), view, true);
                holder = new UserViewHolder(view);
            } else {
                holder = new HeaderViewHolder(view);
            }
            return holder;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Contacts map to CONTACT, SharedFolderTeam items to TEAM, and anything else, such as
         * header strings, to HEADER; both sides use ordinal, so the ints stay consistent with
         * ItemType's order.
         */
        @Override
        public int getItemViewType(int position) {
            Object item = items.get(position);
            if (item instanceof Contact) {
                return ItemType.CONTACT.ordinal();
            } else if (item instanceof SharedFolderTeam) {
                return ItemType.TEAM.ordinal();
            } else {
                return ItemType.HEADER.ordinal();
            }
        }

        /**
         * A user row keeps its contact so that a tap can select it.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof UserViewHolder) {
                Contact item = (Contact) items.get(position);
                UserViewHolder viewHolder = (UserViewHolder) holder;
                viewHolder.bindName(item.getDisplayName());
                viewHolder.setUser(item);
            } else {
                String header = (String) items.get(position);
                ((HeaderViewHolder) holder).bindTitle(header);
            }
        }

        public class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            private Contact user;
            private View itemView;
            private TextView nameView;

            public UserViewHolder(View view) {
                super(view);
                itemView = view;
                nameView = (TextView) view.findViewById(R.id.name_text_view);
                itemView.setOnClickListener(this);
            }

            /**
             * Clears the search first, then selects the row's contact.
             */
            @Override
            public void onClick(View view) {
                clearSearchInput();
                addToSelection();
            }

            /**
             * Adds a chip, puts the contact in selectedUsers, marks its name in existingEmails and
             * sets teamsKey; unlike addUser it leaves addedUsers unchanged.
             */
            public void addToSelection() {
                cle contact = new cle("", "", "", user.getDisplayName(), null);
                chipsView.a(user.getDisplayName(), "", contact);
                selectedUsers.add(user);
                existingEmails.add(user.getDisplayName());
                dataLoader.setFilter(dataLoader.teamsKey);
                SelectionAdapter.this.notifyDataSetChanged();
            }

            public void bindName(String name) {
                nameView.setText(name);
            }

            public void setUser(Contact user) {
                this.user = user;
            }
        }

        public class HeaderViewHolder extends RecyclerView.ViewHolder {

            private TextView titleView;

            /**
             * Reuses the row layout's name text view, tinted with the theme's colorAccent.
             */
            public HeaderViewHolder(View view) {
                super(view);
                titleView = (TextView) view.findViewById(R.id.name_text_view);
                titleView.setTextColor(ThemeUtil.resolveAttrData(getContext(), R.attr.colorAccent));
            }

            public void bindTitle(String title) {
                titleView.setText(title);
            }
        }
    }

    enum ItemType {
        CONTACT, TEAM, HEADER
    }

    /**
     * Builds the three load streams, each paired with the key stream through an equality check on
     * its own key; the combiner drops the key so only the list reaches the dialog. Inside this
     * class, dataLoader means the key field, not the dialog's DataLoader.
     */
    public class DataLoader {

        /**
         * Columns read for each device email row.
         */
        private final String[] contactProjection = {Email._ID, Email.DISPLAY_NAME_PRIMARY, Email.DATA};

        private dap<String> dataLoader = dap.b();

        /**
         * Subgroups from the latest shares response, in response order; member emails are attached
         * to them by position, and addFilteredTeams reads the list after the load.
         */
        private final List<Contact> loadedGroups = new ArrayList<>();

        private final Set<String> sharesUniqueFilter = new HashSet<>();

        public String teamsKey = "teams";

        public String sharesKey = "shares";

        public String contactsKey = "contacts";

        /**
         * The request body is built on each call, while the network call sits in the lambda given
         * to cua.b. The response's teams array becomes contacts, dropping any whose email or
         * display name is already in existingEmails.
         */
        public cua<List<Contact>> loadTeams() {
            JSONObject request = ApiRequests.buildGetAvailableTeams();

            return cua.a(
                    cua.b(() -> {
                        return new ApiCall(getActivity(), ApiCall.Mode.NONE).execute(request);
                    })
                            .e((response) -> {
                                return response.optJSONArray("teams");
                            })
                            .c((data) -> {
                                return OptionalUtils.fromArray((JSONArray) data);
                            })
                            .e(Contact.FROM_TEAM_JSON)
                            .b((contact) -> !existingEmails.contains(contact.getEmail()))
                            .b((contact) -> !existingEmails.contains(contact.getDisplayName()))
                            .l()
                            .b(),
                    dataLoader.b(toEqualsPredicate(teamsKey)),
                    (users, flag) -> users);
        }

        /**
         * The request uses the stored email_address value. For each response the groups list and
         * duplicate set are reset, and subgroups are parsed before group_users because
         * collectSubgroupEmails looks groups up by index in loadedGroups. Entries come from
         * shares_from_users, shares_with_users and group_users; the existingEmails check on group
         * members comes before the subgroup step.
         */
        public cua<List<Contact>> loadUsers() {

            JSONObject request = SharesCall.buildRequest(DatabaseManager.getString("email_address"));

            return cua.a(
                    cua.b(() -> {
                        return new SharesCall(getContext(), ApiCall.Mode.NONE).execute(request);
                    })
                            .c((response -> {
                                loadedGroups.clear();
                                sharesUniqueFilter.clear();
                                loadedGroups.addAll(parseSubgroups(response));

                                return cua.a(
                                        parseUsers(response, "shares_from_users"),
                                        parseUsers(response, "shares_with_users"),
                                        OptionalUtils.fromArray(response.optJSONArray("group_users"))
                                                .b((member) -> !existingEmails.contains(member.optString("email")))
                                                .b(collectSubgroupEmails(loadedGroups))
                                                .e(Contact.FROM_SHARE_JSON));
                            }))
                            .b((contact) -> {
                                // Removes duplicates across the three lists by email.
                                // sharesUniqueFilter is cleared for each response, so each email
                                // passes once per load.
                                boolean alreadyAdded = sharesUniqueFilter.contains(contact.getEmail());
                                boolean existing = existingEmails.contains(contact.getEmail());
                                return !(alreadyAdded || existing);
                            })
                            .b((contact) -> {
                                // Records the email only after it passed the check above, so the
                                // first of any duplicates is the one kept.
                                sharesUniqueFilter.add(contact.getEmail());
                            })
                            .l()
                            .b(),
                    dataLoader.b(toEqualsPredicate(sharesKey)),
                    (users, flag) -> users);

        }

        /**
         * A missing subgroups array reaches OptionalUtils.fromArray as null, since optJSONArray
         * returns null for an absent key.
         */
        private List<Contact> parseSubgroups(JSONObject data) {
            return (List<Contact>) OptionalUtils.fromArray(data.optJSONArray("subgroups"))
                    .e(Contact.FROM_GROUP_JSON)
                    .l()
                    .a();
        }

        private cua<Contact> parseUsers(JSONObject data, String jsonKey) {
            return OptionalUtils.fromArray(data.optJSONArray(jsonKey)).e(Contact.FROM_EMAIL_JSON);
        }

        // Adds the member's email to every subgroup whose index the member lists.
        private cve<JSONObject> collectSubgroupEmails(List<Contact> subgroups) {
            return (member) -> {
                // Members without a subgroups array are skipped. Example: a member listing [0, 2]
                // adds its email to the first and third groups; optInt gives 0 for an unreadable
                // entry, and an index past the list end throws IndexOutOfBoundsException.
                if (!member.has("subgroups")) {
                    return;
                }
                JSONArray groupIds = member.optJSONArray("subgroups");
                for (int i = 0; i < groupIds.length(); i++) {
                    Contact subgroup = subgroups.get(groupIds.optInt(i));
                    subgroup.getMemberEmails().add(member.optString("email"));
                }
            };
        }

        /**
         * Device email rows already in existingEmails are dropped; the list is paired with
         * contactsKey, the key loadUsers sets on success.
         */
        public cua<List<Contact>> loadDeviceContacts() {
            return cua.a(
                    emailContacts
                            .b((contact) -> !existingEmails.contains(contact.getEmail()))
                            .l()
                            .b(),
                    dataLoader.b(toEqualsPredicate(contactsKey)),
                    (contacts, flag) -> contacts);
        }

        /**
         * Created once per DataLoader; a() queries the email content URI for rows whose address
         * column is neither null nor empty, emits one Contact per cursor row through FROM_CURSOR,
         * then calls subscriber.c() and closes the cursor.
         */
        private cua<Contact> emailContacts = cua.a(new cuc<Contact>() {

            final Uri contentUri = Email.CONTENT_URI;
            final String selection = "(" + Email.DATA + " NOTNULL) AND (" + Email.DATA + " != '' )";

            @Override
            public void a(final cub<Contact> subscriber) throws Exception {
                final ex loader = new ex(
                        getContext(),
                        contentUri, contactProjection,
                        selection,
                        null, null) {

                    @Override
                    public void b(Object result) {
                        a((Cursor) result);
                    }

                    @Override
                    public void a(Cursor cursor) {
                        while(cursor.moveToNext()) {
                            try {
                                subscriber.a(Contact.FROM_CURSOR.a(cursor));
                            } catch (Exception e) {
                                throw new RuntimeException(e);
                            }
                        }
                        subscriber.c();
                        cursor.close();
                    }
                };
                loader.t();

                // After t() starts the query, the subscriber gets a cup whose a() calls loader.f()
                // and whose b() returns loader.g().
                subscriber.a(new cup() {

                    @Override
                    public void a() {
                        loader.f();
                    }

                    @Override
                    public boolean b() {
                        return loader.g();
                    }
                });
            }
        });

        /**
         * Pushes a key into the key stream through b_; only the load paired with an equal key
         * matches it.
         */
        public void setFilter(String filter) {
            dataLoader.b_(filter);
        }

        /**
         * Wraps the key in StringEqualsPredicate, which compares with String.equals.
         */
        private cvj<String> toEqualsPredicate(String value) {
            return StringEqualsPredicate.equalTo(value);
        }
    }
}
