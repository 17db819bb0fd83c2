/*
 * Shared Compose helpers for record edit fields: the list of per-field actions, the text style,
 * spacing values and the trailing icon row. rememberFieldActions builds the action list that
 * RecordEditFieldActionMenu draws. One action becomes a single tappable icon, and two or more go
 * into an overflow dropdown. Both paths report the chosen action through the same onAction
 * callback. The overflow menu keeps its own expanded state and maps a picked item back to an enum
 * entry by name. RecordEditIconTrailingContent places an optional mask toggle and end icon side by
 * side, adding spacers only when both are present.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose

import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.compose.horizontalSpacerSmall
import com.peldenia.android_apps.keeper.compose.horizontalSpacerStandard
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.compose.theme.typography.KeeperTypography
import com.peldenia.android_apps.keeper.compose.util.maskToggleIcon
import com.peldenia.android_apps.keeper.compose.verticalSpacerLarge
import com.peldenia.android_apps.keeper.recordimpl.R
import errors.ErrorReporter

/**
 * The list is rebuilt only when one of the three flags changes, and its order is fixed: label
 * edit, then clear, then delete. For example, canClear and canDelete both true give [ClearField,
 * DeleteField]. All flags false give an empty list, for which RecordEditFieldActionMenu draws
 * nothing.
 */
@Composable
internal fun rememberFieldActions(
    canDelete: Boolean = false,
    canClear: Boolean = false,
    canEditLabel: Boolean = false,
): List<RecordEditFieldAction> = remember(
    canDelete,
    canClear,
    canEditLabel,
) {
    buildList {
        if (canEditLabel) {
            add(RecordEditFieldAction.EditFieldLabel)
        }
        if (canClear) {
            add(RecordEditFieldAction.ClearField)
        }
        if (canDelete) {
            add(RecordEditFieldAction.DeleteField)
        }
    }
}

/**
 * The room an outlined text field keeps above its border for its floating label.
 */
internal val outlinedTextFieldLabelPaddingTop: Dp = 8.dp

@Composable
fun RecordEditVerticalFieldSpacer() {
    verticalSpacerLarge()
}

/**
 * Read from the theme's standard padding, so it can only be read inside composition.
 */
val recordEditInnerFieldPadding: Dp
    @Composable
    @ReadOnlyComposable
    get() = KeeperPadding.standard()

/**
 * Link and text fields use the mono typography's bodyLarge with paragraph line breaking, and every
 * other field uses the plain bodyLarge.
 */
@Composable
internal fun getTextStyle(isLinkField: Boolean, isTextField: Boolean): TextStyle {
    return if (isLinkField || isTextField) {
        with(KeeperTypography) { MaterialTheme.typography.mono }
            .bodyLarge
            .copy(lineBreak = LineBreak.Paragraph)
    } else {
        MaterialTheme.typography.bodyLarge
    }
}

@Composable
internal fun RecordEditFieldActionMenu(
    modifier: Modifier = Modifier,
    actions: List<RecordEditFieldAction>,
    onAction: (RecordEditFieldAction) -> Unit,
) {

    // A lone action is shown directly as its own icon, more than one go behind the overflow icon,
    // and an empty list falls through both branches, so nothing is drawn.
    if (actions.size == 1) {
        actions[0].let { action ->
            // A null iconTint keeps the surrounding content color.
            val tintColor = action.iconTint?.let { themeColor(it) } ?: LocalContentColor.current
            Icon(
                painter = painterResource(id = action.icon),
                contentDescription = stringResource(id = action.title),
                tint = tintColor,
                modifier = modifier.clickable { onAction(action) }
            )
        }
    } else if (actions.size > 1) {
        // The caller's modifier goes on the Box around the overflow icon, not on the icon itself.
        RecordEditFieldActionOverflowMenu(modifier, actions, onAction)
    }
}

@Composable
fun GeneratePasswordIcon(modifier: Modifier, onClick: () -> Unit) {
    // Padding comes before clickable in the chain, so the padding lies outside the click region.
    Icon(
        painter = painterResource(id = R.drawable.ic_dice_black_24dp),
        contentDescription = stringResource(id = R.string.DiceButtonDescription),
        modifier = modifier
            .padding(all = KeeperPadding.standard())
            .clickable(onClick = onClick)
    )
}

@Composable
private fun RecordEditFieldActionOverflowMenu(
    modifier: Modifier = Modifier,
    actions: List<RecordEditFieldAction>,
    onAction: (RecordEditFieldAction) -> Unit,
) {
    // Starts closed, persists across recompositions and belongs to this one menu instance.
    var isMenuExpanded: Boolean by remember { mutableStateOf(false) }
    val openMenu = { isMenuExpanded = true }
    val closeMenu = { isMenuExpanded = false }

    // Menu items are identified by the action's enum name.
    val onMenuItemSelected: (String) -> Unit = { selectedKey ->
        isMenuExpanded = false
        val action = RecordEditFieldAction.entries.firstOrNull { it.name == selectedKey }
        if (action != null) {
            onAction(action)
        } else {
            // A name with no matching entry is reported instead of thrown, and the menu has
            // already been closed either way.
            ErrorReporter.reportError("Invalid RecordEditFieldAction - ", selectedKey)
        }
    }

    Box(modifier = modifier) {
        Icon(
            painter = painterResource(id = R.drawable.ic_more_vert_white_24dp),
            contentDescription = stringResource(id = R.string.more_options),
            modifier = Modifier.clickable { openMenu() },
        )
        // Each item is keyed by the enum name matched above.
        DropdownMenu(expanded = isMenuExpanded, onDismissRequest = closeMenu) {
            // Items appear in the same order as the actions list, so the order from
            // rememberFieldActions carries through.
            actions.forEach { action ->
                DropdownMenuItem(
                    text = { Text(stringResource(id = action.title)) },
                    onClick = { onMenuItemSelected(action.name) },
                )
            }
        }
    }
}


@Composable
internal fun RecordEditIconTrailingContent(
    showMaskToggle: Boolean,
    masked: Boolean,
    icon: RecordEditEndIcon?,
    onMaskToggle: () -> Unit,
    onIconClick: () -> Unit,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Spacers appear only when both toggle and icon show: standard before the toggle, small
        // between the two, standard after the icon. With the toggle but no icon, or an icon
        // without the toggle, the single element stands alone with no spacers.
        val hasIcon = showMaskToggle && icon != null
        if (showMaskToggle) {
            if (hasIcon) {
                horizontalSpacerStandard()
            }

            maskToggleIcon(isMasked = masked, onMaskToggle = onMaskToggle)

            if (hasIcon) {
                horizontalSpacerSmall()
            }
        }

        icon?.let {
            when(icon) {
                is RecordEditEndIcon.DrawableIcon -> {
                    // Only this kind forwards taps to onIconClick, and it has no content
                    // description.
                    Icon(
                        painter = painterResource(icon.icon),
                        modifier = Modifier.clickable { onIconClick() },
                        contentDescription = null,
                    )
                }
                is RecordEditEndIcon.DropdownArrow -> {
                    // Not clickable here: it only draws the arrow matching dropdownExpanded.
                    ExposedDropdownMenuDefaults.TrailingIcon(expanded = icon.dropdownExpanded)
                }
            }
            if (hasIcon) {
                horizontalSpacerStandard()
            }
        }
    }
}

/**
 * The colour a theme attribute points at in the current context, or null when the theme lacks it.
 */
@Composable
private fun themeColor(@AttrRes attr: Int): Color? {
    val typedValue = TypedValue()
    // References are followed while resolving, and the resolved data is read as an ARGB color int.
    return if (LocalContext.current.theme.resolveAttribute(attr, typedValue, true)) Color(typedValue.data) else null
}
