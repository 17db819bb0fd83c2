/*
 * Holds the profile details shown for an account. accountName and image are read-only aliases for
 * account and profileImage.
 */
package com.peldenia.android_apps.keeper.common.vault

import android.graphics.Bitmap
import com.peldenia.android_apps.keeper.accountapi.ProfileUseCase

data class ProfileContentState(
    val name: String,
    val account: String,
    val profileImage: Bitmap?,
    val useCase: ProfileUseCase
) {
    val accountName: String
        get() = account

    val image: Bitmap?
        get() = profileImage
}
