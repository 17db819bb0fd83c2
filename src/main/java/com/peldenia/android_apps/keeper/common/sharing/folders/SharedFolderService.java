/*
 * Manages shared folders on the device through a shared-folder DAO, a team DAO and a record DAO
 * facade. It builds new folders, edits their user, team and record lists, and removes folders or
 * the current user's membership. Most changes follow one pattern: fetch the folder, change its
 * lists in memory, then call saveFolder with replaceOld so the stored copy is rewritten and its
 * records are flagged as shared. Removing access ends in removeFolderRecords, which hard-deletes
 * local records left with no share and no metadata. getInstance hands out one process-wide
 * instance, preferring a test instance, and switches DAO verification on at every call.
 */
package com.peldenia.android_apps.keeper.common.sharing.folders;

import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.database.SharedFolderDAO;
import com.peldenia.android_apps.keeper.common.database.TeamDAO;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDAO;
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;
import com.peldenia.android_apps.keeper.common.sharing.Contact;
import com.peldenia.android_apps.keeper.common.util.Uid;
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionUtil;
import com.peldenia.android_apps.keeper.common.vos.Manageable;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderRecordVo;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderTeamVo;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderUserVo;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo;
import com.peldenia.android_apps.keeper.common.vos.Team;
import com.peldenia.android_apps.keeper.utils.StringUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SharedFolderService {
    private static final String TAG = SharedFolderService.class.getSimpleName();
    /**
     * Email of the current user. verifyIsMember and fetchMemberUsers compare it
     * case-insensitively, while leaveSharedFolder uses it as given as a member key.
     */
    private String mCurrentUser;
    private SharedFolderDAO mSfDao;
    private TeamDAO teamDao;
    private RecordDaoFacade recordDao;

    /**
     * Used only by getInstance. It reads the user's email from the "email_address" setting and
     * builds the team DAO on Database.getDB().
     */
    private SharedFolderService() {
        mSfDao = new SharedFolderDAO();
        teamDao = new TeamDAO(Database.getDB());
        recordDao = new RecordDaoFacade();
        mCurrentUser = Database.getStringSetting("email_address");
    }

    /**
     * Injects the user and DAOs directly. The instance is not registered anywhere; pass it to
     * setTestInstance to have getInstance return it.
     */
    public SharedFolderService(String username, SharedFolderDAO sfDao, RecordDaoFacade recordDao, TeamDAO teamDao) {
        mCurrentUser = username;
        mSfDao = sfDao;
        this.recordDao = recordDao;
        this.teamDao = teamDao;
    }

    /**
     * Resets only the normal instance. A test instance stays in place, so getInstance keeps
     * returning it.
     */
    public static void clear() {
        Holder.INSTANCE = null;
    }

    /**
     * Lazy creation without synchronization. setVerify(true) runs on every call, so a
     * setVerify(false) made earlier is undone by the next getInstance.
     */
    public static SharedFolderService getInstance() {
        SharedFolderService service;
        if (TestHolder.INSTANCE != null) {
            service = TestHolder.INSTANCE;
        } else if (Holder.INSTANCE == null) {
            service = Holder.INSTANCE = new SharedFolderService();
        } else {
            service = Holder.INSTANCE;
        }
        service.setVerify(true);
        return service;
    }

    public static void setTestInstance(SharedFolderService service) {
        TestHolder.INSTANCE = service;
    }

    public void setVerify(boolean v) {
        mSfDao.verify(v);
    }

    /**
     * Builds the folder in memory only; nothing is stored until saveFolder. The creator is the
     * only user and holds both manage rights, so verifyHasAdmin with the creator's key returns
     * false until another admin joins.
     */
    public SharedFolderVo createFolder(String title) {
        String uid = createSharedFolderUid();
        SharedFolderVo vo = new SharedFolderVo();
        vo.setName(title);
        vo.setIsMember(true);
        vo.setUid(uid);
        vo.setKey(createSharedFolderKey());
        SharedFolderUserVo ownerVo = SharedFolderUserVo.builder()
                .sharedFolderUid(uid)
                .email(mCurrentUser)
                .canManageUsers(true)
                .canManageRecords(true)
                .build();
        List<SharedFolderUserVo> list = new ArrayList<>();
        list.add(ownerVo);
        vo.setSharedUsers(list);
        return vo;
    }

    private String createSharedFolderUid() {
        return new Uid().toString();
    }

    private byte[] createSharedFolderKey() {
        return EncryptionUtil.generateKey();
    }

    public SharedFolderVo fetchFolder(String uid) {
        return mSfDao.fetchSharedFolder(uid);
    }

    /**
     * Emits one entry for each folder that holds the record.
     */
    public Observable<SharedFolderRecordVo> fetchRecordFromSharedFolders(final String recordUid) {
        return Observable.fromIterable(mSfDao.fetchRecords(recordUid));
    }

    /**
     * The record's entries in the shared folders that one of the user's teams is a member of.
     */
    public Observable<SharedFolderRecordVo> getTeamSharedFolderRecords(final String recordUid) {
        // Each entry blocks on fetchMemberTeams, which reads every team from teamDao again for
        // every entry.
        return fetchRecordFromSharedFolders(recordUid)
                .filter(vo -> !fetchMemberTeams(vo.getSharedFolderUid()).isEmpty().blockingGet());
    }

    public Observable<SharedFolderRecordVo> fetchLastGoodRecordFromSharedFolders(final String recordUid) {
        // Same as fetchRecordFromSharedFolders but passes true as the DAO's second argument.
        return Observable.fromIterable(mSfDao.fetchRecords(recordUid, true));
    }

    /**
     * The delete runs before the save and stays in effect whatever the save returns, so the vo
     * must carry the folder's complete lists. A blank save result returns false and skips flagging
     * the records as shared.
     */
    public boolean saveFolder(SharedFolderVo sharedFolder, boolean replaceOld) {
        String sfUid = sharedFolder.getUid();
        if (replaceOld) {
            mSfDao.deleteSharedFolder(sfUid);
        }
        String result = mSfDao.saveFolder(sharedFolder);
        if (!StringUtil.isBlank(result)) {
            verifyRecordShareStatus(sharedFolder.getSharedRecords());
            return true;
        } else {
            return false;
        }
    }

    public boolean addRecordToFolder(String recordUid, String folderUid) {
        return addRecordsToFolder(Collections.singleton(recordUid), folderUid);
    }

    public boolean addRecordsToFolder(Set<String> recordUids, String folderUid) {
        // An empty set or a blank folder uid returns false before anything is read.
        if (recordUids.isEmpty() || StringUtil.isBlank(folderUid)) {
            return false;
        } else {
            SharedFolderVo vo = fetchFolder(folderUid);
            // The folder must be stored locally and grant the manage-records permission.
            if (vo == null || !vo.manageRecordPermission().granted()) {
                return false;
            } else {
                // These uids are read once before the loop, so records already in the folder are
                // skipped; the input is a Set, so it cannot add one record twice.
                List<String> recordUidsInSF = Observable.fromIterable(vo.getSharedRecords())
                        .map(SharedFolderRecordVo::getRecordUid)
                        .toList()
                        .blockingGet();

                for (String uid : recordUids) {
                    if (recordUidsInSF.contains(uid)) {
                        continue;
                    }

                    // Records unknown to the record DAO are skipped silently. New entries carry
                    // the record's own key and the folder's default edit and share flags. The
                    // folder is saved even if nothing was added, so the result reflects only the
                    // save.
                    Record record = recordDao.getRecordByUid(uid);
                    if (record != null) {
                        SharedFolderRecordVo temp = new SharedFolderRecordVo(vo.getUid(),
                                                                             uid,
                                                                             record.getRecordKey(),
                                                                             vo.isDefaultCanEdit(),
                                                                             vo.isDefaultCanShare());
                        vo.getSharedRecords().add(temp);
                    }
                }
                return saveFolder(vo, true);
            }
        }
    }

    /**
     * Adds the contacts to the folder with its default permissions: teams as teams, everyone else
     * by email. Members already in the folder are skipped. The change goes up with the next sync.
     */
    public boolean addUsersToFolder(Set<Contact> contacts, String folderUid) {
        SharedFolderVo vo = fetchFolder(folderUid);
        if (vo == null || !vo.manageUserPermission().granted()) {
            return false;
        }
        Set<String> memberKeys = new HashSet<>();
        for (SharedFolderUserVo user : vo.getSharedUsers()) {
            memberKeys.add(user.email().toLowerCase());
        }
        for (SharedFolderTeamVo team : vo.getSharedTeams()) {
            memberKeys.add(team.uid());
        }
        for (Contact contact : contacts) {
            if (contact.type() == Contact.TEAM) {
                // Set.add returns false for a key already seen, which also drops duplicates within
                // the contacts themselves.
                if (memberKeys.add(contact.key())) {
                    vo.getSharedTeams().add(SharedFolderTeamVo.builder()
                            .sharedFolderUid(folderUid)
                            .uid(contact.key())
                            .name(contact.displayName())
                            .canManageUsers(vo.isDefaultManageUsers())
                            .canManageRecords(vo.isDefaultManageRecords())
                            .build());
                }
            } else if (memberKeys.add(contact.key().toLowerCase())) {
                vo.getSharedUsers().add(SharedFolderUserVo.builder()
                        .sharedFolderUid(folderUid)
                        .email(contact.key())
                        .canManageUsers(vo.isDefaultManageUsers())
                        .canManageRecords(vo.isDefaultManageRecords())
                        .build());
            }
        }
        return saveFolder(vo, true);
    }

    /**
     * Stores the changed permissions of the given members, all of one folder: users are matched
     * by email, teams by uid.
     */
    public boolean updateUsers(List<Manageable> users) {
        // An empty list returns false. The folder uid comes from the first element alone, which
        // must be a user or a team vo, and every element is taken to belong to that folder.
        if (users.isEmpty()) {
            return false;
        }
        Manageable first = users.get(0);
        String folderUid = first instanceof SharedFolderUserVo
                ? ((SharedFolderUserVo) first).sharedFolderUid()
                : ((SharedFolderTeamVo) first).sharedFolderUid();
        SharedFolderVo vo = fetchFolder(folderUid);
        if (vo == null) {
            return false;
        }
        List<SharedFolderUserVo> folderUsers = vo.getSharedUsers();
        List<SharedFolderTeamVo> folderTeams = vo.getSharedTeams();
        for (Manageable user : users) {
            if (user instanceof SharedFolderUserVo) {
                SharedFolderUserVo changed = (SharedFolderUserVo) user;
                // A matching entry is replaced by the given vo as a whole, so all of its fields
                // come from the caller. The loop does not stop at the first hit, and members not
                // found are ignored.
                for (int i = 0; i < folderUsers.size(); i++) {
                    if (folderUsers.get(i).email().equalsIgnoreCase(changed.email())) {
                        folderUsers.set(i, changed);
                    }
                }
            } else if (user instanceof SharedFolderTeamVo) {
                SharedFolderTeamVo changed = (SharedFolderTeamVo) user;
                for (int i = 0; i < folderTeams.size(); i++) {
                    // Team uids are compared exactly, unlike user emails.
                    if (folderTeams.get(i).uid().equals(changed.uid())) {
                        folderTeams.set(i, changed);
                    }
                }
            }
        }
        return saveFolder(vo, true);
    }

    /**
     * Removes the members named by lower-case email (users) or uid (teams) from the folder.
     */
    public boolean removeUsersFromFolder(Set<String> userUids, String folderUid) {
        // A missing folder or an empty set returns false. No permission is checked here.
        SharedFolderVo vo = fetchFolder(folderUid);
        if (vo == null || userUids.isEmpty()) {
            return false;
        }
        List<SharedFolderUserVo> users = new ArrayList<>();
        for (SharedFolderUserVo user : vo.getSharedUsers()) {
            if (!userUids.contains(user.email().toLowerCase())) {
                users.add(user);
            }
        }
        List<SharedFolderTeamVo> teams = new ArrayList<>();
        for (SharedFolderTeamVo team : vo.getSharedTeams()) {
            if (!userUids.contains(team.uid())) {
                teams.add(team);
            }
        }
        vo.setSharedUsers(users);
        vo.setSharedTeams(teams);
        return saveFolder(vo, true);
    }

    /**
     * Stores the changed permissions of the given records, all of one folder, matched by uid.
     */
    public boolean updateRecords(List<SharedFolderRecordVo> records) {
        if (records.isEmpty()) {
            return false;
        }
        // The folder comes from the first record's folder uid; every entry is matched against that
        // folder's records.
        SharedFolderVo vo = fetchFolder(records.get(0).getSharedFolderUid());
        if (vo == null) {
            return false;
        }
        List<SharedFolderRecordVo> folderRecords = vo.getSharedRecords();
        for (SharedFolderRecordVo changed : records) {
            for (int i = 0; i < folderRecords.size(); i++) {
                // A matching entry is replaced as a whole by the caller's vo; uids not in the
                // folder are ignored.
                if (folderRecords.get(i).getRecordUid().equals(changed.getRecordUid())) {
                    folderRecords.set(i, changed);
                }
            }
        }
        return saveFolder(vo, true);
    }

    /**
     * Look up the personal record for each record in recordSFVOList and
     * mark it as shared if it is not already.
     * Records that cannot be found are skipped.
     *
     * @param recordSFVOList SharedFolderRecordVos to check.
     * @return always true.
     */
    private boolean verifyRecordShareStatus(List<SharedFolderRecordVo> recordSFVOList) {
        for (SharedFolderRecordVo recordSF : recordSFVOList) {
            // The record is saved with DoNotMarkRecordModified and Force only when its flag
            // actually changes.
            Record r = recordDao.getRecordByUid(recordSF.getRecordUid());
            if (r != null && !r.isShared()) {
                r.setIsShared(true);
                recordDao.save(r,
                               RecordDAO.Extra.Save,
                               RecordDAO.RecordModified.DoNotMarkRecordModified,
                               RecordDAO.Force.Force);
            }
        }
        return true;
    }

    public Set<String> fetchAllRecordUids() {
        return mSfDao.fetchAllUniqueRecordUids();
    }

    public boolean leaveSharedFolder(String sfUid) {
        boolean hasChanged;

        // Null when the current user is not a direct member, for example when access comes only
        // through a team.
        SharedFolderUserVo userVo = mSfDao.fetchUser(sfUid, mCurrentUser);

        // Collects the uids of the folder's teams that teamDao knows, starting from a fresh set.
        HashSet<String> teamUids = fetchMemberSFTeams(sfUid)
                .map(SharedFolderTeamVo::uid)
                .reduce(new HashSet<String>(), (acc, teamUid) -> {
                    acc.add(teamUid);
                    return acc;
                }).blockingGet();

        SharedFolderVo folderVo = mSfDao.fetchSharedFolder(sfUid);
        // Returns true when there is no membership to end or the folder is not stored.
        if ((userVo == null && teamUids.size() == 0) || folderVo == null) {
            return true;
        } else {
            Set<String> keys = new HashSet<>();
            keys.add(mCurrentUser);
            keys.addAll(teamUids);
            // Leaving is allowed only if a member outside the user's email and teams holds both
            // manage rights. For example, if the members are alice (admin) and the current user,
            // the user may leave; if the current user is the only admin, the method returns false
            // and nothing changes.
            if (verifyHasAdmin(folderVo, keys)) {
                // The folder is stored as not-member before any membership rows are deleted.
                folderVo.setIsMember(false);
                mSfDao.saveFolder(folderVo);

                hasChanged = false;
                // With no direct membership, hasChanged stays false until the team step; the check
                // above ensures there is a user row or at least one team.
                if (userVo != null) {
                    hasChanged = mSfDao.deleteUser(userVo);
                }

                // The list is non-empty as soon as one team uid is mapped, so any team membership
                // sets hasChanged; the value deleteTeam returns only passes through the stream.
                hasChanged |= !Observable.fromIterable(teamUids)
                        .map( teamUid -> (SharedFolderTeamVo.builder()
                                .uid(teamUid)
                                .sharedFolderUid(sfUid)
                                .build()))
                        .map(mSfDao::deleteTeam)
                        .toList()
                        .blockingGet()
                        .isEmpty();

            } else {
                return false;
            }
        }

        if (hasChanged) {
            // The folder's record entries are read after the memberships are gone but still exist,
            // so safe is true and expects exactly that one remaining entry.
            removeFolderRecords(mSfDao.fetchRecordsFromFolder(sfUid), true);
        }
        return hasChanged;
    }

    /**
     * With safe, a record counts as unshared when exactly one folder entry remains, namely the one
     * being left; without safe, none may remain. Example: a record in two folders has two entries
     * when leaving one, so it is kept. The record must also exist locally and have no metadata.
     */
    public void removeFolderRecords(List<SharedFolderRecordVo> sharedFolderRecords, boolean safe) {
        for (SharedFolderRecordVo vo : sharedFolderRecords) {
            String recordUid = vo.getRecordUid();
            Record r = recordDao.getRecordByUid(recordUid);
            boolean recordNotShared = (mSfDao.fetchRecords(recordUid).size() == (safe ? 1 : 0));

            if (r != null && !r.hasMeta() && recordNotShared) {
                //No remaining shares and no legitimate record. Hard delete.
                recordDao.deleteHard(recordUid);
            }
        }
    }

    /**
     * Deletes the shared folder locally and hard-deletes its records
     * that are no longer shared and have no metadata.
     *
     * @return True if successful.
     */
    public boolean deleteSharedFolder(String folderUid) {
        // Read before the delete so the list still names the folder's records; removeFolderRecords
        // then uses safe false and expects no entry for this folder to remain.
        List<SharedFolderRecordVo> recordsOfFolder = mSfDao.fetchRecordsFromFolder(folderUid);
        boolean result = mSfDao.deleteSharedFolder(folderUid);
        if (result) {
            removeFolderRecords(recordsOfFolder, false);
        }
        return result;
    }

    public void sync(final String sharedFolderUid) {
        // Passes the uid straight to the DAO's synced.
        mSfDao.synced(sharedFolderUid);
    }

    /**
     * Checks that the SharedFolder has at least one member (user or team),
     * other than those identified by youKeys, who can manage both records and users.
     *
     * @param sharedFolder SharedFolder to check.
     * @param youKeys       keys that represent current user
      * @return True if verification succeeded
     */
    public static boolean verifyHasAdmin(final SharedFolderVo sharedFolder, Set<String> youKeys) {
        // Convert shared users and teams to one list
        List<Manageable> list = new ArrayList<>();
        // Users and teams are merged so both kinds of member can count as the remaining admin.
        for (SharedFolderUserVo uVo: sharedFolder.getSharedUsers()) {
            list.add(uVo);
        }
        for (SharedFolderTeamVo tVo: sharedFolder.getSharedTeams()) {
            list.add(tVo);
        }
        return verifyHasAdmin(list, youKeys);
    }

    /**
     * Similar to verifyHasAdmin(SharedFolderVo, Set), but localized to our Manageable interface.
     */
    public static boolean verifyHasAdmin(List<Manageable> manageables, Set<String> youKeys) {
        // take(1) stops at the first qualifying member. An empty folder, or one whose only admins
        // are in youKeys, gives false.
        return !Observable.fromIterable(manageables)
                .filter(manageable-> !youKeys.contains(manageable.key()))
                .filter(user-> user.canManageRecords() && user.canManageUsers())
                .take(1)
                .isEmpty()
                .blockingGet();
    }

    public boolean verifyIsMember(SharedFolderVo sf) {
        // A null folder is not a membership.
        if (sf == null) {
            return false;
        }
        List<Manageable> combined = new ArrayList<>(sf.getSharedUsers());
        combined.addAll(sf.getSharedTeams());
        return verifyIsMember(combined);
    }

    /**
     * A user entry matches by case-insensitive email. A team entry matches when its uid is among
     * teamDao's uids, loaded once and only when the first team entry is reached. Example: members
     * [carol, team T], with T known locally, gives true on T.
     */
    public boolean verifyIsMember(List<Manageable> users) {
        Set<String> teamUids = null;
        for (Manageable user : users) {
            if (user instanceof SharedFolderUserVo) {
                if (((SharedFolderUserVo) user).email().equalsIgnoreCase(mCurrentUser)) {
                    return true;
                }
            }
            if (user instanceof SharedFolderTeamVo) {
                if (teamUids == null) {
                    teamUids = teamDao.getAllUids();
                }
                if (teamUids.contains(((SharedFolderTeamVo)user).uid())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Remove all shares to a record in shared folders.
     *
     * @param recordUid Uid of record to be removed.
     * @return Whether shares were properly removed or not.
     */
    public boolean removeRecordFromSharedFolders(String recordUid) {
        // Deletes every folder entry for the record; the record itself and its shared flag are
        // left as they are.
        List<SharedFolderRecordVo> sharedRecords = mSfDao.fetchRecords(recordUid);
        return mSfDao.deleteRecords(sharedRecords);
    }

    public Observable<Team> fetchMemberTeams(String sfUid) {
        // Keeps the locally stored teams that pass Team.hasSFKey for this folder.
        return Observable.fromIterable(teamDao.getAll())
                .filter(Team.hasSFKey(sfUid));
    }

    public Observable<SharedFolderTeamVo> fetchMemberSFTeams(String sfUid) {
        // The flag is true when the DAO holds a last-good copy of the folder. Teams unknown to
        // teamDao are dropped, and each kept vo takes restrictShare from the stored Team when one
        // is found.
        boolean lastGood = mSfDao.fetchLastGoodFolder(sfUid) != null;
        Set<String> allUids = teamDao.getAllUids();
        return Observable.fromIterable(mSfDao.fetchTeams(sfUid, lastGood))
                .filter(vo -> allUids.contains(vo.uid()))
                .map(vo -> {
                    Team t = teamDao.get(vo.uid());
                    SharedFolderTeamVo.Builder builder = vo.toBuilder();
                    if (t != null) {
                        builder.restrictShare(t.restrictShare());
                    }
                    return builder.build();
                });
    }

    public Observable<SharedFolderUserVo> fetchMemberUsers(String sfUid) {
        boolean lastGood = mSfDao.fetchLastGoodFolder(sfUid) != null;
        // Keeps only the current user's own entries, comparing lower-cased emails.
        return Observable.fromIterable(mSfDao.fetchUsers(sfUid, lastGood))
                .filter(vo -> vo.email().toLowerCase().equals(mCurrentUser.toLowerCase()));
    }

    public Observable<SharedFolderVo> fetchAllFolders() {
        return Observable.fromIterable(mSfDao.fetchAllFolders());
    }

    public Observable<SharedFolderRecordVo> fetchAllSharedFolderRecords(boolean lastGood) {
        return Observable.fromIterable(mSfDao.fetchAllSharedFolderRecords(lastGood));
    }

    /**
     * Plain static fields, not lazy-holder initialization; getInstance fills Holder, and
     * setTestInstance fills TestHolder.
     */
    private static class Holder {
        static SharedFolderService INSTANCE;
    }

    private static class TestHolder {
        static SharedFolderService INSTANCE;
    }
}
