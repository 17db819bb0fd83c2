/*
 * Supplies two preview cases for a password field, first with an empty password and then with a
 * filled one, both using the same placeholder text.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl

import androidx.compose.material.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class OutlinedPasswordFieldPreviewDataProvider :
    PreviewParameterProvider<OutlinedPasswordFieldPreviewData> {

    private val noPassword = OutlinedPasswordFieldPreviewData(
        password = mutableStateOf(""),
        placeholder = { Text("Enter your password") }
    )

    private val passwordEntered = OutlinedPasswordFieldPreviewData(
        password = mutableStateOf("blah blah blah"),
        placeholder = { Text("Enter your password") }
    )

    /**
     * Each read builds a new sequence, but it yields the same two instances, so their MutableState
     * values persist across reads.
     */
    override val values: Sequence<OutlinedPasswordFieldPreviewData>
        get() = sequenceOf(noPassword, passwordEntered)
}
