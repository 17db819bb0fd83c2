/*
 * Hosts the account screen by setting a two-layout content view and showing a single
 * AccountFragment under its tag, and reports its own TAG.
 */
package com.peldenia.android_apps.keeper.account

import com.peldenia.android_apps.keeper.common.showFragment
import android.os.Bundle
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.utilsui.ActivityHelper

class AccountActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_layout_no_drawer, R.layout.center_pane_appbar)

        // Adds the fragment only when none with this tag is present, so a recreated activity that
        // already holds one does not get a second.
        if (!ActivityHelper(this).fragmentExists(AccountFragment.TAG)) {
            this.showFragment(AccountFragment.newInstance(), AccountFragment.TAG)
        }
    }

    override fun tag(): String {
        return TAG
    }

    companion object {
        private const val TAG = "AccountActivity"
    }
}
