/*
 * Holds reusable composable content as fields: an extra-small vertical spacer, plus Save and
 * Cancel labels for button rows whose text is resolved from string resources at composition time.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.createpaymentcard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.compose.KeeperButtonText
import com.peldenia.android_apps.keeper.compose.VerticalSpacerXSmall
import com.peldenia.android_apps.keeper.recordimpl.R

/**
 * Being an object, each lambda is built once and shared by every caller.
 */
internal object ComposableSingletonsCreatePaymentCardScreenKt {
    @JvmField
    val verticalSpacer: @Composable () -> Unit = {
        VerticalSpacerXSmall()
    }

    // Content of the save button
    @JvmField
    val saveButtonContent: @Composable RowScope.() -> Unit = {
        KeeperButtonText(stringResource(R.string.Save))
    }

    // Content of the cancel text button
    @JvmField
    val cancelButtonContent: @Composable RowScope.() -> Unit = {
        KeeperButtonText(stringResource(R.string.Cancel))
    }
}
