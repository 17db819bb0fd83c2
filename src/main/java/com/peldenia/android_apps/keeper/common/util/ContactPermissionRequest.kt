/*
 * Runs a READ_CONTACTS runtime permission request for a FragmentActivity: the registered launcher
 * hands results to the shared PermissionRequest, whose listener shows a rationale or runs the
 * callback.
 */
package com.peldenia.android_apps.keeper.common.util

import android.Manifest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import com.peldenia.android_apps.keeper.common.R

internal class ContactPermissionRequest(
    activity: FragmentActivity,
    onContactPermissionGranted: () -> Unit
) {

    /**
     * registerForActivityResult must be called before the activity reaches STARTED, so construct
     * this class early, such as in onCreate.
     */
    private val permissionLauncher = activity.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) {
            // permissionRequest is declared below, but this lambda only reads it when a result
            // arrives, after construction finishes.
            permissions -> permissionRequest.onPermissionResult(permissions)
    }

    private val listener = object : PermissionRequest.Listener {
        override fun onShowRationale() {
            permissionRequest.showPermissionRationale(R.string.permission_contacts_sharing)
        }

        override fun onPermissionDenied(doNotAskAgain: Boolean) {
            // Do nothing
        }

        override fun onPermissionGranted(justGranted: Boolean) {
            // When justGranted is false the callback is skipped.
            if (justGranted) {
                onContactPermissionGranted()
            }
        }
    }

    private val permissionRequest = PermissionRequest(
        activity,
        permissionLauncher,
        arrayOf(Manifest.permission.READ_CONTACTS),
        listener
    )

    fun isContactPermissionGranted() = permissionRequest.hasPermissions()
}
