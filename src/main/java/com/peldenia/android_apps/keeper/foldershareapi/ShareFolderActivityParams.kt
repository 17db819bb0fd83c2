/*
 * Parcelable params holding one folder uid, so they fit into an Intent.
 */
package com.peldenia.android_apps.keeper.foldershareapi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ShareFolderActivityParams(
    val folderUid: String
) : Parcelable
