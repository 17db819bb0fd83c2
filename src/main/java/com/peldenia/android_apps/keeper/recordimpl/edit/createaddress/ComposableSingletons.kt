/*
 * Holds fixed composable lambdas for the create-address screen: a small vertical spacer and the
 * Save and Cancel button labels, each delegating to a static composable function. Because they are
 * stored values, the same lambda instances are reused on every recomposition instead of new ones
 * being built.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.createaddress

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.compose.KeeperText
import com.peldenia.android_apps.keeper.compose.verticalSpacerXSmall
import com.peldenia.android_apps.keeper.recordimpl.R

internal object ComposableSingletons {
    internal object CreateAddressScreenKt {
        @JvmStatic
        @Composable
        fun spacerContent(): Unit = verticalSpacerXSmall()

        val spacerLambda: @Composable () -> Unit = { spacerContent() }

        @JvmStatic
        @Composable
        fun saveButtonContent(scope: RowScope) = KeeperText(text = stringResource(id = R.string.Save))

        /**
         * The RowScope receiver is passed through, but the label function does not use it.
         */
        val saveButtonLambda: @Composable RowScope.() -> Unit = { saveButtonContent(scope = this) }

        @JvmStatic
        @Composable
        fun cancelButtonContent(scope: RowScope) = KeeperText(text = stringResource(id = R.string.Cancel))

        val cancelButtonLambda: @Composable RowScope.() -> Unit = { cancelButtonContent(scope = this) }
    }
}
