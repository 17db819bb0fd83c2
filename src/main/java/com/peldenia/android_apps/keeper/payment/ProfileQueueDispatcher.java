/*
 * Holds at most one pending profile update on disk, and sends it once the device is connected
 * again. queueOfflineRequest encrypts a payload and stores it in a per-account file queue, but
 * only when the response status is "not_online". onReceive checks readiness and connectivity, then
 * runs flushQueue on an IO scheduler. flushQueue empties the queue, decrypts the entries and sends
 * the last one that parsed through ProfileSender. Both paths share the cipher field and the same
 * Base64 flags.
 */
package com.peldenia.android_apps.keeper.payment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ResponseValidator;
import unnamed.PreferenceStore;
import unnamed.CryptoConfig;
import unnamed.ApiClient;
import unnamed.ConnectionChecker;
import unnamed.StringUtils;
import unnamed.KeyDerivation;
import unnamed.FileHeader;
import unnamed.FileHeaderParser;
import unnamed.ErrorHandler;
import unnamed.InvalidHeaderException;
import unnamed.ApiException;
import unnamed.IoScheduler;
import unnamed.QueueException;
import unnamed.FileQueue;
import unnamed.StringSerializer;
import unnamed.DeferredTask;
import unnamed.AppSettings;
import unnamed.ProfileSender;
import unnamed.ProgressTransformer;

public class ProfileQueueDispatcher extends BroadcastReceiver {
    private static final String TAG = ProfileQueueDispatcher.class.getSimpleName();
    /**
     * Parsed in the constructor and retried lazily in queueOfflineRequest; it stays null when
     * settings aren't ready or parsing fails, and then neither queueing nor flushing does
     * anything.
     */
    private FileHeader cipher;

    @Override
    public void onReceive(final Context context, Intent intent) {
        // The constructor skips header parsing in this same state, so flushing would find no
        // cipher anyway.
        if (!AppSettings.settings.isReady()) {
            return;
        }
        ConnectionChecker cm = new ConnectionChecker(context);
        if (cm.isConnected()) {
            // The flush does file I/O and a network send, so it runs off the main thread; its
            // result is ignored.
            DeferredTask.fromCallable(() -> flushAsync(context))
                    .subscribeOn(IoScheduler.create())
                    .subscribe();
        }
    }

    private String flushAsync(Context context) throws Exception {
        flushQueue(context);
        // The empty string exists only to give fromCallable a return value.
        return "";
    }

    public ProfileQueueDispatcher() {
        if (AppSettings.settings.isReady()) {
            try {
                cipher = FileHeaderParser.INSTANCE.parse();
            } catch (ApiException | InvalidHeaderException e) {
                ErrorHandler.handle();
            }
        }
    }

    public void queueOfflineRequest(Context context, String payload, JSONObject response) {
        if (StringUtils.isEmpty(payload)) {
            return;
        }
        // Covers a constructor that ran before settings were ready or failed to parse.
        if (cipher == null) {
            try {
                cipher = FileHeaderParser.INSTANCE.parse();
            } catch (ApiException | InvalidHeaderException e) {
                ErrorHandler.handle();
            }
        }
        if (cipher == null) {
            return;
        }
        // Any other status drops the payload without storing it.
        if (ResponseValidator.status(response).equals("not_online")) {
            FileQueue<String> queue = null;
            try {
                queue = openQueue(context);
                // Only the most recent pending request is kept.
                if (queue.size() > 0) {
                    queue.remove();
                }
                // flushQueue decodes with these same flags, so the two must stay in step.
                String encryptedPayload = Base64.encodeToString(cipher.encrypt(payload), Base64.URL_SAFE + Base64.NO_PADDING + Base64.NO_WRAP);
                queue.add(encryptedPayload);
            } catch (IOException e) {
            } finally {
                // The queue is closed even when encryption or add throws, which releases the file.
                if (queue != null) {
                    queue.close();
                }
            }
        }
    }

    private static FileQueue<String> openQueue(Context context) throws IOException {
        File queueFile = new File(context.getFilesDir(), queueFileName());
        return new FileQueue<>(queueFile, new StringSerializer());
    }

    private static String queueFileName() {
        String email = PreferenceStore.getString("email_address");
        return email + "_profile_queue";
    }

    private void flushQueue(Context context) {
        FileQueue<String> queue;
        try {
            queue = openQueue(context);
        } catch (IOException e) {
            return;
        }
        // Without a cipher, the entries stay on disk, so a later flush can still send them.
        if (queue.size() == 0 || cipher == null) {
            queue.close();
            return;
        }
        // Drain the queue; the last entry that decodes is the one sent.
        JSONObject payload = new JSONObject();
        try {
            while (queue.size() > 0) {
                try {
                    String encrypted = queue.peek();
                    String json =
                            cipher.decrypt(Base64.decode(encrypted, Base64.URL_SAFE + Base64.NO_PADDING + Base64.NO_WRAP));
                    payload = new JSONObject(json);
                } catch (QueueException | JSONException e) {
                } finally {
                    // Removing in finally discards an entry that fails to decode, so the loop
                    // can't stall on it.
                    queue.remove();
                }
            }
        } finally {
            queue.close();
        }
        // An empty object means no entry decoded, so nothing is sent.
        if (payload.length() == 0) {
            return;
        }
        try {
            ApiClient api;
            CryptoConfig crypto = new CryptoConfig(PreferenceStore.instance(), FileHeaderParser.INSTANCE);
            try {
                api = new ApiClient(context, new ProgressTransformer(context, ProgressTransformer.ProgressStyle.NONE),
                        crypto, FileHeaderParser.forIteration(KeyDerivation.Iteration.current()),
                        new ProfileQueueDispatcher());
            } catch (ApiException | InvalidHeaderException e) {
                // The queue is already drained here, so returning means the decoded payload is not
                // sent.
                ErrorHandler.handle(context);
                return;
            }
            ProfileSender profileSender = new ProfileSender(api);
            profileSender.send(payload);
        } catch (JSONException e) {
        }
    }
}
