/*
 * Handles the public-keys reply requested by RecordSharer2.shareWithUsers. With one recipient, the
 * whole result goes to handlePublicKeyResponse. With several, the fragment's record key is
 * encrypted under each returned key, and the encoded key and key owner are appended to the
 * sharer's paired lists. Owners with a blank key are collected as pending, and processShareBatch
 * runs at the end. The lists and counts are the sharer's own objects, so entries added here join
 * any already there.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import com.peldenia.android_apps.keeper.sharing.SharedWithFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class ShareKeysResponseHandler implements LoginTask.LoginResultListener {
    private static final String TAG = "bwa";
    private final List<String> ownerNames;
    private final ShareStatusCounts shareCounts;
    private final List<String> recipients;
    private final View view;
    private final List<String> editableChangeUsers;
    private final List<String> encodedKeys;
    private final SharedWithFragment fragment;
    private final RecordSharer2 sharer;

    ShareKeysResponseHandler(SharedWithFragment fragment, List<String> ownerNames, ShareStatusCounts shareCounts, List<String> recipients, View view, List<String> editableChangeUsers, List<String> encodedKeys, RecordSharer2 sharer) {
        this.fragment = fragment;
        this.ownerNames = ownerNames;
        this.shareCounts = shareCounts;
        this.recipients = recipients;
        this.view = view;
        this.editableChangeUsers = editableChangeUsers;
        this.encodedKeys = encodedKeys;
        this.sharer = sharer;
    }

    @Override
    public void onResult(JSONObject result, Context context) {
        if (this.recipients.size() == 1) {
            this.sharer.handlePublicKeyResponse(this.view, this.recipients.get(0), result);
        } else {
            List<String> pendingUsers = new ArrayList<>();
            JSONArray keys = result.optJSONArray("public_keys");
            String owner;
            if (keys != null) {
                int i = 0;

                for (int count = keys.length(); i < count; ++i) {
                    JSONObject key = keys.optJSONObject(i);
                    String publicKey = key.optString("public_key");
                    // A blank key means the owner cannot receive the record key yet, so the owner
                    // is sent an invite instead of a share.
                    if (StringUtils.isBlank(publicKey)) {
                        String user = key.optString("key_owner");
                        pendingUsers.add(user);
                    } else {
                        try {
                            byte[] encryptedKey = Crypto.encrypt(Base64.decode(publicKey, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP), this.fragment.getRecordKey());
                            // The encoded key and its owner are appended together, which keeps
                            // index i in both lists pointing at the same user.
                            this.encodedKeys.add(Base64.encodeToString(encryptedKey, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP));
                            owner = key.optString("key_owner");
                            this.ownerNames.add(owner);
                        } catch (IllegalArgumentException e) {
                            // One encryption failure ends the whole batch: processShareBatch is
                            // never reached and no shares, updates or invites from this reply are
                            // sent.
                            Toast.makeText(this.fragment.getActivity(), R.string.api_generalError, Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                }
            }

            this.sharer.processShareBatch(this.ownerNames, this.encodedKeys, this.editableChangeUsers, this.shareCounts, pendingUsers);
        }

    }
}
