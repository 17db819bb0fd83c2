/*
 * Provides the app's loading indicators in Compose: a centred circular spinner on a
 * half-transparent black scrim, and wrappers that stack it over content, put it in a modal dialog,
 * or reveal it only after a delay. KeeperCircularProgress draws the spinner and scrim, and the
 * CircularProgress overloads, KeeperModalCircularProgress and ProgressDialog all reuse it.
 * TotpProgress is a separate small ring whose fill comes from a float state.
 */
package com.peldenia.android_apps.keeper.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens.dimens
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperTheme
import kotlinx.coroutines.delay

@Composable
fun CircularProgress(show: State<Boolean>, modifier: Modifier = Modifier) {
    // Nothing is composed while hidden, so the scrim takes no space and catches no touches.
    if (show.value) {
        Box(modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            KeeperCircularProgress()
        }
    }
}

@Composable
fun CircularProgress(
    show: State<Boolean>,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // Box stacks later children on top, so drawing content first puts the scrim over it; reading
    // show.value here makes this Box recompose when the state changes.
    Box(modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        content()
        if (show.value) {
            KeeperCircularProgress()
        }
    }
}

@Composable
fun CircularProgress(show: Boolean, modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // This has the same layering as the State overload, but the flag is a plain value, so the
    // caller's recomposition decides when it changes.
    Box(modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        content()
        if (show) {
            KeeperCircularProgress()
        }
    }
}

/**
 * A modal progress dialog that back and outside taps do not close; the caller removes it from the
 * composition when the work is done.
 */
@Composable
fun Progress() {
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
        content = ComposableSingletonsProgress2.`lambda-2`
    )
}

/**
 * Shows content, with the modal progress dialog over it while showProgress is true.
 */
@Composable
fun Progress(showProgress: Boolean, content: @Composable () -> Unit) {
    content()
    if (showProgress) {
        Progress()
    }
}

@Composable
fun KeeperCircularProgress() {
    // Fills all available space with the scrim and centres the spinner on both axes.
    Row(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.5f)), // scrim
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The indicator is a square sized from the theme dimens, with a 5dp inset inside that
        // square.
        CircularProgressIndicator(
            modifier = Modifier
                .height(MaterialTheme.dimens.progressLarge)
                .width(MaterialTheme.dimens.progressLarge)
                .padding(5.dp),
            strokeWidth = MaterialTheme.dimens.progressThickness
        )
    }
}

@Composable
fun KeeperModalCircularProgress(
    onDismissRequest: () -> Unit = {},
    properties: DialogProperties = DialogProperties()
) {
    // With the default DialogProperties, back and outside taps reach onDismissRequest. Its default
    // does nothing, so the dialog stays until the caller removes it from the composition.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = properties,
        content = {
            KeeperCircularProgress()
        }
    )
}

@Composable
fun TotpProgress(progress: State<Float?>, progressTint: Color) {
    // A null progress draws as 0, an empty ring; scale(-1f, 1f) mirrors it horizontally so the arc
    // runs the other way round.
    CircularProgressIndicator(
        progress = progress.value ?: 0f,
        modifier = Modifier
            .size(MaterialTheme.dimens.totpProgressSize)
            .scale(-1f, 1f),
        color = progressTint,
        strokeWidth = 2.dp
    )
}

@Composable
fun DelayedProgressContainer(
    progressEnabled: Boolean,
    progressContent: @Composable () -> Unit,
) {
    // produceState restarts this block whenever progressEnabled changes, cancelling any pending
    // delay. For example, if progress is enabled for 300 ms and then disabled, the delay is
    // cancelled and the value is set to false, so nothing appears. Only 550 ms of continuous
    // enabling shows the progress.
    val showProgress by produceState(false, progressEnabled) {
        if (progressEnabled) {
            delay(500L + 50L)
            value = true
        } else {
            value = false
        }
    }

    // Hides at once when disabled, since the else branch sets false without waiting.
    if (showProgress) {
        progressContent()
    }
}

@PreviewLightDark
@Composable
private fun PreviewCircularProgress() {
    // Previews the modal spinner in both light and dark themes.
    PreviewKeeperTheme {
        KeeperModalCircularProgress()
    }
}

/**
 * The modal progress dialog for screens that hand in what a dismiss request does.
 */
@Composable
fun ProgressDialog(onDismissRequest: () -> Unit = {}) {
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    ) {
        KeeperCircularProgress()
    }
}
