/*
 * Draws a bordered card that offers two actions, search and create new record, below a centered
 * logo. SelectOptionScreen hands its two callbacks and the locale down to Search and
 * CreateNewRecord. Both go through SelectOptionTextRow, which adds the icon, the uppercased label
 * and the click handling. The screen never runs the actions itself; a tap only calls the lambda it
 * was given. The preview functions at the end render the screen with no-op callbacks.
 */
package com.peldenia.android_apps.keeper.autofill_impl.selectoption

import android.content.res.Configuration
import androidx.annotation.DrawableRes
import androidx.annotation.VisibleForTesting
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.peldenia.android_apps.keeper.autofill_impl.R
import java.util.Locale

/**
 * Callers own the behavior: createNewRecordClicked and searchClicked run on each tap of their row.
 * locale only controls uppercasing; the label text comes from string resources.
 */
@Composable
fun SelectOptionScreen(
        createNewRecordClicked: () -> Unit,
        searchClicked: () -> Unit,
        locale: Locale
) {
    // The logo image is read from SelectOptionTheme.images, so the children must stay inside this
    // wrapper.
    SelectOptionTheme {
        Surface(
                modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                shape = RoundedCornerShape(4.dp),
                border = SelectOptionBorder()
        ) {
            Column(
                    modifier = Modifier
                            .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
            ) {
                // The top gap is the large margin and the gap under the rows is the standard one,
                // so the logo sits slightly lower than the rows sit above the bottom border.
                Spacer(Modifier.height(dimensionResource(R.dimen.margin_standard_large)))
                KeeperFillLogo()
                Spacer(Modifier.height(dimensionResource(R.dimen.margin_standard)))
                // Search comes before create in the column, so it is the first row shown.
                Search(locale, searchClicked)
                CreateNewRecord(locale, createNewRecordClicked)
                Spacer(Modifier.height(dimensionResource(R.dimen.margin_standard)))
            }
        }
    }
}

@Composable
@VisibleForTesting
internal fun KeeperFillLogo() {
    Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the height is fixed at 26dp; the width follows the image's aspect ratio. The
        // app-name string doubles as the accessibility description.
        Image(
                painter = painterResource(SelectOptionTheme.images.autofillLogo),
                contentDescription = stringResource(id = R.string.fastfill_app_name),
                modifier = Modifier
                        .height(26.dp)
        )
    }
}

@Composable
@VisibleForTesting
internal fun Search(
        locale: Locale,
        searchClicked: () -> Unit
) {
    SelectOptionTextRow(
            text = stringResource(id = R.string.Search),
            drawableId = R.drawable.ic_action_search_black,
            locale = locale,
            onClick = searchClicked
    )
}

@Composable
@VisibleForTesting
internal fun CreateNewRecord(
        locale: Locale,
        createNewRecordClicked: () -> Unit
) {
    SelectOptionTextRow(
            text = stringResource(id = R.string.fastfill_create_new_record),
            drawableId = R.drawable.ic_add_black_24dp,
            locale = locale,
            onClick = createNewRecordClicked
    )
}

/**
 * Public and reusable: the tap target is the whole 46dp-high row, not just the icon or the text.
 */
@Composable
fun SelectOptionTextRow(
        text: String,
        @DrawableRes drawableId: Int,
        locale: Locale,
        onClick: () -> Unit
) {
    Row(
            modifier = Modifier
                    .fillMaxWidth()
                    .height(46.dp)
                    .clickable(onClick = onClick)
                    .focusable(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
    ) {
        SelectOptionItemIcon(drawableId = drawableId)
        Text(
                text = text.uppercase(locale),
                fontSize = 16.sp
        )
    }
}

@Composable
private fun SelectOptionItemIcon(@DrawableRes drawableId: Int) {
    // The contentDescription is null because the row's text already names the action. The tint
    // comes from the enclosing MaterialTheme's primary color.
    Icon(
            painter = painterResource(id = drawableId),
            contentDescription = null,
            modifier = Modifier
                    .height(22.dp)
                    .wrapContentWidth()
                    .padding(
                            start = dimensionResource(R.dimen.margin_standard),
                            end = 14.dp
                    ),
            tint = MaterialTheme.colors.primary
    )
}

/**
 * MaterialTheme.colors is read where this is called, so the 3dp border takes the secondary color
 * of whatever MaterialTheme encloses the Surface.
 */
@Composable
private fun SelectOptionBorder(): BorderStroke =
        BorderStroke(3.dp, SolidColor(MaterialTheme.colors.secondary))



// Previews

@Preview(showBackground = true, group = "phone")
@Preview(showBackground = true, group = "phone", backgroundColor = 0xFF231F20, locale = "hi-rIN")
@Composable
fun SelectOptionComposablePreviewPhone() {
    // In the hi-rIN preview the label strings resolve from that locale's resources, but the
    // uppercasing still follows Locale.US as passed here.
    SelectOptionScreen(
            createNewRecordClicked = {},
            searchClicked = {},
            locale = Locale.US
    )
}

/**
 * Same screen in night UI mode, so any resources with night variants can be checked.
 */
@Preview(showBackground = true, group = "phone", uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun SelectOptionComposablePreviewPhoneNight() {
    SelectOptionScreen(
            createNewRecordClicked = {},
            searchClicked = {},
            locale = Locale.US
    )
}

/**
 * Tablet previews use the NEXUS_7 device size with the same phone arguments, to check how the
 * full-width rows stretch.
 */
@Preview(showBackground = true, group = "tablet", device = Devices.NEXUS_7)
@Preview(showBackground = true, group = "tablet", device = Devices.NEXUS_7, backgroundColor = 0xFF231F20, locale = "hi-rIN")
@Composable
fun SelectOptionComposablePreviewTablet() {
    SelectOptionScreen(
            createNewRecordClicked = {},
            searchClicked = {},
            locale = Locale.US
    )
}
