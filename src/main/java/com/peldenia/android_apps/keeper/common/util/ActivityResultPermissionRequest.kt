/*
 * Drives a runtime permission request for one fragment and one fixed set of permissions, and
 * reports the outcome through a PermissionListener. requestPermission decides whether to report a
 * grant at once, show a rationale, stay silent or launch the system request. The launcher callback
 * then reports granted or denied, using PermissionHelper to tell whether the denial is permanent.
 * Two flags shared by these paths block a second launch while one is pending, and silence further
 * requests after a result until resetResultReceived is called. The snackbar and the settings
 * dialog give the user ways to retry or to fix a denial.
 */
package com.peldenia.android_apps.keeper.common.util

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogEventReceiver
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver
import com.peldenia.android_apps.keeper.utilsui.ViewUtils
import com.google.android.material.snackbar.Snackbar

class ActivityResultPermissionRequest(
    private val fragment: Fragment,
    private val permissions: Array<String>
) {

    interface PermissionDialogButtonClickListener

    interface PermissionListener {
        fun onPermissionDenied(doNotAskAgain: Boolean)
        fun onPermissionGranted(justGranted: Boolean)
        fun onShowRationale()
    }

    /**
     * All permission state checks are delegated here, and they read the fragment's context at call
     * time.
     */
    private val permissionHelper: PermissionHelper = PermissionHelper(fragment, permissions)

    /**
     * Registered while the object is constructed, so it must be created before the fragment moves
     * past CREATED; AndroidX throws if registration comes later.
     */
    private val permissionLauncher: ActivityResultLauncher<Array<String>> = createPermissionLauncher()
    /**
     * Replaced on every requestPermission call, so a pending result goes to the most recent
     * listener.
     */
    private var permissionListener: PermissionListener? = null
    /**
     * True from launch until the result arrives, which blocks duplicate launches.
     */
    private var requestLaunched = false
    /**
     * Once set, requestPermission returns silently unless all permissions are granted, until
     * resetResultReceived clears it.
     */
    private var resultReceived = false

    fun areAllPermissionsGranted(): Boolean {
        return permissionHelper.hasAllPermissions()
    }

    private fun isPermanentlyDenied(): Boolean {
        return permissionHelper.isPermanentlyDenied()
    }

    fun lacksCameraPermission(): Boolean {
        return permissionHelper.lacksCameraPermission()
    }

    private fun openAppSettings() {
        permissionHelper.openAppSettings()
    }

    fun createPermissionLauncher(): ActivityResultLauncher<Array<String>> {
        return fragment.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissionsMap: Map<String, Boolean> ->
            resultReceived = true
            // Both flags are updated before the listener runs, so a listener that calls
            // requestPermission again sees the finished state.
            requestLaunched = false

            // Any false entry counts as a denial; for example {A=true, B=false} leads to
            // onPermissionDenied.
            if (!permissionsMap.containsValue(false)) {
                permissionListener?.onPermissionGranted(true)
            } else {
                // Checked after the result, when a missing permission with no rationale means the
                // user chose not to be asked again.
                val permanentlyDenied = isPermanentlyDenied()
                permissionListener?.onPermissionDenied(permanentlyDenied)
            }
        }
    }

    /**
     * Request permissions with full flow handling
     * @param listener Callbacks for permission results and rationale display
     */
    fun requestPermission(listener: PermissionListener) {
        this.permissionListener = listener

        // A request is already in flight, and its result will reach the listener just stored.
        if (requestLaunched) {
            return
        }

        // The argument false tells the listener the permissions were already held, not granted by
        // this call.
        if (!lacksCameraPermission() && areAllPermissionsGranted()) {
            listener.onPermissionGranted(false)
            return
        }

        if (areAllPermissionsGranted()) {
            listener.onPermissionGranted(false)
            return
        }

        // After a denial, no rationale is shown and no new launch happens until the caller resets
        // the flag.
        if (resultReceived) {
            return
        }

        // The listener decides how to explain and whether to ask again, for example through
        // showSnackbar.
        if (shouldShowRationale()) {
            listener.onShowRationale()
            return
        }

        launchPermissionRequest()
    }

    /**
     * Call this before requestPermission when a fresh attempt should be allowed after an earlier
     * result.
     */
    fun resetResultReceived() {
        resultReceived = false
    }

    private fun launchPermissionRequest() {
        // When the fragment is detached, nothing is launched and no listener callback follows.
        if (fragment.isAdded) {
            requestLaunched = true
            permissionLauncher.launch(permissions)
        }
    }

    private fun shouldShowRationale(): Boolean {
        return permissionHelper.shouldShowRationale()
    }

    /**
     * Show a non-cancelable dialog that offers to open the app settings
     *
     * @param messageResource String resource ID for the message to display
     * @param buttonClickListener Optional; not used
     */
    fun showPermissionDialog(messageResource: Int, buttonClickListener: PermissionDialogButtonClickListener? = null) {
        // The positive button opens this app's system settings page; the negative button only
        // dismisses.
        val keeperDialogEventReceiver = KeeperDialogEventReceiver(
            Handler(Looper.getMainLooper()),
            object : SimpleDialogEventReceiver() {
                override fun onPositiveButtonClick() {
                    openAppSettings()
                }

                override fun onNegativeButtonClick() {}
            }
        )

        // The dialog is not cancelable, so back or outside taps cannot dismiss it and one of the
        // two buttons must be chosen.
        val dialogFragment = KeeperDialogFragment.Builder()
            .message(fragment.getString(messageResource))
            .positiveButtonText(fragment.getString(R.string.fastfill_action_settings))
            .negativeButtonText(fragment.getString(R.string.Cancel))
            .cancelable(false)
            .setEventReceiver(keeperDialogEventReceiver)
            .build()

        dialogFragment.show(fragment.parentFragmentManager, KeeperDialogFragment.TAG)
    }

    /**
     * Show a snackbar whose OK action retries the permission request
     *
     * @param view The view to attach the snackbar to
     * @param stringResource String resource ID for the message to display
     */
    fun showSnackbar(view: View?, stringResource: Int) {
        // Without a view, nothing is shown and no retry is offered.
        if (view == null) {
            return
        }

        // Indefinite: stays until dismissed or the action is taken
        val snackbar = Snackbar.make(
            view,
            stringResource,
            Snackbar.LENGTH_INDEFINITE
        )
        ViewUtils.increaseSnackbarTextLines(snackbar)
        // Launches directly, skipping the requestLaunched, resultReceived and rationale checks in
        // requestPermission.
        snackbar.setAction(R.string.OK) {
            // Resume validation by retriggering the permission request
            launchPermissionRequest()
        }
        snackbar.show()
    }
}
