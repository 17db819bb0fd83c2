package com.peldenia.android_apps.keeper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class DeepLinkActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Forwards the incoming intent, data included, to the vault screen and closes itself.
        Intent intent = getIntent();
        intent.setClass( getApplicationContext(), VaultActivity.class );
        // SINGLE_TOP reuses a VaultActivity already on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
