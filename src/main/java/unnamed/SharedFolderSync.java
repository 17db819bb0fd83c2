/*
 * Turns one shared folder entry of a sync response into an AccountInfo and writes it to folder
 * storage, merging it with any copy already stored. update fills the shared fields sharedFolder,
 * sharedFolderUid and the three removed-uid sets, and the reconcile helpers read them afterwards,
 * so the parse steps must run before reconcile and one instance handles one folder at a time. The
 * folder key is unwrapped first, from a stored team's shared folder keys or from the response
 * itself, and then decrypts the folder name and every record key.
 */
package unnamed;

import android.util.Base64;

import com.peldenia.android_apps.keeper.record.Record;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies a single shared folder from a server response to local storage, merging it with any stored copy of the
 * folder and its records, users and teams.
 */
public class SharedFolderSync {
    
    private static final String TAG = "axm";

    private FolderListLoader folderStorage;

    private TeamStorage teamStorage;
    private RecordRepository2 recordCache;

    /**
     * Folder built from the response being applied; replaced at the start of each update call.
     */
    private AccountInfo sharedFolder;
    private String sharedFolderUid;

    /**
     * Filled by parseRecords and never cleared here, so it keeps growing across update calls on
     * the same instance.
     */
    private List<SharedFolderInfo> recordPermissions = new ArrayList<>();

    /**
     * Assigned fresh by the readRemoved methods on every update; pushChanges and mergeFolders
     * iterate them, so they must be set before reconcile runs.
     */
    private Set<String> removedUserUids;
    private Set<String> removedRecordUids;
    private Set<String> removedTeamUids;

    public SharedFolderSync(FolderListLoader folderStorage, RecordRepository2 recordCache, TeamStorage teamStorage) {
        this.folderStorage = folderStorage;
        this.recordCache = recordCache;
        this.teamStorage = teamStorage;
        
        // Cleanup on the folder storage is turned off for as long as this instance uses it;
        // nothing in this class turns it back on.
        this.folderStorage.setCleanupEnabled(false);
    }

    /**
     * Returns null when the uid is blank, an empty string when the folder key cannot be recovered
     * (nothing is stored in either case), and the folder uid once the folder has been written.
     */
    public String update(JSONObject resultSection, boolean fromStaging) throws JSONException {
        sharedFolderUid = resultSection.getString("shared_folder_uid");
        if (StringUtils.isBlank(sharedFolderUid)) {
            return null;
        }

        sharedFolder = new AccountInfo();

        // A missing key_type defaults to -1, which makes decryptFolderKey look the key up among
        // stored teams instead of decoding shared_folder_key.
        byte[] keySource = decryptFolderKey(resultSection.optInt("key_type", -1), resultSection.optString("shared_folder_key"));
        if (keySource == null) {
            return "";
        }
        sharedFolder.setKey(keySource);

        sharedFolder.setMember(true);
        sharedFolder.setUid(sharedFolderUid);
        // getInt throws JSONException when revision is absent, unlike the optional flags below,
        // which fall back to false.
        sharedFolder.setRevision(resultSection.getInt("revision"));

        sharedFolder.setAccountFolder(resultSection.optBoolean("is_account_folder", false));
        sharedFolder.setCanManageUsers(resultSection.optBoolean("manage_users", false));
        sharedFolder.setCanManageRecords(resultSection.optBoolean("manage_records", false));
        // The default_* permission flags are stored through these setters, and mergeFolders copies
        // them back through the matching getters, so both sides must change together.
        sharedFolder.setPendingInvite(resultSection.optBoolean("default_can_edit", false));
        sharedFolder.setPendingApproval(resultSection.optBoolean("default_can_share", false));
        sharedFolder.setTransferable(resultSection.optBoolean("default_manage_records", false));
        sharedFolder.setLocked(resultSection.optBoolean("default_manage_users", false));

        // The name is URL-safe Base64 without padding or line breaks and is decrypted with the
        // folder key just set.
        String name = decryptString(Base64.decode(resultSection.getString("name"), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP), sharedFolder.getKey());
        sharedFolder.setName(name);

        // An empty or missing array leaves the matching folder list as AccountInfo created it.
        parseUsers(resultSection.optJSONArray("users"));
        parseRecords(resultSection.optJSONArray("records"), sharedFolder.getKey());
        parseTeams(resultSection.optJSONArray("teams"));

        // The removed sets must be filled before reconcile, which reads them through pushChanges
        // and mergeFolders.
        readRemovedUsers(resultSection.optJSONArray("users_removed"));
        readRemovedRecords(resultSection.optJSONArray("records_removed"));
        readRemovedTeams(resultSection.optJSONArray("teams_removed"));

        // A staging response replaces the stored folder outright and drops its stale copy;
        // otherwise the incoming folder is reconciled with the local and stored copies.
        if (fromStaging) {
            folderStorage.deleteFolder(sharedFolderUid);
            folderStorage.saveFolder(sharedFolder);
            folderStorage.deleteStaleFolder(sharedFolderUid);
        } else {
            reconcile();
        }

        return sharedFolderUid;
    }

    /**
     * Returns the raw folder key, or null after posting a decrypt error; update treats null as
     * failure. For key type -1 the key is found only if a stored team already carries an entry for
     * this folder.
     */
    private byte[] decryptFolderKey(int keyType, String encryptedKey) {
        byte[] keySource = null;
        try {
            if (keyType == -1) {
                // invited to a shared folder via a team
                cua<SharedFolderKey> fieldsObservable = cua.a(teamStorage.getAllTeams())
                        .c(team -> cua.a(team.getFields()));

                // Keeps only entries whose uid equals sharedFolderUid and takes the key of the
                // match; the NoSuchElementException branch reports when no team holds one.
                keySource = fieldsObservable
                        .b(sharedFolderKey -> sharedFolderUid.equals(sharedFolderKey.getUid()))
                        .b(1L)
                        .e(SharedFolderKey::getKey)
                        .g();

            } else {
                byte[] encryptedKeyBytes = Base64.decode(encryptedKey, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
                // Otherwise the response's own encrypted key is decoded and unwrapped by
                // EncryptionUtil.selectKey according to its key type.
                keySource = EncryptionUtil.selectKey(KeyType.fromCode(keyType), encryptedKeyBytes);
            }

        } catch (NoSuchElementException e) {
            ErrorQueue.INSTANCE.postDecryptError(
                    "sharedFolderKey:" + sharedFolderUid,
                    "missing sfKey from teams",
                    e);
            return null;

        } catch (RuntimeException e) {
            // Names the key source in the error report: the team path or the KeyType name.
            String keyTypeName = keyType == -1 ? "sfKey from team" : KeyType.fromCode(keyType).name();
            ErrorQueue.INSTANCE.postDecryptError(
                    "sharedFolderKey:" + sharedFolderUid,
                    keyTypeName,
                    e);
            return null;
        }
        return keySource;
    }

    /**
     * Decrypts with a cipher built from the given key and turns the plaintext bytes into a String
     * with the platform default charset.
     */
    private String decryptString(byte[] encrypted, byte[] key) {
        KeyCipher cipher = null;
        try {
            cipher = CipherFactory.createCipherFromKey(key);
        } catch (KeyUnlockException e) {
            System.exit(0);
        } catch (CipherException e) {
            System.exit(0);
        }
        return new String(cipher.decrypt(encrypted));
    }

    /**
     * Picks one outcome from which copies exist: neither, stored only, local only, or both. Each
     * handler tests a different null combination and returns true when it claims the case, which
     * ends the chain.
     */
    private void reconcile() {
        AccountInfo localFolder = folderStorage.getLocalFolder(sharedFolderUid);
        AccountInfo storedFolder = folderStorage.getStoredFolder(sharedFolderUid);

        if (handleBothMissing(localFolder, storedFolder)) return;
        if (handleLocalMissing(localFolder, storedFolder)) return;
        if (handleRemoteMissing(localFolder, storedFolder)) return;
        mergeFolders(localFolder, storedFolder);
    }

    /**
     * With no copy anywhere, the incoming folder is simply saved.
     */
    private boolean handleBothMissing(AccountInfo localFolder, AccountInfo storedFolder) {
        if (localFolder == null && storedFolder == null) {
            folderStorage.saveFolder(sharedFolder);
            return true;
        }

        return false;
    }

    /**
     * Also reached from mergeFolders with a null local folder. Example: stored revision 5 and
     * incoming 7 replace the stored folder, drop its stale copy and apply removals unmarked; an
     * incoming revision of 5 or lower leaves storage untouched but still returns true.
     */
    private boolean handleLocalMissing(AccountInfo localFolder, AccountInfo storedFolder) {
        if (localFolder == null && storedFolder != null) {
            if (storedFolder.getRevision() < sharedFolder.getRevision()) {
                folderStorage.saveFolder(sharedFolder);
                folderStorage.deleteStaleFolder(sharedFolderUid);
                pushChanges(false);
            }
            return true;

        }
        return false;
    }

    /**
     * Removes every uid in the response's removed sets from this folder; markRemoved is passed
     * straight to folder storage, false when the folder was replaced and true during a merge.
     */
    private void pushChanges(boolean markRemoved) {
        for (String uid : removedRecordUids) {
            SharedFolderInfo deletedRecord = new SharedFolderInfo();
            deletedRecord.setRecordUid(uid);
            deletedRecord.setSharedFolderUid(sharedFolderUid);
            folderStorage.removeRecord(deletedRecord, markRemoved);
        }

        for (String uid : removedUserUids) {
            ShareAccess deletedConnection = ShareAccess.newBuilder()
                    .setId(uid)
                    .setSharedFolderUid(sharedFolderUid)
                    .build();

            folderStorage.removeUser(deletedConnection, markRemoved);
        }

        for (String uid : removedTeamUids) {
            SharedFolderTeam deletedTeam = SharedFolderTeam.defaultBuilder()
                    .setUid(uid)
                    .setSharedFolderUid(sharedFolderUid)
                    .build();

            folderStorage.removeTeam(deletedTeam, markRemoved);
        }
    }

    /**
     * Only a local copy exists: it is kept, with the incoming revision stamped on it before the
     * update.
     */
    private boolean handleRemoteMissing(AccountInfo localFolder, AccountInfo storedFolder) {
        if (localFolder != null && storedFolder == null) {
            localFolder.setRevision(sharedFolder.getRevision());
            folderStorage.updateFolder(localFolder, true, false);
            return true;
        }

        return false;
    }

    /**
     * Both copies exist. With no differences between local and stored, the revision check in
     * handleLocalMissing decides. Otherwise the incoming folder is written, removals are applied,
     * and the stored folder's records, users and teams are merged with the response before the
     * stored folder itself is saved.
     */
    private boolean mergeFolders(AccountInfo localFolder, AccountInfo storedFolder) {
        if (localFolder != null && storedFolder != null) {
            RecordDiff.RecordDiffResult diff = RecordDiff.diff(localFolder, storedFolder);
            if (diff.changeCount == 0) {
                // With no local changes, the incoming folder replaces the stored copy when its
                // revision is newer.
                return handleLocalMissing(null, storedFolder);
            }

            folderStorage.updateFolder(sharedFolder, true, false);
            pushChanges(true);

            // Pull in users and records from the staged response
            List<SharedFolderInfo> storedRecords = storedFolder.getRecords();
            List<SharedFolderInfo> membershipRecords = sharedFolder.getRecords();

            // Uids collected from the diff; incoming records in this set are not staged, and
            // stored records in it are not deleted.
            Set<String> recordMap = diff.collectRecordUids();

            // Example: incoming records A and B with A in the diff set stage and append only B.
            for (SharedFolderInfo sharedFolderInfo : membershipRecords) {
                if (!recordMap.contains(sharedFolderInfo.getRecordUid())) {
                    folderStorage.stageRecord(sharedFolderInfo);
                    storedRecords.add(sharedFolderInfo);
                }
            }

            // Walking by index lets removal shift the list: after remove(i--) the element that
            // moved into slot i is checked on the next pass. A record is dropped only when the
            // response removed it and the diff set lacks it, and a stub carrying just the two uids
            // is staged for it.
            for (int i = 0; i < storedRecords.size(); i++) {
                String recordUid = storedRecords.get(i).getRecordUid();
                if (removedRecordUids.contains(recordUid)) {
                    if (!recordMap.contains(recordUid)) {

                        SharedFolderInfo deletedSfRecord = new SharedFolderInfo();
                        deletedSfRecord.setSharedFolderUid(sharedFolderUid);
                        deletedSfRecord.setRecordUid(recordUid);

                        folderStorage.stageRecord(deletedSfRecord);
                        storedRecords.remove(i--);
                    }
                }
            }

            List<ShareAccess> storedUsers = storedFolder.getShares();
            List<ShareAccess> membershipUsers = sharedFolder.getShares();

            // Same merge as for records, with users keyed by their id and checked against the
            // diff's folder uid set.
            Set<String> userMap = diff.collectFolderUids();

            for (ShareAccess connection : membershipUsers) {
                if (!userMap.contains(connection.getId())) {
                    folderStorage.stageUser(connection);
                    storedUsers.add(connection);
                }
            }

            for (int i = 0; i < storedUsers.size(); i++) {
                String userId = storedUsers.get(i).getId();
                if (removedUserUids.contains(userId)) {
                    if (!userMap.contains(userId)) {

                        ShareAccess deletedConnection = ShareAccess.newBuilder()
                                .setId(userId)
                                .setSharedFolderUid(sharedFolderUid)
                                .build();

                        folderStorage.stageUser(deletedConnection);
                        storedUsers.remove(i--);
                    }
                }
            }

            List<SharedFolderTeam> storedTeams = storedFolder.getTeams();
            List<SharedFolderTeam> newTeams = sharedFolder.getTeams();

            // Teams follow the same pattern, checked against the diff's link uid set.
            Set<String> teamMap = diff.collectLinkUids();

            for (SharedFolderTeam team : newTeams) {
                if (!teamMap.contains(team.getUid())) {
                    folderStorage.stageTeam(team);
                    storedTeams.add(team);
                }
            }

            for (int i = 0; i < storedTeams.size(); i++) {
                String teamUid = storedTeams.get(i).getUid();
                if (removedTeamUids.contains(teamUid)) {
                    if (!teamMap.contains(teamUid)) {

                        SharedFolderTeam deletedTeam = SharedFolderTeam.defaultBuilder()
                                .setUid(teamUid)
                                .setSharedFolderUid(sharedFolderUid)
                                .build();

                        folderStorage.stageTeam(deletedTeam);
                        storedTeams.remove(i--);
                    }
                }
            }

            // The incoming name replaces the stored one only when the diff's uidChanged flag is
            // set; the revision and flags below are copied in every merge.
            if (diff.uidChanged) {
                storedFolder.setName(sharedFolder.getName());
            }

            // Copy flags from shared folder to stored folder
            storedFolder.setRevision(sharedFolder.getRevision());
            storedFolder.setCanManageRecords(sharedFolder.isCanManageRecords());
            storedFolder.setCanManageUsers(sharedFolder.isCanManageUsers());

            storedFolder.setPendingInvite(sharedFolder.isPendingInvite());
            storedFolder.setPendingApproval(sharedFolder.isPendingApproval());
            storedFolder.setLocked(sharedFolder.isLocked());
            storedFolder.setTransferable(sharedFolder.isTransferable());

            folderStorage.saveFolder(storedFolder);
            return true;
        }
        return false;
    }

    /**
     * Builds one ShareAccess per entry with the username as its id; missing booleans read as
     * false.
     */
    private void parseUsers(JSONArray users) {
        if (users == null || users.length() == 0) {
            return;
        }
        int usersLen = users.length();
        List<ShareAccess> usersList = new ArrayList<>();
        for (int i = 0; i < usersLen; ++i) {
            JSONObject user = users.optJSONObject(i);

            usersList.add(ShareAccess.newBuilder()
                    .setSharedFolderUid(sharedFolderUid)
                    .setId(user.optString("username"))
                    .setManageUsers(user.optBoolean("manage_users"))
                    .setManageRecords(user.optBoolean("manage_records"))
                    .build());
        }
        sharedFolder.setShares(usersList);
    }

    /**
     * Each record key is decrypted with the folder key. A record whose key fails is skipped from
     * both the folder and recordPermissions; the error is posted only when the cause is a
     * GeneralSecurityException.
     */
    private void parseRecords(JSONArray records, byte[] sharedFolderKey) {
        if (records == null || records.length() == 0) {
            return;
        }
        int recordsLen = records.length();
        List<SharedFolderInfo> recordsList = new ArrayList<>();

        for (int i = 0; i < recordsLen; ++i) {
            JSONObject record = records.optJSONObject(i);

            SharedFolderInfo sharedFolderInfo = new SharedFolderInfo();
            sharedFolderInfo.setSharedFolderUid(sharedFolderUid);

            String recordUid = record.optString("record_uid");
            sharedFolderInfo.setRecordUid(recordUid);

            // The response's can_share field is stored as canReshare.
            sharedFolderInfo.setCanReshare(record.optBoolean("can_share"));
            sharedFolderInfo.setCanEdit(record.optBoolean("can_edit"));

            byte[] encryptedKey = Base64.decode(record.optString("record_key"), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            byte[] key = null;

            KeyCipher cipher = null;
            try {
                cipher = CipherFactory.createCipherFromKey(sharedFolderKey);
            } catch (KeyUnlockException e) {
                System.exit(0);
            } catch (CipherException e) {
                System.exit(0);
            }

            try {
                key = cipher.decrypt(encryptedKey);
            } catch (RuntimeException e) {
                if (e.getCause() instanceof GeneralSecurityException) {
                    ErrorQueue.INSTANCE.postDecryptError(
                            "recordKey:" + recordUid,
                            "sharedFolderKey:" + sharedFolderUid,
                            e);
                }
                continue;
            }

            sharedFolderInfo.setRecordKey(key);
            recordsList.add(sharedFolderInfo);
            // The same object goes into the folder's list and recordPermissions.
            recordPermissions.add(sharedFolderInfo);
        }

        sharedFolder.setRecords(recordsList);
    }

    private void parseTeams(JSONArray array) {
        if (array == null || array.length() == 0) {
            return;
        }

        int teamsLen = array.length();
        List<SharedFolderTeam> teams = new ArrayList<>();

        for (int i = 0; i < teamsLen; i++) {
            JSONObject team = array.optJSONObject(i);

            teams.add(SharedFolderTeam.defaultBuilder()
                    .setSharedFolderUid(sharedFolderUid)
                    .setUid(team.optString("team_uid"))
                    .setName(team.optString("name"))
                    .setRestrictEdit(team.optBoolean("restrict_edit"))
                    .setRestrictShare(team.optBoolean("restrict_share"))
                    .setManageRecords(team.optBoolean("manage_records"))
                    .setManageUsers(team.optBoolean("manage_users"))
                    .build());
        }

        sharedFolder.setTeams(teams);
    }

    /**
     * The set is reset first, so a missing array yields an empty set rather than the previous
     * call's uids.
     */
    private void readRemovedUsers(JSONArray array) {
        removedUserUids = new HashSet<>();
        if (array == null || array.length() == 0) {
            return;
        }
        int usersLen = array.length();
        for (int i = 0; i < usersLen; ++i) {
            String uid = array.optString(i);
            removedUserUids.add(uid);
        }
    }

    private void readRemovedRecords(JSONArray array) {
        removedRecordUids = new HashSet<>();
        if (array == null || array.length() == 0) {
            return;
        }
        int recordsLen = array.length();
        for (int i = 0; i < recordsLen; ++i) {
            String uid = array.optString(i);
            SharedFolderInfo sharedFolderInfo = new SharedFolderInfo();
            sharedFolderInfo.setSharedFolderUid(sharedFolderUid);
            sharedFolderInfo.setRecordUid(uid);
            removedRecordUids.add(uid);
            // Each removed record may also be evicted from the record repository.
            resetRecordCache(uid);
        }
    }

    private void readRemovedTeams(JSONArray array) {
        removedTeamUids = new HashSet<>();
        if (array == null || array.length() == 0) {
            return;
        }

        int teamsLen = array.length();
        for (int i = 0; i < teamsLen; i++) {
            String uid = array.optString(i);
            removedTeamUids.add(uid);
        }
    }

    /**
     * Only a record the user does not own and that belongs to exactly one folder is evicted; it is
     * removed twice, once with false and once with true.
     */
    private void resetRecordCache(String uid) {
        Record record = RecordRepository2.getRecord(uid);

        if (record != null) {
            if (!record.isOwner()) {
                if (folderStorage.getFoldersForRecord(uid).size() == 1) {
                    RecordRepository2.removeRecord(uid, false);
                    RecordRepository2.removeRecord(uid, true);
                }
            }
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<SharedFolderInfo> getRecordPermissions() {
        return recordPermissions;
    }

}
