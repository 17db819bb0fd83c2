/*
 * Draws a vault card that invites the user to get started and shows how far they have come.
 * VaultGetStartedCard reads progress and completionStatusText from VaultGetStartedCardState and
 * passes them to GetStartedCardStartIcon and GetStartedCardText, then ends the row with an arrow
 * icon. The card keeps no state of its own, and taps go to the caller through onClick.
 */
package com.peldenia.android_apps.keeper.vault

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.compose.KeeperCircularProgressIndicatorLambdaImpl
import com.peldenia.android_apps.keeper.compose.keeperOutlinedCard
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.getstartedimpl.R
import com.peldenia.android_apps.keeper.vaultapi.VaultGetStartedCardState

@Composable
fun VaultGetStartedCard(
    modifier: Modifier = Modifier,
    state: VaultGetStartedCardState,
    onClick: () -> Unit
) {
    keeperOutlinedCard(
        modifier = modifier,
        colors = KeeperColors
            .cardColors(MaterialTheme.colorScheme)
            .getSurfaceContainerOutlined()
    ) {
        val padding = KeeperPadding.padding(MaterialTheme)

        // clickable comes before padding in the chain, so the whole padded row responds to taps,
        // not only its inner content.
        Row(
            modifier = Modifier
                .clickable(onClick = onClick)
                .padding(padding.cardPadding()),
            verticalAlignment = Alignment.CenterVertically
        ) {
            GetStartedCardStartIcon(state.progress)
            Spacer(Modifier.width(KeeperPadding.padding(MaterialTheme).startSpacing()))
            // weight(1f) gives the text all the width left after the icon, spacers and arrow, so
            // long status text wraps here and the arrow stays at the row's end.
            GetStartedCardText(Modifier.weight(1f), state.completionStatusText)
            Spacer(Modifier.width(KeeperPadding.padding(MaterialTheme).endSpacing()))
            Icon(
                painter = painterResource(R.drawable.ic_keyboard_arrow_right_black_24dp),
                contentDescription = null
            )
        }
    }
}

@Composable
fun GetStartedCardStartIcon(progress: Float) {
    // Box centers both children, so the 32 dp icon sits inside the 48 dp ring with 8 dp of room on
    // each side.
    Box(contentAlignment = Alignment.Center) {
        // The indicator takes progress through a lambda that returns this composition's value.
        KeeperCircularProgressIndicatorLambdaImpl(
            { progress },
            modifier = Modifier.size(48.dp),
            colors = KeeperColors.progressIndicatorColors(MaterialTheme.colorScheme).getCircularTrack()
        )
        // Drawn after the indicator, so it paints on top; it has no content description, so the
        // card's text carries the meaning.
        Icon(
            painter = painterResource(R.drawable.get_started_icon_black_24dp),
            contentDescription = null,
            modifier = Modifier.size(32.dp),
            tint = MaterialTheme.colorScheme.B()
        )
    }
}

@Composable
fun GetStartedCardText(
    modifier: Modifier,
    text: String
) {
    Column(modifier = modifier) {
        // Fixed title from resources, while the line below shows the caller's status text.
        Text(
            text = stringResource(R.string.Get_Started),
            style = MaterialTheme.typography.C()
        )
        Text(
            text = text,
            color = MaterialTheme.colorScheme.J(),
            style = MaterialTheme.typography.s()
        )
    }
}
