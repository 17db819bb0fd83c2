/*
 * Lists the sections a sync_down request can ask for. label() gives the string placed in the
 * include array, which sometimes differs from the constant name: SF_RECORD sends "sfrecords".
 */
package com.peldenia.android_apps.keeper.common.api;

public enum  SyncInclude {

    RECORD("record"),
    TYPED_RECORD("typed_record"),
    SHARED_FOLDER("shared_folder"),
    SF_HEADERS("sfheaders"),
    SF_USERS("sfusers"),
    SF_RECORD("sfrecords"),
    TEAMS("teams"),
    SHARING_CHANGES("sharing_changes"),
    NON_SHARED_DATA("non_shared_data"),
    PENDING_SHARED("pending_shares"),
    PROFILE("profile"),
    FOLDERS("folders"),
    ADD_AUDIT("add_audit"),
    EXPLICIT("explicit"),
    REUSED_PASSWORDS("reused_passwords");

    private final String apiLabel;
    private SyncInclude(final String apiLabel) {
        this.apiLabel = apiLabel;
    }

    public String label() {
        return apiLabel;
    }
}
