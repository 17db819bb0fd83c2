package com.peldenia.android_apps.keeper.common.sharing.folders;

import com.peldenia.android_apps.keeper.common.vos.SharedFolderRecordVo;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderTeamVo;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderUserVo;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo;
import com.peldenia.android_apps.keeper.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Compares an original and a new version of a shared folder and counts each change. Working state
 * is kept in static fields that every build call resets, so one comparison must finish before
 * another starts on any thread.
 */
public class SharedFolderComparison {
    private static int mDiffs;
    private static SharedFolderVo mNewSharedFolder;
    private static SharedFolderVo mOrigSharedFolder;
    private static SharedFolderChanges mComparison;
    private static boolean mNewFolder;

    private SharedFolderComparison() {
    }

    public static SharedFolderChanges build(SharedFolderVo newSharedFolder) {
        // With no original, all four scalar checks count as changes, so diffs is at least 4.
        return build(null, newSharedFolder);
    }

    public static SharedFolderChanges build(SharedFolderVo origSharedFolder, SharedFolderVo newSharedFolder) {
        mDiffs = 0;
        mComparison = new SharedFolderChanges();
        mNewSharedFolder = newSharedFolder;
        if (origSharedFolder == null) {
            // This placeholder keeps the getters below from dereferencing null. The mNewFolder
            // flag, not the placeholder's contents, forces the scalar checks to count.
            mOrigSharedFolder = new SharedFolderVo();
            mNewFolder = true;
        } else {
            mOrigSharedFolder = origSharedFolder;
            mNewFolder = false;
        }

        buildComparison();

        mComparison.diffs = mDiffs;

        return mComparison;
    }

    /**
     * The scalar checks run before the list checks. Each list check creates its own result lists
     * before any early return, so all nine lists are non-null after build.
     */
    private static void buildComparison() {
        checkName();
        checkRevision();
        checkUserPermission();
        checkRecordPermission();

        checkUsers();
        checkRecords();
        checkTeams();
    }

    private static void checkName() {
        // A blank original name always counts as a change, even when the new name is blank too.
        if (mNewFolder || StringUtil.isBlank(mOrigSharedFolder.getName()) || !mOrigSharedFolder.getName().equals(mNewSharedFolder.getName())) {
            mDiffs++;
        } else {
            mComparison.sameName = true;
        }
    }

    private static void checkRevision() {
        if (mNewFolder || mOrigSharedFolder.getRevision() != mNewSharedFolder.getRevision()) {
            mDiffs++;
        } else {
            mComparison.sameRevision = true;
        }
    }

    private static void checkUserPermission() {
        if (mNewFolder || mOrigSharedFolder.canManageUsers() != mNewSharedFolder.canManageUsers()) {
            mDiffs++;
        } else {
            mComparison.sameUserPermission = true;
        }
    }

    private static void checkRecordPermission() {
        if (mNewFolder || mOrigSharedFolder.canManageRecords() != mNewSharedFolder.canManageRecords()) {
            mDiffs++;
        } else {
            mComparison.sameRecordPermission = true;
        }
    }

    private static void checkUsers() {
        mComparison.addedUsers = new ArrayList<>();
        mComparison.removedUsers = new ArrayList<>();
        mComparison.updatedUsers = new ArrayList<>();

        List<SharedFolderUserVo> origSharedUsers = new ArrayList<>();
        if (mOrigSharedFolder != null) {
            origSharedUsers = mOrigSharedFolder.getSharedUsers();
        }
        List<SharedFolderUserVo> newSharedUsers = mNewSharedFolder.getSharedUsers();

        int origSharedUsersSize = origSharedUsers.size();
        // if there are no users on either object we don't need to compare
        if (newSharedUsers.size() == 0 && origSharedUsersSize == 0) {
            return;
        }

        // keep track the orignal users who are still sharing so we catch any users who are removed
        Set<Integer> origUserNotSharing = new HashSet<>();

        // let's see what users have been added or updated
        for (SharedFolderUserVo newSharedUserVo : newSharedUsers) {
            boolean addSharedUser = true;
            for (int i = 0; i < origSharedUsersSize; i++) {
                SharedFolderUserVo origSharedUserVo = origSharedUsers.get(i);
                // Users are matched by email, ignoring case and surrounding spaces, and equals
                // then decides whether a matched user changed. For example, orig [a@x, b@x] and
                // new [A@x with other rights, c@x] give one update, one add for c@x and one
                // removal for b@x, so 3 diffs.
                if (newSharedUserVo.email().toLowerCase().trim().equals(origSharedUserVo.email().toLowerCase().trim())) {
                    //  if the user exists in both lists we keep track so we don't count is as removed
                    origUserNotSharing.add(i);

                    // if the user permission diff from orig list we count that as an update
                    if (!newSharedUserVo.equals(origSharedUserVo)) {
                        mDiffs++;
                        mComparison.updatedUsers.add(newSharedUserVo);
                    }
                    addSharedUser = false;
                    // Only the first original entry with the same email is matched. A later
                    // duplicate in the original list is counted as removed, and duplicates in the
                    // new list all match that same first entry.
                    break;
                }
            }

            // if a user was new to the list we count that as an add
            if (addSharedUser) {
                mDiffs++;
                mComparison.addedUsers.add(newSharedUserVo);
            }
        }

        // if any user was on the original list but not found on the new list
        // we count that user as a remove
        for (int i = 0; i < origSharedUsersSize; i++) {
            // An original index that no new user matched counts as a removal.
            if (!origUserNotSharing.contains(i)) {
                mDiffs++;
                mComparison.removedUsers.add(origSharedUsers.get(i));
            }
        }
    }

    private static void checkRecords() {
        mComparison.addedRecords = new ArrayList<>();
        mComparison.removedRecords = new ArrayList<>();
        mComparison.updatedRecords = new ArrayList<>();

        List<SharedFolderRecordVo> origSharedRecords = new ArrayList<>();
        if (mOrigSharedFolder != null) {
            origSharedRecords = mOrigSharedFolder.getSharedRecords();
        }
        List<SharedFolderRecordVo> newSharedRecords = mNewSharedFolder.getSharedRecords();

        int origSharedRecordsSize = origSharedRecords.size();
        // if there are no records on either object we don't need to compare
        if (newSharedRecords.size() == 0 && origSharedRecordsSize == 0) {
            return;
        }

        // We know that we have records on either object
        // keep track the orignal records so we catch any records who have had their permission changed
        Set<Integer> origRecordsLeft = new HashSet<>();

        // let's go through the new records
        for (SharedFolderRecordVo newSharedRecordVo : newSharedRecords) {
            for (int i = 0; i < origSharedRecordsSize; i++) {
                SharedFolderRecordVo origSharedRecordVo = origSharedRecords.get(i);
                // Records are matched by record UID, and only the edit and reshare flags are
                // compared. Records present on one side only are not counted, so addedRecords and
                // removedRecords stay empty.
                if (newSharedRecordVo.getRecordUid().equals(origSharedRecordVo.getRecordUid())) {
                    origRecordsLeft.add(i);

                    // if the record permission diff from orig list we count that as an diff
                    if (isRecordPermissionDifferent(newSharedRecordVo, origSharedRecordVo)) {
                        mDiffs++;
                        if (mComparison != null && mComparison.updatedRecords != null) {
                            mComparison.updatedRecords.add(newSharedRecordVo);
                        }
                    }
                    break;
                }
            }
        }
    }

    private static boolean isRecordPermissionDifferent(SharedFolderRecordVo rec1, SharedFolderRecordVo rec2) {
        return (rec1.canEdit() != rec2.canEdit() || rec1.canReshare() != rec2.canReshare());
    }

    private static void checkTeams() {
        mComparison.addedTeams = new ArrayList<>();
        mComparison.removedTeams = new ArrayList<>();
        mComparison.updatedTeams = new ArrayList<>();

        List<SharedFolderTeamVo> origSharedTeams = new ArrayList<>();
        if (mOrigSharedFolder != null) {
            origSharedTeams = mOrigSharedFolder.getSharedTeams();
        }
        List<SharedFolderTeamVo> newSharedTeams = mNewSharedFolder.getSharedTeams();

        int origSharedTeamsSize = origSharedTeams.size();
        // if there are no teams on either object we don't need to compare
        if (newSharedTeams.size() == 0 && origSharedTeamsSize == 0) {
            return;
        }

        // keep track the orignal teams who are still sharing so we catch any teams who are removed
        Set<Integer> origTeamNotSharing = new HashSet<>();

        // let's see what teams have been added or updated
        for (SharedFolderTeamVo newSharedTeamVo : newSharedTeams) {
            boolean addSharedTeam = true;
            for (int i = 0; i < origSharedTeamsSize; i++) {
                SharedFolderTeamVo origSharedTeamVo = origSharedTeams.get(i);
                // Teams are matched by exact uid, including case, unlike users.
                if (newSharedTeamVo.uid().equals(origSharedTeamVo.uid())) {
                    //  if the team exists in both lists we keep track so we don't count is as removed
                    origTeamNotSharing.add(i);

                    // if the team permission diff from orig list we count that as an update
                    if (!newSharedTeamVo.equals(origSharedTeamVo)) {
                        mDiffs++;
                        mComparison.updatedTeams.add(newSharedTeamVo);
                    }
                    addSharedTeam = false;
                    break;
                }
            }

            // if a team was new to the list we count that as an add
            if (addSharedTeam) {
                mDiffs++;
                mComparison.addedTeams.add(newSharedTeamVo);
            }
        }

        // if any team was on the original list but not found on the new list
        // we count that team as a remove
        for (int i = 0; i < origSharedTeamsSize; i++) {
            if (!origTeamNotSharing.contains(i)) {
                mDiffs++;
                mComparison.removedTeams.add(origSharedTeams.get(i));
            }
        }
    }

    /**
     * Result of build. The list fields are null until build fills them, so calling the difference
     * methods on an instance created directly throws NullPointerException.
     */
    public static class SharedFolderChanges {
        public int diffs = 0;
        public boolean sameName = false;
        public boolean sameRevision = false;
        public boolean sameUserPermission = false;
        public boolean sameRecordPermission = false;
        public List<SharedFolderUserVo> addedUsers;
        public List<SharedFolderUserVo> removedUsers;
        public List<SharedFolderUserVo> updatedUsers;
        @Deprecated
        public List<SharedFolderRecordVo> addedRecords;
        @Deprecated
        public List<SharedFolderRecordVo> removedRecords;
        public List<SharedFolderRecordVo> updatedRecords;
        public List<SharedFolderTeamVo> addedTeams;
        public List<SharedFolderTeamVo> removedTeams;
        public List<SharedFolderTeamVo> updatedTeams;

        /**
         * Returns the UIDs of records whose permissions changed. The set collapses any repeated
         * UID.
         */
        public Set<String> recordDifferences() {
            Set<String> differenceUids = new HashSet<>();
            List<SharedFolderRecordVo> recordDiffs = new ArrayList<>();
            recordDiffs.addAll(updatedRecords);

            for (SharedFolderRecordVo vo : recordDiffs) {
                differenceUids.add(vo.getRecordUid());
            }

            return differenceUids;
        }

        /**
         * Returns the emails of added, removed and updated users, merged into one set.
         */
        public Set<String> userDifferences() {
            Set<String> differenceUids = new HashSet<>();
            List<SharedFolderUserVo> userDiffs = new ArrayList<>(addedUsers);
            userDiffs.addAll(removedUsers);
            userDiffs.addAll(updatedUsers);

            for (SharedFolderUserVo vo : userDiffs) {
                differenceUids.add(vo.email());
            }

            return differenceUids;
        }

        /**
         * Returns the uids of added, removed and updated teams, merged into one set.
         */
        public Set<String> teamDifferences() {
            Set<String> differenceUids = new HashSet<>();
            List<SharedFolderTeamVo> teamDiffs = new ArrayList<>(addedTeams);
            teamDiffs.addAll(removedTeams);
            teamDiffs.addAll(updatedTeams);

            for (SharedFolderTeamVo vo : teamDiffs) {
                differenceUids.add(vo.uid());
            }

            return differenceUids;
        }
    }
}
