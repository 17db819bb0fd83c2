/*
 * Shares one record with a set of email addresses from the sharing screen. shareRecord first
 * checks the session, the payment prompt, the user's own addresses and any existing share. If the
 * record is unsynced it syncs it, then either asks to confirm a transfer or goes straight to
 * shareWithUsers. shareWithUsers sets aside users who already have the share (only when several
 * addresses are given) and requests public keys for the rest. ShareKeysResponseHandler then calls
 * back into handlePublicKeyResponse for a single recipient or processShareBatch for several. The
 * editable, shareable and transferable flags must be set before shareRecord, because every request
 * built here reads them.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.peldenia.android_apps.keeper.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.KeeperApp;
import com.peldenia.android_apps.keeper.record.Record;
import com.peldenia.android_apps.keeper.sharing.SharedWithFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecordSharer2 {
    private static final String TAG = "bwe";
    private final SharedWithFragment fragment;
    private final Record record;
    /**
     * Permissions given to recipients; for users who already have the share they are also compared
     * with that user's current flags to decide whether an update request is needed.
     */
    private boolean editable;
    private boolean shareable;
    /**
     * When true, sharing goes through a confirmation dialog, the single-recipient add request
     * carries a transfer flag, and the already-shared check for a lone address is skipped.
     */
    private boolean transferable;
    /**
     * Keeps the pay-now screen to one launch per instance; later share attempts while payment is
     * due return without any message.
     */
    private boolean basePlanPromptShown = false;

    public RecordSharer2(SharedWithFragment fragment, Record record) {
        this.fragment = fragment;
        this.record = record;
    }

    /**
     * Runs the checks in order, and the first one that fails shows its own dialog and ends the
     * call. The set is copied into a list so that later steps can index it and both callbacks see
     * the same order.
     */
    public void shareRecord(final TextView view, Set<String> emails) {

        if (!SessionManager.INSTANCE.isLoggedIn()) {
            return;
        }

        // While a base-plan payment is due, no sharing happens at all; only the first attempt
        // opens the pay-now screen.
        if (EmergencyCheck.INSTANCE.shouldPromptForBasePlanPayment()) {
            if (!basePlanPromptShown) {
                basePlanPromptShown = true;
                PayNowLauncher.showPayNow(fragment.getBaseActivity(), PaymentEvents.AuthFailure.share);
            }
            return;
        }

        final List<String> emailList = new ArrayList<>(emails);
        // An empty set shows the "no name" error dialog instead of sending anything.
        if (emailList.size() == 0) {
            BaseFragmentActivity.MessageDialog.newInstance(fragment.getString(R.string.api_generalError), fragment.getString(R.string.sharing_noName), fragment.getString(R.string.general_ok)).show(this.fragment.getFragmentManager(), TAG);
        } else {
            // indexOf is an exact, case-sensitive match against the stored email address, and the
            // error text replaces XXX with that address.
            if (emailList.indexOf(DatabaseManager.getString("email_address")) != -1) {
                String errorMessage = this.fragment.getString(R.string.general_invalidEmailShare).replace("XXX", DatabaseManager.getString("email_address"));
                BaseFragmentActivity.MessageDialog.newInstance(this.fragment.getString(R.string.api_generalError), errorMessage, this.fragment.getString(R.string.general_ok)).show(this.fragment.getFragmentManager(), TAG);
            } else if (this.containsCurrentUser(emailList)) {
                // the error dialog has already been shown
            } else if (!this.transferable && emailList.size() == 1 && this.isSharedWithUser((String) emailList.get(0))) {
                // Only a lone address that is already among the fragment's users is rejected here.
                // With several addresses, existing users are handled in shareWithUsers, and a
                // transfer is allowed to repeat an existing share.
                String errorMessagex = this.fragment.getString(R.string.sharing_existingShareMessage).replace("XXX", (String) emailList.get(0));
                BaseFragmentActivity.MessageDialog.newInstance(this.fragment.getString(R.string.general_share), errorMessagex, this.fragment.getString(R.string.general_ok)).show(this.fragment.getFragmentManager(), TAG);
            } else if (!this.record.isSynced()) {
                // An unsynced record is marked, saved and synced under a progress dialog before
                // any share is sent. On completion the same transfer-or-share choice as below
                // runs; a cancelled sync only dismisses the dialog, so the share is dropped.
                this.record.markForSync();
                RecordRepository2.saveRecord(this.record);
                final ProgressDialog progressDialog = new ProgressDialog(this.fragment.getActivity());
                progressDialog.setMessage(this.fragment.getString(R.string.general_saving));
                progressDialog.show();
                this.fragment.getBaseActivity().startSync3(new SyncTask.SyncListener() {
                    @Override
                    public void onInternetSyncComplete(boolean success) {
                        progressDialog.dismiss();
                        if (RecordSharer2.this.transferable) {
                            RecordSharer2.this.confirmShare(view, emailList);
                        } else {
                            RecordSharer2.this.shareWithUsers(view, emailList);
                        }
                    }

                    @Override
                    public void onInternetSyncCancelled() {
                        progressDialog.dismiss();
                    }
                });
            } else if (this.transferable) {
                this.confirmShare(view, emailList);
            } else {
                this.shareWithUsers(view, emailList);
            }
        }
    }

    /**
     * Compares the list against the username of the fragment's current user (the entry
     * RecordSharesCallback marks as owner) with an exact match. On a hit it shows the owner-share
     * error itself and returns true, so the caller only has to stop.
     */
    private boolean containsCurrentUser(List<String> emailList) {
        String currentUsername = this.fragment.getCurrentUser().optString("username");
        if (emailList.indexOf(currentUsername) != -1) {
            String invalidEmailMessage = this.fragment.getString(R.string.sharing_ownerShareMessage).replace("XXX", currentUsername);
            BaseFragmentActivity.MessageDialog.newInstance(this.fragment.getString(R.string.api_generalError), invalidEmailMessage, this.fragment.getString(R.string.general_ok)).show(this.fragment.getFragmentManager(), TAG);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Passing null counts makes applyShareState do only the membership lookup.
     */
    private boolean isSharedWithUser(String email) {
        return this.applyShareState(email, (ShareStatusCounts) null);
    }

    /**
     * Scans the fragment's users and compares each trimmed username case-insensitively with the
     * email, which is not trimmed. On a match with counts given, changed is set when editable or
     * shareable differs. For example, an entry with editable false while this.editable is true
     * gives changed true. Each match overwrites changed, so the caller must read it right after
     * this call.
     */
    private boolean applyShareState(String email, ShareStatusCounts shareCounts) {
        List<JSONObject> users = this.fragment.getUsers();
        Iterator<JSONObject> iterator = users.iterator();

        while (iterator.hasNext()) {
            JSONObject userJson = iterator.next();
            String user = userJson.optString("username").trim();
            if (user.equalsIgnoreCase(email)) {
                if (shareCounts != null) {
                    shareCounts.changed = this.editable != userJson.optBoolean("editable") || this.shareable != userJson.optBoolean("shareable");
                }

                return true;
            }
        }

        return false;
    }

    /**
     * Asks the user to confirm a transfer. Yes continues to shareWithUsers, Cancel closes the
     * dialog, and neutral does nothing.
     */
    private void confirmShare(final TextView view, final List<String> emails) {
        (new MessageDialogFragment.MessageDialogBuilder()).setTitle(this.fragment.getString(R.string.general_share)).setMessage(this.fragment.getString(R.string.sharing_confirmTransfer)).setPositiveButton(this.fragment.getString(R.string.general_yesButton)).setNegativeButton(this.fragment.getString(R.string.general_cancel)).setButtonListener(new MessageDialogFragment.ButtonListener() {
            @Override
            public void onPositive(DialogInterface dialog) {
                RecordSharer2.this.shareWithUsers(view, emails);
            }

            @Override
            public void onNeutral(DialogInterface dialog) {
            }

            @Override
            public void onNegative(DialogInterface dialog) {
                dialog.cancel();
            }
        }).build().show(this.fragment.getFragmentManager(), "Share");
    }

    private void shareWithUsers(View view, List<String> emails) {
        // Logs a "Share Record" analytics event together with the number of addresses.
        AnalyticsTracker.trackEvent(view.getContext(), "Share Record", emails.size());
        ArrayList<String> encodedKeys = new ArrayList<>();
        ArrayList<String> ownerNames = new ArrayList<>();
        List<String> editableChangeUsers = new ArrayList<>();
        ShareStatusCounts shareCounts = new ShareStatusCounts();
        List<String> recipients = new ArrayList<>();
        Iterator<String> iterator = emails.iterator();

        while (iterator.hasNext()) {
            String email = iterator.next();
            // Existing users are set aside only when there are several addresses; a lone address
            // always goes to the key request. Each one set aside counts as processed and already
            // shared, and it is queued for a permission update if its flags differ.
            if (emails.size() > 1 && this.applyShareState(email, shareCounts)) {
                ++shareCounts.processedCount;
                ++shareCounts.alreadySharedCount;
                if (shareCounts.changed) {
                    editableChangeUsers.add(email);
                }

                // When every address already has the share, no key request will be made, so the
                // batch is processed here. For example, with two shared addresses processedCount
                // reaches 2 on the second one and processShareBatch runs once with no pending
                // users.
                if (shareCounts.processedCount == emails.size()) {
                    this.processShareBatch(ownerNames, encodedKeys, editableChangeUsers, shareCounts, Collections.emptyList());
                }
            } else {
                recipients.add(email);
            }
        }

        // One public-keys request covers all remaining recipients. The handler gets the same lists
        // and counts and calls back into this instance.
        if (!recipients.isEmpty()) {
            (new LoginTask(this.fragment.getActivity(), LoginTask.DialogStyle.PROGRESS_BAR)).execute(ShareRequests.createPublicKeysRequest(DatabaseManager.getString("email_address"), recipients), new ShareKeysResponseHandler(this.fragment, ownerNames, shareCounts, recipients, view, editableChangeUsers, encodedKeys, this));
        }

    }

    /**
     * Sends an invite to users who had no public key, then adds the shares. When some existing
     * users need a permission change, one update request goes out per user first. processedCount
     * is reset and reused to count replies, and the last reply triggers updateShares; with two
     * such users, updateShares runs after the second reply. Replies are counted whatever their
     * result.
     */
    void processShareBatch(List<String> ownerNames, List<String> encodedKeys, List<String> editableChangeUsers, ShareStatusCounts shareCounts, List<String> pendingUsers) {
        if (!pendingUsers.isEmpty()) {
            this.requestPublicKeys(pendingUsers);
        }

        if (editableChangeUsers.size() == 0) {
            this.updateShares(ownerNames, encodedKeys, shareCounts, pendingUsers);
        } else {
            shareCounts.processedCount = 0;
            Iterator<String> iterator = editableChangeUsers.iterator();

            while (iterator.hasNext()) {
                String username = iterator.next();
                // Only the edit flag is sent: ADD_EDIT when editable is on, otherwise REMOVE_EDIT.
                // A difference in shareable alone still queues the user, but sends this same edit
                // update.
                JSONObject request = ShareRequests.createShareUpdateRequest(Collections.singletonList(username), this.record, this.editable ? ShareRequests.ShareOperation.ADD_EDIT : ShareRequests.ShareOperation.REMOVE_EDIT);
                (new ShareRequests(this.fragment.getActivity(), LoginTask.DialogStyle.PROGRESS_BAR)).execute(request, new LoginTask.LoginResultListener() {
                    @Override
                    public void onResult(JSONObject result, Context context) {
                        ++shareCounts.processedCount;
                        if (shareCounts.processedCount == editableChangeUsers.size()) {
                            RecordSharer2.this.updateShares(ownerNames, encodedKeys, shareCounts, pendingUsers);
                        }

                    }
                });
            }
        }

    }

    /**
     * Sends the request built by ApiRequests.buildSendInvite for these users with no progress
     * dialog, and ignores the reply.
     */
    private void requestPublicKeys(List<String> pendingUsers) {
        (new LoginTask(this.fragment.getActivity(), LoginTask.DialogStyle.NONE)).execute(ApiRequests.buildSendInvite(pendingUsers), new LoginTask.LoginResultListener() {
            @Override
            public void onResult(JSONObject result, Context context) {
            }
        });
    }

    /**
     * Wraps one key owner in a list for requestPublicKeys.
     */
    private void requestPublicKey(String keyOwner) {
        List<String> keyOwners = new ArrayList<>();
        keyOwners.add(keyOwner);
        this.requestPublicKeys(keyOwners);
    }

    /**
     * Sends one add-shares request for all owners. ownerNames and encodedKeys are paired by index,
     * and transfer is always false here. ShareStatusCallback tallies the reply and counts
     * pendingUsers as pending.
     */
    private void updateShares(List<String> ownerNames, List<String> encodedKeys, ShareStatusCounts shareCounts, List<String> pendingUsers) {
        (new ShareRequests(this.fragment.getActivity(), LoginTask.DialogStyle.PROGRESS_BAR)).execute(ShareRequests.createAddSharesRequest(DatabaseManager.getString("email_address"), ownerNames, this.record, this.editable, this.shareable, false, encodedKeys), new ShareStatusCallback(this.fragment, shareCounts, pendingUsers));
    }

    /**
     * Handles the key reply for a single recipient and sends that recipient's add-share request
     * itself.
     */
    void handlePublicKeyResponse(View view, String email, JSONObject result) {
        JSONArray publicKeys = result.optJSONArray("public_keys");
        JSONObject publicKey = new JSONObject();
        if (publicKeys != null) {
            // Only the first key entry is used. publicKey starts as an empty object, so without an
            // array it is non-null but has no public_key; optJSONObject can still make it null.
            publicKey = publicKeys.optJSONObject(0);
        }

        byte[] encryptedKey;
        if (ApiResults.isSuccess(result) && (publicKey != null && publicKey.has("public_key"))) {
            // The key arrives as URL-safe Base64 without padding or line wraps. The record key is
            // encrypted with it and encoded the same way for the request, which carries
            // this.transferable, unlike the batch path.
            byte[] keyBytes = Base64.decode(publicKey.optString("public_key"), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);

            try {
                encryptedKey = Crypto.encrypt(keyBytes, this.record.getRecordKey());
            } catch (IllegalArgumentException e) {
                // An encryption failure only shows a toast and returns, without resetting the
                // sharing screen.
                Toast.makeText(this.fragment.getActivity(), R.string.api_generalError, Toast.LENGTH_LONG).show();
                return;
            }

            (new ShareRequests(this.fragment.getActivity(), LoginTask.DialogStyle.PROGRESS_BAR)).execute(ShareRequests.createAddSharesRequest(DatabaseManager.getString("email_address"), Collections.singletonList(email), this.record, this.editable, this.shareable, this.transferable, Collections.singletonList(Base64.encodeToString(encryptedKey, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP))), new ShareResponseHandler(this.fragment, view, email, this));
        } else {
            // On failure, a missing key shows its own dialog, and an unknown user triggers an
            // invite to key_owner plus a dialog. Any other error shows a toast, using the activity
            // or, if the fragment is detached, the app context.
            if (publicKey != null && "missing_public_key".equals(publicKey.optString("result_code"))) {
                BaseFragmentActivity.MessageDialog.newInstance(this.fragment.getString(R.string.api_generalError), this.fragment.getString(R.string.api_missingPublicKey).replace("XXX", email), this.fragment.getString(R.string.general_ok)).show(this.fragment.getFragmentManager(), TAG);
            } else if (publicKey != null && "Failed_to_find_user".equals(publicKey.optString("result_code"))) {
                this.requestPublicKey(publicKey.optString("key_owner"));
                BaseFragmentActivity.MessageDialog.newInstance(this.fragment.getString(R.string.share_user_not_exists_title), this.fragment.getString(R.string.share_user_not_exists_message).replace("XXX", email), this.fragment.getString(R.string.general_ok)).show(this.fragment.getFragmentManager(), TAG);
            } else if (this.fragment.getActivity() != null) {
                Toast.makeText(this.fragment.getActivity(), ApiResults.getErrorMessage(result), Toast.LENGTH_LONG).show();
            } else if (KeeperApp.getAppContext() != null) {
                Toast.makeText(KeeperApp.getAppContext(), ApiResults.getErrorMessage(result), Toast.LENGTH_LONG).show();
            }

            // Every failure branch then reloads the record's sharing info and clears the input
            // chips.
            this.fragment.hideSuggestions();
            this.fragment.fetchSharingInfo(this.record.getRecordUid());
            this.fragment.resetChips();
        }

    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    void setShareable(boolean shareable) {
        this.shareable = shareable;
    }

    void setTransferable(boolean transferable) {
        this.transferable = transferable;
    }

    /**
     * These accessors let callers read and reset the one-time payment prompt, so it can appear
     * again.
     */
    boolean isBasePlanPromptShown() {
        return this.basePlanPromptShown;
    }

    void setBasePlanPromptShown(boolean basePlanPromptShown) {
        this.basePlanPromptShown = basePlanPromptShown;
    }
}
