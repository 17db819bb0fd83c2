/*
 * Parcelable singleton result with no fields, so every result is the same value.
 */
package com.peldenia.android_apps.keeper.foldershareapi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data object ShareFolderActivityResult : Parcelable
