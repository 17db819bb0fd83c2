/*
 * Holds the label locale, the whole-number percent and the color resource id for one arc.
 */
package com.peldenia.android_apps.keeper.securityauditimpl.presentation

import java.util.Locale

data class KeeperProgressBarArcState(
    val locale: Locale,
    val percent: Int,
    val progressColor: Int
)
