package com.peldenia.android_apps.keeper.compose

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The label slot of a text field; it takes the field's own label style.
 */
@Composable
fun KeeperTextFieldLabel(text: String) {
    Text(text = text)
}

@Composable
fun label(labelText: String) {
    KeeperTextFieldLabel(labelText)
}
