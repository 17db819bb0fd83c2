/*
 * Handles the server's reply to a public-key request made while sharing a record. With one sharee,
 * the whole reply goes to Share.singleShare. With several, each returned key is decoded from
 * URL-safe Base64, used to RSA-encrypt the fragment's record key, and re-encoded. The result is
 * added to mKeys and its owner's email to mEmails, so the two lists stay index-aligned. Owners
 * with no key are gathered as failures, then Share.completeMultiShare receives both lists, the
 * counter and those failures. The caller's lists are appended to in place.
 */
package com.peldenia.android_apps.keeper.sharing;

import android.content.Context;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.api.API;
import com.peldenia.android_apps.keeper.common.util.StringUtil;
import com.peldenia.android_apps.keeper.common.util.Utils;
import com.peldenia.android_apps.keeper.encryption.SpongyRSAEncryptionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class PublicKeysResponseListener implements API.ResponseListener {
    private static final String TAG = "PublicKeysResponseListener";
    private final Counter mCounter;
    private final Share mShare;
    private final SharedWithFragment mSharedWithFragment;
    private final List<String> mEmails;
    private final List<String> mKeys;
    private final List<String> mSharees;
    private final List<String> mPermissionChangeRequired;
    private final View mView;
    /**
     * When a blank key comes with this result_code, the owner is not counted as a failure.
     */
    private static final String CROSS_REGION_SHARING_ERROR = "cross_region_sharing_error";

    PublicKeysResponseListener(SharedWithFragment sharedWithFragment,
                               List<String> emails, Counter counter, List<String> sharees,
                               View view, List<String> permissionChangeRequired,
                               List<String> keys, Share share) {
        mSharedWithFragment = sharedWithFragment;
        mEmails = emails;
        mCounter = counter;
        mSharees = sharees;
        mView = view;
        mPermissionChangeRequired = permissionChangeRequired;
        mKeys = keys;
        mShare = share;
    }

    @Override
    public void responseIs(JSONObject response, Context context) {
        // The branch depends on the size of mSharees, not on how many keys the reply holds.
        if (mSharees.size() == 1) {
            mShare.singleShare(mView, mSharees.get(0), response);
        } else {
            List<String> keyRetrievalFailedEmails = new ArrayList<>();
            // With no public_keys array, the loop is skipped and completeMultiShare runs with the
            // lists unchanged and no failures.
            JSONArray publicKeys = response.optJSONArray("public_keys");
            if (publicKeys != null) {
                for (int i = 0, len = publicKeys.length(); i < len; i++) {
                    JSONObject pk = publicKeys.optJSONObject(i);
                    String publicKey = pk.optString("public_key");

                    // Owners without a public key are reported as failed, except for cross-region errors
                    if (StringUtil.isBlank(publicKey)) {
                        // An owner with a blank key and this result_code is left out of both the
                        // key list and the failure list.
                        if (!CROSS_REGION_SHARING_ERROR.equals(pk.optString("result_code"))) {
                            keyRetrievalFailedEmails.add(pk.optString("key_owner"));
                        }
                    } else {
                        try {
                            // Both adds happen only after encryption and encoding succeed, so a
                            // throw extends neither list for that owner.
                            mKeys.add(Base64.encodeToString(SpongyRSAEncryptionUtil.encryptWithPublicKey(Base64.decode(publicKey,
                                    Base64.NO_PADDING | Base64.URL_SAFE | Base64.NO_WRAP),
                                    mSharedWithFragment.getRecordKey()),
                                    Base64.NO_PADDING | Base64.URL_SAFE | Base64.NO_WRAP));
                            mEmails.add(pk.optString("key_owner"));
                        } catch (IllegalArgumentException ignored) {
                            Utils.makeSecureToast(mSharedWithFragment.getActivity(), R.string.Error, Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                }
            }
            mShare.completeMultiShare(mEmails, mKeys, mPermissionChangeRequired, mCounter, keyRetrievalFailedEmails);
        }
    }

}
