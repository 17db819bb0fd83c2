/*
 * Reads the server reply to a share request from SharedWithFragment and updates that fragment. A
 * successful call when the fragment is not pending branches on the first entry of add_statuses: a
 * success toast, a pending-accept dialog, or that entry's error message. It then hides the
 * keyboard, clears suggestions, refetches sharing info, turns on auto sync, starts a sync and
 * resets the chips. A successful call while pending only shows the first status's message. Failed
 * calls get a dialog for email_not_valid and an error toast otherwise.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.peldenia.android_apps.keeper.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.sharing.SharedWithFragment;
import com.peldenia.android_apps.keeper.view.KeeperToast;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles the response logic for the {@link SharedWithFragment} and makes updates
 */

final class ShareResponseHandler implements LoginTask.LoginResultListener
{
    private final static String TAG = "bwp";

    private final SharedWithFragment sharedWithFragment;
    private final View view;
    private final String shareName;
    private final RecordSharer2 sharingHelper;

    ShareResponseHandler(SharedWithFragment sharedWithFragment, View view, String shareName, RecordSharer2 sharingHelper) {
        this.sharedWithFragment = sharedWithFragment;
        this.view = view;
        this.shareName = shareName;
        this.sharingHelper = sharingHelper;
    }

    @Override
    public void onResult(JSONObject response, Context context)
    {
        // Only the first entry of add_statuses is read; any others are ignored.
        if (ApiResults.isSuccess(response) && !sharedWithFragment.getPending()) {
            JSONArray statuses = response.optJSONArray("add_statuses");
            JSONObject status = statuses.optJSONObject(0);
            switch (status.optString("status")) {
                case "success":
                    showSuccessToast();
                    break;
                case "pending_accept":
                    showPendingAcceptDialog();
                    break;
                default:
                    // Any other status shows the server's message for that entry.
                    Toast.makeText(sharedWithFragment.getActivity(), ApiResults.getErrorMessage(status), Toast.LENGTH_LONG).show();
                    break;
            }
            // The steps below follow every branch of the switch, including the error toast.
            InputMethodManager imm = (InputMethodManager) sharedWithFragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

            sharedWithFragment.hideSuggestions();

            sharedWithFragment.fetchSharingInfo(sharedWithFragment.getRecordUid());

            // The auto_sync flag is stored before startSync2 is called.
            DatabaseManager.putBoolean("auto_sync", true);
            sharedWithFragment.getBaseActivity().startSync2();
            sharedWithFragment.resetChips();

        } else if (ApiResults.isSuccess(response) && sharedWithFragment.getPending()) {
            handleResponseWithMessage(response);
        } else if ("email_not_valid".equalsIgnoreCase(ApiResults.getResultCode(response))) {
            // A failed call whose result code is email_not_valid, in any letter case, gets a
            // titled dialog; other failures get a toast.
            showEmailNotValidDialog(ApiResults.getErrorMessage(response));
        } else {
            showErrorToast(ApiResults.getErrorMessage(response));
        }
    }

    private void handleResponseWithMessage(JSONObject response) {
        JSONArray statuses = response.optJSONArray("add_statuses");
        JSONObject status = statuses.optJSONObject(0);
        String message = ApiResults.getErrorMessage(status);
        // Both a non-empty message and a message key are required; otherwise nothing is shown.
        if (TextUtils.isEmpty(message) || !status.has("message")) {
            return;
        }
        switch (status.optString("status")) {
            case "success":
                // finishSaving runs before the server's message is shown through the same toast
                // used for errors.
                sharedWithFragment.finishSaving();
                showErrorToast(message);
                break;
            case "pending_accept":
                // Sharing info is refetched before the dialog opens.
                sharedWithFragment.fetchSharingInfo(sharedWithFragment.getRecordUid());
                showErrorDialog(message);
                break;
            default:
                showErrorToast(message);
                break;
        }
    }

    private void showSuccessToast() {
        String successMessage = sharedWithFragment.getActivity().getString(R.string.share_sent_message);
        // replace substitutes every XXX in the template, not just the first.
        String formattedMessage = successMessage.replace("XXX", shareName);

        KeeperToast toast = new KeeperToast(sharedWithFragment.getActivity(), formattedMessage, Toast.LENGTH_LONG);
        toast.show();
    }

    private void showPendingAcceptDialog() {
        String pendingAcceptText = sharedWithFragment.getString(R.string.share_pending_accept_message);
        // Same substitution as the success toast.
        pendingAcceptText = pendingAcceptText.replace("XXX", shareName);
        String okText = sharedWithFragment.getString(R.string.ok);

        BaseFragmentActivity.MessageDialogFragment.newInstance(null, pendingAcceptText, okText).show(sharedWithFragment.getFragmentManager(), TAG);
    }

    private void showErrorDialog(final String message) {
        String text = message;
        // A null message falls back to unknown_error_text.
        if (text == null) {
            text = sharedWithFragment.getString(R.string.unknown_error_text);
        }
        String okText = sharedWithFragment.getString(R.string.ok);
        BaseFragmentActivity.MessageDialogFragment.newInstance(null, text, okText).show(sharedWithFragment.getFragmentManager(), TAG);
    }

    private void showEmailNotValidDialog(final String message) {
        String text = message;
        // unknown_error_text serves as the title, and also as the body when message is null.
        String title = sharedWithFragment.getString(R.string.unknown_error_text);
        if (text == null) {
            text = sharedWithFragment.getString(R.string.unknown_error_text);
        }
        String okText = sharedWithFragment.getString(R.string.ok);
        BaseFragmentActivity.MessageDialogFragment.newInstance(title, text, okText).show(sharedWithFragment.getFragmentManager(), TAG);
    }

    private void showErrorToast(String errorMessage) {
        // A null message falls back to unknown_error_text, as in the dialogs.
        if (errorMessage == null) {
            errorMessage = sharedWithFragment.getString(R.string.unknown_error_text);
        }
        Toast.makeText(sharedWithFragment.getActivity(), errorMessage, Toast.LENGTH_LONG).show();
    }
}
