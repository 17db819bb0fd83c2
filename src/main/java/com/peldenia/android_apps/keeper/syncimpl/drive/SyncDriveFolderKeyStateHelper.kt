/*
 * Holds the folder key state shared between the handler's store and lookup steps: decrypted keys
 * by folder uid, and pending server objects by folder uid. Both maps are concurrent, and clear()
 * empties both together.
 */
package com.peldenia.android_apps.keeper.syncimpl.drive

import java.util.concurrent.ConcurrentHashMap

class SyncDriveFolderKeyStateHelper {

    private val folderKeys = ConcurrentHashMap<String, ByteArray>()
    private val keyServerObjectsByUid = ConcurrentHashMap<String, List<KeyServerObject>>()

    fun clear() {
        folderKeys.clear()
        keyServerObjectsByUid.clear()
    }

    fun getFolderKey(folderUid: String): ByteArray? = folderKeys[folderUid]

    fun getKeyServerObjectsFor(folderUid: String): List<KeyServerObject>? = keyServerObjectsByUid[folderUid]

    fun putFolderKey(folderUid: String, key: ByteArray) {
        folderKeys[folderUid] = key
    }

    fun putKeyServerObjects(keyServerObjectsByUid: Map<String, List<KeyServerObject>>) {
        // Merging appends new objects after any existing ones for the same uid, so earlier objects
        // stay first.
        keyServerObjectsByUid.forEach { (folderUid, serverObjects) ->
            this.keyServerObjectsByUid.merge(folderUid, serverObjects) { old, new -> old + new }
        }
    }

    fun copyKeyServerObjects(): Map<String, List<KeyServerObject>> = keyServerObjectsByUid.toMap()
}
