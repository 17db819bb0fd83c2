/*
 * Answers permission questions for a fragment and a fixed permission list by checking each
 * permission against the fragment's current context, and can open the app's system settings page.
 * A detached fragment, whose context is null, counts every permission as not granted.
 * ActivityResultPermissionRequest uses these checks to choose between reporting a grant, showing a
 * rationale and reporting a permanent denial.
 */
package com.peldenia.android_apps.keeper.common.util

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.peldenia.android_apps.keeper.utils.CoreUtils

internal class PermissionHelper(private val fragment: Fragment, private val permissions: Array<String>) {

    fun containsPermission(permission: String): Boolean {
        return permission in permissions
    }

    fun hasAllPermissions(): Boolean {
        return permissions.all { isPermissionGranted(it) }
    }

    fun isPermanentlyDenied(): Boolean {
        // A missing permission with no rationale also occurs before it was ever asked, so this
        // result only has meaning right after a request result.
        return permissions.any { !isPermissionGranted(it) && !fragment.shouldShowRequestPermissionRationale(it) }
    }

    private fun isPermissionGranted(permission: String): Boolean {
        return fragment.context?.let { context ->
            ContextCompat.checkSelfPermission(context, permission) == android.content.pm.PackageManager.PERMISSION_GRANTED
        } ?: false
    }

    fun lacksCameraPermission(): Boolean {
        // A null context or no camera hardware makes hasCamera false, so the result is true; a
        // permission list without CAMERA on a device with a camera also gives true.
        val hasCamera = fragment.context?.packageManager
            ?.hasSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_ANY) == true
        return !hasCamera || !containsPermission(Manifest.permission.CAMERA)
    }

    fun openAppSettings() {
        val context = fragment.context ?: return

        // NEW_TASK, NO_HISTORY and EXCLUDE_FROM_RECENTS open the settings page as its own task
        // that leaves no history and no recents entry.
        Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            addCategory(Intent.CATEGORY_DEFAULT)
            data = Uri.parse("package:${context.packageName}")
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            fragment.startActivity(this)
        }
    }

    fun shouldShowRationale(): Boolean {
        // True if any missing permission has a rationale to show; for missing permissions this
        // picks exactly the opposite case from isPermanentlyDenied.
        return permissions.any { !isPermissionGranted(it) && fragment.shouldShowRequestPermissionRationale(it) }
    }
}
