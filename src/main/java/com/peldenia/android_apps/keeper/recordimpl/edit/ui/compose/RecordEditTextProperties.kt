/*
 * Describes how an edit text field shows its text, either masked or visible.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose

import com.peldenia.android_apps.keeper.compose.visualtransformation.KeeperVisualTransformationType

/**
 * Because the class is sealed, a when over it must handle exactly Masked and Visible.
 */
sealed class RecordEditTextProperties {
    data class Masked(
        val maskingVisualTransformation: KeeperVisualTransformationType = KeeperVisualTransformationType.Masked,
    ) : RecordEditTextProperties()

    data class Visible(
        val mono: Boolean = false,
        val visualTransformation: KeeperVisualTransformationType = KeeperVisualTransformationType.None
    ) : RecordEditTextProperties()
}
