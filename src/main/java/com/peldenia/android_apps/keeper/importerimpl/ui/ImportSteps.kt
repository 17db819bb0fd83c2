/*
 * Renders the two lists of numbered import instructions, one for Google's password manager and one
 * for the web and desktop app, each as three icon-and-text rows joined by a vertical dashed line.
 * Each StepRow reports its vertical center in root coordinates after layout, and each list stores
 * the first and third centers in remembered state. DashedLine receives those values, converts them
 * to its own coordinates using its root position, and draws between them. Every position starts at
 * zero, so the line has zero length until layout callbacks write real values and trigger
 * recomposition.
 */
package com.peldenia.android_apps.keeper.importerimpl.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.importerimpl.R
import com.peldenia.android_apps.keeper.importerimpl.utils.ImportDimens

/**
 * Draws one step as an icon, a themed gap and body text. After every layout pass it reports its
 * vertical center as a root-relative pixel value, for example top 400 plus half of a 60-pixel
 * height gives 430.
 */
@Composable
fun StepRow(
    iconRes: Int,
    text: String,
    iconSize: Dp,
    onPositioned: (Int) -> Unit = {}
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .onGloballyPositioned { coordinates ->
                // Reports the vertical center of the row in root coordinates
                val center = coordinates.positionInRoot().y.toInt() + coordinates.size.height / 2
                onPositioned(center)
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.size(iconSize)
        )
        Spacer(modifier = Modifier.width(KeeperPadding.forTheme(MaterialTheme).iconTextSpacing))
        Text(text = text, style = MaterialTheme.typography.bodyLarge)
    }
}

// Vertical dashed line connecting the first and last step icons
@Composable
fun DashedLine(horizontalOffset: Dp, startY: Int, endY: Int) {
    val lineColor = MaterialTheme.colorScheme.outline
    // Read inside the draw lambda, so updating it from the position callback redraws the line with
    // the new origin.
    var canvasTop by remember { mutableIntStateOf(0) }
    // No size modifier is given, so the line is drawn from the canvas origin.
    Canvas(modifier = Modifier
        .padding(start = horizontalOffset / 2)
        .onGloballyPositioned { canvasTop = it.positionInRoot().y.toInt() }
    ) {
        drawLine(
            brush = SolidColor(lineColor),
            start = Offset(0f, startY - canvasTop + horizontalOffset.toPx() / 2),
            end = Offset(0f, endY - canvasTop + horizontalOffset.toPx() / 2),
            strokeWidth = 2.dp.toPx(),
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 5f), 0f)
        )
    }
}

/**
 * Lists the Google steps. The line's end points come from the first and third rows.
 */
@Composable
fun GoogleImportSteps() {
    val iconSize = ImportDimens.getImportIconSize()
    val padding = KeeperPadding.forTheme(MaterialTheme).stepSpacing

    // Both start at zero, giving a zero-length line on the first frame. When the row callbacks
    // write real values, this composable recomposes.
    var firstPos by remember { mutableIntStateOf(0) }
    var thirdPos by remember { mutableIntStateOf(0) }

    Column(
        modifier = Modifier.padding(horizontal = KeeperPadding.forTheme(MaterialTheme).horizontalPadding),
        verticalArrangement = Arrangement.SpaceAround
    ) {

        // Placed before the rows so it is drawn first and sits behind the icons.
        DashedLine(iconSize, firstPos, thirdPos)

        Column {
            StepRow(
                iconRes = R.drawable.import_passwords_open_icon,
                text = stringResource(R.string.password_import_open_google_manager),
                iconSize = iconSize,
                onPositioned = { firstPos = it }
            )
            Spacer(modifier = Modifier.height(padding))

            StepRow(
                iconRes = R.drawable.import_passwords_key_icon,
                text = stringResource(R.string.password_import_export_google_manager),
                iconSize = iconSize,
                onPositioned = {}
            )
            Spacer(modifier = Modifier.height(padding))

            StepRow(
                iconRes = R.drawable.import_passwords_document_icon,
                text = stringResource(R.string.password_manager_open_csv),
                iconSize = iconSize,
                onPositioned = { thirdPos = it }
            )
        }
    }
}

/**
 * Same layout and position flow as GoogleImportSteps, with the install, login and go-to steps.
 */
@Composable
fun DesktopImportSteps() {
    val iconSize = ImportDimens.getImportIconSize()
    val padding = KeeperPadding.forTheme(MaterialTheme).stepSpacing

    var firstPos by remember { mutableIntStateOf(0) }
    var thirdPos by remember { mutableIntStateOf(0) }

    Column(
        modifier = Modifier.padding(horizontal = KeeperPadding.forTheme(MaterialTheme).horizontalPadding),
        verticalArrangement = Arrangement.SpaceAround
    ) {

        // firstPos and thirdPos are filled in by the first and third rows below.
        DashedLine(iconSize, firstPos, thirdPos)

        Column {
            StepRow(
                iconRes = R.drawable.import_passwords_outlined_launcher_icon,
                text = stringResource(R.string.password_import_web_and_desktop_instructions_install),
                iconSize = iconSize,
                onPositioned = { firstPos = it }
            )
            Spacer(modifier = Modifier.height(padding))

            StepRow(
                iconRes = R.drawable.import_passwords_person_icon,
                text = stringResource(R.string.password_import_web_and_desktop_instructions_login),
                iconSize = iconSize,
                onPositioned = {}
            )
            Spacer(modifier = Modifier.height(padding))

            StepRow(
                iconRes = R.drawable.import_passwords_gear_icon,
                text = stringResource(R.string.password_import_web_and_desktop_instructions_goto),
                iconSize = iconSize,
                onPositioned = { thirdPos = it }
            )
        }
    }
}
