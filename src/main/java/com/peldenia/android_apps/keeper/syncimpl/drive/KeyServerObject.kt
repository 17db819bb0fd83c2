/*
 * Declares the folder uid that key data from the server carries.
 */
package com.peldenia.android_apps.keeper.syncimpl.drive

interface KeyServerObject {
    val folderUid: String
}
