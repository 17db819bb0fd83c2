/*
 * Groups one-off text styles under plgFlashOffer. Each style is rebuilt on every read by passing a
 * style resource and a font family to textStyleFromResource.
 */
package com.peldenia.android_apps.keeper.compose.theme.typography

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import com.peldenia.android_apps.keeper.compose.R
import com.peldenia.android_apps.keeper.compose.util.TextStyleFontFamily
import com.peldenia.android_apps.keeper.compose.util.textStyleFromResource

object KeeperOneOffTypography {

    /**
     * The getter returns the single nested object. It is Composable to match the Composable style
     * getters reached through it.
     */
    val plgFlashOffer: PlgFlashOfferTypography
        @Composable get() = PlgFlashOfferTypography

    object PlgFlashOfferTypography {
        val headlineSmallMono: TextStyle
            @Composable get() = textStyleFromResource(
                resId = R.style.Keeper_M3_TextAppearance_HeadlineSmall_Flash_Mono,
                fontFamily = TextStyleFontFamily.Mono
            )
    }
}
