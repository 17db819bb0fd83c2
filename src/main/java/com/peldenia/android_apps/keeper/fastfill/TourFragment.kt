/*
 * Runs a setup tour one step at a time. On each resume it builds a State from the context and the
 * welcome flag, picks one Step from that State, and lets the Step show its instructions and handle
 * the skip and OK buttons. Steps call back into the public methods here to change the text, open
 * system settings, or finish. Finishing fades the tour out, shows a final screen after a delay,
 * and hands control to the host through TourListener.
 */
package com.peldenia.android_apps.keeper.fastfill

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.autofill_api.util.AutofillUtils
import com.peldenia.android_apps.keeper.common.BaseFragment
import com.peldenia.android_apps.keeper.common.keeperfill.InstallationHelper
import com.peldenia.android_apps.keeper.databinding.TourLayoutBinding
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.utils.CoreUtils
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils

class TourFragment() : BaseFragment() {

    private var _binding: TourLayoutBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it after the view is destroyed
     * throws, so any delayed work that touches views must be cancelled in onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Set in onAttach from the host; keeperFillEnabled and fadeInFinalText depend on it, so
     * attaching fails unless the host implements TourListener.
     */
    private lateinit var listener: TourListener
    /**
     * Null until the first onResume, so button clicks before then do nothing; it is replaced on
     * every nextStep.
     */
    private var step: Step? = null
    /**
     * Passed into each State; once welcomeShown() sets it, getStep stops returning DisplayWelcome.
     */
    private var welcomeShown = false

    /**
     * Kept as one instance so onDestroyView can remove exactly the callback that fadeOutTour
     * posted.
     */
    private val mFadeInFinalTextRunnable = Runnable { fadeInFinalText() }
    private val mainHandler = Handler(Looper.getMainLooper())

    interface Step {
        fun displayInstructions()
        fun skipButtonClicked()
        fun okButtonClicked()
    }

    interface TourListener {
        fun saveAndFinish()
        fun keeperFillEnabled()
        fun showAndroid11TourFinishedScreen()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = TourLayoutBinding.inflate(inflater, container, false)

        binding.skipButton.setOnClickListener {
            step?.skipButtonClicked()
        }
        binding.okButton.setOnClickListener {
            step?.okButtonClicked()
        }

        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is TourListener) {
            listener = context
        } else {
            val message = "context must implement ${TourListener::class.java.simpleName}"
            throw IllegalArgumentException(message)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels a pending final fade-in, so the runnable cannot read binding after _binding has
        // been nulled.
        mainHandler.removeCallbacks(mFadeInFinalTextRunnable)
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Re-evaluates the setup on every resume, so returning from a settings screen that a step
        // opened moves the tour on to the next missing item.
        nextStep()
    }

    private fun nextStep() {
        val state = getCurrentState()
        step = getStep(state)
        step?.displayInstructions()
    }

    private fun getCurrentState(): State {
        return State(requireContext(), welcomeShown)
    }

    /**
     * E.g. autofill is supported and enabled, overlays are unsupported and the keyboard is
     * missing: setupIncomplete is true, so once the welcome has been shown the keyboard step is
     * chosen. If autofill is unsupported, setupIncomplete is always false and autofillOK is true,
     * so SetupDone is returned whatever the keyboard state.
     */
    fun getStep(setupState: State): Step {
        if (setupState.isDrawOverSupported) setupState.isDrawOverAppEnabled
        val setupIncomplete = setupState.isAutofillSupported && (setupState.isDrawOverSupported && !setupState.isDrawOverAppEnabled
            || !setupState.isKeeperFillKeyboardInstalled)
        val autofillOK = !setupState.isAutofillSupported || setupState.isAutofillEnabled
        return if (!setupIncomplete && autofillOK) {
            SetupDone(this)
        } else if (!setupState.welcomeShown) {
            DisplayWelcome(this)
        } else if (autofillStepNeeded(setupState)) {
            EnableAutofill(this)
        } else if (drawOverAppsNeeded(setupState)) {
            EnableDrawOverPermission(this)
        } else if (keyboardStepNeeded(setupState)) {
            InstallKeeperFillKeyboard(this)
        } else {
            // Reached only when none of the three helper checks matches a state that
            // setupIncomplete or autofillOK flagged, so those helpers must stay consistent with
            // the conditions above.
            throw IllegalStateException("unknown state")
        }
    }

    private fun drawOverAppsNeeded(state: State): Boolean = state.isDrawOverSupported && !state.isDrawOverAppEnabled
    private fun keyboardStepNeeded(state: State): Boolean = !state.isKeeperFillKeyboardInstalled
    private fun autofillStepNeeded(state: State): Boolean = state.isAutofillSupported && !state.isAutofillEnabled

    fun welcomeShown() {
        // Calls nextStep at once, so the tour moves past the welcome without waiting for the next
        // resume.
        welcomeShown = true
        nextStep()
    }

    fun showInputMethods() {
        val activity = activity ?: return
        val intent = Intent(Settings.ACTION_INPUT_METHOD_SETTINGS)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        startActivity(intent)

        // Started after the input-method settings are launched; it completes once
        // InstallationHelper reports the keyboard installed.
        WaitForKeyboardInstalledTask(activity as AppCompatActivity).execute()
    }

    fun showCanDrawOverlaysPermissions() {
        val context = context ?: return
        val activity = activity ?: return

        // When CoreUtils.goEdition is true, the overlay settings screen is never opened.
        if (CoreUtils.goEdition(context)) {
            return
        }

        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${context.packageName}"))

        intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
        // Opens overlay settings only if some activity resolves the intent; otherwise it shows an
        // error toast and finishes the host, which ends the tour.
        if (context.packageManager.queryIntentActivities(intent, 0).size > 0) {
            startActivity(intent)

            WaitForDrawOverlayPermissionsTask(activity as AppCompatActivity).execute()
        } else {
            DisplayUtils.makeSecureToast(context, R.string.Error, Toast.LENGTH_SHORT).show()
            activity.finish()
        }
    }

    fun saveAndFinish() {
        val context = context ?: return
        InstallationHelper.setKeeperFillEnabled(requireContext(), true)
        // Autofill is written to the database only when it is currently enabled; otherwise nothing
        // is recorded for it.
        if (AutofillUtils.isAutofillEnabled(context)) {
            AutofillUtils.saveAutofillEnabledToDb(context.applicationContext, true)
        }
        // Notifies the listener and starts the fade-out before the result is set and the activity
        // is finished.
        keeperFillEnabled()
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    private fun keeperFillEnabled() {
        listener.keeperFillEnabled()
        fadeOutTour()
    }

    fun fadeOutTour() {
        val fadeTime = 250L
        // Each fade runs from opaque to transparent in 250 ms, and fillAfter keeps the view
        // transparent once it ends.
        val hideFastFillWelcome = AlphaAnimation(1f, 0f)
        hideFastFillWelcome.duration = fadeTime
        hideFastFillWelcome.startOffset = 0
        hideFastFillWelcome.fillAfter = true
        binding.fastfillWelcome.animation = hideFastFillWelcome

        val hideFastFillDescription = AlphaAnimation(1f, 0f)
        hideFastFillDescription.duration = fadeTime
        hideFastFillDescription.startOffset = 0
        hideFastFillDescription.fillAfter = true
        binding.fastfillDescription.animation = hideFastFillDescription

        val hideOkButton = AlphaAnimation(1f, 0f)
        hideOkButton.duration = fadeTime
        hideOkButton.startOffset = 0
        hideOkButton.fillAfter = true
        binding.okButton.animation = hideOkButton

        val hideTextStep = AlphaAnimation(1f, 0f)
        hideTextStep.duration = fadeTime
        hideTextStep.startOffset = 0
        hideTextStep.fillAfter = true

        val animationSet = AnimationSet(true)
        animationSet.addAnimation(hideFastFillWelcome)
        animationSet.addAnimation(hideFastFillDescription)
        animationSet.addAnimation(hideOkButton)
        animationSet.addAnimation(hideTextStep)
        animationSet.startNow()

        // The delay is the sum of the four durations, 4 × 250 = 1000 ms, so the final text appears
        // only after every fade-out has ended.
        val halfAnimTime: Long = hideFastFillDescription.duration + hideTextStep.duration + hideOkButton.duration + hideFastFillWelcome.duration
        mainHandler.postDelayed(mFadeInFinalTextRunnable, halfAnimTime)
    }

    fun displayInstallKeyboardScreen() {
        binding.fastfillWelcome.visibility = View.GONE
        binding.fastfillDescription.text = getString(R.string.fastfill_almost_there_description)
        hideAutofillManualInstructions()
    }

    fun drawOverlayScreenText() {
        binding.fastfillWelcome.visibility = View.GONE
        binding.fastfillDescription.setText(R.string.ff_enable_drawing)
        hideAutofillManualInstructions()
    }

    /**
     * Unlike the keyboard and overlay screens, this one shows the manual autofill instructions
     * instead of hiding them.
     */
    fun displayAutofillScreen() {
        binding.fastfillWelcome.visibility = View.GONE
        binding.fastfillDescription.setText(R.string.autofill_setup_intro)
        binding.tourManualAutofillInstructions.visibility = View.VISIBLE
    }

    private fun hideAutofillManualInstructions() {
        binding.tourManualAutofillInstructions.visibility = View.GONE
    }

    private fun fadeInFinalText() {
        val fadeTime = 250L
        val showAutofillIntro = AlphaAnimation(0f, 1f)
        showAutofillIntro.duration = fadeTime

        // When hasAndroid11 is true, the listener shows its own finished screen. Otherwise the
        // intro container fades in over 250 ms, and its next button calls listener.saveAndFinish.
        if (CoreUtils.hasAndroid11()) {
            listener.showAndroid11TourFinishedScreen()
        } else {
            binding.autofillContainerIntro.visibility = View.VISIBLE
            binding.autofillTourFinishedId.autofillTourNext.setOnClickListener { listener.saveAndFinish() }
            binding.autofillContainerIntro.animation = showAutofillIntro
        }
    }

    fun launchRequestAutofillIntent() {
        val context = this.context ?: return
        val intent = Intent(Settings.ACTION_REQUEST_SET_AUTOFILL_SERVICE, Uri.parse("package:${context.packageName}"))
        intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)

        // If no activity handles the autofill-service request, a dialog says the settings cannot
        // be shown, and no intent is started.
        if (context.packageManager.queryIntentActivities(intent, 0).size > 0) {
            startActivity(intent)
        } else {
            val dialogFragment: KeeperDialogFragment = KeeperDialogFragment.Builder()
                .noIcon()
                .title(getString(R.string.autofill_unable_to_show_settings_title))
                .message(getString(R.string.autofill_unable_to_show_settings))
                .positiveButtonText(getString(R.string.OK))
                .build()

            parentFragmentManager.let {
                dialogFragment.show(it, KeeperDialogFragment.TAG)
            }
        }
    }

    companion object {
        const val TAG = "TourFragment"

        @JvmStatic
        fun newInstance() = TourFragment()
    }
}
