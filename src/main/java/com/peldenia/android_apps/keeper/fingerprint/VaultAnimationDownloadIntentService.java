/*
 * Runs on an IntentService worker thread to gather the on-disk paths of vault image frames,
 * downloading missing ones when asked, and reports the list through an optional Messenger.
 * createIntent packs the animation type, the download flag and a Messenger wrapping the caller's
 * Handler. onHandleIntent unpacks these, collects the two vault images and, for AnimationType.All,
 * the 47 animation steps, then sends the paths back. Callers read the paths with getFilePaths and
 * can check them with isCompleteSet. Nothing is collected unless AppState reports a login.
 */
package com.peldenia.android_apps.keeper.fingerprint;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AppState;
import unnamed.DnaAnimationType;
import unnamed.AnimationType;
import unnamed.DownloadStorage;

/**
 * A background service that collects, and downloads if needed, the animation files on a separate thread.
 *
 * @see IntentService
 */
public class VaultAnimationDownloadIntentService extends IntentService {

    private static final String TAG = VaultAnimationDownloadIntentService.class.getSimpleName();

    public static Intent createIntent(Context context, Handler handler,
            AnimationType imageType, boolean download) {
        Intent intent = new Intent(context, VaultAnimationDownloadIntentService.class);
        intent.putExtra("IMAGE_TYPE", imageType);
        intent.putExtra("DOWNLOAD_IF_NOT_ON_DISK", download);
        // Without a handler no messenger is attached, so the work still runs but sendResult
        // delivers nothing.
        if (handler != null) {
            intent.putExtra("MESSENGER", new Messenger(handler));
        }

        return intent;
    }

    /**
     * Reads the list that sendResult stores under FILE_PATHS; Bundle returns null if that key is
     * absent.
     */
    public static List getFilePaths(Message message) {
        Bundle data = message.getData();
        return data.getStringArrayList("FILE_PATHS");
    }

    public VaultAnimationDownloadIntentService() {
        super(TAG);
    }

    public VaultAnimationDownloadIntentService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent incomingIntent) {
        Bundle extras = incomingIntent.getExtras();
        AnimationType imageType = (AnimationType)extras.get("IMAGE_TYPE");
        Messenger messenger = (Messenger)extras.get("MESSENGER");
        boolean downloadIfNotOnDisk = extras.getBoolean("DOWNLOAD_IF_NOT_ON_DISK");
        List<String> filePaths = new ArrayList<>();
        // Vault frames come first, so with All the animation frames follow them in step order.
        filePaths.addAll(collectVaultFiles(downloadIfNotOnDisk));
        if (imageType == AnimationType.All) {
            filePaths.addAll(collectAnimationFiles(downloadIfNotOnDisk));
        }
        sendResult(messenger, filePaths);
    }

    private List collectVaultFiles(boolean downloadIfNotOnDisk) {
        List<String> filePaths = new ArrayList<>();
        if (AppState.isLoggedIn(this)) {
            collectImageFiles(" NEUTRAL", downloadIfNotOnDisk, filePaths);
            collectImageFiles(" RED", downloadIfNotOnDisk, filePaths);
        }

        return filePaths;
    }

    private List collectAnimationFiles(boolean downloadIfNotOnDisk) {
        List<String> filePaths = new ArrayList<>();
        if (AppState.isLoggedIn(this)) {
            // Steps 0 to 46 give names _0_00000 through _0_00046; %02d pads single digits, so step
            // 5 becomes _0_00005.
            for (int i = 0; i < 47; i++) {
                collectImageFiles(String.format(Locale.US, "_0_000%02d", i), downloadIfNotOnDisk, filePaths);
            }
        }

        return filePaths;
    }

    private void collectImageFiles(String string, boolean downloadIfNotOnDisk, List<String> filePaths) {
        // Each image name has two frames, numbered 1 and 2, and each frame is checked and
        // downloaded on its own.
        File frame1 = DownloadStorage.getImageFile(string, 1);
        File frame2 = DownloadStorage.getImageFile(string, 2);
        if (!frame1.exists() && downloadIfNotOnDisk) {
            DownloadStorage.downloadImage(string, 1);
        }
        if (!frame2.exists() && downloadIfNotOnDisk) {
            DownloadStorage.downloadImage(string, 2);
        }
        // Existence is checked again after any download attempt, so a frame is listed only if it
        // is on disk now; a frame that is still missing is left out, and isCompleteSet then
        // reports the set as incomplete.
        if (frame1.exists()) {
            filePaths.add(frame1.getPath());
        }
        if (frame2.exists()) {
            filePaths.add(frame2.getPath());
        }
    }

    public static boolean isCompleteSet(AnimationType imageType, List images) {
        if ((images == null) || images.isEmpty()) {
            return false;
        }

        boolean complete = true;
        // The count alone decides completeness: Basic needs exactly 4 paths and any other type
        // exactly 98. For example, 97 paths after one missing frame count as incomplete.
        int size = images.size();

        // Two frames for each of the two vault images, plus two for each of the 47 animation steps
        if (imageType == AnimationType.Basic) {
            if (size != 4) {
                complete = false;
            }
        } else if (size != 98) {
            complete = false;
        }

        return complete;
    }

    private void sendResult(Messenger messenger, List<String> filePaths) {
        if (messenger != null) {
            Message message = Message.obtain();
            Bundle bundle = new Bundle();
            // The cast relies on onHandleIntent always passing an ArrayList.
            bundle.putStringArrayList("FILE_PATHS", (ArrayList<String>)filePaths);
            // The result is also tagged as DnaAnimationType.Vault, under a key equal to that
            // class's simple name.
            bundle.putSerializable(DnaAnimationType.class.getSimpleName(), DnaAnimationType.Vault);
            message.setData(bundle);

            // A RemoteException, raised when the receiving side is gone, is swallowed and the
            // result is dropped.
            try {
                messenger.send(message);
            } catch (RemoteException r) {
            }
        }
    }

}
