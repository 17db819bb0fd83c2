/*
 * Declares an enum with exactly two constants, Start and End.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose

enum class RecordFieldTooltipGravity {
    Start,
    End
}
