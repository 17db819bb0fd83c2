/*
 * Runs the flow of sharing one record with one or more recipient email addresses from the
 * shared-with screen. validatePrepareAndShare stops the request when the user is logged out, a
 * base-plan payment is pending, the list is empty, it holds the user's own address or the owner,
 * or a single recipient already has access. It then gives an unshared record its own key and
 * syncs, or asks to confirm a transfer, before share runs. share splits recipients into those
 * already holding the record and those whose public keys must be fetched. singleShare encrypts the
 * record key for one recipient; completeMultiShare sends permission updates before one addShares
 * call.
 */
package com.peldenia.android_apps.keeper.sharing;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.Base64;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.common.Consts;
import com.peldenia.android_apps.keeper.common.Global;
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase;
import com.peldenia.android_apps.keeper.common.api.API;
import com.peldenia.android_apps.keeper.common.api.APICommand;
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.dialogs.KeeperDialogFragment;
import com.peldenia.android_apps.keeper.common.dialogs.PayNowDialog;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDAO;
import com.peldenia.android_apps.keeper.common.sharing.ShareAPI;
import com.peldenia.android_apps.keeper.common.sync.InternetSyncTask;
import com.peldenia.android_apps.keeper.common.util.Utils;
import com.peldenia.android_apps.keeper.encryption.SpongyRSAEncryptionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds one screen's sharing state: the record, its fragment, and the edit, share and transfer
 * flags. These flags are read when each request is built, including inside async callbacks, so
 * callers must set them before validatePrepareAndShare.
 */
public class Share {

    /**
     * Sent as the permissions of new shares, and compared with existing permissions to decide
     * whether a repeat recipient needs an update; both default to false until their setters run.
     */
    private boolean mCanEdit, mCanShare;
    private final Record mFragmentRecord;
    private final SharedWithFragment mFragment;
    /**
     * When true, the single-recipient duplicate check is skipped, an already-shared record needs a
     * confirmation dialog first, and singleShare passes true to addShares; the multi-share path
     * always passes false.
     */
    private boolean mDoTransferRecords;
    /**
     * Makes the payment dialog appear once per instance; later share attempts while payment is
     * pending return with no feedback until the setter resets it.
     */
    private boolean mAlreadyPromptedForPayment = false;

    private static final String TAG = Share.class.getSimpleName();
    /**
     * Result code read from a public-key entry when the recipient has not enabled sharing.
     */
    private static final String MISSING_PUBLIC_KEY = "missing_public_key";
    /**
     * JSON keys read from the public-key response: the array of entries, each entry's base64url
     * key, and the address the entry belongs to.
     */
    private static final String PUBLIC_KEYS = "public_keys";
    private static final String PUBLIC_KEY = "public_key";
    private static final String KEY_OWNER = "key_owner";

    /**
     * Result code for which the server's own message text is shown instead of a local string.
     */
    private static final String CROSS_REGION_SHARING_ERROR = "cross_region_sharing_error";

    public Share(final SharedWithFragment fragment, final Record record) {
        mFragment = fragment;
        mFragmentRecord = record;
    }

    /**
     * first look for emergency condition...if true then prompt for payment and skip the rest of the checks
     */
    void validatePrepareAndShare(final TextView emailAddress, final Set<String> recipientSet) {
        // A logged-out user gets no dialog or toast; the call just ends.
        if (!LoginStatus.INSTANCE.isLoggedIn()) {
            return;
        }

        // The payment check runs before any recipient validation, so while payment is pending
        // nothing else is checked.
        if (Global.emergencyCheck.shouldPromptForBasePlanPayment()) {
            if (!mAlreadyPromptedForPayment) {
                mAlreadyPromptedForPayment = true;
                PayNowDialog.show(this.mFragment.getBaseFragmentActivity(), AppInitiatedPurchase.Id.share);
            }
            return;
        }

        //arraylist keeps the iteration order of the set
        final List<String> recipientList = new ArrayList<>(recipientSet);

        // An empty recipient set is reported as an invalid email address.
        if (recipientList.size() == 0) {
            BaseFragmentActivity.KeeperSimpleDialogFragment.newInstance(mFragment.getString(R.string.Error), mFragment.getString(R.string.Email_not_valid),
                    mFragment.getString(R.string.OK)).show(mFragment.getFragmentManager(), TAG);
        } else if (recipientList.indexOf(Database.getStringSetting("email_address")) != -1) {
            // The self check is an exact, case-sensitive match against the stored address; XXX in
            // the string resource is replaced with that address.
            final String errorStr = mFragment.getString(R.string.unable_to_share_with_self2).replace("XXX", Database.getStringSetting("email_address"));
            BaseFragmentActivity.KeeperSimpleDialogFragment.newInstance(mFragment.getString(R.string.Error), errorStr, mFragment.getString(R.string.OK)).show(mFragment.getFragmentManager(),
                    TAG);
        } else if (sharingRecordWithOwner(recipientList)) {
            // sharingRecordWithOwner has already shown its error dialog, so nothing more is done
            // here.
            return;
        } else if (!mDoTransferRecords && recipientList.size() == 1 && isAlreadySharedWith(recipientList.get(0))) {
            // Only a single non-transfer recipient is rejected as a duplicate; with several
            // recipients, already-shared ones are filtered out later in share.
            final String errorStr = mFragment.getString(R.string.already_shared_with).replace("XXX", recipientList.get(0));
            BaseFragmentActivity.KeeperSimpleDialogFragment.newInstance(mFragment.getString(R.string.Confirm), errorStr, mFragment.getString(R.string.OK)).show(mFragment.getFragmentManager(),
                    TAG);
        } else {
            // A record with no sharing yet needs its own record key, because that key is what gets
            // encrypted for each recipient.
            if (!mFragmentRecord.isShared()) {
                //Give the record its own key and save it locally, then sync before sharing
                mFragmentRecord.makeRecordKey();
                RecordDAO.save(mFragmentRecord);
                // The themed wrapper gives the wait dialog the app's alert style; it stays up
                // until the sync listener fires.
                final ProgressDialog p = new ProgressDialog(new ContextThemeWrapper(mFragment.getActivity(), R.style.Theme_Keeper_AppCompatAlertDialog));
                p.setMessage(mFragment.getString(R.string.Please_wait));
                p.show();
                mFragment.getBaseFragmentActivity().startInternetSyncTask(new InternetSyncTask.InternetSyncListener() {
                    @Override
                    public void onInternetSyncComplete(boolean success) {
                        p.dismiss();
                        // share runs whatever the success flag says; only a cancelled sync stops
                        // the flow.
                        share(emailAddress, recipientList);
                    }

                    @Override
                    public void onInternetSyncCancelled() {
                        p.dismiss();
                    }
                });
            } else if (mDoTransferRecords) {
                // An already-shared record being transferred goes through a Yes/No warning before
                // share.
                showTransferRecordAlert(emailAddress, recipientList);
            } else {
                share(emailAddress, recipientList);
            }
        }
    }

    /**
     * Returns true after showing an error when any recipient exactly equals the owner permission's
     * username. If the owner permission has no username, optString gives an empty string, which
     * matches only an empty recipient.
     */
    private boolean sharingRecordWithOwner(final List<String> recipientList) {
        final String ownerRecordPermissionUsername = mFragment.getOwnerRecordPermission().optString("username");
        if (recipientList.indexOf(ownerRecordPermissionUsername) != -1) {
            final String errorStr = mFragment.getString(R.string.already_shared_with_owner).replace("XXX", ownerRecordPermissionUsername);
            BaseFragmentActivity.KeeperSimpleDialogFragment.newInstance(mFragment.getString(R.string.Error), errorStr, mFragment.getString(R.string.OK)).show(mFragment.getFragmentManager(),
                    TAG);
            return true;
        }
        return false;
    }

    private boolean isAlreadySharedWith(final String checkEmail) {
        // Asks only whether a permission exists for the address; no permission comparison is made.
        return isAlreadySharedWith(checkEmail, null);
    }

    /**
     * Scans the fragment's existing permissions and matches the trimmed stored username against
     * checkEmail, ignoring case. On a match with a counter given, permChange records whether
     * editable or shareable differ from the current flags. Example: existing editable=true,
     * shareable=false with mCanEdit=true, mCanShare=true gives permChange=true. Without a match,
     * permChange keeps its previous value.
     */
    private boolean isAlreadySharedWith(final String checkEmail, Counter counter) {
        final List<JSONObject> existingRecordPermissions = mFragment.getSharedWithRecordPermissions();
        for (final JSONObject existingRecordPermission : existingRecordPermissions) {
            if (existingRecordPermission.optString("username").trim().equalsIgnoreCase(checkEmail)) {
                // now check if edit and share permissions are the same
                if (counter != null) {
                    if (mCanEdit == existingRecordPermission.optBoolean("editable") && mCanShare == existingRecordPermission.optBoolean("shareable")) {
                        counter.permChange = false;
                    } else {
                        counter.permChange = true;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the transfer warning: Yes continues to share with the same recipients, No cancels the
     * dialog, and the neutral button does nothing.
     */
    private void showTransferRecordAlert(final TextView emailAddress, final List<String> recipientList) {
        new KeeperDialogFragment.Builder()
              .title(mFragment.getString(R.string.Confirm))
              .message(mFragment.getString(R.string.transfer_warning))
              .positiveButtonText(mFragment.getString(R.string.Yes))
              .negativeButtonText(mFragment.getString(R.string.No))
              .onClickListener(new KeeperDialogFragment.KeeperDialogOnClickListener() {
                  @Override
                  public void onPositiveButtonClick(final DialogInterface dialogInterface) {
                      share(emailAddress, recipientList);
                  }

                  @Override
                  public void onNeutralButtonClick(final DialogInterface dialogInterface) {}

                  @Override
                  public void onNegativeButtonClick(final DialogInterface dialogInterface) {
                      dialogInterface.cancel();
                  }})
              .build()
              .show(mFragment.getFragmentManager(), "Share");

    }

    /**
     * With several recipients, each one already shared with is counted in counter.i and
     * alreadySharedCount and, if its permissions differ, queued for an update; the rest go to list
     * for a key lookup. A single recipient always goes to list, because the size test
     * short-circuits the lookup.
     */
    private void share(final View view, final List<String> recipientList) {
        final List<String> addEncryptedSharesHolder = new ArrayList<>();
        final List<String> updateSharesHolder = new ArrayList<>();
        final List<String> encryptedRecordKeys = new ArrayList<>();
        final Counter counter = new Counter();
        final List<String> list = new ArrayList<>();
        for (String recipient : recipientList) {
            // multi sharing...if record is already shared then do not attempt to share it again.
            if (recipientList.size() > 1 && isAlreadySharedWith(recipient, counter)) {
                counter.i++;
                counter.alreadySharedCount++;
                if (counter.permChange) {
                    updateSharesHolder.add(recipient);
                }

                // counter.i only grows in this branch, so it reaches the list size only when every
                // recipient was already shared. Example: three recipients, all shared, skip the
                // key request and finish with empty add lists.
                if (counter.i == recipientList.size()) {
                    completeMultiShare(addEncryptedSharesHolder, encryptedRecordKeys, updateSharesHolder, counter, Collections.<String>emptyList());
                }
            } else {
                list.add(recipient);
            }
        }

        // One request fetches keys for all remaining recipients. Its listener gets the shared
        // holders, the counter and this instance so results can flow into singleShare or
        // completeMultiShare.
        if (!list.isEmpty()) {
            // Fetch the public keys of the recipients that still need the share
            final API publicKeyAPI = new API(mFragment.getActivity(), API.ProgressType.PROGRESS_BAR);
            publicKeyAPI.execute(ShareAPI.publicKeys(Database.getStringSetting("email_address"), list),
                    new PublicKeysResponseListener(mFragment, addEncryptedSharesHolder, counter, list, view, updateSharesHolder, encryptedRecordKeys, this));
        }
    }

    /**
     * Invites non-Keeper users first, without waiting for that response. When no permission
     * changes are queued, it moves straight to adding shares. Otherwise it sends one updateShare
     * per queued recipient and continues only after the last callback arrives.
     */
    void completeMultiShare(final List<String> addEncryptedSharesHolder, final List<String> encryptedRecordKeys,
                    final List<String> updateSharesHolder, final Counter counter, final List<String> nonKeeperUsers) {

        if (!nonKeeperUsers.isEmpty()) {
            inviteNonKeeperUsers(nonKeeperUsers);
        }

        // with no permission changes to send, go straight to adding the new shares
        if (updateSharesHolder.size() == 0) {
            reallyCompleteMultiShare(addEncryptedSharesHolder, encryptedRecordKeys, counter, nonKeeperUsers);
        } else {
            // counter.i still holds the recipient count from share, so it is reset before counting
            // update completions.
            counter.i = 0;
            for (String updateShare : updateSharesHolder) {
                final ShareAPI updateShareApi = new ShareAPI(mFragment.getActivity(), API.ProgressType.PROGRESS_BAR);
                // Only the edit permission is changed by this call, chosen from mCanEdit;
                // mCanShare is not part of the update.
                updateShareApi.execute(
                        ShareAPI.updateShare(Collections.singletonList(updateShare), mFragmentRecord,
                                mCanEdit ? ShareAPI.EditPermissionAction.ADD_EDIT : ShareAPI.EditPermissionAction.REMOVE_EDIT),
                        (API.ResponseListener) (response, context) -> {
                            // Each callback counts as done whatever its response holds, and
                            // completion order does not matter, only the total.
                            counter.i++;
                            if (counter.i == updateSharesHolder.size()) {
                                reallyCompleteMultiShare(addEncryptedSharesHolder, encryptedRecordKeys, counter, nonKeeperUsers);
                            }
                        });
            }
        }
    }

    private void inviteNonKeeperUsers(final List<String> nonKeeperUsers) {
        // Sends the invite with no progress indicator and ignores the response.
        final API getPublicKeysAPI = new API(mFragment.getActivity(), API.ProgressType.NONE);
        getPublicKeysAPI.execute(
                APICommand.getSendInviteCommand(nonKeeperUsers),
                (API.ResponseListener) (response, context) -> {/* no-op */});
    }

    private void inviteNonKeeperUsers(final String nonKeeperUser) {
        // Wraps a single address so both overloads send the same invite command.
        final List<String> list = new ArrayList<>();
        list.add(nonKeeperUser);
        inviteNonKeeperUsers(list);
    }

    private void reallyCompleteMultiShare(final List<String> addEncryptedSharesHolder,
            final List<String> encryptedRecordKeys, final Counter counter, final List<String> nonKeeperUsers) {
        // Sends one addShares call for every collected recipient and encrypted key, with transfer
        // fixed to false; the listener gets the counter and the non-Keeper list.
        final ShareAPI addShareAPI = new ShareAPI(mFragment.getActivity(), API.ProgressType.PROGRESS_BAR);
        addShareAPI.execute(ShareAPI.addShares(Database.getStringSetting("email_address"), addEncryptedSharesHolder, mFragmentRecord, mCanEdit, mCanShare,
                        false, encryptedRecordKeys),
                new ReallyCompleteMultiShareListener(mFragment, counter, nonKeeperUsers));
    }

    void singleShare(final View view, final String userEmailAddress, final JSONObject response) {
        // Only the first entry of public_keys is used; when the array or entry is missing, the
        // empty object fails the key check below and the error branch runs.
        final JSONArray pubKeyArray = response.optJSONArray(PUBLIC_KEYS);
        JSONObject pubKeyObj = new JSONObject();
        if (pubKeyArray != null && pubKeyArray.optJSONObject(0) != null) {
            pubKeyObj = pubKeyArray.optJSONObject(0);
        }

        if (ApiResponseMessageUtils.isSuccess(response) && pubKeyObj.has(PUBLIC_KEY)) {
            //Grab public key. should be 1 key.
            final byte[] pub_key = Base64.decode(pubKeyObj.optString(PUBLIC_KEY), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            final byte[] encryptedRecKey;
            try {
                // encrypt the plaintext record key with the recipient's public key
                encryptedRecKey = SpongyRSAEncryptionUtil.encryptWithPublicKey(pub_key, mFragmentRecord.getRecordKey());
            } catch (IllegalArgumentException e) {
                // A key that the encryption rejects ends the share with a generic error toast, and
                // no addShares request is sent.
                Utils.makeSecureToast(mFragment.getActivity(), R.string.Error, Toast.LENGTH_LONG).show();
                return;
            }
            final ShareAPI shareAPI = new ShareAPI(mFragment.getActivity(), API.ProgressType.PROGRESS_BAR);
            shareAPI.execute(ShareAPI.addShares(Database.getStringSetting("email_address"), Collections.singletonList(userEmailAddress), mFragmentRecord, mCanEdit, mCanShare,
                            mDoTransferRecords, Collections.singletonList(Base64.encodeToString(encryptedRecKey, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING))),
                    new SingleShareListener(mFragment, view, userEmailAddress, this));
        } else {
            // The result code comes from the key entry, not from the top-level response.
            final String errorCode = pubKeyObj.optString("result_code");
            final FragmentManager fragmentManager = mFragment.getFragmentManager();
            // With no fragment manager, none of these dialog cases match and the code falls
            // through to the toast branch.
            if (MISSING_PUBLIC_KEY.equals(errorCode) && fragmentManager != null) {
                final String errStr = mFragment.getString(R.string.error_needs_sharing_enabled).replace("XXX", userEmailAddress);
                BaseFragmentActivity.KeeperSimpleDialogFragment.newInstance(mFragment.getString(R.string.Error), errStr, mFragment.getString(R.string.OK))
                                                               .show(fragmentManager, TAG);
            } else if ("Failed_to_find_user".equals(errorCode) && fragmentManager != null) {
                // The invite goes to the entry's key_owner, while the dialog text names the
                // address that was typed.
                inviteNonKeeperUsers(pubKeyObj.optString(KEY_OWNER));
                final String errStr = mFragment.getString(R.string.invited).replace("XXX", userEmailAddress);
                BaseFragmentActivity.KeeperSimpleDialogFragment.newInstance(mFragment.getString(R.string.invitation_sent), errStr, mFragment.getString(R.string.OK))
                                                               .show(fragmentManager, TAG);
            } else if (CROSS_REGION_SHARING_ERROR.equals(errorCode) && fragmentManager != null) {
                final String errStr = pubKeyObj.optString("message");
                BaseFragmentActivity.KeeperSimpleDialogFragment.newInstance(mFragment.getString(R.string.Error), errStr, mFragment.getString(R.string.OK)).show(fragmentManager, TAG);
            } else {
                // If the fragment has lost its context, the toast uses the application context.
                Utils.makeSecureToast(mFragment.getContext() != null ? mFragment.getContext() : Consts.appContext, ApiResponseMessageUtils.resultMessage(response),
                        Toast.LENGTH_LONG).show();
            }
            // After any failure, the search is cleared, the record's permissions are reloaded from
            // its uid, and the input is cleared.
            mFragment.contactsLoaderClearSearch();
            mFragment.reloadRecordPermissions(mFragmentRecord.getUid());
            mFragment.clear();
        }
    }

    /**
     * These setters only store values; nothing is sent until the next share flow reads them.
     */
    void setCanEdit(final boolean canEdit) {
        mCanEdit = canEdit;
    }

    void setCanShare(final boolean canShare) {
        mCanShare = canShare;
    }

    void setDoTransferRecords(final boolean doTransferRecords) {
        mDoTransferRecords = doTransferRecords;
    }

    boolean getDoTransferRecords() {
        return mDoTransferRecords;
    }

    boolean isAlreadyPromptedForPayment() { return mAlreadyPromptedForPayment; }

    /**
     * Setting this back to false lets the payment dialog appear again on the next attempt.
     */
    void setAlreadyPromptedForPayment(boolean alreadyPromptedForPayment) { mAlreadyPromptedForPayment = alreadyPromptedForPayment; }
}
