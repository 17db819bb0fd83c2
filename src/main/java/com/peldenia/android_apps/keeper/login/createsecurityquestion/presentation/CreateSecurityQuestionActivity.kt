/*
 * Hosts ResetSecurityQuestionFragment in its CreateQAndA mode inside a center-pane layout. It
 * closes itself when the fragment reports through the listener callback that the question was set.
 * The action bar is shown explicitly before the fragment is added.
 */
package com.peldenia.android_apps.keeper.login.createsecurityquestion.presentation

import com.peldenia.android_apps.keeper.common.showFragment
import android.os.Bundle

import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.login.R
import com.peldenia.android_apps.keeper.options.securityquestion.presentation.ResetSecurityQuestionFragment

class CreateSecurityQuestionActivity : BaseFragmentActivity(), ResetSecurityQuestionFragment.ResetSecurityQuestionListener {

    companion object {
        private val TAG = CreateSecurityQuestionActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.fragment_layout, R.layout.center_pane_layout)

        supportActionBar?.show()

        // Runs on every onCreate, including re-creation after a configuration change.
        showSecurityQuestionFragment()
    }

    private fun showSecurityQuestionFragment() {
        // The fragment class takes a use case; CreateQAndA picks the flow for creating a question
        // and answer.
        val fragment = ResetSecurityQuestionFragment.newInstance(ResetSecurityQuestionFragment.SecurityQuestionUseCase.CreateQAndA)
        this.showFragment(fragment, ResetSecurityQuestionFragment.TAG)
    }

    override fun tag(): String = TAG
    /**
     * Invoked by the hosted fragment; finishing returns to whichever screen started this activity.
     */
    override fun onSecurityQuestionReset() {
        this.finish()
    }
}
