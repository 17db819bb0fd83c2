/*
 * Immutable uid and key pair, with value equality from the data class.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.move

data class TransitionKeySyncObject(val uid: String, val key: String)
