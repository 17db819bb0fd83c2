/*
 * Holds one shared folder's state: uid, revision and key, a JSON object carrying display
 * properties, permission flags and defaults, and the lists of users, records and teams shared
 * through it. Name and color are not fields: they are read and written through SubfolderDataHelper
 * over the JSON object, and each write replaces that object with the helper's output. setData
 * merges the incoming JSON into a new object instead of assigning it. A revision of 0 marks a
 * folder not yet saved, which isNew and isOwner report. The two Permission objects are built
 * lazily from this instance, and isAdmin needs both of them granted.
 */
package com.peldenia.android_apps.keeper.common.vos;

import android.util.Base64;

import com.peldenia.android_apps.keeper.common.record.ManageRecordsPermission;
import com.peldenia.android_apps.keeper.common.record.ManageUsersPermission;
import com.peldenia.android_apps.keeper.common.record.Permission;
import com.peldenia.android_apps.keeper.common.subfolders.SubfolderDataHelper;
import com.peldenia.android_apps.keeper.utils.JSONUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Data representation of a Shared Folder.
 * <p>
 * The {@link #canManageUsers} and {@link #canManageRecords} properties are when true
 * denotes that the requesting user can perform the respective function.
 * </p><p>
 * {@link #manageUserPermission} and {@link #manageRecordsPermission} are the respective
 * permissions that the user has on the shared folder.
 * </p>
 */
public class SharedFolderVo {

    /**
     * Shared sentinel folder, built once when the class loads. Its revision of -1 makes isNew and
     * isOwner return false. It has an empty key array and the same placeholder text for uid and
     * name. The field is not final and the instance is mutable, so every user of EMPTY sees
     * changes made to it.
     */
    public static SharedFolderVo EMPTY;
    static {
        EMPTY = new SharedFolderVo();
        EMPTY.setUid("<empty>");
        EMPTY.setKey(new byte[0]);
        EMPTY.setName("<empty>");
        EMPTY.setRevision(-1);
    }

    private String uid;
    /**
     * Stays 0 until setRevision is called, so a freshly constructed folder counts as new.
     */
    private long revision = 0;
    private JSONObject data; // source of truth for folder properties (ex. name, color, etc.)
    private byte[] key;
    private boolean isAccountFolder = false;
    /**
     * Both default to true until a caller sets them, so a folder built without calling these
     * setters reports full management rights.
     */
    private boolean canManageUsers = true;
    private boolean canManageRecords = true;
    private boolean defaultCanEdit = false;
    private boolean defaultCanShare = false;
    private boolean defaultManageRecords = false;
    private boolean defaultManageUsers = false;
    private boolean isMember;
    /**
     * Start as empty, modifiable lists. The getters return these live lists, and the setters swap
     * in the caller's list as it stands.
     */
    private List<SharedFolderUserVo> sharedUsers = new ArrayList<>();
    private List<SharedFolderRecordVo> sharedRecords = new ArrayList<>();
    private List<SharedFolderTeamVo> sharedTeams = new ArrayList<>();
    /**
     * Both stay null until manageRecordPermission or manageUserPermission is first called, and are
     * then reused for the life of this object.
     */
    private Permission manageRecordsPermission;
    private Permission manageUserPermission;

    public SharedFolderVo() {
        // Starting from an empty object lets setName and setColor wrap data in a helper right
        // after construction.
        data = new JSONObject();
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public long getRevision() {
        return revision;
    }

    public void setRevision(long revision) {
        this.revision = revision;
    }

    /**
     * Builds a new helper over the current JSON on each call, so the name always reflects the
     * latest setName or setData.
     */
    public String getName() {
        if (data == null) {
            return "";
        }
        return new SubfolderDataHelper(data).getFolderName();
    }

    /**
     * A null name is ignored and the old name is kept. Otherwise data is replaced by the helper's
     * toJson result rather than edited in place.
     */
    public void setName(String name) {
        if (name != null) {
            SubfolderDataHelper helper = new SubfolderDataHelper(data);
            helper.setFolderName(name);
            data = helper.toJson();
        }
    }

    public String getColor() {
        if (data == null) {
            return "";
        }
        return new SubfolderDataHelper(data).getFolderColor();
    }

    /**
     * The parameter holds a color despite its name. A null value is ignored, as in setName.
     */
    public void setColor(String name) {
        if (name != null) {
            SubfolderDataHelper helper = new SubfolderDataHelper(data);
            helper.setFolderColor(name);
            data = helper.toJson();
        }
    }

    /**
     * Passes data through JSONUtil.deepCopy with a fresh target object and returns the result
     * instead of the field itself.
     */
    public JSONObject getData() {
        return JSONUtil.deepCopy(data, new JSONObject());
    }

    /**
     * Merges instead of replacing: this.data is the merge target, and a null argument leaves the
     * folder's JSON unchanged.
     */
    public void setData(JSONObject data) {
        mergeJsonData(data, this.data);
    }

    /**
     * Both sides are deep-copied into new objects before deepMerge runs, and the merged copy
     * becomes this.data. When either argument is null, the method returns without touching data.
     */
    private void mergeJsonData(final JSONObject sourceJsonData, final JSONObject targetJsonData) {
        if (sourceJsonData == null || targetJsonData == null) {
            return;
        }

        JSONObject mutableSource = new JSONObject();
        JSONUtil.deepCopy(sourceJsonData, mutableSource);
        JSONObject mutableTarget = new JSONObject();
        JSONUtil.deepCopy(targetJsonData, mutableTarget);
        JSONUtil.deepMerge(mutableSource, mutableTarget, mergeOptions);
        this.data = mutableTarget;
    }

    /**
     * Static initializers run in textual order, so code in the EMPTY block above runs before this
     * list is assigned. Any call from that block that reached mergeJsonData would find it still
     * null.
     */
    private static final List<JSONUtil.MergeOption> mergeOptions =
            Collections.unmodifiableList(Collections.singletonList(JSONUtil.MergeOption.OverwriteTargetProperties));

    public byte[] getKey() {
        return key;
    }

    public void setKey(byte[] key) {
        this.key = key;
    }

    public boolean isAccountFolder() {
        return isAccountFolder;
    }

    public void setIsAccountFolder(boolean isAccountFolder) {
        this.isAccountFolder = isAccountFolder;
    }

    public List<SharedFolderUserVo> getSharedUsers() {
        return sharedUsers;
    }

    public void setSharedUsers(List<SharedFolderUserVo> sharedUsers) {
        this.sharedUsers = sharedUsers;
    }

    public boolean canManageUsers() {
        return canManageUsers;
    }

    /**
     * Created on first use with this folder as its argument, then cached, so later calls return
     * the same object.
     */
    public Permission manageRecordPermission() {
        if (manageRecordsPermission == null) {
            manageRecordsPermission = new ManageRecordsPermission(this);
        }
        return manageRecordsPermission;
    }

    public void setCanManageUsers(boolean canManageUsers) {
        this.canManageUsers = canManageUsers;
    }

    public boolean canManageRecords() {
        return canManageRecords;
    }

    public boolean isDefaultCanEdit() {
        return defaultCanEdit;
    }

    public boolean isDefaultCanShare() {
        return defaultCanShare;
    }

    public boolean isDefaultManageRecords() {
        return defaultManageRecords;
    }

    public boolean isDefaultManageUsers() {
        return defaultManageUsers;
    }

    public void setDefaultCanEdit(boolean defaultCanEdit) {
        this.defaultCanEdit = defaultCanEdit;
    }

    public void setDefaultCanShare(boolean defaultCanShare) {
        this.defaultCanShare = defaultCanShare;
    }

    public void setDefaultManageRecords(boolean defaultManageRecords) {
        this.defaultManageRecords = defaultManageRecords;
    }

    public void setDefaultManageUsers(boolean defaultManageUsers) {
        this.defaultManageUsers = defaultManageUsers;
    }

    public Permission manageUserPermission() {
        if (manageUserPermission == null) {
            manageUserPermission = new ManageUsersPermission(this);
        }
        return manageUserPermission;
    }

    public void setCanManageRecords(boolean canManageRecords) {
        this.canManageRecords = canManageRecords;
    }

    public List<SharedFolderRecordVo> getSharedRecords() {
        return sharedRecords;
    }

    public void setSharedRecords(List<SharedFolderRecordVo> sharedRecords) {
        this.sharedRecords = sharedRecords;
    }

    public boolean isMember() {
        return isMember;
    }

    public void setIsMember(boolean isMember) {
        this.isMember = isMember;
    }

    public List<SharedFolderTeamVo> getSharedTeams() {
        return sharedTeams;
    }

    public void setSharedTeams(List<SharedFolderTeamVo> sharedTeams) {
        this.sharedTeams = sharedTeams;
    }

    /**
     * True only for revision 0. The EMPTY sentinel (revision -1) and any saved folder return
     * false.
     */
    public boolean isNew() {
        return revision == 0;
    }

    /**
     * A folder created here and not yet saved (revision 0) belongs to the current user, who is its
     * sole member with full rights; its members are not in the database yet.
     */
    public boolean isOwner() {
        return isNew();
    }

    /**
     * Calling these methods builds both permission objects if they do not exist yet.
     */
    public boolean isAdmin() {
        return manageRecordPermission().granted() && manageUserPermission().granted();
    }

    /**
     * These append to whatever list is currently stored. After a setter installs a fixed-size list
     * such as one from Arrays.asList, the append throws UnsupportedOperationException, and after a
     * null list it throws NullPointerException.
     */
    public void addTeams(SharedFolderTeamVo... teams) {
        sharedTeams.addAll(Arrays.asList(teams));
    }

    public void addUsers(SharedFolderUserVo... users) {
        sharedUsers.addAll(Arrays.asList(users));
    }

    public void addRecords(SharedFolderRecordVo... records) {
        sharedRecords.addAll(Arrays.asList(records));
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("\nUID: ");
        sb.append(uid);
        sb.append("\nRevision: ");
        sb.append(revision);
        sb.append("\nName: ");
        sb.append(getName());
        sb.append("\nKey: ");
        // Encodes the key as URL-safe Base64 on a single line without padding. A null key prints
        // as "null".
        sb.append(key == null ? null : Base64.encodeToString(key, Base64.URL_SAFE|Base64.NO_PADDING|Base64.NO_WRAP));
        sb.append("\nAccountFolder: ");
        sb.append(isAccountFolder);
        sb.append("\nCanManageUsers: ");
        sb.append(canManageUsers);
        sb.append("\nCanManageRecords: ");
        sb.append(canManageRecords);
        sb.append("\nIsMember: ");
        sb.append(isMember);
        sb.append("\n");

        for (SharedFolderUserVo user : sharedUsers) {
            sb.append("\n");
            sb.append(user.toString());
        }

        for (SharedFolderRecordVo record : sharedRecords) {
            sb.append("\n");
            sb.append(record.toString());
        }

        for (SharedFolderTeamVo team : sharedTeams) {
            sb.append("\n");
            // Teams go through append(Object), so a null team prints "null". The user and record
            // loops above call toString directly and would throw on a null entry.
            sb.append(team);
        }
        return sb.toString();
    }
}
