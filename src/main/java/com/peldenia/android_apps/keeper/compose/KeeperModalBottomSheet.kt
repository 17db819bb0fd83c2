package com.peldenia.android_apps.keeper.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetDefaults
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

import com.peldenia.android_apps.keeper.compose.theme.ComposeTheme
import com.peldenia.android_apps.keeper.compose.theme.KeeperBottomSheetColorsData
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperBottomSheetColors
import com.peldenia.android_apps.keeper.compose.theme.topRounded

/**
 * Keeper custom modal bottom sheet wrapper with simplified parameter set and default values.
 *
 * @param sheetState - The state of the bottom sheet. Defaults to [rememberModalBottomSheetState].
 *
 * @param shape - The shape of the bottom sheet. Defaults to the shape from [MaterialTheme] having top
 * rounded corners only.
 *
 * @param data - The colors of the bottom sheet. Defaults are taken from the theme.
 *
 * @param showDragHandle - Whether the drag handle is shown. Hidden by default.
 *
 * @param windowInsets - Defaults to the [BottomSheetDefaults.windowInsets].
 *
 * @param properties - Defaults to the [ModalBottomSheetDefaults.properties].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun KeeperModalBottomSheet(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    sheetState: SheetState = rememberModalBottomSheetState(),
    shape: Shape = MaterialTheme.shapes.topRounded,
    data: KeeperBottomSheetColorsData = KeeperBottomSheetColors.default,
    showDragHandle: Boolean = false,
    windowInsets: @Composable () -> WindowInsets = { BottomSheetDefaults.windowInsets },
    properties: ModalBottomSheetProperties = ModalBottomSheetDefaults.properties,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The default shape and colors are read from the caller's MaterialTheme when this is called,
    // so the sheet's frame follows the caller's theme, while only the content below is placed
    // inside ComposeTheme.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        sheetState = sheetState,
        shape = shape,
        containerColor = data.containerColor,
        contentColor = data.contentColor,
        dragHandle = when (showDragHandle) {
            // The handle takes its color from data, so it matches the container and content colors
            // passed in rather than the Material default.
            true -> {
                { BottomSheetDefaults.DragHandle(color = data.dragHandleColor) }
            }

            // A null drag handle makes ModalBottomSheet draw no handle at all, not an empty slot.
            false -> null
        },
        contentWindowInsets = windowInsets,
        properties = properties
    ) {
        // Sheet content is wrapped into the Keeper theme
        ComposeTheme {
            content()
        }
    }
}
