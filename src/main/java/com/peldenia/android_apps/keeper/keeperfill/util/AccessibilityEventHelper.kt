/*
 * Wraps an accessibility event so its source node can be read without throwing. An
 * IllegalStateException from the lookup becomes null, so callers must handle a missing node.
 */
package com.peldenia.android_apps.keeper.keeperfill.util

import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo

class AccessibilityEventHelper(
    private val event: AccessibilityEvent
) {
    companion object {
        private val TAG = AccessibilityEventHelper::class.java.simpleName
    }

    fun getSource(): AccessibilityNodeInfo? {
        return try {
            event.source
        } catch (e: IllegalStateException) {
            // the source could not be retrieved
            null
        }
    }
}
