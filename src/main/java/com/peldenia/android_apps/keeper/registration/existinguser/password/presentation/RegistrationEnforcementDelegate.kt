/*
 * Runs the enforcement step of existing-user registration and tells the view model when that step
 * is done. runEnforcements first saves the summary elements and two-factor channel info through
 * EnforcementHelper. It then builds an EnforcementProcessor for the fragment's activity, checks
 * whether any enforcement is required and processes the enforcements if so. The view model is
 * resumed here unless an asynchronous enforcement is pending.
 */
package com.peldenia.android_apps.keeper.registration.existinguser.password.presentation

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.peldenia.android_apps.keeper.common.restrictions.EnforcementProcessor
import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper

class RegistrationEnforcementDelegate(
    private val fragment: Fragment,
    private val enforcementHelper: EnforcementHelper,
    private val viewModel: ExistingUserAuthenticationViewModel
) {

    companion object {
        private const val TAG = "RegistrationEnforcementDelegate"

        fun newInstance(
            fragment: Fragment,
            viewModel: ExistingUserAuthenticationViewModel
        ): RegistrationEnforcementDelegate {
            // requireContext throws IllegalStateException when the fragment is not attached, so
            // newInstance must only be called while the fragment is attached.
            val enforcementHelper = EnforcementHelper.newInstance(fragment.requireContext())
            return RegistrationEnforcementDelegate(fragment, enforcementHelper, viewModel)
        }
    }

    fun runEnforcements(params: EnforcementProcessor.EnforcementProcessorParams) {
        enforcementHelper.saveEnforcements(
            params.summaryElements,
            params.twoFactorChannelInfo
        )
        // With no usable activity the method stops here, so the view model is not resumed by this
        // delegate.
        val enforcementProcessor = createEnforcementProcessor() ?: return
        val enforcementRequiredParams = enforcementProcessor.checkRequiredEnforcements(params)
        // When nothing is required, processEnforcements is never called and the view model resumes
        // at once with null.
        if (!enforcementRequiredParams.areAnyEnforcementsRequired) {
            viewModel.resumeFromProcessingEnforcements(null)
            return
        }
        enforcementProcessor.processEnforcements(params)
        // Async enforcements resume the view model themselves once they complete
        if (!enforcementRequiredParams.containsAsyncEnforcement) {
            viewModel.resumeFromProcessingEnforcements(null)
        }
    }

    private fun createEnforcementProcessor(): EnforcementProcessor? {
        val activity = fragment.activity
        // A detached fragment has a null activity, which fails this check just as a
        // non-AppCompatActivity does.
        if (activity is AppCompatActivity) {
            val launcher = EnforcementProcessor.FragmentActivityLauncher(fragment)
            return EnforcementProcessor.newInstance(activity, launcher)
        }
        return null
    }
}
