package com.peldenia.android_apps.keeper.passwordconfigapi

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import com.peldenia.android_apps.keeper.compose.theme.KeeperProgressIndicatorColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperProgressIndicatorColorsData

/**
 * How a [PasswordRating] is shown: a label, an optional icon with its tint, and a strength bar
 * whose fill is [score] out of [maxScore] (declaration order, NONE empty, STRONG full).
 */
enum class UiPasswordRating(
    @StringRes private val label: Int,
    @DrawableRes private val icon: Int?,
    @ColorRes private val tint: Int,
) {
    NONE(R.string.password_strength, null, R.color.password_strength_weak),
    WEAK(R.string.kg_weak, R.drawable.ic_warning_red_24dp, R.color.password_strength_weak),
    FAIR(R.string.kg_fair, R.drawable.ic_warning_yellow_24dp, R.color.password_strength_fair),
    MEDIUM(R.string.kg_medium, R.drawable.ic_warning_yellow_24dp, R.color.password_strength_medium),
    STRONG(R.string.kg_strong, R.drawable.ic_check_circle_24dp, R.color.password_strength_strong);

    val score: Int get() = ordinal

    @StringRes
    fun labelRes(): Int = label

    @DrawableRes
    fun iconRes(): Int? = icon

    @ColorRes
    fun iconTint(): Int = tint

    val colorsData: KeeperProgressIndicatorColorsData
        @Composable
        @ReadOnlyComposable
        get() = when (this) {
            NONE -> KeeperProgressIndicatorColors.linearDefault
            WEAK -> KeeperProgressIndicatorColors.linearError
            FAIR, MEDIUM -> KeeperProgressIndicatorColors.linearOrange
            STRONG -> KeeperProgressIndicatorColors.linearGreen
        }

    companion object {
        val maxScore: Int = STRONG.ordinal

        fun from(rating: PasswordRating): UiPasswordRating = when (rating) {
            PasswordRating.NONE -> NONE
            PasswordRating.WEAK -> WEAK
            PasswordRating.FAIR -> FAIR
            PasswordRating.MEDIUM -> MEDIUM
            PasswordRating.STRONG -> STRONG
        }

        operator fun get(rating: PasswordRating): UiPasswordRating = from(rating)
    }
}
