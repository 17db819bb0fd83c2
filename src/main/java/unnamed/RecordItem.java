package unnamed;

import com.peldenia.android_apps.keeper.record.Record;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Summarises sharing flags for a folder uid, from the local repository or, when absent there, from
 * FolderListLoader.
 */
public class RecordItem {
    private String title;
    private boolean shareable;
    private boolean sharedRecord;
    private boolean folderOnly;
    private boolean external;
    private String recordUid;

    public RecordItem(String recordUid) {
        Record record = RecordRepository2.getRecord(recordUid, false);
        this.recordUid = recordUid;

        // With no local record the item is external. If the loader also returns null, title stays
        // null and shareable stays false.
        if (record == null) {
            FolderListLoader loader = new FolderListLoader();
            AccountInfo info = loader.load(recordUid);
            if (info != null) {
                title = info.getName();
                shareable = info.isReady();
            }

            folderOnly = false;
            sharedRecord = false;
            external = true;
        } else {
            title = record.getFolderName();

            // folderOnly and shareable start true and sharedRecord false. Scanning can only flip
            // each one once, so one matching record decides it.
            folderOnly = true;
            shareable = true;
            sharedRecord = false;
            external = false;

            // Lists folder-type records under the folder name. An empty result keeps the starting
            // flags.
            List<Record> returnRecords = RecordRepository2.searchRecords("", RecordDetailLevel.FOR_LISTING, title, false, Record.Type.FOLDER);
            scanRecords(returnRecords);
        }
    }

    private void scanRecords(List<Record> records) {
        for (Record r : records) { // Set flags for each record in a folder
            updateFlagsFor(r);
        }
    }

    // Set the flags for a single record in a folder
    private void updateFlagsFor(Record r) {
        // An owned record in a shared folder marks the whole folder as shared.
        if (r.isInSharedFolder() && r.isOwner()) {
            sharedRecord = true;
        }

        if (!r.isFolderOnly()) {
            folderOnly = false;
        }

        // A record the user does not own and cannot reshare makes the folder not shareable.
        if (!r.isOwner() && r.isReshareRestricted()) {
            shareable = false;
        }
    }

    /**
     * Constructs a skeletal Record object from an AccountInfo object.
     *
     * @param info AccountInfo object
     * @return skeletal Record
     */
    public static Record buildRecord(AccountInfo info) {
        // The given info becomes the only entry in the account info list. The record is external,
        // not owned and inside a shared folder.
        Record r = new Record();
        List<AccountInfo> infoList = new ArrayList<>();
        infoList.add(info);

        r.setAccountInfoList(infoList);
        r.setExternal(true);
        r.setFolderUid(info.getUid());
        r.setOwner(false);
        r.setInSharedFolder(true);
        r.setFolderName(info.getName());

        return r;
    }

    /**
     * Builds a copy of the record whose folder uid is looked up in the given map.
     */
    public static Record copyRecordWithTitle(Record original, HashMap<String, String> uidToTitleMap) {
        Record copy = new Record(original.getFolderName());
        // The map is keyed by folder name. A name missing from the map gives a null folder uid.
        copy.setFolderUid(uidToTitleMap.get(original.getFolderName()));
        copy.setTitle(original.getTitle());
        copy.setInSharedFolder(original.isInSharedFolder());
        return copy;
    }

    /**
     * Determines whether a given record matches the given RecordScope filter.
     *
     * @param record Keeper Record object
     * @param recordScopeFilter the scope to check against
     * @return true if the record is in scope based on the filter
     */
    public static boolean matchesFilter(Record record, RecordAdapter2.RecordScope recordScopeFilter) {
        boolean included = false;

        // A blank folder name never matches, whatever the scope.
        if (StringUtils.isBlank(record.getFolderName())) {
            return false;
        }

        // Unshared records need a personal scope and shared records need a shared scope to be
        // included.
        boolean isUnsharedAndIncluded = (!record.isShared() && recordScopeFilter.includesPersonal());
        boolean isSharedAndIncluded = (record.isShared() && recordScopeFilter.includesShared());
        if (isUnsharedAndIncluded || isSharedAndIncluded) {
            included = true;
        }

        return included;
    }

    public boolean getSharedRecord() { return sharedRecord; }

    public boolean getFolderOnly() { return folderOnly; }

    public boolean getShareable() { return shareable; }

    public boolean getExternal() { return external; }

    public String getTitle() { return title; }
}
