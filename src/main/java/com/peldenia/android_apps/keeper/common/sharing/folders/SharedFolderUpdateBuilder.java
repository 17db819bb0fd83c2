/*
 * Builds the JSON "shared_folder_update" commands that add, update or delete a shared folder. A
 * build method stores the new folder (and the old one for an update), and initOutput writes the
 * base command fields and computes the differences through SharedFolderComparison. The handle
 * methods then queue the updated and removed users, records and teams. Added users and teams are
 * held back: the caller reads getRequiredUserKeys and getRequiredTeamKeys, supplies the keys
 * through the two load methods, and only then calls getRequest. getRequest encrypts the folder key
 * for each added member whose key is known and splits every queued list into commands of at most
 * 100 entries each.
 */
package com.peldenia.android_apps.keeper.common.sharing.folders;

import android.util.Base64;

import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDAO;
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory;
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionExceptionUtils;
import com.peldenia.android_apps.keeper.common.util.encryption.TeamKeyType;
import com.peldenia.android_apps.keeper.common.vos.Key;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderRecordVo;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderTeamVo;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderUserVo;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo;
import com.peldenia.android_apps.keeper.encryption.Encrypter;
import com.peldenia.android_apps.keeper.encryption.InvalidKeyException;
import com.peldenia.android_apps.keeper.encryption.KeyType;
import com.peldenia.android_apps.keeper.encryption.SpongyRSAEncryptionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharedFolderUpdateBuilder {

    private static final String COMMAND_NAME = "shared_folder_update";
    /**
     * Recomputed by every initOutput call; it drives the queued lists and the early return in
     * getRequest.
     */
    private SharedFolderComparison.SharedFolderChanges sfChanges;
    private SharedFolderVo mGoodFolder;
    private SharedFolderVo mStaleFolder;
    /**
     * The chunk being filled in the getRequest loop; each chunk starts as a copy of mOutput.
     */
    private JSONObject mPartCommand;
    /**
     * Base command shared by every chunk; forceUpdate and the grant helpers write into it
     * directly.
     */
    private JSONObject mOutput;
    private Encrypter mOwnerEncrypter;
    private String mUser;
    /**
     * Pending entries per list; the add lists are only filled in getRequest, once keys are loaded.
     */
    private List<JSONObject> mDoneAddUsers;
    private List<JSONObject> mDoneUpdateUsers;
    private List<JSONObject> mDoneRemoveUsers;
    private List<JSONObject> mDoneAddTeams;
    private List<JSONObject> mDoneUpdateTeams;
    private List<JSONObject> mDoneRemoveTeams;
    @Deprecated
    private List<JSONObject> mDoneAddRecords;
    private List<JSONObject> mDoneUpdateRecords;
    @Deprecated
    private List<JSONObject> mDoneRemoveRecords;
    /**
     * Paging state for getRequest: entries per list per command, whether another chunk is needed,
     * and the current chunk number.
     */
    private int mUpdateLimit;
    private boolean mHaveMore;
    private int mCurrentIdx;
    /**
     * Supplied by the caller, keyed by the exact value of email(); containsKey is case-sensitive.
     */
    private Map<String, byte[]> mUserPubKeys;
    /**
     * Keyed by team uid; must be loaded before getRequest whenever the comparison reports added
     * teams.
     */
    private Map<String, Key> teamKeys;

    /**
     * The user is matched case-insensitively against member emails in userToJson to choose owner
     * encryption.
     */
    public SharedFolderUpdateBuilder(String user, Encrypter defaultEncrypter) {
        mOwnerEncrypter = defaultEncrypter;
        mUser = user;
    }

    public SharedFolderUpdateBuilder buildNewOutputFor(SharedFolderVo sf) throws JSONException {
        mGoodFolder = sf;
        mStaleFolder = null;
        initOutput(Operation.ADD);
        appendName();
        appendData();
        handleUsers();
        handleRecords();
        handleTeams();
        return this;
    }

    /**
     * Encrypts the folder name with the folder's own key and stores it base64-encoded; nothing is
     * written when no encrypter could be made.
     */
    private void appendName() throws JSONException {
        Encrypter encrypterWithKey = createEncrypter(mGoodFolder.getKey());
        if (encrypterWithKey != null) {
            String nameEnc64 = base64Encode(encrypterWithKey.encryptString(mGoodFolder.getName()));
            mOutput.put(SFProps.NAME, nameEnc64);
        }
    }

    private void appendData() throws JSONException {
        Encrypter encrypterWithKey = createEncrypter(mGoodFolder.getKey());
        if (encrypterWithKey != null) {
            // The folder data is encrypted as its toString() form.
            String dataEnc64 = base64Encode(encrypterWithKey.encryptString(mGoodFolder.getData().toString()));
            mOutput.put(SFProps.DATA, dataEnc64);
        }
    }

    /**
     * Returns null after restartApp when the key is invalid, so callers must check for null.
     */
    private Encrypter createEncrypter(byte[] key) {
        try {
            return EncrypterFactory.getDefaultEncrypter(key);
        } catch (InvalidKeyException e) {
            EncryptionExceptionUtils.restartApp();
        }
        return null;
    }

    private String base64Encode(byte[] input) {
        // URL-safe, unpadded, single-line Base64; the same flags are used for every encrypted key
        // below.
        return Base64.encodeToString(input, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
    }

    private void initOutput(String op) throws JSONException {
        mOutput = new JSONObject();
        mOutput.put(SFProps.COMMAND, COMMAND_NAME);

        // An update is stamped with the old folder's revision; add and delete have no old folder
        // and use the current one.
        long revision = mStaleFolder == null ? mGoodFolder.getRevision() : mStaleFolder.getRevision();
        mOutput.put(SFProps.REVISION, revision);
        mOutput.put(SFProps.OPERATION, op);
        mOutput.put(SFProps.PT, Database.getStringSetting("uid"));
        String sfUid = mGoodFolder.getUid();
        mOutput.put(SFProps.SHARED_FOLDER_UID, sfUid);

        // Must run before applyTeamPermission and the handle methods, which all read sfChanges.
        sfChanges = SharedFolderComparison.build(mStaleFolder, mGoodFolder);

        applyTeamPermission();

        // Fresh lists on every build, so a reused builder carries no entries from an earlier
        // folder.
        mDoneAddUsers = new ArrayList<>();
        mDoneUpdateUsers = new ArrayList<>();
        mDoneRemoveUsers = new ArrayList<>();

        mDoneAddRecords = new ArrayList<>();
        mDoneUpdateRecords = new ArrayList<>();
        mDoneRemoveRecords = new ArrayList<>();

        mDoneAddTeams = new ArrayList<>();
        mDoneUpdateTeams = new ArrayList<>();
        mDoneRemoveTeams = new ArrayList<>();
    }

    /**
     * At most one grant set is added: record differences take priority over user or team
     * differences, which take priority over a name change.
     */
    private void applyTeamPermission() {
        if (sfChanges.recordDifferences().size() > 0) {
            mGoodFolder.manageRecordPermission().addGrantsToJson(mOutput);
        } else if (sfChanges.userDifferences().size() > 0 || sfChanges.teamDifferences().size() > 0) {
            mGoodFolder.manageUserPermission().addGrantsToJson(mOutput);
        } else if (!sfChanges.sameName) {
            mGoodFolder.manageUserPermission().addGrantsToJson(mOutput);
        }
    }

    private void handleUsers() throws JSONException {
        // add users are held until we're ready to send
        for (SharedFolderUserVo user : sfChanges.updatedUsers) {
            mDoneUpdateUsers.add(userToJson(user, false));
        }
        // A removal entry carries only the email, with no permissions or key.
        for (SharedFolderUserVo user : sfChanges.removedUsers) {
            JSONObject userObj = new JSONObject();
            userObj.put(SharedFolderUpdateBuilder.UserProps.EMAIL, user.email());
            mDoneRemoveUsers.add(userObj);
        }
    }

    private void handleRecords() throws JSONException {
        for (SharedFolderRecordVo record : sfChanges.updatedRecords) {
            mDoneUpdateRecords.add(recordToJson(record, false));
        }
    }

    private void handleTeams() throws JSONException {
        // add teams are held until we're ready to send
        for (SharedFolderTeamVo team : sfChanges.updatedTeams) {
            mDoneUpdateTeams.add(teamToJson(team, false));
        }
        // A team removal carries only the team uid.
        for (SharedFolderTeamVo team : sfChanges.removedTeams) {
            JSONObject userObj = new JSONObject();
            userObj.put(TeamProps.UID, team.uid());
            mDoneRemoveTeams.add(userObj);
        }
    }

    /**
     * A delete sends only the base fields; no name, data or member lists are queued.
     */
    public SharedFolderUpdateBuilder buildDeleteOutputFor(SharedFolderVo sharedFolder) throws JSONException {
        mGoodFolder = sharedFolder;
        mStaleFolder = null;
        initOutput(Operation.DELETE);
        return this;
    }

    /**
     * Only a changed name is re-encrypted; folder data is never sent on an update.
     */
    public SharedFolderUpdateBuilder buildOutputDifferenceFor(SharedFolderVo oldSharedFolder, SharedFolderVo newSharedFolder) throws JSONException {
        mGoodFolder = newSharedFolder;
        mStaleFolder = oldSharedFolder;
        initOutput(Operation.UPDATE);
        if (!sfChanges.sameName) {
            appendName();
        }
        handleUsers();
        handleRecords();
        handleTeams();

        return this;
    }

    /**
     * Call after a build method, because initOutput replaces mOutput and would drop this flag.
     */
    public SharedFolderUpdateBuilder forceUpdate() throws JSONException {
        mOutput.put(SFProps.FORCE_UPDATE, true);
        return this;
    }

    /**
     * Emails whose public keys the caller must fetch before getRequest; added users missing from
     * the loaded map are left out of the request.
     */
    public List<String> getRequiredUserKeys() {
        List<String> users = new ArrayList<>();
        for (SharedFolderUserVo user : sfChanges.addedUsers) {
            users.add(user.email());
        }
        return users;
    }

    public List<String> getRequiredTeamKeys() {
        List<String> teams = new ArrayList<>();
        for (SharedFolderTeamVo team : sfChanges.addedTeams) {
            teams.add(team.uid());
        }
        return teams;
    }

    /**
     * Stored as given, not copied.
     */
    public void loadUserPublicKeys(Map<String, byte[]> userPubKeys) {
        mUserPubKeys = userPubKeys;
    }

    public void loadTeamKeys(Map<String, Key> teamKeys) {
        this.teamKeys = teamKeys;
    }

    /**
     * Splits each queued list into commands of at most 100 entries.
     */
    public List<JSONObject> getRequest() throws JSONException {
        return getRequest(100);
    }

    private List<JSONObject> getRequest(int limit) throws JSONException {
        mUpdateLimit = limit;
        List<JSONObject> commands = new ArrayList<>();
        // Both finish methods clear and rebuild the add lists, so getRequest can be called again
        // after more keys are loaded.
        int totalUserAdds = finishUsers();
        int totalTeamAdds = finishTeams();

        int totalnotFinished = totalUserAdds + totalTeamAdds;
        // No commands are produced when every counted difference is an add still waiting for a
        // key, e.g. diffs 3 with 3 added users lacking keys; this also covers diffs 0 with nothing
        // pending.
        if (sfChanges.diffs == totalnotFinished) return commands;

        mCurrentIdx = 0;
        // Example with limit 100: 250 updated users and 30 removed users give chunk 0 (users 0–99
        // plus all 30 removals), chunk 1 (users 100–199) and chunk 2 (users 200–249). That makes
        // three commands. If all lists are empty but diffs is non-zero, as with a name change
        // only, one command with just the base fields is sent.
        do {
            mHaveMore = false;
            // Copying through toString keeps each chunk's arrays out of mOutput and out of the
            // other chunks.
            mPartCommand = new JSONObject(mOutput.toString());

            appendAllToCommand();

            commands.add(mPartCommand);
            mCurrentIdx++;
        } while (mHaveMore);

        return commands;
    }

    /**
     * Counts added users with no loaded public key; getRequest compares this count with
     * sfChanges.diffs.
     */
    private int finishUsers() throws JSONException {
        int unfinished = 0;
        mDoneAddUsers.clear();
        for (SharedFolderUserVo user : sfChanges.addedUsers) {
            if (mUserPubKeys.containsKey(user.email())) {
                mDoneAddUsers.add(userToJson(user, true));
            } else {
                unfinished++;
            }
        }
        return unfinished;
    }

    private int finishTeams() throws JSONException {
        int unfinished = 0;
        mDoneAddTeams.clear();
        for (SharedFolderTeamVo team : sfChanges.addedTeams) {
            if (teamKeys.containsKey(team.uid())) {
                mDoneAddTeams.add(teamToJson(team, true));
            } else {
                unfinished++;
            }
        }
        return unfinished;
    }

    /**
     * A list with nothing in the current window is left out of that chunk entirely.
     */
    private void appendAllToCommand() throws JSONException {
        appendList(mDoneAddUsers, SFProps.ADD_USERS);
        appendList(mDoneUpdateUsers, SFProps.UPDATE_USERS);
        appendList(mDoneRemoveUsers, SFProps.REMOVE_USERS);

        appendList(mDoneUpdateRecords, SFProps.UPDATE_RECORDS);

        appendList(mDoneAddTeams, SFProps.ADD_TEAMS);
        appendList(mDoneUpdateTeams, SFProps.UPDATE_TEAMS);
        appendList(mDoneRemoveTeams, SFProps.REMOVE_TEAMS);
    }

    /**
     * Takes the window [idx*limit, idx*limit+limit) clipped to the list size. For example, limit
     * 100, idx 1 and size 150 give entries 100–149. It sets mHaveMore only when entries remain
     * beyond the window, and returns false when the window starts past the end.
     */
    private <T> boolean appendList(List<T> objectsToAppend, String propertyName) throws JSONException {
        int start = mCurrentIdx * mUpdateLimit;
        int end = start + mUpdateLimit;
        int size = objectsToAppend.size();

        if (size <= start) {
            return false;
        }

        if (end > size) {
            end = size;
        }

        JSONArray userArray = new JSONArray();
        for (T obj : objectsToAppend.subList(start, end)) {
            userArray.put(obj);
        }
        mPartCommand.put(propertyName, userArray);

        if (size > end) {
            mHaveMore = true;
        }

        return true;
    }

    /**
     * For adds, the folder key is attached: encrypted with the owner encrypter for the builder's
     * own user, otherwise RSA-encrypted with the member's loaded public key. key_type records
     * which of the two was used.
     */
    private JSONObject userToJson(SharedFolderUserVo users, boolean isAdd) throws JSONException {
        JSONObject userObj = new JSONObject()
                .put(UserProps.EMAIL, users.email())
                .put(UserProps.MANAGE_USERS, users.canManageUsers())
                .put(UserProps.MANAGE_RECORDS, users.canManageRecords());
        if (isAdd) {
            byte[] keyEnc;
            int keyType;
            // Case-insensitive match, so the owner is recognised whatever the capitalisation of
            // the stored email.
            if (users.email().toLowerCase().equals(mUser.toLowerCase())) {
                keyEnc = mOwnerEncrypter.encrypt(mGoodFolder.getKey());
                keyType = KeyType.OWNER_DATA_KEY.getValue();
            } else {
                keyEnc = SpongyRSAEncryptionUtil.encryptWithPublicKey(mUserPubKeys.get(users.email()), mGoodFolder.getKey());
                keyType = KeyType.OWNER_PUBLIC_KEY.getValue();
            }
            String shareFolderKey64 = Base64.encodeToString(keyEnc, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
            userObj.put(UserProps.SHARED_FOLDER_KEY, shareFolderKey64);
            userObj.put(UserProps.KEY_TYPE, keyType);
        }

        return userObj;
    }

    /**
     * The entry gets the local record's edit or share grants when the shared-folder permission
     * allows something the local record's meta flag does not; edit is checked first, and only one
     * grant set is added.
     */
    private JSONObject recordToJson(SharedFolderRecordVo record, boolean isAdd) throws JSONException {
        JSONObject recordObj = new JSONObject()
                .put(RecordProps.RECORD_UID, record.getRecordUid())
                .put(RecordProps.CAN_EDIT, record.canEdit())
                .put(RecordProps.CAN_SHARE, record.canReshare());
        Record localRecord = RecordDAO.getRecordByUid(record.getRecordUid());
        if (localRecord != null && record.canEdit() && !localRecord.canEditMeta()) {
            localRecord.getCanEditPermission().addGrantsToJson(recordObj);
        } else if (localRecord != null && record.canReshare() && !localRecord.canShareMeta()) {
            localRecord.getCanSharePermission().addGrantsToJson(recordObj);
        }

        if (isAdd) {
            Encrypter encrypter;
            byte[] sharedFolderKey = mGoodFolder.getKey();
            try {
                // Typed records get their key wrapped with GCM; untyped or unknown local records
                // use the default encrypter.
                if(isTypedRecord(localRecord)) {
                    encrypter = EncrypterFactory.getGCMEncrypter(sharedFolderKey);
                } else {
                    encrypter = EncrypterFactory.getDefaultEncrypter(sharedFolderKey);
                }
            } catch (InvalidKeyException e) {
                EncryptionExceptionUtils.restartApp();
                // Returns null after restartApp when the folder key cannot build an encrypter.
                return null;
            }
            String recordKeyEnc = Base64.encodeToString(encrypter.encrypt(record.getRecordKey()), Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
            recordObj.put(RecordProps.RECORD_KEY, recordKeyEnc);
        }

        return recordObj;
    }

    /**
     * Team entries carry no key_type field; the key form is chosen from the loaded team key's type
     * instead.
     */
    private JSONObject teamToJson(SharedFolderTeamVo team, boolean isAdd) throws JSONException {
        JSONObject teamObj = new JSONObject()
                .put(TeamProps.UID, team.uid())
                .put(TeamProps.MANAGE_USERS, team.canManageUsers())
                .put(TeamProps.MANAGE_RECORDS, team.canManageRecords());

        if (isAdd) {
            byte[] keyEnc;
            Key teamKey = teamKeys.get(team.uid());
            // A team public key gets RSA encryption; any other team key type is used as a
            // symmetric key for the default encrypter.
            if (teamKey.type() == TeamKeyType.TEAM_PUBLIC_KEY) {
                keyEnc = SpongyRSAEncryptionUtil.encryptWithPublicKey(teamKey.key(), mGoodFolder.getKey());
            } else {
                Encrypter enc = null;
                try {
                    enc = EncrypterFactory.getDefaultEncrypter(teamKey.key());
                } catch (InvalidKeyException e) {
                    EncryptionExceptionUtils.restartApp();
                    // Returns null after restartApp when the team key is invalid.
                    return null;
                }
                keyEnc = enc.encrypt(mGoodFolder.getKey());
            }

            String shareFolderKey64 = Base64.encodeToString(keyEnc, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
            teamObj.put(TeamProps.SHARED_FOLDER_KEY, shareFolderKey64);
        }

        return teamObj;
    }

    private boolean isTypedRecord(Record localRecord) {
        return localRecord != null && localRecord.isTyped();
    }

    /**
     * Values written to the "operation" field of the base command.
     */
    interface Operation {
        String ADD = "add";
        String UPDATE = "update";
        String DELETE = "delete";
    }

    /**
     * Top-level field names of the command; the user, team and record lists go under the list
     * keys.
     */
    public interface SFProps {
        String COMMAND = "command";
        String REVISION = "revision";
        String OPERATION = "operation";
        String SHARED_FOLDER_UID = "shared_folder_uid";
        String NAME = "name";
        String DATA = "data";
        String PT = "pt";
        String FORCE_UPDATE = "force_update";

        String ADD_USERS = "add_users";
        String UPDATE_USERS = "update_users";
        String REMOVE_USERS = "remove_users";
        @Deprecated
        String ADD_RECORDS = "add_records";
        @Deprecated
        String REMOVE_RECORDS = "remove_records";
        String UPDATE_RECORDS = "update_records";
        String ADD_TEAMS = "add_teams";
        String UPDATE_TEAMS = "update_teams";
        String REMOVE_TEAMS = "remove_teams";
    }

    /**
     * Field names inside each user entry.
     */
    public interface UserProps {
        String EMAIL = "username";
        String MANAGE_USERS = "manage_users";
        String MANAGE_RECORDS = "manage_records";
        String SHARED_FOLDER_KEY = "shared_folder_key";
        String KEY_TYPE = "key_type";
        String DEFAULT_MANAGE_USERS = "default_manage_users";
        String DEFAULT_MANAGE_RECORDS = "default_manage_records";
    }

    /**
     * Field names inside each record entry.
     */
    interface RecordProps {
        String RECORD_UID = "record_uid";
        String SHARED_FOLDER_UID = "shared_folder_uid";
        String RECORD_KEY = "record_key";
        String CAN_EDIT = "can_edit";
        String CAN_SHARE = "can_share";
        String DEFAULT_CAN_EDIT = "default_can_edit";
        String DEFAULT_CAN_SHARE = "default_can_share";
    }

    /**
     * Field names inside each team entry.
     */
    interface TeamProps {
        String UID = "team_uid";
        String SHARED_FOLDER_KEY = "shared_folder_key";
        String MANAGE_USERS = "manage_users";
        String MANAGE_RECORDS = "manage_records";
    }
}
