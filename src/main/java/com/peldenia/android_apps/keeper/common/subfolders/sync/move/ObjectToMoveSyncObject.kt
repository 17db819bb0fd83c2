/*
 * Describes one moved object, its optional source, and a cascade flag.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.move

data class ObjectToMoveSyncObject(
    val uid: String,
    val type: String,
    val fromUid: String?,
    val fromType: String,
    val cascade: Boolean
)
