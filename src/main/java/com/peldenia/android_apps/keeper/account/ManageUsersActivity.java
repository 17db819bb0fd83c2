/*
 * Runs the screen for managing the users on a plan. It reads the user limit from the launching
 * intent and hands it to a ManageUsersFragment, which it creates on first launch or looks up after
 * recreation. It forwards the toolbar save action and back presses to that fragment. Back is held
 * back while the fragment reports unsent input.
 */
package com.peldenia.android_apps.keeper.account;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.common.FragmentManagerHelper;

public class ManageUsersActivity extends BaseFragmentActivity {

    public static final String MAX_USERS_COUNT = "fp_user_count";

    private int fpMaxUsersCount;

    private ManageUsersFragment manageUsersFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_layout_no_drawer, R.layout.center_pane_appbar);
        getToolbarHelper().setTitle(getString(R.string.fp_manage_users));

        Bundle extras = getIntent().getExtras();
        // With no extras the limit stays 0, and the fragment gets that value.
        if (extras != null)
            fpMaxUsersCount = extras.getInt(MAX_USERS_COUNT);

        // After recreation the fragment manager has already restored the fragment, so making a new
        // one here would stack a second copy on top of it.
        if (savedInstanceState == null) {
            manageUsersFragment = ManageUsersFragment.newInstance(fpMaxUsersCount);
            FragmentManagerHelper.showFragment(this, manageUsersFragment, ManageUsersFragment.TAG);
        } else {
            manageUsersFragment = (ManageUsersFragment) FragmentManagerHelper.getCurrentFragment(this);
        }
    }

    @Override public String tag() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // hasChanges also opens the save/discard prompt, so returning here keeps the screen open
        // until the user answers that prompt.
        if (manageUsersFragment.hasChanges()) return;

        super.onBackPressed();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_menu, menu);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.btn_save) {
            // Sending also covers the case where the user limit has been reached; the fragment
            // then goes back instead of sending.
            manageUsersFragment.sendInvitation();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
