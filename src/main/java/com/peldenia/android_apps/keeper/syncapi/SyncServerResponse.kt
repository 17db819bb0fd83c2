package com.peldenia.android_apps.keeper.syncapi

/**
 * SyncServerResponse is the response from the server after a sync operation.
 * It can be success, fail or invalid file ids.
 */
enum class SyncServerResponse {
    SUCCESS,
    FAIL,
    /**
     * A separate outcome from FAIL, so callers can tell the two apart.
     */
    INVALID_FILE_IDS
}
