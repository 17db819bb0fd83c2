/*
 * Renders the BreachWatch intro screen as a stateless Compose layout, with a close icon at the top
 * and centred branding, message text and a start button below it. A single paid flag picks the
 * message text and decides whether an extra heading appears. Both taps go straight to lambdas
 * supplied by the caller, and the two previews render each variant.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.peldenia.android_apps.keeper.breachwatch.R
import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.padding
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperTheme

@Composable
fun BreachWatchIntroScreen(
    isPaidBreachWatchUser: Boolean,
    closeClick: () -> Unit,
    letsBeginClick: () -> Unit
) {
    // The message is chosen once per composition: true gives the active message, false gives the
    // intro message.
    val messageResId = if (isPaidBreachWatchUser) {
        R.string.breachwatch_active_message
    } else {
        R.string.breachwatch_intro_message
    }
    // The outer column aligns to the start so the close icon sits at the leading edge, while the
    // inner column centres everything else.
    Column(
        modifier = Modifier.padding(MaterialTheme.padding.standard),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The icon itself is made clickable and calls closeClick on each tap; the content
        // description gives screen readers a label for the close action.
        Icon(
            painter = painterResource(id = R.drawable.ic_close_black_24dp),
            contentDescription = stringResource(id = R.string.close),
            modifier = Modifier.clickable { closeClick() }
        )
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = R.drawable.breachwatch_logo_with_text),
                contentDescription = stringResource(id = R.string.breach_watch),
                modifier = Modifier.padding(top = 56.dp)
            )
            // Both images use the same breach_watch description, so a screen reader announces the
            // same label twice.
            Image(
                painter = painterResource(id = R.drawable.ic_breachwatch_cube),
                contentDescription = stringResource(id = R.string.breach_watch),
                modifier = Modifier.padding(top = MaterialTheme.padding.xLarge)
            )
            // The heading appears only for paid users, so a free user sees just the cube followed
            // by the intro message.
            if (isPaidBreachWatchUser) {
                Text(
                    stringResource(id = R.string.breachwatch_great_decision),
                    modifier = Modifier.padding(
                        horizontal = MaterialTheme.padding.small
                    ),
                    style = MaterialTheme.typography.labelLarge
                )
            }
            Text(
                stringResource(id = messageResId),
                modifier = Modifier.padding(
                    start = MaterialTheme.padding.small,
                    end = MaterialTheme.padding.small,
                    top = MaterialTheme.padding.large
                ),
                textAlign = TextAlign.Center
            )
            // The weighted spacer takes whatever height the inner column has left, placing the
            // button below all the text.
            Spacer(modifier = Modifier.weight(1f))
            // letsBeginClick is passed through unchanged, so the caller handles what happens next.
            KeeperButton(
                onClick = letsBeginClick,
                modifier = Modifier.fillMaxWidth(),
                content = { Text(text = stringResource(id = R.string.breachwatch_lets_begin)) }
            )
        }
    }
}

/**
 * Both previews pass no-op lambdas, so tapping the close icon or the button does nothing here.
 */
@Preview
@Composable
fun PreviewPaid() {
    PreviewKeeperTheme {
        BreachWatchIntroScreen(true, {}, {})
    }
}

@Preview
@Composable
fun PreviewNotPaid() {
    PreviewKeeperTheme {
        BreachWatchIntroScreen(false, {}, {})
    }
}
