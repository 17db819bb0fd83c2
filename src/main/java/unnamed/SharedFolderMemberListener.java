package unnamed;

import java.util.List;
import java.util.Set;

/**
 * Listener for changes to the members of a shared folder.
 */
public interface SharedFolderMemberListener {
    /**
     * Also receives members removed earlier, when a removal is undone.
     */
    void onItemsChanged(List<SharedFolderMember> modifications);

    void onRecordsRemoved(Set<Contact> keys);

    void onKeysRemoved(Set<String> keys);
}
