/*
 * Hands each AccountInfo it receives to SharedFolderUploader.startForFolder; SyncSession applies
 * it to pending shared folders after record changes are uploaded.
 */
package unnamed;

final class RecordSaveConsumer implements Consumer2<AccountInfo> {
    private final SharedFolderUploader nodeChanger;

    private RecordSaveConsumer(SharedFolderUploader nodeChanger) {
        this.nodeChanger = nodeChanger;
    }

    static Consumer2<AccountInfo> create(SharedFolderUploader nodeChanger) {
        return new RecordSaveConsumer(nodeChanger);
    }

    @Override
    public void a(AccountInfo folder) {
        nodeChanger.startForFolder(folder);
    }
}
