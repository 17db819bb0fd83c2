/*
 * Callbacks for clicks on record and folder rows, carrying identifiers and an edit flag.
 */
package unnamed;

public interface RecordClickListener {
    void onRecordClick(String uid, String folderUid, int recordTypeId, boolean editFlag);

    void onFolderClick(String folderUid, String folderName, int position, boolean editFlag, boolean showFolder);
}
