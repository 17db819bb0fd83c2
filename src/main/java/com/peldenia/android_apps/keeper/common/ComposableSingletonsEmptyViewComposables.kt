package com.peldenia.android_apps.keeper.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Holds the composable lambda instance for the sync button content.
 */
object ComposableSingletonsEmptyViewComposables {
    /**
     * The block is the sync button content of EmptyViewComposableSingletons. One
     * shared instance is used.
     */
    val syncButtonLambda: (RowScope, Composer, Int) -> Any? = composableLambdaInstance(
        key = -1072576725,
        tracked = false,
        block = EmptyViewComposableSingletons.syncButtonContent
    )
}
