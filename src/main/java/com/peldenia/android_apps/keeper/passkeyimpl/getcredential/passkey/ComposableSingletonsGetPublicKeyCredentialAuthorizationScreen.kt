/*
 * Holds composable lambdas as top-level values so that callers reuse the same instances: an empty
 * content slot and two button labels.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.getcredential.passkey

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.compose.KeeperButtonText
import com.peldenia.android_apps.keeper.passkeyimpl.R

internal val `lambda-1`: @Composable () -> Unit = {  }

/**
 * The label text is resolved from string resources at composition time.
 */
internal val `lambda-2`: @Composable RowScope.() -> Unit = {
    KeeperButtonText(stringResource(R.string.use_passkey))
}

internal val `lambda-3`: @Composable RowScope.() -> Unit = {
    KeeperButtonText(stringResource(R.string.Cancel))
}
