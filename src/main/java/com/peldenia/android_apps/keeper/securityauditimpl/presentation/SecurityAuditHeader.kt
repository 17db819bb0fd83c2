/*
 * Renders the security audit header from one SecurityAuditHeaderState: a centered title, the
 * progress arc, then a dimmed start-aligned updates line. It keeps no state of its own, so each
 * change arrives as a new state value.
 */
package com.peldenia.android_apps.keeper.securityauditimpl.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.peldenia.android_apps.keeper.compose.KeeperProgressBarArc
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.padding
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperTheme

@Composable
fun SecurityAuditHeader(
    state: SecurityAuditHeaderState
) {
    // Centering places the title and arc; the last text fills the width, so its own start
    // alignment decides its placement.
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The title wraps its content, so the column centers it, and TextAlign.Center matters only
        // when it breaks across lines.
        Text(
            text = state.title,
            modifier = Modifier.padding(
                top = MaterialTheme.padding.large,
                bottom = MaterialTheme.padding.standard
            ),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )

        KeeperProgressBarArc(
            state.progressBarArcState
        )

        // fillMaxWidth precedes padding, so the start inset sits inside the full width; alpha 0.5
        // draws it at half opacity.
        Text(
            text = state.requiredUpdatesText,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = MaterialTheme.padding.large,
                    start = MaterialTheme.padding.standard,
                    bottom = MaterialTheme.padding.small
                )
                .alpha(0.5f),
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

@Composable
@Preview
private fun Preview() {
    PreviewKeeperTheme {
    }
}
