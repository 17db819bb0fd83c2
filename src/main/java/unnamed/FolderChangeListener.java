/*
 * Callbacks for a folder's changes: the sets of uids added or removed, and the records found in
 * it.
 */
package unnamed;

import java.util.List;
import java.util.Set;

public interface FolderChangeListener {
    void onUidsAdded(Set<String> uids);

    void onUidsRemoved(Set<String> uids);

    void onRecordsLoaded(List<SharedFolderInfo> recordsInFolder);
}
