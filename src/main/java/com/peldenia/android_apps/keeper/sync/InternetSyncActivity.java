/*
 * An activity that hosts InternetSyncFragment. On creation it marks the session as logged in when
 * an account id is stored, reports RESULT_OK and adds the fragment to its layout. When onComplete
 * is called, the whole content area is hidden.
 */
package com.peldenia.android_apps.keeper.sync;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.peldenia.android_apps.keeper.BaseFragmentActivity;

import unnamed.SessionManager2;
import unnamed.InternetSyncFragment;
import unnamed.AppEncryptionParams;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class InternetSyncActivity extends BaseFragmentActivity {

    @Override
    public String getScreenName() {
        return "InternetSyncActivity";
    }

    @Override
    public void onCreate(Bundle state) {
        // Window features must be requested before any content is set, so this call comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_PROGRESS);
        super.onCreate(state);

        String accountId = AppEncryptionParams.INSTANCE.getAccountId();
        // A null or empty account id leaves the session flag as it was; it is not set to false.
        if (!TextUtils.isEmpty(accountId)) {
            SessionManager2.INSTANCE.setLoggedIn(true);
        }

        // The result is set up front, so the caller receives RESULT_OK however the activity later
        // finishes.
        setResult(RESULT_OK);

        setContentView(2130903141);

        // embed the fragment in the container
        addFragment(InternetSyncFragment.newInstance(), InternetSyncFragment.TAG);
    }

    @Override
    public void onComplete() {
        View decorView = getWindow().getDecorView();
        // android.R.id.content is the root of the activity's content, so hiding it with GONE hides
        // the layout and the fragment while the activity stays open.
        View container = decorView.findViewById(android.R.id.content);
        container.setVisibility(View.GONE);
    }
}
