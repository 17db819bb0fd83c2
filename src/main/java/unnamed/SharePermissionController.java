package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.Collections;

import org.json.JSONObject;

public class SharePermissionController {

    SharedWithPermissionsFragment fragment;

    public SharePermissionController(SharedWithPermissionsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Send request to server for the user in the permission data if {@link #canPerformAction()} allows it
     *
     * @param operation ShareOperation indicating the type of change that should be made
     */
    void performAction(final ShareRequests.ShareOperation operation) {
        if (!canPerformAction()) {
            return;
        }

        // For DELETE, back navigation happens before the result is checked, so the screen closes
        // even when the request fails. On success auto_sync is turned on and a sync is started.
        LoginTask.LoginResultListener resultListener = new LoginTask.LoginResultListener() {
            @Override
            public void onResult(JSONObject result, Context context) {
                if (operation == ShareRequests.ShareOperation.DELETE) {
                    fragment.getActivity().onBackPressed();
                }
                if (ApiResults.isSuccess(result)) {
                    DatabaseManager.putBoolean("auto_sync", true);
                    fragment.getBaseActivity().startSync2();
                } else {
                    String message = ApiResults.getErrorMessage(result);
                    Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_LONG).show();
                }
            }
        };
        // Targets the one user named by "username" in the permissions JSON.
        new ShareRequests(fragment.getActivity(), LoginTask.DialogStyle.PROGRESS_BAR).execute(ShareRequests.createShareUpdateRequest(
                Collections.singletonList(fragment.updateTitle().optString("username")), fragment.getHelper(), operation), resultListener);
    }

    /**
     * All must hold: isLoggedIn() returns true, permissions were parsed, and the record exists
     * with a non-empty uid. The order null-checks getHelper() before calling getUid().
     */
    boolean canPerformAction() {
        if (!SessionManager.INSTANCE.isLoggedIn()) {
            return false;
        } else if (fragment.updateTitle() == null) {
            return false;
        } else if (fragment.getHelper() == null) {
            return false;
        } else if (TextUtils.isEmpty(fragment.getHelper().getUid())) {
            return false;
        } else {
            return true;
        }
    }
}
