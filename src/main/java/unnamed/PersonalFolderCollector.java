/*
 * Appends each folder item it receives to a caller-supplied list. loadFolders in FolderListLoader2
 * uses it to put personal folders into the merged list.
 */
package unnamed;

import com.peldenia.android_apps.keeper.sharing.folders.FolderItem;

import java.util.List;

final class PersonalFolderCollector implements cve<FolderItem> {
    private final List<FolderItem> items;

    private PersonalFolderCollector(List<FolderItem> items) {
        this.items = items;
    }

    static cve<FolderItem> of(List<FolderItem> items) {
        return new PersonalFolderCollector(items);
    }

    @Override
    public void a(FolderItem personalFolder) {
        items.add(personalFolder);
    }
}
