/*
 * Asks for confirmation, then cancels every share from the signed-in account to the user whose
 * JSON the permissions fragment returns from updateTitle(). On success it turns on auto sync,
 * starts a sync and leaves the screen; on failure it shows the server's error message as a toast.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;

class RemoveAllSharesClickListener implements View.OnClickListener {
    private final SharedWithPermissionsFragment fragment;

    RemoveAllSharesClickListener(SharedWithPermissionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Does nothing when logged out or when the fragment has no user object.
        if (!SessionManager.INSTANCE.isLoggedIn() || fragment.updateTitle() == null) {
            return;
        }

        String message = fragment.getString(R.string.sharing_removeShareFromAll)
                .replace("XXX", fragment.updateTitle().optString("username"));

        new MessageDialogFragment.MessageDialogBuilder().setTitle(fragment.getString(R.string.general_share)).setMessage(message)
                .setPositiveButton(fragment.getString(R.string.general_yesButton)).setNegativeButton(fragment.getString(R.string.general_cancel)).setButtonListener(new MessageDialogFragment.ButtonListener() {
            @Override
            public void onPositive(DialogInterface dialog) {
                // updateTitle() is read again when Yes is pressed rather than kept from the click.
                JSONObject request = ShareRequests.createCancelOutgoingShareRequest(DatabaseManager.getString("email_address"), fragment.updateTitle().optString("username"));
                (new ShareRequests(fragment.getActivity(), LoginTask.DialogStyle.PROGRESS_BAR)).execute(request, new LoginTask.LoginResultListener() {
                    @Override
                    public void onResult(JSONObject result, Context context) {
                        if (ApiResults.isSuccess(result)) {
                            // The auto_sync flag is stored before the sync starts.
                            DatabaseManager.putBoolean("auto_sync", true);
                            fragment.getBaseActivity().startSync2();
                            fragment.getActivity().onBackPressed();
                        } else {
                            Toast.makeText(fragment.getActivity(), ApiResults.getErrorMessage(result), Toast.LENGTH_LONG).show();
                        }

                    }
                });
            }

            @Override
            public void onNeutral(DialogInterface dialog) {
            }

            @Override
            public void onNegative(DialogInterface dialog) {
                dialog.cancel();
            }
        }).build().show(fragment.getFragmentManager(), "SharedWithPermissionsRemoveFromAllButton");
    }
}
