/*
 * Supplies four preview states covering every combination of selected and destructiveAction. The
 * security-audit row appears as a normal entry and the log-out row as a destructive one, each both
 * unselected and selected.
 */
package com.peldenia.android_apps.keeper.navdrawerimpl.compose

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import com.peldenia.android_apps.keeper.navdrawerimpl.R

class DrawerRowStateProvider : PreviewParameterProvider<DrawerRowState> {
    /**
     * All four states share id "1"; DrawerRow never reads the id, so the previews do not need it
     * to be unique.
     */
    override val values: Sequence<DrawerRowState> = sequenceOf(
        DrawerRowState(id = "1", title = R.string.sidebar_shortcut_security_audit, icon = R.drawable.ic_security_black_48dp, destructiveAction = false, selected = false),
        DrawerRowState(id = "1", title = R.string.sidebar_shortcut_security_audit, icon = R.drawable.ic_security_black_48dp, destructiveAction = false, selected = true),
        DrawerRowState(id = "1", title = R.string.log_out, icon = R.drawable.ic_logout_white_24dp, destructiveAction = true, selected = false),
        DrawerRowState(id = "1", title = R.string.log_out, icon = R.drawable.ic_logout_white_24dp, destructiveAction = true, selected = true),
    )
}
