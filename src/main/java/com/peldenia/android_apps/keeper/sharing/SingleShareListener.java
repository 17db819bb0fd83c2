/*
 * Turns the server's reply to a single-record share or transfer request into at most one
 * ShareViewEvent posted on a LiveData, then calls the completion callback in every branch.
 * responseIs picks one of three paths: a successful share reads the first add_statuses entry and
 * maps its status to success, pending acceptance or error; a successful transfer does the same
 * through handleTransferRecordResponse; a failed reply is sorted by its result code. The sharee
 * name fills the XXX placeholder in the share-success and pending messages. Every event goes
 * through viewEvent, which wraps it in a ViewEvent and posts it.
 */
package com.peldenia.android_apps.keeper.sharing;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.api.API;
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils;
import com.peldenia.android_apps.keeper.common.api.ResourceProvider;
import com.peldenia.android_apps.keeper.common.util.ViewEvent;
import com.peldenia.android_apps.keeper.utils.StringUtil;

import java.util.Objects;

import javax.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;

final class SingleShareListener implements API.ResponseListener {
    private static final String TAG = SingleShareListener.class.getSimpleName();

    /**
     * JSON keys of the response arrays; this listener reads only ADD_STATUS.
     */
    interface ShareResponse {
        String ADD_STATUS = "add_statuses";
        String UPDATE_STATUS = "update_statuses";
    }

    interface StatusProp {
        String RECORD_UID = "record_uid";
        String USERNAME = "username";
        String STATUS = "status";
        String MESSAGE = "message";
    }

    /**
     * Status values an add_statuses entry may carry; only SUCCESS and PENDING_ACCEPT get their own
     * branch, and every other value, listed or not, takes the error path.
     */
    interface StatusType {
        String SUCCESS = "success";
        String PENDING_ACCEPT = "pending_accept";
        String ALREADY_SHARED = "already_shared";
        String NOT_ALLOW_SHARE = "not_allowed_to_shared";
        String PERMISSION_DENIED = "permission_denied";
        String NOT_ALLOW_PERMISSION = "not_allowed_to_set_permission";
        String USER_NOT_FOUND = "user_not_found";
    }

    /**
     * Called once at the end of each responseIs call, whatever the outcome.
     */
    interface SingleSharingListenerDone {
        void sharingDone();
    }

    private final SingleSharingListenerDone singleSharingListenerDone;
    @NonNull
    private final MutableLiveData<ViewEvent<ShareViewEvent>> shareViewEvent;
    @NonNull
    private final ResourceProvider resourceProvider;
    /**
     * Name of the person shared with; replaces the XXX placeholder in user-facing messages.
     */
    private final String sharee;
    /**
     * Decides whether a successful reply is read as a record transfer or as a share.
     */
    private final boolean isTransferRecord;

    SingleShareListener(@NonNull MutableLiveData<ViewEvent<ShareViewEvent>> view,
                        String shareee, @NonNull ResourceProvider provider, boolean transferRecord,
                        @NonNull SingleSharingListenerDone singleSharingListenerDone) {
        this.shareViewEvent = view;
        this.sharee = shareee;
        this.resourceProvider = provider;
        this.isTransferRecord = transferRecord;
        // Only the completion callback is checked for null here; the other arguments are stored as
        // given.
        this.singleSharingListenerDone = Objects.requireNonNull(singleSharingListenerDone);
    }



    @Override
    public void responseIs(JSONObject response, Context requestingContext) {
        // Example: a successful share reply whose first entry is {status: success, message: m}
        // posts ShareSuccess; a missing or empty add_statuses posts nothing but still reaches
        // sharingDone.
        if (ApiResponseMessageUtils.isSuccess(response) && !isTransferRecord) {
            JSONArray addStatus = response.optJSONArray(ShareResponse.ADD_STATUS);

            if (addStatus != null && addStatus.length() > 0) {

                // Only the first entry is read, so one reply yields at most one event.
                JSONObject statusProperty = addStatus.optJSONObject(0);
                String statusProp = statusProperty.optString(StatusProp.STATUS);

                switch (statusProp) {
                    case StatusType.SUCCESS:
                        String message = statusProperty.optString(StatusProp.MESSAGE);
                        shareSuccess(message);
                        break;
                    case StatusType.PENDING_ACCEPT:
                        showPendingShareAlert();
                        break;

                    // Any status other than success or pending_accept, including unknown ones,
                    // becomes an error event using the message built from the entry.
                    default:
                        /*
                         * StatusType.ALREADY_SHARED:
                         * StatusType.NOT_ALLOW_SHARE
                         * StatusType.PERMISSION_DENIED
                         * StatusType.NOT_ALLOW_PERMISSION
                         * StatusType.USER_NOT_FOUND
                         */
                        String finalMessage = ApiResponseMessageUtils.resultMessage(statusProperty);
                        showShareError(finalMessage);
                        break;
                }
            }
        } else if (ApiResponseMessageUtils.isSuccess(response) && isTransferRecord) {
            handleTransferRecordResponse(response);
        } else {
            if ("email_not_valid".equalsIgnoreCase(ApiResponseMessageUtils.resultCode(response))) {
                viewEvent(new ShareViewEvent.ShareEmailNotValid(ApiResponseMessageUtils.resultMessage(response)));
            } else if ("sharing_rejected_sender".equals(ApiResponseMessageUtils.resultCode(response))){
                viewEvent(new ShareViewEvent.SenderRejectedSharing(ApiResponseMessageUtils.resultMessage(response)));
            } else {
                viewEvent(new ShareViewEvent.ShareRecordError(ApiResponseMessageUtils.resultMessage(response)));
            }
        }

        // Runs after every branch, including those that posted no event.
        singleSharingListenerDone.sharingDone();
    }

    private void handleTransferRecordResponse(JSONObject response) {
        JSONArray subValues = response.optJSONArray(ShareResponse.ADD_STATUS);
        // A missing or empty add_statuses array posts no event, as in the share branch.
        if (subValues == null || subValues.length() == 0) {
            return;
        }
        JSONObject responseMsg = subValues.optJSONObject(0);
        String message = ApiResponseMessageUtils.resultMessage(responseMsg);

        // An event is posted only when the entry has a message key and the built message is
        // non-empty; otherwise the transfer reply is dropped without an event, even on success.
        if (!TextUtils.isEmpty(message) && responseMsg.has(StatusProp.MESSAGE)) {
            String statusProp = responseMsg.optString(StatusProp.STATUS);
            switch (statusProp) {
                case StatusType.SUCCESS:
                    transferSuccess(message);
                    break;
                case StatusType.PENDING_ACCEPT:
                    showPendingShareAlert();
                    break;
                default:
                    showShareError(message);
                    break;
            }
        }
    }


    private void shareSuccess(@Nullable String message) {
        if (StringUtil.notBlank(message) && message.equals(resourceProvider.getString(R.string.create_share_warn_v3))) {
            viewEvent(new ShareViewEvent.ShareSuccess(message));
            return;
        }
        String messageTemplate = resourceProvider.getString(R.string.sharing_complete);
        String successMessage = messageTemplate.replace("XXX", sharee);
        viewEvent(new ShareViewEvent.ShareSuccess(successMessage));
    }

    private void transferSuccess(String message) {
        viewEvent(new ShareViewEvent.TransferRecordSuccess(message));
    }

    private void showShareError(String errorMessage) {
        viewEvent(new ShareViewEvent.ShareRecordError(errorMessage));
    }


    /**
     * Pending acceptance is shown as a no-active-share notice built from its template the same
     * way, and the event also carries the sharee.
     */
    private void showPendingShareAlert() {
        String messageTemplate = resourceProvider.getString(R.string.no_active_share_exist);
        String errorMessage = messageTemplate.replace("XXX", sharee);
        viewEvent(new ShareViewEvent.NoActiveShareRelationship(errorMessage, sharee));
    }

    /**
     * postValue hands the value to the main thread, and of several values posted before it runs
     * only the last is dispatched; each response here posts at most one.
     */
    private void viewEvent(ShareViewEvent viewEvent) {
        shareViewEvent.postValue(new ViewEvent<>(viewEvent));
    }
}
