/*
 * Turns one shared-folder entry from a sync response into a SharedFolderVo and stores it through
 * SharedFolderDAO. handleFolder decrypts the folder key, then uses it to decrypt the folder data
 * or name. It then parses users, records, teams and the lists of removed uids into per-call
 * fields. A new folder replaces any stored copy outright; otherwise resolveConflicts merges it
 * with the stored current and last-good copies. Those fields are overwritten on each call, so a
 * single instance must handle one folder at a time.
 */
package com.peldenia.android_apps.keeper.common.sharing.folders;

import android.util.Base64;

import com.peldenia.android_apps.keeper.common.database.SharedFolderDAO;
import com.peldenia.android_apps.keeper.common.database.TeamDAO;
import com.peldenia.android_apps.keeper.common.record.RecordVersion;
import com.peldenia.android_apps.keeper.common.sync.SyncRecordVersionInfo;
import com.peldenia.android_apps.keeper.common.sync.SyncRecordVersionItem;
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory;
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionExceptionUtils;
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionUtil;
import com.peldenia.android_apps.keeper.common.util.encryption.RecordEncryptionHelper;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderKey;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderRecordVo;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderTeamVo;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderUserVo;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo;
import com.peldenia.android_apps.keeper.encryption.Encrypter;
import com.peldenia.android_apps.keeper.encryption.ErrorLogger;
import com.peldenia.android_apps.keeper.encryption.InvalidKeyException;
import com.peldenia.android_apps.keeper.encryption.KeyType;
import com.peldenia.android_apps.keeper.utils.StringUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharedFolderDownloadHandler {

    private static final String TAG = SharedFolderDownloadHandler.class.getSimpleName();

    private SharedFolderDAO sfDao;
    private TeamDAO teamDao;
    private RecordEncryptionHelper recordEncryptionHelper;
    /**
     * Appended to in handleRecords and never cleared here, so it holds the records of every folder
     * this instance has handled.
     */
    private List<SharedFolderRecordVo> recordMetaData = new ArrayList<>();

    /**
     * Set at the start of each handleFolder call and read by every helper, so the helpers are
     * valid only during that call.
     */
    private String folderUid;
    /**
     * Holds the folder parsed from the response; helpers fill in its members and conflict
     * resolution compares against it.
     */
    private SharedFolderVo newFolder;

    /**
     * Rebuilt as fresh sets by the handleRemoved* methods on each call, so removals never carry
     * over from an earlier folder.
     */
    private Set<String> removedUsers;
    private Set<String> removedRecords;
    private Set<String> removedTeams;

    /**
     * JSON keys read from one shared-folder object of the response; the nested interfaces name
     * keys inside the users, records and teams array items.
     */
    public interface Response {
        String SHARED_FOLDER_UID = "shared_folder_uid";
        String REVISION = "revision";
        String USERS = "users";
        String RECORDS = "records";
        String TEAMS = "teams";
        String NAME = "name";
        String DATA = "data";
        String IS_ACCOUNT_FOLDER = "is_account_folder";
        String DEFAULT_MANAGE_RECORDS = "default_manage_records";
        String DEFAULT_MANAGE_USERS = "default_manage_users";
        String DEFAULT_CAN_EDIT = "default_can_edit";
        String DEFAULT_CAN_SHARE = "default_can_share";
        String KEY_TYPE = "key_type";
        String SHARED_FOLDER_KEY = "shared_folder_key";
        String USERS_REMOVED = "users_removed";
        String RECORDS_REMOVED = "records_removed";
        String TEAMS_REMOVED = "teams_removed";
        String MANAGE_USERS = "manage_users";
        String MANAGE_RECORDS = "manage_records";

        /**
         * The member's identifier sits under "username" and is stored as the email; removed users
         * are matched against this same value.
         */
        interface User {
            String EMAIL = "username";
            String MANAGE_USERS = "manage_users";
            String MANAGE_RECORDS = "manage_records";
        }
        interface Record {
            String RECORD_UID = "record_uid";
            String CAN_EDIT = "can_edit";
            String CAN_SHARE = "can_share";
            String RECORD_KEY = "record_key";
        }
        interface Team {
            String NAME = "name";
            String TEAM_UID = "team_uid";
            String RESTRICT_EDIT = "restrict_edit";
            String RESTRICT_SHARE = "restrict_share";
            String MANAGE_USERS = "manage_users";
            String MANAGE_RECORDS = "manage_records";
        }
    }

    /**
     * Calls sfDao.verify(false) once, before any folder is handled.
     */
    public SharedFolderDownloadHandler(final SharedFolderDAO sfDao, TeamDAO teamDao,
                                       RecordEncryptionHelper recordEncryptionHelper) {
        this.sfDao = sfDao;
        this.teamDao = teamDao;
        this.recordEncryptionHelper = recordEncryptionHelper;
        sfDao.verify(false);
    }

    /**
     * Returns null if the uid is blank and "" if the key, data or name can't be decrypted; in
     * either case nothing is saved. Otherwise it returns the folder uid after saving. Missing uid
     * or revision, or data that decrypts to non-JSON, throws JSONException to the caller.
     */
    public String handleFolder(JSONObject dataObject, boolean isNewFolder, final SyncRecordVersionInfo syncRecordVersionInfo) throws JSONException {

        Objects.requireNonNull(dataObject);
        Objects.requireNonNull(syncRecordVersionInfo);

        folderUid = dataObject.getString(Response.SHARED_FOLDER_UID);

        // Sanity check
        if (StringUtil.isBlank(folderUid)) {
            return null;
        }

        // A fresh object on each call, so nothing from a previous folder leaks into this one.
        newFolder = new SharedFolderVo();

        // A missing key_type gives -1, which decryptKey reads as a key held by one of the user's
        // teams rather than one sent in the response.
        int keyType = dataObject.optInt(Response.KEY_TYPE, -1);
        String sharedKeyStr = dataObject.optString(Response.SHARED_FOLDER_KEY);
        byte[] key = decryptKey(keyType, sharedKeyStr);

        if (key == null) {
            return "";
        }

        newFolder.setKey(key);
        newFolder.setIsMember(true);
        newFolder.setUid(folderUid);
        newFolder.setRevision(dataObject.getInt(Response.REVISION));
        newFolder.setIsAccountFolder(dataObject.optBoolean(Response.IS_ACCOUNT_FOLDER, false));
        newFolder.setCanManageUsers(dataObject.optBoolean(Response.MANAGE_USERS, false));
        newFolder.setCanManageRecords(dataObject.optBoolean(Response.MANAGE_RECORDS, false));

        newFolder.setDefaultCanEdit(dataObject.optBoolean(Response.DEFAULT_CAN_EDIT, false));
        newFolder.setDefaultCanShare(dataObject.optBoolean(Response.DEFAULT_CAN_SHARE, false));
        newFolder.setDefaultManageRecords(dataObject.optBoolean(Response.DEFAULT_MANAGE_RECORDS, false));
        newFolder.setDefaultManageUsers(dataObject.optBoolean(Response.DEFAULT_MANAGE_USERS, false));

        // A folder carries either an encrypted JSON data blob or an encrypted name; both use
        // unpadded, unwrapped URL-safe base64 and are decrypted with the folder key just set.
        if (dataObject.has(Response.DATA)) {
            byte[] dataBytes = Base64.decode(dataObject.getString(Response.DATA), Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
            String data = decrypt(dataBytes, newFolder.getKey());
            if (data == null) {
                return "";
            }
            newFolder.setData(new JSONObject(data));
        } else {
            byte[] nameBytes = Base64.decode(dataObject.getString(Response.NAME), Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
            String name = decrypt(nameBytes, newFolder.getKey());
            // An empty decrypted name is treated like a failed decryption, and the folder is
            // dropped.
            if (StringUtil.isBlank(name)) {
                return "";
            }
            newFolder.setName(name);
        }

        // Records need the folder key to decrypt their own keys. The removed-uid sets must be
        // rebuilt before the save branch below, because applyRemoves and the merge both read them.
        handleUsers(dataObject.optJSONArray(Response.USERS));
        handleRecords(dataObject.optJSONArray(Response.RECORDS), newFolder.getKey(), syncRecordVersionInfo);
        handleTeams(dataObject.optJSONArray(Response.TEAMS));
        handleRemovedUsers(dataObject.optJSONArray(Response.USERS_REMOVED));
        handleRemovedRecords(dataObject.optJSONArray(Response.RECORDS_REMOVED));
        handleRemovedTeams(dataObject.optJSONArray(Response.TEAMS_REMOVED));

        // For a new folder any stored copy is deleted before the save and the folder is then
        // marked synced, so the server version fully replaces local state.
        if (isNewFolder) {
            sfDao.deleteSharedFolder(folderUid);
            sfDao.saveFolder(newFolder);
            sfDao.synced(folderUid);
        } else {
            resolveConflicts();
        }
        return folderUid;
    }

    /**
     * With keyType -1 the method scans the shared-folder keys of every stored team and returns the
     * first whose uid matches folderUid. Otherwise it base64-decodes srcKey and decrypts it with
     * the key type. Any runtime failure is logged and gives null.
     */
    private byte[] decryptKey(int keyType, String srcKey) {
        try {
            if (keyType == -1) {
                // blockingSingle on an empty stream throws NoSuchElementException, which is how
                // "no team holds this key" reaches the first catch.
                return Observable.fromIterable(teamDao.getAll())
                        .flatMap(team -> Observable.fromIterable(team.sharedFolderKeys()))
                        .filter(sharedFolderKey -> folderUid.equals(sharedFolderKey.uid()))
                        .take(1)
                        .map(SharedFolderKey::key)
                        .blockingSingle();
            }
            byte[] decodedKey = Base64.decode(srcKey, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            return EncryptionUtil.decryptKeyFor(KeyType.fromInt(keyType), decodedKey);
        } catch (NoSuchElementException e) {
            // Caught before the RuntimeException handler so a missing team key is logged with its
            // own message.
            ErrorLogger.INSTANCE.decryptionLog("sharedFolderKey:" + folderUid,
                    "missing sfKey from teams", e);
        } catch (RuntimeException e) {
            // KeyType.fromInt is called again here only to name the key in the log.
            String keyName = keyType == -1 ? "sfKey from team" : KeyType.fromInt(keyType).name();
            ErrorLogger.INSTANCE.decryptionLog("sharedFolderKey:" + folderUid, keyName, e);
        }
        return null;
    }

    /**
     * Builds the default encrypter for the key and returns the plaintext as a String, or null when
     * decryption throws a runtime exception.
     */
    private String decrypt(byte[] encryptedBytes, byte[] key) {
        Encrypter encrypter = null;
        try {
            encrypter = EncrypterFactory.getDefaultEncrypter(key);
        } catch (InvalidKeyException e) {
            // An invalid key restarts the app instead of returning an error to the caller.
            EncryptionExceptionUtils.restartApp();
        }

        try {
            return new String(encrypter.decrypt(encryptedBytes));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Picks one of four cases from the stored last-good and current copies: neither exists; only
     * current exists; only last-good exists; or both exist, which triggers a field-by-field merge.
     * Each guard saves what its case needs and returns true, so the later cases run only when the
     * earlier ones don't match.
     */
    private void resolveConflicts() {

        SharedFolderVo lastGoodFolder = sfDao.fetchLastGoodFolder(folderUid);
        SharedFolderVo currentFolder = sfDao.fetchSharedFolder(folderUid);

        if (sharedFolderDoesntExist(lastGoodFolder, currentFolder)) {
            return;
        }

        if (noLastGoodFolderButSyncedBefore(lastGoodFolder, currentFolder)) {
            return;
        }

        if (haveLastGoodButNoCurrentFolder(lastGoodFolder, currentFolder)) {
            return;
        }

        haveLastGoodAndCurrentFolder(lastGoodFolder, currentFolder);
    }

    /**
     * With no stored copy at all, the parsed folder is saved as-is; unlike the new-folder path in
     * handleFolder, it is not marked synced here.
     */
    private boolean sharedFolderDoesntExist(SharedFolderVo lastGoodFolder, SharedFolderVo currentFolder) {
        if( lastGoodFolder == null && currentFolder == null){
            sfDao.saveFolder(newFolder);
            return true;
        }
        return false;
    }

    /**
     * Returns true whenever a current copy exists without a last-good one, even when nothing was
     * saved because the incoming revision was not newer.
     */
    private boolean noLastGoodFolderButSyncedBefore(SharedFolderVo lastGoodFolder, SharedFolderVo currentFolder) {
        if (lastGoodFolder == null && currentFolder != null) {

            // check for case of trying to update the folder with old revision
            if (currentFolder.getRevision() < newFolder.getRevision()) {
                sfDao.saveFolder(newFolder);
                sfDao.synced(folderUid);

                applyRemoves(false);
            }
            return true;
        }
        return false;
    }

    /**
     * Deletes every uid in removedRecords, removedTeams and email in removedUsers from this
     * folder. The flag chooses whether the DAO deletes from the last-good copy (true) or the
     * current one (false).
     */
    private void applyRemoves(boolean isLastGoodFolder){
        for (String uid : removedRecords) {
            SharedFolderRecordVo sfRecord = new SharedFolderRecordVo(folderUid, uid);
            sfDao.deleteRecord(sfRecord, isLastGoodFolder);
        }

        for (String email : removedUsers) {
            SharedFolderUserVo sfUser = SharedFolderUserVo.builder()
                    .email(email)
                    .sharedFolderUid(folderUid)
                    .build();
            sfDao.deleteUser(sfUser, isLastGoodFolder);
        }

        for (String uid : removedTeams) {
            SharedFolderTeamVo sfTeam = SharedFolderTeamVo.builder()
                    .uid(uid)
                    .sharedFolderUid(folderUid)
                    .build();
            sfDao.deleteTeam(sfTeam, isLastGoodFolder);
        }
    }

    /**
     * Only the revision of the last-good copy is advanced to the server's; its other fields are
     * kept, and it is saved with flags true, false.
     */
    private boolean haveLastGoodButNoCurrentFolder(SharedFolderVo lastGoodFolder, SharedFolderVo currentFolder) {
        if (lastGoodFolder != null && currentFolder == null) {
            lastGoodFolder.setRevision(newFolder.getRevision());
            sfDao.saveFolder(lastGoodFolder, true, false);
            return true;
        }
        return false;
    }

    /**
     * Merges the server folder into the current copy without overwriting local edits.
     * SharedFolderComparison compares last-good against current, and the uids it reports as
     * differing are treated as locally changed and left alone. Every other member is replaced with
     * the server's version, and server removals apply only to members that were not changed
     * locally.
     */
    private void haveLastGoodAndCurrentFolder(SharedFolderVo lastGoodFolder, SharedFolderVo currentFolder) {
        if (lastGoodFolder != null && currentFolder != null) {

            SharedFolderComparison.SharedFolderChanges diff = SharedFolderComparison.build(lastGoodFolder, currentFolder);

            // No local differences means current equals last-good, so the method reuses the
            // revision-checked overwrite by passing null as last-good.
            if (diff.diffs == 0) {
                noLastGoodFolderButSyncedBefore(null, currentFolder);
                return;
            }

            sfDao.saveFolder(newFolder, true, false);    // save new folder as last good
            applyRemoves(true);                          // apply removed to last good folder (saved above)

            // For example, suppose record r1 changed locally and r2 did not, and both come back
            // from the server. r2 is deleted from the store and the server's r2 is appended, while
            // r1 keeps its local form.
            List<SharedFolderRecordVo> currentFolderRecords = currentFolder.getSharedRecords();
            List<SharedFolderRecordVo> newFolderRecords = newFolder.getSharedRecords();
            Set<String> records = diff.recordDifferences();
            for (SharedFolderRecordVo updatedRecord : newFolderRecords) {
                String uid = updatedRecord.getRecordUid();
                if (!records.contains(uid)) {
                    sfDao.deleteRecord(updatedRecord);
                    currentFolderRecords.add(updatedRecord);
                }
            }
            // Walking the list by index lets an entry be removed in place. The i-- in the loop
            // body makes the next pass read the element that shifted into the freed slot; with
            // [a,b,c] and b removed, c is checked next rather than skipped.
            for (int i = 0; i < currentFolderRecords.size(); i++) {
                String uid = currentFolderRecords.get(i).getRecordUid();
                if (removedRecords.contains(uid) && !records.contains(uid)) {
                    SharedFolderRecordVo sfRecord = new SharedFolderRecordVo(folderUid, uid);
                    sfDao.deleteRecord(sfRecord);
                    currentFolderRecords.remove(i--);
                }
            }

            // Users follow the same replace-then-remove steps as records, keyed by email.
            List<SharedFolderUserVo> currentFolderUsers = currentFolder.getSharedUsers();
            List<SharedFolderUserVo> newFolderUsers = newFolder.getSharedUsers();
            Set<String> users = diff.userDifferences();
            for (SharedFolderUserVo updatedUser : newFolderUsers) {
                String email = updatedUser.email();
                if (!users.contains(email)) {
                    sfDao.deleteUser(updatedUser);
                    currentFolderUsers.add(updatedUser);
                }
            }
            for (int i = 0; i < currentFolderUsers.size(); i++) {
                String email = currentFolderUsers.get(i).email();
                if (removedUsers.contains(email) && !users.contains(email)) {
                    SharedFolderUserVo sfUser = SharedFolderUserVo.builder()
                            .email(email)
                            .sharedFolderUid(folderUid)
                            .build();
                    sfDao.deleteUser(sfUser);
                    currentFolderUsers.remove(i--);
                }
            }

            // Teams follow the same steps, keyed by team uid.
            List<SharedFolderTeamVo> currentFolderTeams = currentFolder.getSharedTeams();
            List<SharedFolderTeamVo> newFolderTeams = newFolder.getSharedTeams();
            Set<String> teams = diff.teamDifferences();
            for (SharedFolderTeamVo updatedTeam : newFolderTeams) {
                String uid = updatedTeam.uid();
                if (!teams.contains(uid)) {
                    sfDao.deleteTeam(updatedTeam);
                    currentFolderTeams.add(updatedTeam);
                }
            }
            for (int i = 0; i < currentFolderTeams.size(); i++) {
                String uid = currentFolderTeams.get(i).uid();
                if (removedTeams.contains(uid) && !teams.contains(uid)) {
                    SharedFolderTeamVo sfTeam = SharedFolderTeamVo.builder()
                            .uid(uid)
                            .sharedFolderUid(folderUid)
                            .build();
                    sfDao.deleteTeam(sfTeam);
                    currentFolderTeams.remove(i--);
                }
            }

            // The name is copied only when diff.sameName is set; revision, permissions, defaults
            // and data always come from the server before the merged current copy is saved.
            if (diff.sameName) {
                currentFolder.setName(newFolder.getName());
            }
            currentFolder.setRevision(newFolder.getRevision());
            currentFolder.setCanManageRecords(newFolder.canManageRecords());
            currentFolder.setCanManageUsers(newFolder.canManageUsers());

            currentFolder.setDefaultCanEdit(newFolder.isDefaultCanEdit());
            currentFolder.setDefaultCanShare(newFolder.isDefaultCanShare());
            currentFolder.setDefaultManageUsers(newFolder.isDefaultManageUsers());
            currentFolder.setDefaultManageRecords(newFolder.isDefaultManageRecords());

            currentFolder.setData(newFolder.getData());
            sfDao.saveFolder(currentFolder);
        }
    }

    /**
     * A null or empty array returns early and leaves newFolder's users as constructed; each item
     * becomes a user bound to folderUid.
     */
    private void handleUsers(JSONArray users) {
        if (users == null || users.length() == 0 ) {
            return;
        }
        int len = users.length();
        List<SharedFolderUserVo> list = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            JSONObject userObject = users.optJSONObject(i);
            list.add(SharedFolderUserVo.builder()
                    .sharedFolderUid(folderUid)
                    .email(userObject.optString(Response.User.EMAIL))
                    .canManageUsers(userObject.optBoolean(Response.User.MANAGE_USERS))
                    .canManageRecords(userObject.optBoolean(Response.User.MANAGE_RECORDS))
                    .build());
        }
        newFolder.setSharedUsers(list);
    }

    /**
     * Each record's key is decrypted with the shared folder key. The key type comes from the sync
     * version info for that record uid, except that typed records always use GCM_OWNER_DATA_KEY.
     */
    private void handleRecords(JSONArray records, byte[] sharedFolderKey, final SyncRecordVersionInfo syncRecordVersionInfo) {
        if (records == null || records.length() == 0) {
            return;
        }
        int len = records.length();
        List<SharedFolderRecordVo> list = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            JSONObject recordObject = records.optJSONObject(i);
            String recordUid = recordObject.optString(Response.Record.RECORD_UID);
            boolean canEdit = recordObject.optBoolean(Response.Record.CAN_EDIT);
            boolean canShare = recordObject.optBoolean(Response.Record.CAN_SHARE);
            SyncRecordVersionItem syncRecordVersionItem = syncRecordVersionInfo.getSyncRecordVersionItem(recordUid);
            String encRecordKeyStr = recordObject.optString(Response.Record.RECORD_KEY);

            KeyType keyType = syncRecordVersionItem.getRecordKeyType();
            if (syncRecordVersionItem.getRecordVersion() == RecordVersion.TYPED_RECORD)
                keyType = KeyType.GCM_OWNER_DATA_KEY;
            byte[] recordKey = recordEncryptionHelper.getRecordKey(
                    encRecordKeyStr, keyType, sharedFolderKey);

            // A record whose key can't be decrypted is left out of both the folder's list and
            // recordMetaData rather than failing the whole folder.
            if (recordKey != null) {
                SharedFolderRecordVo srv = new SharedFolderRecordVo(folderUid, recordUid, recordKey, canEdit, canShare);
                list.add(srv);
                recordMetaData.add(srv);
            }
        }
        newFolder.setSharedRecords(list);
    }

    /**
     * Same pattern as handleUsers, reading name, restrictions and management flags for each team.
     */
    private void handleTeams(JSONArray teams) {
        if (teams == null || teams.length() == 0) {
            return;
        }
        int len = teams.length();
        List<SharedFolderTeamVo> list = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            JSONObject teamObject = teams.optJSONObject(i);
            list.add(SharedFolderTeamVo.builder()
                    .sharedFolderUid(folderUid)
                    .uid(teamObject.optString(Response.Team.TEAM_UID))
                    .name(teamObject.optString(Response.Team.NAME))
                    .restrictEdit(teamObject.optBoolean(Response.Team.RESTRICT_EDIT))
                    .restrictShare(teamObject.optBoolean(Response.Team.RESTRICT_SHARE))
                    .canManageRecords(teamObject.optBoolean(Response.Team.MANAGE_RECORDS))
                    .canManageUsers(teamObject.optBoolean(Response.Team.MANAGE_USERS))
                    .build());
        }
        newFolder.setSharedTeams(list);
    }

    /**
     * The set is replaced before the empty check, so a response without removals still clears the
     * previous call's entries; duplicates collapse.
     */
    private void handleRemovedUsers(JSONArray usersArray) {
        removedUsers = new HashSet<>();
        if (usersArray == null || usersArray.length() == 0) {
            return;
        }
        int len = usersArray.length();
        for (int i = 0; i < len; i++) {
            String username = usersArray.optString(i);
            removedUsers.add(username);
        }
    }

    /**
     * Same reset-then-fill pattern for removed record uids.
     */
    private void handleRemovedRecords(JSONArray recordsArray) {
        removedRecords = new HashSet<>();
        if (recordsArray == null  || recordsArray.length() == 0) {
            return;
        }
        int len = recordsArray.length();
        for (int i = 0; i < len; i++) {
            String recordUid = recordsArray.optString(i);
            removedRecords.add(recordUid);
        }
    }

    /**
     * Same reset-then-fill pattern for removed team uids.
     */
    private void handleRemovedTeams(JSONArray teamsArray) {
        removedTeams = new HashSet<>();
        if (teamsArray == null  || teamsArray.length() == 0) {
            return;
        }
        int len = teamsArray.length();
        for (int i = 0; i < len; i++) {
            String teamUid = teamsArray.optString(i);
            removedTeams.add(teamUid);
        }
    }

    /**
     * Returns the live list, not a copy, covering every decrypted record from all folders handled
     * so far.
     */
    public List<SharedFolderRecordVo> getRecordMetaData() {
        return recordMetaData;
    }

}
