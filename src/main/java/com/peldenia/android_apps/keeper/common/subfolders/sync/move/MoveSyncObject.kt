/*
 * Move payload: target type string, nullable target uid, link flag, items and transition keys.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.move

data class MoveSyncObject(
    val toType: String,
    val toUid: String?,
    val link: Boolean,
    val move: List<ObjectToMoveSyncObject>,
    val transitionKeys: List<TransitionKeySyncObject>
)
