/*
 * Returns the given uid if it is among the known folder uids; otherwise returns null.
 */
package com.peldenia.android_apps.keeper.syncimpl.drive

internal fun resolveKnownFolderUid(uid: String, knownFolderUids: Set<String>): String? {
    if (uid in knownFolderUids) {
        return uid
    }
    return null
}
