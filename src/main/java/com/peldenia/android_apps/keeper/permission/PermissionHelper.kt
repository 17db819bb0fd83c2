/*
 * Answers permission questions for one fragment and one permission set. It reports whether all
 * permissions are granted, whether any needs a rationale or is in do-not-ask-again state, and
 * whether the device needs a request at all. It can also open the app's system settings page. Each
 * check reads the fragment's context and its rationale flag.
 */
package com.peldenia.android_apps.keeper.permission

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.peldenia.android_apps.keeper.utils.CoreUtils

class PermissionHelper(
    private val fragment: Fragment,
    private val permissions: Array<String>
) {
    /**
     * @return TRUE Do not ask again state is set. App has to enable it manually at system settings
     */
    fun isDoNotAskAgainState(): Boolean {
        return permissions.any { permission ->
            checkDoNotAskAgain(permission)
        }
    }

    private fun checkDoNotAskAgain(permission: String) : Boolean {
        // shouldShowRequestPermissionRationale is also false before the first request, so this
        // result means do-not-ask-again only once a request has been answered.
        return !isPermissionGranted(permission) && !fragment.shouldShowRequestPermissionRationale(permission)
    }

    fun shouldShowRationale() : Boolean{
        return permissions.any { permission ->
            isRationaleRequired(permission)
        }
    }
    private fun isRationaleRequired(permission: String) : Boolean {
        return !isPermissionGranted(permission) && fragment.shouldShowRequestPermissionRationale(permission)
    }

    private fun isPermissionGranted(permission: String): Boolean {
        // A fragment with no context counts every permission as not granted.
        val context: Context = fragment.context ?: return false
        return ActivityCompat.checkSelfPermission(
            context,
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun isPermissionRequestDevice(): Boolean {
        val device = CoreUtils.isKindleFireDevice()
        val isNotNecessaryPermission =
            !containsPermission(Manifest.permission.CAMERA)
                    && !containsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    && !containsPermission(Manifest.permission.READ_MEDIA_IMAGES)
                    && !containsPermission(Manifest.permission.READ_MEDIA_VIDEO)
                    && !containsPermission(Manifest.permission.READ_MEDIA_AUDIO)
        // True on any device where CoreUtils.isKindleFireDevice() is false; on a device where it
        // is true, true only if the set holds none of the camera, storage-read or media-read
        // permissions.
        return !device || isNotNecessaryPermission
    }

    private fun containsPermission(targetPermission: String): Boolean {
        return targetPermission in permissions
    }

    fun hasAllPermissions(): Boolean {
        // An empty permission array counts as fully granted.
        return permissions.all { permission ->
            isPermissionGranted(permission)
        }
    }

    fun openAppSettings() {
        val context = fragment.context ?: return
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.data = Uri.parse("package:" + context.packageName)
        // The settings screen opens in a new task with no history and no recents entry; without a
        // context nothing opens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        fragment.startActivity(intent)
    }
}
