/*
 * Asks for POST_NOTIFICATIONS from a fragment or activity and reacts to the outcome. Each
 * constructor registers a multiple-permissions launcher, whose callback forwards results to one
 * shared PermissionRequest, and then builds that request with a listener. The listener shows a
 * rationale dialog when asked to. After a denial with do-not-ask-again it shows a dialog for
 * turning notifications on manually, and a grant does nothing.
 */
package com.peldenia.android_apps.keeper.common.util

import android.Manifest

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.peldenia.android_apps.keeper.utilsui.R

class NotificationPermissionRequest {

    /**
     * Property initializers run before either secondary constructor body, so this array is ready
     * when passed below.
     */
    private val permissions = arrayOf(Manifest.permission.POST_NOTIFICATIONS)
    private val permissionRequest : PermissionRequest
    /**
     * AndroidX requires registerForActivityResult before the owner reaches STARTED, so this object
     * must be built early in the owner's life.
     */
    constructor (fragment:Fragment){
        // The callback reads permissionRequest, which is assigned on the next line; results arrive
        // only after a launch, so it is set by then.
        val launcher = fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions -> handlePermissionsResults(permissions) }
        permissionRequest = PermissionRequest(fragment, launcher, permissions, createPermissionRequestListener())
    }


    constructor (activity: FragmentActivity){
        val launcher = activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions -> handlePermissionsResults(permissions) }
        permissionRequest = PermissionRequest(activity, launcher, permissions, createPermissionRequestListener())
    }


    /**
     * The listener's methods also read permissionRequest only when called, after construction has
     * assigned it.
     */
    private fun createPermissionRequestListener(): PermissionRequest.Listener {
        return object : PermissionRequest.Listener{
            override fun onShouldShowRationale() {
                permissionRequest.showStandardRationaleDialog(R.string.permissions_notifications)
            }

            override fun onPermissionGranted(justGranted: Boolean) {
            }

            /**
             * A plain denial shows nothing; only a do-not-ask-again denial points the user to the
             * manual setting.
             */
            override fun onPermissionDenied(doNotAskAgain: Boolean) {
                if(doNotAskAgain){
                    permissionRequest.showStandardManuallyEnableDialog(R.string.permissions_manually_turn_on_notifications)
                }
            }

        }
    }

    private fun handlePermissionsResults(permissionResults: Map<String, @JvmSuppressWildcards Boolean>){
        permissionRequest.handlePermissionsResults(permissionResults)
    }

    fun requestPermission(){
        permissionRequest.requestPermission()
    }

    fun inProgress(): Boolean{
        return permissionRequest.requesting
    }
}
