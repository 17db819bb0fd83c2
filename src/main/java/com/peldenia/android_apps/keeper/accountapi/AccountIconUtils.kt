package com.peldenia.android_apps.keeper.accountapi

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.util.Locale

class AccountIconUtils {
    /** Decode a bitmap from raw image bytes */
    fun decodeBitmap(bitmapData: ByteArray): Bitmap =
        BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.size)

    /** Initials of [email]: first one or two characters, upper-cased; empty if blank */
    fun initials(email: String): String {
        if (email.isBlank()) return ""
        val numChars = if (email.length < 2) 1 else 2
        return email.substring(0, numChars).uppercase(Locale.getDefault())
    }

    /** Deterministic profile color resource for [account], picked by the sum of its character codes */
    fun colorIndexFor(account: String): Int {
        // The same account always maps to the same color. For example, "ab" sums to 97 + 98 = 195,
        // so it uses index 195 % colorsListSize.
        val colorsListSize = ProfileColors.entries.size
        val sum = sumCharCodes(account)
        return ProfileColors.fromPosition(sum % colorsListSize).colorRes
    }

    /**
     * Creates a [ProfileUseCase] for an avatar based on the provided parameters.
     *
     * @param profileImage The profile image to use for the avatar.
     * @param account The account identifier used for generating initials or color.
     * @return A [ProfileUseCase] representing the avatar configuration.
     */
    fun createProfile(
        profileImage: Bitmap?,
        account: String?,
        isTeam: Boolean = false
    ): ProfileUseCase =
        when {
            // Checks run in order: image, then team, then initials. A team avatar still gets a
            // color when account is null, using the color for "".
            profileImage != null -> ProfileUseCase.ImageProfile(profileImage)
            isTeam -> ProfileUseCase.TeamProfile(
                colorResId = colorIndexFor(account ?: "")
            )
            !account.isNullOrBlank() -> ProfileUseCase.InitialsProfile(
                colorResId = colorIndexFor(account),
                initials = initials(account)
            )
            else -> ProfileUseCase.UndefinedProfile
        }

    /**
     * Creates a [ProfileUseCase] from raw image bytes
     * with the same fallback rules as [createProfile].
     */
    fun createProfileFromBytes(
        fullProfileImageBytes: ByteArray,
        account: String?,
        isTeam: Boolean = false
    ): ProfileUseCase =
        when {
            // An empty array means no image and falls through to the same order as createProfile.
            // Any non-empty array is sent to the decoder.
            fullProfileImageBytes.isNotEmpty() -> ProfileUseCase.ImageProfile(
                decodeBitmap(fullProfileImageBytes)
            )

            isTeam -> ProfileUseCase.TeamProfile(
                colorResId = colorIndexFor(account ?: "")
            )

            !account.isNullOrBlank() -> ProfileUseCase.InitialsProfile(
                colorResId = colorIndexFor(account),
                initials = initials(account)
            )

            else -> ProfileUseCase.UndefinedProfile
        }

    /**
     * Adds the UTF-16 code of every character, for example "ab" gives 195. An empty string gives
     * 0.
     */
    fun sumCharCodes(account: String): Int = account.fold(0) { acc, ch -> acc + ch.code }
}
