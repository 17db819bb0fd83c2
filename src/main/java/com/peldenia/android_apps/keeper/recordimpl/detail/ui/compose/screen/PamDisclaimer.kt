/*
 * Two disclaimer variants as enum constants; declaration order sets their ordinals, Default 0 and
 * PamConfig 1.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen

enum class PamDisclaimer {
    Default, PamConfig
}
