/*
 * Finds or downloads the passcode countdown animation frames through the base class, then pushes
 * each found frame to a connected wearable as a data item asset. onHandleIntent first lets the
 * base fill filePaths and reply to any Messenger. When frames exist, it connects a Wearable API
 * client, sends each frame and disconnects in a finally block. getFile keeps frames under the app
 * files directory, moving any copy found in the cache directory there first, so the base's
 * existence check sees the moved file.
 */
package com.peldenia.android_apps.keeper.wear.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Messenger;

import com.peldenia.android_apps.keeper.KeeperApp;
import com.peldenia.android_apps.keeper.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import unnamed.IoUtils;
import unnamed.WearAnimationType;

public class CountdownDownloadIntentService extends WearDownloadIntentServiceBase {
    private static final String countdownServiceTag = "CountdownDownloadIntentService";

    private GoogleApiClient googleApiClient;

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        // filePaths stays null on the first run when the base returns early for lack of a network
        // connection. It is empty when no frame file exists; either way there is nothing to send.
        if (filePaths == null || filePaths.isEmpty()) {
            return;
        }
        connectAndSync();
    }

    private void connectAndSync() {
        try {
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(Wearable.API)
                    .build();

            // Blocks this worker thread for up to 5000 ms; on timeout or failure no asset is sent,
            // but the finally block still disconnects.
            ConnectionResult connectionResult = googleApiClient.blockingConnect(5000L, TimeUnit.MILLISECONDS);
            if (connectionResult != null && connectionResult.isSuccess()) {
                sendAssets();
            }
        } finally {
            // Runs even if sendAssets throws, so the client is not left connected.
            if (googleApiClient != null) {
                googleApiClient.disconnect();
            }
        }
    }

    // Pushes every frame to the wearable as a data item asset keyed by its file name
    private void sendAssets() {
        for (String path : filePaths) {
            byte[] bytes = readFileBytes(path);
            Asset asset = createAsset(bytes);
            String fileName = getFileName(path);

            // A path ending in "/x" gives data item path "/x" with the asset stored under key "x".
            // Each frame is therefore its own data item.
            PutDataRequest request = PutDataRequest.create("/" + fileName);
            request.putAsset(fileName, asset);

            // Waits up to 5000 ms per frame, so a full set of N frames can hold the worker thread
            // for up to N times five seconds.
            DataApi.DataItemResult dataItemResult = Wearable.DataApi.putDataItem(googleApiClient, request).await(
                    5000L,
                    TimeUnit.MILLISECONDS
            );

            // A missing result or status skips this frame; the loop continues with the next path.
            if (dataItemResult == null || dataItemResult.getStatus() == null) {
                continue;
            }

            dataItemResult.getStatus().isSuccess();
        }
    }

    /**
     * Opening failure also lands in the catch, giving an empty array rather than an exception.
     * Reading back after close works because closing a ByteArrayOutputStream has no effect.
     */
    private byte[] readFileBytes(String path) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(path);
            IoUtils.copy(inputStream, outputStream);
        } catch (IOException e) {
            // return whatever was read so far
        } finally {
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(outputStream);
        }
        return outputStream.toByteArray();
    }

    private String getFileName(String path) {
        if (path == null) return null;
        // Returns the text after the last '/'; a path with no '/' gives lastIndexOf -1, so the
        // whole string comes back.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private Asset createAsset(byte[] bytes) {
        return Asset.createFromBytes(bytes);
    }

    /**
     * Called by the base for every frame before its existence check. A frame left in the cache is
     * relocated here first; if the rename fails, the destination is missing and the base treats
     * the frame as not on disk.
     */
    @Override
    File getFile(String fileName) {
        File fileDir = new File(
                KeeperApp.getInstance().getFilesDir().getPath() +
                        "/assets/wear_animations/passcode_countdown/" +
                        fileName);
        moveFile(getCacheFile(fileName), fileDir);
        return fileDir;

    }

    private void moveFile(File sourceFile, File destFile) {
        if (sourceFile.exists()) {
            // renameTo does not create directories, so the destination's parent must exist
            // beforehand.
            if (!destFile.getParentFile().exists()) {
                destFile.getParentFile().mkdirs();
            }
            sourceFile.renameTo(destFile);
        }
    }

    private File getCacheFile(String fileName) {
        return new File(
                KeeperApp.getInstance().getCacheDir().getPath() +
                        "/assets/wear_animations/passcode_countdown/" +
                        fileName);
    }

    /**
     * The extras set here are the keys the base's onHandleIntent and sendResult read. Without a
     * handler no result message is sent.
     */
    public static Intent createIntent(Context context, boolean downloadIfNotOnDisk, Handler handler) {
        Intent downloadIntent = new Intent(context, CountdownDownloadIntentService.class);
        if (handler != null) {
            downloadIntent.putExtra("MESSENGER", new Messenger(handler));
        }
        downloadIntent.putExtra("WEAR_FILE_DOWNLOAD_URL", buildDownloadUrl(context));
        downloadIntent.putExtra("DOWNLOAD_IF_NOT_ON_DISK", downloadIfNotOnDisk);
        downloadIntent.putExtra("WEAR_FRAME_ANIMATION_INFO", WearAnimationType.PasscodeCountdown);
        return downloadIntent;
    }

    /**
     * The base appends each frame file name plus ".png" to this string, so the resource value must
     * end with a path separator.
     */
    private static String buildDownloadUrl(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("https://assets.example/android/");
        sb.append(context.getResources().getString(R.string.wear_download_location));
        return sb.toString();
    }
}
