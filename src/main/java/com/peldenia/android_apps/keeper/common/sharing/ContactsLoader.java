/*
 * Supplies the rows for a sharing-recipient autocomplete and turns typed or picked recipients into
 * chips. The constructor asks the server for share autocomplete data, and the response listener
 * fills sorted maps of subgroups, group users and share partners. The adapter's filter query
 * provider then reads device contacts that have an email (only when READ_CONTACTS is granted) and
 * merges all of them into one MatrixCursor with labelled sections. As a TextWatcher, onTextChanged
 * sets mSearchString from the last comma-separated entry, and the next filter query reads it;
 * until the response listener runs, the server maps are empty and only device contacts appear.
 */
package com.peldenia.android_apps.keeper.common.sharing;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.widget.FilterQueryProvider;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.CursorLoader;

import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.common.account.AccountPlan;
import com.peldenia.android_apps.keeper.common.api.API;
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.view.KeeperChipGroup;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.peldenia.android_apps.keeper.utils.UserLocale;
import com.peldenia.android_apps.keeper.utils.ValidateUtil;
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactsLoader implements TextWatcher
{
    /**
     * Maps a display label (a "first last" name, or else the email) to an email, for users sharing
     * with or from the current user. Both response arrays land here, so an email appearing in both
     * collapses to one entry, and two users with the same label keep only the later email.
     */
    private TreeMap<String, String> mSharesUsers = new TreeMap<>();
    private TreeMap<String, String> mGroupUsers = new TreeMap<>();
    /**
     * Subgroup name to member emails, sorted by name; null until a group user with subgroups
     * arrives, which mergeContacts checks before its subgroup section.
     */
    private TreeMap<String, List<String>> mSubgroups;
    /**
     * Every group user email in arrival order; it becomes the value of the group header row, so
     * picking that row inserts all of them.
     */
    private List<String> allGroupUsers;
    private KeeperChipGroup chipGroup;
    /**
     * Keys are positions in the response's "subgroups" array; a user's subgroup ids are looked up
     * as those positions.
     */
    private SparseArray<String> mSubgroupLookup;


    protected static final String EMAIL = ContactsContract.CommonDataKinds.Email.DATA;

    private static final String TAG = "ContactsLoader";

    private static final String DISPLAY_NAME = "display_name";
    /**
     * Caps the group, shared-with-me and device-contact sections at 20 member rows each; the
     * subgroup section has no cap.
     */
    private static final int MAX_ROWS_PER_GROUP = 20;

    /**
     * Columns requested from the contacts provider; the empty fallback cursor in runQuery uses the
     * same shape.
     */
    private static final String[] CONTACTS_SUMMARY_PROJECTION = new String[] {
            ContactsContract.Contacts._ID,
            DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Email.DATA
    };
    private static final String SECTION_IMAGE = "section_image";
    static final String SECTION_NAME = "section_name";
    private static final String VALUE_FIELD = "value_field";

    /**
     * Column order of every merged row: id, display name, sub line, section name, section image,
     * value. Each RowBuilder in mergeContacts and appendHeaderRow adds its values in exactly this
     * order.
     */
    private static final String[] CONTACTS_DISPLAY_PROJECTION = new String[] {
            ContactsContract.Contacts._ID,
            DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Email.DATA,
            SECTION_NAME,
            SECTION_IMAGE,
            VALUE_FIELD

    };

    /**
     * Null means no filter, so every group and share row matches; onTextChanged sets it and
     * runQuery and mergeContacts read it.
     */
    private String mSearchString;
    private ContactsCursorAdapter mContactsAdapter;
    private FragmentActivity activity;
    private String validEmail;

    /**
     * loadSharesUsers starts the server request before the adapter exists, because its listener
     * only fills the maps that mergeContacts reads later. chipGroup may be null, and then no click
     * handling or chip creation happens.
     */
    public ContactsLoader(final FragmentActivity activity, KeeperChipGroup chipGroup, final AccountPlan accountPlan) {
        this.activity = activity;

        loadSharesUsers();

        mContactsAdapter = (new ContactsCursorAdapter(
                this.activity,
                R.layout.item_contact,
                null,
                new String[] { SECTION_IMAGE, SECTION_NAME, DISPLAY_NAME, ContactsContract.CommonDataKinds.Email.DATA },
                new int[] { R.id.contact_section_image, R.id.contact_section_title, R.id.contactDisplayName, R.id.contact_sub_display_name },
                0));

        this.chipGroup = chipGroup;

        if (chipGroup != null) {
            setupChipGroup();
        }

        // Set the column that the autocomplete view will use as a string
        mContactsAdapter.setStringConversionColumn(Arrays.asList(CONTACTS_DISPLAY_PROJECTION).indexOf(VALUE_FIELD));

        // The constraint passed in is ignored; the query uses mSearchString, so onTextChanged must
        // run before filtering for the search to apply.
        mContactsAdapter.setFilterQueryProvider(new FilterQueryProvider() {
            @Override
            public Cursor runQuery(final CharSequence constraint)
            {
                final Uri uri;
                // With a search string the provider's filter URI matches it against contact names
                // and emails; without one every email row is returned.
                if (mSearchString != null) {
                    uri = Uri.withAppendedPath(
                            ContactsContract.CommonDataKinds.Email.CONTENT_FILTER_URI,
                            Uri.encode(mSearchString));
                } else {
                    uri = ContactsContract.CommonDataKinds.Email.CONTENT_URI;
                }

               // Empty fallback so that, without contacts permission, the merge still returns the
               // group and share sections.
               Cursor contactCursor = new MatrixCursor(CONTACTS_SUMMARY_PROJECTION);
                if(ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                    // loadInBackground runs the query synchronously on the calling filter thread.
                    // The selection drops rows whose email is null or empty.
                    contactCursor = new CursorLoader((Context)ContactsLoader.this.activity, uri,  CONTACTS_SUMMARY_PROJECTION,
                            "(" + ContactsContract.CommonDataKinds.Email.DATA + " NOTNULL) AND ("
                                    + ContactsContract.CommonDataKinds.Email.DATA  + " != '' )",
                            null,
                            null).loadInBackground();
                }
                // mergeContacts copies the rows into its own MatrixCursor, so the contacts cursor
                // can be closed as soon as the merge returns.
                try {
                    return mergeContacts(contactCursor, accountPlan);
                } finally {
                    contactCursor.close();
                }
            }
        });

    }

    public ContactsCursorAdapter getAdapter() {
        return mContactsAdapter;
    }


    /**
     * Null becomes "", and any other value is trimmed.
     */
    protected String getSearchString()
    {
        if (mSearchString == null)
        {
            return "";
        }
        return mSearchString.trim();
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
    {

    }

    /**
     * Sets "" rather than null: every contains check in mergeContacts succeeds against "", so all
     * group and share rows match, while runQuery still takes the filter-URI branch.
     */
    public void clearSearchString()
    {
        mSearchString = "";
    }

    /**
     * Sends get_share_auto_complete for the stored email address. On success, the subgroup lookup
     * is built before group_users is read, because addUsersToMap resolves each user's subgroup ids
     * through it. A failed response leaves the maps unchanged.
     */
    private void loadSharesUsers() {
        new ShareAPI(activity, API.ProgressType.PROGRESS_BAR).execute(new Object[]{
                ShareAPI.getShareAutoComplete(Database.getStringSetting("email_address")), new API.ResponseListener() {
                    @Override
                    public void responseIs(JSONObject result, Context context) {
                        log(result);
                        if (ApiResponseMessageUtils.isSuccess(result)) {
                            if (result.has("subgroups")) {
                                mSubgroupLookup = new SparseArray<>();
                                // The array position i becomes the subgroup id.
                                for (int i = 0; i < result.optJSONArray("subgroups").length(); i++) {
                                    JSONObject subgroupObj = result.optJSONArray("subgroups").optJSONObject(i);
                                    mSubgroupLookup.put(i, subgroupObj.optString("name"));
                                }
                            }
                            if (result.has("group_users")) {
                                addUsersToMap(result.optJSONArray("group_users"), mGroupUsers);
                            }
                            if (result.has("shares_from_users")) {
                                addUsersToMap(result.optJSONArray("shares_from_users"), mSharesUsers);
                            }
                            if (result.has("shares_with_users")) {
                                addUsersToMap(result.optJSONArray("shares_with_users"), mSharesUsers);
                            }
                        }

                    }
                }
        });
    }

    /**
     * Synchronized with mergeContacts, so the filter thread never iterates a map while the
     * response listener is filling it. Entries for the current user's own email are skipped. The
     * label becomes "first last" when first_name is present and either part is non-blank,
     * otherwise the email; for example first "Ana" and a blank last name give "Ana " with a
     * trailing space.
     */
    private synchronized void addUsersToMap(JSONArray users, TreeMap<String, String> map) {
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.optJSONObject(i);
            if (!user.optString("email").equals(Database.getStringSetting("email_address"))) {
                String definition = user.optString("email");
                if (user.has("first_name")) {
                    if (!StringUtil.isBlank(user.optString("first_name")) || !StringUtil.isBlank(user.optString("last_name"))) {
                        definition = user.optString("first_name") + " " + user.optString("last_name");
                    }
                }

                map.put(definition, user.optString("email"));

                // Identity comparison: only the group-users map also feeds allGroupUsers and the
                // subgroup membership lists.
                if (map == mGroupUsers) {
                    if (allGroupUsers == null) {
                        allGroupUsers = new ArrayList<>();
                    }
                    allGroupUsers.add(user.optString("email"));
                    JSONArray subgroups = user.optJSONArray("subgroups");
                    if (subgroups != null) {
                        if (mSubgroups == null) {
                            mSubgroups = new TreeMap<>();
                        }
                        for (int subgroupIdx = 0; subgroupIdx < subgroups.length(); subgroupIdx++) {
                            int subgroupId = subgroups.optInt(subgroupIdx);
                            // Turns the numeric id back into a name through the lookup built from
                            // the response's "subgroups" array.
                            String subgroupName = mSubgroupLookup.get(subgroupId);
                            if (!mSubgroups.containsKey(subgroupName)) {
                                mSubgroups.put(subgroupName, new ArrayList<String>());
                            }
                            mSubgroups.get(subgroupName).add(user.optString("email"));
                        }
                    }
                }
            }
        }

    }

    public static String emailListToString(List<String> emails) {
        StringBuilder commaDelimitedEncodedEmails = new StringBuilder();

        for (String subgroupEmail : emails) {
            commaDelimitedEncodedEmails.append(
                    commaDelimitedEncodedEmails.toString().equals("") ? "" : ",");
            commaDelimitedEncodedEmails.append(subgroupEmail);
        }
        return commaDelimitedEncodedEmails.toString();
    }

    /**
     * Builds sections in a fixed order: matching subgroups, group users, shared-with-me users,
     * then device contacts. The index counter runs across all sections starting at 1, so every row
     * gets a distinct id. Text matching is a case-insensitive contains using the user's selected
     * locale.
     */
    private synchronized Cursor mergeContacts(final Cursor peopleCursor, final AccountPlan accountPlan) {
        MatrixCursor mergeCursor = new MatrixCursor(CONTACTS_DISPLAY_PROJECTION);

        int index = 1;
        int nUsers = 0;

        java.util.Locale userSelectedLocale = UserLocale.INSTANCE.getLocale();

        // subgroups
        if (mSubgroups != null) {
            for (String subgroupName : mSubgroups.keySet()) {
                List<String> subgroupEmails = mSubgroups.get(subgroupName);

                // Subgroups match on their name only, not on member emails.
                if (mSearchString == null || subgroupName.toLowerCase(userSelectedLocale).contains(mSearchString.toLowerCase(userSelectedLocale))) {
                    MatrixCursor.RowBuilder rb = mergeCursor.newRow();

                    rb.add(index++);
                    rb.add(subgroupName);
                    // The sub line shows the member count, such as "3 " plus the users string.
                    rb.add(subgroupEmails.size() + " " + activity.getString(R.string.kfg_login_users));
                    rb.add(activity.getString(R.string.sharing_auto_suggest_mygroup));
                    rb.add(ResourceUtils.getTintedDrawable(this.activity, R.drawable.ic_action_group));
                    rb.add(emailListToString(subgroupEmails));
                }

            }
        }


        // Each section counts its own rows toward the cap of 20.
        nUsers = 0;
        boolean sharewithFamilyHeaderAdded = false;
        if (mGroupUsers != null) {
            for (String owner : mGroupUsers.keySet())
            {
                String email = mGroupUsers.get(owner);

                // A group user matches when either the email or the label contains the search
                // text.
                if ((mSearchString == null || (email.toLowerCase(userSelectedLocale).contains(mSearchString.toLowerCase(userSelectedLocale))
                        || owner.toLowerCase(userSelectedLocale).contains(mSearchString.toLowerCase(userSelectedLocale))))) {
                    // The header is added once, and only when at least one member matches. Its
                    // count is the full map size, not the number of matches.
                    if (!sharewithFamilyHeaderAdded) {
                        String label;
                        if(accountPlan.family()) {
                            label = activity.getString(R.string.sharing_auto_suggest_myfamily);
                        }
                        else {
                            label = activity.getString(R.string.sharing_auto_suggest_mygroup);
                        }
                        appendHeaderRow(index++, mergeCursor.newRow(), label, mGroupUsers.size(), allGroupUsers);
                        sharewithFamilyHeaderAdded = true;
                    }

                    MatrixCursor.RowBuilder rb = mergeCursor.newRow();

                    rb.add(index++);
                    rb.add(owner);
                    rb.add(email);
                    rb.add(activity.getString(R.string.sharing_auto_suggest_mygroup));
                    rb.add(ResourceUtils.getTintedDrawable(this.activity, R.drawable.ic_action_group));
                    rb.add(email);

                    // Only member rows count toward the cap. With 25 matches this section yields
                    // one header and 20 rows.
                    if (MAX_ROWS_PER_GROUP == ++nUsers)
                    {
                        break;
                    }
                }

            }
        }

        nUsers = 0;
        boolean sharewithHeaderAdded = false;
        if (mSharesUsers != null) {
            for (String owner : mSharesUsers.keySet())
            {
                String email = mSharesUsers.get(owner);

                // Same match rule as the group section, written as a skip: a row is skipped only
                // when a search is set and neither the email nor the label contains it.
                if (mSearchString != null && !email.toLowerCase(userSelectedLocale).contains(mSearchString.toLowerCase(userSelectedLocale))
                        && !owner.toLowerCase(userSelectedLocale).contains(mSearchString.toLowerCase(userSelectedLocale))) {
                    continue;
                }

                if (!sharewithHeaderAdded) {
                    String label = activity.getString(R.string.sharing_auto_suggest_sharedwithme);
                    // An empty list makes this header's value field "", unlike the group header.
                    appendHeaderRow(index++, mergeCursor.newRow(), label, mSharesUsers.size(), new ArrayList<String>());
                    sharewithHeaderAdded = true;
                }

                MatrixCursor.RowBuilder rb = mergeCursor.newRow();

                rb.add(index++);
                rb.add(owner);
                rb.add(email);
                rb.add(activity.getString(R.string.sharing_auto_suggest_sharedwithme));
                rb.add(ResourceUtils.getTintedDrawable(this.activity, R.drawable.ic_action_person));
                rb.add(email);

                if (MAX_ROWS_PER_GROUP == ++nUsers)
                {
                    break;
                }
            }
        }

        nUsers = 0;
        // No search check here, because the provider already filtered through the URI chosen in
        // runQuery. At most 20 contacts are taken from the cursor's current position.
        while (peopleCursor.moveToNext())
        {
            MatrixCursor.RowBuilder rb = mergeCursor.newRow();

            rb.add(index++);
            rb.add(peopleCursor.getString(peopleCursor.getColumnIndex(DISPLAY_NAME)));
            rb.add(peopleCursor.getString(peopleCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA)));
            rb.add(activity.getString(R.string.sharing_auto_suggest_allcontacts));
            rb.add(ResourceUtils.getTintedDrawable(this.activity, R.drawable.ic_action_email));
            rb.add(peopleCursor.getString(peopleCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA)));

            if (MAX_ROWS_PER_GROUP == ++nUsers)
            {
                break;
            }
        }

        return mergeCursor;
    }

    /**
     * Uses the label as both the display name and the section name, with "N users" as the sub line
     * and the given emails joined as the value.
     */
    private void appendHeaderRow(int index, MatrixCursor.RowBuilder rowBuilder, String label, int size, List<String> allUsers) {
        rowBuilder.add(index);
        rowBuilder.add(label);
        rowBuilder.add(size + " " + activity.getString(R.string.kfg_login_users));
        rowBuilder.add(label);
        rowBuilder.add(ResourceUtils.getTintedDrawable(this.activity, R.drawable.ic_action_group));
        rowBuilder.add(emailListToString(allUsers));
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count)
    {
        mContactsAdapter.setForceScrollVisibility(true, true);
        List<String> sharees = shareesIn(s.toString());
        String emailString = (sharees.size() > 0) ? sharees.get(sharees.size() - 1) : null;

        if (emailString != null && emailString.equals("")) {
            emailString = null;
        }

        // Update mSearchString so that the contacts can be filtered
        mSearchString = emailString;
        // Remembers the entry when it is a valid email; afterTextChanged clears it once the field
        // text differs.
        if (!StringUtil.isBlank(mSearchString) && ValidateUtil.isValidEmail(mSearchString)){
            setValidEmail(mSearchString);
        }

        Pattern pattern = Pattern.compile("\\s");
        Matcher matcher = pattern.matcher(s.toString());
        boolean found = matcher.find();

        if (mSearchString != null && found && chipGroup != null) {
            boolean wasChipAdded = chipGroup.addContactChip(activity, mSearchString, true);
            if (wasChipAdded) {
                chipGroup.clearFocus();
            }
        }
    }

    /**
     * Clears the remembered email once the field holds non-blank text different from it; a blank
     * field keeps it.
     */
    @Override
    public void afterTextChanged(final Editable s)
    {
        if (!StringUtil.isBlank(getValidEmail())){
            if (!StringUtil.isBlank(s.toString())){
                if (!s.toString().equals(getValidEmail())) {
                    setValidEmail("");
                }
            }
        }
    }

    public String getValidEmail() {
        return validEmail;
    }

    public void setValidEmail(String email){
        validEmail = email;
    }

    public static List<String> shareesIn(CharSequence emailField) {
        return shareesIn(emailField != null ? emailField.toString() : null);
    }

    /**
     * Trims, splits on commas, and drops blank pieces. A "" is appended when the trimmed text ends
     * with a comma, so " a@x, ,b@x, " gives ["a@x","b@x",""]. Null or blank input gives an empty
     * list.
     */
    public static List<String> shareesIn(String emailField) {
        emailField = emailField == null ? "" : emailField.trim();
        String[] emailSplits = emailField.split(",");
        List<String> emails = new ArrayList<>(emailSplits.length + 1);
        for (String emailSplit : emailSplits) {
            String split = emailSplit.trim();
            if (!split.equals(""))
            {
                emails.add(split);
            }
        }

        // Add a blank email if the string ends with a ","
        if (emailField.length() > 0 && emailField.substring(emailField.length() - 1).equals(","))
        {
            emails.add("");
        }
        return emails;

    }

    private void log(JSONObject result) {}

    /**
     * On a row click, if the display name contains the all-group-users string (ignoring case), a
     * chip is added for every group user email. Otherwise one chip is added from the row's
     * sub-line text.
     */
    private void setupChipGroup() {

        mContactsAdapter.setOnClickListener(view -> {
            TextView mContactName = view.findViewById(R.id.contactDisplayName);
            TextView mContactEmail = view.findViewById(R.id.contact_sub_display_name);

            if (mContactName.getText().toString().toLowerCase().contains(activity.getString(R.string.all_group_users).toLowerCase(UserLocale.INSTANCE.getLocale()))){
                if (mGroupUsers != null && mGroupUsers.size() > 0) {
                    for (String groupuser : mGroupUsers.keySet()) {
                        String email = mGroupUsers.get(groupuser).trim();
                        chipGroup.addContactChip(activity, email, true);
                    }
                }
            }
            else {
                String email = mContactEmail.getText().toString().trim();
                chipGroup.addContactChip(activity, email, true);
            }
        });
    }
}
