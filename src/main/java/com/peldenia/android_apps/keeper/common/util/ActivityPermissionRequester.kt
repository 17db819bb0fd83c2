/*
 * Adapts a FragmentActivity to PermissionRequester by exposing the activity itself as the context,
 * along with its support fragment manager and lifecycle scope. Each property is a getter, so it
 * reads the activity's current state on every access.
 */
package com.peldenia.android_apps.keeper.common.util

import android.content.Context

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope

class ActivityPermissionRequester(private val activity: FragmentActivity) : PermissionRequester {
    override val context: Context
        get() = activity
    override val fragmentManager: FragmentManager
        get() = activity.supportFragmentManager
    override val lifecycleScope: LifecycleCoroutineScope
        get() = activity.lifecycleScope
    /**
     * Becomes false as soon as the activity starts finishing, even before it is destroyed.
     */
    override val active: Boolean
        get() = !activity.isFinishing

    override fun shouldShowRequestPermissionRationale(permission: String): Boolean =
        activity.shouldShowRequestPermissionRationale(permission)
}
