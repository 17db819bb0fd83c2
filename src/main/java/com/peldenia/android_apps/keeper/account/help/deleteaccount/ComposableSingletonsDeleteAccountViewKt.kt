/*
 * Holds fixed composable lambdas that each render DeleteAccountView from the default UI state with
 * a few fields overridden. Together they cover a hidden and a visible password, successful
 * deletion, authorization requested with an empty and a filled password, and failed deletion with
 * an invalid-password reason. Each lambda is stored once in a field of this object, so the same
 * instance is reused rather than rebuilt.
 */
package com.peldenia.android_apps.keeper.account.help.deleteaccount

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.account.R
import com.peldenia.android_apps.keeper.account.help.DeleteAuthorizationState
import com.peldenia.android_apps.keeper.account.help.getDefaultUiState
import com.peldenia.android_apps.keeper.compose.KeeperButtonText

object `ComposableSingletons$DeleteAccountViewKt` {

    /**
     * Button content in row scope; the label is looked up from resources during composition, so it
     * follows the current configuration.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit =
        @Composable { KeeperButtonText(buttonText = stringResource(R.string.account_delete_button)) }

    /**
     * Base case: only the account name is set, so every other field keeps its value from
     * getDefaultUiState.
     */
    internal val lambda_2: @Composable () -> Unit = @Composable {
        DeleteAccountView(
            uiState =
            getDefaultUiState()
                .deleteAccountViewState
                .copy(
                    accountName = "accountName@foo.com"
                )
        )
    }

    /**
     * Differs from lambda_2 only in isPasswordVisible being true.
     */
    internal val lambda_3: @Composable () -> Unit = @Composable {
        DeleteAccountView(
            uiState =
            getDefaultUiState()
                .deleteAccountViewState
                .copy(
                    isPasswordVisible = true,
                    accountName = "accountName@foo.com"
                )
        )
    }

    /**
     * Keeps the default account name and switches only the authorization state to successful
     * deletion.
     */
    internal val lambda_4: @Composable () -> Unit = @Composable {
        DeleteAccountView(
            uiState =
            getDefaultUiState()
                .deleteAccountViewState
                .copy(
                    deleteAuthorizationState = DeleteAuthorizationState.AccountDeletionSuccessful
                )
        )
    }

    /**
     * Authorization requested with an empty password; lambda_6 differs only by a non-empty
     * password, so the pair covers both inputs.
     */
    internal val lambda_5: @Composable () -> Unit = @Composable {
        DeleteAccountView(
            uiState =
            getDefaultUiState()
                .deleteAccountViewState
                .copy(
                    accountName = "accountName@foo.com",
                    password = "",
                    deleteAuthorizationState = DeleteAuthorizationState.AuthorizationRequested
                )
        )
    }

    internal val lambda_6: @Composable () -> Unit = @Composable {
        DeleteAccountView(
            uiState =
            getDefaultUiState()
                .deleteAccountViewState
                .copy(
                    password = "asdf",
                    accountName = "accountName@foo.com",
                    deleteAuthorizationState = DeleteAuthorizationState.AuthorizationRequested
                )
        )
    }

    /**
     * The failure reason is resolved here, because stringResource can only run inside a
     * composable; the account name stays at its default.
     */
    internal val lambda_7: @Composable () -> Unit = @Composable {
        DeleteAccountView(
            uiState =
            getDefaultUiState()
                .deleteAccountViewState
                .copy(
                    deleteAuthorizationState =
                        DeleteAuthorizationState.AccountDeletionFailed(
                            reason = stringResource(id = R.string.invalid_password_reenter)
                        )
                )
        )
    }
}
