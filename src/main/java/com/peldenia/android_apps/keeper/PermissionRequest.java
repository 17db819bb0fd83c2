/*
 * Runs the runtime-permission flow for one Fragment and a fixed set of permissions.
 * requestPermission either reports success at once, asks the Listener to show a rationale, or
 * sends the system request. The host must forward onRequestPermissionsResult to
 * handleOnRequestPermissionsResult, which matches the request code, updates the requested and
 * requesting flags, and calls back with a grant or a do-not-ask-again result. The snackbar and
 * dialog helpers let the caller show a rationale that re-sends the request, or a prompt that opens
 * this app's system settings page. Every check reads the live grant state through the fragment's
 * context instead of caching it.
 */
package com.peldenia.android_apps.keeper;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.peldenia.android_apps.keeper.common.dialogs.KeeperDialogFragment;
import com.peldenia.android_apps.keeper.utils.CoreUtils;
import com.peldenia.android_apps.keeper.utilsui.ViewUtils;
import com.google.android.material.snackbar.Snackbar;

/**
 * Requests runtime permissions on behalf of a Fragment and shows the standard rationale and
 * app settings prompts.
 */
public class PermissionRequest {
    private static final String TAG = "PermissionRequest";
    /**
     * Fragment-manager tag that both dialog helpers show their dialog under.
     */
    private static final String PERMISSION_DIALOG_TAG = "permission_dialog";

    /**
     * Optional callbacks for the manually-enable dialog, fired after the dialog is dismissed; the
     * positive one runs after the settings screen has been launched.
     */
    public interface DialogButtonClickListener {
        void positiveButtonClicked();

        void negativeButtonClicked();
    }

    /**
     * onPermissionGranted gets false when no system request was needed, because everything is
     * already held or the device check skips it, and true when a matching result granted every
     * permission. onDoNotAskAgainResult fires after a refused result when some permission can no
     * longer be prompted for. onShouldShowRationale leaves it to the caller to explain and then
     * re-send, for example through showStandardRationaleSnackbar or showStandardRationaleDialog.
     */
    public interface Listener {
        void onShouldShowRationale();

        void onPermissionGranted(boolean isRequested);

        void onDoNotAskAgainResult();
    }

    private Fragment fragment;
    private String[] permissions;
    private int requestCode;
    /**
     * Set when a result for this request code arrives and cleared only by reset; while it is set,
     * requestPermission sends nothing new unless every permission is already held.
     */
    private boolean requested;
    /**
     * True from the moment a request is sent until its matching result arrives.
     */
    private boolean requesting;
    private Listener listener;

    public PermissionRequest(Fragment fragment, String permission, int requestCode, Listener listener) {
        this(fragment, new String[]{permission}, requestCode, listener);
    }

    /**
     * A null array becomes empty, so the loops below iterate nothing; with no permissions
     * hasAllPermissions is true and requestPermission reports a grant straight away.
     */
    public PermissionRequest(Fragment fragment, String[] permissions, int requestCode, Listener listener) {
        this.fragment = fragment;
        if (permissions == null) {
            permissions = new String[0];
        }

        this.permissions = permissions;
        this.requestCode = requestCode;
        this.listener = listener;
    }

    /**
     * The device skip and full-grant check come first, so callers get onPermissionGranted(false)
     * whenever nothing is needed, even after an earlier refusal; only then does the requested flag
     * suppress repeat prompts. Example: after a denied result requested is true, so a second call
     * returns silently until reset, unless the user has since granted in settings.
     */
    public void requestPermission() {
        if (!isPermissionRequestDevice() || hasAllPermissions()) {
            listener.onPermissionGranted(false);
            return;
        }

        if (requested) {
            return;
        }

        if (shouldShowRationale()) {
            listener.onShouldShowRationale();
        } else {
            sendPermissionRequest();
        }
    }

    public boolean isRequesting() {
        return requesting;
    }

    public boolean isGranted() {
        return hasAllPermissions();
    }

    public void reset() {
        requested = false;
    }

    public boolean isRequested() {
        return requested;
    }

    public boolean handleOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, which the platform delivers for a cancelled request, returns
        // false and leaves both flags unchanged.
        if (grantResults.length == 0) {
            return false;
        }

        // Any other request code belongs to another request, so false tells the caller to keep
        // dispatching.
        if (this.requestCode == requestCode) {
            requested = true;
            requesting = false;

            // The length check uses the permissions array the system passed in, not the field. A
            // partial grant falls through to the do-not-ask-again check; if that is false, neither
            // callback fires, but true is still returned.
            if (grantResults.length == permissions.length && hasAllPermissions(grantResults)) {
                listener.onPermissionGranted(true);
            } else if (isDoNotAskAgainState()) {
                listener.onDoNotAskAgainResult();
            }
            return true;
        }
        return false;
    }

    /**
     * The OK action sends the system request directly, skipping the rationale check in
     * requestPermission; a null view does nothing.
     */
    public void showStandardRationaleSnackbar(View view, @StringRes int message) {
        if (view == null) {
            return;
        }

        // LENGTH_INDEFINITE keeps the snackbar on screen until its action is tapped or it is
        // dismissed some other way.
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE);
        ViewUtils.Companion.increaseSnackbarTextLines(snackbar);

        snackbar.setAction(R.string.OK, view1 -> sendPermissionRequest());

        snackbar.show();
    }

    /**
     * Same snackbar shape, but the action opens the app settings page, for when the system will no
     * longer show the prompt.
     */
    public void showStandardManuallyEnableSnackbar(View view, @StringRes int message) {
        if (view == null) {
            return;
        }

        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE);
        ViewUtils.Companion.increaseSnackbarTextLines(snackbar);

        snackbar.setAction(R.string.fastfill_action_settings, view1 -> openAppSettings());

        snackbar.show();
    }

    /**
     * Non-cancelable dialog shown through the fragment's manager: OK dismisses and re-sends the
     * request, while Cancel only dismisses and tells the listener nothing. The neutral button does
     * nothing.
     */
    public void showStandardRationaleDialog(@StringRes int message) {
        new KeeperDialogFragment.Builder()
                .message(fragment.getString(message))
                .positiveButtonText(fragment.getString(R.string.OK))
                .negativeButtonText(fragment.getString(R.string.Cancel))
                .cancelable(false)
                .onClickListener(new KeeperDialogFragment.KeeperDialogOnClickListener() {
                    @Override
                    public void onPositiveButtonClick(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                        sendPermissionRequest();
                    }

                    @Override
                    public void onNegativeButtonClick(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                    }

                    @Override
                    public void onNeutralButtonClick(DialogInterface dialogInterface) {

                    }
                })
                .build().show(fragment.getFragmentManager(), PERMISSION_DIALOG_TAG);
    }

    public void showStandardManuallyEnableDialog(@StringRes int message) {
        showStandardManuallyEnableDialog(message, null);
    }

    /**
     * Positive opens settings before notifying the optional listener, and negative only notifies
     * it. A grant made in settings arrives through none of this class's callbacks, but isGranted
     * re-reads the live state.
     */
    public void showStandardManuallyEnableDialog(@StringRes int message,
                                                 @Nullable DialogButtonClickListener buttonClickListener) {
        new KeeperDialogFragment.Builder()
                .message(fragment.getString(message))
                .positiveButtonText(fragment.getString(R.string.fastfill_action_settings))
                .negativeButtonText(fragment.getString(R.string.Cancel))
                .cancelable(false)
                .onClickListener(new KeeperDialogFragment.KeeperDialogOnClickListener() {
                    @Override
                    public void onPositiveButtonClick(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                        openAppSettings();
                        if (buttonClickListener != null) {
                            buttonClickListener.positiveButtonClicked();
                        }
                    }

                    @Override
                    public void onNegativeButtonClick(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                        if (buttonClickListener != null) {
                            buttonClickListener.negativeButtonClicked();
                        }
                    }

                    @Override
                    public void onNeutralButtonClick(DialogInterface dialogInterface) {

                    }
                })
                .build().show(fragment.getFragmentManager(), PERMISSION_DIALOG_TAG);
    }

    /**
     * True at the first permission that is still denied while the system reports no rationale,
     * which after a refused request means the user chose not to be asked again. Example: {CAMERA,
     * RECORD_AUDIO} with CAMERA denied and its rationale false returns true without checking
     * RECORD_AUDIO.
     */
    private boolean isDoNotAskAgainState() {
        boolean isDoNotAskAgainState = false;

        for (String permission : permissions) {
            if (!isPermissionGranted(permission) && !fragment.shouldShowRequestPermissionRationale(permission)) {
                isDoNotAskAgainState = true;
                break;
            }
        }

        return isDoNotAskAgainState;
    }

    /**
     * Determine if we should show the rationale dialog instead of sending the permission request.
     */
    private boolean shouldShowRationale() {
        boolean shouldShow = false;

        // Granted permissions are skipped, so only the outstanding ones decide; one denied
        // permission with a rationale is enough.
        for (String permission : permissions) {
            if (!isPermissionGranted(permission) && fragment.shouldShowRequestPermissionRationale(permission)) {
                shouldShow = true;
                break;
            }
        }

        return shouldShow;
    }

    /**
     * Checks if we have all required permissions.
     * <p>
     * Using ActivityCompat.checkSelfPermission(context, permission) to help ensure this supports
     * backwards compatiblity.
     */
    private boolean hasAllPermissions() {
        boolean hasAllPermissions = true;

        // Stops at the first permission not held; an empty array yields true.
        for (String permission : permissions) {
            if (!isPermissionGranted(permission)) {
                hasAllPermissions = false;
                break;
            }
        }

        return hasAllPermissions;
    }

    /**
     * Reads the result codes the system just delivered rather than the live state; an empty array
     * would return true, but the caller has already returned for empty results.
     */
    private boolean hasAllPermissions(int[] permissions) {
        boolean hasAllPermissions = true;

        for (int permission : permissions) {
            if (permission != PackageManager.PERMISSION_GRANTED) {
                hasAllPermissions = false;
                break;
            }
        }

        return hasAllPermissions;
    }

    /**
     * Exact string match against the configured permission names.
     */
    private boolean containsPermission(String permission) {
        boolean contains = false;
        for (String internalPermission : permissions) {
            if (internalPermission.equals(permission)) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    /**
     * Returns false when the fragment has no context, before attach or after detach, so a detached
     * fragment never counts as holding a permission.
     */
    private boolean isPermissionGranted(String permission) {
        return fragment.getContext() != null && ActivityCompat.checkSelfPermission(fragment.getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * On Kindle Fire devices the permission request is skipped for camera or external storage.
     */
    private boolean isPermissionRequestDevice() {
        boolean isPermissionRequestDevice = true;
        boolean hasCameraPermission = containsPermission(Manifest.permission.CAMERA);
        boolean hasReadExternalStoragePermission = containsPermission(Manifest.permission.READ_EXTERNAL_STORAGE);

        boolean containsCameraOrReadExternalStorage = hasCameraPermission || hasReadExternalStoragePermission;

        // Either permission is enough: a set such as {CAMERA, RECORD_AUDIO} skips the request for
        // every permission in it, not just the camera.
        if (CoreUtils.isKindleFireDevice() && containsCameraOrReadExternalStorage) {
            isPermissionRequestDevice = false;
        }

        return isPermissionRequestDevice;
    }

    private void sendPermissionRequest() {
        // Set only when the request is sent. Only a matching result clears it.
        if (fragment.isAdded()) {
            // requestPermissions needs an attached host, so when the fragment is not added nothing
            // is sent and the flag is left as it was.
            requesting = true;
            fragment.requestPermissions(permissions, requestCode);
        }
    }

    /**
     * Opens this app's details page in system settings, with the package URI selecting the app.
     * NEW_TASK, NO_HISTORY and EXCLUDE_FROM_RECENTS keep that screen out of the back stack and the
     * recents list once the user leaves it. getContext() is dereferenced directly, so the fragment
     * must be attached.
     */
    private void openAppSettings() {
        Intent applicationDetailsSettingsIntent = new Intent();
        applicationDetailsSettingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        applicationDetailsSettingsIntent.addCategory("android.intent.category.DEFAULT");
        applicationDetailsSettingsIntent.setData(Uri.parse("package:" + fragment.getContext().getPackageName()));
        applicationDetailsSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        applicationDetailsSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        applicationDetailsSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        fragment.startActivity(applicationDetailsSettingsIntent);
    }
}
