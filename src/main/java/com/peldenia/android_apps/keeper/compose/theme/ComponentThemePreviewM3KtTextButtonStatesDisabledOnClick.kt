package com.peldenia.android_apps.keeper.compose.theme

// Empty click handler used by the button previews
internal object ComponentThemePreviewM3KtTextButtonStatesDisabledOnClick : Function0<Unit> {
  /**
   * Empty body: tapping the button in a preview changes nothing.
   */
  override operator fun invoke() {
  }
}
