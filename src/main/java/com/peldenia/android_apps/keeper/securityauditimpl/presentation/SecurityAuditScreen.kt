/*
 * Renders the security audit screen as two tabs, one for password strength results and one for
 * reused passwords, with an information dialog on top while the alert has not been shown. All data
 * comes from one SecurityAuditScreenState. Both tabs send row clicks to the same recordClick
 * callback with the record's uid. Dismissing the dialog only calls initialAlertClick, so the
 * dialog stays until the caller sets initialAlertShown to true.
 */
package com.peldenia.android_apps.keeper.securityauditimpl.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.peldenia.android_apps.keeper.compose.KeeperTabInfo
import com.peldenia.android_apps.keeper.compose.KeeperTabs
import com.peldenia.android_apps.keeper.compose.KeeperTabsState
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperTheme
import com.peldenia.android_apps.keeper.dialogs.InformationTypeDialog
import com.peldenia.android_apps.keeper.securityauditimpl.R
import com.peldenia.android_apps.keeper.securityauditimpl.passwordsstrength.PasswordsStrengthScreen
import com.peldenia.android_apps.keeper.securityauditimpl.reusedpasswords.ReusedPasswordsScreen

@Composable
fun SecurityAuditScreen(
    state: SecurityAuditScreenState,
    initialAlertClick: () -> Unit,
    recordClick: (recordUid: String) -> Unit
) {
    // The dialog is composed in addition to the tabs rather than replacing them, so the tabs stay
    // built behind it.
    if (!state.initialAlertShown) {
        InitialAlert(initialAlertClick)
    }
    // initialPage indexes the tab list in order, so 0 opens the All results tab and 1 opens the
    // re-used tab.
    KeeperTabs(
        state = KeeperTabsState(
            tabs = listOf(
                KeeperTabInfo(title = stringResource(R.string.results_tab_all)) {
                    PasswordsStrengthScreen(
                        state = state.passwordsStrengthScreenState,
                        onPasswordStrengthRowClicked = recordClick
                    )
                },
                KeeperTabInfo(title = stringResource(R.string.kg_re_used)) {
                    ReusedPasswordsScreen(
                        state = state.reusedPasswordsScreenState,
                        onReusedPasswordRowClicked = recordClick
                    )
                }
            ),
            initialPage = state.initialTabPage
        )
    )
}

@Composable
private fun InitialAlert(dismiss: () -> Unit) {
    InformationTypeDialog(
        title = stringResource(R.string.sidebar_shortcut_security_audit),
        text = stringResource(R.string.password_audit_initial_alert),
        dismiss = dismiss
    )
}

@Composable
private fun PreviewSecurityAudit(
    @PreviewParameter(SecurityAuditScreenStateProvider::class)
    state: SecurityAuditScreenState
) {
    // Empty callbacks let each provider state render without handling clicks.
    PreviewKeeperTheme { SecurityAuditScreen(state, {}, {}) }
}
