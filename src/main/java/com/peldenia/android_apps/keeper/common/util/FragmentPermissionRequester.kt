/*
 * Adapts a Fragment to PermissionRequester, reading each member from the fragment on every access
 * instead of caching it.
 */
package com.peldenia.android_apps.keeper.common.util

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope

class FragmentPermissionRequester(private val fragment:Fragment): PermissionRequester  {
    override val context: Context?
        get() = fragment.context
    /**
     * parentFragmentManager throws IllegalStateException when the fragment has no manager, whereas
     * context returns null when detached.
     */
    override val fragmentManager: FragmentManager
        get() = fragment.parentFragmentManager
    override val lifecycleScope: LifecycleCoroutineScope
        get() = fragment.lifecycleScope
    /**
     * Active only while the fragment is added to an activity.
     */
    override val active: Boolean
        get() = fragment.isAdded


    override fun shouldShowRequestPermissionRationale(permission: String): Boolean {
        return fragment.shouldShowRequestPermissionRationale(permission)
    }


}
