/*
 * Builds the JSON for a "shared_folder_update" command from the difference between a folder's
 * previous and current AccountInfo, adds encrypted keys for newly added members and records, and
 * splits the result into pages. One of buildAddRequest, buildUpdateRequest or buildDeleteRequest
 * first fills a base request and the update, remove and record lists from RecordDiff. The caller
 * then reads getUsernames and getTeamUids, fetches keys and hands them in through setPublicKeys
 * and setTeamKeys. Only then may it call nextBatch or buildBatch, which appends the user and team
 * additions and copies the base request into one page per slice of each list. The diff, the lists
 * and the paging fields are instance state shared by all these steps, so one instance serves one
 * build.
 */
package unnamed;

import android.util.Base64;

import com.peldenia.android_apps.keeper.record.Record;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharedFolderUpdate {

    // URL-safe Base64 without padding or line wrapping
    private static final int NO_PADDING_FLAG = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;

    /**
     * Current user's name; buildUserEntry compares it case-insensitively with each added user to
     * pick which key encrypts the folder key.
     */
    private String username;
    /**
     * Target state of the folder; previousFolder is null for add and delete, which makes
     * initRequest take the revision from folder and diff against null.
     */
    private AccountInfo folder,
            previousFolder;
    /**
     * Cipher given by the caller, used only to encrypt the folder key in the current user's own
     * entry.
     */
    private KeyCipher crypto;

    // Diff collection
    private RecordDiff.RecordDiffResult diff;

    // Collected change requests
    private List<JSONObject> addUsers,
            updateUsers,
            removeUsers,

            addRecords,
            updateRecords,
            removeRecords,

            addTeams,
            updateTeams,
            removeTeams;

    /**
     * Base request shared by every page, and the copy of it being filled for the current page.
     */
    private JSONObject request, page;
    /**
     * Which page putBatch is slicing, and how many entries each list contributes to one page.
     */
    private int pageIndex, pageSize;
    /**
     * Set by putBatch when any list still has entries past the current page, which keeps
     * buildBatch's loop going.
     */
    private boolean hasMore;

    // Keys of the users and teams the folder key is encrypted for
    private Map<String, TypedKey> teamKeys;
    /**
     * Public keys by username for added users; a user with no entry here is left out of add_users
     * and counted by addUsersWithKeys.
     */
    private Map<String, byte[]> publicKeys;

    public SharedFolderUpdate(String username, KeyCipher crypto) {
        this.crypto = crypto;
        this.username = username;
    }

    /**
     * Diffs the folder against null, then fills the encrypted name, user updates and removals,
     * records and team updates and removals; added users and teams wait for buildBatch.
     */
    public SharedFolderUpdate buildAddRequest(AccountInfo folder)
            throws JSONException {
        this.folder = folder;
        previousFolder = null;

        // initRequest must come first: it computes diff and recreates the lists that the collect
        // methods append to.
        initRequest("add");
        putEncryptedName();
        collectUsers();
        collectRecords();
        collectTeams();

        return this;
    }

    /**
     * Encrypts the folder name with a cipher made from the folder's own key and stores it,
     * URL-safe Base64 without padding, as "name". If the cipher cannot be created the process
     * exits.
     */
    private void putEncryptedName() throws JSONException {
        String name = folder.getName();
        KeyCipher cipher = null;

        try {
            cipher = CipherFactory.createCipherFromKey(folder.getKey());
        } catch (KeyUnlockException | CipherException e) {
            System.exit(0);
        }

        byte[] encrypted = cipher.encryptString(name);

        name = Base64.encodeToString(encrypted, NO_PADDING_FLAG);
        request.put("name", name);
    }

    /**
     * Resets the base request and recomputes the diff for the current previousFolder and folder
     * pair.
     */
    private void initRequest(String operation) throws JSONException {
        request = new JSONObject();
        request.put("command", "shared_folder_update");

        // The revision comes from the previous state when there is one, so an update carries the
        // revision the edit started from.
        AccountInfo folder = previousFolder != null ? previousFolder : this.folder;

        long revision = folder.getRevision();
        request.put("revision", revision);
        request.put("operation", operation);

        String sub = DatabaseManager.getString("uid");
        request.put("pt", sub);

        // The uid is taken from the current folder, even for updates.
        String uid = this.folder.getUid();
        request.put("shared_folder_uid", uid);

        // Collect change operations
        diff = RecordDiff.diff(previousFolder, this.folder);

        // Runs after diff is set because dispatchRequest reads it.
        dispatchRequest();

        // Init change operation lists
        addUsers = new ArrayList<>();
        updateUsers = new ArrayList<>();
        removeUsers = new ArrayList<>();

        addRecords = new ArrayList<>();
        updateRecords = new ArrayList<>();
        removeRecords = new ArrayList<>();

        addTeams = new ArrayList<>();
        updateTeams = new ArrayList<>();
        removeTeams = new ArrayList<>();
    }

    /**
     * Chooses which folder cipher adds itself to the request: the key cipher when the diff has
     * record uids, otherwise the record cipher when folder or link uids are present or the uid did
     * not change. When the uid changed and none of those sets has entries, neither is added.
     */
    private void dispatchRequest() {
        if (diff.collectRecordUids().size() > 0) {
            folder.getKeyCipher().addTo(request);
            return;
        }

        if (diff.collectFolderUids().size() > 0 || diff.collectLinkUids().size() > 0) {
            folder.getRecordCipher().addTo(request);
        }
        else if (!diff.uidChanged) {
            folder.getRecordCipher().addTo(request);
        }
    }

    /**
     * Changed users go to update_users without a key; removed users need only their username.
     * Added users are handled later in addUsersWithKeys because their public keys are not known
     * yet.
     */
    private void collectUsers() throws JSONException {
        // Collect users whose permissions were updated.
        for (ShareAccess access : diff.changedFolders) {
            updateUsers.add(buildUserEntry(access, false));
        }

        for (ShareAccess access : diff.removedFolders) {
            JSONObject user = new JSONObject();
            user.put("username", access.getId());
            removeUsers.add(user);
        }
    }

    private void collectRecords() throws JSONException {
        // Added records whose Record cannot be loaded are skipped; the rest get the record key
        // encrypted with the folder key, then the record's sharing rule writes into the entry.
        for (SharedFolderInfo file : diff.addedSubRecords) {
            Record record = RecordRepository2.getRecord(file.getRecordUid(), false);

            if (record == null) continue;

            SharingRule rule = record.getSharingRule();

            JSONObject entry = buildRecordEntry(file, true);
            // The object toJson returns replaces the entry, so whatever it returns is what is
            // sent.
            entry = rule.toJson(entry);

            addRecords.add(entry);
        }

        // Changed records carry permissions only, no record key.
        for (SharedFolderInfo file : diff.changedSubRecords) {
            updateRecords.add(buildRecordEntry(file, false));
        }

        for (SharedFolderInfo file : diff.removedSubRecords) {
            JSONObject record = new JSONObject();
            record.put("record_uid", file.getRecordUid());

            removeRecords.add(record);
        }
    }

    /**
     * Like collectUsers: changed and removed teams are handled here, added teams later in
     * addTeamsWithKeys once team keys are set.
     */
    private void collectTeams() throws JSONException {
        for (SharedFolderTeam team : diff.changedLinks) {
            updateTeams.add(buildTeamEntry(team, false));
        }

        for (SharedFolderTeam team : diff.removedLinks) {
            JSONObject entry = new JSONObject();
            entry.put("team_uid", team.getUid());

            removeTeams.add(entry);
        }
    }


    /**
     * Builds a request to delete a shared folder.
     *
     * @param folder Folder that needs to be deleted.
     * @return This.
     * @throws JSONException When meta-data object processing fails.
     */
    public SharedFolderUpdate buildDeleteRequest(AccountInfo folder)
            throws JSONException {
        // The collect methods are not run, so only entries that buildBatch adds can appear in the
        // delete pages.
        this.folder = folder;
        previousFolder = null;
        initRequest("delete");
        return this;
    }


    /**
     * Builds a request to update a shared folder's name, users, records and teams.
     *
     * @param wasFolder Previous state of the edited folder.
     * @param folder    Current state of the edited folder.
     * @return This.
     * @throws JSONException When meta-data object processing fails.
     */
    public SharedFolderUpdate buildUpdateRequest(AccountInfo wasFolder, AccountInfo folder)
            throws JSONException {
        // previousFolder must be set before initRequest so the diff and the revision use it.
        this.folder = folder;
        previousFolder = wasFolder;

        initRequest("update");
        // The name is re-encrypted only when the diff reports no uid change.
        if (!diff.uidChanged) putEncryptedName();
        collectUsers();
        collectRecords();
        collectTeams();

        return this;
    }

    /**
     * Collects the usernames of the users that are added to the folder.
     *
     * @return A list of usernames.
     */
    public List<String> getUsernames() {
        // Call after a build method; the caller fetches public keys for these names before
        // buildBatch.
        List<String> emails = new ArrayList<>();

        for (ShareAccess access : diff.addedFolders) {
            emails.add(access.getId());
        }

        return emails;
    }

    /**
     * Uids of teams added by the diff; their keys must be fetched and passed to setTeamKeys before
     * buildBatch.
     */
    public List<String> getTeamUids() {
        List<String> uids = new ArrayList<>();

        for (SharedFolderTeam team : diff.addedLinks) {
            uids.add(team.getUid());
        }

        return uids;
    }

    public void setPublicKeys(Map<String, byte[]> publicKeys) {
        this.publicKeys = publicKeys;
    }

    public void setTeamKeys(Map<String, TypedKey> teamKeys) {
        this.teamKeys = teamKeys;
    }

    public List<JSONObject> nextBatch()
            throws JSONException {
        // Each page holds at most 100 entries from each list, so one page can hold up to 900
        // entries across its nine lists.
        return buildBatch(100);
    }

    /**
     * Requires setPublicKeys and setTeamKeys first, since both maps are read without a null check.
     * Each call appends the user and team additions to addUsers and addTeams again, so it is meant
     * to run once per build.
     */
    public List<JSONObject> buildBatch(int pageSize)
            throws JSONException {
        this.pageSize = pageSize;

        List<JSONObject> batches = new ArrayList<>();
        int proxied = 0;

        proxied += addUsersWithKeys();
        proxied += addTeamsWithKeys();

        /* Nothing to send when every change is an added user or team
         * whose key could not be fetched.
         */
        if (diff.changeCount == proxied) {
            // For example, if changeCount is 1 and the single added user has no public key,
            // proxied is 1 and an empty list is returned, which runUpload treats as nothing to
            // send.
            return batches;
        }

        // Paging restarts at page 0 on each call.
        pageIndex = 0;

        // Example with pageSize 100 and 250 update_records: page 0 takes 0–99 and sets hasMore,
        // page 1 takes 100–199, page 2 takes 200–249 and leaves hasMore false, giving three pages.
        do {
            hasMore = false;
            // Each page is a fresh copy of the base request made by a string round trip, so list
            // fields put on one page never reach the base request or other pages.
            page = new JSONObject(request.toString());

            // Add items for each operation type
            putBatchLists();

            batches.add(page);
            pageIndex++;
        } while (hasMore);

        return batches;
    }

    /**
     * Adds a key-bearing entry for each added user with a fetched public key and returns how many
     * users were skipped for lack of one.
     */
    private int addUsersWithKeys()
            throws JSONException {
        int proxies = 0; // User count with missing keys

        for (ShareAccess access : diff.addedFolders) {
            // The check applies to the current user too: their entry is encrypted with the
            // constructor's cipher, yet it is only built when the map holds a key for their name.
            if (publicKeys.containsKey(access.getId())) {
                // Add user with encrypted folder key
                JSONObject entry = buildUserEntry(access, true);
                addUsers.add(entry);
            } else {
                proxies++;
            }
        }

        return proxies;
    }

    private int addTeamsWithKeys()
            throws JSONException {
        int proxies = 0; // Team count with missing keys

        // Same as addUsersWithKeys for teams, checked against teamKeys by team uid.
        for (SharedFolderTeam team : diff.addedLinks) {
            if (teamKeys.containsKey(team.getUid())) {
                JSONObject entry = buildTeamEntry(team, true);
                addTeams.add(entry);
            } else {
                proxies++;
            }
        }

        return proxies;
    }

    // ==================== Return Batch Methods ====================

    private void putBatchLists()
            throws JSONException {
        putBatch(addUsers, "add_users");
        putBatch(updateUsers, "update_users");
        putBatch(removeUsers, "remove_users");

        putBatch(addRecords, "add_records");
        putBatch(updateRecords, "update_records");
        putBatch(removeRecords, "remove_records");

        putBatch(addTeams, "add_teams");
        putBatch(updateTeams, "update_teams");
        putBatch(removeTeams, "remove_teams");
    }

    /**
     * Puts this page's slice of items under field and reports whether any went in; a list with no
     * entries at this page leaves the field absent from that page.
     */
    private <T> boolean putBatch(List<T> items, String field)
            throws JSONException {
        // Example: pageIndex 2, pageSize 100 and 230 items give begin 200 and end 300, clamped to
        // 230, so items 200–229 go in and this list does not set hasMore.
        int begin = pageIndex * pageSize;
        int end = begin + pageSize;
        int listSize = items.size();

        if (listSize > begin) {
            // Don't extend past the list's size.
            if (end > listSize) end = listSize;

            JSONArray array = new JSONArray();

            // Collect sub-list items for JSON array.
            for (T item : items.subList(begin, end)) {
                array.put(item);
            }

            page.put(field, array);

            // If sub-list end index is less than list size, pagination required.
            if (listSize > end) {
                hasMore = true;
            }

            return true;
        }

        return false;
    }

    // ==================== User Batch Item Methods ====================

    private JSONObject buildUserEntry(ShareAccess access, boolean acceptingShare)
            throws JSONException {
        JSONObject entry =
                new JSONObject()
                        .put("username", access.getId())
                        .put("manage_users", access.isCanManageUsers())
                        .put("manage_records", access.isCanManageRecords());

        // Decide if the encrypted key should be added
        if (acceptingShare) {
            byte[] encryptedKey;
            int keyType;

            // Usernames are compared case-insensitively here, while the publicKeys lookup below
            // uses the exact id.
            if (access.getId().toLowerCase().equals(username.toLowerCase())) {
                // Encrypt folder key with the current user's key
                encryptedKey = crypto.encrypt(folder.getKey());
                keyType = KeyType.OWNER_DATA_KEY.getCode();
            } else {
                // Encrypt folder key with the user's public key
                encryptedKey = Crypto.encrypt(publicKeys.get(access.getId()), folder.getKey());
                keyType = KeyType.OWNER_PUBLIC_KEY.getCode();
            }

            // key_type records which of the two encryptions produced shared_folder_key.
            entry.put("shared_folder_key", Base64.encodeToString(encryptedKey, NO_PADDING_FLAG));
            entry.put("key_type", keyType);
        }

        return entry;
    }

    // ==================== Record Batch Item Methods ====================

    private JSONObject buildRecordEntry(SharedFolderInfo file, boolean acceptingShare)
            throws JSONException {
        JSONObject entry = new JSONObject()
                .put("record_uid", file.getRecordUid())
                .put("can_edit", file.isCanEdit())
                .put("can_share", file.isCanReshare());

        Record record = RecordRepository2.getRecord(file.getRecordUid());

        // At most one rule is applied: the edit rule when the entry grants edit the record itself
        // lacks, otherwise the sharing rule when it grants reshare the record lacks.
        if (record != null && file.isCanEdit() && !record.canEdit()) {
            record.getEditRule().toJson(entry);
        }
        else if (record != null && file.isCanReshare() && !record.canShare()) {
            record.getSharingRule().toJson(entry);
        }

        // Decide whether to include a record key
        if (acceptingShare) {
            // Only added records carry a record key, encrypted with a cipher made from the folder
            // key; if the cipher cannot be created the process exits.
            byte[] key = folder.getKey(); // Folder key
            KeyCipher cipher = null; // Cipher to encrypt the record key with

            try {
                cipher = CipherFactory.createCipherFromKey(key);
            } catch (KeyUnlockException | CipherException e) {
                System.exit(0);
                return null;
            }

            byte[] encryptedKey = cipher.encrypt(file.getRecordKey());
            String encodedKey = Base64.encodeToString(encryptedKey, NO_PADDING_FLAG);

            entry.put("record_key", encodedKey);
        }

        return entry;
    }

    // ==================== Team Batch Item Methods ====================

    private JSONObject buildTeamEntry(SharedFolderTeam team, boolean acceptingShare)
            throws JSONException {
        JSONObject entry = new JSONObject()
                .put("team_uid", team.getUid())
                .put("manage_users", team.isCanManageUsers())
                .put("manage_records", team.isCanManageRecords());

        if (acceptingShare) {
            TypedKey materialKey = teamKeys.get(team.getUid()); // Grab team key
            byte[] encryptedKey = null; // Cipher bytes

            // A team public key encrypts the folder key directly through Crypto.encrypt; any other
            // key type is made into a cipher first.
            if (materialKey.getType() == KeyType.TEAM_PUBLIC_KEY) {
                encryptedKey = Crypto.encrypt(materialKey.getKey(), folder.getKey());
            } else {
                KeyCipher cipher = null;

                try {
                    cipher = CipherFactory.createCipherFromKey(materialKey.getKey());
                } catch (KeyUnlockException | CipherException e) {
                    System.exit(0);
                }

                encryptedKey = cipher.encrypt(folder.getKey());
            }

            String encodedKey = Base64.encodeToString(encryptedKey, NO_PADDING_FLAG);
            entry.put("shared_folder_key", encodedKey);
        }

        return entry;
    }

}
