/*
 * Passes every uid it receives to FolderListLoader.removeSharedFolder; SyncSession applies it when
 * a full sync drops shared folders the server no longer lists.
 */
package unnamed;

final class FolderRemovalConsumer implements Consumer2<String> {
    private final FolderListLoader recordStore;

    private FolderRemovalConsumer(FolderListLoader recordStore) {
        this.recordStore = recordStore;
    }

    static Consumer2<String> create(final FolderListLoader recordStore) {
        return new FolderRemovalConsumer(recordStore);
    }

    @Override
    public void a(String uid) {
        recordStore.removeSharedFolder(uid);
    }
}
