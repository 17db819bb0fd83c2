/*
 * Builds the Compose screens for a three-step password import from a Google CSV file: a start
 * screen, a screen confirming the chosen file, and a progress screen. All three screens go through
 * the private importScaffold, which puts an optional icon and a title in the header over a body
 * and a footer of buttons. The step functions at the end pass their callbacks and counts to these
 * screens, changing their order on the way. The progress screen reads the current step from a
 * MutableState and maps each ProgressStep to a label and a percent. ProgressIndicatorContent then
 * chooses a determinate or an indeterminate bar depending on whether that percent is above zero,
 * and string placeholders are filled by replacing "XXX" and "YYY" in the text.
 */
package com.peldenia.android_apps.keeper.importerimpl.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.peldenia.android_apps.keeper.compose.KeeperCircularProgressIndicator
import com.peldenia.android_apps.keeper.compose.KeeperLinearProgressIndicator
import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.compose.KeeperButtonText
import com.peldenia.android_apps.keeper.compose.KeeperOutlinedButton
import com.peldenia.android_apps.keeper.compose.KeeperOutlinedCardAlert
import com.peldenia.android_apps.keeper.compose.keeperCard
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens.dimens
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.padding
import com.peldenia.android_apps.keeper.importerimpl.R
import com.peldenia.android_apps.keeper.importerimpl.model.GooglePasswordImportModel
import com.peldenia.android_apps.keeper.importerimpl.utils.ImportDimens.fileIcon
import com.peldenia.android_apps.keeper.importerimpl.utils.ImportDimens.progressSize
import com.peldenia.android_apps.keeper.importerimpl.utils.ImportDimens.progressStrokeWidth

/** The title, with the head icon above it when one is given, over the body and the buttons. */
@Composable
private fun importScaffold(
    titleText: @Composable () -> Unit,
    headIcon: (@Composable () -> Unit)?,
    body: @Composable () -> Unit,
    buttons: @Composable () -> Unit
) = ImportScaffold(
    header = {
        headIcon?.invoke()
        titleText()
    },
    subtitle = null,
    body = body,
    footer = buttons
)

/**
 * Start screen: an info icon and a title over the import steps, then a filled button that calls
 * onFirstOption and an outlined one that calls onSecondOption, while onThirdOption goes to the
 * body's learn-more button. googlePasswordImportStepOne passes onGetDownloadedFile first and
 * onImportFrom second, so the filled CSV button runs onGetDownloadedFile.
 */
@Composable
fun showPasswordImport1Screen(
    onFirstOption: () -> Unit,
    onSecondOption: () -> Unit,
    onThirdOption: () -> Unit
) {
    importScaffold(
        titleText = { Text(text = stringResource(R.string.import_from_google_passwords)) },
        headIcon = { Icon(imageVector = Icons.Default.Info, contentDescription = null) },
        body = {
            showPasswordImport1Body(
                stringResource(R.string.learnmo),
                onThirdOption
            )
        },
        buttons = {
            KeeperButton(
                onClick = { onFirstOption() },
                modifier = Modifier.fillMaxWidth()
            ) {
                KeeperButtonText(stringResource(R.string.password_import_upload_passwords_csv))
            }

            Spacer(
                modifier = Modifier
                    .height(MaterialTheme.padding.medium)
            )

            KeeperOutlinedButton(
                onClick = { onSecondOption() },
                modifier = Modifier.fillMaxWidth()
            ) {
                KeeperButtonText(stringResource(R.string.password_import_import_into_plus))
            }
        }
    )
}

/**
 * Shows the import steps in a column with an outlined button beneath them. The caller sets both
 * the button's label through bodyText and its action through learnMoreFunctionality.
 */
@Composable
fun showPasswordImport1Body(
    bodyText: String,
    learnMoreFunctionality: () -> Unit
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        GoogleImportSteps()

        Spacer(
            modifier = Modifier
                .height(MaterialTheme.padding.tiny)
        )

        KeeperOutlinedButton(
            onClick = { learnMoreFunctionality() }
        ) {
            KeeperButtonText(bodyText)
        }
    }
}

/**
 * Confirmation screen for a picked file: the file name card and an information alert about the CSV
 * file, then Next to go on and a button to choose another CSV.
 */
@Composable
internal fun showImportWarningScreen(
    fileName: String,
    onNext: () -> Unit,
    onUploadAnotherCSV: () -> Unit
) {
    importScaffold(
        titleText = { Text(text = stringResource(R.string.import_passwords)) },
        headIcon = null,
        body = {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The same card appears on the progress screen, so the chosen file name stays in
                // view through steps two and three.
                ShowFileNameCard(fileName)

                Spacer(
                    modifier = Modifier
                        .height(MaterialTheme.padding.large)
                )

                KeeperOutlinedCardAlert(
                    icon = R.drawable.ic_info_outline_black_24dp,
                    title = stringResource(R.string.Information),
                    primaryText = stringResource(R.string.password_import_csv_file_warning)
                )
            }
        },
        buttons = {
            KeeperButton(
                onClick = { onNext() },
                modifier = Modifier.fillMaxWidth()
            ) {
                KeeperButtonText(stringResource(R.string.next))
            }

            Spacer(
                modifier = Modifier
                    .height(MaterialTheme.padding.medium)
            )

            KeeperOutlinedButton(
                onClick = { onUploadAnotherCSV() },
                modifier = Modifier.fillMaxWidth()
            ) {
                KeeperButtonText(stringResource(R.string.password_import_upload_another_csv))
            }
        }
    )
}

/**
 * Progress screen. The percent and the "X of Y" text come from plain Int parameters, so the bar
 * and text only move when the caller recomposes this screen with new counts.
 */
@Composable
internal fun showImportProgressScreen(
    importsToDo: Int,
    importsDone: Int,
    fileName: String,
    progressStep: MutableState<GooglePasswordImportModel.ProgressStep>,
) {
    val imported: String = importedText(importsDone, importsToDo)
    // Stays 0 until the first record is counted, and at 0 ProgressIndicatorContent shows the
    // indeterminate bar with no text row.
    val percent: Int = percent(importsDone, importsToDo)
    importScaffold(
        titleText = { Text(text = stringResource(R.string.import_passwords_from)) },
        headIcon = null,
        body = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                ShowFileNameCard(fileName)

                Spacer(
                    modifier = Modifier
                        .height(MaterialTheme.padding.large)
                )

                // Reading progressStep.value inside the body lambda makes this composition depend
                // on the state, so a new step set by the caller redraws the indicator without
                // passing new arguments.
                ProgressIndicator(progressStep.value, percent, imported, importsDone)
            }
        },
        buttons = {
            KeeperButton(onClick = {}, modifier = Modifier.fillMaxWidth()) {
                KeeperButtonText(stringResource(R.string.next_importing))
            }
        }
    )
}

/**
 * Turns the current step into the three inputs of ProgressIndicatorContent: a percent, the "X of
 * Y" text and a label.
 */
@Composable
fun ProgressIndicator(
    progressStep: GooglePasswordImportModel.ProgressStep,
    progressPercent: Int,
    progressText: String,
    importsDone: Int
) {
    when (progressStep) {
        // Validation and import share the importing label and pass the real percent and counts
        // through unchanged.
        GooglePasswordImportModel.ProgressStep.VALIDATE,
        GooglePasswordImportModel.ProgressStep.IMPORT ->
            ProgressIndicatorContent(
                progressPercent, progressText, stringResource(R.string.password_import_importing_progress)
            )

        // Passing -1 fails the above-zero test in ProgressIndicatorContent, so saving shows the
        // indeterminate bar and progressText is never drawn.
        GooglePasswordImportModel.ProgressStep.SAVE ->
            ProgressIndicatorContent(
                -1, progressText, stringResource(R.string.password_import_encrypting_and_syncing)
            )

        // The sync steps keep the percent but blank the progress text, so the row shows only the
        // percentage. With a percent of 0 the indeterminate bar appears instead.
        GooglePasswordImportModel.ProgressStep.SYNC,
        GooglePasswordImportModel.ProgressStep.SYNC_DOWN,
        GooglePasswordImportModel.ProgressStep.SYNC_UP,
        GooglePasswordImportModel.ProgressStep.SYNC_FINISHED ->
            ProgressIndicatorContent(
                progressPercent, "", stringResource(R.string.password_import_encrypting_and_syncing)
            )

        GooglePasswordImportModel.ProgressStep.FINISHED -> {
            // stringId holds the finished message text, not a resource id. The singular string is
            // used as it is for exactly one record. Any other count, 0 included, fills "XXX" in
            // the plural string, so 12 puts 12 in place of XXX.
            val stringId = if (importsDone == 1) {
                stringResource(R.string.password_import_x_password_imported)
            } else {
                stringResource(R.string.password_import_x_passwords_imported)
                    .replace("XXX", importsDone.toString())
            }
            // Passing 100 fills the bar, and because 100 lies outside 1..99 the spinner is hidden
            // while "100%" still shows.
            ProgressIndicatorContent(100, progressText, stringId)
        }
    }
}

/**
 * Draws the label first, then the bar. Above zero it shows a determinate bar and a row with
 * spinner, progress text and percent. At zero or below it shows a bar with no progress value and
 * no text row.
 */
@Composable
fun ProgressIndicatorContent(
    progressPercent: Int,
    progressText: String,
    bodyText: String,
) {
    Column {

        // Body text
        Text(
            text = bodyText,
            modifier = Modifier
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge,
        )

        if (progressPercent > 0) {
            // 100.toFloat() makes this a floating-point division, so 42 becomes 0.42f. Integer
            // division by 100 would give 0 for every value below 100.
            KeeperLinearProgressIndicator(
                progress = { progressPercent / 100.toFloat() },
                modifier = progressModifier()
            )

            // The progress text has weight 1f and takes the free width, which pushes the percent
            // text to the end of the row.
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The spinner shows only while the percent is partway, from 1 to 99. At 100 or
                // above, only the two texts stay in the row.
                if (progressPercent in 1..99) {
                    KeeperCircularProgressIndicator(
                        modifier = Modifier
                            .size(MaterialTheme.dimens.progressSize)
                            .padding(end = MaterialTheme.padding.small),
                        strokeWidth = MaterialTheme.dimens.progressStrokeWidth
                    )
                }
                // Progress text
                ProgressText(
                    text = progressText,
                    modifier = Modifier.weight(1f)
                )

                // Progress percent
                ProgressText(
                    text = "$progressPercent%",
                )
            }
        } else {
            // Reached for 0 and for the -1 sent during SAVE. The bar here is created without any
            // progress value.
            Column {
                KeeperLinearProgressIndicator(modifier = progressModifier())
            }
        }
    }
}

/**
 * It is composable only because it reads the theme padding. It gives each bar medium space above
 * and below and the full width.
 */
@Composable
fun progressModifier(): Modifier {
    return Modifier
        .padding(top = MaterialTheme.padding.medium, bottom = MaterialTheme.padding.medium)
        .fillMaxWidth()
}

/**
 * Small body-style text, used for both the progress text and the percent in the row.
 */
@Composable
fun ProgressText(
    text: String,
    modifier: Modifier = Modifier
) {
    Text(
        text = text,
        modifier = modifier,
        style = MaterialTheme.typography.bodySmall
    )
}

// Fills the "XXX" and "YYY" placeholders with the done and total counts
@Composable
fun importedText(importsDone: Int, importsToDo: Int): String {
    // stringResource needs a composition, which is why this is composable. For example, 3 done of
    // 8 replaces XXX with 3 and YYY with 8.
    return stringResource(R.string.password_import_imported_x_of_y)
        .replace("XXX", importsDone.toString())
        .replace("YYY", importsToDo.toString())
}

// Whole percentage imported so far, 0 while either count is not positive
fun percent(imported: Int, toImport: Int): Int {
    // The guard also prevents division by zero. The float result is truncated, so 3 of 8 gives
    // 37.5 and then 37. A done count above the total goes past 100, so 10 of 8 gives 125.
    return if (imported <= 0 || toImport <= 0) {
        0
    } else {
        (imported / toImport.toFloat() * 100).toInt()
    }
}

/**
 * Shows a card row with a file icon, described for accessibility by the file-name string, followed
 * by the name itself in medium body text.
 */
@Composable
fun ShowFileNameCard(fileName: String) {
    keeperCard(
        modifier = Modifier.fillMaxWidth(),
        content = {
            Row(
                modifier = Modifier.padding(MaterialTheme.padding.standard),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_file_black_24dp),
                    contentDescription = stringResource(R.string.file_name),
                    modifier = Modifier
                        .padding(end = MaterialTheme.padding.medium)
                        .size(MaterialTheme.dimens.fileIcon)
                )
                Text(
                    text = fileName,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    )
}

/**
 * Step one of the Google import: the CSV button opens the downloaded file, the second button opens
 * Google's password export page and the learn-more button opens the guides.
 */
@Composable
fun googlePasswordImportStepOne(
    onImportFrom: () -> Unit,
    onGetDownloadedFile: () -> Unit,
    onGuides: () -> Unit
) = showPasswordImport1Screen(onGetDownloadedFile, onImportFrom, onGuides)

/** Step two: the chosen file, with Next to start the import and a button to pick another file. */
@Composable
fun googlePasswordImportStepTwo(
    fileName: String,
    onNext: () -> Unit,
    onUploadAnotherCsv: () -> Unit
) = showImportWarningScreen(fileName, onNext, onUploadAnotherCsv)

/** Step three: progress of the import, recordsImported out of filesImported records so far. */
@Composable
fun googlePasswordImportStepThree(
    recordsImported: Int,
    filesImported: Int,
    selectedFileName: String,
    stepState: MutableState<GooglePasswordImportModel.ProgressStep>
) = showImportProgressScreen(filesImported, recordsImported, selectedFileName, stepState)
