package com.peldenia.android_apps.keeper.compose.theme

// Empty checked-change handler used by the switch preview
internal object ComponentThemePreviewM3KtPreviewSwitch11 : Function1<Boolean, Unit> {
  /**
   * The new checked value is ignored, so the preview state never changes.
   */
  override operator fun invoke(checked: Boolean) {
  }
}
