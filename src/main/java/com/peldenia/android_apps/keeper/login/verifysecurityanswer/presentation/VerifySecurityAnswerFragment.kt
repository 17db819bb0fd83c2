/*
 * Shows a screen where the user answers a security question, and passes all input to an
 * activity-scoped view model. Clicks on verify, skip, learn-more and the eyeball toggle become
 * view-model calls. The view model answers through a view-state stream and a one-shot event
 * stream. The state stream redraws the hint, button enablement, answer masking and the progress
 * dialog, and the event stream raises toasts or dialogs. Both observers are attached in
 * onViewCreated, after onCreateView has built the binding they use, and the question is reloaded
 * on every resume.
 */
package com.peldenia.android_apps.keeper.login.verifysecurityanswer.presentation

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer

import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.BaseFragment
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.databinding.VerifySecurityAnswerBinding
import com.peldenia.android_apps.keeper.dialogs.CircularProgressDialog
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.login.R as LoginR
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil

class VerifySecurityAnswerFragment : BaseFragment() {
    /**
     * The visible-password variation shows the answer in clear text, and isAnswerFieldMasked tells
     * which mode is active by comparing the field's inputType with these two values.
     */
    private val unmaskedInputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
    private val maskedInputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

    private lateinit var progressDialog: CircularProgressDialog
    private lateinit var binding: VerifySecurityAnswerBinding

    /**
     * Scoped to the activity, so the same instance outlives this fragment's view and is shared by
     * everything in that activity that asks for this view model type.
     */
    private val viewModel: VerifySecurityAnswerViewModel by activityViewModels {
        VerifySecurityAnswerViewModelFactory(requireActivity().application)
    }

    /**
     * Ignores null states, and otherwise redraws every bound element from the state on each
     * emission.
     */
    private val viewStateObserver = Observer<VerifySecurityAnswerViewState> {
        if (it == null) return@Observer

        binding.securityQuestionHint.hint = it.securityQuestion
        binding.verifyAnswerButton.isEnabled = it.verifyButtonEnabled

        val activityContext = requireContext()
        val eyeballDrawable = passwordEyeballDrawable(activityContext, it.maskAnswer)

        binding.securityAnswerEyeballButton.setImageDrawable(eyeballDrawable)

        // The cursor offset is captured before inputType and the typeface change, so it can be put
        // back at the same position afterwards.
        val startCursorPosition = binding.securityAnswerEditText.selectionStart
        binding.securityAnswerEditText.inputType = if (it.maskAnswer) maskedInputType else unmaskedInputType
        // Reapplied after every inputType change, because setting a password variation replaces
        // the EditText's typeface.
        ResourceUtils.applyKeeperMonoTypeface(lifecycleActivity, binding.securityAnswerEditText)
        binding.securityAnswerEditText.setSelection(startCursorPosition)

        if (it.showProgressBar) showProgressBar() else hideProgressBar()
    }

    /**
     * Ignores nulls, and maps each event subtype to either a toast or a dialog.
     */
    private val viewEventObserver = ViewEventObserver<VerifySecurityAnswerViewEvent> {
        if (it == null) return@ViewEventObserver

        when (it) {
            is VerifySecurityAnswerViewEvent.DialogMessage -> {
                displayDialog(it)
            }

            is VerifySecurityAnswerViewEvent.ToastMessage -> {
                displayToast(it)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Listeners are wired here, but the view model observers are attached only in
        // onViewCreated, where they bind to viewLifecycleOwner.
        binding = DataBindingUtil.inflate(inflater, R.layout.verify_security_answer, container, false)
        binding.learnMoreTextView.setOnClickListener { showLearnMoreDialog() }
        binding.skipButton.setOnClickListener { skipButtonClicked() }
        binding.securityAnswerEyeballLayout.setOnClickListener { eyeballButtonClicked() }
        binding.verifyAnswerButton.setOnClickListener { verifySecurityAnswerClicked() }
        // Created once per view and reused for every show and hide that the state drives.
        progressDialog = CircularProgressDialog.newInstance()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so the observers detach when the view is destroyed and do
        // not pile up if the view is recreated.
        viewModel.viewEvents().observe(viewLifecycleOwner, viewEventObserver)
        viewModel.viewState().observe(viewLifecycleOwner, viewStateObserver)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first one, so the question is requested again after
        // the screen comes back to the foreground.
        viewModel.loadSecurityQuestion()
    }

    private fun displayToast(viewEffect: VerifySecurityAnswerViewEvent.ToastMessage) {
        DisplayUtils.makeSecureToast(lifecycleActivity, viewEffect.message, Toast.LENGTH_LONG).show()
    }

    private fun showProgressBar() {
        progressDialog.showProgressBar(parentFragmentManager)
    }

    private fun hideProgressBar() {
        progressDialog.hideProgressBar()
    }

    /**
     * Builds the dialog from the event's fields, and sets the URL text appearance only when hasUrl
     * is true.
     */
    private fun displayDialog(viewEffect: VerifySecurityAnswerViewEvent.DialogMessage) {
        val dialog = KeeperDialogFragment.Builder()
            .title(viewEffect.title)
            .message(viewEffect.message)
            .hasUrl(viewEffect.hasUrl)
            .positiveButtonText(viewEffect.positiveButton)
            .setThemeId(R.style.VerifySecurityAnswerDialogTheme).apply {
                if (viewEffect.hasUrl) hasUrlTextAppearance(R.style.VerifySecurityAnswerDialogTextAppearance)
            }
            .build()

        // Shown on the parent fragment manager under KeeperDialogFragment's tag.
        dialog.show(parentFragmentManager, KeeperDialogFragment.TAG)
    }

    private fun showLearnMoreDialog() {
        viewModel.learnMoreClicked()
    }

    private fun skipButtonClicked() {
        viewModel.skipButtonClicked()
    }

    private fun verifySecurityAnswerClicked() {
        // Sends the text exactly as entered, because no trimming or empty check happens here.
        viewModel.verifySecurityAnswer(binding.securityAnswerEditText.text.toString())
    }

    private fun eyeballButtonClicked() {
        // Reports the field's current masking, read from its inputType. This method never changes
        // the field, so any new masking arrives through viewStateObserver.
        val answerToggleState = if (isAnswerFieldMasked()) {
            VerifySecurityAnswerViewModel.AnswerMaskedState.Masked
        } else {
            VerifySecurityAnswerViewModel.AnswerMaskedState.NotMasked
        }
        viewModel.answerEyeballIconClicked(answerToggleState)
    }

    private fun passwordEyeballDrawable(activityContext: Context, maskPassword: Boolean): Drawable? {
        // The icon is chosen by maskPassword; if getDrawable yields null, null is returned with no
        // tint applied.
        val drawable = activityContext.getDrawable(
            if (maskPassword) {
                LoginR.drawable.ic_visibility_white_24dp
            } else {
                LoginR.drawable.ic_visibility_off_white_24dp
            }
        )

        return drawable?.also {
            // The tint colour is the colorAccent attribute, resolved against the activity's theme.
            ResourceUtils.tintDrawable(activityContext, it, ThemeUtil.getThemeAttribute(requireActivity(), LoginR.attr.colorAccent))
        }
    }

    private fun isAnswerFieldMasked(): Boolean {
        // True only for the exact masked value, so any other input type, including the unmasked
        // one, counts as not masked.
        return binding.securityAnswerEditText.inputType == maskedInputType
    }

    companion object {
        /**
         * Holds the simple class name and is exposed as a static field for Java callers.
         */
        @JvmField
        val TAG: String = VerifySecurityAnswerFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(): VerifySecurityAnswerFragment = VerifySecurityAnswerFragment()
    }
}
