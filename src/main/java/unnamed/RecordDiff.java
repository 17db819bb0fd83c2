/*
 * Compares an old and a new AccountInfo and reports what differs. It runs four scalar checks, then
 * three list comparisons over shares, records and teams, each sorting items into added, removed
 * and changed. diff is the only entry point: it resets the static fields the private comparison
 * methods share, runs them in a fixed order, and copies the running total into changeCount. A null
 * old record marks the new record as new. RecordDiffResult then exposes the uids found in each
 * group of lists.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RecordDiff {
    /**
     * Static state shared by the comparison methods during one diff call.
     */
    private static AccountInfo oldRecord;
    private static AccountInfo newRecord;
    private static boolean isNewRecord;
    private static int diffCount;
    private static RecordDiffResult result;

    private static void runComparisons() {
        // The four scalar checks run first. Each counts a difference when its values differ or the
        // record is new, and sets its result flag otherwise.
        compareUid();
        compareFieldB();
        compareFieldG();
        compareFieldI();

        compareFolders();
        compareSubRecords();
        compareLinks();
    }

    public static RecordDiffResult diff(AccountInfo or, AccountInfo nr) {
        diffCount = 0;
        // Every static field is overwritten before the comparisons run, so nothing from an earlier
        // call carries over.
        result = new RecordDiffResult();
        newRecord = nr;
        if (or == null) {
            // A null old record is swapped for an empty AccountInfo and flagged as new, so each of
            // the four scalar checks counts one difference.
            oldRecord = new AccountInfo();
            isNewRecord = true;
        } else {
            oldRecord = or;
            isNewRecord = false;
        }

        runComparisons();
        // changeCount is the number of scalar differences plus the total size of all nine lists,
        // since every list entry also adds one to diffCount.
        result.changeCount = diffCount;
        return result;
    }

    private static void compareUid() {
        // Counts a difference for a new record, a blank old name or differing names; uidChanged is
        // set only when both names match.
        if (isNewRecord ||
                StringUtils.isBlank(oldRecord.getName()) ||
                !oldRecord.getName().equals(newRecord.getName())) {
            ++diffCount;
        } else {
            result.uidChanged = true;
        }
    }

    private static void compareFieldB() {
        if (isNewRecord || oldRecord.getRevision() != newRecord.getRevision()) {
            ++diffCount;
        } else {
            result.fieldBChanged = true;
        }
    }

    private static void compareFieldG() {
        if (isNewRecord || oldRecord.isCanManageUsers() != newRecord.isCanManageUsers()) {
            ++diffCount;
        } else {
            result.fieldGChanged = true;
        }
    }

    private static void compareFieldI() {
        if (isNewRecord || oldRecord.isCanManageRecords() != newRecord.isCanManageRecords()) {
            ++diffCount;
        } else {
            result.fieldIChanged = true;
        }
    }

    private static void compareFolders() {
        // The lists are created before the early return, so after diff they are empty rather than
        // null even when neither side has shares.
        result.addedFolders = new ArrayList<>();
        result.removedFolders = new ArrayList<>();
        result.changedFolders = new ArrayList<>();

        List<ShareAccess> oldShares;
        if (oldRecord != null) {
            oldShares = oldRecord.getShares();
        } else {
            oldShares = new ArrayList<>();
        }
        List<ShareAccess> newShares = newRecord.getShares();

        int oldCount = oldShares.size();

        if (newShares.size() == 0 && oldCount == 0)
            return;

        // Holds the old indices already matched, so the old shares left unmatched can be reported
        // as removed afterward.
        Set<Integer> seen = new HashSet<>();

        for (ShareAccess newShare : newShares) {
            boolean matchFound = false;
            for (int i = 0; i < oldCount; ++i) {
                ShareAccess oldShare = oldShares.get(i);
                // Ids match ignoring case and surrounding spaces, and the first matching old share
                // wins. Example: old ids "A" and "B", new ids " a" and "C". " a" matches "A" and
                // counts only if the shares differ by equals, "C" is added, and "B" is removed.
                if (newShare.getId().toLowerCase().trim().equals(oldShare.getId().toLowerCase().trim())) {
                    seen.add(i);

                    if (!newShare.equals(oldShare)) {
                        ++diffCount;
                        result.changedFolders.add(newShare);
                    }

                    matchFound = true;
                    // Stopping at the first match means two new shares with the same id both match
                    // one old index. A second old share with that id is then never seen and is
                    // reported removed.
                    break;
                }
            }
            if (!matchFound) {
                ++diffCount;
                result.addedFolders.add(newShare);
            }
        }
        for (int i = 0; i < oldCount; ++i) {
            if (!seen.contains(i)) {
                ++diffCount;
                result.removedFolders.add(oldShares.get(i));
            }
        }
    }

    /**
     * Follows the compareFolders scheme, but record uids must match exactly and a change is
     * decided by differsInPermissions rather than equals.
     */
    private static void compareSubRecords() {
        result.addedSubRecords = new ArrayList<>();
        result.removedSubRecords = new ArrayList<>();
        result.changedSubRecords = new ArrayList<>();

        List<SharedFolderInfo> oldRecords;
        if (oldRecord != null) {
            oldRecords = oldRecord.getRecords();
        } else {
            oldRecords = new ArrayList<>();
        }
        List<SharedFolderInfo> newRecords = newRecord.getRecords();

        int oldCount = oldRecords.size();

        if (newRecords.size() == 0 && oldCount == 0) {
            return;
        }

        Set<Integer> seen = new HashSet<>();

        for (SharedFolderInfo newR : newRecords) {
            boolean matchFound = false;
            for (int i = 0; i < oldCount; ++i) {
                SharedFolderInfo oldR = oldRecords.get(i);
                if (newR.getRecordUid().equals(oldR.getRecordUid())) {
                    seen.add(i);

                    if (newR.differsInPermissions(oldR)) {
                        ++diffCount;
                        if (result != null && result.changedSubRecords != null) {
                            result.changedSubRecords.add(newR);
                        }
                    }

                    matchFound = true;
                    break;
                }
            }
            if (!matchFound) {
                ++diffCount;
                result.addedSubRecords.add(newR);
            }
        }
        for (int i = 0; i < oldCount; ++i) {
            if (!seen.contains(i)) {
                ++diffCount;
                result.removedSubRecords.add(oldRecords.get(i));
            }
        }
    }

    /**
     * Follows the same scheme for teams, matched by exact uid and compared with equals.
     */
    private static void compareLinks() {
        result.addedLinks = new ArrayList<>();
        result.removedLinks = new ArrayList<>();
        result.changedLinks = new ArrayList<>();

        List<SharedFolderTeam> oldTeams;
        if (oldRecord != null) {
            oldTeams = oldRecord.getTeams();
        } else {
            oldTeams = new ArrayList<>();
        }
        List<SharedFolderTeam> newTeams = newRecord.getTeams();

        int oldCount = oldTeams.size();

        if (newTeams.size() == 0 && oldCount == 0)
            return;

        Set<Integer> seen = new HashSet<>();

        for (SharedFolderTeam newT : newTeams) {
            boolean matchFound = false;
            for (int i = 0; i < oldCount; ++i) {
                SharedFolderTeam oldT = oldTeams.get(i);
                if (newT.getUid().equals(oldT.getUid())) {
                    seen.add(i);

                    if (!newT.equals(oldT)) {
                        ++diffCount;
                        result.changedLinks.add(newT);
                    }

                    matchFound = true;
                    break;
                }
            }
            if (!matchFound) {
                ++diffCount;
                result.addedLinks.add(newT);
            }
        }
        for (int i = 0; i < oldCount; ++i) {
            if (!seen.contains(i)) {
                ++diffCount;
                result.removedLinks.add(oldTeams.get(i));
            }
        }
    }

    public static class RecordDiffResult {
        /**
         * Total from diff; zero means nothing differed.
         */
        public int changeCount = 0;

        public boolean uidChanged = false;
        public boolean fieldBChanged = false;
        public boolean fieldGChanged = false;
        public boolean fieldIChanged = false;

        /**
         * All nine lists are null until diff fills them, so the collect methods need a result
         * returned by diff.
         */
        public List<ShareAccess> addedFolders;
        public List<ShareAccess> removedFolders;
        public List<SharedFolderInfo> addedSubRecords;
        public List<SharedFolderInfo> removedSubRecords;
        public List<SharedFolderTeam> addedLinks;
        public List<SharedFolderTeam> removedLinks;

        public List<ShareAccess> changedFolders;
        public List<SharedFolderInfo> changedSubRecords;
        public List<SharedFolderTeam> changedLinks;

        /**
         * Union of record uids across added, removed and changed records; a uid found in several
         * lists appears once.
         */
        public Set<String> collectRecordUids() {
            final Set<String> recordUids = new HashSet<>();

            final List<SharedFolderInfo> allRecordChanges = new ArrayList<>(addedSubRecords);
            allRecordChanges.addAll(removedSubRecords);
            allRecordChanges.addAll(changedSubRecords);

            for (final SharedFolderInfo sharedFolderInfo : allRecordChanges) {
                recordUids.add(sharedFolderInfo.getRecordUid());
            }

            return recordUids;
        }

        public Set<String> collectFolderUids() {
            final Set<String> folderUids = new HashSet<>();

            // Ids are taken as stored, without the lowercasing and trimming used for matching, so
            // the set removes only exact duplicates.
            final List<ShareAccess> allFolderChanges = new ArrayList<>(addedFolders);
            allFolderChanges.addAll(removedFolders);
            allFolderChanges.addAll(changedFolders);

            for (final ShareAccess shareAccess : allFolderChanges) {
                folderUids.add(shareAccess.getId());
            }

            return folderUids;
        }

        /**
         * Same union for team uids.
         */
        public Set<String> collectLinkUids() {
            final Set<String> linkUids = new HashSet<>();

            final List<SharedFolderTeam> allLinkChanges = new ArrayList<>(addedLinks);
            allLinkChanges.addAll(removedLinks);
            allLinkChanges.addAll(changedLinks);

            for (final SharedFolderTeam sharedFolderTeam : allLinkChanges) {
                linkUids.add(sharedFolderTeam.getUid());
            }

            return linkUids;
        }
    }
}
