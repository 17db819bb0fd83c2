/*
 * Feeds a ChipsView's email field with suggestions and turns typed addresses into chips. The
 * constructor starts a server request whose result fills the team, subgroup and share maps, then
 * builds the adapter. On every keystroke, onTextChanged stores the text after the last comma in
 * filterText. The adapter's query provider reads that field, queries device contacts, and
 * mergeResults combines both sources into one sectioned MatrixCursor. Picking a row, or typing
 * whitespace after an address, leads to addChipIfValid; addUsers and mergeResults are synchronized
 * on this instance, so a filter pass doesn't read the maps while addUsers is adding to them.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.widget.FilterQueryProvider;
import android.widget.TextView;
import android.widget.Toast;

import com.doodle.android.chips.ChipsView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChipsSuggestionWatcher implements TextWatcher {

    /**
     * Columns read from the contacts email provider, where data1 holds the address; the query
     * keeps only rows whose data1 is non-null and non-empty.
     */
    private static final String[] CONTACT_PROJECTION = {
        "_id",
        "display_name",
        "data1"
    };

    /**
     * Columns of the merged cursor built by mergeResults, which fills all six for every row in
     * this order; value_field holds the text a picked row converts to, either one address or a
     * comma-joined list.
     */
    private static final String[] SECTION_PROJECTION = {
        "_id",
        "display_name",
        "data1",
        "section_name",
        "section_image",
        "value_field"
    };

    /**
     * Last complete email address typed, set in onTextChanged; afterTextChanged blanks it once the
     * field holds other non-blank text.
     */
    private String lastText;
    private SectionCursorAdapter adapter;
    private FragmentActivity activity;
    /**
     * Text after the last comma, written by onTextChanged and read by the filter provider; null
     * means no filter, so every source is listed unfiltered.
     */
    private String filterText;
    private ChipsView chipsView;

    /**
     * Display name to email for users from both share lists; keys stay sorted, and a later user
     * with the same display name replaces the earlier one.
     */
    private TreeMap<String, String> sharedUsers = new TreeMap<>();


    private TreeMap<String, String> groupUsers = new TreeMap<>();


    /**
     * Subgroup names keyed by their position in the server's subgroups array; addUsers reads it to
     * resolve each user's subgroup ids.
     */
    private SparseArray<String> subgroupNames;


    /**
     * Every group user's email in arrival order, created with the first one; while it is null,
     * mergeResults adds no all-teams row.
     */
    private List<String> groupEmails;


    /**
     * Subgroup name to member emails, created when the first group user with a subgroups array
     * arrives.
     */
    private TreeMap<String, List<String>> subgroupUsers;


    public ChipsSuggestionWatcher(FragmentActivity activity, ChipsView chipsView) {
        this.activity = activity;

        // The request runs asynchronously, so the maps start empty and server users only appear in
        // suggestions after the result arrives.
        fetchContacts();
        adapter = new SectionCursorAdapter(activity, R.layout.two_line_row, null, new String[]{"section_image", "section_name", "display_name", "data1"}, new int[]{R.id.chip_icon, R.id.chipsSectionLabel, R.id.chipsText, R.id.chipsEmail}, 0);

        this.chipsView = chipsView;
        if (this.chipsView != null) {
            // Must run after the adapter is created, because it registers its listener on the
            // adapter.
            setChipClickListener();
        }

        // Resolves to index 5, so the adapter converts a picked row into its value_field text.
        adapter.setStringConversionColumn(Arrays.asList(SECTION_PROJECTION).indexOf("value_field"));
        adapter.setFilterQueryProvider(new FilterQueryProvider() {
            @Override
            public Cursor runQuery(CharSequence filter) {
                // The filter argument is ignored; filterText from onTextChanged drives the query,
                // and when it is null all email rows are requested.
                Uri filterUri = (filterText != null)
                        ? Uri.withAppendedPath(ContactsContract.CommonDataKinds.Email.CONTENT_FILTER_URI, Uri.encode(filterText))
                        : ContactsContract.CommonDataKinds.Email.CONTENT_URI;
                // A permission result of 0 means granted; without READ_CONTACTS an empty cursor
                // with the same columns is passed on, so mergeResults still lists the server
                // users.
                Cursor cursor = ActivityCompat.checkSelfPermission(activity, "android.permission.READ_CONTACTS") == 0 ?
                        new ContactCursorLoader(activity, filterUri, CONTACT_PROJECTION, "(data1 NOTNULL) AND (data1 != '' )", null, null).loadCursor() :
                        new MatrixCursor(CONTACT_PROJECTION);
                // mergeResults copies every value it needs into a new MatrixCursor, so the source
                // cursor can be closed as soon as it returns.
                try {
                    return mergeResults(cursor);
                } finally {
                    cursor.close();
                }
            }
        });
    }

    public SectionCursorAdapter getAdapter() {
        return adapter;
    }

    /**
     * Sets an empty filter rather than null; every string contains the empty string, so
     * mergeResults then keeps all server rows.
     */
    public void resetFilter() {
        filterText = "";
    }

    private void fetchContacts() {
        new ShareRequests(activity, LoginTask.DialogStyle.PROGRESS_BAR).execute(ShareRequests.shouldClearSession(DatabaseManager.getString("email_address")), new LoginTask.LoginResultListener() {
            @Override
            public void onResult(JSONObject result, Context context) {
                handleResponse(result);

                if (ApiResults.isSuccess(result)) {

                    // Names are filled before group_users is processed because addUsers looks them
                    // up by each user's subgroup ids.
                    if (result.has("subgroups")) {
                        subgroupNames = new SparseArray<>();
                        for (int i = 0; i < result.optJSONArray("subgroups").length(); i++) {
                            JSONObject subgroup = result.optJSONArray("subgroups").optJSONObject(i);
                            subgroupNames.put(i, subgroup.optString("name"));
                        }
                    }

                    if (result.has("group_users")) {
                        addUsers(result.optJSONArray("group_users"), groupUsers);
                    }

                    // Both share lists go into the same map, so a display name present in both
                    // keeps the email from shares_with_users.
                    if (result.has("shares_from_users")) {
                        addUsers(result.optJSONArray("shares_from_users"), sharedUsers);
                    }

                    if (result.has("shares_with_users")) {
                        addUsers(result.optJSONArray("shares_with_users"), sharedUsers);
                    }
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Re-arms the adapter so that the next row it renders forces the list's scrollbar visible
        // once.
        adapter.setScrollbarFlags(true, true);

        List<String> parts = splitEmails(charSequence.toString());

        String lastPart = null;
        if (parts.size() > 0) {
            lastPart = parts.get(parts.size() - 1);
        }
        filterText = (lastPart == null || lastPart.equals("")) ? null : lastPart;

        // Only a complete address is remembered as lastText.
        if (!StringUtils.isBlank(filterText) && UrlValidator.isEmailAddress(filterText)) {
            setLastText(filterText);
        }

        Pattern pattern = Pattern.compile("\\s");
        Matcher match = pattern.matcher(charSequence.toString());
        // Searches the raw text before any trimming, so a trailing space after an address is
        // found.
        boolean containsWhitespace = match.find();
        if (filterText != null && containsWhitespace) {
            if (addChipForText(filterText)) {
                chipsView.getEditText().clearFocus();
            }
            charSequence = charSequence.toString().trim();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Keeps lastText only while the field is blank or still equals it.
        if (!StringUtils.isBlank(getLastText()) && !StringUtils.isBlank(editable.toString()) && !editable.toString().equals(getLastText())) {
            setLastText("");
        }
    }

    private void handleResponse(JSONObject json) {
    }

    /**
     * Adds each user to usersMap under a display name; for the group list it also records emails
     * and subgroup membership.
     */
    private synchronized void addUsers(JSONArray usersJson, TreeMap<String, String> usersMap) {
        for (int i = 0; i < usersJson.length(); i++) {
            JSONObject userObject = usersJson.optJSONObject(i);

            // Skips the signed-in user's own address, the one stored as email_address.
            if (userObject.optString("email").equals(DatabaseManager.getString("email_address"))) {
                continue;
            }

            String displayName = userObject.optString("email");
            // The name is first and last name joined by a space when a first_name key exists and
            // either part is non-blank, otherwise the email. Example: first "Ann" with an empty
            // last name gives "Ann ".
            if (userObject.has("first_name") && (!StringUtils.isBlank(userObject.optString("first_name")) || !StringUtils.isBlank(userObject.optString("last_name")))) {
                displayName = userObject.optString("first_name") + " " + userObject.optString("last_name");
            }

            usersMap.put(displayName, userObject.optString("email"));

            // Identity comparison, so only the groupUsers map gets the extra bookkeeping below.
            if (usersMap == groupUsers) {
                if (groupEmails == null) {
                    groupEmails = new ArrayList<>();
                }
                groupEmails.add(userObject.optString("email"));

                JSONArray subgroupIds = userObject.optJSONArray("subgroups");
                if (subgroupIds != null) {
                    if (subgroupUsers == null) {
                        subgroupUsers = new TreeMap<>();
                    }
                    for (int j = 0; j < subgroupIds.length(); j++) {
                        int subgroupId = subgroupIds.optInt(j);
                        // Subgroup ids are used as positions in the server's subgroups array.
                        String subgroupName = subgroupNames.get(subgroupId);
                        if (!subgroupUsers.containsKey(subgroupName)) {
                            subgroupUsers.put(subgroupName, new ArrayList<>());
                        }
                        subgroupUsers.get(subgroupName).add(userObject.optString("email"));
                    }
                }
            }
        }
    }

    /**
     * Joins with a bare comma and no spaces, and an empty list gives "". Example: [a@x, b@y] gives
     * "a@x,b@y".
     */
    public static String joinEmails(List<String> emails) {
        String output = "";
        for (String email : emails) {
            output += (output.equals("") ? "" : ",") + email;
        }
        return output;
    }

    /**
     * Builds rows in a fixed order: the all-teams row, one row per matching subgroup, up to 20
     * group users, up to 20 shared users, then up to 20 device contacts. Filtering is a
     * locale-aware, case-insensitive substring test. Each _id is the row count plus one, so ids
     * run 1, 2, 3 in order.
     */
    private synchronized Cursor mergeResults(Cursor cursor) {
        MatrixCursor newCursor = new MatrixCursor(SECTION_PROJECTION);
        if (groupEmails != null) {
            // The all-teams row appears when there is no filter or its label contains the filter;
            // its second line shows the member count, and its value joins every group email.
            if (this.filterText == null || activity.getString(R.string.teams_all_teams).toLowerCase(LocaleHolder.INSTANCE.getLocale()).contains(this.filterText.toLowerCase(LocaleHolder.INSTANCE.getLocale()))) {
                newCursor.newRow().add(newCursor.getCount() + 1).add(activity.getString(R.string.teams_all_teams)).add(groupEmails.size() + " " + activity.getString(R.string.teams_members)).add(activity.getString(R.string.chipsDirectory)).add(DrawableUtils.getDrawable(activity, R.drawable.chips_groups)).add(joinEmails(groupEmails));
            }
        }

        if (subgroupUsers != null) {
            for (String subgroup : subgroupUsers.keySet()) {
                if (this.filterText != null && !subgroup.toLowerCase(LocaleHolder.INSTANCE.getLocale()).contains(this.filterText.toLowerCase(LocaleHolder.INSTANCE.getLocale()))) {
                    continue;
                }
                // One row per subgroup name that contains the filter; its value joins that
                // subgroup's emails.
                newCursor.newRow().add(newCursor.getCount() + 1).add(subgroup).add(subgroupUsers.get(subgroup).size() + " " + activity.getString(R.string.teams_members)).add(activity.getString(R.string.chipsDirectory)).add(DrawableUtils.getDrawable(activity, R.drawable.chips_groups)).add(joinEmails(subgroupUsers.get(subgroup)));
            }
        }

        if (groupUsers != null) {
            int count = 0;
            for (String name : groupUsers.keySet()) {
                String value = groupUsers.get(name);
                // A user is kept when the filter occurs in either the email or the display name;
                // for example, filter "ann" keeps "Anna Lee" whatever her address.
                if (this.filterText != null && !value.toLowerCase(LocaleHolder.INSTANCE.getLocale()).contains(this.filterText.toLowerCase(LocaleHolder.INSTANCE.getLocale())) && !name.toLowerCase(LocaleHolder.INSTANCE.getLocale()).contains(this.filterText.toLowerCase(LocaleHolder.INSTANCE.getLocale()))) {
                    continue;
                }
                // Group users carry the directory label and group icon, and both the second line
                // and value_field hold the email.
                newCursor.newRow().add(newCursor.getCount() + 1).add(name).add(value).add(activity.getString(R.string.chipsDirectory)).add(DrawableUtils.getDrawable(activity, R.drawable.chips_groups)).add(value);
                count++;

                // The limit counts only the rows added, not the entries skipped by the filter.
                if (20 == count) {
                    break;
                }
            }
        }

        if (sharedUsers != null) {
            int count = 0;
            for (String name : sharedUsers.keySet()) {
                String value = sharedUsers.get(name);
                if (this.filterText != null && !value.toLowerCase(LocaleHolder.INSTANCE.getLocale()).contains(this.filterText.toLowerCase(LocaleHolder.INSTANCE.getLocale())) && !name.toLowerCase(LocaleHolder.INSTANCE.getLocale()).contains(this.filterText.toLowerCase(LocaleHolder.INSTANCE.getLocale()))) {
                    continue;
                }
                // Shared users get the history label and icon, so SectionCursorAdapter gives them
                // their own header.
                newCursor.newRow().add(newCursor.getCount() + 1).add(name).add(value).add(activity.getString(R.string.chipsHistory)).add(DrawableUtils.getDrawable(activity, R.drawable.history_icon)).add(value);
                count++;

                if (20 == count) {
                    break;
                }
            }
        }

        int count = 0;
        // Device contacts come in provider order, already narrowed by the query URI, and are
        // capped at 20.
        while (cursor.moveToNext()) {
            newCursor.newRow().add(newCursor.getCount() + 1).add(cursor.getString(cursor.getColumnIndex("display_name"))).add(cursor.getString(cursor.getColumnIndex("data1"))).add(activity.getString(R.string.chipsPhone)).add(DrawableUtils.getDrawable(activity, R.drawable.chip_profile_30)).add(cursor.getString(cursor.getColumnIndex("data1")));
            count++;

            if (20 == count) {
                break;
            }
        }

        return newCursor;
    }

    public String getLastText() {
        return lastText;
    }

    public void setLastText(String lastText) {
        this.lastText = lastText;
    }

    public static List<String> splitText(CharSequence text) {
        // A null text gives an empty list.
        return splitEmails(text != null ? text.toString() : null);
    }

    public static List<String> splitEmails(String text) {
        if (text == null) {
            text = "";
        }
        text = text.trim();

        String parts[] = text.split(",");

        List<String> audiences = new ArrayList<>(parts.length + 1);
        for (int i = 0; i < parts.length; i++) {
            String trimmed = parts[i].trim();
            if (!trimmed.equals("")) {
                audiences.add(trimmed);
            }
        }

        // A trailing comma starts a new, still empty entry
        if (text.length() > 0 && text.substring(text.length() - 1).equals(",")) {
            audiences.add("");
        }

        return audiences;
    }

    private void setChipClickListener() {

        adapter.setSectionClickListener(view -> {
            TextView chipsText = (TextView) view.findViewById(R.id.chipsText);
            TextView chipsEmail = (TextView) view.findViewById(R.id.chipsEmail);

            // A row whose name contains the all-teams label adds a chip for every group user's
            // email, each checked and toasted on its own; any other row adds the address from its
            // email line.
            if (chipsText.getText().toString().toLowerCase().contains(activity.getString(R.string.teams_all_teams).toLowerCase(LocaleHolder.INSTANCE.getLocale()))) {
                if (groupUsers != null && groupUsers.size() > 0) {
                    for (String userName : groupUsers.keySet()) {
                        addChipForText(groupUsers.get(userName).trim());
                    }
                }
            } else {
                addChipForText(chipsEmail.getText().toString().trim());
            }
        });
    }

    /**
     * Wraps the address in an EmailContact with only the address set, and returns whether a chip
     * was added.
     */
    public boolean addChipForText(String text) {
        return addChipIfValid(new EmailContact(null, null, null, text, null));
    }

    /**
     * Returns false when there is no chips view, or after a toast when the address fails
     * validation or the loop over the existing chips finds a match; otherwise it adds the chip and
     * returns true.
     */
    private boolean addChipIfValid(EmailContact contact) {
        if (chipsView == null) {
            return false;
        }

        if (!UrlValidator.isEmailAddress(contact.getEmailAddress())) {
            Toast.makeText(activity, activity.getString(R.string.invalid_email), Toast.LENGTH_LONG).show();

            return false;
        }

        for (ChipsView.a chip : chipsView.getChips()) {
            if (chip.c().a().equals(contact.getEmailAddress())) {
                Toast.makeText(activity, R.string.user_already_added_to_chip_list, Toast.LENGTH_LONG).show();

                return false;
            }
        }

        chipsView.a(contact.getEmailAddress(), "", contact);

        return true;
    }
}
