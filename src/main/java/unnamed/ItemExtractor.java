/*
 * Wraps a FolderListLoader as a Function2 whose apply casts its argument to SharedFolderTeam and
 * returns storage.deleteTeam's result for it.
 */
package unnamed;

final class ItemExtractor implements Function2 {

    private final FolderListLoader storage;

    private ItemExtractor(FolderListLoader storage) {
        this.storage = storage;
    }

    static Function2 of(FolderListLoader storage) {
        return new ItemExtractor(storage);
    }

    @Override
    public Object apply(Object arg) {
        return storage.deleteTeam((SharedFolderTeam) arg);
    }
}
