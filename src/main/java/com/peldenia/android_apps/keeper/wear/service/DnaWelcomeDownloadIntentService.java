/*
 * Fetches the DNA welcome animation frames, which live in the cache directory under a fixed
 * subfolder. Unlike the countdown service, nothing is sent to a wearable: handling is only the
 * base's download and result message. The static helpers build the starting intent, read the path
 * list back out of the result Message, and check whether a list is complete.
 */
package com.peldenia.android_apps.keeper.wear.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;

import com.peldenia.android_apps.keeper.R;

import java.io.File;
import java.util.List;

import unnamed.WearAnimationType;

public class DnaWelcomeDownloadIntentService extends WearDownloadIntentServiceBase {
    private static final String dnaWelcomeServiceTag = "DnaWelcomeDownloadIntentService";

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
    }

    @Override
    File getFile(String fileName) {
        // No move step here, unlike the countdown service, so frames stay in the cache directory.
        return new File(
                getCacheDir().getPath() + "/assets/wear_animations/keeper_dna_welcome/" + fileName);
    }

    public static Intent createIntent(Context context, boolean downloadIfNotOnDisk, Handler handler) {
        Intent downloadIntent = new Intent(context, DnaWelcomeDownloadIntentService.class);
        if (handler != null) {
            downloadIntent.putExtra("MESSENGER", new Messenger(handler));
        }
        downloadIntent.putExtra("WEAR_FILE_DOWNLOAD_URL", buildDownloadUrl(context));
        // DOWNLOAD_IF_NOT_ON_DISK follows the caller's flag; when false, only frames already in
        // the cache are reported.
        downloadIntent.putExtra("DOWNLOAD_IF_NOT_ON_DISK", downloadIfNotOnDisk);
        downloadIntent.putExtra("WEAR_FRAME_ANIMATION_INFO", WearAnimationType.KeeperDnaWelcome);
        return downloadIntent;
    }

    /**
     * Reads the "FILE_PATHS" list that the base's result message stores; gives null if the message
     * lacks it.
     */
    public static List<String> getFilePaths(Message message) {
        return message.getData().getStringArrayList("FILE_PATHS");
    }

    // The frame range is inclusive, so a complete set holds one more file than the frame count
    public static boolean hasAllFrames(WearAnimationType framesType, List<String> imagePaths) {
        if (imagePaths == null || imagePaths.isEmpty()) {
            return false;
        }
        int imageCount = imagePaths == null ? 0 : imagePaths.size();
        // With a frame count of 30, exactly 31 paths count as complete; 30 or 32 paths return
        // false.
        if (imageCount == framesType.getFrameCount() + 1) {
            return true;
        }
        return false;
    }

    /**
     * Frame names and ".png" are appended by the base, so this resource value must end with a
     * separator.
     */
    private static String buildDownloadUrl(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("https://assets.example/android/");
        sb.append(context.getResources().getString(R.string.keeperdna_welcome_location));
        return sb.toString();
    }
}
