/*
 * Hosts the security-answer screen in a day-themed activity with its action bar hidden. On
 * creation it sets a container layout, adds the fragment once, and observes the view model's
 * navigation events. It closes itself when a FinishActivity event arrives.
 */
package com.peldenia.android_apps.keeper.login.verifysecurityanswer.presentation

import android.os.Bundle

import androidx.activity.viewModels

import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.utilsui.ActivityConfig
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeMode
import com.peldenia.android_apps.keeper.common.showFragment
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver

class VerifySecurityAnswerActivity : BaseFragmentActivity() {

    /**
     * Resolved lazily through the factory, so the same view model instance is kept across
     * configuration changes.
     */
    private val viewModel: VerifySecurityAnswerViewModel by viewModels {
        VerifySecurityAnswerViewModelFactory(application)
    }

    /**
     * Navigation events other than FinishActivity are ignored.
     */
    private val navigationEventObserver =
        ViewEventObserver<VerifySecurityAnswerNavigationEvent> { originalViewEvent ->
            if (originalViewEvent is VerifySecurityAnswerNavigationEvent.FinishActivity) finish()
        }

    companion object {
        private const val TAG = "VerifySecurityAnswerActivity"
    }

    override fun createActivityConfig() =
        ActivityConfig(themeMode = ThemeMode.DAY)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_layout_no_appbar_reg)

        hideActionBar()
        showVerifySecurityAnswerFragment()
        viewModel.navigationEvents()
            .observe(this, navigationEventObserver)
    }

    override fun tag(): String = TAG

    private fun hideActionBar() =
        supportActionBar?.hide()

    private fun showVerifySecurityAnswerFragment() {
        // After a configuration change the fragment manager restores the existing fragment under
        // this tag, so this check stops a second copy from being added.
        if (supportFragmentManager.findFragmentByTag(VerifySecurityAnswerFragment.TAG) == null) {
            showFragment(
                VerifySecurityAnswerFragment.newInstance(),
                VerifySecurityAnswerFragment.TAG
            )
        }
    }
}
