/*
 * Appends each folder item it receives to a list supplied by the caller; the filter in
 * FolderListAdapter uses it to gather the folders whose names match.
 */
package unnamed;

import com.peldenia.android_apps.keeper.sharing.folders.FolderItem;

import java.util.List;

final class FilteredFolderCollector implements cve<FolderItem> {
    private final List<FolderItem> items;

    private FilteredFolderCollector(List<FolderItem> items) {
        this.items = items;
    }

    static cve<FolderItem> of(List<FolderItem> items) {
        return new FilteredFolderCollector(items);
    }

    @Override
    public void a(FolderItem folderItem) {
        items.add(folderItem);
    }
}
