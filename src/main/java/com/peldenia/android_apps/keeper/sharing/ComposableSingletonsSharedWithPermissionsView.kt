/*
 * Holds four composable lambdas, each filling a button's RowScope with one localized label,
 * defined once at top level so every caller passing one as button content shares the same
 * instance.
 */
package com.peldenia.android_apps.keeper.sharing

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.compose.KeeperButtonText

internal val resendInviteButtonContent: @Composable RowScope.() -> Unit =
    @Composable {
        // Unlike the other three labels, this one uses the plain Material3 Text rather than
        // KeeperButtonText, so it does not get whatever styling KeeperButtonText applies.
        Text(stringResource(R.string.resend_invite))
    }

internal val makeOwnerButtonContent: @Composable RowScope.() -> Unit =
    @Composable {
        KeeperButtonText(stringResource(R.string.make_owner))
    }

internal val removeFromRecordButtonContent: @Composable RowScope.() -> Unit =
    @Composable {
        KeeperButtonText(stringResource(R.string.removed_from_record))
    }

internal val removeFromAllButtonContent: @Composable RowScope.() -> Unit =
    @Composable {
        KeeperButtonText(stringResource(R.string.remove_from_all))
    }
