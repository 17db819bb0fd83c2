package com.peldenia.android_apps.keeper.utilsui.ext

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Set this BottomSheetDialog to expanded state and, on small screens like when the keyboard is up
 * or on landscape orientation, hide the top half of the sheet above the expanded view.
 */
fun BottomSheetDialog.setExpandedAndSkipCollapsed() {
    // Both settings are plain assignments on the same behavior, so calling this again leaves the
    // sheet expanded with the collapsed state skipped.
    val sheetBehavior = behavior
    // Set to expanded state to prevent bottom sheet from retracting on small screens, like when keyboard is up
    sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    // skipCollapsed prevents the top half of the sheet from showing on small screens, like landscape orientation
    sheetBehavior.skipCollapsed = true
}
