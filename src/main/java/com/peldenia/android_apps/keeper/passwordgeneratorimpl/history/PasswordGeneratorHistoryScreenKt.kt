/*
 * Supplies composable slot content for the password generator history screen: a top bar title, a
 * close icon and a delete icon, each reading its text from string resources. Every property is a
 * getter, so each access builds a new lambda.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorimpl.history

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.compose.KeeperTopAppBarTitleText
import com.peldenia.android_apps.keeper.passwordgeneratorimpl.R

internal object PasswordGeneratorHistoryScreenKt {
    val topBarTitleLambdaGetter: @Composable (() -> Unit)
        get() = {
            KeeperTopAppBarTitleText(stringResource(R.string.generator_history))
        }

    /**
     * Draws the stock material Close vector, with a localized content description for
     * accessibility.
     */
    val closeIconLambdaGetter: @Composable (() -> Unit)
        get() = {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = stringResource(R.string.Close)
            )
        }
    /**
     * Paints a drawable resource rather than an icons-library vector, described as clearing the
     * generator history.
     */
    val deleteIconLambdaGetter: @Composable (() -> Unit)
        get() = {
            Icon(
                painter = painterResource(R.drawable.ic_delete_outline_black_24dp),
                contentDescription = stringResource(R.string.clear_generatory_history)
            )
        }
}
