/*
 * Supplies fixed composable lambdas for the Google password import flow, each built once with the
 * object and reused on every read. Each public property delegates to a private composable. That
 * composable draws a title, an icon or a button label, or calls one of the Google import
 * composables with constant arguments: a literal file name, fixed numbers and a fixed progress
 * step. The RowScope-typed properties fit Row-based slots such as button content. Click callbacks
 * passed to GoogleImportIntro and GoogleFileSelected go to handlers with empty bodies, so this
 * content reacts to no taps.
 */
package com.peldenia.android_apps.keeper.importerimpl.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.peldenia.android_apps.keeper.compose.KeeperButtonText
import com.peldenia.android_apps.keeper.importerimpl.R
import com.peldenia.android_apps.keeper.importerimpl.model.GooglePasswordImportModel

object ComposableSingletonsGoogleImportKt {
  public val importFromGoogleTitle: @Composable () -> Unit = {
    importFromGoogleTitleContent()
  }

  public val googleIcon: @Composable () -> Unit = {
    googleIconContent()
  }

  public val nextButton: @Composable RowScope.() -> Unit = {
    nextButtonContent()
  }

  public val uploadCsvButton: @Composable RowScope.() -> Unit = {
    uploadCsvButtonContent()
  }

  public val importPasswordsTitle: @Composable () -> Unit = {
    importPasswordsTitleContent()
  }

  /**
   * Renders the same next label as nextButton, through its own private function.
   */
  public val nextButtonAlt: @Composable RowScope.() -> Unit = {
    nextButtonAltContent()
  }

  public val uploadAnotherCsvButton: @Composable RowScope.() -> Unit = {
    uploadAnotherCsvButtonContent()
  }

  /**
   * Shows the same import_passwords string as importPasswordsTitle, so the title and the subtitle
   * look identical.
   */
  public val importPasswordsSubtitle: @Composable () -> Unit = {
    importPasswordsSubtitleContent()
  }

  /**
   * Renders nothing, because its content function has no body, which leaves the slot empty.
   */
  public val emptyStep: @Composable () -> Unit = {
    emptyStepContent()
  }

  public val googleStepActions: @Composable () -> Unit = {
    googleStepActionsContent()
  }

  public val googleCsvPicker: @Composable () -> Unit = {
    googleCsvPickerContent()
  }

  public val progressImport: @Composable () -> Unit = {
    progressImportContent()
  }

  public val progressSync: @Composable () -> Unit = {
    progressSyncContent()
  }

  public val progressFinished: @Composable () -> Unit = {
    progressFinishedContent()
  }

  public val progressDone: @Composable () -> Unit = {
    progressDoneContent()
  }

  private fun onSelectFileClick() {
  }

  private fun onCancelPickClick() {
  }

  private fun onStepOneClick() {
  }

  private fun onStepTwoClick() {
  }

  private fun onStepThreeClick() {
  }

  @Composable
  private fun importFromGoogleTitleContent() {
    ImportText(stringResource(R.string.import_passwords_from_google))
  }

  @Composable
  private fun importPasswordsTitleContent() {
    ImportText(stringResource(R.string.import_passwords))
  }

  @Composable
  private fun importPasswordsSubtitleContent() {
    ImportText(stringResource(R.string.import_passwords))
  }

  @Composable
  private fun googleIconContent() {
    Image(painterResource(R.drawable.import_passwords_from_google_icon), "")
  }

  @Composable
  private fun RowScope.nextButtonContent() {
    KeeperButtonText(stringResource(R.string.next))
  }

  @Composable
  private fun RowScope.nextButtonAltContent() {
    KeeperButtonText(stringResource(R.string.next))
  }

  @Composable
  private fun RowScope.uploadCsvButtonContent() {
    KeeperButtonText(stringResource(R.string.password_import_uplaod_csv_file))
  }

  @Composable
  private fun RowScope.uploadAnotherCsvButtonContent() {
    KeeperButtonText(stringResource(R.string.password_import_upload_another_csv_file))
  }

  @Composable
  private fun emptyStepContent() {
  }

  @Composable
  private fun googleStepActionsContent() {
    // Each of the three lambdas routes to a separate handler, and all three handlers are empty.
    GoogleImportIntro({ onStepOneClick() }, { onStepTwoClick() }, { onStepThreeClick() })
  }

  @Composable
  private fun googleCsvPickerContent() {
    // The file name is a literal string, not a resource, and both callbacks go to empty handlers.
    GoogleFileSelected("Google Passwords.csv", { onSelectFileClick() }, { onCancelPickClick() })
  }

  @Composable
  private fun progressImportContent() {
    // remember keeps one MutableState for this call site across recompositions, so the step stays
    // IMPORT unless GoogleImportProgress writes to the state it receives.
    GoogleImportProgress(100, 25, "Google Passwords.csv", remember { mutableStateOf(GooglePasswordImportModel.ProgressStep.IMPORT) })
  }

  @Composable
  private fun progressSyncContent() {
    // Takes the same arguments as progressImport except the step, so the two differ only in the
    // stage they pass.
    GoogleImportProgress(100, 25, "Google Passwords.csv", remember { mutableStateOf(GooglePasswordImportModel.ProgressStep.SYNC) })
  }

  @Composable
  private fun progressFinishedContent() {
    // Differs from progressImport in passing 100 as the second number and FINISHED as the step.
    GoogleImportProgress(100, 100, "Google Passwords.csv", remember { mutableStateOf(GooglePasswordImportModel.ProgressStep.FINISHED) })
  }

  @Composable
  private fun progressDoneContent() {
    // Also passes FINISHED, but with 189 and 16 as the numbers, so it differs from
    // progressFinished only in those two values.
    GoogleImportProgress(189, 16, "Google Passwords.csv", remember { mutableStateOf(GooglePasswordImportModel.ProgressStep.FINISHED) })
  }
}
