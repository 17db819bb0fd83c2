/*
 * Hosts the shared folder screen. It first confirms the user is logged in, then inflates the
 * fragment layout and sets up a toolbar with no title and an up arrow. It then shows the master
 * fragment, passing it the folder uid and the search text from the launching intent. The nav
 * drawer is set up last, after the fragment is shown.
 */
package com.peldenia.android_apps.keeper.sharing.folders;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.ResultsActivity;
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;

public class SharedFolderActivity extends BaseFragmentActivity {
    private final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A logged-out user is sent to ResultsActivity and this activity finishes. Returning here
        // keeps the rest of setup from running without a session.
        if (!LoginStatus.INSTANCE.isLoggedIn()) {
            startActivity(new Intent(this, ResultsActivity.class));
            finish();
            return;
        }

        setHandleActionBar(false);
        setContentView(R.layout.fragment_layout, R.layout.center_pane_layout);
        // Either extra may be absent, in which case null is passed on to the master fragment.
        String sfId = getIntent().getStringExtra("sharedFolderUid");
        String searchString = getIntent().getStringExtra("record_search_text");

        setupActionBar();

        getIntent().hasExtra("sync_before_loading");
        showFragment(SharedFolderMasterFragment.newInstance(sfId, searchString), SharedFolderMasterFragment.TAG);
        initNavDrawer(this, true);
    }


    private void setupActionBar() {
        Toolbar toolbar = findViewById(R.id.appbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            String title = "";
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow acts the same as the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Snackbars shown through the base activity attach to the shared-folders coordinator layout.
     */
    @Override
    public View getSnackBarLayout() {
        return findViewById(R.id.coordinator_layout_shared_folders);
    }

    @Override
    public String tag() {
        return TAG;
    }

    public interface TabFragment {
        void enteredView();

        void leftView();
    }
}
