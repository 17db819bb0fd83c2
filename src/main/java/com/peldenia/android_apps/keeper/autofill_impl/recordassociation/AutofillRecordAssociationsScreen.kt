/*
 * Renders the screen that lists the apps and websites associated with a record for autofill, and
 * lets the user remove each one after confirming. AutofillRecordAssociationsScreen takes a
 * ready-made AutofillRecordAssociationUiState and callbacks, and holds no logic of its own beyond
 * layout. The state's associations flow through MainContent to one row composable per subtype, and
 * both subtypes share RecordAssociationItem. Removal goes through a per-row confirmation dialog
 * before onRemove is called. Error data in the state shows an information dialog whose button
 * reports the dialog's context back to the caller.
 */
package com.peldenia.android_apps.keeper.autofill_impl.recordassociation

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.peldenia.android_apps.keeper.autofill_impl.R
import com.peldenia.android_apps.keeper.compose.KeeperRecordIcon
import com.peldenia.android_apps.keeper.compose.KeeperRecordIconData
import com.peldenia.android_apps.keeper.compose.KeeperTopAppBar
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.dialogs.ConfirmationDialog
import com.peldenia.android_apps.keeper.dialogs.InformationDialog
import com.peldenia.android_apps.keeper.faviconapi.FaviconFetcherData
import com.peldenia.android_apps.keeper.faviconapi.FaviconParams
import com.peldenia.android_apps.keeper.compose.KeeperRowDivider
import com.peldenia.android_apps.keeper.compose.Progress

/**
 * Stateless entry point: everything shown comes from state, and every user action leaves through
 * the three callbacks.
 */
@Composable
internal fun AutofillRecordAssociationsScreen(
    state: AutofillRecordAssociationUiState,
    onBack: () -> Unit,
    onRemove: (AutofillRecordAssociation) -> Unit,
    onErrorAction: (DialogContext?) -> Unit,
) {
    // The progress indicator is drawn alongside the screen, not in place of it, so the list stays
    // visible underneath.
    if (state.showProgress) {
        Progress()
    }
    // Shows nothing when errorDialogData is null, so clearing that field in the state is what
    // dismisses the error.
    DisplayInformationDialog(state.errorDialogData, onErrorAction)
    // The Scaffold's inner padding goes to MainContent so the list starts below the top bar.
    Scaffold(
        topBar = { AppBar(onBack) },
        content = {
            MainContent(
                modifier = Modifier.padding(it),
                state = state,
                onRemove = onRemove,
            )
        }
    )
}

@Composable
private fun AppBar(onBack: () -> Unit) {
    // Zero insets stop the bar from adding its own system-bar padding.
    KeeperTopAppBar(
        title = {
            Text(stringResource(R.string.autofill_associated_domains))
        },
        navigationIcon = {
            IconButton(onClick = onBack) {
                Icon(painterResource(R.drawable.ic_close_24dp), contentDescription = stringResource(R.string.Close))
            }
        },
        insets = WindowInsets(0, 0, 0, 0)
    )
}

/**
 * Lays out a centered title followed by one row per association, each with spacing above and below
 * and a divider under it.
 */
@Composable
private fun MainContent(
    modifier: Modifier,
    state: AutofillRecordAssociationUiState,
    onRemove: (AutofillRecordAssociation) -> Unit,
) {
    // This holds the progress flag, not an enabled flag; DeleteButtonWithConfirmation negates it,
    // so delete buttons work only while no progress is shown.
    val enabled = state.showProgress
    LazyColumn(
        contentPadding = PaddingValues(bottom = KeeperPadding.screenHorizontal),
        modifier = modifier
            .fillMaxWidth()
            .padding(start = KeeperPadding.screenHorizontal, end = KeeperPadding.screenHorizontal),
    ) {
        item { Title() }
        // Keys must be unique within a LazyColumn, so two associations whose authDomain has the
        // same string form would clash.
        items(
            items = state.associations,
            key = { it.authDomain.toString() },
        ) { item ->
            Spacer(Modifier.height(KeeperPadding.itemSpacing))
            // The when is exhaustive over the two subtypes, so adding a subtype means adding a
            // branch here.
            when (item) {
                is AutofillRecordAssociation.App -> AppRecordAssociation(item, onRemove, enabled)
                is AutofillRecordAssociation.Website -> WebRecordAssociation(item, onRemove, enabled)
            }
            Spacer(Modifier.height(KeeperPadding.itemSpacing))
            KeeperRowDivider(0.dp)
        }
    }
}

/**
 * Shows the site's favicon, using the login-record drawable tinted with onSurfaceVariant as the
 * fallback.
 */
@Composable
private fun WebRecordAssociation(
    item: AutofillRecordAssociation.Website,
    onRemove: (AutofillRecordAssociation) -> Unit,
    enabled: Boolean
) {
    val recordIconData = KeeperRecordIconData(
        FaviconFetcherData(FaviconParams(item.authDomain.getDomain())),
        R.drawable.ic_login_record,
        MaterialTheme.colorScheme.onSurfaceVariant,
    )
    // The confirmation text is the web resource string with its placeholder replaced by the
    // display name.
    RecordAssociationItem(
        content = {
            KeeperRecordIcon(recordIconData)
        },
        name = item.displayName,
        removeLabel = stringResource(R.string.remove_domain),
        confirmMessage = stringResource(R.string.confirm_delete_autofill_associations_web)
            .replacePlaceholder(item.displayName),
        onRemove = { onRemove(item) },
        enabled = enabled
    )
}

/**
 * Same row as the website case, but the icon comes from the app's bitmap and the labels are the
 * app-specific strings.
 */
@Composable
private fun AppRecordAssociation(
    item: AutofillRecordAssociation.App,
    onRemove: (AutofillRecordAssociation) -> Unit,
    enabled: Boolean
) {
    RecordAssociationItem(
        content = { AppIcon(item.icon) },
        name = item.displayName,
        removeLabel = stringResource(R.string.remove_app),
        confirmMessage = stringResource(R.string.confirm_delete_autofill_associations_app)
            .replacePlaceholder(item.displayName),
        onRemove = { onRemove(item) },
        enabled = enabled
    )
}

/**
 * Shared row: icon and name on the left take all remaining width, and the delete button sits at
 * the end.
 */
@Composable
private fun RecordAssociationItem(
    content: @Composable () -> Unit,
    name: String,
    removeLabel: String,
    confirmMessage: String,
    onRemove: () -> Unit,
    textStyle: TextStyle = MaterialTheme.typography.bodyLarge,
    enabled: Boolean,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight makes this column take the width left after the button, so long names are cut
        // off with an ellipsis on one line and never push the button off screen.
        Column(
            modifier = Modifier.weight(1f),
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                content()
                Spacer(Modifier.width(KeeperPadding.iconTextSpacing))
                Text(
                    text = name,
                    style = textStyle,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
        // Each row remembers its own dialog-visibility flag, so opening one row's dialog does not
        // affect the others.
        val showDeleteDialog = remember { mutableStateOf(false) }
        DeleteButtonWithConfirmation(
            showDeleteDialog = showDeleteDialog,
            title = removeLabel,
            message = confirmMessage,
            function = onRemove,
            enabled = enabled
        )
    }
}

/**
 * Draws the app bitmap inside a bordered rounded box, or a tinted placeholder when the bitmap is
 * null.
 */
@Composable
private fun AppIcon(icon: Bitmap?) {
    Box(
        modifier = IconBorderModifier(
            borderWidth = KeeperDimens.iconBorderWidth,
            borderColor = KeeperColors.iconBorderColor(MaterialTheme.colorScheme),
            size = KeeperDimens.iconSize,
        ),
        contentAlignment = Alignment.Center,
    ) {
        val painter: Painter = if (icon == null) {
            painterResource(R.drawable.ic_login_record)
        } else {
            BitmapPainter(icon.asImageBitmap())
        }
        // The image is shrunk by twice the border width so it sits inside the border. For example,
        // a 40dp box with a 1dp border gives a 38dp image. Only the placeholder is tinted; real
        // app icons keep their colors.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .size(KeeperDimens.iconSize - KeeperDimens.iconBorderWidth * 2)
                .clip(RoundedCornerShape(KeeperDimens.iconCornerRadius)),
            colorFilter = if (icon == null) ColorFilter.tint(MaterialTheme.colorScheme.onSurfaceVariant) else null,
        )
    }
}

@Composable
private fun Title() {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
    ) {
        Text(
            text = stringResource(R.string.associated_domains_apps),
            style = MaterialTheme.typography.titleLarge,
        )
    }
}

/**
 * The background is painted first and the border drawn over it, both with the same rounded shape,
 * so the border traces the filled area.
 */
@Composable
private fun IconBorderModifier(
    modifier: Modifier = Modifier,
    borderWidth: Dp,
    borderColor: Color,
    size: Dp
) = modifier
    .background(KeeperColors.iconBackgroundColor(MaterialTheme.colorScheme), RoundedCornerShape(KeeperDimens.iconCornerRadius))
    .border(borderWidth, borderColor, RoundedCornerShape(KeeperDimens.iconCornerRadius))
    .size(size)

/**
 * The button only opens the dialog; the removal runs from onConfirm, after the flag is reset, so
 * the dialog closes before the callback acts.
 */
@Composable
private fun DeleteButtonWithConfirmation(
    showDeleteDialog: MutableState<Boolean>,
    title: String,
    message: String,
    function: () -> Unit,
    enabled: Boolean,
) {
    IconButton(
        onClick = { showDeleteDialog.value = true },
        modifier = Modifier.size(40.dp),
        enabled = !enabled
    ) {
        Icon(painterResource(R.drawable.ic_delete_24dp), contentDescription = stringResource(R.string.Delete))
    }
    ConfirmationDialog(
        showDialog = showDeleteDialog,
        title = title,
        message = message,
        confirmText = stringResource(R.string.Remove),
        onConfirm = {
            showDeleteDialog.value = false
            function()
        },
        onDismiss = { showDeleteDialog.value = false }
    )
}

/**
 * The early return means callers can pass null freely; onAction receives the dialog's context,
 * which may itself be null.
 */
@Composable
private fun DisplayInformationDialog(
    data: AutofillRecordAssociationErrorDialogData?,
    onAction: (DialogContext?) -> Unit
) {
    data ?: return
    InformationDialog(
        title = data.title,
        message = data.message,
        confirmText = data.actionButtonText,
        onConfirm = { onAction(data.dialogContext) }
    )
}

/**
 * Swaps every occurrence of the placeholder for value, and returns the string unchanged when the
 * placeholder is absent. For example, "Remove XXX?" with "Maps" becomes "Remove Maps?".
 */
private fun String.replacePlaceholder(value: String, placeholder: String = "XXX") =
    if (this.contains(placeholder)) replace(placeholder, value)
    else this
