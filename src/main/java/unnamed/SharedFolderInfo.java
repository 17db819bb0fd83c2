/*
 * Mutable, serializable holder linking a record to a shared folder: the two uids, the record key,
 * the edit and reshare permissions and the owner uid, each set and read through plain accessors.
 */
package unnamed;

import android.util.Base64;

import java.io.Serializable;

public class SharedFolderInfo implements Serializable {

    private static final String TAG = "ckk";
    private String recordUid;
    private String sharedFolderUid;
    private byte[] recordKey;
    private boolean canEdit;
    private boolean canReshare;
    private String ownerUid;

    public String getRecordUid() {
        return recordUid;
    }

    public void setRecordUid(String recordUid) {
        this.recordUid = recordUid;
    }

    public String getSharedFolderUid() {
        return sharedFolderUid;
    }

    public void setSharedFolderUid(String sharedFolderUid) {
        this.sharedFolderUid = sharedFolderUid;
    }

    public byte[] getRecordKey() {
        return recordKey;
    }

    public void setRecordKey(byte[] recordKey) {
        this.recordKey = recordKey;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public boolean isCanReshare() {
        return canReshare;
    }

    public void setCanReshare(boolean canReshare) {
        this.canReshare = canReshare;
    }

    public String getOwnerUid() {
        return ownerUid;
    }

    public void setOwnerUid(String ownerUid) {
        this.ownerUid = ownerUid;
    }

    @Override
    public String toString() {
        // ownerUid is not part of this text.
        return "\tShared Folder UID: " + sharedFolderUid + "\n"
                + "\tRecord UID: " + recordUid + "\n"
                + "Key: " + (recordKey == null ? "null" : "<" + recordKey.length + " bytes>")
                + "\n"
                + "\tRecord Key: " + recordKey + "\n"
                + "\tCan edit: " + canEdit + "\n"
                + "\tCan reshare: " + canReshare + "\n";
    }

    /**
     * Compares only the two permission flags, so infos for different records or folders with
     * matching flags count as the same; for example canEdit true against canEdit false returns
     * true. A null argument throws NullPointerException.
     */
    public boolean differsInPermissions(SharedFolderInfo that) {
        return this.canEdit != that.canEdit || this.canReshare != that.canReshare;
    }

}
