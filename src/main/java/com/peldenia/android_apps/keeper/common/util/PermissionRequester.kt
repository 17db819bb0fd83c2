package com.peldenia.android_apps.keeper.common.util

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope

/**
 * Generic interface for common Activity and Fragment methods needed for [PermissionRequest]
 */
interface PermissionRequester {
    fun shouldShowRequestPermissionRationale(permission: String): Boolean
    val context: Context?
    val fragmentManager: FragmentManager
    val lifecycleScope: LifecycleCoroutineScope
    /**
     * When false, no permission request is launched and PermissionRequest stays not requesting.
     */
    val active: Boolean
}
