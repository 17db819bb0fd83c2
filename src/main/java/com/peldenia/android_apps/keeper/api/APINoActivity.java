/*
 * Subclass of API that only passes a context and progress type to the API constructor.
 */
package com.peldenia.android_apps.keeper.api;

import android.content.Context;

import com.peldenia.android_apps.keeper.common.api.API;

public class APINoActivity extends API {

    private static final String TAG = "APINoActivity";

    public APINoActivity(Context context, ProgressType progressType) {
        super(context, progressType);
    }
}
