package com.peldenia.android_apps.keeper.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

/**
 * Intro showcase: shows the registered [targets] one at a time in their index order, each over a
 * dimmed backdrop with a circle around the target and its content above it. A tap moves to the
 * next target; after the last one [onShowCaseCompleted] is called.
 */
@Composable
fun KeeperIntroShowCase(
    targets: SnapshotStateMap<String, IntroShowcaseTargets>,
    onShowCaseCompleted: () -> Unit
) {
    var step by remember { mutableIntStateOf(0) }
    val ordered = targets.values.sortedBy { it.index }
    val target = ordered.getOrNull(step) ?: return
    if (!target.coordinates.isAttached) return
    val bounds = target.coordinates.boundsInRoot()
    val style = target.style
    BoxWithConstraints(
        Modifier
            .fillMaxSize()
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                if (step + 1 >= ordered.size) onShowCaseCompleted() else step++
            }
    ) {
        Canvas(Modifier.fillMaxSize()) {
            drawRect(style.backgroundColor, alpha = style.backgroundAlpha)
            drawCircle(style.targetCircleColor, radius = bounds.maxDimension * 0.75f, center = bounds.center)
        }
        val above = with(LocalDensity.current) { (maxHeight - bounds.top.toDp()).coerceAtLeast(0.dp) }
        Box(Modifier.fillMaxSize().padding(bottom = above), contentAlignment = Alignment.BottomStart) {
            target.content(this)
        }
    }
}
