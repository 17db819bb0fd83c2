/*
 * Runs one permission request flow for a fragment. requestPermission checks the device, the
 * current grants and the rationale state through PermissionHelper. It then either reports to the
 * listener at once, asks the listener to show a rationale, or launches the system dialog through a
 * launcher registered at construction. The launcher callback reports the outcome to the listener
 * set most recently. The requesting and requested flags block overlapping launches and repeat
 * prompts until reset() is called. The snackbar and dialog helpers follow up a rationale with the
 * real request, or send the user to the app's settings page.
 */
package com.peldenia.android_apps.keeper.permission

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogEventReceiver
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver
import com.peldenia.android_apps.keeper.utilsui.ViewUtils
import com.google.android.material.snackbar.Snackbar

/*
 * Requests a set of runtime permissions for a fragment through the Activity Result API.
 * */


class ActivityResultPermissionRequest constructor(private val fragment: Fragment, private val permissions: Array<String>) {

    private val permissionHelper: PermissionHelper = PermissionHelper(fragment, permissions)
    /**
     * Registration runs while this object is built, because the Activity Result API only accepts
     * it before the fragment is created, so the object must be built early, for example during
     * field initialization.
     */
    private val launcherActivityInfo = registerForActivityResult()
    private var listener: PermissionListener? = null
    /**
     * Set when any result arrives and cleared only by reset(); while it is set, requestPermission
     * does not prompt again.
     */
    private var requested = false
    /**
     * True from launch until the result callback runs, so a second requestPermission call in that
     * window only replaces the listener.
     */
    private var requesting = false

    private fun registerForActivityResult(): ActivityResultLauncher<Array<String>> {
        return fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissionResults ->
            requested = true
            requesting = false
            // A grant is reported only when no entry in the result map was refused: {CAMERA=true,
            // RECORD_AUDIO=false} goes to the denied branch, and an empty map counts as granted.
            if (!permissionResults.containsValue(false)) {
                listener?.onPermissionGranted(true)
            } else {
                // Read after the answer, so a permission that is still refused and has no
                // rationale to show is reported as do-not-ask-again.
                val doNotAskAgain = isDoNotAskAgainState()
                listener?.onPermissionDenied(doNotAskAgain)
            }
        }
    }

    private fun sendPermissionRequest() {
        // Nothing is launched for a detached fragment, and requesting stays false so a later call
        // can try again.
        if (fragment.isAdded) {
            requesting = true
            launcherActivityInfo.launch(permissions)
        }
    }

    /**
     * The checks run in order: device and existing grants come before the requested flag, so an
     * already granted set is reported with justGranted false even after an earlier denial.
     */
    fun requestPermission(listener: PermissionListener) {
        this.listener = listener
        if (requesting) {
            return
        }
        if (!isPermissionRequestDevice()) {
            listener.onPermissionGranted(false)
            return
        }
        if (hasAllPermissions()) {
            listener.onPermissionGranted(false)
            return
        }
        if (requested) {
            return
        }
        // When a rationale is due nothing is launched; the listener explains and then starts the
        // request, for example through showStandardRationaleSnackbar.
        if (shouldShowRationale()) {
            listener.onShouldShowRationale()
        } else {
            sendPermissionRequest()
        }
    }

    /**
     * @return TRUE Do not ask again state is set. App has to enable it manually at system settings
     */
    private fun isDoNotAskAgainState(): Boolean {
        return permissionHelper.isDoNotAskAgainState()
    }

    private fun shouldShowRationale(): Boolean {
        return permissionHelper.shouldShowRationale()
    }

    private fun isPermissionRequestDevice(): Boolean {
        return permissionHelper.isPermissionRequestDevice()
    }

    private fun hasAllPermissions(): Boolean {
        return permissionHelper.hasAllPermissions()
    }

    interface PermissionListener {
        /**
         * @param justGranted Indicates whether the permission was granted upon a direct request
         *                    from the application. This means that user has permitted the
         *                    permission once explicitly for this session.
         */
        fun onPermissionGranted(justGranted: Boolean)
        /**
         * @param doNotAskAgain whether or not user has set do not ask again state for permissions.
         */
        fun onPermissionDenied(doNotAskAgain: Boolean)
        fun onShouldShowRationale();
    }

    fun showStandardRationaleSnackbar(view: View?, stringResource: Int) {
        view?: return
        val snackbar = Snackbar.make(view, stringResource, Snackbar.LENGTH_INDEFINITE)
        ViewUtils.increaseSnackbarTextLines(snackbar)
        // The OK action calls sendPermissionRequest directly and skips the checks in
        // requestPermission.
        snackbar.setAction(R.string.OK) {
            sendPermissionRequest()
        }
        snackbar.show()
    }

    fun showStandardManuallyEnableSnackbar(view: View?, stringResource: Int) {
        view?: return
        val snackbar = Snackbar.make(
            view, stringResource, Snackbar.LENGTH_INDEFINITE
        )
        ViewUtils.increaseSnackbarTextLines(snackbar)
        snackbar.setAction(R.string.fastfill_action_settings) { openAppSettings() }
        snackbar.show()
    }

    interface PermissionDialogButtonClickListener {
        fun positiveButtonClicked()
        fun negativeButtonClicked()
    }

    /**
     * Shows a non-cancelable dialog, with events delivered on a main-looper Handler. Its positive
     * button opens app settings and then notifies the optional listener, and its negative button
     * only notifies it.
     */
    fun showStandardManuallyEnableDialog(messageResource: Int, buttonClickListener: PermissionDialogButtonClickListener? = null) {
        val eventReceiver = KeeperDialogEventReceiver(
            Handler(Looper.getMainLooper()),
            object : SimpleDialogEventReceiver() {
                override fun onPositiveButtonClick() {
                    openAppSettings()
                    buttonClickListener?.positiveButtonClicked()
                }

                override fun onNegativeButtonClick() {
                    buttonClickListener?.negativeButtonClicked()
                }
            })
        KeeperDialogFragment.Builder()
            .message(fragment.getString(messageResource))
            .positiveButtonText(fragment.getString(R.string.fastfill_action_settings))
            .negativeButtonText(fragment.getString(R.string.Cancel))
            .cancelable(false)
            .setEventReceiver(eventReceiver)
            .build()
            .show(fragment.parentFragmentManager, KeeperDialogFragment.TAG)
    }

    /**
     * Clears only requested, so the next requestPermission call can prompt again; requesting and
     * the listener keep their values.
     */
    fun reset() {
        requested = false
    }

    private fun openAppSettings() {
        permissionHelper.openAppSettings()
    }
}
