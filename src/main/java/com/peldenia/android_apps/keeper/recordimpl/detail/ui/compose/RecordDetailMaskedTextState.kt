/*
 * Pairs raw field text with the transformation type that RecordDetailMaskedText uses to mask it.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose

import com.peldenia.android_apps.keeper.compose.visualtransformation.KeeperVisualTransformationType

data class RecordDetailMaskedTextState(
    val text: String,
    val maskingVisualTransformation: KeeperVisualTransformationType,
)
