/*
 * Shows a record's password field in two forms: a read-only display with copy and zoom gestures,
 * and an editable input with a dice button and a tuner for generating passwords. setDataBinding
 * seeds a mutable PasswordConfig from the stored password. Later slider and checkbox changes
 * replace that config and call generateAndSetPassword, which writes slot 0 of the bound data and
 * rates the new password. Masking is decided after mask settings load off the main thread,
 * together with the view-permission flag and domain privacy. Validation checks the stored value
 * against any domain-enforced config, and the dice and tuner need setDataBinding to have run
 * first.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.password.PasswordConfig
import com.peldenia.android_apps.keeper.common.password.PasswordConfigRetriever
import com.peldenia.android_apps.keeper.common.password.PasswordEnforcementResult
import com.peldenia.android_apps.keeper.common.password.PasswordEnforcementStrengthMeter
import com.peldenia.android_apps.keeper.common.password.PasswordGenerator
import com.peldenia.android_apps.keeper.common.password.PasswordStrengthMeter
import com.peldenia.android_apps.keeper.common.password.Score
import com.peldenia.android_apps.keeper.common.view.masking.TextMasker
import com.peldenia.android_apps.keeper.enforcement.MaskPasswordSettingsLoader
import com.peldenia.android_apps.keeper.layout.text.ColoredPasswordTextWatcher
import com.peldenia.android_apps.keeper.layout.view.ScaleGestureRecognizingScrollView
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeapi.ui.FieldTypeInteractor
import com.peldenia.android_apps.keeper.recordtypeimpl.R
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypePasswordBinding
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.BaseFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.FieldMultipleInterface
import com.peldenia.android_apps.keeper.utils.ValidateUtil
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils
import com.peldenia.android_apps.keeper.utilsui.ViewCoroutineHelper
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID

class PasswordFieldType(context: Context): BaseFieldType<FieldTypePasswordBinding>(context) {

    companion object {
        private val TAG = PasswordFieldType::class.java.simpleName
    }

    /**
     * Computed once, on the first setDataBinding, from the stored password and the valid URL
     * fields; afterwards only replaced by copies as the user tunes. Reading it before that first
     * binding throws, because it is lateinit.
     */
    private lateinit var currentPasswordConfig: PasswordConfig

    /**
     * Swallows every exception from coroutines started through launchOnMain, so a failed settings
     * load silently leaves the masks as they were.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ -> }

    private val psm = PasswordStrengthMeter()
    private val passwordConfigRetriever = PasswordConfigRetriever(context)
    /**
     * Holds an "XXX" placeholder that is replaced with the current length before being shown in
     * charCountLabel.
     */
    private val charCountString = context.getString(R.string.character_length)

    private lateinit var editPasswordMasker: TextMasker

    /**
     * Set only by the two toggle runnables; the layout-change listener and the pinch listener read
     * it to decide whether to act.
     */
    private var mode = Mode.READ_ONLY
    /**
     * Becomes true once a dice click has passed the confirmation step, so later clicks in the same
     * edit session skip the prompt; entering edit mode clears it.
     */
    private var promptedToConfirmSinceLastEditMode = false

    /**
     * Both settings start as true, so until the load finishes the code treats masking as required
     * by both local and enterprise settings.
     */
    private var maskPasswordSettings = MaskPasswordSettingsLoader.MaskPasswordSettings(true, true)

    /**
     * When true and the else branch of setupEditMask runs, it forces the edit masker on and stops
     * focus from revealing the text; it also removes the read-only toggle icon. It only takes
     * effect if set before the masks are applied.
     */
    var viewPasswordPermissionDenied = false

    private var customDisplayLabel: String? = null

    /**
     * Confirmation applies only when the field already holds text and no prompt has been passed in
     * this edit session; otherwise the password is regenerated at once.
     */
    private val passwordDiceClicked = OnClickListener {
        binding?.apply {
            // Order matters: the tuner is shown and its minimum length enforced before the
            // animation generates a password from currentPasswordConfig.
            val postPasswordChangeAction = {
                promptedToConfirmSinceLastEditMode = true
                showPasswordTunerLayout()
                updatePasswordTuningToggleVisibility(currentPasswordConfig)
                updatePasswordTuner(currentPasswordConfig)
                animateAndRandomizePassword()
            }

            if (shouldConfirmPasswordChange()) {
                // If the root has no tag, a new random id is made for each click, so a
                // confirmation can only match the id sent with that same request.
                val tag = root.tag as String? ?: generateUuid()
                fieldTypeInteractor.changePasswordRequested(tag) {
                    // Only react to the confirmation issued for this field's own tag instance
                    if (it === tag) {
                        postPasswordChangeAction()
                    }
                }
            } else {
                postPasswordChangeAction()
            }
        }
    }

    private val shortPressListener: OnClickListener = OnClickListener {
        binding?.apply {
            copyTextIfApplicable(roPasswordFieldLayout, data)
        }
    }

    private val longPressListener: OnLongClickListener = OnLongClickListener {
        binding?.apply {
            zoomPasswordIfApplicable(roPasswordFieldLayout, data)
        }
        // Returning true consumes the long press, so the short-press copy does not also fire.
        true
    }

    private val passwordEnforcementStrengthMeter = PasswordEnforcementStrengthMeter(
        AndroidResourceProvider(context.applicationContext)
    )

    /**
     * Runs after every property declared above it, so the listeners and the strength meter exist
     * when setup wires them. Properties declared below, such as privacyScreenDefaultOn, are
     * assigned only after inflate and setup return.
     */
    init {
        inflate()
        setup()
    }

    override val privacyScreenDefaultOn: Boolean = true

    /**
     * The URL supplier is passed as a function reference, so the retriever reads the other fields'
     * URLs only when it needs them.
     */
    private fun getStrongestPasswordConfig(originalPassword: String) =
        passwordConfigRetriever.getStrongestPasswordConfig(originalPassword, ::getAllUrlValuesFromUi)

    /**
     * Drops entries that fail ValidateUtil.isValidUrl, so malformed URL fields never affect config
     * lookup or domain privacy.
     */
    private fun getAllUrlValuesFromUi(): Collection<String> = interFieldInteractor.getAllUrlValuesFromUi().filter { urlFromUi ->
        ValidateUtil.isValidUrl(urlFromUi)
    }

    private fun inflate() {
        binding = FieldTypePasswordBinding.inflate(LayoutInflater.from(context), this, true)
        // Gives each instance its own random tag.
        tag = generateUuid()

        // The mode is stored before the edit state changes; edit mode also re-enables the input,
        // and read-only mode disables it.
        toggleEditMode = Runnable {
            mode = Mode.EDIT
            setEditMode(true)
            setReadOnly(false)
        }
        toggleReadOnlyMode = Runnable {
            mode = Mode.READ_ONLY
            setEditMode(false)
            setReadOnly(true)
        }
    }

    private fun setup() {
        binding?.apply {
            editBlock = passwordFieldEditBlock
            readOnlyBlock = passwordFieldRoBlock
            ResourceUtils.applyKeeperTypeface(context, passwordFieldTypeLayout)
            ResourceUtils.applyKeeperTypeface(context, roPasswordFieldLayout)

            passwordField.let { ColoredPasswordTextWatcher(it) }
            roPasswordField.let { ColoredPasswordTextWatcher(it) }

            // Keeps a single masker bound to passwordField and its visibility icon.
            if (!::editPasswordMasker.isInitialized) {
                editPasswordMasker = TextMasker(passwordField, editVisibilityIcon, TextMasker.MaskingType.DEFAULT)
            }

            roPasswordField.setOnClickListener(shortPressListener)
            roPasswordField.setOnLongClickListener(longPressListener)
            setupVisibilityIconMarginAdjuster()
        }
    }

    override fun fieldTypeInteractorInitialized(fieldTypeInteractor: FieldTypeInteractor) {
        setupPasswordZoom(fieldTypeInteractor)
    }

    private fun setupPasswordZoom(fieldTypeInteractor: FieldTypeInteractor) {
        // Pinch zoom is simply unavailable when there is no root scroll view or it cannot
        // recognise scale gestures.
        val scrollView = fieldTypeInteractor.provideRootScrollView() ?: return

        if(scrollView !is ScaleGestureRecognizingScrollView) return
        scrollView.setOnScaleListener(object : ScaleGestureRecognizingScrollView.OnScaleListener {
            override fun onScale() {
                onScaleListener()
            }
        })
    }

    private fun onScaleListener() {
        // A pinch zooms the password only in read-only mode; in edit mode it is ignored.
        binding?.let { binding ->
            if(mode.isReadOnly()) {
                zoomPasswordIfApplicable(binding.roPasswordFieldLayout, binding.data, true)
            }
        }
    }

    // Moves the visibility icon down when the password wraps onto more than one line
    private fun setupVisibilityIconMarginAdjuster() {
        val binding = binding ?: return
        // Captured by the listener and kept across layout passes. It starts at 0, so the first
        // measured layout always sets the margin.
        var previousLineCount = 0
        binding.passwordField.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->

            if (!mode.isReadOnly() && view is TextView) {
                val lineCount = view.lineCount
                // Skipping an unchanged count stops the same margin from being posted again on
                // every layout pass.
                if (lineCount == previousLineCount) return@addOnLayoutChangeListener
                previousLineCount = lineCount
                // Exactly one line selects the one-line margin; any other count, including 0,
                // selects the two-line margin.
                val topMarginDimensionResId = if (lineCount == 1) {
                    R.dimen.password_visibility_margin_top_1_line
                } else {
                    R.dimen.password_visibility_margin_top_2_lines
                }
                val topMargin = resources.getDimension(topMarginDimensionResId)

                val visibilityIcon = binding.editVisibilityIcon
                val lp = getMarginLayoutParams(visibilityIcon) ?: return@addOnLayoutChangeListener
                lp.setMargins(lp.leftMargin, topMargin.toInt(), lp.rightMargin, lp.bottomMargin)
                // Posted so the new params are applied after the current layout callback instead
                // of during it.
                view.post {
                    binding.editVisibilityIcon.layoutParams = lp
                }
            }
        }
    }

    private fun getMarginLayoutParams(imageView: ImageView): ViewGroup.MarginLayoutParams? {
        return imageView.layoutParams as? ViewGroup.MarginLayoutParams
    }

    /**
     * The settings are read on the IO dispatcher, then both masks are applied back on the caller's
     * dispatcher; the assignment must come first because both setup methods read
     * maskPasswordSettings.
     */
    private suspend fun loadMaskPasswordSettings(defaultMasked: Boolean) {
        maskPasswordSettings = withContext(Dispatchers.IO) {
            MaskPasswordSettingsLoader(context).loadPasswordMaskedSettingSync()
        }
        setupEditMask(defaultMasked)
        setupReadOnlyMask()
    }

    /**
     * With defaultMasked true, the masker is enabled and masked, and showOnFocus is always false.
     * Otherwise, for example, local=false, enterprise=true, denied=false gives masked with no
     * reveal on focus, while local=true, enterprise=false gives masked with reveal on focus.
     */
    private fun setupEditMask(defaultMasked: Boolean) {
        if (defaultMasked) {
            editPasswordMasker.enabled = defaultMasked
            editPasswordMasker.masked = defaultMasked
            editPasswordMasker.showOnFocus = !viewPasswordPermissionDenied && !defaultMasked
        } else {
            val enabled = maskPasswordSettings.maskPasswordsLocalSetting || maskPasswordSettings.maskPasswordsEnterpriseSetting || viewPasswordPermissionDenied
            editPasswordMasker.enabled = enabled
            editPasswordMasker.masked = enabled

            editPasswordMasker.showOnFocus = !viewPasswordPermissionDenied && !maskPasswordSettings.maskPasswordsEnterpriseSetting
        }
    }

    /**
     * Only non-owners are ever subject to it, and only when the retriever enforces privacy for the
     * valid URLs.
     */
    override fun isDomainPrivacyEnforced(): Boolean {
        return !isRecordOwner && passwordConfigRetriever.isDomainPrivacyEnforced(::getAllUrlValuesFromUi)
    }

    private fun setupReadOnlyMask() {
        val binding = this.binding ?: return

        // The first matching case wins. If domain privacy and local masking both apply, the icons
        // are removed. In the final case both fields switch to plain text input, which shows the
        // password unmasked.
        when {
            isDomainPrivacyEnforced() -> {
                binding.roPasswordFieldLayout.endIconMode = TextInputLayout.END_ICON_NONE
                binding.editVisibilityIcon.isGone = true
            }
            viewPasswordPermissionDenied -> {
                binding.roPasswordFieldLayout.endIconMode = TextInputLayout.END_ICON_NONE
            }
            maskPasswordSettings.maskPasswordsLocalSetting || maskPasswordSettings.maskPasswordsEnterpriseSetting -> {
                binding.roPasswordFieldLayout.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
                binding.editVisibilityIcon.isVisible = true
            }
            else -> {
                binding.roPasswordFieldLayout.endIconMode = TextInputLayout.END_ICON_NONE
                binding.roPasswordField.inputType = InputType.TYPE_CLASS_TEXT
                binding.editVisibilityIcon.isGone = true
                binding.passwordField.inputType = InputType.TYPE_CLASS_TEXT
            }
        }
    }

    override fun setDefaultDataValue(defaultDataValue: String?) {
        if (defaultDataValue.isNullOrBlank()) return
        // Only slot 0 is replaced, so the value list must already hold an entry; null or blank
        // defaults change nothing.
        binding?.data?.value?.set(0, defaultDataValue)
    }

    override fun baseLabelResId() = R.string.secret2_override

    override fun setDisplayLabel(displayLabel: String) {
        // Kept so the dice animation can restore this label after using the hint for previews.
        customDisplayLabel = displayLabel
        binding?.apply {
            passwordFieldTypeLayout.hint = displayLabel
            roPasswordFieldLayout.hint = displayLabel
        }
    }

    override fun setVisible(visible: Boolean) {
        binding?.apply {
            passwordFieldType.isVisible = visible
        }
    }

    override fun setRequired(required: Boolean?) {
        // A null value changes nothing and skips the base class. Only true registers the edit
        // field as required, but false is still passed on to super.
        required ?: return

        required.takeIf { required }?.let {
            binding?.apply {
                requiredFields.add(RequiredFields(passwordField, passwordFieldTypeLayout, R.string.required))
            }
        }

        super.setRequired(required)
    }

    override fun setPrivacyScreen(enable: Boolean?) {
        // The enable argument is not read. The settings are always loaded with defaultMasked true,
        // so they only shape the read-only icon and plain-text fallback.
        launchOnMain {
            loadMaskPasswordSettings(true)
        }
    }

    override fun setEditMode(editMode: Boolean) {
        // Entering edit mode re-arms the confirmation, so the first dice click of each edit
        // session prompts again when text exists.
        if(editMode) resetShouldConfirmPasswordChange()

        binding?.apply {
            data?.notifyChange()
            // In read-only mode the whole field is hidden when the data has no value; in edit mode
            // it is always shown.
            root.isVisible = editMode || data?.hasValue() == true
        }
    }

    override fun setReadOnly(readOnly: Boolean) {
        binding?.apply {
            passwordField.isEnabled = !readOnly
        }
    }

    override fun setDataBinding(data: Any) {
        super.setDataBinding(data)
        if (data is DataStringType) {
            binding?.apply {
                setData(data)

                // Only the first binding derives the config, so tuned settings survive a rebind;
                // data.value must hold at least one entry here.
                if (!::currentPasswordConfig.isInitialized) {
                    currentPasswordConfig = getStrongestPasswordConfig(data.value[0])
                }

                passwordField.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        // Re-rates on every text change, whether typed or generated.
                        setPasswordRating()
                    }

                    override fun afterTextChanged(s: Editable) {

                    }
                })

                editDiceIcon.setOnClickListener(passwordDiceClicked)
            }

            setupPasswordTuner()
        }
    }

    override fun setupEditListeners(position: Int, listener: FieldMultipleInterface) {
        binding?.apply {
            fieldDeleteBlock = deleteBlock
            fieldDelete = fieldFieldDelete
        }

        super.setupEditListeners(position, listener)
    }

    /**
     * Exposes only the editable input, or an empty set when unbound.
     */
    override fun getInteractionFields(): Set<EditText> =
        binding?.run {
            setOf(passwordField)
        } ?: setOf()

    /**
     * Sets the bars' range and a VERY_STRONG placeholder label, then syncs the slider and
     * checkboxes from currentPasswordConfig.
     */
    private fun setupPasswordTuner() {
        binding?.apply {
            passwordStrengthIndicatorEdit.max = Score.Rating.ratingMax
            passwordStrengthIndicatorDetail.max = Score.Rating.ratingMax

            val strengthLabel = psm.getStrengthLabel(Score.Rating.VERY_STRONG, context)
            pbPasswordStrengthDescription.text = strengthLabel
            pbPasswordStrengthDescriptionDetail.text = strengthLabel

            charCountSeek.value = currentPasswordConfig.length.toFloat()
            charCountSeek.valueTo = getMaxPasswordLength().toFloat()

            updatePasswordTuningToggleVisibility(currentPasswordConfig)
            updateCharacterPoolButtonStates(currentPasswordConfig)
            updateSeekBar(currentPasswordConfig)

            // Under domain enforcement the pools come from the domain config, so no checkbox
            // listener is installed and the toggles are hidden.
            if(!containsDomainEnforcement(currentPasswordConfig)) {
                val listener = OnClickListener { view ->
                    val checkBox = view as CheckBox
                    when (checkBox.id) {
                        R.id.capsButton -> {
                            currentPasswordConfig = currentPasswordConfig.copy(useUpperCase = checkBox.isChecked)
                        }
                        R.id.digitsButton -> {
                            currentPasswordConfig = currentPasswordConfig.copy(useDigits = checkBox.isChecked)
                        }
                        R.id.symbolsButton -> {
                            currentPasswordConfig = currentPasswordConfig.copy(useSymbols = checkBox.isChecked)
                        }
                        else -> throw RuntimeException("unexpected id")
                    }
                    executeChangePasswordClick()
                }

                capsButton.setOnClickListener(listener)
                digitsButton.setOnClickListener(listener)
                symbolsButton.setOnClickListener(listener)
            }

            // Every slider move updates the length when allowed and immediately regenerates the
            // password.
            charCountSeek.addOnChangeListener { _, value, _ ->
                setLengthEqualToProgress(value.toInt())
                executeChangePasswordClick()
            }
        }
    }

    // Lengths below the allowed minimum leave the configured length unchanged
    private fun setLengthEqualToProgress(newValue: Int) {
        // Example: with no domain enforcement and a resource minimum of 8, moving the slider to 5
        // keeps the current length, such as 16. Under domain enforcement the minimum is the
        // config's own length, so the length can only grow.
        val passwordConfig = currentPasswordConfig
        val acceptableValue =
            if (newValue >= getMinimumPasswordLength(passwordConfig)) newValue else passwordConfig.length
        currentPasswordConfig = passwordConfig.copy(length = acceptableValue)
    }

    private fun executeChangePasswordClick() {
        generateAndSetPassword()
    }

    private fun showPasswordTunerLayout() {
        binding?.apply { passwordTunerLayout.visibility = View.VISIBLE }
    }

    private fun updatePasswordTuningToggleVisibility(passwordConfig: PasswordConfig) {
        if (containsDomainEnforcement(passwordConfig)) {
            hidePasswordTunerToggles()
        } else {
            showPasswordTunerToggles()
        }
    }

    private fun updateCharacterPoolButtonStates(passwordConfig: PasswordConfig) {
        val binding = binding ?: return
        with(binding) {
            capsButton.isChecked = passwordConfig.useUpperCase
            digitsButton.isChecked = passwordConfig.useDigits
            symbolsButton.isChecked = passwordConfig.useSymbols
        }
    }

    private fun updateSeekBar(passwordConfig: PasswordConfig) {
        binding?.apply {
            charCountSeek.setValue(passwordConfig.length.toFloat())
        }
    }

    private fun hidePasswordTunerToggles() {
        binding?.apply {
            capsButton.visibility = View.GONE
            digitsButton.visibility = View.GONE
            symbolsButton.visibility = View.GONE
        }
    }

    private fun showPasswordTunerToggles() {
        binding?.apply {
            capsButton.visibility = View.VISIBLE
            digitsButton.visibility = View.VISIBLE
            symbolsButton.visibility = View.VISIBLE
        }
    }

    /**
     * Generates from the current config, then raises the slider to the minimum if needed. It
     * writes slot 0, appending when the list is empty, and notifies so the bound field shows the
     * new value.
     */
    private fun generateAndSetPassword() {
        binding?.apply {
            val password = generatePassword(currentPasswordConfig)
            updatePasswordTuner(currentPasswordConfig)

            data?.apply {
                if (value.isEmpty()) {
                    value.add(password)
                } else {
                    value.set(0, password)
                }
                notifyChange()
            }

            // Uses the slider's value, not the config length. For example, a slider at 20.0 gives
            // "XXX" replaced by "20".
            charCountLabel.text = charCountString.replace("XXX", charCountSeek.value.toInt().toString())

            setPasswordRating()
        }
    }

    private fun updatePasswordTuner(passwordConfig: PasswordConfig) {
        binding?.apply {
            // The slider's upper bound is reset from the resource on every update.
            charCountSeek.valueTo = getMaxPasswordLength().toFloat()

            val passwordMinimum = getMinimumPasswordLength(passwordConfig)
            // The label is rewritten only when the slider is raised here; otherwise
            // generateAndSetPassword sets it.
            if (charCountSeek.value < passwordMinimum) {
                charCountSeek.value = passwordMinimum.toFloat()
                charCountLabel.text = charCountString.replace("XXX", passwordMinimum.toString())
            }

            updatePasswordTuningToggleVisibility(passwordConfig)
        }
    }

    /**
     * Under domain enforcement the minimum is the config's own length; otherwise it is the
     * resource minimum.
     */
    private fun getMinimumPasswordLength(passwordConfig: PasswordConfig): Int =
        if (containsDomainEnforcement(passwordConfig)) {
            passwordConfig.length
        } else {
            getMinimumPasswordLength()
        }

    private fun setPasswordRating() {
        binding?.apply {
            // Rates the text shown in the edit field, not the bound data directly.
            val password = passwordField.text.toString()
            val score = psm.ratePassword(password)
            // The score's ordinal drives both bars, whose max was set to Score.Rating.ratingMax in
            // setupPasswordTuner.
            passwordStrengthIndicatorEdit.progress = score.ordinal
            passwordStrengthIndicatorDetail.progress = score.ordinal
            psm.getStrengthLabel(score, context).let { strengthLabel ->
                pbPasswordStrengthDescription.text = strengthLabel
                pbPasswordStrengthDescriptionDetail.text = strengthLabel
            }
            val colour = psm.getM3ThemeColorInt(score, context)
            passwordStrengthIndicatorEdit.setIndicatorColor(colour)
            passwordStrengthIndicatorDetail.setIndicatorColor(colour)
        }
    }

    private fun animateAndRandomizePassword() {
        binding?.apply {
            val rotation = AnimationUtils.loadAnimation(context, R.anim.rotate_dice)
            // Focus is parked on a dummy view and the text is cleared, so the field is empty while
            // random previews appear in its hint. Focus returns only if it was on the field
            // before.
            var hasFocus = false
            if (passwordField.hasFocus()) {
                hasFocus = true
                passwordField.clearFocus()
                dummyViewForFocus.requestFocus()
            }

            rotation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation) {
                    // The real password is generated only when the spin ends; the start and repeat
                    // previews are discarded.
                    generateAndSetPassword()
                    // Restores the custom label if one was set, or else the default secret label.
                    passwordFieldTypeLayout.hint = customDisplayLabel ?: getString(R.string.secret2_override)
                    if (hasFocus) {
                        passwordField.requestFocus()
                    }
                }

                override fun onAnimationRepeat(animation: Animation) {
                    passwordFieldTypeLayout.hint = generatePassword(currentPasswordConfig)
                }

                override fun onAnimationStart(animation: Animation) {
                    passwordFieldTypeLayout.hint = generatePassword(currentPasswordConfig)
                }
            })

            passwordField.setText("", TextView.BufferType.NORMAL)
            editDiceIcon.startAnimation(rotation)
        }
    }

    private fun shouldConfirmPasswordChange(): Boolean {
        binding ?: return false
        // Example: a blank field never prompts; a field with text prompts until the first
        // confirmed or unprompted regeneration in this edit session.
        return binding!!.passwordField.text.toString().isNotBlank() && !promptedToConfirmSinceLastEditMode
    }

    private fun resetShouldConfirmPasswordChange() {
        promptedToConfirmSinceLastEditMode = false
    }

    /**
     * A new generator is created for every call, including each hint preview.
     */
    private fun generatePassword(passwordConfig: PasswordConfig): String = PasswordGenerator().getRandomPassword(passwordConfig)

    private fun getString(stringRes: Int) = context.getString(stringRes)

    private fun generateUuid() = UUID.randomUUID().toString()

    /**
     * A blank domain means no domain rules apply.
     */
    private fun containsDomainEnforcement(passwordConfig: PasswordConfig) = passwordConfig.domain.isNotBlank()

    private fun getMinimumPasswordLength() = resources.getInteger(R.integer.password_length_min)

    private fun getMaxPasswordLength() = resources.getInteger(R.integer.password_length_max)

    private fun launchOnMain(block: suspend CoroutineScope.() -> Unit) {
        // Runs the block through ViewCoroutineHelper on the binding root, with every exception
        // swallowed by exceptionHandler.
        ViewCoroutineHelper(binding?.root, exceptionHandler).launchOnAttach {
            block()
        }
    }

    override fun getValidationErrors(): Set<BaseFieldType.FieldValidationError> {
        val binding = binding ?: return emptySet()
        // An Invalid result becomes one message error on the edit layout; an unbound view reports
        // no errors.
        return when (val enforcementViolationResult = isPasswordComplexityMet()) {
            is PasswordValidationResult.Invalid -> {
                setOf(
                    BaseFieldType.FieldValidationError.MessageValidationError(
                        binding.passwordFieldTypeLayout, enforcementViolationResult.message
                    )
                )
            }
            PasswordValidationResult.Valid -> {
                setOf()
            }
        }
    }

    private fun isPasswordComplexityMet(): PasswordValidationResult {
        val binding = this.binding ?: return PasswordValidationResult.Valid
        // Checks against the domain-or-default config from the retriever, not the user's tuned
        // currentPasswordConfig.
        val passwordConfig = passwordConfigRetriever.getDomainOrDefaultPasswordConfig(::getAllUrlValuesFromUi)

        // Without a domain every value passes, including an empty one.
        if (passwordConfig.domain.isBlank()) {
            return PasswordValidationResult.Valid
        }

        // A missing slot 0 leaves passwordValue null and falls through to Valid.
        val passwordValue = binding.data?.value?.getOrNull(0)

        passwordValue?.let {
            val result = passwordEnforcementStrengthMeter.passwordEnforcementViolation(
                passwordValue, passwordConfig
            )

            // Only a Violations result fails; any other enforcement result counts as valid.
            return if (result is PasswordEnforcementResult.Violations) {
                PasswordValidationResult.Invalid(result.message)
            } else {
                PasswordValidationResult.Valid
            }
        }

        return PasswordValidationResult.Valid
    }

    /**
     * Tracks which of the two views is active for the gesture and layout listeners.
     */
    enum class Mode {
        READ_ONLY,
        EDIT;

        fun isReadOnly() = this == READ_ONLY
        fun isEdit() = this == EDIT
    }

    /**
     * Internal outcome of the complexity check; Invalid carries the enforcement message shown to
     * the user.
     */
    private sealed class PasswordValidationResult {
        object Valid : PasswordValidationResult()
        data class Invalid(val message: String) : PasswordValidationResult()
    }
}
