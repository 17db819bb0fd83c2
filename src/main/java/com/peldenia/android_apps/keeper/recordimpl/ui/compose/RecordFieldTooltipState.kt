/*
 * Holds the tooltip text and which edge of the row it sits at.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose

data class RecordFieldTooltipState constructor(
    val tooltip: String,
    val gravity: RecordFieldTooltipGravity = RecordFieldTooltipGravity.Start
)
