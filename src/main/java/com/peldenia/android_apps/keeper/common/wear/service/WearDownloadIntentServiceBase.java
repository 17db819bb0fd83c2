package com.peldenia.android_apps.keeper.common.wear.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.peldenia.android_apps.keeper.common.util.NetworkStatus;
import com.peldenia.android_apps.keeper.common.wear.data.AnimationFrameInfo;
import com.peldenia.android_apps.keeper.utils.IOUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Base class for downloading animation files for Wear devices
 */
public abstract class WearDownloadIntentServiceBase extends IntentService {

    /**
     * Logging tag for this class.
     */
    private static final String TAG = WearDownloadIntentServiceBase.class.getSimpleName();

    protected static final String WEAR_FRAME_ANIMATION_INFO = "WEAR_FRAME_ANIMATION_INFO";
    protected static final String WEAR_FILE_DOWNLOAD_URL = "WEAR_FILE_DOWNLOAD_URL";
    protected static final String DOWNLOAD_IF_NOT_ON_DISK = "DOWNLOAD_IF_NOT_ON_DISK";
    protected static final String MESSENGER = "MESSENGER";
    protected static final String FILE_PATHS = "FILE_PATHS";

    protected List<String> mFilePaths;
    protected AnimationFrameInfo mFrameInfo;

    public WearDownloadIntentServiceBase() {
        super(TAG);
    }

    public WearDownloadIntentServiceBase(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Offline, nothing is read, nothing is downloaded and no reply is sent.
        if(!new NetworkStatus(this).isOnline()) {
            return;
        }

        Bundle extras = intent.getExtras();
        if(extras != null) {
            mFrameInfo = (AnimationFrameInfo) intent.getExtras().get(WEAR_FRAME_ANIMATION_INFO);
            String downloadUrl = intent.getExtras().getString(WEAR_FILE_DOWNLOAD_URL);
            boolean downloadIfNotOnDisk = intent.getExtras().getBoolean(DOWNLOAD_IF_NOT_ON_DISK);

            // Contains only frames that exist on disk afterwards, so it may be shorter than the
            // frame count or empty.
            mFilePaths = getFilePaths(mFrameInfo, downloadUrl, downloadIfNotOnDisk);

            // Replies after all downloads have finished, because downloads run in sequence on this
            // worker thread.
            sendMessage(intent);
        }
    }

    /**
     * Download each file in the animation
     *
     * @param frameInfo   info about the animation
     * @param downloadUrl url to download the frames
     * @param download true if the file should actually be downloaded if not on disk
     * @return file paths for each file that exists on disk
     */
    private List<String> getFilePaths(final AnimationFrameInfo frameInfo, final String downloadUrl, final boolean download) {

        // Capacity is only a hint; it does not limit the list.
        List<String> filePaths = new ArrayList<>(frameInfo.getNumToDownload());

        int i = frameInfo.getDownloadStartNum();
        // The loop bound is inclusive. For PasscodeCountdown, i runs from 1 through 31.
        int n = frameInfo.getDownloadStartNum() + frameInfo.getNumToDownload();
        for(; i <= n; i++) {
            String filename = frameInfo.getFilenamePattern() + String.format(frameInfo.getDigitFormat(), i);
            // Subclasses may move older files into place here, so the existence check must come
            // after this call.
            File file = getFileDiskLocation(filename);
            if(!file.getParentFile().exists()) {
                //noinspection ResultOfMethodCallIgnored
                file.getParentFile().mkdirs();
            }

            // With download false, only frames already on disk are returned.
            if(!file.exists() && download) {
                String uri = createUrlForFilename(downloadUrl, filename);
                IOUtils.downloadFile(uri, file);
            }

            String canonicalPath = file.getPath();
            if(file.exists()) {
                filePaths.add(canonicalPath);
            }
        }

        return filePaths;
    }

    abstract File getFileDiskLocation(String filename);

    private String createUrlForFilename(String url, String filename) {
        // Example: base + "orange_7" + ".png".
        return url + filename + ".png";
    }

    /**
     * Notify accessing components that the files are ready, using the Messenger passed in the intent.
     */
    protected void sendMessage(final Intent intent) {
        final Bundle extras = intent.getExtras();
        if(extras == null) {
            return;
        }

        // Absent when the caller passed no handler; then no reply is sent.
        Messenger messenger = (Messenger) extras.get(MESSENGER);
        if(messenger == null) {
            return;
        }

        // Both the path list and the frame info are sent so the receiver knows which animation the
        // paths belong to.
        Message message = makeReplyMessage(mFilePaths, mFrameInfo);
        try {
            messenger.send(message);
        } catch (RemoteException e) {
            // ignore
        }

    }

    /**
     * Creates a messge to pass IPC using a local Messenger
     * @return the message to be sent
     */
    private Message makeReplyMessage(final List<String> canonicalPaths, final AnimationFrameInfo info) {
        Message msg = Message.obtain();
        Bundle bundle = new Bundle();
        // The cast holds because getFilePaths always builds an ArrayList.
        bundle.putStringArrayList(FILE_PATHS, (ArrayList<String>) canonicalPaths);
        bundle.putSerializable(WEAR_FRAME_ANIMATION_INFO, info);
        msg.setData(bundle);
        return msg;
    }

    /**
     * Start animation downloads. This is the method external entities should call to update the animations
     */
    public static void startAnimationDownloads(final Context context) {
        // Downloads missing frames, and no reply is expected.
        Intent intent = CountdownDownloadIntentService.createIntent(context, true, null);
        context.startService(intent);
    }
}
