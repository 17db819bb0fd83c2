/*
 * Holds fixed composable lambdas for the change master password screen, each resolving a string
 * resource and rendering it through KeeperButtonText or label.
 */
package com.peldenia.android_apps.keeper.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.compose.KeeperButtonText
import com.peldenia.android_apps.keeper.compose.label

object ComposableSingletons {
    // Button contents and text field labels of the change master password screen.
    object ChangeMasterPasswordScreenKt {
        /**
         * Has a RowScope receiver so it fits a button's row content slot, and the same instance is
         * reused on every recomposition.
         */
        val submitButtonContent: @Composable RowScope.() -> Unit = {
            KeeperButtonText(stringResource(R.string.submit))
        }

        val cancelButtonContent: @Composable RowScope.() -> Unit = {
            KeeperButtonText(stringResource(R.string.Cancel))
        }

        /**
         * Takes no receiver, matching a text field's label slot.
         */
        val currentPasswordLabel: @Composable () -> Unit = {
            label(stringResource(R.string.expired_master_password_current))
        }

        val newPasswordLabel: @Composable () -> Unit = {
            label(stringResource(R.string.expired_master_password_new))
        }

        val confirmPasswordLabel: @Composable () -> Unit = {
            label(stringResource(R.string.expired_master_password_confirm))
        }
    }
}
