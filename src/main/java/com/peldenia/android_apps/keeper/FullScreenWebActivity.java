/*
 * Opens a full-screen page for a link passed in the launching intent.
 */
package com.peldenia.android_apps.keeper;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import unnamed.LinkHelper;

public class FullScreenWebActivity extends BaseFragmentActivity {

    @Override
    public String getScreenName() {
        return "FullScreenWebActivity";
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the full-screen flag before the content view is set hides the status bar for
        // this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.setContentView(com.peldenia.android_apps.keeper.R.layout.activity_web_view);


        Bundle extras = getIntent().getExtras();
        // A missing extras bundle, or a CUSTOM_LINK string that is missing or empty, sends an
        // empty string to resolveLink; otherwise the stored string is passed unchanged.
        loadLink(LinkHelper.resolveLink(extras == null || TextUtils.isEmpty(extras.getString("com.peldenia.android_apps.keeper.CUSTOM_LINK"))
                ? "" : extras.getString("com.peldenia.android_apps.keeper.CUSTOM_LINK")), LinkHelper.DEFAULT_MODE);
        configureScreen(this, true, true);
    }

}
