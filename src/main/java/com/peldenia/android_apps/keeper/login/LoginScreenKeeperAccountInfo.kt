/*
 * One account's display and session data for the login screen, made Parcelable by @Parcelize so it
 * can go into a Bundle, which requires every property type to be Parcelize-supported.
 */
package com.peldenia.android_apps.keeper.login

import android.os.Parcelable
import com.peldenia.android_apps.keeper.accountapi.switchaccount.SessionIconBadgeType
import com.peldenia.android_apps.keeper.common.login.LocalAccountInfo
import kotlinx.parcelize.Parcelize

@Parcelize
data class LoginScreenKeeperAccountInfo(
    val email: String,
    val fullName: String,
    val availableOffline: Boolean,
    val sessionIconBadgeType: SessionIconBadgeType,
    val isCurrentUser: Boolean,
    val localAccountInfo: LocalAccountInfo,
    val lastAccessTime: Long,
    val profilePicUrl: String?
) : Parcelable
