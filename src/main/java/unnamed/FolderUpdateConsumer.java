/*
 * Passes every uid it receives to FolderListLoader.removeSharedFolderRecords; SyncSession chains
 * it ahead of FolderRemovalConsumer for shared folders dropped in a full sync.
 */
package unnamed;

final class FolderUpdateConsumer implements Consumer2<String> {
    private final FolderListLoader recordStore;

    private FolderUpdateConsumer(FolderListLoader recordStore) {
        this.recordStore = recordStore;
    }

    static Consumer2<String> create(final FolderListLoader recordStore) {
        return new FolderUpdateConsumer(recordStore);
    }

    @Override
    public void a(String uid) {
        recordStore.removeSharedFolderRecords(uid);
    }
}
