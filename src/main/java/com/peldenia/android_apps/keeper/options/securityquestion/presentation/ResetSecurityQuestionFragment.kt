/*
 * Runs a screen where the user types a security question and the answer twice, then hands all
 * three strings to a view model when Save is tapped. The use case is read from the arguments in
 * onCreate, the views and text watchers are built in onCreateView, and two view-model streams are
 * observed in onViewCreated. One stream drives the progress dialog, toasts and the learn-more
 * dialog. The other delivers the save outcome, which ends in a dialog or a call to the host's
 * listener. Both answer fields are masked or unmasked together by an icon whose click handler
 * exists only between onResume and onPause.
 */
package com.peldenia.android_apps.keeper.options.securityquestion.presentation

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.BaseFragment
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.databinding.SecurityQuestionLayoutBinding
import com.peldenia.android_apps.keeper.dialogs.CircularProgressDialog
import com.peldenia.android_apps.keeper.dialogs.DialogTypes
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.common.dialogs.SimpleAlertDialogFragment
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The hosting context must implement ResetSecurityQuestionListener, and the fragment must be built
 * through newInstance so that its arguments carry a use case.
 */
class ResetSecurityQuestionFragment : BaseFragment() {
    private var _binding: SecurityQuestionLayoutBinding? = null
    /**
     * Non-null access that throws if used before onCreateView sets the backing field or after
     * onDestroyView clears it.
     */
    private val binding get() = _binding!!

    /**
     * Called when the flow is over: right after a successful save in the create case, or when the
     * success or backup-error dialog is dismissed.
     */
    interface ResetSecurityQuestionListener {
        fun onSecurityQuestionReset()
    }

    /**
     * Picks the screen title in onCreate and decides whether a successful save shows a
     * confirmation dialog first.
     */
    enum class SecurityQuestionUseCase {
        CreateQAndA,
        ResetQAndA,
    }

    private val viewModel: ResetSecurityQuestionViewModel by viewModels {
        ResetSecurityQuestionViewModelFactory(requireActivity().application)
    }

    /**
     * Assigned in onAttach, which runs before any observer that uses it can fire.
     */
    private lateinit var listener: ResetSecurityQuestionListener
    private lateinit var progressDialog: CircularProgressDialog
    private lateinit var useCase: SecurityQuestionUseCase
    /**
     * Loaded in onCreateView and null before then; updateFontFace uses the first for empty fields
     * and the mono face for filled ones.
     */
    private var keeperTypeFace: Typeface? = null
    private var keeperMonoTypeface: Typeface? = null

    // InputType.TYPE_CLASS_TEXT
    private val unmaskedInputType = 1
    // InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
    private val maskedInputType = 129

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Fails at attach time with a clear message instead of failing later, when a save result
        // tries to notify a host that cannot be notified.
        listener = try {
            context as ResetSecurityQuestionListener
        } catch (e: ClassCastException) {
            throw ClassCastException("Must implement ResetSecurityQuestionListener.")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both observers are bound to the view lifecycle, so they stop before onDestroyView nulls
        // the binding they touch.
        viewModel.viewEvents().observe(viewLifecycleOwner, viewEventObserver)
        viewModel.setDataKeyBackupResultLiveData().observe(viewLifecycleOwner, updateSecurityQuestionAndAnswerObserver)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = SecurityQuestionLayoutBinding.inflate(inflater, container, false)
        keeperTypeFace = ResourceUtils.getKeeperTypeface(requireContext())
        keeperMonoTypeface = ResourceUtils.getKeeperMonoTypeface(requireContext())
        binding.apply {
            securityQuestionPrompt.setOnClickListener {
                showLearnMoreDialog()
            }
            questionMarkIcon.setOnClickListener {
                showLearnMoreDialog()
            }
            btnSave.setOnClickListener {
                save()
            }
            securityAnswer.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    updateFontFace(binding.securityAnswer)
                }
            })
            confirmSecurityAnswer.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    updateFontFace(binding.confirmSecurityAnswer)
                }
            })
        }
        // Dispatching on Main queues the prompt setup instead of running it inline. The scope
        // belongs to the view lifecycle, so the work is cancelled if the view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            setupSecurityPromptDescriptionText()
        }
        // A new progress dialog is made for each view. It is not cancelable, so the user cannot
        // dismiss it while a save is running.
        progressDialog = CircularProgressDialog.newInstance()
        progressDialog.isCancelable = false
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Builds the prompt from the intro text, three copies of the space resource and the learn-more
     * text, then colors the tail. The span starts at introLength + 2. With one-character spaces
     * and an intro of 10 characters, the spaces sit at 10 to 12, so the color covers index 12 (the
     * last space) through the end of the link text.
     */
    private fun setupSecurityPromptDescriptionText() {
        val introDescriptionText: String = getString(R.string.SecurityQuestionPrompt)
        val clickableText: String = getString(R.string.learnmo)
        val space: String = getString(R.string.non_breaking_space_char)
        val spaceCount = 3
        val linkTextColor = ContextCompat.getColor(requireContext(), R.color.keeper_yellow)
        val fullText = SpannableStringBuilder(introDescriptionText)
        repeat(spaceCount) {
            fullText.append(space)
        }
        fullText.append(clickableText)
        val coloredSpan = ForegroundColorSpan(linkTextColor)
        fullText.setSpan(
            coloredSpan,
            introDescriptionText.length + 2,
            fullText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        // Only the tail is colored, but the click listener set in onCreateView makes the whole
        // prompt open the learn-more dialog.
        binding.securityQuestionPrompt.setText(fullText, TextView.BufferType.SPANNABLE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the key is missing. A null value under the key still falls back to ResetQAndA
        // on the next line.
        require(requireArguments().containsKey(USE_CASE_EXTRA))
        val useCaseExtra = requireArguments().getSerializable(USE_CASE_EXTRA) as SecurityQuestionUseCase?
        useCase = useCaseExtra ?: SecurityQuestionUseCase.ResetQAndA
        if (useCase == SecurityQuestionUseCase.ResetQAndA) {
            setTitle(getString(R.string.reset_security_question))
        } else {
            setTitle(getString(R.string.NewSecurityQuestion_label))
        }
    }

    /**
     * The visibility toggle is wired only while the fragment is resumed and unwired again in
     * onPause.
     */
    override fun onResume() {
        super.onResume()
        setupListener()
    }

    private fun setupListener() {
        binding.securityAnswerVisibilityIcon.setOnClickListener(securityAnswerVisibilityClickListener)
    }

    /**
     * Clears the icon's click handler and the focus listeners of both answer fields.
     */
    private fun removeListeners() {
        binding.apply {
            securityAnswer.onFocusChangeListener = null
            confirmSecurityAnswer.onFocusChangeListener = null
            securityAnswerVisibilityIcon.setOnClickListener(null)
        }
    }

    override fun onPause() {
        super.onPause()
        removeListeners()
    }

    /**
     * Reads the state from the first answer field only and writes the opposite state to both
     * fields. If the field is masked (129), isMasked is true, so false is passed: both fields get
     * input type 1 and the icon switches to the visibility-off drawable. Any type other than 129
     * counts as unmasked, so the next click masks both fields.
     */
    private val securityAnswerVisibilityClickListener = View.OnClickListener {
        val isMasked = binding.securityAnswer.inputType == maskedInputType
        updateSecurityAnswerVisibilityIcon(!isMasked)
        updateEditTextMasking(binding.securityAnswer, !isMasked)
        updateEditTextMasking(binding.confirmSecurityAnswer, !isMasked)
    }

    private fun updateSecurityAnswerVisibilityIcon(masked: Boolean) {
        val context = context ?: return
        val visibilityDrawable = visibilityDrawable(context, masked)
        binding.securityAnswerVisibilityIcon.setImageDrawable(visibilityDrawable)
    }

    private fun visibilityDrawable(context: Context, masked: Boolean): Drawable? {
        // A masked field shows the visibility icon, and an unmasked field shows the visibility-off
        // icon.
        val drawableResId = if (masked) R.drawable.ic_visibility_white_24dp else R.drawable.ic_visibility_off_white_24dp
        return ActivityCompat.getDrawable(context, drawableResId)
    }

    /**
     * The cursor position is saved first because changing the input type can move the cursor. The
     * typeface is then reapplied on top of whatever the new input type set.
     */
    private fun updateEditTextMasking(editText: EditText, mask: Boolean) {
        val currentPosition = editText.selectionStart
        editText.inputType = if (mask) maskedInputType else unmaskedInputType
        editText.setSelection(currentPosition)
        updateFontFace(editText)
    }

    private fun updateFontFace(editText: EditText) {
        // An empty field uses the regular face, which also styles the hint, and any typed text
        // switches the field to the mono face.
        editText.typeface = if (editText.isEmpty()) keeperTypeFace else keeperMonoTypeface
    }

    private fun EditText.isEmpty(): Boolean {
        return text.count() == 0
    }

    /**
     * Sends the raw field text without checking it here. Any validation failure comes back as a
     * ValidationError on the result stream.
     */
    private fun save() {
        hideKeyboard()
        val securityQuestion = binding.editSecurityQuestion
        val securityAnswer = binding.securityAnswer.text.toString()
        val otherQuestion = securityQuestion.text.toString()
        val repeatSecurityAnswer = binding.confirmSecurityAnswer.text.toString()
        viewModel.updateSecurityQuestionAndAnswer(
            otherQuestion,
            securityAnswer,
            repeatSecurityAnswer,
        )
    }

    /**
     * Hides the keyboard only when there is an activity, a focused view and an input method that
     * is accepting text. Otherwise it does nothing.
     */
    private fun hideKeyboard() {
        val hostingActivity = lifecycleActivity
        if (hostingActivity != null && hostingActivity.currentFocus != null) {
            val isSoftInputShowing =
                (hostingActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).isAcceptingText
            if (isSoftInputShowing) {
                val inputMethodManager =
                    hostingActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(hostingActivity.currentFocus!!.windowToken, 2)
            }
        }
    }

    /**
     * Maps each view-model event to a UI action. ShowLearnMore is matched by equality rather than
     * by type.
     */
    private val viewEventObserver: ViewEventObserver<ResetSecurityQuestionViewEvent> =
        ViewEventObserver { viewEffect ->
            when (viewEffect) {
                is ResetSecurityQuestionViewEvent.ShowProgress -> showProgressBar()
                is ResetSecurityQuestionViewEvent.HideProgress -> hideProgressBar()
                is ResetSecurityQuestionViewEvent.ToastMessage -> displayToast(viewEffect)
                ResetSecurityQuestionViewEvent.ShowLearnMore -> displayLearnMore()
            }
        }

    /**
     * Handles the save result. On Success in the reset case, the host is told only after the
     * confirmation dialog is dismissed, and in the create case it is told at once. A validation
     * error leaves the user on the screen to try again. Both backup errors still end the flow when
     * their dialog is dismissed.
     */
    private val updateSecurityQuestionAndAnswerObserver:
            ViewEventObserver<ResetSecurityQuestionViewModel.UpdateSecurityQuestionAndAnswerResult> =
        ViewEventObserver {
            when (it) {
                is ResetSecurityQuestionViewModel.UpdateSecurityQuestionAndAnswerResult.Success -> {
                    if (useCase == SecurityQuestionUseCase.ResetQAndA) {
                        displayQuestionUpdatedDialog()
                    } else {
                        listener.onSecurityQuestionReset()
                    }
                }

                is ResetSecurityQuestionViewModel.UpdateSecurityQuestionAndAnswerResult.ValidationError -> {
                    displayValidationError(it.errorMessage)
                }

                is ResetSecurityQuestionViewModel.UpdateSecurityQuestionAndAnswerResult.SetDataKeyBackupError -> {
                    displayErrorSettingDataKeyBackup(it.errorMessage)
                }

                is ResetSecurityQuestionViewModel.UpdateSecurityQuestionAndAnswerResult.SetDataKeyBackupUnknownError -> {
                    displayUnknownErrorSettingDataKeyBackup()
                }
            }
        }

    private fun displayToast(viewEffect: ResetSecurityQuestionViewEvent.ToastMessage) {
        DisplayUtils.makeSecureToast(lifecycleActivity, viewEffect.message, Toast.LENGTH_LONG).show()
    }

    private fun displayLearnMore() {
        // Skips showing the dialog if one with the same tag is already present, so repeated taps
        // do not stack copies.
        if (parentFragmentManager.findFragmentByTag(LearnMoreDialogFragment.TAG) != null) {
            return
        }
        LearnMoreDialogFragment.newInstance().show(parentFragmentManager, LearnMoreDialogFragment.TAG)
    }

    private fun displayValidationError(message: String?) {
        SimpleAlertDialogFragment.newInstance(message).show(parentFragmentManager, "validationError")
    }

    private fun displayUnknownErrorSettingDataKeyBackup() {
        val errorNumber = resources.getInteger(R.integer.error_setting_backup_data_key)
        val stringResource = resources.getString(R.string.unexpected_error_with_code)
        // Puts the integer resource in place of the literal "XXX" in the message template. Nothing
        // changes if the template has no "XXX".
        val message = stringResource.replace("XXX", errorNumber.toString())
        displayErrorSettingDataKeyBackup(message)
    }

    /**
     * Dismissing this error dialog still calls the host listener, so a failed backup also leaves
     * the screen.
     */
    private fun displayErrorSettingDataKeyBackup(errorMessage: String?) {
        val fragment = KeeperDialogFragment.Builder(DialogTypes.Error, requireContext())
            .message(errorMessage)
            .onDismissListener { listener.onSecurityQuestionReset() }
            .build()

        fragment.show(parentFragmentManager, KeeperDialogFragment.TAG)
    }

    private fun displayQuestionUpdatedDialog() {
        val fragment = KeeperDialogFragment.Builder()
            .title(getString(R.string.reset_security_question))
            .message(getString(R.string.recovery_security_updated))
            .positiveButtonText(getString(R.string.OK))
            .onDismissListener { listener.onSecurityQuestionReset() }
            .build()

        fragment.show(parentFragmentManager, "success")
    }

    private fun showProgressBar() {
        // Shown on the parent fragment manager, the same manager that holds the other dialogs.
        progressDialog.showProgressBar(parentFragmentManager)
    }

    private fun hideProgressBar() {
        progressDialog.hideProgressBar()
    }

    /**
     * The click goes through the view model, which sends back ShowLearnMore, and that event opens
     * the dialog in displayLearnMore.
     */
    private fun showLearnMoreDialog() {
        viewModel.learnMoreClicked()
    }

    companion object {
        const val TAG = "ResetSecurityQuestionFragment"
        private const val USE_CASE_EXTRA = "use-case-extra"

        @JvmStatic
        fun newInstance(useCase: SecurityQuestionUseCase): ResetSecurityQuestionFragment {
            return ResetSecurityQuestionFragment().apply {
                val bundle = Bundle().apply {
                    putSerializable(USE_CASE_EXTRA, useCase)
                }
                arguments = bundle
            }
        }
    }
}
