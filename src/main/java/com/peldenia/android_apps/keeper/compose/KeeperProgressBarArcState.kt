/*
 * Bundles what a progress arc draws: fill amount, fill color, centre content and whether to
 * animate.
 */
package com.peldenia.android_apps.keeper.compose

data class KeeperProgressBarArcState(
    val progress: Int,
    val progressColor: Int?,
    val arcContent: ArcContent,
    val animate: Boolean = true
)
