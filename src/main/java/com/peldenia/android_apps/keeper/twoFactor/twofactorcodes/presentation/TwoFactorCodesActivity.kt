/*
 * Hosts the two-factor codes screen and handles its navigation. On creation it builds the layout,
 * gets the screen's view model and observes its navigation events, then sets the title and
 * navigation drawer. A LaunchRecordDetail event opens the detail view for that record's uid. The
 * codes fragment is added only when the fragment manager does not already hold one under its tag.
 */
package com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.presentation

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.record.DetailLogicParams
import com.peldenia.android_apps.keeper.util.ActivityUtil

class TwoFactorCodesActivity : BaseFragmentActivity() {

    companion object {
        private val TAG = TwoFactorCodesActivity::class.java.simpleName

        /**
         * ViewModelProviders scopes the view model to the given activity, so calls with the same
         * activity get the same instance, and it survives configuration changes.
         */
        fun obtainViewModel(fragmentActivity: FragmentActivity): TwoFactorCodesViewModel =
            ViewModelProviders.of(
                fragmentActivity,
                TwoFactorCodesViewModelFactory()
            ).get(TwoFactorCodesViewModel::class.java)
    }

    override fun tag(): String = TAG

    private lateinit var viewModel: TwoFactorCodesViewModel

    private val navigationEventObserver = Observer<TwoFactorCodesNavigationEvent> { event ->
        when (event) {
            is TwoFactorCodesNavigationEvent.LaunchRecordDetail -> {
                launchRecordDetail(event.recordUid)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_layout, R.layout.center_pane_layout)

        viewModel = obtainViewModel(this).also {
            // Observing with the activity as lifecycle owner delivers events only while the
            // activity is active and removes the observer when it is destroyed.
            it.navigationEvents().observe(this, navigationEventObserver)
        }

        setActionBarTitle(getString(R.string.two_factor_codes))
        initNavDrawer(this)

        // After recreation the fragment manager restores the earlier fragment under this tag, so
        // this check stops a second copy from being added.
        val fragment = supportFragmentManager.findFragmentByTag(TwoFactorCodesFragment.TAG)
        if (fragment == null) {
            showFragment(TwoFactorCodesFragment.newInstance(), TwoFactorCodesFragment.TAG)
        }
    }

    private fun launchRecordDetail(recordUid: String) {
        ActivityUtil.launchRecordDetail(this, DetailLogicParams.ViewRecordParams(recordUid), false)
    }
}
