/*
 * Downloads the frames of the waiting animation. createIntent packs the extras the base service
 * reads: a Messenger around the caller's Handler, the Waiting animation info, the download URL and
 * the download flag. The URL is a fixed base followed by a string resource, and result messages
 * are tagged with DnaSuccess.
 */
package com.peldenia.android_apps.keeper.twoFactor.dna;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Messenger;

import unnamed.DnaAnimationType;
import unnamed.DnaAnimationInfo;

public class DnaWaitingAnimationDownloadIntentService extends AnimationDownloadIntentServiceBase {

    protected static final String waitingLogTag = DnaWaitingAnimationDownloadIntentService.class.getSimpleName();

    public DnaWaitingAnimationDownloadIntentService() {
        super(waitingLogTag);
    }

    /**
     * Results come back on the given Handler as a Message built by the base class.
     */
    public static Intent createIntent(Context context, Handler handler, boolean shouldDownloadIfNotFound) {
        Intent intent = new Intent(context, DnaWaitingAnimationDownloadIntentService.class);
        intent.putExtra("MESSENGER", new Messenger(handler));
        intent.putExtra("DNA_FRAME_ANIMATION_INFO", DnaAnimationInfo.Waiting);
        intent.putExtra("DNA_FILE_DOWNLOAD_URL", getDownloadUrl(context));
        intent.putExtra("DOWNLOAD_IF_NOT_ON_DISK", shouldDownloadIfNotFound);
        return intent;
    }

    private static String getDownloadUrl(Context context){
        // The resource string is appended without a separator, so it has to begin with one.
        String baseUrl = "https://cloud.vault.example";
        String downloadUrl = context.getResources().getString(2131166005);
        return baseUrl + downloadUrl;
    }

    @Override
    public DnaAnimationType getAnimationType() {
        return DnaAnimationType.DnaSuccess;
    }
}
