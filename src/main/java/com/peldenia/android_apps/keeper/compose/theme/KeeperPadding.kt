package com.peldenia.android_apps.keeper.compose.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp

import com.peldenia.android_apps.keeper.compose.R

object KeeperPadding {
    /**
     * Extensions on both the Material 2 and Material 3 MaterialTheme, so `MaterialTheme.padding`
     * works with either and returns this same object.
     */
    val androidx.compose.material.MaterialTheme.padding: KeeperPadding
        get() = KeeperPadding

    val MaterialTheme.padding: KeeperPadding
        get() = KeeperPadding

    /**
     * Each size is read from a dimension resource on every access, so it follows resource
     * qualifiers and needs a composition.
     */
    val xSmall: Dp
        @Composable
        @ReadOnlyComposable
        get() = dimensionResource(id = R.dimen.margin_standard_xsmall)

    val small: Dp
        @Composable
        @ReadOnlyComposable
        get() = dimensionResource(id = R.dimen.margin_standard_small)

    val medium: Dp
        @Composable
        @ReadOnlyComposable
        get() = dimensionResource(id = R.dimen.margin_standard_medium)

    val standard: Dp
        @Composable
        @ReadOnlyComposable
        get() = dimensionResource(id = R.dimen.margin_standard)

    val large: Dp
        @Composable
        @ReadOnlyComposable
        get() = dimensionResource(id = R.dimen.margin_standard_large)

    val xLarge: Dp
        @Composable
        @ReadOnlyComposable
        get() = dimensionResource(id = R.dimen.margin_standard_xlarge)

}
