/*
 * Wraps the Material 3 filled, elevated, outlined and text buttons so that, unless the caller
 * overrides them, colours come from KeeperColors and minimum heights from KeeperDimens, both
 * looked up from the current MaterialTheme when the button composes. The small variants call the
 * full-size wrappers and change only the content padding and minimum height. Outlined variants
 * take a KeeperOutlinedButtonColorsData that carries both the button colours and a border colour,
 * and split them apart before calling OutlinedButton. The label composables supply centred text
 * for button content, and the preview draws one of each main variant.
 */
package com.peldenia.android_apps.keeper.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens
import com.peldenia.android_apps.keeper.compose.theme.KeeperOutlinedButtonColorsData
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperTheme

/**
 *
 * @param colors defaults to KeeperColors.getButtonColors().primary
 */
@Composable
fun KeeperButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = MaterialTheme.shapes.small,
    colors: ButtonColors = KeeperColors.getButtonColors(MaterialTheme.colorScheme).primary,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    minHeight: Dp = KeeperDimens.getDimens(MaterialTheme).buttonHeight,
    content: @Composable RowScope.() -> Unit
) {
    // The minimum height is added through defaultMinSize after the caller's modifier. It only sets
    // a floor when the incoming constraints carry no minimum, so an explicit size in the caller's
    // modifier takes precedence.
    Button(
        onClick = onClick,
        modifier = modifier.defaultMinSize(minHeight = minHeight),
        enabled = enabled,
        shape = shape,
        colors = colors,
        contentPadding = contentPadding,
        interactionSource = interactionSource,
        content = content
    )
}

/**
 * KeeperButton with a smaller size.
 *
 * @param colors defaults to KeeperColors.getButtonColors().primary
 */
@Composable
fun KeeperButtonSmall(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors = KeeperColors.getButtonColors(MaterialTheme.colorScheme).primary,
    content: @Composable RowScope.() -> Unit
) {
    // Only the padding and minimum height differ from KeeperButton. The shape and interaction
    // source always use KeeperButton's defaults, because this wrapper takes no parameters for
    // them.
    KeeperButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = colors,
        contentPadding = smallButtonContentPadding(),
        minHeight = KeeperDimens.getDimens(MaterialTheme).buttonSmallHeight,
        content = content
    )
}

/**
 * @param colors defaults to KeeperColors.getButtonColors().elevatedDefault
 */
@Composable
fun KeeperElevatedButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = MaterialTheme.shapes.small,
    colors: ButtonColors = KeeperColors.getButtonColors(MaterialTheme.colorScheme).elevatedDefault,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable RowScope.() -> Unit
) {
    // There is no minHeight parameter here, unlike KeeperButton. The floor is always the theme's
    // buttonHeight, so a caller who needs another height must size the button through the
    // modifier.
    ElevatedButton(
        onClick = onClick,
        modifier = modifier.defaultMinSize(minHeight = KeeperDimens.getDimens(MaterialTheme).buttonHeight),
        enabled = enabled,
        shape = shape,
        colors = colors,
        contentPadding = contentPadding,
        interactionSource = interactionSource,
        content = content
    )
}

/**
 * Keeper themed OutlinedButton.
 *
 * @param colors defaults to KeeperColors.getButtonColors().outlinedDefault
 */
@Composable
fun KeeperOutlinedButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = MaterialTheme.shapes.small,
    colors: KeeperOutlinedButtonColorsData = KeeperColors.getButtonColors(MaterialTheme.colorScheme).outlinedDefault,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    minHeight: Dp = KeeperDimens.getDimens(MaterialTheme).buttonHeight,
    content: @Composable RowScope.() -> Unit
) {
    // The colour bundle is split: buttonColors handles the fill and content, and borderColor is
    // used only for the stroke below.
    val buttonColors = colors.buttonColors
    // Material's outlined border is copied with only its brush replaced, so the stroke width stays
    // Material's default while the colour comes from the bundle. The enabled flag is not
    // consulted, so a disabled button keeps the same border colour.
    val stroke = ButtonDefaults.outlinedButtonBorder
        .copy(brush = SolidColor(colors.borderColor))
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.defaultMinSize(minHeight = minHeight),
        enabled = enabled,
        shape = shape,
        colors = buttonColors,
        border = stroke,
        contentPadding = contentPadding,
        interactionSource = interactionSource,
        content = content
    )
}

/**
 * KeeperOutlinedButton with a smaller size.
 *
 * @param colors defaults to KeeperColors.getButtonColors().outlinedDefault
 */
@Composable
fun KeeperOutlinedButtonSmall(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: KeeperOutlinedButtonColorsData = KeeperColors.getButtonColors(MaterialTheme.colorScheme).outlinedDefault,
    content: @Composable RowScope.() -> Unit
) {
    // As with KeeperButtonSmall, this passes only the small padding and buttonSmallHeight. The
    // shape and interaction source stay at KeeperOutlinedButton's defaults.
    KeeperOutlinedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = colors,
        contentPadding = smallButtonContentPadding(),
        minHeight = KeeperDimens.getDimens(MaterialTheme).buttonSmallHeight,
        content = content
    )
}

/**
 * Keeper themed TextButton.
 *
 * @param colors defaults to KeeperColors.getButtonColors().textDefault
 */
@Composable
fun KeeperTextButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = ButtonDefaults.textShape,
    colors: ButtonColors = KeeperColors.getButtonColors(MaterialTheme.colorScheme).textDefault,
    elevation: ButtonElevation? = null,
    border: BorderStroke? = null,
    contentPadding: PaddingValues = ButtonDefaults.TextButtonContentPadding,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable RowScope.() -> Unit
) {
    // When elevation and border are null, the text button is drawn flat and without an outline.
    // Its minimum height is fixed at the theme's buttonHeight, with no parameter to change it.
    TextButton(
        onClick = onClick,
        modifier = modifier.defaultMinSize(minHeight = KeeperDimens.getDimens(MaterialTheme).buttonHeight),
        enabled = enabled,
        shape = shape,
        colors = colors,
        elevation = elevation,
        border = border,
        contentPadding = contentPadding,
        interactionSource = interactionSource,
        content = content
    )
}

/**
 * The secondary action beside a KeeperButton: an outlined button with the default outlined colours.
 */
@Composable
fun KeeperSecondaryButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable RowScope.() -> Unit
) {
    // Every other outlined parameter keeps its default, so the colours come from outlinedDefault
    // and the minimum height from buttonHeight.
    KeeperOutlinedButton(onClick = onClick, modifier = modifier, enabled = enabled, content = content)
}

/**
 * The label of a primary button.
 */
@Composable
fun KeeperPrimaryButton(text: String) {
    // This overload draws only a label, through KeeperButtonText, with clipped overflow and no
    // line limit. The clickable overload below differs from it by taking onClick and a composable
    // lambda.
    KeeperButtonText(text = text)
}

/** A filled button whose label is [text]. */
@Composable
fun KeeperPrimaryButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    colors: ButtonColors = KeeperColors.getButtonColors(MaterialTheme.colorScheme).primary,
    text: @Composable RowScope.() -> Unit
) {
    // The lambda named text is passed as the whole button content, so it may hold any composable,
    // not only text. Enabled is always true, since this overload does not forward it.
    KeeperButton(onClick = onClick, modifier = modifier, colors = colors, content = text)
}

/** An outlined button whose label is [text], for the lesser of two side-by-side actions. */
@Composable
fun KeeperTertiaryButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    colors: KeeperOutlinedButtonColorsData = KeeperColors.getButtonColors(MaterialTheme.colorScheme).outlinedDefault,
    text: @Composable RowScope.() -> Unit
) {
    // This mirrors the filled overload above but uses the outlined wrapper. Enabled is always
    // true, and the shape, padding and height stay at KeeperOutlinedButton's defaults.
    KeeperOutlinedButton(onClick = onClick, modifier = modifier, colors = colors, content = text)
}

/**
 * Draws a centred label in titleMedium. With the default Clip overflow and Int.MAX_VALUE lines, a
 * long label wraps onto as many lines as it needs, and anything past the button's bounds is cut
 * off rather than ellipsised. To get "…" instead, pass TextOverflow.Ellipsis together with a
 * finite maxLines.
 */
@Composable
fun KeeperButtonText(
    text: String,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE
) {
    Text(
        text = text,
        textAlign = TextAlign.Center,
        overflow = overflow,
        maxLines = maxLines,
        style = MaterialTheme.typography.titleMedium
    )
}

/**
 * This version sets no style, so the text takes whatever text style is provided around it, which
 * inside a Material button is the button's own label style. Its alignment and overflow defaults
 * match KeeperButtonText.
 */
@Composable
fun KeeperButtonSmallText(
    text: String,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE
) {
    Text(
        text = text,
        textAlign = TextAlign.Center,
        overflow = overflow,
        maxLines = maxLines
    )
}

/**
 * The padding values come from dimension resources rather than KeeperDimens, so they can vary by
 * resource qualifier. Because dimensionResource is composable, this function can only be called
 * during composition, which both small variants do.
 */
@Composable
private fun smallButtonContentPadding() : PaddingValues {
    return PaddingValues(
        horizontal = dimensionResource(R.dimen.button_small_padding_horizontal),
        vertical = dimensionResource(R.dimen.button_small_padding_vertical)
    )
}

/**
 * The preview is wrapped in PreviewKeeperTheme so the MaterialTheme lookups in every default read
 * the theme that wrapper provides. The shapes.small argument repeats the default for the first
 * three buttons, but for KeeperTextButton it replaces the textShape default.
 */
@Preview
@Composable
private fun Preview() {
    PreviewKeeperTheme {
        Column {
            KeeperButton(
                onClick = { },
                shape = MaterialTheme.shapes.small
            ) {
                KeeperButtonText(text = "Basic Button")
            }
            KeeperElevatedButton(
                onClick = { },
                shape = MaterialTheme.shapes.small
            ) {
                KeeperButtonText(text = "Elevated Button")
            }
            KeeperOutlinedButton(
                onClick = { },
                shape = MaterialTheme.shapes.small
            ) {
                KeeperButtonText(text = "Outlined Button")
            }
            KeeperTextButton(
                onClick = { },
                shape = MaterialTheme.shapes.small
            ) {
                KeeperButtonText(text = "Text Button")
            }
        }
    }
}
