/*
 * Builds the autocomplete cursor used to pick people to share a folder with. Each forced load
 * creates a latch with a count of two, fed by two sources. One is the device's email contacts,
 * read only if READ_CONTACTS is granted. The other is a share autocomplete API call that returns
 * group users, subgroups, and users who share with or from the current user. loadInBackground
 * waits on that latch, then mergeContacts flattens everything into one MatrixCursor in a fixed
 * section order. getContacts is a separate Observable path that streams device contacts as Contact
 * objects.
 */
package com.peldenia.android_apps.keeper.sharing.folders;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.util.Patterns;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.CursorLoader;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.api.API;
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.sharing.Contact;
import com.peldenia.android_apps.keeper.common.sharing.ShareAPI;
import com.peldenia.android_apps.keeper.common.theme.ThemeUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class SharedFolderContactsLoader extends AsyncTaskLoader<Cursor> {

    private final String TAG = this.getClass().getSimpleName();

    /**
     * Extra column names added after the contacts columns to form the layout of the merged cursor.
     */
    protected static final String SECTION_NAME = "section_name";
    protected static final String SECTION_IMAGE = "section_image";
    protected static final String VALUE_FIELD = "value_field";
    protected static final String EMAIL = Email.DATA;
    protected static final String DISPLAY_NAME = Email.DISPLAY_NAME;

    private static final String[] CONTACTS_SUMMARY_PROJECTION = new String[]{
            Email._ID,
            Email.DISPLAY_NAME,
            Email.DATA
    };
    /**
     * The column order here must match the order of the add calls in mergeContacts: id, display
     * name, data, section name, section image, then value field.
     */
    private static final String[] CONTACTS_DISPLAY_PROJECTION = new String[]{
            Email._ID,
            Email.DISPLAY_NAME,
            Email.DATA,
            SECTION_NAME,
            SECTION_IMAGE,
            VALUE_FIELD
    };

    /**
     * These TreeMaps are keyed by display name, so each section's rows come out in alphabetical
     * order. When two users share a name, only the email put last is kept.
     */
    private TreeMap<String, String> mSharesUsers = new TreeMap<>();
    private TreeMap<String, String> mGroupUsers =  new TreeMap<>();
    private TreeMap<String, List<String>> mSubgroups =  new TreeMap<>();
    private TreeMap<String, List<String>> teams =  new TreeMap<>();
    /**
     * Maps a subgroup's position in the response's subgroups array to its name. User entries refer
     * to subgroups by that position.
     */
    private SparseArray<String> mSubgroupLookup;
    /**
     * Stays null until a group user is seen. mergeContacts relies on this to decide whether to add
     * the all-group-users row.
     */
    private List<String> allGroupUsers;

    private final Context context;
    private Cursor mCursor;
    private Cursor mContactsCursor;
    /**
     * Recreated with a count of two on each forced load. One count comes from the contacts source
     * and one from the API response.
     */
    private CountDownLatch mLoadedLatch;

    public SharedFolderContactsLoader(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Clears the previous load's results before starting both sources, so one merged cursor does
     * not mix users from two loads.
     */
    private void loadData() {
        mSharesUsers.clear();
        mGroupUsers.clear();
        mSubgroups.clear();
        teams.clear();
        if (allGroupUsers != null) {
            allGroupUsers.clear();
        }
        if (mSubgroupLookup != null) {
            mSubgroupLookup.clear();
        }

        loadContacts();
        loadSharesUsers();
    }

    private void loadSharesUsers() {
        ShareAPI shareAPI = new ShareAPI(this.getContext(), API.ProgressType.NONE);
        final String cUserEmail = Database.getStringSetting("email_address");
        // Keeps a reference to this load's latch. If a newer forceLoad has replaced the field by
        // the time the response arrives, the identity check discards the data, but this latch is
        // still counted down.
        final CountDownLatch latch = mLoadedLatch;
        shareAPI.execute(ShareAPI.getShareAutoComplete(cUserEmail), new API.ResponseListener() {
            @Override
            public void responseIs(JSONObject response, Context context) {
                // Failed or stale responses add nothing, but they still reach the countDown below,
                // so this source still releases its count.
                if (latch == mLoadedLatch && ApiResponseMessageUtils.isSuccess(response)) {
                    // Subgroups are read first because addUsersToMap looks up each group user's
                    // subgroup indexes here. For example, subgroups [{name: Ops}] maps index 0 to
                    // Ops.
                    if (response.has("subgroups")) {
                        mSubgroupLookup = new SparseArray<>();
                        for (int i = 0; i < response.optJSONArray("subgroups").length(); i++) {
                            JSONObject result = response.optJSONArray("subgroups").optJSONObject(i);
                            mSubgroupLookup.put(i, result.optString("name"));
                        }
                    }
                    if (response.has("group_users")) {
                        addUsersToMap(response.optJSONArray("group_users"), mGroupUsers);
                    }
                    // Users sharing from and with the current user both go into mSharesUsers, so a
                    // person in both lists becomes a single row.
                    if (response.has("shares_from_users")) {
                        addUsersToMap(response.optJSONArray("shares_from_users"), mSharesUsers);
                    }
                    if (response.has("shares_with_users")) {
                        addUsersToMap(response.optJSONArray("shares_with_users"), mSharesUsers);
                    }
                }
                latch.countDown();
            }
        });
    }

    private void loadContacts() {
        // Without contacts permission, the contacts count is released at once with a null cursor.
        // The merged list then holds only users returned by the server.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            mContactsCursor = null;
            mLoadedLatch.countDown();
        } else {
            Uri baseUri = Email.CONTENT_URI;
            // Skips contacts whose email data is null or empty.
            String select = "(" + Email.DATA + " NOTNULL" +
                    ") AND (" + Email.DATA + " != '' )";
            CursorLoader cursorLoaderWall = new CursorLoader(getContext(), baseUri,
                    CONTACTS_SUMMARY_PROJECTION, select, null,
                    null) {


                @Override
                public void deliverResult(Cursor cursor) {
                    // This override hands the cursor straight to the enclosing loader and counts
                    // the latch down, rather than delivering the cursor to a loader manager.
                    mContactsCursor = cursor;
                    mLoadedLatch.countDown();
                }

            };
            cursorLoaderWall.forceLoad();
        }
    }

    /**
     * Each subscription starts a new CursorLoader over the same email query. Rows are mapped
     * through Contact.CURSOR_USER_MAPPER and emitted one at a time, then the stream completes and
     * the cursor is closed. A mapping failure is rethrown as a RuntimeException from inside
     * deliverResult. Disposing cancels the background query, and isDisposed reports whether that
     * cancellation happened.
     */
    public Observable<Contact> getContacts() {
        return Observable.create(new ObservableOnSubscribe<Contact>() {

            final Uri baseUri = Email.CONTENT_URI;
            final String select = "(" + Email.DATA + " NOTNULL" +
                    ") AND (" + Email.DATA + " != '' )";

            @Override
            public void subscribe(final ObservableEmitter<Contact> emitter) throws Exception {
                final CursorLoader cursorLoaderWall = new CursorLoader(getContext(), baseUri,
                        CONTACTS_SUMMARY_PROJECTION, select, null,
                        null) {
                    @Override
                    public void deliverResult(Cursor cursor) {
                        mCursor = cursor;
                        while(cursor.moveToNext()){
                            try {
                                emitter.onNext(Contact.CURSOR_USER_MAPPER.apply(cursor));
                            } catch (Exception e) {
                                throw new RuntimeException(e);
                            }
                        }
                        emitter.onComplete();
                        mCursor.close();
                    }
                };
                cursorLoaderWall.forceLoad();

                emitter.setDisposable(new Disposable() {
                    @Override
                    public void dispose() {
                        cursorLoaderWall.cancelLoadInBackground();
                    }

                    @Override
                    public boolean isDisposed() {
                        return cursorLoaderWall.isLoadInBackgroundCanceled();
                    }
                });
            }
        });
    }


    /**
     * Adds each entry except the signed-in user's own email. The name is the first name plus the
     * last name when first_name is present, otherwise the email itself. Entries for mGroupUsers
     * are also added to allGroupUsers and filed under each subgroup their index list names.
     * Example: an entry with email b@x and subgroups [0], where index 0 is Ops, adds b@x to
     * allGroupUsers and to mSubgroups under Ops.
     */
    private void addUsersToMap(JSONArray jsonArray, TreeMap<String, String> map) {
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject result = jsonArray.optJSONObject(i);
            if (!result.optString("email").equals(Database.getStringSetting("email_address"))) {
                String name = result.optString("email");
                if (result.has("first_name")) {
                    // last_name is read with optString, so when it is missing the name still keeps
                    // the trailing space after the first name.
                    name = result.optString("first_name") + " " + result.optString("last_name");
                }
                map.put(name, result.optString("email"));
                // Comparing by identity tells the group-users call apart from the shares-users
                // calls.
                if (map == mGroupUsers) {
                    if (allGroupUsers == null) {
                        allGroupUsers = new ArrayList<>();
                    }
                    allGroupUsers.add(result.optString("email"));
                    JSONArray subgroupIds = result.optJSONArray("subgroups");
                    if (subgroupIds != null) {
                        if (mSubgroups == null) {
                            mSubgroups = new TreeMap<>();
                        }
                        for (int j = 0; j < subgroupIds.length(); j++) {
                            int subgroupIndex = subgroupIds.optInt(j);
                            String subgroupName = mSubgroupLookup.get(subgroupIndex);
                            if (!mSubgroups.containsKey(subgroupName)) {
                                mSubgroups.put(subgroupName, new ArrayList<String>());
                            }
                            mSubgroups.get(subgroupName).add(result.optString("email"));
                        }
                    }

                }
            }
        }
    }

    /**
     * Joins with commas and no spaces. For example, [a@x, b@y] gives a@x,b@y, and an empty list
     * gives an empty string.
     */
    public static String emailListToString(List<String> list) {
        String returnString = "";
        for (String email : list) {
            returnString += (returnString.equals("") ? "" : ",") + email;
        }
        return returnString;
    }

    /**
     * Adds rows in a fixed section order: the all-group-users row, one row per subgroup, group
     * users, share users, then device contacts. The id is the running row count plus one, so ids
     * run 1, 2, 3 in the order rows are added. Group and subgroup rows put a summary in the email
     * column and the comma-joined member emails in the value field. Rows for single people use the
     * email in both columns.
     */
    private Cursor mergeContacts(Cursor cursor) {
        MatrixCursor matrixCursor = new MatrixCursor(CONTACTS_DISPLAY_PROJECTION);
        String subText = getContext().getString(R.string.kfg_login_users);
        if (allGroupUsers != null) {
            String name = getContext().getString(R.string.all_group_users);
            matrixCursor.newRow()
                    .add(matrixCursor.getCount() + 1)
                    .add(name)
                    .add(name + " - " + allGroupUsers.size() + " " + subText)
                    .add(getContext().getString(R.string.sharing_auto_suggest_mygroup))
                    .add(ThemeUtil.getIconWithAccentColor(getContext(), R.drawable.ic_action_group))
                    .add(emailListToString(allGroupUsers));
        }
        if (mSubgroups != null) {
            for (String name : mSubgroups.keySet()) {
                matrixCursor.newRow()
                        .add(matrixCursor.getCount() + 1)
                        .add(name)
                        .add(name + " - " + mSubgroups.get(name).size() + " " + subText)
                        .add(getContext().getString(R.string.sharing_auto_suggest_mygroup))
                        .add(ThemeUtil.getIconWithAccentColor(getContext(), R.drawable.ic_action_group))
                        .add(emailListToString(mSubgroups.get(name)));
            }
        }
        if (mGroupUsers != null) {
            for (String name : mGroupUsers.keySet()) {
                String email = mGroupUsers.get(name);
                matrixCursor.newRow()
                        .add(matrixCursor.getCount() + 1)
                        .add(name)
                        .add(email)
                        .add(getContext().getString(R.string.sharing_auto_suggest_mygroup))
                        .add(ThemeUtil.getIconWithAccentColor(getContext().getApplicationContext(), R.drawable.ic_action_group))
                        .add(email);
            }
        }

        if (mSharesUsers != null) {
            for (String name : mSharesUsers.keySet()) {
                String email = mSharesUsers.get(name);
                matrixCursor.newRow()
                        .add(matrixCursor.getCount() + 1)
                        .add(name)
                        .add(email)
                        .add(getContext().getString(R.string.sharing_auto_suggest_sharedwithme))
                        .add(ThemeUtil.getIconWithAccentColor(getContext(), R.drawable.ic_action_person))
                        .add(email);
            }

        }

        // The device cursor is read from its current position. Only entries that match the
        // platform's email pattern become rows.
        if (cursor != null && !cursor.isClosed()) {
            while (cursor.moveToNext()){
                String email = cursor.getString(cursor.getColumnIndex(Email.DATA));
                if (isEmailAddress(email)) {
                    matrixCursor.newRow()
                            .add(matrixCursor.getCount() + 1)
                            .add(cursor.getString(cursor.getColumnIndex(Email.DISPLAY_NAME)))
                            .add(cursor.getString(cursor.getColumnIndex(Email.DATA)))
                            .add(getContext().getString(R.string.sharing_auto_suggest_allcontacts))
                            .add(ThemeUtil.getIconWithAccentColor(getContext(), R.drawable.ic_action_email))
                            .add(cursor.getString(cursor.getColumnIndex(Email.DATA)));
                }
            }
        }
        return matrixCursor;
    }

    private boolean isEmailAddress(String email) {
        if (email == null) {
            return false;
        }
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        return emailPattern.matcher(email).matches();
    }

    @Override
    protected void onForceLoad() {
        // The latch must exist before loadData starts the two sources, since both count it down.
        mLoadedLatch = new CountDownLatch(2);
        // super.onForceLoad schedules loadInBackground, which blocks on the latch until both of
        // loadData's sources have reported.
        super.onForceLoad();
        loadData();
    }

    @Override
    public Cursor loadInBackground() {

        try {
            // An interrupt ends the wait early, and the merge goes ahead with whatever has
            // arrived, which may include none of the API data.
            mLoadedLatch.await();
        } catch (InterruptedException e) {
        }
        Cursor contactsCursor = mContactsCursor;
        Cursor merged = mergeContacts(contactsCursor);
        // The device cursor's rows are already copied into the MatrixCursor, so it is closed here.
        if (contactsCursor != null && !contactsCursor.isClosed()) {
            contactsCursor.close();
        }
        return merged;
    }

    @Override
    public void deliverResult(Cursor cursor) {
        if (isReset()) {
            return;
        }
        // The new cursor becomes the cached one, and the previously cached cursor is closed before
        // delivery.
        Cursor oldCursor = mCursor;
        mCursor = cursor;
        if (oldCursor != null && !oldCursor.isClosed()) {
            oldCursor.close();
        }
        super.deliverResult(cursor);
    }

    @Override
    protected void onStartLoading() {
        // A cached result is delivered at once. A reload follows only when the content has changed
        // or nothing is cached.
        if (mCursor != null) {
            deliverResult(mCursor);
        }
        if (takeContentChanged() || mCursor == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    private void loadTeams() {}
}
