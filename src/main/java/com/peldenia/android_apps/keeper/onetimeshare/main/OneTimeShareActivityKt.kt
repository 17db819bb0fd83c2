/*
 * Builds the shared top app bar and the padded content column for the one-time-share screens. The
 * public ShowAppBar and ShowPageContent forward their arguments unchanged to private composables.
 * The current route string decides the bar's title: the Share route gets the plain share-link
 * title and every other route gets the one-time-share title. The back button calls onNavigateBack
 * on the home and share routes, and pops the controller's back stack on any other route.
 */
package com.peldenia.android_apps.keeper.onetimeshare.main

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.peldenia.android_apps.keeper.compose.KeeperTopAppBar
import com.peldenia.android_apps.keeper.onetimeshare.R
import com.peldenia.android_apps.keeper.onetimeshare.view.Screen

@Composable
fun ShowAppBar(route: String?, controller: NavHostController, onNavigateBack: () -> Unit) {
    AppBar(route, controller, onNavigateBack)
}

@Composable
fun ShowPageContent(values: PaddingValues, content: @Composable () -> Unit) {
    PageContent(values, content)
}

@Composable
private fun PageContent(values: PaddingValues, content: @Composable () -> Unit) {
    // Applies the caller's padding values around the column holding the content.
    Column(Modifier.padding(values)) {
        content()
    }
}

@Composable
private fun AppBar(route: String?, controller: NavHostController, onNavigateBack: () -> Unit) {

    // A null route matches neither screen, so it shows the one-time-share title and its back
    // button pops the stack.
    KeeperTopAppBar(
            title = { Text(text = stringResource(id = if (route == Screen.Share.route) R.string.share_link_plain else R.string.one_time_share)) },
            navigationIcon ={
                IconButton(onClick = {
                    // The home and share screens leave the flow; any other screen pops back
                    if (route == Screen.HomeView.route)
                        onNavigateBack()
                    else
                    if (route == Screen.Share.route)
                        onNavigateBack()
                    else
                        controller.popBackStack()
                }) {
                    Icon(Icons.Filled.ArrowBack, contentDescription = "Back")
                }
            }
    )

}
