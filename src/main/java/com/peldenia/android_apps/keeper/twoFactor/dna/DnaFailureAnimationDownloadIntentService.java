/*
 * Downloads the frames of the failure animation. createIntent packs the four extras the base
 * service reads: a Messenger around the caller's Handler, the Failed animation info, the download
 * URL and the download flag. The URL is a fixed base followed by a string resource, and result
 * messages are tagged DnaFailure.
 */
package com.peldenia.android_apps.keeper.twoFactor.dna;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Messenger;

import unnamed.DnaAnimationType;
import unnamed.DnaAnimationInfo;

public class DnaFailureAnimationDownloadIntentService extends AnimationDownloadIntentServiceBase {

    protected static final String failureLogTag = DnaFailureAnimationDownloadIntentService.class.getSimpleName();

    public DnaFailureAnimationDownloadIntentService() {
        super(failureLogTag);
    }

    /**
     * The Handler receives the result Message; getFilePaths, getAnimationInfo and hasAllFrames can
     * read it.
     */
    public static Intent createIntent(Context context, Handler handler, boolean shouldDownloadIfNotFound) {
        Intent intent = new Intent(context, DnaFailureAnimationDownloadIntentService.class);
        intent.putExtra("MESSENGER", new Messenger(handler));
        intent.putExtra("DNA_FRAME_ANIMATION_INFO", DnaAnimationInfo.Failed);
        intent.putExtra("DNA_FILE_DOWNLOAD_URL", getDownloadUrl(context));
        intent.putExtra("DOWNLOAD_IF_NOT_ON_DISK", shouldDownloadIfNotFound);
        return intent;
    }

    private static String getDownloadUrl(Context context){
        // The resource string is appended directly to the base, so it must supply its own leading
        // path separator.
        String baseUrl = "https://cloud.vault.example";
        String downloadUrl = context.getResources().getString(2131166004);
        return baseUrl + downloadUrl;
    }

    @Override
    public DnaAnimationType getAnimationType() {
        return DnaAnimationType.DnaFailure;
    }

}
