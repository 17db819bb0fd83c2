/*
 * Builds the suggestion list for a share-recipient text field. At construction it asks the server
 * for the signed-in user's group members, subgroups and share partners. Each filter request then
 * merges those lists with device contacts that match the entry being typed after the last comma.
 * As a TextWatcher it updates that search term on every edit, remembers the term when it is a
 * valid email, and turns the term into a chip once the text contains whitespace. Clicking a
 * suggestion adds chips for its email(s). mergeContacts and addUsersToMap are both synchronized on
 * the loader, so a merge never overlaps with the server response filling the maps.
 */
package com.peldenia.android_apps.keeper.sharing;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.CursorLoader;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.account.AccountPlan;
import com.peldenia.android_apps.keeper.common.api.API;
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.sharing.ShareAPI;
import com.peldenia.android_apps.keeper.common.util.ResourceUtils;
import com.peldenia.android_apps.keeper.common.util.StringUtil;
import com.peldenia.android_apps.keeper.utils.UserLocale;
import com.peldenia.android_apps.keeper.common.util.ValidateUtil;
import com.peldenia.android_apps.keeper.view.KeeperChipGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactsLoader implements TextWatcher {

    private static final String TAG = "ContactsLoader";

    /**
     * Caps the rows in each of the group-user, share-user and device-contact sections. Subgroup
     * rows and header rows don't count toward it.
     */
    private static final int MAX_ROWS_PER_GROUP = 20;

    /**
     * ContactsCursorAdapter compares this column between neighbouring rows to decide whether to
     * show a section header.
     */
    static final String SECTION_NAME = "section_name";
    /**
     * Columns read from the contacts email query. When READ_CONTACTS isn't granted, an empty
     * cursor with these columns stands in.
     */
    private static final String[] CONTACTS_SUMMARY_PROJECTION = new String[]{
            ContactsContract.Contacts._ID,
            ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.Data.DATA1,
    };

    private static final String DISPLAY_NAME = "display_name";
    protected static final String EMAIL = "data1";
    private static final String SECTION_IMAGE = "section_image";
    private static final String VALUE_FIELD = "value_field";
    /**
     * Column layout of every row built in mergeContacts: id, title, subtitle, section name,
     * section icon, and the value inserted when the suggestion is picked.
     */
    private static final String[] CONTACTS_DISPLAY_PROJECTION = new String[]{
            ContactsContract.Contacts._ID,
            DISPLAY_NAME,
            EMAIL,
            SECTION_NAME,
            SECTION_IMAGE,
            VALUE_FIELD
    };

    /**
     * The entry after the final comma. It is null when the text is blank or ends with a comma, and
     * a null term matches every suggestion.
     */
    private String mSearchString;

    private ContactsCursorAdapter mContactsAdapter;
    private FragmentActivity activity;
    //map of display name to email address
    private TreeMap<String, String> mSharesUsers = new TreeMap<>();
    /**
     * Maps display name to email for group members. Keys are sorted, and two members with the same
     * display name keep only the later email.
     */
    private TreeMap<String, String> mGroupUsers = new TreeMap<>();
    /**
     * Maps subgroup name to member emails, built from the subgroup indexes each group user lists.
     */
    private TreeMap<String, List<String>> mSubgroups;
    /**
     * Maps a subgroup's position in the server's subgroups array to its name.
     */
    private SparseArray<String> mSubgroupLookup;
    private KeeperChipGroup chipGroup;
    /**
     * The last search term that passed email validation. afterTextChanged resets it to an empty
     * string once the non-blank text differs from it.
     */
    private String validEmail;
    /**
     * Every group member's email in response order; it becomes the value of the group header row.
     */
    private List<String> allGroupUsers;

    public ContactsLoader(final FragmentActivity activity, KeeperChipGroup shares_to_chips, AccountPlan accountPlan) {
        this.activity = activity;
        // The request starts before the adapter exists. Its results appear only when a later
        // filter run reads the maps in mergeContacts.
        loadSharesUsers();

        // Create the adapter with section fields and item fields to fill.
        mContactsAdapter = new ContactsCursorAdapter(this.activity, R.layout.contacts_list_item, null,
                new String[]{SECTION_IMAGE, SECTION_NAME, DISPLAY_NAME, EMAIL},
                new int[]{R.id.contact_section_image, R.id.contact_section_title, R.id.contactDisplayName, R.id.contact_sub_display_name}, 0);
        chipGroup = shares_to_chips;
        if (shares_to_chips != null) {
            setupChipGroup();
        }

        // A picked suggestion inserts its value_field: one email for a person, comma-joined emails
        // for a subgroup or header.
        mContactsAdapter.setStringConversionColumn(Arrays.asList(CONTACTS_DISPLAY_PROJECTION).indexOf(VALUE_FIELD));
        // Runs on each filter request and ignores the constraint argument. It queries contact
        // emails matching mSearchString, or all contact emails when that is null, then merges them
        // with the server lists.
        mContactsAdapter.setFilterQueryProvider(constraint -> {
            Uri uri;
            if (mSearchString != null) {
                uri = Uri.withAppendedPath(ContactsContract.CommonDataKinds.Email.CONTENT_FILTER_URI, Uri.encode(mSearchString));
            } else {
                uri = ContactsContract.CommonDataKinds.Email.CONTENT_URI;
            }

            Cursor contactCursor;
            int canListContacts = ActivityCompat.checkSelfPermission(this.activity, Manifest.permission.READ_CONTACTS);
            // Without contacts permission, the empty cursor still lets the merge list the server
            // suggestions.
            if (canListContacts != PackageManager.PERMISSION_GRANTED) {
                contactCursor = new MatrixCursor(CONTACTS_SUMMARY_PROJECTION);
            } else {
                // Only rows with a non-empty email are returned, and loadInBackground runs the
                // query synchronously on the calling thread.
                contactCursor = new CursorLoader(this.activity, uri, CONTACTS_SUMMARY_PROJECTION,
                        "(" + ContactsContract.CommonDataKinds.Email.DATA + " NOTNULL) AND (" +
                                ContactsContract.CommonDataKinds.Email.DATA + " != '' )", null, null).loadInBackground();

            }

            try {
                return mergeContacts(contactCursor, accountPlan);
            } finally {
                contactCursor.close();
            }
        });
    }

    public ContactsCursorAdapter getAdapter() {
        return mContactsAdapter;
    }

    /**
     * Returns the trimmed term, or an empty string when no term is set.
     */
    protected String getSearchString() {
        if (mSearchString == null) {
            return "";
        }

        return mSearchString.trim();
    }

    /**
     * Sets the term to empty rather than null, so the next filter query uses the filter URI
     * branch.
     */
    void clearSearchString() {
        mSearchString = "";
    }

    private void loadSharesUsers() {
        // The signed-in user's email identifies the request, and addUsersToMap later compares
        // against the same setting to skip the user's own entry.
        String username = Database.getStringSetting("email_address");
        new ShareAPI(this.activity, API.ProgressType.PROGRESS_BAR).execute(
            ShareAPI.getShareAutoComplete(username),
            (API.ResponseListener) (response, messages) -> {
                log(response);
                // A failed response leaves every map empty. Subgroup names are read first because
                // addUsersToMap looks up group users' subgroup indexes in mSubgroupLookup.
                if (ApiResponseMessageUtils.isSuccess(response)) {
                    if (response.has("subgroups")) {
                        mSubgroupLookup = new SparseArray<>();
                        for (int i = 0; i < response.optJSONArray("subgroups").length(); i++) {
                            JSONObject subgroupJson = response.optJSONArray("subgroups").optJSONObject(i);
                            mSubgroupLookup.put(i, subgroupJson.optString("name"));
                        }
                    }
                    if (response.has("group_users")) {
                        addUsersToMap(response.optJSONArray("group_users"), mGroupUsers);
                    }
                    // Users from both share directions go into one map, so someone in both lists
                    // appears once, keyed by display name.
                    if (response.has("shares_from_users")) {
                        addUsersToMap(response.optJSONArray("shares_from_users"), mSharesUsers);
                    }
                    if (response.has("shares_with_users")) {
                        addUsersToMap(response.optJSONArray("shares_with_users"), mSharesUsers);
                    }
                }
            }
        );
    }

    private void log(JSONObject response) {
    }

    /**
     * For each user: skips the signed-in user, picks a display name and stores it with the email.
     * Group users are also added to allGroupUsers and to each subgroup they list.
     */
    private synchronized void addUsersToMap(JSONArray arrayUsers, TreeMap<String, String> usersMap) {
        for (int i = 0; i < arrayUsers.length(); i++) {
            JSONObject userJson = arrayUsers.optJSONObject(i);

            if (userJson.optString("email").equals(Database.getStringSetting("email_address"))) {
                continue;
            }

            String shareDisplayName = userJson.optString("email");
            if (userJson.has("first_name")) {
                // The full name is used only when first_name exists and either name part is
                // non-blank. For example, first "Ann" with an empty last name gives "Ann ", and
                // all-blank names fall back to the email.
                if (!StringUtil.isBlank(userJson.optString("first_name")) || !StringUtil.isBlank(userJson.optString("last_name"))) {
                    shareDisplayName = userJson.optString("first_name") + " " + userJson.optString("last_name");
                }
            }

            usersMap.put(shareDisplayName, userJson.optString("email"));
            // Identity comparison, so only the group map gets the subgroup bookkeeping.
            if (usersMap == mGroupUsers) {
                if (allGroupUsers == null) {
                    allGroupUsers = new ArrayList<>();
                }
                allGroupUsers.add(userJson.optString("email"));
                JSONArray subgroupsArray = userJson.optJSONArray("subgroups");
                if (subgroupsArray != null) {
                    if (mSubgroups == null) {
                        mSubgroups = new TreeMap<>();
                    }
                    for (int j = 0; j < subgroupsArray.length(); j++) {
                        int actualIndex = subgroupsArray.optInt(j);
                        // Each entry is an index into the response's subgroups array. For example,
                        // [0, 2] adds this email to the first and third subgroups.
                        String subgroupName = mSubgroupLookup.get(actualIndex);
                        if (!mSubgroups.containsKey(subgroupName)) {
                            mSubgroups.put(subgroupName, new ArrayList<>());
                        }
                        mSubgroups.get(subgroupName).add(userJson.optString("email"));
                    }
                }
            }
        }
    }

    /**
     * Joins with commas and no spaces: [a@x, b@y] gives "a@x,b@y", and an empty list gives an
     * empty string.
     */
    public static String emailListToString(List<String> emailList) {
        StringBuilder sb = new StringBuilder();
        for (String email : emailList) {
            if (!sb.toString().equals("")) {
                sb.append(",");
            }
            sb.append(email);
        }
        return sb.toString();
    }

    /**
     * Builds rows in a fixed order: matching subgroups; a group header plus up to 20 matching
     * group users; a shared-with-me header plus up to 20 share users; then up to 20 device
     * contacts. A match is a case-insensitive substring test in the app locale against name or
     * email, and a null term matches everything.
     */
    private synchronized Cursor mergeContacts(Cursor emailCursor, AccountPlan accountPlan) {
        // Merge shares.
        MatrixCursor matrixCursor = new MatrixCursor(CONTACTS_DISPLAY_PROJECTION);
        Locale appLocale = UserLocale.INSTANCE.getLocale();
        int rowCount = 0;
        // subgroups
        if (mSubgroups != null) {
            for (String subgroupName : mSubgroups.keySet()) {
                List<String> subgroupEmails = Objects.requireNonNull(mSubgroups.get(subgroupName));
                // Subgroups match on name only and get no header and no row cap.
                if (mSearchString == null || subgroupName.toLowerCase(appLocale).contains(mSearchString.toLowerCase(appLocale))) {
                    // Each row id is the current row count plus one, so ids run 1, 2, 3 across all
                    // sections.
                    matrixCursor.newRow()
                            .add(matrixCursor.getCount() + 1)
                            .add(subgroupName)
                            .add(subgroupEmails.size() + " " + this.activity.getString(R.string.kfg_login_users))
                            .add(this.activity.getString(R.string.sharing_auto_suggest_mygroup))
                            .add(ResourceUtils.getTintedDrawable(this.activity, R.drawable.ic_action_group))
                            .add(emailListToString(subgroupEmails));
                }
            }
        }
        // Group Users
        if (mGroupUsers != null) {
            boolean userHeaderAdded = false;
            for (String userDisplayName : mGroupUsers.keySet()) {
                String userEmail = Objects.requireNonNull(mGroupUsers.get(userDisplayName));
                if (mSearchString != null && !userEmail.toLowerCase(appLocale).contains(mSearchString.toLowerCase(appLocale))
                        && !userDisplayName.toLowerCase(appLocale).contains(mSearchString.toLowerCase(appLocale))) {
                    continue;
                }

                // The header is added just before the first matching user, so a section with no
                // matches has no header. Its count is the full group size and its value is every
                // group email, not just the matches.
                if (!userHeaderAdded) {
                    String myGroup = accountPlan.family()
                            ? this.activity.getString(R.string.sharing_auto_suggest_myfamily)
                            : this.activity.getString(R.string.sharing_auto_suggest_mygroup);
                    appendHeaderRow(matrixCursor.getCount(), matrixCursor.newRow(), myGroup, mGroupUsers.size(), allGroupUsers);
                    userHeaderAdded = true;
                }
                matrixCursor.newRow()
                        .add(matrixCursor.getCount() + 1)
                        .add(userDisplayName)
                        .add(userEmail)
                        .add(this.activity.getString(R.string.sharing_auto_suggest_mygroup))
                        .add(ResourceUtils.getTintedDrawable(this.activity, R.drawable.ic_action_group))
                        .add(userEmail);

                // The pre-increment counts this row first, so the loop stops right after the 20th
                // row.
                if (MAX_ROWS_PER_GROUP == ++rowCount) {
                    break;
                }
            }
        }

        // Shares Users
        if (mSharesUsers != null) {
            boolean userHeaderAdded = false;
            // Resets the count so the share section gets its own 20-row allowance.
            rowCount = 0;
            for (String sharesUserDisplayName : mSharesUsers.keySet()) {
                String userEmail = Objects.requireNonNull(mSharesUsers.get(sharesUserDisplayName));
                if (mSearchString != null && !userEmail.toLowerCase(appLocale).contains(mSearchString.toLowerCase(appLocale))
                        && !sharesUserDisplayName.toLowerCase(appLocale).contains(mSearchString.toLowerCase(appLocale))) {
                    continue;
                }

                if (!userHeaderAdded) {
                    String sharedToGroup = this.activity.getString(R.string.sharing_auto_suggest_sharedwithme);
                    // The shared-with-me header gets an empty list, so picking it converts to an
                    // empty string.
                    appendHeaderRow(matrixCursor.getCount(), matrixCursor.newRow(), sharedToGroup, mSharesUsers.size(), new ArrayList<>());
                    userHeaderAdded = true;
                }
                matrixCursor.newRow()
                        .add(matrixCursor.getCount() + 1)
                        .add(sharesUserDisplayName)
                        .add(userEmail)
                        .add(this.activity.getString(R.string.sharing_auto_suggest_sharedwithme))
                        .add(ResourceUtils.getTintedDrawable(this.activity, R.drawable.ic_action_person))
                        .add(userEmail);

                if (MAX_ROWS_PER_GROUP == ++rowCount) {
                    break;
                }
            }
        }

        // Contacts
        rowCount = 0;
        // The provider query has already filtered contacts, so no substring test runs here. The
        // cursor starts before its first row, so moveToNext visits every row from the first.
        while (emailCursor.moveToNext()) {
            matrixCursor.newRow()
                    .add(matrixCursor.getCount() + 1)
                    .add(emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DISPLAY_NAME)))
                    .add(emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA)))
                    .add(this.activity.getString(R.string.sharing_auto_suggest_allcontacts))
                    .add(ResourceUtils.getTintedDrawable(this.activity, R.drawable.ic_action_email))
                    .add(emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA)));

            if (MAX_ROWS_PER_GROUP == ++rowCount) {
                break;
            }
        }

        return matrixCursor;
    }

    /**
     * Header rows use the label as both title and section name, a count followed by the users
     * string as subtitle, a group icon, and the joined emails as value.
     */
    private void appendHeaderRow(int itemCount, MatrixCursor.RowBuilder builder, String headerValue, int groupSize, List<String> groupEmails) {
        builder.add(itemCount + 1)
                .add(headerValue)
                .add(groupSize + " " + this.activity.getString(R.string.kfg_login_users))
                .add(headerValue)
                .add(ResourceUtils.getTintedDrawable(this.activity, R.drawable.ic_action_group))
                .add(emailListToString(groupEmails));
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // When filtering the data in the adapter, force the list's scrollbars to show;
        // the adapter's getView method will automatically reset this to false
        mContactsAdapter.setForceScrollVisibility(true, true);

        List<String> sharees = shareesIn(s.toString());
        String lastSharee = null;
        if (sharees.size() > 0) {
            lastSharee = sharees.get(sharees.size() - 1);
        }

        mSearchString = lastSharee != null && lastSharee.equals("") ? null : lastSharee;
        if (!StringUtil.isBlank(mSearchString) && ValidateUtil.isValidEmail(mSearchString)) {
            setValidEmail(mSearchString);
        }
        // Whitespace anywhere in the full text, not only at the end, turns the current term into a
        // chip. Focus is cleared only when addChip reports that it added the chip.
        Pattern pattern = Pattern.compile("\\s");
        Matcher matcher = pattern.matcher(s.toString());
        boolean hasSpace = matcher.find();

        if (mSearchString != null && hasSpace && chipGroup != null) {
            if(chipGroup.addChip(this.activity, mSearchString,true)) {
                chipGroup.clearFocus();
            }
        }
    }

    @Override
    public void afterTextChanged(final Editable s) {
        //Clear the valid email once the non-blank text no longer equals it
        if (!StringUtil.isBlank(getValidEmail()) && !StringUtil.isBlank(s.toString())) {
            // Blank text leaves the stored valid email unchanged; any other text that differs from
            // it clears it.
            if (!s.toString().equals(getValidEmail())) {
                setValidEmail("");
            }
        }
    }

    public String getValidEmail() {
        return validEmail;
    }

    public void setValidEmail(String validEmail) {
        this.validEmail = validEmail;
    }

    public static List<String> shareesIn(CharSequence emailString) {
        // A null sequence is passed on as a null String, which the String overload treats as empty
        // input.
        return shareesIn(emailString == null ? null : emailString.toString());
    }

    /**
     * Splits on commas, trims each part and drops empty parts. A trailing comma appends one empty
     * entry to mark that a new entry has begun. For example, " a, ,b," gives [a, b, ""], and null
     * gives an empty list.
     */
    public static List<String> shareesIn(String emailString) {
        String trimmedEmailString = emailString == null ? "" : emailString.trim();
        String[] shareesArray = trimmedEmailString.split(",");
        List<String> shareesList = new ArrayList<>(shareesArray.length + 1);

        for (String individualSharee : shareesArray) {
            individualSharee = individualSharee.trim();

            if (!individualSharee.equals("")) {
                shareesList.add(individualSharee);
            }
        }

        if (trimmedEmailString.length() > 0 && trimmedEmailString.substring(trimmedEmailString.length() - 1).equals(",")) {
            shareesList.add("");
        }

        return shareesList;
    }

    private void setupChipGroup() {
        // An item whose title contains the all-group-users label adds a chip for every group
        // member's email. Any other item adds the email shown in its subtitle.
        mContactsAdapter.setOnClickListener(view -> {
            TextView contactView = view.findViewById(R.id.contactDisplayName);
            TextView contactSubView = view.findViewById(R.id.contact_sub_display_name);
            String contactName = contactView.getText().toString().toLowerCase();
            if(contactName.contains(this.activity.getString(R.string.all_group_users).toLowerCase(UserLocale.INSTANCE.getLocale()))) {
                if (this.mGroupUsers != null && this.mGroupUsers.size() > 0) {
                    for (String displayName : this.mGroupUsers.keySet()) {
                        String email = this.mGroupUsers.get(displayName).trim();
                        chipGroup.addChip(this.activity, email, true);
                    }
                }
            } else {
                String emailString = contactSubView.getText().toString().trim();
                chipGroup.addChip(this.activity, emailString, true);
            }
        });
    }
}
