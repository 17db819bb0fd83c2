package unnamed;

/**
 * Looks up shared folders in the local store by uid.
 */
final class RecordLookupFunction implements Function2<String, AccountInfo> {
  private final FolderListLoader recordStore;

  private RecordLookupFunction(FolderListLoader recordStore) {
    this.recordStore = recordStore;
  }

  static Function2<String, AccountInfo> create(FolderListLoader recordStore) {
    return new RecordLookupFunction(recordStore);
  }

  @Override
  public AccountInfo a(String uid) {
    return recordStore.getSharedFolder(uid);
  }
}
