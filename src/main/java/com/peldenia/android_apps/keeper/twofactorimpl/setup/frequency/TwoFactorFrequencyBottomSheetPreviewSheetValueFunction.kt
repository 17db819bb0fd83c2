/*
 * A sheet-state check that accepts every requested SheetValue by always returning true.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.frequency

import androidx.compose.material3.SheetValue

private object TwoFactorFrequencyBottomSheetPreviewSheetValueFunction : (SheetValue) -> Boolean {
    override fun invoke(it: SheetValue): Boolean = true
}
