/*
 * Wraps a READ_CONTACTS request for the drawer. Results from the activity-result launcher flow
 * into PermissionRequest.handlePermissionsResults, which calls the listener. The listener calls
 * the caller's callback only on a fresh grant, shows a contacts rationale dialog when asked to,
 * and ignores denials.
 */
package com.peldenia.android_apps.keeper.navdrawerimpl.helper

import android.Manifest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.FragmentActivity

import com.peldenia.android_apps.keeper.common.util.PermissionRequest
import com.peldenia.android_apps.keeper.navdrawerimpl.R

class DrawerContactPermissionRequest(
    activity: FragmentActivity,
    onContactPermissionGranted: () -> Unit
) {
    /**
     * This registers at construction, and registerForActivityResult must be called before the
     * activity is STARTED, so build this object early. The lambda reads
     * readContactsPermissionRequest only when a result arrives, by which time that later field is
     * set.
     */
    private val permissionRequestLauncher = activity.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        readContactsPermissionRequest.handlePermissionsResults(permissions)
    }

    private val permissionRequestListener = object : PermissionRequest.Listener {
        override fun onPermissionGranted(justGranted: Boolean) {
            // A permission that was already held does not run the callback; only a grant from this
            // request does.
            if (justGranted) {
                onContactPermissionGranted()
            }
        }

        override fun onPermissionDenied(doNotAskAgain: Boolean) = Unit
        override fun onShouldShowRationale() {
            readContactsPermissionRequest.showStandardRationaleDialog(R.string.permission_contacts_sharing)
        }
    }

    @VisibleForTesting
    internal val readContactsPermissionRequest: PermissionRequest = PermissionRequest(
        activity,
        permissionRequestLauncher,
        arrayOf(Manifest.permission.READ_CONTACTS),
        permissionRequestListener
    )

    /**
     * This asks only when shouldShowRationale() is true; otherwise the call does nothing.
     */
    fun requestPermission() {
        if (readContactsPermissionRequest.shouldShowRationale()) {
            readContactsPermissionRequest.requestPermission()
        }
    }

    fun isGranted(): Boolean = readContactsPermissionRequest.isGranted
}
