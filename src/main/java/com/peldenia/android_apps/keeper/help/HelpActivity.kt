/*
 * Shows the help screen by placing a HelpItemsFragment on first creation and acting as that
 * fragment's click listener, sending the terms-of-use, privacy-policy and question clicks to the
 * LicenseUtil and Utils launchers.
 */
package com.peldenia.android_apps.keeper.help

import com.peldenia.android_apps.keeper.common.showFragment
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.license.LicenseUtil
import com.peldenia.android_apps.keeper.common.util.Utils

class HelpActivity : BaseFragmentActivity(), HelpItemsFragment.HelpItemClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_layout, R.layout.center_pane_layout)

        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the existing one and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            showFragment(HelpItemsFragment.newInstance(), HelpItemsFragment.TAG)
        }

        // This runs on every creation, including restored ones.
        initNavDrawer(this as AppCompatActivity)
    }

    override fun tag(): String = TAG

    override fun termsOfUseClick() {
        LicenseUtil.launchEULA(this)
    }

    override fun privacyPolicyClick() {
        LicenseUtil.launchPrivacyPolicy(this)
    }

    override fun haveQuestionsClick() {
        Utils.launchAskQuestion(this)
    }

    companion object {
        private val TAG = HelpActivity::class.java.simpleName
    }
}
