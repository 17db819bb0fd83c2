/*
 * Base for services that fetch numbered animation frames. onHandleIntent checks the network, then
 * reads the animation type, base URL and download flag from the extras. It builds the list of
 * frame files that exist, downloading missing ones when allowed, stores it in filePaths and posts
 * it with the type to the caller's Messenger. Subclasses choose each frame's location through
 * getFile and may act on filePaths after calling super.
 */
package com.peldenia.android_apps.keeper.wear.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ConnectionChecker;
import unnamed.IoUtils;
import unnamed.WearAnimationType;

public abstract class WearDownloadIntentServiceBase extends IntentService {

    private static final String wearBaseTag = "WearDownloadIntentServiceBase";

    protected WearAnimationType animationInfo;
    protected List<String> filePaths;

    public WearDownloadIntentServiceBase() {
        super(wearBaseTag);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        ConnectionChecker connectionChecker = new ConnectionChecker(this);
        // Without a connection nothing is built or sent, so a waiting handler receives no message
        // at all.
        if (!connectionChecker.isConnected()) {
            return;
        }

        // Extras are read without a null check, so callers must start this through an intent built
        // by a createIntent method.
        Bundle extras = intent.getExtras();
        this.animationInfo = (WearAnimationType) extras.get("WEAR_FRAME_ANIMATION_INFO");
        String url = extras.getString("WEAR_FILE_DOWNLOAD_URL");
        boolean downloadIfNotCached = extras.getBoolean("DOWNLOAD_IF_NOT_ON_DISK");
        filePaths = buildFramePaths(animationInfo, url, downloadIfNotCached);

        sendResult(intent);
    }

    private List<String> buildFramePaths(WearAnimationType animationInfo, String url, boolean downloadIfNotCached) {
        List<String> imagePaths = new ArrayList<>(animationInfo.getFrameCount());

        int startIndex = animationInfo.getFirstFrame();
        // The end is inclusive: first frame 1 with count 3 walks frames 1 to 4, four files.
        int endIndex = animationInfo.getFirstFrame() + animationInfo.getFrameCount();
        for (int frameNumber = startIndex; frameNumber <= endIndex; frameNumber++) {
            String fileName = animationInfo.getFilePrefix() + String.format(animationInfo.getFrameNumberFormat(), frameNumber);
            File file = getFile(fileName);

            // The directory must exist before a download can write the file into it.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            if (!file.exists() && downloadIfNotCached) {
                String fileUrl = buildFrameUrl(url, fileName);
                // The download outcome is not checked here; the existence test below decides
                // whether the frame is listed.
                IoUtils.download(fileUrl, file);
            }

            String frameFilePath = file.getPath();
            // Only frames present on disk are listed, so a failed or skipped download shortens the
            // list and can leave gaps.
            if (file.exists()) {
                imagePaths.add(frameFilePath);
            }
        }
        return imagePaths;
    }

    abstract File getFile(String fileName);

    /**
     * Concatenates without a separator: base "…/w/" and name "f01" give "…/w/f01.png".
     */
    private String buildFrameUrl(String baseUrl, String fileName) {
        StringBuilder urlSB = new StringBuilder(baseUrl);
        urlSB.append(fileName).append(".png");
        return urlSB.toString();
    }

    /**
     * Does nothing without extras or a Messenger; a RemoteException, raised when the receiving
     * side is gone, is swallowed.
     */
    protected void sendResult(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) return;

        Messenger messenger = (Messenger) bundle.get("MESSENGER");
        if (messenger == null) return;

        Message msg = buildResultMessage(filePaths, animationInfo);
        try {
            messenger.send(msg);
        } catch (RemoteException ignored) {
        }
    }

    private Message buildResultMessage(List<String> filePaths, WearAnimationType animInfo) {
        Message msg = Message.obtain();
        Bundle bundle = new Bundle();
        // The cast holds because buildFramePaths always returns an ArrayList.
        bundle.putStringArrayList("FILE_PATHS", (ArrayList<String>) filePaths);
        bundle.putSerializable("WEAR_FRAME_ANIMATION_INFO", animInfo);
        msg.setData(bundle);

        return msg;
    }

    /**
     * Starts the countdown service with downloading enabled and no handler, so no result message
     * comes back.
     */
    public static void startDownload(Context context) {
        Intent intent = CountdownDownloadIntentService.createIntent(context, true, null);
        context.startService(intent);
    }
}
