/*
 * Describes how a record detail value is displayed: either shown in full with optional styling, or
 * hidden behind a masking transformation.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose

import com.peldenia.android_apps.keeper.compose.visualtransformation.KeeperVisualTransformationType

sealed class RecordDetailTextProperties {

    /**
     * All three fields default to plain text: no color, no monospace font and no transformation.
     */
    data class Visible(
        val colored: Boolean = false,
        val mono: Boolean = false,
        val visualTransformation: KeeperVisualTransformationType = KeeperVisualTransformationType.None
    ) : RecordDetailTextProperties()

    /**
     * Masked defaults to the Masked transformation type.
     */
    data class Masked(
        val maskingVisualTransformation: KeeperVisualTransformationType = KeeperVisualTransformationType.Masked
    ) : RecordDetailTextProperties()
}
