/*
 * Handles the add-shares reply. On success it adds each add_statuses entry to the shared
 * ShareStatusCounts, counts users who had no public key as pending, and shows the totals in a
 * custom dialog before refreshing the sharing list. email_not_valid shows the server's message in
 * a dialog; any other failure shows a toast if there is a message and resets the chips. The counts
 * start from what RecordSharer2 already recorded, such as existing users skipped before the
 * request.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.peldenia.android_apps.keeper.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.sharing.SharedWithFragment;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class ShareStatusCallback implements LoginTask.LoginResultListener {
    private static final String TAG = "bwb";
    private final SharedWithFragment fragment;
    private final ShareStatusCounts shareCounts;
    private List<String> pendingUsers;

    ShareStatusCallback(SharedWithFragment fragment, ShareStatusCounts shareCounts, List<String> pendingUsers) {
        this.fragment = fragment;
        this.shareCounts = shareCounts;
        this.pendingUsers = pendingUsers;
    }

    @Override
    public void onResult(JSONObject result, Context context) {
        JSONArray statuses = result.optJSONArray("add_statuses");
        // Success needs both a success result and an add_statuses array; a success without the
        // array falls through to the error branches.
        if (ApiResults.isSuccess(result) && statuses != null) {
            for (int i = 0; i < statuses.length(); ++i) {
                JSONObject status = statuses.optJSONObject(i);
                String statusStr = status.optString("status");
                // pending_accept and invited both count as pending, and any other status,
                // including a missing one, counts as failed. For example,
                // ["success","invited","x"] gives success 1, pending 1, failed 1.
                if ("already_shared".equals(statusStr)) {
                    ++this.shareCounts.alreadySharedCount;
                } else if ("success".equals(statusStr)) {
                    ++this.shareCounts.successCount;
                } else if ("pending_accept".equals(statusStr)) {
                    ++this.shareCounts.pendingCount;
                } else if ("invited".equals(statusStr)) {
                    ++this.shareCounts.pendingCount;
                } else {
                    ++this.shareCounts.failedCount;
                }
            }

            // Users without a public key were sent invites instead of shares, so each one adds to
            // pending; a null list adds zero.
            this.shareCounts.pendingCount += this.pendingUsers != null ? this.pendingUsers.size() : 0;
            View shareStatusView = this.fragment.getInflater().inflate(R.layout.share_status_dialog, null);
            ((TextView) shareStatusView.findViewById(R.id.shareStatusSuccessCountTextView)).setText(this.shareCounts.successCount + "");
            ((TextView) shareStatusView.findViewById(R.id.shareStatusAlreadyShareCountTextView)).setText(this.shareCounts.alreadySharedCount + "");
            ((TextView) shareStatusView.findViewById(R.id.shareStatusPendingCountTextView)).setText(this.shareCounts.pendingCount + "");
            if (this.shareCounts.failedCount > 0) {
                ((TextView) shareStatusView.findViewById(R.id.shareStatusFailureCountTextView)).setText(this.shareCounts.failedCount + "");
            } else {
                // View.INVISIBLE: when nothing failed, the failure row stays hidden but keeps
                // its space.
                shareStatusView.findViewById(R.id.shareStatusFailureContainer).setVisibility(View.INVISIBLE);
            }

            BaseFragmentActivity.MessageDialog.newCustomInstance(this.fragment.getString(R.string.sharing_recordShareStatus), shareStatusView, this.fragment.getString(R.string.general_ok))
                    .show(this.fragment.getFragmentManager(), TAG);
            this.fragment.hideSuggestions();
            // The list is reloaded using the fragment's record uid after the dialog is shown.
            this.fragment.fetchSharingInfo(this.fragment.getRecordUid());
            this.fragment.resetChips();
        } else if ("email_not_valid".equalsIgnoreCase(ApiResults.getResultCode(result))) {
            BaseFragmentActivity.MessageDialog.newInstance(this.fragment.getString(R.string.api_generalError), ApiResults.getErrorMessage(result), this.fragment.getString(R.string.general_ok)).show(this.fragment.getFragmentManager(), TAG);
        } else {
            if (!StringUtils.isBlank(ApiResults.getErrorMessage(result))) {
                Toast.makeText(this.fragment.getActivity(), ApiResults.getErrorMessage(result), Toast.LENGTH_LONG).show();
            }

            this.fragment.resetChips();
        }

    }
}
