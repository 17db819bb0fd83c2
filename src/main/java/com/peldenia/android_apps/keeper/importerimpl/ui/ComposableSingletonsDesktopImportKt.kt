/*
 * Holds ready-made composable lambdas for the desktop-import screens. Each one is created once
 * when the object initializes and is reused on every read of its property. Every public property
 * only forwards to a private composable, which builds the content from string and drawable
 * resources or from the desktop-import composables, so editing that private function changes what
 * the matching property renders. The RowScope-typed properties are for slots that run inside a
 * Row, such as button content. The click handlers given to DesktopImportIntro and
 * DesktopImportInstructions have empty bodies, so taps in this content change nothing.
 */
package com.peldenia.android_apps.keeper.importerimpl.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextAlign

import com.peldenia.android_apps.keeper.compose.KeeperButtonText
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors
import com.peldenia.android_apps.keeper.importerimpl.R

object ComposableSingletonsDesktopImportKt {
  public val webAndDesktopTitle: @Composable () -> Unit = {
    webAndDesktopTitleContent()
  }

  public val desktopIcon: @Composable () -> Unit = {
    desktopIconContent()
  }

  public val goToDesktop: @Composable () -> Unit = {
    goToDesktopContent()
  }

  /**
   * The RowScope receiver lets this fill a Row-based slot, and the receiver is passed on to
   * nextButtonContent, which draws the label with KeeperButtonText.
   */
  public val nextButton: @Composable RowScope.() -> Unit = {
    nextButtonContent()
  }

  public val cancelButton: @Composable RowScope.() -> Unit = {
    cancelButtonContent()
  }

  public val instructions: @Composable () -> Unit = {
    instructionsContent()
  }

  public val importSteps: @Composable () -> Unit = {
    importStepsContent()
  }

  public val gotItButton: @Composable RowScope.() -> Unit = {
    gotItButtonContent()
  }

  public val desktopIntro: @Composable () -> Unit = {
    desktopIntroContent()
  }

  public val stepActions: @Composable () -> Unit = {
    stepActionsContent()
  }

  /**
   * Renders the same DesktopImportSteps as importSteps, through a separate lambda and private
   * function.
   */
  public val importStepsSecond: @Composable () -> Unit = {
    importStepsSecondContent()
  }

  private fun onDesktopDoneClick() {
  }

  private fun onDesktopStepOne() {
  }

  private fun onDesktopStepTwo() {
  }

  private fun onDesktopBackClick() {
  }

  @Composable
  private fun webAndDesktopTitleContent() {
    ImportText(stringResource(R.string.password_import_web_and_desktop))
  }

  @Composable
  private fun desktopIconContent() {
    Image(painterResource(R.drawable.import_passwords_via_desktop_icon), "")
  }

  @Composable
  private fun goToDesktopContent() {
    // Full width with CenterHorizontally centers the text block in its parent, and
    // TextAlign.Center below also centers each wrapped line inside it.
    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
      Text(
        highlightedString(
          stringResource(R.string.password_import_go_to_desktop),
          stringResource(R.string.keeper_security_password_setup),
          SpanStyle(color = KeeperColors.buttonColors(MaterialTheme.colorScheme).primary().contentColor)
        ),
        textAlign = TextAlign.Center
      )
    }
  }

  @Composable
  private fun RowScope.nextButtonContent() {
    KeeperButtonText(stringResource(R.string.next))
  }

  @Composable
  private fun RowScope.cancelButtonContent() {
    KeeperButtonText(stringResource(R.string.Cancel))
  }

  @Composable
  private fun instructionsContent() {
    ImportText(stringResource(R.string.password_import_web_and_desktop_instructions))
  }

  @Composable
  private fun importStepsContent() {
    DesktopImportSteps()
  }

  @Composable
  private fun RowScope.gotItButtonContent() {
    KeeperButtonText(stringResource(R.string.got_it))
  }

  @Composable
  private fun desktopIntroContent() {
    // Both lambdas forward to handlers whose bodies are empty.
    DesktopImportIntro({ onDesktopStepOne() }, { onDesktopStepTwo() })
  }

  @Composable
  private fun stepActionsContent() {
    DesktopImportInstructions({ onDesktopDoneClick() }, { onDesktopBackClick() })
  }

  @Composable
  private fun importStepsSecondContent() {
    DesktopImportSteps()
  }
}
