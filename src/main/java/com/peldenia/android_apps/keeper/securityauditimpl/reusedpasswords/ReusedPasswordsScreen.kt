/*
 * Draws the reused-passwords audit screen as one scrolling list: a header built from a fixed score
 * title plus the state's progress arc and required-updates text, a divider, then one row per
 * reused password. Row taps pass that row's record uid up to the caller. A preview renders the
 * screen for each sample state inside the preview theme.
 */
package com.peldenia.android_apps.keeper.securityauditimpl.reusedpasswords

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import com.peldenia.android_apps.keeper.compose.KeeperRowDivider
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperTheme
import com.peldenia.android_apps.keeper.securityauditimpl.R
import com.peldenia.android_apps.keeper.securityauditimpl.presentation.SecurityAuditHeader
import com.peldenia.android_apps.keeper.securityauditimpl.presentation.SecurityAuditHeaderState

@Composable
fun ReusedPasswordsScreen(state: ReusedPasswordsScreenState, onReusedPasswordRowClicked: (recordUid: String) -> Unit) {
    LazyColumn {
        item {
            SecurityAuditHeader(
                SecurityAuditHeaderState(
                    stringResource(R.string.reused_score),
                    state.progressBarArcState,
                    state.requiredUpdatesText
                )
            )
        }
        item {
            KeeperRowDivider()
        }
        // Rows are keyed by record uid, so each row keeps its composed state across list updates,
        // and Compose throws if two rows share a uid.
        items(items = state.rows, key = { it.recordUid }) { row ->
            ReusedPasswordRowView(row, onReusedPasswordRowClicked)
            // Each row draws its own divider with 0.dp, unlike the header divider, which uses the
            // default argument.
            KeeperRowDivider(0.dp)
        }
    }
}

@Composable
@Preview
private fun Preview(
    @PreviewParameter(ReusedPasswordsScreenStateProvider::class) state: ReusedPasswordsScreenState
) {
    PreviewKeeperTheme {
        // The empty lambda means row taps do nothing in the preview.
        ReusedPasswordsScreen(state, {})
    }
}
