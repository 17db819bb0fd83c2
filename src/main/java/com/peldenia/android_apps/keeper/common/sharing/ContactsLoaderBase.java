/*
 * Drives email autocompletion for sharing by acting as a text watcher on the recipient field and
 * feeding a cursor adapter with suggestion rows. onTextChanged takes the last comma-separated
 * token as searchFilter, and the adapter's query provider then calls queryContacts, which copies
 * device email contacts and the stored suggestion maps into one MatrixCursor, split into sections.
 * loadSuggestions fills the family or group map and the shared-with-me map, skipping the signed-in
 * user's email. A click on a row sends one email, or every family email for the all-users row, to
 * the subclass through onEmailSelected. Click handling only starts once attachClickListener is
 * called.
 */
package com.peldenia.android_apps.keeper.common.sharing;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.CursorLoader;

import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.common.account.AccountPlan;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.sharing.sharesuggestion.ShareSuggestionMapper;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.peldenia.android_apps.keeper.utils.UserLocale;
import com.peldenia.android_apps.keeper.utils.ValidateUtil;
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TreeMap;
import java.util.regex.Pattern;

public abstract class ContactsLoaderBase implements TextWatcher {

    protected FragmentActivity activity;
    protected String searchFilter;
    /**
     * Columns read from the contacts provider; buildSuggestionCursor looks them up by name.
     */
    private static final String[] PROJECTION = {
            ContactsContract.CommonDataKinds.Email._ID,
            ContactsContract.CommonDataKinds.Email.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Email.ADDRESS};

    /**
     * Column order of every suggestion row: each add chain in buildSuggestionCursor and
     * addSectionHeader must supply exactly these six values in this order.
     */
    private static final String[] EXTENDED_PROJECTION = {
            ContactsContract.CommonDataKinds.Email._ID,
            ContactsContract.CommonDataKinds.Email.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Email.ADDRESS,
            "section_name", "section_image","value_field"};
    private String currentText;
    private ContactsCursorAdapter cursorAdapter;
    /**
     * Keyed by email with the same email as value; the tree map keeps entries sorted and replaces
     * duplicate keys.
     */
    private TreeMap familySuggestions = new TreeMap();
    private TreeMap sharedWithMeSuggestions = new TreeMap();
    private TreeMap groupSuggestions;
    protected AccountPlan accountPlan;
    /**
     * Family or group emails in the order they were added; unlike the map, it is appended on every
     * loadSuggestions call and keeps duplicates.
     */
    private List groupNames;

    public ContactsLoaderBase(FragmentActivity activity, AccountPlan accountPlan) {
        this.activity = activity;
        this.accountPlan = accountPlan;

        // Binds section image, section name, display name and address to the four views of each
        // item; it starts with no cursor.
        cursorAdapter = new ContactsCursorAdapter(
                activity,
                R.layout.item_contact,
                null,
                new String[]{"section_image", "section_name", ContactsContract.CommonDataKinds.Email.DISPLAY_NAME, ContactsContract.CommonDataKinds.Email.ADDRESS},
                new int[]{R.id.contact_section_image, R.id.contact_section_title, R.id.contactDisplayName, R.id.contact_sub_display_name},
                0);

        // Runs inside the constructor, before any subclass field initializers have run, so
        // overrides cannot rely on subclass fields.
        initSuggestionSources();

        // Resolves to 5, the last column, which tells the adapter where each row's value lives.
        final int colFieldIndex = Arrays.asList(EXTENDED_PROJECTION).indexOf("value_field");
        cursorAdapter.setValueFieldIndex(colFieldIndex);

        // The constraint argument is not used for filtering; queryContacts and
        // buildSuggestionCursor read searchFilter instead.
        cursorAdapter.setQueryProvider(constraint -> queryContacts(accountPlan, constraint));
    }

    protected abstract void initSuggestionSources();

    private void addSuggestions(String currentEmail, List suggestions, TreeMap treeMap) {
        for (int i = 0; i < suggestions.size(); i++) {
            ShareSuggestionMapper.ShareSuggestion shareSuggestion = (ShareSuggestionMapper.ShareSuggestion) suggestions.get(i);
            // Leaves out the signed-in user so they are not suggested as a recipient.
            if (!shareSuggestion.getEmail().equals(currentEmail)) {
                treeMap.put(shareSuggestion.getEmail(), shareSuggestion.getEmail());
                // Compares references to find out whether the caller passed the family map, which
                // alone also records names for the section header.
                if (treeMap == familySuggestions) {
                    if (groupNames == null) {
                        groupNames = new ArrayList();
                    }
                    groupNames.add(shareSuggestion.getEmail());
                }
            }
        }
    }

    private void addSectionHeader(int count, final MatrixCursor.RowBuilder item, String headerName, int noOfUsers, List usernames) {
        // Header rows put the section title in the display column, an "N users" label in the
        // address column, the group icon and the comma-joined member list as value; with noOfUsers
        // 3 the label reads "3 " followed by the users string.
        item.add(count + 1)
                .add(headerName)
                .add(noOfUsers + " " + activity.getString(R.string.kfg_login_users))
                .add(headerName)
                .add(ResourceUtils.getResourceUri(activity, R.drawable.ic_action_group))
                .add(joinNames(usernames));
    }

    /**
     * Joins list of names to comma delimited string
     */
    public static String joinNames(List names) {
        // Example: ["a","b"] gives "a,b" and an empty list gives "". A comma is added only when
        // the builder is already non-empty, so ["", "b"] gives "b".
        StringBuilder sb = new StringBuilder();
        Iterator iterator = names.iterator();

        while (iterator.hasNext()) {
            String name = (String) iterator.next();
            String formattedNamed = sb.toString();
            sb.append(formattedNamed.equals("") ? "" : ",");
            sb.append(name);
        }

        return sb.toString();
    }

    private Cursor queryContacts(AccountPlan accountPlan, CharSequence constraint) {
        Uri uri;
        // A null filter lists every email; any other value, including the empty string from
        // clearSearchFilter, goes through the provider's filter URI with the text encoded as a
        // path segment.
        if (searchFilter != null) {
            uri = Uri.withAppendedPath(ContactsContract.CommonDataKinds.Email.CONTENT_FILTER_URI,
                    Uri.encode(searchFilter));
        } else {
            uri = ContactsContract.CommonDataKinds.Email.CONTENT_URI;
        }

        Cursor data;
        // Without READ_CONTACTS an empty cursor with the same columns is used, so the stored
        // suggestions are still offered.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            // The selection drops contacts whose address is null or empty; loadInBackground runs
            // the query on the calling thread.
            CursorLoader loader = new CursorLoader(activity, uri, PROJECTION,
                    "(" + ContactsContract.CommonDataKinds.Email.ADDRESS + " NOTNULL) AND (" +
                            ContactsContract.CommonDataKinds.Email.ADDRESS + " != '" +
                            "' )", null, null);
            data = loader.loadInBackground();
        } else {
            data = new MatrixCursor(PROJECTION);
        }
        // The contact rows are copied into the new MatrixCursor, so the source cursor is closed
        // even if building throws.
        try {
            return buildSuggestionCursor(data, accountPlan);
        } finally {
            data.close();
        }
    }

    protected void attachClickListener() {
        cursorAdapter.setOnSuggestionClickListener(v -> onSuggestionClicked(v));
    }

    private void onSuggestionClicked(View v) {
        TextView contactDisplayName = (TextView) v.findViewById(R.id.contactDisplayName);
        TextView contactSubDisplayName = (TextView) v.findViewById(R.id.contact_sub_display_name);

        // Decides between the all-users row, which has the localized all-group-users text in its
        // display name, and a single contact.
        if (contactDisplayName.getText().toString().toLowerCase().contains(activity.getString(R.string.all_group_users).toLowerCase(UserLocale.INSTANCE.getLocale()))) {
            if (familySuggestions != null && !familySuggestions.isEmpty()) {
                // Selects every stored family or group email in sorted key order, one
                // onEmailSelected call each.
                Iterator it = familySuggestions.keySet().iterator();
                while (it.hasNext()) {
                    String key = (String)it.next();
                    onEmailSelected(((String) familySuggestions.get(key)).trim());
                }
            }
        } else {
            // The sub display name view shows the row's address column, which holds the email for
            // member and contact rows.
            onEmailSelected(contactSubDisplayName.getText().toString().trim());
        }
    }

    protected abstract void onEmailSelected(String email);

    /**
     * Builds sections in this order: groups, family or group members, shared with me, then device
     * contacts. Each section's header is added just before its first matching row, so a section
     * with no matches has no header.
     */
    private Cursor buildSuggestionCursor(Cursor contacts, AccountPlan accountPlan) {
        MatrixCursor combinedCursor = new MatrixCursor(EXTENDED_PROJECTION);

        Locale locale = UserLocale.INSTANCE.getLocale();
        // Counts copied device contacts; the loop at the end stops after 20.
        int j = 0;

        if (groupSuggestions != null) {
            Iterator it = groupSuggestions.keySet().iterator();
            while (it.hasNext()) {
                String username = (String) it.next();
                List members = (List) groupSuggestions.get(username);
                // A group with no member list throws NullPointerException here rather than
                // producing a row.
                Objects.requireNonNull(members);
                // Groups are matched on their name only, case-insensitively in the user's locale,
                // and are not capped.
                if (searchFilter == null || username.toLowerCase(locale).contains(searchFilter.toLowerCase(locale))) {
                    MatrixCursor.RowBuilder item = combinedCursor.newRow().add(combinedCursor.getCount() + 1).add(username)
                            .add(members.size() + " " + activity.getString(R.string.kfg_login_users))
                            .add(activity.getString(R.string.sharing_auto_suggest_mygroup))
                            .add(ResourceUtils.getResourceUri(activity, R.drawable.ic_action_group)).add(joinNames(members));
                }
            }
        }

        if (familySuggestions != null) {
            boolean firstRow = true;
            int i = 0;
            Iterator it = familySuggestions.keySet().iterator();
            while (it.hasNext()) {
                String email = (String) it.next();
                String username = (String) familySuggestions.get(email);
                Objects.requireNonNull(username);
                // Matching is a case-insensitive substring test on either the name or the email;
                // an empty filter matches everything.
                if (searchFilter == null || username.toLowerCase(locale).contains(searchFilter.toLowerCase(locale)) || email.toLowerCase(locale).contains(searchFilter.toLowerCase(locale))) {
                    if (firstRow) {
                        // The header label follows the account plan, matching the list that
                        // loadSuggestions chose.
                        String headerName = (accountPlan.isFamilyPlan()) ? activity.getString(R.string.sharing_auto_suggest_myfamily) : activity.getString(R.string.sharing_auto_suggest_mygroup);
                        // The header counts all stored entries, not just the matching ones: with
                        // 25 matches it shows "25 users" but only 20 member rows follow.
                        addSectionHeader(combinedCursor.getCount(), combinedCursor.newRow(), headerName, this.familySuggestions.size(), groupNames);
                        firstRow = false;
                    }
                    MatrixCursor.RowBuilder item = combinedCursor.newRow().add(combinedCursor.getCount() + 1).add(email)
                            .add(username).add(activity.getString(R.string.sharing_auto_suggest_mygroup))
                            .add(ResourceUtils.getResourceUri(activity, R.drawable.ic_action_group)).add(username);
                    i++;
                    // Caps this section at 20 matching rows; non-matching entries do not count
                    // towards the cap.
                    if (20 == i) {
                        break;
                    }
                }
            }
        }

        if (sharedWithMeSuggestions != null) {
            boolean firstRow = true;
            int i = 0;
            Iterator it = sharedWithMeSuggestions.keySet().iterator();
            while (it.hasNext()) {
                String email = (String) it.next();
                String username = (String) sharedWithMeSuggestions.get(email);
                Objects.requireNonNull(username);
                if (searchFilter == null || username.toLowerCase(locale).contains(searchFilter.toLowerCase(locale)) || email.toLowerCase(locale).contains(searchFilter.toLowerCase(locale))) {
                    if (firstRow) {
                        String headerName = activity.getString(R.string.sharing_auto_suggest_sharedwithme);
                        // Shared-with-me headers get an empty member list, so their value column
                        // is "".
                        addSectionHeader(combinedCursor.getCount(), combinedCursor.newRow(), headerName, this.sharedWithMeSuggestions.size(), new ArrayList());
                        firstRow = false;
                    }
                    MatrixCursor.RowBuilder item = combinedCursor.newRow().add(combinedCursor.getCount() + 1).add(email)
                            .add(username)
                            .add(activity.getString(R.string.sharing_auto_suggest_sharedwithme))
                            .add(ResourceUtils.getResourceUri(activity,
                                    R.drawable.ic_action_person)).add(username);
                    i++;
                    if (20 == i) break;

                }
            }
        }

        // Device contacts are not filtered here; with a filter, the provider's filter URI has
        // already narrowed them.
        while (contacts.moveToNext()) {
            // The address fills both the address and the value column of contact rows.
            MatrixCursor.RowBuilder item = combinedCursor.newRow().add(combinedCursor.getCount() + 1)
                    .add(contacts.getString(contacts.getColumnIndex(ContactsContract.CommonDataKinds.Email.DISPLAY_NAME)))
                    .add(contacts.getString(contacts.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS)))
                    .add(activity.getString(R.string.sharing_auto_suggest_allcontacts))
                    .add(ResourceUtils.getResourceUri(activity, R.drawable.ic_action_email))
                    .add(contacts.getString(contacts.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS)));

            j++;
            if (20 == j) {
                break;
            }
        }
        return combinedCursor;
    }

    /**
     * Parse comma separated email addresses and return a list of emails. The
     * method is naive and should only be used in context where coma separated
     * emails are accepted.
     *
     * @param emailList string in the form: optional-whitespace + zero or more
     *                  comma separated values + optional-whitespace.
     * @return list of string each corresponding to one e-mail.
     */
    public static List parseEmailList(final CharSequence emailList) {
        return splitEmails(emailList != null ? emailList.toString() : null);
    }

    /**
     * Split comma separated email addresses and return a list of emails. The
     * method is naive and should only be used in context where coma separated
     * emails are accepted.
     *
     * @param emailList string in the form: optional-whitespace + zero or more
     *                  comma separated values + optional-whitespace.
     * @return list of string each corresponding to one e-mail.
     */
    public static List splitEmails(final String emailList) {
        String[] emails;
        final String sanitizedEmailList;

        // A null input becomes "", which gives an empty list: "".split(",") yields one empty
        // piece, which is then dropped.
        sanitizedEmailList = emailList == null ? "" : emailList.trim();
        emails = sanitizedEmailList.split(",");

        final List parsed = new ArrayList(emails.length + 1);
        // Sanitize each element
        for (final String string : emails) {
            final String trimmedEmail = string.trim();
            if (!trimmedEmail.isEmpty()) {
                parsed.add(trimmedEmail);
            }
        }

        // If last element ends with comma, add an empty entry to the list
        if (sanitizedEmailList.length() > 0
                && sanitizedEmailList.substring(sanitizedEmailList.length() - 1)
                .equals(",")) {
            parsed.add("");
        }

        return parsed;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        cursorAdapter.setFilterState(true, true);
        List emails = splitEmails(s.toString());
        String lastEmail = emails.isEmpty() ? null : (String) emails.get(emails.size() - 1);
        // A trailing comma yields an empty entry, which means no filter
        searchFilter = lastEmail != null && lastEmail.isEmpty() ? null : lastEmail;
        // A token that is already a complete valid email is remembered as the current text.
        if (!StringUtil.isNullOrEmpty(searchFilter) && ValidateUtil.isValidEmail(searchFilter)) {
            setCurrentText(searchFilter);
        }
        // Reports whether the whole text contains any whitespace character, not only the last
        // token.
        onSpaceTyped(Pattern.compile("\\s").matcher(s.toString()).find());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable edit) {
        // Clears the remembered email as soon as the whole field text stops matching it exactly;
        // an empty field leaves it unchanged.
        if (!StringUtil.isNullOrEmpty(getCurrentText()) && !StringUtil.isNullOrEmpty(edit.toString())) {
            if (!edit.toString().equals(getCurrentText())) {
                setCurrentText("");
            }
        }
    }

    protected abstract void onSpaceTyped(boolean hasSpace);

    public void clearSearchFilter() {
        // Sets "" rather than null: the stored suggestions then all match, but queryContacts still
        // takes its filter URI branch.
        searchFilter = "";
    }

    public ContactsCursorAdapter getCursorAdapter() {
        return cursorAdapter;
    }

    public String getCurrentText() {
        return currentText;
    }

    public void loadSuggestions(ShareSuggestionMapper.ShareSuggestionCategories suggestions) {
        List<ShareSuggestionMapper.ShareSuggestion> familySuggestions;
        // A family plan reads family suggestions; any other plan uses group suggestions in the
        // same map.
        if (accountPlan.isFamilyPlan()) {
            familySuggestions = suggestions.getFamilySuggestions();
        } else {
            familySuggestions = suggestions.getGroupSuggestions();
        }

        List<ShareSuggestionMapper.ShareSuggestion> sharedWithMeSuggestions = suggestions.getSharedWithMeSuggestions();
        String currentUserEmail = "";

        // The current user's email token is only read when there is something to add; otherwise
        // the empty default is never compared.
        if (!familySuggestions.isEmpty() || !sharedWithMeSuggestions.isEmpty()) {
            currentUserEmail = Database.getToken("email_address");
        }

        // New entries are merged into the existing maps without clearing them, so repeated calls
        // add up, and later suggestion queries reflect the merged maps.
        if (!familySuggestions.isEmpty()) {
                addSuggestions(currentUserEmail, familySuggestions, this.familySuggestions);
        }

        if (!sharedWithMeSuggestions.isEmpty()) {
                addSuggestions(currentUserEmail, sharedWithMeSuggestions, this.sharedWithMeSuggestions);
        }
    }

    public void setCurrentText(String currentText) {
        this.currentText = currentText;
    }

}
