/*
 * Holds a pending profile update in a per-account, file-backed tape queue when the server reports
 * the device offline, and replays it later. enqueueOffline encrypts the profile JSON with the
 * shared encrypter, Base64-encodes it, replaces any earlier entry and schedules a unique
 * WorkManager job that needs a network connection. dispatchProfile (called directly, or off the UI
 * thread through dispatchProfileFromUiThread) drains the queue through readQueuedProfile and saves
 * the result through ProfileHelper with a freshly built ProfileDataSource. Writer and reader share
 * the encrypter field and the queue file name, which is derived from the stored email setting, so
 * both sides must see the same account.
 */
package com.peldenia.android_apps.keeper.common.payment;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;

import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.peldenia.android_apps.keeper.common.account.personalinfo.ProfileHelper;
import com.peldenia.android_apps.keeper.common.api.API;
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.util.KeyManager;
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory;
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionExceptionUtils;
import com.peldenia.android_apps.keeper.encryption.Encrypter;
import com.peldenia.android_apps.keeper.encryption.InvalidKeyException;
import com.peldenia.android_apps.keeper.settings.SettingsProvider;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.squareup.tape.FileException;
import com.squareup.tape.FileObjectQueue;
import com.squareup.tape.SerializedConverter;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileQueueDispatcher {

    /**
     * Encrypts queue entries on write and decrypts them on read; stays null if no user was logged
     * in at construction until enqueueOffline fills it in.
     */
    public Encrypter encrypter;

    public ProfileQueueDispatcher(){
        // Only a logged-in session gets an encrypter here; an InvalidKeyException restarts the app
        // instead of propagating.
        if (LoginStatus.INSTANCE.isLoggedIn()) {
            try {
                this.encrypter = EncrypterFactory.getDefaultEncrypter();
            } catch (InvalidKeyException e) {
                EncryptionExceptionUtils.restartApp();
            }
        }
    }

    public void dispatchProfile(Context context) {
        Objects.requireNonNull(context);
        // A JSONException thrown while saving is swallowed, and readQueuedProfile has already
        // removed the entry, so that update is not retried.
        try {
            JSONObject updatedProfile = readQueuedProfile(context);
            // Null means the queue was empty or could not be opened; a null data source means the
            // app is restarting on a bad key.
            if (updatedProfile != null) {
                ProfileDataSource dataSource = createDataSource(context);
                if (dataSource != null) {
                    new ProfileHelper(dataSource).saveToKeeperAppAndUpdateRevision(updatedProfile);
                }
            }
        } catch (JSONException e) {
            // no-op
        }
    }

    public void dispatchProfileFromUiThread(Context context) {
        Objects.requireNonNull(context);
        // Runs on the shared AsyncTask thread pool so the queue file I/O and the save stay off the
        // calling thread.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> applyInBackground(context));
    }

    public void enqueueOffline(Context context, String encryptedProfileJson,
                               JSONObject response) {
        // Blank input returns early, so the queue and any scheduled work are left untouched.
        if (StringUtil.isBlank(encryptedProfileJson)) {
            return;
        }

        if (encrypter == null) {
            try {
                encrypter = EncrypterFactory.getDefaultEncrypter();
            } catch (InvalidKeyException e) {
                EncryptionExceptionUtils.restartApp();
            }
        }

        // Only the "not_online" result code is queued; any other response, including success,
        // leaves the queue alone.
        if ("not_online".equals(ApiResponseMessageUtils.resultCode(response))) {
            FileObjectQueue queue = null;
            try {
                queue = openQueue(context);
                //Handling a use case where the user tries to make changes offline multiple times.
                //In that case, only the last entered changes would be saved.
                if (queue.size() > 0) {
                    queue.remove();
                }

                // These Base64 flags must match decodeBase64, or readQueuedProfile cannot decode
                // the stored string.
                queue.add(Base64.encodeToString(
                    encrypter.encryptString(encryptedProfileJson),
                    Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP));
                // The unique name with REPLACE means repeated offline edits keep a single pending
                // upload job rather than stacking them.
                enqueueUploadWork(context);
            } catch (IOException e) {
                // no-op
            } finally {
                // Closing in finally releases the queue file even when add or remove throws.
                if (queue != null) {
                    queue.close();
                }
            }
        }
    }

    public final byte[] decodeBase64(String encrypted) {
        return Base64.decode(encrypted, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /**
     * Returns null after restarting the app on an invalid key, and callers skip the update in that
     * case.
     */
    public final ProfileDataSource createDataSource(Context context) {
        SettingsProvider provider = new SettingsProvider(context.getApplicationContext());
        try {
            // The data source gets an encrypter built from KeyManager's data key and its own
            // ProfileQueueDispatcher, separate from this instance.
            return new ProfileDataSource(context,
                                         new API(context, API.ProgressType.NONE),
                                         provider,
                                         EncrypterFactory.getDefaultEncrypter(KeyManager.getInstance().getDataKey()), new ProfileQueueDispatcher());
        } catch (InvalidKeyException e) {
            EncryptionExceptionUtils.restartApp(context);
            return null;
        }
    }

    public final void applyInBackground(Context context) {
        // Passing the application context keeps the background work from holding on to an
        // activity.
        dispatchProfile(context.getApplicationContext());
    }

    public final void enqueueUploadWork(Context context) {
        Objects.requireNonNull(context);
        Constraints constraints = (new Constraints.Builder())
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build();

        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(UploadProfileWorker.class)
            .setConstraints(constraints)
            .build();

        WorkManager.getInstance(context.getApplicationContext())
            .enqueueUniqueWork("Upload-Profile-Work", ExistingWorkPolicy.REPLACE, request);
    }

    public final JSONObject readQueuedProfile(Context context) {
        FileObjectQueue queue = null;
        try {
            queue = openQueue(context);
            // An empty queue returns null so dispatchProfile skips the save entirely.
            if (queue.size() == 0) {
                return null;
            }

            JSONObject profile = new JSONObject();
            // Every entry is consumed and each successful decode overwrites profile, so the newest
            // readable entry wins; if all entries fail, an empty JSONObject is returned, not null.
            while (queue.size() > 0) {
                try {
                    String encrypted = (String) queue.peek(); // Peek
                    String json = encrypter.decryptString(decodeBase64(encrypted));
                    profile = new JSONObject(json);
                } catch (FileException | JSONException e) {
                    // failed to read
                } finally {
                    // Removing in finally drops a corrupt entry; without it peek would return the
                    // same entry forever and the loop would never end.
                    queue.remove(); // Remove from queue
                }
            }
            return profile;
        } catch (IOException e) {
            // failed to read
        } finally {
            if (queue != null) {
                queue.close();
            }
        }
        // Reached only when opening or sizing the queue threw an IOException.
        return null;
    }

    public static FileObjectQueue openQueue(Context context) throws IOException {
        File queueFile = new File(context.getFilesDir(), getQueueFileName());
        return new FileObjectQueue<>(queueFile, new SerializedConverter<>());
    }

    public static String getQueueFileName() {
        String email = Database.getStringSetting("email_address");
        // The name has the form "<email>_profile_queue" inside the app's files directory, giving
        // each account its own queue.
        return email + "_profile_queue";
    }

}
