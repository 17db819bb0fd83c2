/*
 * Draws the import_passwords_via_desktop_icon drawable in an Image. No modifier is passed, so the
 * image takes the painter's intrinsic size.
 */
package com.peldenia.android_apps.keeper.importerimpl.ui

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.peldenia.android_apps.keeper.importerimpl.R

/**
 * Composable for desktop import icon.
 */
@Composable
internal fun DesktopImportIcon() {
    Image(
        painter = painterResource(R.drawable.import_passwords_via_desktop_icon),
        contentDescription = ""
    )
}
