/*
 * Hosts the referral screen. It sets its layouts through the base class and places a single
 * ProtectAFriendFragment in them.
 */
package com.peldenia.android_apps.keeper.referral

import com.peldenia.android_apps.keeper.common.showFragment
import android.os.Bundle
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity

class ProtectAFriendActivity : BaseFragmentActivity() {
    companion object {
        private val TAG: String = ProtectAFriendActivity::class.java.simpleName
    }

    override fun tag() = TAG

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        super.setContentView(R.layout.fragment_layout_no_appbar_reg, R.layout.center_pane_no_appbar_layout)

        // Adds the fragment only on first creation, because after recreation the restored fragment
        // is already present and adding it again would duplicate it.
        if (savedInstanceState == null) {
            showFragment(ProtectAFriendFragment(), ProtectAFriendFragment.TAG)
        }
    }
}
