/*
 * Reads an accessibility node's text, content description, class, package, view id and hint as
 * strings, turning each null into an empty string. The first five are copied once at construction,
 * while getHintText reads the node again on every call.
 */
package com.peldenia.android_apps.keeper.keeperfill.util

import android.view.accessibility.AccessibilityNodeInfo

class AccessibilityNodeHelper(
    private val node: AccessibilityNodeInfo
) {
    object Extras {
        const val HINT = "AccessibilityNodeInfo.hint"
    }
    val text = node.text.emptyIfNull()
    val contentText = node.contentDescription.emptyIfNull()
    val className = node.className.emptyIfNull()
    val packageName = node.packageName.emptyIfNull()
    val viewIdResourceName = node.viewIdResourceName.emptyIfNull()

    fun getHintText(): String {
            return node.hintText.emptyIfNull()
        }

    private fun CharSequence?.emptyIfNull(): String {
        return this?.toString() ?: ""
    }
}
