package com.peldenia.android_apps.keeper.compose.theme

// Empty checked-change handler used by the checkbox preview
internal object ComponentThemePreviewM3KtPreviewCheckbox11 : Function1<Boolean, Unit> {
  /**
   * The new checked value is ignored, so the preview state never changes.
   */
  override operator fun invoke(checked: Boolean) {
  }
}
