/*
 * Resolves the frame images of one animation to local PNG files and reports their paths back to
 * the caller through a Messenger. onHandleIntent reads the animation info, download URL and
 * download flag from the intent extras. It then walks the frame numbers: each frame is moved from
 * the files directory into the cache directory if present there, and fetched over HTTP if still
 * missing and downloading is allowed. The paths that exist are packed into a Message whose Bundle
 * keys match the static readers getFilePaths and getAnimationInfo. hasAllFrames lets the receiver
 * check whether every expected frame arrived.
 */
package com.peldenia.android_apps.keeper.twoFactor.dna;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.peldenia.android_apps.keeper.KeeperApp;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppState;
import unnamed.DnaAnimationType;
import unnamed.DnaAnimationInfo;
import unnamed.StreamUtils;

public abstract class AnimationDownloadIntentServiceBase extends IntentService {

    protected static final String logTag = AnimationDownloadIntentServiceBase.class.getSimpleName();

    public AnimationDownloadIntentServiceBase() {
        super(logTag);
    }

    public AnimationDownloadIntentServiceBase(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Nothing is done, and no message is sent, unless AppState reports the app as ready.
        if (AppState.isReady(this)) {
            DnaAnimationInfo animationInfo = (DnaAnimationInfo) intent.getExtras().get("DNA_FRAME_ANIMATION_INFO");
            List<String> pngFilePaths = collectFrameFiles(
                    animationInfo,
                    intent.getExtras().getString("DNA_FILE_DOWNLOAD_URL"),
                    intent.getExtras().getBoolean("DOWNLOAD_IF_NOT_ON_DISK"));
            sendResult(intent, pngFilePaths, animationInfo);
        }
    }

    /**
     * The cast to ArrayList holds because collectFrameFiles builds an ArrayList; the Bundle keys
     * must stay in step with getFilePaths and getAnimationInfo.
     */
    private Message createResultMessage(List<String> frames, DnaAnimationInfo animationInfo) {
        Message resultMessage = Message.obtain();
        Bundle msgBundle = new Bundle();
        msgBundle.putStringArrayList("FILE_PATHS", (ArrayList<String>) frames);
        msgBundle.putSerializable("DNA_FRAME_ANIMATION_INFO", animationInfo);
        // The animation type is stored under the simple class name of DnaAnimationType, so the
        // receiver can tell which subclass answered.
        msgBundle.putSerializable(DnaAnimationType.class.getSimpleName(), getAnimationType());
        resultMessage.setData(msgBundle);
        return resultMessage;
    }

    /**
     * Returns only frames that exist on disk after the optional download, so a failed download
     * shows up as a shorter list rather than an error.
     */
    private List<String> collectFrameFiles(DnaAnimationInfo animationInfo, String downloadUrl, boolean shouldDownloadIfNotFound) {

        List<String> filePaths = new ArrayList<>(animationInfo.getFrameCount());
        int startFrame = animationInfo.getStartFrame();
        // The loop runs to endFrame inclusive, covering frameCount + 1 numbers; with start 0,
        // count 60 and interval 2 it keeps 0, 2, …, 60, which is 31 frames, matching hasAllFrames'
        // 60 / 2 + 1.
        int endFrame = animationInfo.getStartFrame() + animationInfo.getFrameCount();

        for (int i = startFrame; i <= endFrame; i++) {
            // only every n-th frame is used, n given by the animation info
            if (i % animationInfo.getFrameInterval() == 0) {
                // Frame numbers are zero-padded to three digits, so frame 7 becomes the prefix
                // followed by "007".
                String partialFilePath = animationInfo.getFilePrefix() + String.format("%03d", i);
                File frameFile = downloadToCache(partialFilePath);

                // The parent folder must exist before downloadFile opens a FileOutputStream on the
                // file.
                if (!frameFile.getParentFile().exists()) {
                    frameFile.getParentFile().mkdirs();
                }

                // Frames missing on disk are fetched from the download URL.
                if(!frameFile.exists() && shouldDownloadIfNotFound ) {
                    String absoluteLocalPath = buildFrameUrl(downloadUrl, partialFilePath);
                    downloadFile(absoluteLocalPath, frameFile);
                }

                String cachedFilePath = frameFile.getPath();
                if(frameFile.exists()) {
                    filePaths.add(cachedFilePath);
                }
            }
        }

        return filePaths;

    }

    /**
     * A missing messenger means the result is simply not delivered.
     */
    private void sendResult(Intent intent, List<String> frames, DnaAnimationInfo animationInfo) {
        Messenger messenger = (Messenger) intent.getExtras().get("MESSENGER");
        if (messenger != null) {
            Message resultMessage = createResultMessage(frames, animationInfo);
            try {
                messenger.send(resultMessage);
            } catch (RemoteException ignored) {
                // the result is dropped if the messenger cannot be reached
            }
        }
    }

    /**
     * Always returns the cache location; a copy already under the files directory at the same
     * relative path is moved there first.
     */
    private File downloadToCache(String partialFilePath) {
        File destination = new File(KeeperApp.getInstance().getCacheDir().getPath() + "/assets/dna_animations/" + partialFilePath);
        renameFile(getPersistentFile(partialFilePath), destination);
        return destination;
    }

    private void renameFile(File origin, File destination) {
        if (origin.exists()) {
            if (!destination.getParentFile().exists()) {
                destination.getParentFile().mkdirs();
            }

            // The boolean result of renameTo is not checked; if the move fails, the frame counts
            // as missing and may be downloaded again.
            origin.renameTo(destination);
        }
    }

    private void downloadFile(String absoluteSourcePath, File destination) {
        HttpURLConnection connection = null;
        DataInputStream input = null;
        OutputStream output = null;
        boolean completed = false;

        try {
            destination.getName();
            // Spaces are percent-encoded so a frame prefix containing spaces still forms a valid
            // URL.
            java.net.URL url = new URL(absoluteSourcePath.replace(" ", "%20"));
            connection = (HttpURLConnection) url.openConnection();
            connection.setUseCaches(false);
            connection.setChunkedStreamingMode(0);
            input = new DataInputStream(new BufferedInputStream(connection.getInputStream()));

            byte data[] = new byte[2048];
            int count;
            output = new FileOutputStream(destination);
            // Copies in 2048-byte chunks until read reports no more bytes.
            while ((count = input.read(data)) > 0) {
                output.write(data, 0, count);
            }
            output.flush();
            // Set only after the whole body is written and flushed; any exception leaves it false.
            completed = true;
        } catch (MalformedURLException ignored) {
            // this scenario can be naively ignored, as it can only occur if the caller passes in a malformed absoluteSourcePath.
        } catch (IOException noBigDeal) {
            // download failures are ignored
        } catch (SecurityException ignored) {
            // download failures are ignored
        } finally {
            StreamUtils.closeQuietly(connection);
            StreamUtils.closeQuietly(input);
            StreamUtils.closeQuietly(output);
            // A partly written file is deleted so collectFrameFiles never mistakes it for a
            // complete frame.
            if (!completed) {
                destination.delete();
            }
        }
    }

    private File getPersistentFile(String partialFilePath) {
        return new File(KeeperApp.getInstance().getApplicationContext().getFilesDir().getPath() + "/assets/dna_animations/" + partialFilePath);
    }

    /**
     * No separator is inserted, so downloadUrl must already end where the frame path begins; the
     * result is downloadUrl + prefix + number + ".png".
     */
    private String buildFrameUrl(String downloadUrl, String partialFilePath) {
        return new StringBuilder(downloadUrl)
                .append(partialFilePath)
                .append(".png").toString();
    }

    public static List<String> getFilePaths(Message resultMessage) {
        Bundle returnedBundle = resultMessage.getData();
        return returnedBundle.getStringArrayList("FILE_PATHS");
    }

    /**
     * Returns false for a null or empty list; otherwise compares the size with frameCount /
     * frameInterval + 1 using integer division.
     */
    public static boolean hasAllFrames(DnaAnimationInfo animationInfo, List<String> filePaths) {
        if( filePaths != null && !filePaths.isEmpty() ) {
            int filePathsSize = filePaths == null ? 0 : filePaths.size();
            int expectedFilePathsSize = ( animationInfo.getFrameCount() / animationInfo.getFrameInterval() ) + 1;
            return filePathsSize == expectedFilePathsSize;
        }

        return false;

    }

    public static DnaAnimationInfo getAnimationInfo(Message resultMessage) {
        Bundle returnedBundle = resultMessage.getData();
        return (DnaAnimationInfo) returnedBundle.getSerializable("DNA_FRAME_ANIMATION_INFO");
    }

    /**
     * Supplied by each subclass and written into every result message.
     */
    public abstract DnaAnimationType getAnimationType();

}
