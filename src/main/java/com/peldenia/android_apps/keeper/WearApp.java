/*
 * Application entry point that, when the process is created, starts the animation loader service
 * and then applies the square theme to the application context.
 */
package com.peldenia.android_apps.keeper;

import android.app.Application;

import com.peldenia.android_apps.keeper.service.AnimationLoaderIntentService;

public class WearApp extends Application {

    private static final String TAG = WearApp.class.getSimpleName();

    private void startAnimationService() {
        AnimationLoaderIntentService.start(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startAnimationService();
        setTheme(R.style.Theme_Square);
    }
}
