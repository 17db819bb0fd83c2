/*
 * Shows the sharing-permissions editor for one record. onCreate loads the record named in the
 * launching intent, puts its title in the action bar, parses the permissions JSON extra, and
 * passes the record uid and permissions to a fragment.
 */
package com.peldenia.android_apps.keeper.sharing;

import android.os.Bundle;

import com.peldenia.android_apps.keeper.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.record.Record;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RecordRepository2;
import unnamed.SharedWithPermissionsFragment;

public class EditSharedWithPermissionsActivity extends BaseFragmentActivity {
    private Record record;
    private JSONObject permissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.keeper_activity_base);

        Bundle data = getIntent().getExtras();
        if (data != null) {
            record = RecordRepository2.loadRecord(data.getString("SELECTED_PASSWORD_RECORD"), false);

            if (record != null) {
                setActionBarTitle(record.getTitle());
            }
            try {
                // If the permissions extra is not valid JSON, the exception skips the fragment,
                // but the title already set remains.
                permissions = new JSONObject(data.getString("SELECTED_PASSWORD_RECORD_PERMISSIONS"));
                if (record != null) {
                    // The fragment gets the permissions re-serialized by toString, so only text
                    // that parsed as JSON reaches it.
                    showFragment(SharedWithPermissionsFragment.newInstance(record.getUid(), permissions.toString()), SharedWithPermissionsFragment.TAG);
                }
            } catch (JSONException e) {
                // Invalid permissions data: no fragment is shown
            }
        }
        // This sits outside the extras check, so the drawer is set up even when nothing was
        // loaded.
        setupDrawer(this, true);
    }

    @Override
    public String getActivityTag() {
        return "SharedWithPermissionsActivity";
    }
}
