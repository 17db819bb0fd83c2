/*
 * Hosts the shared-with screen for one record. onCreate reads the record UID from the intent
 * extras, loads the record and shows a SharedWithFragment for it. When the edit-permissions screen
 * reports a transfer, it passes RESULT_TRANSFERRED back to its own caller and closes. After each
 * internet sync it asks the fragment to reload the record's permissions.
 */
package com.peldenia.android_apps.keeper.sharing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.common.FragmentManagerHelper;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDAO;

public class SharedWithActivity extends BaseFragmentActivity {

    private static final String TAG = "SharedWithActivity";

    private SharedWithFragment mSharedWithFragment;

    /**
     * Request codes used to start this activity and the edit-permissions activity, so the matching
     * results can be told apart.
     */
    public static final int SHARED_WITH_ACTIVITY_REQUEST = 17;
    public static final int EDIT_SHARED_WITH_PERMISSIONS_ACTIVITY_REQUEST = 18;
    /**
     * Built on RESULT_FIRST_USER so that it cannot clash with the platform's RESULT_OK or
     * RESULT_CANCELED.
     */
    public static final int RESULT_TRANSFERRED = Activity.RESULT_FIRST_USER;

    private Record mSelectedPasswordRecord = null;

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.fragment_layout_no_drawer, R.layout.center_pane_appbar);

        final Bundle extras = getIntent().getExtras();

        // With no extras, or with a UID that matches no record, the screen stays empty and
        // mSharedWithFragment stays null.
        if (extras != null) {
            String uid = extras.getString("SELECTED_PASSWORD_RECORD");
            mSelectedPasswordRecord = RecordDAO.getRecordByUid(uid);
            if (mSelectedPasswordRecord == null) {
                return;
            }

            mSharedWithFragment = SharedWithFragment.newInstance(mSelectedPasswordRecord.getUid());
            FragmentManagerHelper.showFragment(this, mSharedWithFragment, SharedWithFragment.TAG);
        }
    }

    /**
     * Any other request or result code is passed to the base class unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The shared password was transferred; pass the result on and close
        if (EDIT_SHARED_WITH_PERMISSIONS_ACTIVITY_REQUEST == requestCode && RESULT_TRANSFERRED == resultCode) {
            setResult(RESULT_TRANSFERRED);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onInternetSyncComplete(boolean success) {
        // The fragment is only created once the record has loaded, so this check also ensures
        // mSelectedPasswordRecord is non-null before its UID is read.
        if (mSharedWithFragment != null) {
            mSharedWithFragment.reloadRecordPermissions(mSelectedPasswordRecord.getUid());
        }
    }
}
