/*
 * Builds the floating action button that starts a new one-time share and registers it as an intro
 * showcase target. The button gets an icon, a content description, and a showcase title and HTML
 * body, and it records itself in the targets map that the caller owns. The preview places it
 * inside an empty Scaffold with its own empty map.
 */
package com.peldenia.android_apps.keeper.onetimeshare.util

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.peldenia.android_apps.keeper.compose.IntroShowcaseTargets
import com.peldenia.android_apps.keeper.compose.theme.KeeperTheme
import com.peldenia.android_apps.keeper.compose.util.FabWithTarget
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperUserTheme
import com.peldenia.android_apps.keeper.onetimeshare.R

@Composable
fun CreateShareFab(fabClick: () -> Unit, targets: SnapshotStateMap<String, IntroShowcaseTargets>) {
    val icon = painterResource(R.drawable.ic_generate_one_time_link)
    FabWithTarget(
        fabClick = { fabClick() },
        icon = icon,
        contentDescription = stringResource(R.string.create_new),
        targetTitle = stringResource(R.string.create_a_one_time_share),
        targetHtmlBody = oneTimeShareInfoMessage(LocalContext.current.resources),
        targets = targets,
        isTablet = KeeperTheme.isTablet,
        layoutType = KeeperTheme.layoutType
    )
}

@Composable
@Preview(showBackground = true)
private fun PreviewFab() {
    // remember keeps a single map across recompositions, so targets recorded by the preview are
    // not lost each time it redraws.
    val targets = remember { SnapshotStateMap<String, IntroShowcaseTargets>() }
    PreviewKeeperUserTheme {
        Scaffold(
            floatingActionButton = {
                CreateShareFab(fabClick = {}, targets = targets)
            },
            content = {})
    }
}
