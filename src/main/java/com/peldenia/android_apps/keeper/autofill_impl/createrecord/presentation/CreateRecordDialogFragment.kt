/*
 * Shows the autofill dialog for creating a record, with title, username and password fields and
 * controls for tuning generated passwords. User edits, toggle and seek-bar changes, and save
 * clicks are turned into flows and handed to a view model shared across the activity. Results come
 * back as LiveData that `render` writes into the views. While a render or seek-bar update is being
 * applied, `renderInProgress` is set, and the input flows drop events seen during that time so
 * they are not echoed back as user input. `bindToViewModel` runs on every resume, after the view
 * and its LiveData observers exist.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.databinding.OnRebindCallback
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.peldenia.android_apps.keeper.autofill_impl.R
import com.peldenia.android_apps.keeper.autofill_impl.databinding.AutofillCreateRecordDialogBinding
import com.peldenia.android_apps.keeper.common.password.Score
import com.peldenia.android_apps.keeper.common.session.UserInteractionFacade
import com.peldenia.android_apps.keeper.dialogs.DialogTypes
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils
import com.peldenia.android_apps.keeper.utilsui.coroutines.changeEvents
import com.peldenia.android_apps.keeper.utilsui.coroutines.checkedChanges
import com.peldenia.android_apps.keeper.utilsui.coroutines.clicks
import com.peldenia.android_apps.keeper.utilsui.coroutines.textChangeEvents
import com.peldenia.android_apps.keeper.utilsui.coroutines.throttleFirst
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class CreateRecordDialogFragment : DialogFragment() {
    /**
     * Scoped to the activity, so this fragment shares one instance with anything else in the same
     * activity, built by the factory from `CreateRecordActivity`.
     */
    internal val viewModel by activityViewModels<CreateRecordViewModel> {
        CreateRecordActivity.getCreateRecordViewModelFactory(
            requireActivity()
        )
    }

    private var _binding: AutofillCreateRecordDialogBinding? = null
    /**
     * Valid only between `onCreateView` and `onDestroyView`; reading it outside that window throws
     * a NullPointerException.
     */
    internal val binding get() = _binding!!

    /**
     * Keeps the last non-null enforced minimum from a rendered state; stays null until such a
     * state arrives.
     */
    internal var enforcedMinPasswordLength: Int? = null
    /**
     * Set around writes made by this fragment; the text and tuning flows check it to discard the
     * changes those writes cause.
     */
    internal val renderInProgress: AtomicBoolean = AtomicBoolean(false)

    /**
     * A null state is ignored rather than rendered.
     */
    private val updateViewState = Observer<CreateRecordViewState> { viewState ->
        viewState?.let { render(it) }
    }

    private val updateInitialMinPasswordLength = Observer<Int> { minPasswordLength ->
        minPasswordLength?.let {
            // Moving the seek bar from code would otherwise emit a tuning event, so the flag is
            // set first.
            renderInProgress.set(true)
            binding.characterCountSeekBar.progress = minPasswordLength
            // Acknowledges to the view model that the initial length has been applied to the seek
            // bar.
            viewModel.initialMinPasswordLengthObserved()
            renderInProgress.set(false)
        }
    }

    /**
     * Created in `onCreateView`; `recordInteractionOccurred` before that throws an
     * UninitializedPropertyAccessException.
     */
    private lateinit var userInteractionFacade: UserInteractionFacade

    /**
     * Kept so the next resume cancels the previous save-click collector instead of stacking a
     * second one.
     */
    private var saveClicksJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in `onCreate`, before the dialog is built, for the style to apply.
        setStyle(
            STYLE_NO_TITLE,
            R.style.Autofill_CreateRecordDialog
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        DisplayUtils.setScreenPreferences(dialog)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DataBindingUtil.inflate(
            inflater,
            R.layout.autofill_create_record_dialog,
            container,
            false
        )
        binding.run {
            // Reapplies the mono typeface to the password field after every binding pass, not only
            // once at inflation.
            addOnRebindCallback(object : OnRebindCallback<AutofillCreateRecordDialogBinding>() {
                override fun onBound(binding: AutofillCreateRecordDialogBinding?) {
                    super.onBound(binding)
                    ResourceUtils.applyKeeperMonoTypeface(activity, binding?.password)
                }
            })
            cancelButton.setOnClickListener { cancelButtonClicked() }
            diceIcon.setOnClickListener { diceClicked() }
            ResourceUtils.applyKeeperTypeface(activity, passwordInputLayout)
            password.onFocusChangeListener = passwordFocusChangeListener
            eyeballIcon.setOnClickListener(passwordEyeballClickListener)
            // Makes a full bar equal the top of the password score scale.
            passwordStrengthProgressBar.max = Score.Rating.ratingMax
            // Seeds the character-count label from the seek bar before any state has been
            // rendered.
            numOfCharactersTextView.text = characterCountSeekBar.progress.toString()
            setTransparentBackground()
        }
        // Tied to the view lifecycle, so it is recreated with each new view.
        userInteractionFacade = UserInteractionFacade.newInstance(
            requireContext().applicationContext,
            viewLifecycleOwner
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Using `viewLifecycleOwner` removes both observers when the view is destroyed.
        viewModel.getViewState().observe(viewLifecycleOwner, updateViewState)
        viewModel.getInitialMinPasswordLength().observe(viewLifecycleOwner, updateInitialMinPasswordLength)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Rebuilds the whole data model from the state, then applies one-off effects (dice animation,
     * validation errors) and the enabled state of each toggle, all with the echo guard set.
     */
    private fun render(viewState: CreateRecordViewState) {
        renderInProgress.set(true)
        binding.run {
            dataModel = DataModelAdapter().viewStateToDataModel(requireContext(), viewState)
            if (viewState.animateDice) {
                animateDiceIcon()
            }
            if (viewState.error != null) {
                handleValidationResult(viewState.error)
            }
            if (viewState.enforcedMinPasswordLength != null) {
                enforcedMinPasswordLength = viewState.enforcedMinPasswordLength
                // With an enforced minimum, the label shows the actual password length instead of
                // the seek-bar position.
                numOfCharactersTextView.text = viewState.password.length.toString()
            }
            capsToggleButton.isEnabled = viewState.upperCaseToggleEnabled
            digitsToggleButton.isEnabled = viewState.digitsToggleEnabled
            symbolsToggleButton.isEnabled = viewState.symbolsToggleEnabled
        }
        renderInProgress.set(false)
    }

    /**
     * `Success` does nothing. An unmet enforcement rule opens an error dialog with the rule's
     * message. The blank-field results show a long secure toast. Any other result type throws an
     * IllegalStateException.
     */
    private fun handleValidationResult(validationResult: Validator.RecordValidationResult) {
        when (validationResult) {
            is Validator.RecordValidationResult.Success -> return
            is Validator.RecordValidationResult.PasswordEnforcementNotMet -> {
                val dialogFragment =
                    KeeperDialogFragment.Builder(DialogTypes.Error, requireContext())
                        .message(validationResult.message).setThemeId(
                            R.style.Theme_AppCompat_Light_Dialog
                        )
                        .build()
                dialogFragment.show(parentFragmentManager, KeeperDialogFragment.TAG)
            }
            else -> {
                val validationMessage = when (validationResult) {
                    Validator.RecordValidationResult.PasswordIsBlank -> getString(R.string.enter_a_password)
                    Validator.RecordValidationResult.TitleIsBlank -> getString(R.string.enter_title)
                    Validator.RecordValidationResult.UsernameIsBlank -> getString(R.string.enter_a_username)
                    else -> error("unrecognized validationResult $validationResult")
                }
                val toast = DisplayUtils.makeSecureToast(
                    context,
                    validationMessage,
                    Toast.LENGTH_LONG
                )
                toast.show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-creates and hands over every input flow on each resume.
        bindToViewModel()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Notifies the view model before the base class finishes dismissing.
        viewModel.dismiss()
        super.onDismiss(dialog)
    }

    private fun cancelButtonClicked() {
        viewModel.cancel()
    }

    /**
     * The identity map only widens the element type to `Any`.
     */
    private fun observeFillAndSaveClicksFlow(): Flow<Any> {
        return binding.fillAndSaveButton
            .clicks()
            .map { it }
    }

    private fun diceClicked() {
        viewModel.diceClicked()
    }

    private fun bindToViewModel() {
        // `start` is called before any flows are handed over. The save collector runs in the
        // fragment's `lifecycleScope`, not the view's.
        viewModel.start()
        viewModel.observeUsernameChanges(monitorUsernameChanges())
        viewModel.observeTitleChanges(monitorTitleChanges())
        viewModel.observePasswordChanges(monitorPasswordChanges())
        viewModel.observePasswordTuning(monitorPasswordTuning())
        // allow only 1 click per second
        val throttle = 1000L
        saveClicksJob?.cancel()
        saveClicksJob = lifecycleScope.launch(Dispatchers.Main) {
            observeFillAndSaveClicksFlow()
                .throttleFirst(throttle)
                .collect { viewModel.saveClicked() }
        }
    }

    /**
     * The `""` seed followed by `drop(1)` cancel out: the seed is always the first item and is
     * removed, so only events from the field itself pass. Each of those records a user
     * interaction.
     */
    private fun monitorUsernameChanges(): Flow<String> {
        return binding.username.textChangeEvents()
            .filterNot { renderInProgress.get() }
            .map { it.toString() }
            .initializeWith { "" }
            .drop(1)
            .onEach {
                recordInteractionOccurred()
            }
    }

    /**
     * Same pipeline as the username, for the password field.
     */
    private fun monitorPasswordChanges(): Flow<String> {
        return binding.password.textChangeEvents()
            .filterNot { renderInProgress.get() }
            .map { it.toString() }
            .initializeWith { "" }
            .drop(1)
            .onEach {
                recordInteractionOccurred()
            }
    }

    /**
     * Same pipeline as the username, for the title field.
     */
    private fun monitorTitleChanges(): Flow<String> {
        return binding.title.textChangeEvents()
            .filterNot { renderInProgress.get() }
            .map { it.toString() }
            .initializeWith { "" }
            .drop(1)
            .onEach {
                recordInteractionOccurred()
            }
    }

    /**
     * `combine` emits nothing until every input has emitted, so each control is seeded. `drop(1)`
     * removes the combination made only of seeds. Later emissions still carry seed values for
     * controls not yet touched. For example, unchecking digits first yields (On, Off, On, current
     * progress). Every seek-bar change is reported as `StopTrackingTouch`. The order of the array
     * must match the indices 0 to 3 used in the casts.
     */
    private fun monitorPasswordTuning(): Flow<CreateRecordViewModel.PasswordTunerState> {
        val passwordTuningFlows = arrayOf<Flow<Any>>(
            binding.capsToggleButton.checkedChanges()
                .map { it }
                .initializeWith { true },
            binding.digitsToggleButton.checkedChanges()
                .map { it }
                .initializeWith { true },
            binding.symbolsToggleButton.checkedChanges()
                .map { it }
                .initializeWith { true },
            binding.characterCountSeekBar.changeEvents()
                .map { progress ->
                    SeekBarEvent(SeekBarEvent.SeekBarState.StopTrackingTouch, progress)
                }
                .initializeWith {
                    SeekBarEvent(
                        SeekBarEvent.SeekBarState.StopTrackingTouch,
                        binding.characterCountSeekBar.progress
                    )
                }
        )
        // The render guard is applied after combining, so a combination produced during a render
        // is dropped as a whole.
        return combine(*passwordTuningFlows) { values ->
            val seekBarEvent = values[3] as SeekBarEvent
            CreateRecordViewModel.PasswordTunerState(
                (values[0] as Boolean).toToggleState(),
                (values[1] as Boolean).toToggleState(),
                (values[2] as Boolean).toToggleState(),
                seekBarEvent.progress,
                seekBarEvent.seekBarState
            )
        }
            .drop(1)
            .filterNot { renderInProgress.get() }
    }

    /**
     * Maps a checked state to `On` and an unchecked state to `Off`.
     */
    private fun Boolean.toToggleState() =
        if (this) CreateRecordViewModel.ToggleState.On else CreateRecordViewModel.ToggleState.Off

    /**
     * The seed is computed when collection starts, so the seek-bar seed reads the progress at that
     * moment, not when the flow was built.
     */
    private fun <T> Flow<T>.initializeWith(value: () -> T): Flow<T> {
        return onStart { emit(value()) }
    }

    private fun isPasswordMasked(): Boolean {
        // Compares only the class and variation bits. Text with the password variation counts as
        // masked, while the visible-password variation does not.
        return (binding.password.inputType and (InputType.TYPE_MASK_CLASS or InputType.TYPE_MASK_VARIATION)) ==
            (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
    }

    private fun animateDiceIcon() {
        // Loads a fresh animation on each call and reports its start, end and repeat to the view
        // model.
        val animation = AnimationUtils.loadAnimation(activity, R.anim.rotate_dice)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                viewModel.onDiceAnimationStart()
            }

            override fun onAnimationEnd(animation: Animation) {
                viewModel.diceAnimationComplete()
            }

            override fun onAnimationRepeat(animation: Animation) {
                viewModel.onDiceAnimationRepeat()
            }
        })
        binding.diceIcon.startAnimation(animation)
    }

    /**
     * Reports each gain or loss of focus on the password field to the view model.
     */
    private val passwordFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
        val focusState = if (hasFocus) {
            CreateRecordViewModel.FocusState.Focused
        } else {
            CreateRecordViewModel.FocusState.NotFocused
        }
        viewModel.onPasswordFieldFocusChange(focusState)
    }

    /**
     * Sends the masking state as it is before the click; the view model decides what changes.
     */
    private val passwordEyeballClickListener = View.OnClickListener {
        val isMasked = if (isPasswordMasked()) {
            CreateRecordViewModel.PasswordMaskedState.Masked
        } else {
            CreateRecordViewModel.PasswordMaskedState.NotMasked
        }
        viewModel.passwordEyeballIconClicked(isMasked)
    }

    private fun setTransparentBackground() {
        // The safe calls skip this when there is no dialog or window yet.
        dialog?.window?.decorView?.setBackgroundResource(android.R.color.transparent)
    }

    private fun recordInteractionOccurred() {
        // Runs on the main dispatcher within the fragment's lifecycle scope, so it is cancelled
        // when the fragment is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            userInteractionFacade.recordInteractionOccurred()
        }
    }

    companion object {
        /**
         * Tag for finding or showing this dialog through a fragment manager.
         */
        val TAG: String = CreateRecordDialogFragment::class.java.simpleName

        fun newInstance() = CreateRecordDialogFragment()
    }
}
