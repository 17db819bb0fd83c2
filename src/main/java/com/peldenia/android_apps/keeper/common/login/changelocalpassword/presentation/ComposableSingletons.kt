/*
 * Holds prebuilt composable lambdas for the change-local-master-password screen: a top bar titled
 * with the master-password string, a login button and a text-field label. Because they are vals of
 * a Kotlin object, each lambda is created once and reused on every call.
 */
package com.peldenia.android_apps.keeper.common.login.changelocalpassword.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.compose.KeeperTextFieldLabel
import com.peldenia.android_apps.keeper.compose.KeeperTopAppBar
import com.peldenia.android_apps.keeper.compose.KeeperTopAppBarTitleText

object ComposableSingletons {
    object ChangeLocalMasterPasswordScreenKt {
        val titleLambda: @Composable () -> Unit = {
            KeeperTopAppBarTitleText(
                stringResource(R.string.master_password)
            )
        }

        val topBarLambda: @Composable () -> Unit = {
            KeeperTopAppBar(
                title = titleLambda
            )
        }

        /**
         * The RowScope receiver limits this lambda to Row-scoped content slots.
         */
        val buttonLambda: @Composable RowScope.() -> Unit = {
            KeeperButton(
                text = stringResource(R.string.login)
            )
        }

        /**
         * Uses the same string resource as the top bar title.
         */
        val fieldLambda: @Composable () -> Unit = {
            KeeperTextFieldLabel(
                text = stringResource(R.string.master_password)
            )
        }

    }
}
