/*
 * Enumerates three layout styles, one per constant.
 */
package com.peldenia.android_apps.keeper.layout

/**
 * Different layout styles
 */
enum class BindingLayout {
    FragmentLayout,
    DualPaneFabLayout,
    CenterPaneLayoutFab;
}
