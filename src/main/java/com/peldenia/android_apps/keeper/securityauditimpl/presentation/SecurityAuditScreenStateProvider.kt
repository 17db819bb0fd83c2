/*
 * Supplies three preview states for SecurityAuditScreen: the alert showing on the first tab, the
 * alert dismissed on the first tab, and the alert dismissed on the second tab.
 */
package com.peldenia.android_apps.keeper.securityauditimpl.presentation

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.peldenia.android_apps.keeper.securityauditimpl.passwordsstrength.PasswordsStrengthScreenStateProvider
import com.peldenia.android_apps.keeper.securityauditimpl.reusedpasswords.ReusedPasswordsScreenStateProvider

class SecurityAuditScreenStateProvider : PreviewParameterProvider<SecurityAuditScreenState> {
    override val values: Sequence<SecurityAuditScreenState> = sequenceOf(
        createState(false, 0),
        createState(true, 0),
        createState(true, 1),
    )

    /**
     * Each tab state is the first value of that tab's own provider, so all previews share the same
     * tab content and differ only in the alert flag and the starting tab.
     */
    private fun createState(
        initialAlertShown: Boolean,
        initialTabPage: Int,
    ) = SecurityAuditScreenState(
        initialAlertShown = initialAlertShown,
        initialTabPage = initialTabPage,
        passwordsStrengthScreenState = PasswordsStrengthScreenStateProvider().values.first(),
        reusedPasswordsScreenState = ReusedPasswordsScreenStateProvider().values.first()
    )
}
