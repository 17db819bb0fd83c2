/*
 * Names three layout choices: a fragment layout, a dual-pane layout with a FAB, and a center-pane
 * layout with a FAB.
 */
package com.peldenia.android_apps.keeper.vault.presentation

enum class BindingLayout{
    FragmentLayout, DualPaneFabLayout, CenterPaneLayoutFab
}
