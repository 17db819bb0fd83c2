/*
 * Pairs a folder UID with that folder's key as raw bytes.
 */
package com.peldenia.android_apps.keeper.common.recordtype.domain.recordsadd

internal class FolderUidAndKey(val uid: String, val key: ByteArray)
