/*
 * Bundles a password state with an optional placeholder composable, forming the input for one
 * password-field preview.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

data class OutlinedPasswordFieldPreviewData(
    val password: MutableState<String>,
    val placeholder: @Composable() (() -> Unit)? = null
)
