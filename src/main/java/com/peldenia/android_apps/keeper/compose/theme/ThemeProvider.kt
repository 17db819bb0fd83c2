/*
 * Supplies every Theme enum constant, in declaration order, as a preview parameter.
 */
package com.peldenia.android_apps.keeper.compose.theme

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.peldenia.android_apps.keeper.utilsui.theme.Theme

class ThemeProvider : PreviewParameterProvider<Theme> {
    override val values: Sequence<Theme> = Theme.values().asSequence()
}
