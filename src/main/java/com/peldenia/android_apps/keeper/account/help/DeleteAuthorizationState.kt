/*
 * Closed set of deletion authorization states, so a when over it can be exhaustive.
 */
package com.peldenia.android_apps.keeper.account.help

sealed class DeleteAuthorizationState {
    /**
     * Each object is a singleton, compared by identity.
     */
    object DefaultState : DeleteAuthorizationState()
    object AuthorizationRequested : DeleteAuthorizationState()
    object AuthorizingMasterPassword : DeleteAuthorizationState()
    object AccountDeletionAuthorized : DeleteAuthorizationState()
    object AccountDeletionSuccessful : DeleteAuthorizationState()
    object AuthorizationDialogDismissed : DeleteAuthorizationState()
    object AccountDeletionFailedDialogConfirmed : DeleteAuthorizationState()
    /**
     * Only state with a payload; two failures with equal messages are equal.
     */
    data class AccountDeletionFailed(val rejectionMessage: String) : DeleteAuthorizationState()
}
