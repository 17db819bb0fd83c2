package com.peldenia.android_apps.keeper.common.util

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogEventReceiver
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver
import com.peldenia.android_apps.keeper.utils.CoreUtils
import com.peldenia.android_apps.keeper.utilsui.ViewUtils
import com.google.android.material.snackbar.Snackbar

/**
 * Permission request utility class
 *
 * request properties:
 * - always allows permission to request permission (even if already granted) until a request is sent and response received
 *   example, user clicks on "open camera" button (request permission), taps "allow one time access" (listener: gets permission granted),
 *   even though camera permission is still granted user is allowed to request (which results in response immediately that permission
 *   is granted so they can re-open camera)
 * - keeps track of when the request is waiting for a response from the OS so that we do not repeat send unnecessary request if
 *   one is active (for example: quick repeated user taps on a button while waiting for the request results)
 * - keeps track if a request has been sent and resolved so that we do not re-request an action until
 *   a successful result at which point the caller (you) needs to call [.reset]
 *
 * listener methods:
 * - [.onShouldShowRationale]
 *   show a rationale (for example with one of the standard rationale helpers) which sends the request only if user wants
 *   to continue, otherwise call [.reset] to re-request another time
 * @see [PermissionRequester.shouldShowRequestPermissionRationale]
 * - [.onPermissionGranted]
 * indication the permission has been granted and caller can proceed
 * [justGranted] parameter will be `true` if permission was just granted and `false` if was already granted
 * - [.onPermissionDenied]
 * indication the permission has been denied, [doNotAskAgain] when true in addition to permission
 * denied means that permission is denied and if a permission (new screen, activity) is needed again then have user manually
 * enable permission in settings by sending an intent to app settings screen
 */
class PermissionRequest private constructor(
    // this private constructor has the base functionality that the public constructors have,
    // we will use this same functionality for permission requests throughout the app,
    // at both: Activity and Fragment granularity level
    private val permissionRequester: PermissionRequester,
    private val launcher: ActivityResultLauncher<Array<String>>,
    private val permissions: Array<String>,
    private val listener: Listener
) {
    /**
     * indicates whether a request is active and we're waiting on the request result
     *
     * @return `true` when currently requesting result
     */
    var requesting = false
        private set

    /**
     * indicates whether a request was submitted and a response was received
     *
     * @return `true` if request was submitted
     */
    var requested = false
        private set

    /**
     * Request the permissions, notifying [.listener] when already granted, when a rationale should be shown,
     * or sending the request to the OS
     */
    fun requestPermission() {
        // Repeated calls while the OS dialog is up are dropped. Only handlePermissionsResults
        // clears this flag, so a launch that never reports back leaves further requests blocked.
        if (requesting) {
            return // already requesting, we are waiting on a request response
        }

        // On a Kindle Fire device, a list holding a camera or storage/media permission is reported
        // as already granted without asking the OS.
        if (!isPermissionRequestDevice) {
            listener.onPermissionGranted(false /* just granted */)
            return
        }

        if (!hasAllPermissions()) {
            // permission not granted
            if (requested) {
                // After any result, the flag stays true until reset() is called. A denied
                // permission then makes every call return with no listener callback. Granted
                // permissions still go through the else branch.
                return // already requested and got a response, return without any action
            }

            // waiting for response, check if need to show rationale
            if (shouldShowRationale()) {
                // send message so caller can choose what to show
                listener.onShouldShowRationale()
            } else {
                // no need for rationale so will send request
                sendPermissionRequest()
            }
        } else {
            // permission granted, send message so that caller can proceed and indicate no permission just granted
            listener.onPermissionGranted(false /* just granted */)
        }
    }

    /**
     * Indicates if permission is currently granted
     *
     * @return `true` if permission granted
     */
    val isGranted: Boolean
        get() = hasAllPermissions()

    /**
     * Reset the permission request allowing to send another request, when this is called the caller is telling this
     * class that request has been dealt with and would like to re-request another permission (if needed)
     *
     * no further requests are allowed until this is called, caller choices to call this method:
     * 1. decides to not send permission request after [.onShouldShowRationale] message received
     * 2. a new permission request needs to be sent
     */
    fun reset() {
        requested = false
    }

    /**
     * Handle permission request results and send messages to [.listener]
     *
     * For denied results we are checking if "never ask again" (a.k.a. doNotAskAgain) is enabled, an
     * entire result of the requested permission list is given, this means that doNotAskAgain might be
     * true even if all permissions where not denied, it depends on the result of all permissions
     */
    fun handlePermissionsResults(permissionResults: Map<String, Boolean>) {
        // Flags and callbacks wait until the requester is resumed, so listeners can touch the UI.
        // Until then, requesting stays true and new calls are ignored.
        permissionRequester.lifecycleScope.launchWhenResumed {
            requesting = false
            requested = true

            // Even so, requested is already true here. Later calls for ungranted permissions stay
            // silent until reset().
            if (permissionResults.isEmpty()) {
                // empty results are not to be taken seriously, we keep track of the
                // requesting/requested variables to keep sane, and we don't call any
                // listeners which then forces the caller to take another look
                return@launchWhenResumed
            }

            // Granted only when every entry is true. For example, three results with one false
            // count as denied.
            if (!permissionResults.containsValue(false)) {
                // _ALL_ permissions in the requested list are granted, just granted so notify success
                listener.onPermissionGranted(true /* just granted */)
            } else {
                // permission denied, check if has complete doNotAskAgain:
                // Computed from the current state of all permissions in the list, not only from
                // the keys in the results map.
                listener.onPermissionDenied(isDoNotAskAgainState)
            }
        }
    }

    /**
     * SHOW STANDARD SNACKBAR HELPERS
     */
    fun showStandardRationaleSnackbar(view: View?, @StringRes stringResource: Int) {
        if (view == null) {
            return
        }
        // Dismissing the snackbar without tapping the action sends no request and leaves both
        // flags unchanged.
        val snackbar = Snackbar.make(view, stringResource, Snackbar.LENGTH_INDEFINITE)
        ViewUtils.increaseSnackbarTextLines(snackbar)
        snackbar.setAction(R.string.OK) {
            sendPermissionRequest()
        }
        snackbar.show()
    }

    fun showStandardManuallyEnableSnackbar(view: View?, @StringRes stringResource: Int) {
        if (view == null) {
            return
        }
        val snackbar = Snackbar.make(view, stringResource, Snackbar.LENGTH_INDEFINITE)
        ViewUtils.increaseSnackbarTextLines(snackbar)
        snackbar.setAction(R.string.fastfill_action_settings) {
            openAppSettings()
        }
        snackbar.show()
    }

    /**
     * SHOW STANDARD DIALOG HELPERS
     */
    fun showStandardRationaleDialog(@StringRes stringResource: Int) {
        // Without a context, no dialog is shown and no request is sent.
        val context = permissionRequester.context ?: return
        // Not cancelable and with OK as its only button, so closing this dialog always sends the
        // request.
        val dialogFragment = KeeperDialogFragment.Builder()
            .message(context.getString(stringResource))
            .positiveButtonText(context.getString(R.string.OK))
            .cancelable(false)
            .setEventReceiver(
                KeeperDialogEventReceiver(Handler(Looper.getMainLooper()), object : SimpleDialogEventReceiver() {
                    override fun onPositiveButtonClick() {
                        sendPermissionRequest()
                    }
                })
            )
            .build()
        dialogFragment.show(permissionRequester.fragmentManager, KeeperDialogFragment.TAG)
    }

    interface DialogButtonClickListener {
        fun positiveButtonClicked()
        fun negativeButtonClicked()
    }

    @JvmOverloads
    fun showStandardManuallyEnableDialog(
        @StringRes messageResource: Int,
        buttonClickListener: DialogButtonClickListener? = null
    ) {
        val context = permissionRequester.context ?: return
        val dialogFragment = KeeperDialogFragment.Builder()
            .message(context.getString(messageResource))
            .positiveButtonText(context.getString(R.string.fastfill_action_settings))
            .negativeButtonText(context.getString(R.string.Cancel))
            .cancelable(false)
            .setEventReceiver(
                KeeperDialogEventReceiver(Handler(Looper.getMainLooper()), object : SimpleDialogEventReceiver() {
                    override fun onPositiveButtonClick() {
                        // Settings is opened before the caller's listener runs. The listener is
                        // notified even if no context was available to open it.
                        openAppSettings()
                        buttonClickListener?.positiveButtonClicked()
                    }

                    override fun onNegativeButtonClick() {
                        buttonClickListener?.negativeButtonClicked()
                    }
                })
            )
            .build()
        dialogFragment.show(permissionRequester.fragmentManager, KeeperDialogFragment.TAG)
    }

    /**
     * True as soon as one permission is ungranted with no rationale. It is only meaningful after a
     * request: a permission never asked for gives the same pair of checks.
     */
    private val isDoNotAskAgainState: Boolean
        get() {
            // permission denied, check if has complete doNotAskAgain:
            var doNotAskAgainState = false
            // go through all permissions to keep sane, an even more sane approach
            // would be to look at the requested vs given data but this simple
            // solution will work for us
            for (permission in permissions) {
                if ((!isPermissionGranted(permission)
                            && !permissionRequester.shouldShowRequestPermissionRationale(permission))
                ) {
                    // a permission with complete doNotAskAgain state is a special state which will require
                    // user to go into settings and manually enable, this class will not manually open
                    // settings screen at this point, instead just notify that we're in that mode so caller
                    // can decide what to do (like hide feature or show a dialog)
                    doNotAskAgainState = true
                    // no need to continue looping
                    break
                }
            }
            return doNotAskAgainState
        }

    /**
     * Only ungranted permissions count. Any one of them that needs a rationale makes the result
     * true.
     */
    fun shouldShowRationale(): Boolean {
        // go through all permissions, any one of the permissions needing a rationale causes a true
        var shouldRationale = false
        for (permission in permissions) {
            if ((!isPermissionGranted(permission)
                        && permissionRequester.shouldShowRequestPermissionRationale(permission))
            ) {
                shouldRationale = true

                // no need to continue looping
                break
            }
        }
        return shouldRationale
    }

    /**
     * An empty permission list counts as all granted.
     */
    private fun hasAllPermissions(): Boolean {
        var hasAllPermissions = true
        for (permission in permissions) {
            hasAllPermissions = isPermissionGranted(permission)

            // no need to continue looping
            if (!hasAllPermissions) {
                break
            }
        }
        return hasAllPermissions
    }

    private fun isPermissionGranted(permission: String): Boolean {
        // A missing context counts as not granted, so hasAllPermissions and isGranted report
        // false.
        val context = permissionRequester.context ?: return false
        return ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    private val isPermissionRequestDevice: Boolean
        // on kindle devices camera and storage/media permissions are not requested
        get() {
            val isKindle = CoreUtils.isKindleFireDevice()
            // True when the list has none of these five. For example, on a Kindle [CAMERA] gives
            // false (no request), while [RECORD_AUDIO] gives true.
            val noPermissionRequireDueToPackages = !permissions.contains(Manifest.permission.CAMERA)
                    && !permissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                    && !permissions.contains(Manifest.permission.READ_MEDIA_IMAGES)
                    && !permissions.contains(Manifest.permission.READ_MEDIA_VIDEO)
                    && !permissions.contains(Manifest.permission.READ_MEDIA_AUDIO)
            return !isKindle || noPermissionRequireDueToPackages
        }

    private fun sendPermissionRequest() {
        // When inactive, nothing is launched and requesting stays false. No result will arrive,
        // and a later requestPermission can try again.
        if (permissionRequester.active) {
            requesting = true
            launcher.launch(permissions)
        }
    }

    private fun openAppSettings() {
        val context = permissionRequester.context ?: return
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.data = Uri.parse("package:" + context.packageName) // package name of your app
        // NEW_TASK is needed because the context may not be an activity. NO_HISTORY and
        // EXCLUDE_FROM_RECENTS keep the settings screen out of the back stack and recents.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        context.startActivity(intent)
    }

    constructor(
        activity: FragmentActivity,
        launcher: ActivityResultLauncher<Array<String>>,
        permissions: Array<String>,
        listener: Listener
    ) : this(ActivityPermissionRequester(activity), launcher, permissions, listener)

    constructor(
        fragment: Fragment,
        launcher: ActivityResultLauncher<Array<String>>,
        permissions: Array<String>,
        listener: Listener
    ) : this(FragmentPermissionRequester(fragment), launcher, permissions, listener)

    interface Listener {
        fun onShouldShowRationale()
        fun onPermissionGranted(justGranted: Boolean)
        fun onPermissionDenied(doNotAskAgain: Boolean)
    }
}
