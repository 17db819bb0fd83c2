/*
 * Describes which kind of avatar an account shows: a bitmap, coloured initials, a team colour, or
 * nothing. toAvatarData maps each case one-to-one onto the matching KeeperAvatarData variant. It
 * converts the Android bitmap to a Compose image and passes the same content description to every
 * variant.
 */
package com.peldenia.android_apps.keeper.accountapi

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asImageBitmap
import com.peldenia.android_apps.keeper.compose.KeeperAvatarData

sealed class ProfileUseCase {
    data object UndefinedProfile : ProfileUseCase()
    data class ImageProfile(val image: Bitmap) : ProfileUseCase()
    data class InitialsProfile(
        val colorResId: Int,
        val initials: String
    ) : ProfileUseCase()

    data class TeamProfile(
        val colorResId: Int
    ) : ProfileUseCase()

    /**
     * The when is exhaustive over the sealed subclasses, so adding a subclass fails compilation
     * here until it gets a mapping.
     */
    fun toAvatarData(contentDescription: String? = null): KeeperAvatarData =
        when (this) {
            is ImageProfile -> KeeperAvatarData.ImageAvatar(
                image = image.asImageBitmap(),
                contentDescription = contentDescription
            )

            is InitialsProfile -> KeeperAvatarData.InitialsAvatar(
                colorResId = colorResId,
                initials = initials,
                contentDescription = contentDescription
            )

            is TeamProfile -> KeeperAvatarData.TeamAvatar(
                colorResId = colorResId,
                contentDescription = contentDescription
            )

            UndefinedProfile -> KeeperAvatarData.UndefinedAvatar(contentDescription = contentDescription)
        }
}
