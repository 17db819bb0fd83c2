/*
 * Adds extension properties to Material 3 Typography that return nested objects of extra text
 * styles: masked, mono, ocrA and the one-off group. Each style getter passes a style resource and
 * its matching font family to textStyleFromResource. The extensions are declared inside this
 * object, so callers must bring KeeperTypography's members into scope, for example by import,
 * before writing typography.mono.titleLarge.
 */
package com.peldenia.android_apps.keeper.compose.theme.typography

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import com.peldenia.android_apps.keeper.compose.R
import com.peldenia.android_apps.keeper.compose.util.TextStyleFontFamily
import com.peldenia.android_apps.keeper.compose.util.textStyleFromResource

object KeeperTypography {

    /**
     * The receiver is never read, so every Typography instance yields the same object.
     */
    val Typography.masked: KeeperMaskedTypography
        @Composable get() = KeeperMaskedTypography

    val Typography.mono: KeeperMonoTypography
        @Composable get() = KeeperMonoTypography

    val Typography.ocrA: KeeperOcrATypography
        @Composable get() = KeeperOcrATypography

    /**
     * Returns the top-level one-off object from its own file, so its group is reached as
     * typography.oneOff.plgFlashOffer.
     */
    val Typography.oneOff: KeeperOneOffTypography
        @Composable get() = KeeperOneOffTypography

    object KeeperMaskedTypography {
        /**
         * These are getters, not stored values, so each read calls textStyleFromResource again.
         */
        val bodyLarge: TextStyle
            @Composable get() = textStyleFromResource(
                resId = R.style.Keeper_M3_TextAppearance_BodyLarge_Masked,
                fontFamily = TextStyleFontFamily.Masked
            )

        val titleLarge: TextStyle
            @Composable get() = textStyleFromResource(
                resId = R.style.Keeper_M3_TextAppearance_TitleLarge_Masked,
                fontFamily = TextStyleFontFamily.Masked
            )
    }

    object KeeperMonoTypography {
        val bodyLarge: TextStyle
            @Composable get() = textStyleFromResource(
                resId = R.style.Keeper_M3_TextAppearance_BodyLarge_Mono,
                fontFamily = TextStyleFontFamily.Mono
            )

        val titleLarge: TextStyle
            @Composable get() = textStyleFromResource(
                resId = R.style.Keeper_M3_TextAppearance_TitleLarge_Mono,
                fontFamily = TextStyleFontFamily.Mono
            )

        val titleMedium: TextStyle
            @Composable get() = textStyleFromResource(
                resId = R.style.Keeper_M3_TextAppearance_TitleMedium_Mono,
                fontFamily = TextStyleFontFamily.Mono
            )
    }

    object KeeperOcrATypography {
        val labelSmall: TextStyle
            @Composable get() = textStyleFromResource(
                resId = R.style.Keeper_M3_TextAppearance_LabelSmall_OcrA,
                fontFamily = TextStyleFontFamily.OcrA
            )
    }
}
