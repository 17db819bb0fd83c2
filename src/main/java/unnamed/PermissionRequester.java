/*
 * Runs the runtime-permission flow for one fragment, one request code and a fixed set of
 * permissions, and reports outcomes to a PermissionCallback. checkAndRequest either reports at
 * once, asks the callback to show a rationale, or sends the system request. The host fragment must
 * forward its results to onPermissionResult, which marks the flow answered and reports a full
 * grant or a permanent denial. The snackbar and dialog helpers let the user retry the request or
 * open the app's settings page.
 */
package unnamed;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;

import com.peldenia.android_apps.keeper.R;

/**
 * Helper class for requesting runtime permissions from a fragment.
 */
public class PermissionRequester {
  private static final String TAG = PermissionRequester.class.getSimpleName();
  private int requestCode;
  private String[] permissions;
  private PermissionCallback callback;
  private Fragment fragment;
  /**
   * True from the moment a request is sent until a result with the matching code arrives.
   */
  private boolean requestPending;
  /**
   * Once a result sets this, checkAndRequest stops prompting until resetResult clears it, so a
   * denial does not bring a new prompt on every check.
   */
  private boolean resultReceived;

  public PermissionRequester(Fragment fragment, String permission, int requestCode, PermissionCallback callback) {
    this(fragment, new String[]{permission}, requestCode, callback);
  }

  public PermissionRequester(Fragment fragment, String[] permissions, int requestCode, PermissionCallback callback) {
    this.fragment = fragment;
    // A null array becomes empty, which makes hasAllPermissions true and lets the loops below find
    // nothing.
    this.permissions = (permissions == null) ? new String[0] : permissions;
    this.requestCode = requestCode;
    this.callback = callback;
  }

  public void checkAndRequest() {
    // Devices that need no runtime check, and apps already holding every permission, get an
    // immediate onResult with no prompt.
    if (!requiresRuntimeCheck() || hasAllPermissions()) {
      callback.onResult(false);
    } else {
      if (!resultReceived) {
        // The rationale path wins when at least one missing permission is one the system says
        // deserves an explanation; the callback decides how to show it.
        if (shouldShowRationale()) {
          callback.onShowRationale();
        } else {
          requestPermissionsNow();
        }
      }
    }
  }

  public boolean isRequestPending() {
    return requestPending;
  }

  public boolean areAllGranted() {
    return hasAllPermissions();
  }

  public void resetResult() {
    resultReceived = false;
  }

  /**
   * Returns false for other request codes, so a fragment can offer the same result to several
   * requesters. Example: permissions {CAMERA}, results {DENIED} and no rationale allowed
   * afterwards gives onPermanentlyDenied. A denial where the rationale is still allowed reports
   * nothing.
   */
  public boolean onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    if (this.requestCode == requestCode) {
      resultReceived = true;
      requestPending = false;

      // Here permissions is the parameter from the result, not the field; a grant needs one result
      // per entry, each PERMISSION_GRANTED.
      if (grantResults.length == permissions.length && allResultsGranted(grantResults)) {
        callback.onResult(true);
      } else if (isPermanentlyDenied()) {
        callback.onPermanentlyDenied();
      }
      return true;
    } else {
      return false;
    }
  }

  public void showRequestSnackbar(View parentView, int rationaleId) {
    if (parentView == null) {
      return;
    }

    // Indefinite length keeps the message up until the user acts; the Allow action sends the
    // request again.
    Snackbar snackbar = Snackbar.make(parentView, rationaleId, Snackbar.LENGTH_INDEFINITE);
    ViewUtils.limitSnackbarLines(snackbar);

    snackbar.setAction(R.string.allow, v -> requestPermissionsNow());
    snackbar.c();
  }

  public void showSettingsSnackbar(View parentView, int rationaleId) {
    if (parentView == null) {
      return;
    }

    // The same kind of bar, but its action opens the app's system settings page, for permissions
    // the system will no longer prompt for.
    Snackbar snackbar = Snackbar.make(parentView, rationaleId, Snackbar.LENGTH_INDEFINITE);
    ViewUtils.limitSnackbarLines(snackbar);

    snackbar.setAction(R.string.settings, v -> openAppSettings());
    snackbar.c();
  }

  public void showRationaleDialog(int rationaleId) {
    // Not cancelable, so the user must pick Allow, which sends the request, or the negative
    // button, which only dismisses and tells the callback nothing.
    new MessageDialogFragment.MessageDialogBuilder()
        .setMessage(fragment.getString(rationaleId))
        .setPositiveButton(fragment.getString(R.string.allow))
        .setNegativeButton(fragment.getString(R.string.suppress_reminder))
        .setCancelable(false)
        .setButtonListener(new MessageDialogFragment.ButtonListener() {
          @Override
          public void onPositive(DialogInterface dlg) {
            dlg.dismiss();
            requestPermissionsNow();
          }

          @Override
          public void onNegative(DialogInterface dlg) {
            dlg.dismiss();
          }

          @Override
          public void onNeutral(DialogInterface dlg) {

          }
        }).build().show(fragment.getFragmentManager(), "permission_dialog");
  }

  public void showSettingsDialog(int rationaleId) {
    // Same dialog shape as showRationaleDialog, but the positive button opens the app settings
    // page instead of requesting.
    new MessageDialogFragment.MessageDialogBuilder()
        .setMessage(fragment.getString(rationaleId))
        .setPositiveButton(fragment.getString(R.string.settings))
        .setNegativeButton(fragment.getString(R.string.suppress_reminder))
        .setCancelable(false)
        .setButtonListener(new MessageDialogFragment.ButtonListener() {
          @Override
          public void onPositive(DialogInterface dlg) {
            dlg.dismiss();
            openAppSettings();
          }

          @Override
          public void onNegative(DialogInterface dlg) {
            dlg.dismiss();
          }

          @Override
          public void onNeutral(DialogInterface dlg) {

          }
        }).build().show(fragment.getFragmentManager(), "permission_dialog");
  }

  /**
   * Counts any permission that is both missing and no longer eligible for a rationale. After a
   * denial, that means the user chose not to be asked again.
   */
  private boolean isPermanentlyDenied() {
    for (String permission : permissions) {
      if (!isPermissionGranted(permission) && !fragment.shouldShowRequestPermissionRationale(permission)) {
        return true;
      }
    }
    return false;
  }

  /**
   * True if any missing permission is one the system flags for an explanation. Before the first
   * request the system returns false, so the first check goes straight to the request.
   */
  private boolean shouldShowRationale() {
    for (String permission : permissions) {
      if (!isPermissionGranted(permission) && fragment.shouldShowRequestPermissionRationale(permission)) {
        return true;
      }
    }
    return false;
  }

  private boolean hasAllPermissions() {
    for (String permission : permissions) {
      if (!isPermissionGranted(permission)) {
        return false;
      }
    }
    return true;
  }

  private boolean allResultsGranted(int[] grantResults) {
    for (int result : grantResults) {
      if (result != PackageManager.PERMISSION_GRANTED) {
        return false;
      }
    }
    return true;
  }

  private boolean containsPermission(String expectedPermission) {
    for (String permission : permissions) {
      if (permission.equals(expectedPermission)) {
        return true;
      }
    }
    return false;
  }

  private boolean isPermissionGranted(String permission) {
    // A detached fragment has no context, so every permission reads as not granted then.
    return fragment.getContext() != null && ActivityCompat.checkSelfPermission(fragment.getContext(), permission) == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * Runtime prompts exist only from Marshmallow on. The device exception covers the whole set
   * whenever it contains camera or read-storage, even when it also holds other permissions.
   */
  private boolean requiresRuntimeCheck() {
    // 1) check version is marshmallow or later
    if (!AppHelper.isMarshmallowOrLater()) {
      return false;
    }

    // 2) nook and kindle devices skip the runtime check for camera and storage permissions
    boolean isNookOrKindle = AppHelper.isNookDevice() || AppHelper.isKindleFire();
    boolean isRelevantPermissionRequest = containsPermission(Manifest.permission.CAMERA) || containsPermission(Manifest.permission.READ_EXTERNAL_STORAGE);

    if (isNookOrKindle && isRelevantPermissionRequest) {
      return false;
    } else {
      return true;
    }
  }

  private void requestPermissionsNow() {
    requestPending = true;

    // Fragment.requestPermissions needs the fragment attached to a host, so nothing is sent while
    // it is not added.
    if (fragment.isAdded()) {
      fragment.requestPermissions(permissions, requestCode);
    }
  }

  private void openAppSettings() {
    Intent intent = new Intent();
    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    intent.addCategory(Intent.CATEGORY_DEFAULT);
    // A package: URI opens this app's own details page in system settings; the fragment must have
    // a context when this runs.
    intent.setData(Uri.parse("package:" + fragment.getContext().getPackageName()));
    // Starts settings as a separate task that is kept out of the history and the recent-apps list.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
    fragment.startActivity(intent);
  }

  public interface PermissionCallback {
    void onShowRationale();

    void onResult(boolean areAllGranted);

    void onPermanentlyDenied();
  }
}
