/*
 * Holds three composable lambdas for the password generator screen: a title text, a close icon and
 * a history icon. Kept as properties of one object, each lambda is created once and the same
 * instance is reused on every recomposition.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.compose.KeeperTopAppBarTitleText
import com.peldenia.android_apps.keeper.passwordgeneratorimpl.R

internal object ComposableSingletonsPasswordGeneratorScreenKt {
    /**
     * The title is looked up from string resources during composition, so it follows the current
     * locale.
     */
    val topBarTitleLambda: @Composable () -> Unit = {
        KeeperTopAppBarTitleText(stringResource(id = R.string.password_generator))
    }

    /**
     * The content description gives the close icon a localized label for screen readers.
     */
    val closeIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = stringResource(id = R.string.Close),
        )
    }

    /**
     * The history icon is loaded from a drawable resource via painterResource, not from a Material
     * ImageVector.
     */
    val historyIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_baseline_restore_white_24dp),
            contentDescription = stringResource(id = R.string.record_history),
        )
    }
}
