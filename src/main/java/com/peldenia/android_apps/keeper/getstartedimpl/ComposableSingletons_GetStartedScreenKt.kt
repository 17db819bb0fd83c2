/*
 * Holds the title and close-icon content for the Get Started top bar as fixed lambda values, so
 * every use passes the same instance.
 */
package com.peldenia.android_apps.keeper.getstartedimpl

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.compose.KeeperTopAppBarTitleText

/**
 * Composable lambdas shared by GetStartedScreen, allocated once.
 */
object ComposableSingletons_GetStartedScreenKt {

    /**
     * The string is resolved during composition, so it follows the current configuration.
     */
    val titleLambda: @Composable () -> Unit = {
        KeeperTopAppBarTitleText(stringResource(R.string.Get_Started))
    }

    /**
     * The content description is the label accessibility services read for the icon.
     */
    val closeIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_close_black_24dp),
            contentDescription = stringResource(R.string.Close)
        )
    }
}
