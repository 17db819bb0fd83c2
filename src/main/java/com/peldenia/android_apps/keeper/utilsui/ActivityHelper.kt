/*
 * Wraps a FragmentActivity to check whether its support fragment manager holds a fragment with a
 * given tag.
 */
package com.peldenia.android_apps.keeper.utilsui

import androidx.fragment.app.FragmentActivity

class ActivityHelper(private val activity: FragmentActivity) {

    fun fragmentExists(tag: String): Boolean {
        return (activity.supportFragmentManager.findFragmentByTag(tag) != null)
    }
}
