/*
 * Keeps composable lambdas in one object, so each lambda is created once and shared instead of
 * being rebuilt by every caller. Each one renders empty state content with fixed arguments.
 */
package com.peldenia.android_apps.keeper.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.compose.KeeperButtonText
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens

internal object EmptyViewComposableSingletons {

    /**
     * Fixed setup: runSync does nothing and the bottom padding is zero, so the sync action of this
     * view has no effect.
     */
    val mainVaultEmptyViewContent = @Composable {
        MainVaultEmptyView(
            emptyViews = vaultEmptyViews,
            runSync = {},
            bottomPadding = 0.dp
        )
    }

    /**
     * Button row content: an icon sized from the theme's large icon dimension, the standard icon
     * spacing, then the sync label. The icon has no content description because the text already
     * labels the button.
     */
    val syncButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_sync_black_48dp),
            contentDescription = null,
            modifier = Modifier.size(with(KeeperDimens) { MaterialTheme.dimens.largeIconSize }),
            tint = MaterialTheme.colorScheme.onSurface
        )
        Spacer(Modifier.size(ButtonDefaults.IconSpacing))
        KeeperButtonText(stringResource(id = R.string.sync_my_vault))
    }

    /**
     * Shows the TOTP empty state with zero bottom padding.
     */
    val emptyTotpViewContent = @Composable {
        EmptyView(EmptyViewType.EMPTY_TOTP, 0.dp)
    }
}
