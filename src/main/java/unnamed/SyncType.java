package unnamed;

/**
 * Wire names go into the sync_down include list. Several differ from the constant names; for
 * example, SF_RECORD sends "sfrecords".
 */
public enum SyncType {
    RECORD("record"),
    SHARED_FOLDER("shared_folder"),
    SF_HEADERS("sfheaders"),
    SF_USERS("sfusers"),
    SF_RECORD("sfrecords"),
    TEAMS("teams"),
    SHARING_CHANGES("sharing_changes"),
    NON_SHARED_DATA("non_shared_data"),
    PENDING_SHARED("pending_shares"),
    PROFILE("profile"),
    EXPLICIT("explicit"),
    ;

    private final String wireName;

    SyncType(String wireName) {
        this.wireName = wireName;
    }

    public String getWireName() {
        return wireName;
    }

}
