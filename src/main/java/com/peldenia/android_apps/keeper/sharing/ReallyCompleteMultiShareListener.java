/*
 * Handles the server reply to a multi-person share request. On success it tallies each per-person
 * status into the shared Counter, adds the emails that had no public key to the invited count, and
 * posts the updated counter to the view. On failure it posts either an invalid-email or a general
 * share error. In every case it then signals completion through MultiSharingListenerDone.
 */
package com.peldenia.android_apps.keeper.sharing;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.peldenia.android_apps.keeper.common.api.API;
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils;
import com.peldenia.android_apps.keeper.common.sharing.Counter;
import com.peldenia.android_apps.keeper.common.util.ViewEvent;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class ReallyCompleteMultiShareListener implements API.ResponseListener {

    private final MutableLiveData<ViewEvent<ShareViewEvent>> shareViewEvent;
    private final MultiSharingListenerDone multiSharingListenerDone;
    /**
     * Mutated in place rather than copied, so totals build on whatever the counter already held
     * when this listener was created.
     */
    private final Counter counter;
    private final List<String> emailsWithoutPublicKeys;

    ReallyCompleteMultiShareListener(MutableLiveData<ViewEvent<ShareViewEvent>> shareViewEvent, Counter counter, List<String> emailsWithoutPublicKeys, MultiSharingListenerDone multiSharingListenerDone) {
        this.shareViewEvent = shareViewEvent;
        this.counter = counter;
        this.emailsWithoutPublicKeys = emailsWithoutPublicKeys;
        this.multiSharingListenerDone = multiSharingListenerDone;
    }

    @Override
    public void responseIs(JSONObject response, Context mContext) {
        // Null when the key is absent, which sends an otherwise successful reply down the error
        // branch.
        JSONArray addStatusArray = response.optJSONArray("add_statuses");
        if (ApiResponseMessageUtils.isSuccess(response) && addStatusArray != null) {

            for (int i = 0; i < addStatusArray.length(); i++) {
                JSONObject shareData = addStatusArray.optJSONObject(i);
                String status = shareData.optString("status");
                // Both pending_accept and invited count as invited, and any unrecognised status
                // goes to unknownCount. For example, statuses success, already_shared, invited and
                // a blank status give shared 1, alreadyShared 1, invited 1, unknown 1.
                switch (status) {
                    case "already_shared":
                        counter.alreadySharedCount++;
                        break;
                    case "success":
                        counter.sharedCount++;
                        break;
                    case "pending_accept":
                    case "invited":
                        counter.invitedCount++;
                        break;
                    default:
                        counter.unknownCount++;
                        break;
                }
            }

            // People without public keys are reported as invited. With the example above plus two
            // such emails, invitedCount becomes 3; a null list adds nothing.
            counter.invitedCount += emailsWithoutPublicKeys != null ? emailsWithoutPublicKeys.size() : 0;

            viewEvent(new ShareViewEvent.UpdateCounter(counter));
        } else {
            // Matches the result code case-insensitively, so the invalid-email event is kept apart
            // from every other failure.
            if ("email_not_valid".equalsIgnoreCase(ApiResponseMessageUtils.resultCode(response))) {
                viewEvent(new ShareViewEvent.ShareEmailNotValid(ApiResponseMessageUtils.resultMessage(response)));
            } else {
                viewEvent(new ShareViewEvent.ShareRecordError(ApiResponseMessageUtils.resultMessage(response)));
            }
        }

        // Runs after both the success and the failure branch, so the caller is always told the
        // request finished.
        multiSharingListenerDone.sharingDone();
    }

    private void viewEvent(ShareViewEvent event) {
        // postValue lets this run off the main thread. Wrapping the event in ViewEvent gives each
        // event a fresh wrapper object.
        shareViewEvent.postValue(new ViewEvent<>(event));
    }

    interface MultiSharingListenerDone {
        void sharingDone();
    }
}
