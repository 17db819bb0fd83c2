/*
 * Reads the invite count and two messages from the launching intent, shows the fragment returned
 * by ContactPickerFragment.updateTitle() and sets up the drawer. onAdvancedSettingsClick later
 * starts a sync and closes the activity.
 */
package com.peldenia.android_apps.keeper.referral;

import android.os.Bundle;

import com.peldenia.android_apps.keeper.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.R;

import unnamed.ContactPickerFragment;
import unnamed.SyncTask;

public class ReferralActivity extends BaseFragmentActivity{
    private static final String TAG = ReferralActivity.class.getSimpleName();

    public String successMessage;
    public String sorryMessage;
    public int minimumInvites;

    public ReferralActivity() { }


    @Override
    public String getActivityTag() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral, R.layout.toolbar_frame);

        Bundle extras = getIntent().getExtras();
        // Without extras, minimumInvites stays 0 and both messages stay null.
        if( extras != null ){
            minimumInvites = extras.getInt("minimumInvites");
            successMessage = extras.getString("successMessage");
            sorryMessage = extras.getString("sorryMessage");
        }

        showFragment(ContactPickerFragment.updateTitle(), ContactPickerFragment.TAG);
        setupDrawer(this);
    }

    public void onAdvancedSettingsClick() {
        startSync((SyncTask.Listener) this);

        // The activity finishes right after starting the sync, so control returns to the previous
        // screen.
        ReferralActivity.this.finish();
    }

}
