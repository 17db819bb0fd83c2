/*
 * Wraps the activity's navigation hosts in a composable function that takes padding values, so an
 * instance can be passed where scaffold content is expected.
 */
package com.peldenia.android_apps.keeper.onetimeshare.main

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Scaffold body: lays out the navigation hosts inside the scaffold's inner padding. */
internal class OneTimeShareScaffoldContent(
    private val activity: OneTimeShareActivity,
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(paddings: PaddingValues) {
        Column(
            modifier = Modifier.padding(paddings)
        ) {
            // The controller is read from the activity each time this composes, so the hosts get
            // whatever controller the activity holds then.
            activity.NavigationHosts(activity.navHostController)
        }
    }
}
