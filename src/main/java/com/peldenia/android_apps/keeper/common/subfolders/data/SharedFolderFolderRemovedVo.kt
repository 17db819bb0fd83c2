/*
 * Plain class, so instances compare by identity, unlike the data classes.
 */
package com.peldenia.android_apps.keeper.common.subfolders.data

class SharedFolderFolderRemovedVo(val sharedFolderUid: String, val folderUid: String, val parentUid: String?)
