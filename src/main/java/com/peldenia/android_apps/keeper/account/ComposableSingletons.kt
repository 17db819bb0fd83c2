/*
 * Holds composable lambdas as properties of one object, so each is created once and reused across
 * recompositions. The sample lambdas render the account selector, expiration and storage views
 * with fixed placeholder data. The button lambdas supply only a label, resolved from string
 * resources during composition.
 */
package com.peldenia.android_apps.keeper.account

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.compose.KeeperButtonText
import com.peldenia.android_apps.keeper.identityandpaymentsapi.ProfilePicture

internal object ComposableSingletons {
    /**
     * Uses an empty picture byte array and a no-op click handler, so it renders with no real
     * account data.
     */
    val accountSelectorSample: @Composable () -> Unit = {
        AccountSelectorView(
            username = "Username",
            entries = listOf("a@b.com"),
            profilePicture = ProfilePicture(byteArrayOf(), 0),
            accountContainerClick = { }
        )
    }
    /**
     * Same as the sample above, but the username and email are longer than the view, to show how
     * overflowing text is laid out.
     */
    val longAccountSelectorSample: @Composable () -> Unit = {
        AccountSelectorView(
            username = "Long username that goes beyond the bounds of the view and get ellipsized",
            entries = listOf("longemailthatgoesbeyondtheboundsoftheviewandgetellipsized@email.com"),
            profilePicture = ProfilePicture(byteArrayOf(), 0),
            accountContainerClick = { }
        )
    }
    /**
     * This is an extension on RowScope, so it can only be invoked from a Row-based content slot
     * such as a button's.
     */
    val manageUsersButtonContent: @Composable RowScope.() -> Unit = {
        KeeperButtonText(
            stringResource(R.string.fp_manage_users)
        )
    }
    val upgradeButtonContent: @Composable RowScope.() -> Unit = {
        KeeperButtonText(
            stringResource(R.string.kfg_upgrade)
        )
    }
    val renewButtonContent: @Composable RowScope.() -> Unit = {
        KeeperButtonText(
            stringResource(R.string.renew)
        )
    }
    val accountExpirationSample: @Composable () -> Unit = {
        AccountExpirationView(
            ExpirationDateSectionState(
                isShowAccountRenew = true,
                expirationDate = "02/21/2023"
            )
        )
    }
    /**
     * Renders the same label as upgradeButtonContent, as a separate instance.
     */
    val secondUpgradeButtonContent: @Composable RowScope.() -> Unit = {
        KeeperButtonText(
            stringResource(R.string.kfg_upgrade)
        )
    }
    val secondRenewButtonContent: @Composable RowScope.() -> Unit = {
        KeeperButtonText(
            stringResource(R.string.renew)
        )
    }
    /**
     * The arguments are positional, so each value's meaning depends on the parameter order of
     * FileStorageSectionState.
     */
    val accountStorageSample: @Composable () -> Unit = {
        AccountStorageView(
            FileStorageSectionState(
                0,
                false,
                999,
                true,
                27,
                true,
                true,
                "999 files remaining",
                ""
            )
        )
    }
}
