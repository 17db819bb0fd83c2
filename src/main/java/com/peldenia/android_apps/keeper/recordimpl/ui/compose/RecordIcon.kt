/*
 * Turns a RecordIconState into KeeperRecordIconData for the shared KeeperRecordIcon. It adds the
 * user's primary theme color as the tint and resolves the record's color name to a Compose color
 * through colorResourceIds.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import com.peldenia.android_apps.keeper.colorindicator.colorResourceIds
import com.peldenia.android_apps.keeper.compose.KeeperRecordIcon
import com.peldenia.android_apps.keeper.compose.KeeperRecordIconData
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens

@Composable
fun RecordIcon(
    modifier: Modifier = Modifier,
    size: Dp = KeeperDimens.dimens(MaterialTheme).iconBoxSize,
    borderWidth: Dp = KeeperDimens.dimens(MaterialTheme).iconBorderWidth,
    state: RecordIconState,
) {
    val themeColor =
        KeeperColors.getUserThemeColors(MaterialTheme.colorScheme).userPrimary
    // Records without a color use the "none" entry
    val recordColor = colorResourceIds[state.recordColor ?: "none"].let {
        if (it != null) {
            colorResource(it)
        } else null
    }
    val data =
        KeeperRecordIconData(
            fetcherData = state.fetcherData,
            iconResId = state.defaultIconResId,
            themeTintColor = themeColor,
            recordColor = recordColor,
        )
    // Modifier, size and border width are passed by position, so they must stay in
    // KeeperRecordIcon's parameter order.
    KeeperRecordIcon(data = data, modifier, size, borderWidth, MaterialTheme.shapes.medium)
}
