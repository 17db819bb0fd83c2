/*
 * Renders the password-strength audit as one scrolling list: a header combining a localized
 * overall-score title with the state's arc progress and required-updates text, a 16dp gap, then
 * one row per entry, each followed by a divider. The caller's click callback is passed unchanged
 * to every row, and the preview renders the screen with supplied sample states and a no-op
 * callback.
 */
package com.peldenia.android_apps.keeper.securityauditimpl.passwordsstrength

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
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
fun PasswordsStrengthScreen(
    state: PasswordsStrengthScreenState,
    onPasswordStrengthRowClicked: (String) -> Unit
) {
    LazyColumn {
        item {
            SecurityAuditHeader(
                SecurityAuditHeaderState(
                    stringResource(id = R.string.overall_security_score),
                    state.progressBarArcState,
                    state.requiredUpdatesText
                )
            )
        }
        item { Spacer(modifier = Modifier.height(16.dp)) }
        // Rows are keyed by recordUid so Compose keeps each item's identity when the list changes;
        // LazyColumn rejects duplicate keys, so every recordUid must be unique.
        itemsIndexed(items = state.rows, key = { _, item -> item.recordUid }) { index, item ->
            PasswordStrengthRowView(
                index,
                item,
                onPasswordStrengthRowClicked
            )
            // The divider is emitted inside each row item, so it also follows the last row.
            KeeperRowDivider(0.dp)
        }
    }
}

@Preview
@Composable
private fun Preview(@PreviewParameter(PasswordsStrengthScreenStateProvider::class) state: PasswordsStrengthScreenState) {
    PreviewKeeperTheme {
        PasswordsStrengthScreen(state) {}
    }
}
