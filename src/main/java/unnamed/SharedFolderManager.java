/*
 * Coordinates shared-folder operations over three stores: a FolderListLoader for folders, shares,
 * teams and folder record entries, a TeamStorage on the app database whose team uids decide which
 * teams count, and RecordRepository's static methods for the records themselves. getInstance hands
 * out a held instance and turns auto-sync on with every call. Deleting or removing a folder first
 * changes the folder store and then passes the folder's records to updateRecordsShared, which may
 * remove local copies of records that are not owned. Permission checks compare the user's email
 * and the cached team uids with the folder's shares and teams.
 */
package unnamed;

import com.peldenia.android_apps.keeper.record.Record;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SharedFolderManager {
    private static final String TAG = "byo";
    private FolderListLoader storage;
    private TeamStorage sharedFolderCache;
    private RecordRepository
            recordManager;

    /**
     * Read once in the constructor, so an instance keeps the email it was built with;
     * clearInstance lets a later getInstance build a fresh manager.
     */
    private String userEmail;

    private SharedFolderManager() {
        storage = new FolderListLoader();
        sharedFolderCache = new TeamStorage(DatabaseManager.getDatabase()
        );
        recordManager = new RecordRepository();
        userEmail = DatabaseManager.getString("email_address");
    }

    /**
     * Only the cached holder is cleared; an instance in InstanceHolder, if one is set, is
     * untouched and getInstance still prefers it.
     */
    public static void clearInstance() {
        CachedInstanceHolder.instance = null;
    }

    public static SharedFolderManager getInstance() {
        SharedFolderManager instance;
        // Prefers InstanceHolder's instance, then the cached one, and builds and caches a new
        // manager only when both are null.
        if (InstanceHolder.instance != null)
            instance = InstanceHolder.instance;
        else if (CachedInstanceHolder.instance == null)
            instance = CachedInstanceHolder.instance =
                    new SharedFolderManager();
        else
            instance = CachedInstanceHolder.instance;

        // Runs on every call, so auto-sync is switched back on even if a caller turned it off
        // earlier.
        instance.setAutoSync(true);

        return instance;
    }

    public void setAutoSync(boolean activate) {
        storage.setSyncEnabled(activate);
    }

    /**
     * Builds an in-memory folder with a fresh uid and key, marked as a member. It holds one share
     * that gives username both the manage-users and the manage-records right. Nothing is stored
     * until saveFolder is called.
     */
    public AccountInfo createFolder(String username) {
        String uid = generateFolderUid();
        AccountInfo folder = new AccountInfo();
        folder.setMember(true);
        folder.setUid(uid);
        folder.setKey(generateFolderKey());

        ShareAccess access =
                ShareAccess.newBuilder().setSharedFolderUid(uid).setId(username).setManageUsers(true).setManageRecords(true).build();
        List<ShareAccess> shares = new ArrayList<>();
        shares.add(access);
        folder.setShares(shares);
        return folder;
    }

    private String generateFolderUid() {
        return new RandomId().toString();
    }

    private byte[] generateFolderKey() {
        return EncryptionUtil.generateKeyBytes();
    }

    public AccountInfo getFolder(String uid) {
        return storage.getFolder(uid);
    }

    public cua<SharedFolderInfo> getFolderMembers(String uid) {
        return cua.a(storage.getRecordEntries
                (uid));
    }

    public cua<SharedFolderInfo> getActiveFolderMembers(String uid) {
        return cua.a(storage.findFolderRecords
                (uid, true));
    }

    /**
     * With update, the old entry is removed first so the save replaces it. A non-blank guid from
     * the store counts as success, and only then are the folder's records flagged through
     * savePendingRecords.
     */
    public boolean saveFolder(AccountInfo folderInfo, boolean update) {
        String folderUid = folderInfo.getUid();

        if (update)
            storage.removeFolder(folderUid);

        String guid = storage.saveFolder(folderInfo);
        boolean isSaved = !StringUtils.isBlank(guid);

        if (isSaved)
            savePendingRecords(folderInfo.getRecords());

        return isSaved;
    }

    /**
     * Returns false for a blank uid, an unknown folder or a folder without the manage-records
     * right. Otherwise it removes the first entry with that record uid and saves the folder as an
     * update. If no entry matches, the folder is still saved again and that result is returned.
     */
    public boolean removeFromFolder(String recordUid, String folderUid) {
        if (StringUtils.isBlank(recordUid) || StringUtils.isBlank(folderUid))
            return false;

        AccountInfo folder = getFolder(folderUid);
        if (folder == null)
            return false;
        boolean hasPermission = folder.isCanManageRecords();

        if (!hasPermission)
            return false;

        List<SharedFolderInfo> sharedRecords = folder.getRecords();

        for (SharedFolderInfo record :
                sharedRecords) {
            String sharedUid = record.getRecordUid();

            if (recordUid.equals(sharedUid)) {
                // The break ends the loop right after the removal, so iteration never continues
                // over the changed list.
                sharedRecords.remove(record);
                break;
            }
        }

        return saveFolder(folder, true);
    }

    /**
     * For each entry whose local record exists and is not yet flagged, sets the in-shared-folder
     * flag and saves the record with ForceFlag.Force. Entries with no local record are skipped,
     * and the method returns true in every case.
     */
    private boolean savePendingRecords(List<SharedFolderInfo> sharedRecords) {
        for (SharedFolderInfo sharedRecord :
                sharedRecords) {
            String sharedUid = sharedRecord.getRecordUid();
            Record record = RecordRepository.getRecord(sharedUid);
            boolean needsSaving = record != null &&
                    !record.isInSharedFolder();

            if (needsSaving) {
                record.setInSharedFolder(true);
                RecordRepository.saveRecord
                        (
                                record,
                                RecordRepository.SaveAction.Save,
                                RecordRepository.ModifiedState.NotModified,
                                RecordRepository.SaveTarget.DoNotSave,
                                RecordRepository.ForceFlag.Force);
            }
        }

        return true;
    }

    public Set<String> getFolderUids() {
        return storage.getFolderUids();
    }

    /**
     * Returns true without changes when the folder is unknown, or when this email has no share and
     * no teams are returned for the folder. Otherwise isShareableWith must pass for the email plus
     * those team uids. The folder is then marked non-member and saved, the user's share is
     * deleted, and team entries rebuilt from the uids are handed to ItemExtractor, whose apply
     * deletes a team. If either the share or the team step reports success, the folder's records
     * go to updateRecordsShared with share true.
     */
    public boolean deleteFolder(String folderUid) {
        ShareAccess share =
                storage.getShare(folderUid, userEmail);
        cua<SharedFolderTeam> teams =
                getFolderTeams(folderUid);
        // The accumulator lambda adds each uid to the HashSet seed and returns it, which the cast
        // to HashSet relies on.
        HashSet<String> teamUids =
                (HashSet<String>) teams
                        .e((Function2<SharedFolderTeam, String>) SharedFolderTeam::getUid)
                        .a(new HashSet<String>(),
                                (list, uid) ->
                                {
                                    list.add(uid);
                                    return list;
                                }).a();
        AccountInfo folder =
                storage.getFolder(folderUid);
        boolean folderEmpty =
                share == null && teamUids.size() == 0;
        if (folderEmpty || folder == null)
            return true;

        Set<String> allowedUids = new HashSet<>();
        allowedUids.add(userEmail);
        allowedUids.addAll(teamUids);

        // allowedUids holds the user's email and every team uid found above; the decision itself
        // is made in allEntriesIn.
        boolean rightToDelete = isShareableWith
                (folder, allowedUids);

        if (!rightToDelete)
            return false;

        // Membership is cleared and saved before the share and team deletions, whatever their
        // outcome.
        folder.setMember(false);
        storage.saveFolder(folder);
        boolean hasFolder = false;

        if (share != null)
            hasFolder = storage.deleteShare(share);

        cua teamUidExstractor = cua
                .a(teamUids)
                .e(uid ->
                {
                    return SharedFolderTeam.defaultBuilder()
                            .setUid(uid).setSharedFolderUid(folderUid).build();
                });

        boolean hasTeams = !(Boolean) teamUidExstractor.e(ItemExtractor.of(storage)).i().a();

        // Either deletion succeeding is enough; both sides are already computed, so the
        // non-short-circuit operator skips nothing.
        hasFolder = hasTeams | hasFolder;

        if (hasFolder)
            updateRecordsShared(storage.getFolderRecords(folderUid), true);

        return hasFolder;
    }

    /**
     * The share flag sets how many entries a record may still have and count as orphaned: exactly
     * one when true (deleteFolder), none when false (removeFolder, after storage.removeFolder
     * succeeded). For example, with share true a record that has two entries is kept. Records
     * missing locally or owned by the user are also kept; each orphan goes through both
     * removeRecord calls.
     */
    public void updateRecordsShared(List<SharedFolderInfo> records, boolean share) {
        for (SharedFolderInfo record :
                records) {
            String sharedUid = record.getRecordUid();
            Record rec = RecordRepository.getRecord(sharedUid);
            // the record is left in no other shared folder
            boolean orphaned = storage.getRecordEntries(sharedUid).size() == (share
                    ? 1 : 0);
            if (rec == null || rec.isOwned() || !orphaned)
                continue;

            RecordRepository.removeRecord(sharedUid, false);
            RecordRepository.removeRecord(sharedUid, true);
        }
    }

    /**
     * The folder's records are read before the removal call and are handed on only if the removal
     * succeeded.
     */
    public boolean removeFolder(String folderUid) {
        List<SharedFolderInfo> records = storage.getFolderRecords
                (folderUid);
        boolean isSuccess = storage.removeFolder(folderUid);

        if (isSuccess)
            updateRecordsShared(records, false);

        return isSuccess;
    }

    public void deleteFolderLocal(String folderUid) {
        storage.deleteLocalFolder(folderUid);
    }

    /**
     * Puts the folder's shares and teams into one SharedFolderMember list and delegates to
     * allEntriesIn.
     */
    public static boolean isShareableWith(AccountInfo folder, Set<String> userIds) {
        List<SharedFolderMember> shareables = new ArrayList<>();

        for (ShareAccess accessor :
                folder.getShares()) {
            shareables.add(accessor);
        }

        for (SharedFolderTeam team :
                folder.getTeams()) {
            shareables.add(team);
        }

        return allEntriesIn(shareables, userIds);
    }

    /**
     * The two lambdas pick members whose identifier is outside folderUsers and that can manage
     * both records and users. The method returns the negation of the Boolean the chain ends with.
     */
    public static boolean allEntriesIn(List<SharedFolderMember> shareables,
                                       Set<String> folderUsers) {
        cua<SharedFolderMember> outsiders =
                cua.a(shareables)
                        .b(shareable -> !folderUsers.contains(shareable.getIdentifier()))
                        .b(shareable -> shareable.isCanManageRecords() && shareable.isCanManageUsers());
        boolean noneFound = (Boolean) outsiders.b(1L).i().a();
        return !noneFound;
    }

    /**
     * A null folder returns false. The teams are tested first against the cached team uids; only
     * when that result is false are the shares tested against userEmail, ignoring case.
     */
    public boolean needsShare(AccountInfo folder) {
        if (folder == null)
            return false;

        boolean isShared = false;
        List<SharedFolderTeam> teams = folder.getTeams();
        cua<SharedFolderTeam> teamsObservable =
                cua.a(teams);
        isShared = !(Boolean) teamsObservable
                .b(team -> sharedFolderCache.getTeamUids().contains(team.getUid()))
                .b(1L).i().a();

        if (!isShared) {
            List<ShareAccess> shares = folder.getShares();
            cua<ShareAccess> shareObservable = cua.a(shares);
            shareObservable = shareObservable.b(accessor ->
                    accessor.getId().equalsIgnoreCase(userEmail));
            isShared = !(Boolean) shareObservable.i().a();
        }

        return isShared;
    }

    /**
     * Passes getRecordEntries(folderUid) straight to removeRecords and returns its result.
     */
    public boolean detachRecords(String folderUid) {
        List<SharedFolderInfo> records = storage.getRecordEntries(folderUid);
        return storage.removeRecords(records);
    }

    public long getLastSyncTime() {
        return storage.getLastSyncTime();
    }

    /**
     * Starts from all cached teams and applies TeamDetails.matching(folderUid) to them.
     */
    public cua<TeamDetails> getPermissionsFor(String folderUid) {
        return cua.a(sharedFolderCache.getAllTeams()).b
                (TeamDetails.matching(folderUid));
    }

    /**
     * authorized is true when the store holds a key for the folder, and it is passed on to
     * storage.getTeams. The teams are tested against the cached team uids. Each team is then
     * rebuilt with restrictShare copied from its cached TeamDetails; a team with no details keeps
     * its own value.
     */
    public cua<SharedFolderTeam> getFolderTeams(String folderUid) {
        boolean authorized =
                storage.getFolderKey(folderUid) != null;
        Set<String> cachedTeams = sharedFolderCache.getTeamUids();
        cua<SharedFolderTeam> teams =
                cua.a(storage.getTeams(folderUid, authorized))
                        .b(team ->
                                cachedTeams.contains(team.getUid()));
        cua<SharedFolderTeam> mirroredTeams =
                teams.e(team ->
                {
                    TeamDetails details = sharedFolderCache.getTeam(team.getUid());
                    SharedFolderTeam.Builder builder = team.toBuilder();

                    if (details != null)
                        builder.setRestrictShare(details.isRestrictShare());

                    return builder.build();
                });

        return mirroredTeams;
    }

    /**
     * Both ids are lowercased before comparing, so an account matches userEmail regardless of
     * case.
     */
    public cua<ShareAccess> getOwnerAccounts(String folderUid) {
        boolean authorized =
                storage.getFolderKey(folderUid) != null;
        cua<ShareAccess> accessors =
                cua.a(storage.getShares(folderUid, authorized)).b
                        ((accessor) -> accessor.getId().toLowerCase().
                                equals(userEmail.toLowerCase()));
        return accessors;
    }

    public cua<AccountInfo> getAllFolders() {
        return cua.a(storage.getFolders());
    }

    static class InstanceHolder {
        private static SharedFolderManager instance;
    }

    /**
     * Holds the manager that getInstance builds lazily; clearInstance sets it back to null.
     */
    static class CachedInstanceHolder {
        private static SharedFolderManager instance;
    }
}
