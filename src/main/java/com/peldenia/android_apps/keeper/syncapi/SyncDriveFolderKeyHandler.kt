/*
 * Declares handling of drive folder key, access and data protos, and a nullable lookup of a folder
 * key by uid.
 */
package com.peldenia.android_apps.keeper.syncapi

import java.util.concurrent.atomic.AtomicBoolean

interface SyncDriveFolderKeyHandler {
    fun handleFolderKeys(
        driveFolderKeyProtos: List<*>,
        driveFolderAccessProtos: List<*>,
        driveFolderDataProtos: List<*>,
        canceled: AtomicBoolean
    )
    fun getFolderKey(folderUid: String): ByteArray?
}
