package com.peldenia.android_apps.keeper.compose.theme

// Empty click handler used by the radio button preview
internal object ComponentThemePreviewM3KtPreviewRadioButton11 : Function0<Unit> {
  /**
   * Empty body: selecting the radio button in a preview changes nothing.
   */
  override operator fun invoke() {
  }
}
