/*
 * Resends the share invitation from the signed-in address to the fragment's user right away, with
 * no confirmation, and shows a toast for the result; on failure a general error is shown instead
 * of the server's message.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;

class ResendInviteClickListener implements View.OnClickListener {
    private final SharedWithPermissionsFragment fragment;

    ResendInviteClickListener(SharedWithPermissionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        JSONObject request = ShareRequests.createResendInviteRequest(DatabaseManager.getString("email_address"), fragment.updateTitle().optString("username"));

        (new ShareRequests(fragment.getActivity(), LoginTask.DialogStyle.PROGRESS_BAR)).execute(
                request, new LoginTask.LoginResultListener() {
                    @Override
                    public void onResult(JSONObject result, Context context) {
                        if (ApiResults.isSuccess(result)) {
                            Toast.makeText(fragment.getActivity(), R.string.sharing_reinviteSent, Toast.LENGTH_LONG)
                                    .show();
                        } else {
                            Toast.makeText(fragment.getActivity(), R.string.api_generalError, Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                });
    }
}
