/*
 * Assembles the combined screen state by handing each audit to its own sub-creator. Strength
 * audits go to the password strength creator and reuse audits to the reused passwords creator. The
 * alert flag passes through unchanged.
 */
package com.peldenia.android_apps.keeper.securityauditimpl.domain

import com.peldenia.android_apps.keeper.securityauditimpl.passwordsstrength.PasswordsStrengthScreenStateCreator
import com.peldenia.android_apps.keeper.securityauditimpl.presentation.SecurityAuditScreenState
import com.peldenia.android_apps.keeper.securityauditimpl.reusedpasswords.ReusedPasswordsScreenStateCreator

import javax.inject.Inject

/**
 * A helper for creating SecurityAuditScreenStates based on results of PasswordStrengthAudits and ReusedPasswordAudits.
 */
class SecurityAuditScreenStateCreator @Inject constructor(
    private val passwordsStrengthScreenStateCreator: PasswordsStrengthScreenStateCreator,
    private val reusedPasswordsScreenStateCreator: ReusedPasswordsScreenStateCreator
) {
    /**
     * Used before any audit result exists. The alert flag starts true, and both sub-states come
     * from their creators' initial states.
     */
    fun createInitialState(): SecurityAuditScreenState {
        return SecurityAuditScreenState(
            initialAlertShown = true,
            passwordsStrengthScreenState = passwordsStrengthScreenStateCreator.createInitialState(),
            reusedPasswordsScreenState = reusedPasswordsScreenStateCreator.createInitialState()
        )
    }

    /**
     * Rebuilds the whole state from both audits at once, so callers must supply a current result
     * for each.
     */
    fun createState(
        initialAlertShown: Boolean,
        passwordStrengthAudit: PasswordStrengthAudit,
        reusedPasswordAudit: ReusedPasswordAudit
    ): SecurityAuditScreenState {
        return SecurityAuditScreenState(
            initialAlertShown = initialAlertShown,
            passwordsStrengthScreenState = passwordsStrengthScreenStateCreator.createState(passwordStrengthAudit),
            reusedPasswordsScreenState = reusedPasswordsScreenStateCreator.createState(reusedPasswordAudit)
        )
    }
}
