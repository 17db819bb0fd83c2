package com.peldenia.android_apps.keeper.common.wear.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Messenger;

import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.common.wear.data.AnimationFrameInfo;
import com.peldenia.android_apps.keeper.utils.IOUtils;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Service to download animations for WearOS devices
 */
public class CountdownDownloadIntentService extends WearDownloadIntentServiceBase {

    /**
     * Logging tag for this class.
     */
    private static final String TAG = CountdownDownloadIntentService.class.getSimpleName();

    /**
     * Data layer results are deliberately discarded, so no failure is reported back.
     */
    private OnSuccessListener<DataItem> onSuccessListener = new OnSuccessListener<DataItem>() {
        @Override
        public void onSuccess(DataItem dataItem) {
        }
    };

    private OnFailureListener onFailureListener = new OnFailureListener() {
        @Override
        public void onFailure(Exception e) {
        }
    };

    @Override
    protected void onHandleIntent(Intent intent) {
        // The base class fills mFilePaths; it leaves it null when offline or when the intent has
        // no extras.
        super.onHandleIntent(intent);
        if(mFilePaths != null && !mFilePaths.isEmpty()) {
            writeFilesToDataLayer();
        }
    }

    /**
     * Writes the animation files as assets to the Wear data layer
     */
    private void writeFilesToDataLayer() {
        // One data item per frame. For example, ".../orange_7" becomes data path "/orange_7", with
        // an asset keyed "orange_7".
        for(String filePath : mFilePaths) {
            // A read error yields the bytes read so far, possibly none, and that is still sent.
            Asset asset = createAssetFromBytes(readFileAsBytes(filePath));
            String filename = getFilenameFromPath(filePath);
            String pathWithFilename = '/' + filename;
            //noinspection deprecation
            PutDataRequest request = PutDataRequest.create(pathWithFilename);
            request.putAsset(filename, asset);
            Wearable.getDataClient(this).putDataItem(request)
                    .addOnSuccessListener(onSuccessListener)
                    .addOnFailureListener(onFailureListener);
        }
    }

    /**
     * Converts a file into a byte array
     * @param filename name of the file
     * @return byte array of file
     */
    private byte[] readFileAsBytes(String filename) {
        // Closing a ByteArrayOutputStream does not discard its contents, so toByteArray below
        // still works.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(filename);
            IOUtils.copy(fileInputStream, byteArrayOutputStream);
        } catch (IOException ex) {
            // ignore, returns whatever was read so far
        } finally {
            IOUtils.close(fileInputStream);
            IOUtils.close(byteArrayOutputStream);
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Returns the filename from a full path
     * @param filePath full path of the file
     * @return name of the file
     */
    private String getFilenameFromPath(final String filePath) {
        if(filePath == null) {
            return null;
        }
        // With no '/' the index is -1 and the whole string is returned.
        int index = filePath.lastIndexOf('/');
        return filePath.substring(index + 1);

    }

    private Asset createAssetFromBytes(final byte[] data) {
        return Asset.createFromBytes(data);
    }

    @Override
    File getFileDiskLocation(String filename) {
        // Files live under the app's files directory.
        File newLoc = new File(getApplicationContext().getFilesDir().getPath() + "/assets/wear_animations/passcode_countdown/" + filename);
        File oldDirLoc = getOldFileDiskLocation(filename);

        // Runs on every lookup, before the caller checks existence. A frame left in the cache
        // directory is therefore moved here instead of downloaded again.
        moveOldFile(oldDirLoc, newLoc);

        return newLoc;
    }

    private void  moveOldFile(File oldFileLocation, File newFileLocation) {
        // If the rename fails, the old file stays put and the new location may not exist. The
        // caller then treats the frame as missing.
        if(oldFileLocation.exists()) {
            if(!newFileLocation.getParentFile().exists()) {
                //noinspection ResultOfMethodCallIgnored
                newFileLocation.getParentFile().mkdirs();
            }

            //noinspection ResultOfMethodCallIgnored
            oldFileLocation.renameTo(newFileLocation);
        }
    }

    private File getOldFileDiskLocation(String filename) {
        return new File(getApplicationContext().getCacheDir().getPath() + "/assets/wear_animations/passcode_countdown/" + filename);
    }



    /**
     * Convenience method to more easily update the animation
     * @param download if we should actually download a file if it is not on disk
     * @param handler passed a handler to be notified with the results (or null if you don't care about the result)
     */
    public static Intent createIntent(final Context context, final boolean download, final Handler handler) {
        // Without a handler no Messenger is attached, and the service runs without replying.
        Intent intent = new Intent(context, CountdownDownloadIntentService.class);
        if(handler != null) {
            intent.putExtra(MESSENGER, new Messenger(handler));
        }
        intent.putExtra(WEAR_FILE_DOWNLOAD_URL, getDownloadUrl(context));
        intent.putExtra(DOWNLOAD_IF_NOT_ON_DISK, download);
        // Always the countdown animation; the base class reads this back to build the filenames.
        intent.putExtra(WEAR_FRAME_ANIMATION_INFO, AnimationFrameInfo.PasscodeCountdown);

        return intent;
    }

    /**
     * Base url for the animation frames on the server
     */
    private static String getDownloadUrl(final Context context) {
        // Frame URLs are this base plus the filename plus ".png".
        return "https://vault.example/android/" + context.getResources().getString(R.string.wear_countdown_animation_uri);
    }
}
