/*
 * Holds fixed composable content for the home view as vals on one object, so each lambda is built
 * once and the same instance is reused. homeViewLambda7 and homeViewLambda9 wrap the
 * Header-and-card stacks of homeViewLambda6 and homeViewLambda8 in CenterPaneLayout.
 */
package com.peldenia.android_apps.keeper.onetimeshare.view

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import com.peldenia.android_apps.keeper.compose.util.CenterPaneLayout
import com.peldenia.android_apps.keeper.onetimeshare.util.PreviewExisting

// Composable content lambdas used by the home view and its previews.
internal object HomeViewComposables {
    /**
     * Runs with AnimatedVisibilityScope as receiver and passes null for all three arguments.
     */
    internal val homeViewLambda1: @Composable AnimatedVisibilityScope.() -> Unit = { OneTimeShareExistingCardActions(null, null, null) }
    internal val homeViewLambda2: @Composable () -> Unit = {}
    /**
     * Shows the card with an empty set and a no-op trailing lambda.
     */
    internal val homeViewLambda3: @Composable () -> Unit = { OneTimeShareExistingCard(emptySet()) {} }
    internal val homeViewLambda4: @Composable () -> Unit = {}
    internal val homeViewLambda5: @Composable () -> Unit = { OneTimeShareSortOptions() }
    /**
     * The Column stacks Header above the card.
     */
    internal val homeViewLambda6: @Composable () -> Unit = {
        Column {
            Header {}
            OneTimeShareExistingCard(emptySet()) {}
        }
    }
    internal val homeViewLambda7: @Composable () -> Unit = { CenterPaneLayout(homeViewLambda6) }
    /**
     * Without a Column, whichever container runs this lays out Header and PreviewExisting, here
     * CenterPaneLayout in homeViewLambda9.
     */
    internal val homeViewLambda8: @Composable () -> Unit = {
        Header {}
        PreviewExisting()
    }
    internal val homeViewLambda9: @Composable () -> Unit = { CenterPaneLayout(homeViewLambda8) }
}
