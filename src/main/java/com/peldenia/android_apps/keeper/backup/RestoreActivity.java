/*
 * Hosts the restore screen, set up the same way as the backup screen. It requests the progress
 * feature, marks the session as logged in when an email is stored, and builds the drawer. Instead
 * of placing a fragment, it hands itself to a new RestoreFlowController. The action bar follows
 * the login flag each time the menu is prepared.
 */
package com.peldenia.android_apps.keeper.backup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.Window;

import com.peldenia.android_apps.keeper.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.R;

import unnamed.EncryptionManager;
import unnamed.RestoreFlowController;
import unnamed.SessionManager;

public class RestoreActivity extends BaseFragmentActivity {

    @Override
    public String getScreenName() {
        return "RestoreActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        requestWindowFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);

        if (!TextUtils.isEmpty(EncryptionManager.instance.getEmail())) {
            SessionManager.instance.setLoggedIn(true);// user is already logged in
        }

        setResult(RESULT_OK);
        setContentView(R.layout.activity_layout);
        // The controller is given this activity and is not kept in a field here.
        new RestoreFlowController(this);
        initDrawerWithOptions(this, true, true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        if (SessionManager.instance.isLoggedIn()) {
            getSupportActionBar().show();
        } else {
            getSupportActionBar().hide();
        }

        return true;
    }

    @Override
    public void onLoginComplete() {
        // Once login completes, the content area is hidden.
        getWindow().getDecorView().findViewById(android.R.id.content).setVisibility(View.GONE);
    }
}
