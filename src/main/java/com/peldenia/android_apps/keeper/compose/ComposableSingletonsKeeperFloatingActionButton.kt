/*
 * Keeps one shared composable drawing the add drawable as an Icon with null contentDescription, so
 * accessibility services announce no label.
 */
package com.peldenia.android_apps.keeper.compose

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

internal object ComposableSingletonsKeeperFloatingActionButton {
    val `lambda-1`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_add_black_24dp),
            contentDescription = null,
        )
    }
}
