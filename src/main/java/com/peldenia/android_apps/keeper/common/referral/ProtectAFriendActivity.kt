/*
 * Hosts ProtectAFriendFragment in an activity that uses the night theme mode, the M2 theme version
 * and a black status bar.
 */
package com.peldenia.android_apps.keeper.common.referral

import com.peldenia.android_apps.keeper.common.showFragment
import android.os.Bundle

import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.utilsui.ActivityConfig
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeMode
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeVersion

class ProtectAFriendActivity : BaseFragmentActivity() {

    companion object {
        private val TAG: String = ProtectAFriendActivity::class.java.simpleName
    }

    override fun tag(): String {
        return TAG
    }

    override fun createActivityConfig(): ActivityConfig {
        // Requests night mode and the M2 theme version for this screen.
        return ActivityConfig(themeMode = ThemeMode.NIGHT, themeVersion = ThemeVersion.M2)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_layout_no_appbar_reg, R.layout.center_pane_no_appbar_layout)
        // The status bar is made black only after the content view is set.
        ThemeUtil.setStatusBarBlack(this)

        // A null saved state means a fresh start. On recreation the fragment manager restores the
        // existing fragment, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            this.showFragment(ProtectAFriendFragment(), ProtectAFriendFragment.TAG)
        }
    }
}
