/*
 * Provides an abstract LinearLayout base for one record field that switches between an edit block
 * and a read-only block, tracks required inputs, shows validation errors, masks sensitive inputs
 * and passes copy and zoom actions to an interactor. setDataBinding stores the FieldTypeJsonData
 * that the label logic and read-only visibility read, and setField then pushes one BaseField's
 * settings through a fixed series of open hooks that subclasses override. Subclasses must assign
 * the lateinit blocks and toggle Runnables before view-state changes arrive, or the observer
 * ignores those changes. canSave combines required-field state with subclass validation errors.
 * Typing in interaction fields, or giving them focus, restarts the session idle logout timer.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.ui

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.common.recordtype.domain.labelhelper.LabelHelper
import com.peldenia.android_apps.keeper.common.session.SessionMonitor
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.BaseField
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.recordtypeapi.ui.FieldTypeInteractor
import com.peldenia.android_apps.keeper.recordtypeimpl.R
import com.peldenia.android_apps.keeper.suggestionsapi.Suggestions
import com.google.android.material.textfield.TextInputLayout

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * T is only the declared type of binding; the base class neither sets nor reads binding itself.
 */
abstract class BaseFieldType<T> : LinearLayout {

    /**
     * As a StateFlow it always holds a value, starting from Suggestions.EMPTY, so collectors get a
     * state at once.
     */
    val suggestionsFlow = MutableStateFlow(Suggestions.EMPTY)

    /**
     * Assigned in setupReadOnlyListeners; zoomPasswordIfApplicable and copyTextIfApplicable call
     * it without checking, so they throw UninitializedPropertyAccessException if used before that.
     */
    lateinit var fieldTypeInteractor: FieldTypeInteractor

    val resourceProvider: AndroidResourceProvider
    private val recordTypeLinkUtil: RecordTypeLinkUtil
    val fieldUtils: RecordTypeFieldUtils

    /**
     * Set only when setDataBinding gets a FieldTypeJsonData; dataIsEmpty and setLabel read it
     * unchecked, while viewStateObserver checks isInitialized first.
     */
    private lateinit var fieldData: FieldTypeJsonData

    /**
     * Subclasses assign the edit and read-only blocks; until both exist, viewStateObserver drops
     * view-state changes.
     */
    lateinit var editBlock: ViewGroup
    lateinit var readOnlyBlock: ViewGroup
    /**
     * The delete views are optional; setupEditListeners leaves delete handling unset when either
     * one is unassigned.
     */
    lateinit var fieldDelete: ImageView
    lateinit var fieldDeleteBlock: ViewGroup

    /**
     * Index of this field among multiple fields, reported back through
     * multipleListener.onItemDelete.
     */
    var position = 0

    lateinit var multipleListener: FieldMultipleInterface

    var binding: T? = null

    lateinit var fieldTypeField: BaseField

    /**
     * The default handler ignores title suggestions and reports no URLs, so calls work before a
     * real handler is assigned.
     */
    var interFieldInteractor: InterFieldInteractor = object : InterFieldInteractor {
        override fun titleSuggestionSelected(selectedTitle: String) {
            // no-op by default
        }

        override fun getAllUrlValuesFromUi(): Collection<String> {
            return emptyList()
        }
    }

    // functions to call after display is changed
    lateinit var toggleEditMode: Runnable
    /**
     * Run by viewStateObserver after it has switched the visibility of the two blocks.
     */
    lateinit var toggleReadOnlyMode: Runnable

    var isRecordOwner: Boolean = false

    /**
     * Filled by subclasses; canSave needs every entry's metRequirement, and an empty list passes.
     */
    val requiredFields = mutableListOf<RequiredFields>()
    /**
     * When true, setPrivacyScreen masks fields even if the field's own privacy property is null or
     * false.
     */
    open val privacyScreenDefaultOn = false
    /**
     * Passed to FieldMaskedInputType, which chooses the masked input type when the privacy screen
     * is applied.
     */
    open val allowPasswordInputType = true
    /**
     * Every assignment, including one with the same value, is forwarded to onCustomFieldSet.
     */
    var isCustomField = false
        set(value) {
            field = value
            onCustomFieldSet(value)
        }

    var isCustomTemplate = false

    var isDeleted = false

    /**
     * JvmOverloads produces both the (Context) and (Context, AttributeSet) constructors.
     */
    @JvmOverloads
    constructor(ctx: Context, attributeSet: AttributeSet? = null) : super(ctx, attributeSet) {
        resourceProvider = AndroidResourceProvider(ctx)
        recordTypeLinkUtil = RecordTypeLinkUtil.newInstance()
        @Suppress("LeakingThis")
        fieldUtils = RecordTypeFieldUtils(recordTypeLinkUtil)
    }

    /**
     * Throws if setDataBinding has not yet stored a FieldTypeJsonData.
     */
    protected fun dataIsEmpty(): Boolean {
        return !fieldData.hasValue()
    }

    /**
     * Walks the tree depth-first, clearing each TextInputLayout without descending into it and
     * recursing into other ViewGroups; plain views are skipped.
     */
    private fun clearValidationErrors(viewGroup: ViewGroup) {
        for (i in 0 until viewGroup.childCount) {
            val view = viewGroup.getChildAt(i)
            if (view == null) continue

            if (view is TextInputLayout) {
                view.isErrorEnabled = false
                view.error = ""
            } else if (view is ViewGroup) {
                clearValidationErrors(view)
            }
        }
    }

    open fun setEditMode(editMode: Boolean) {
        // override in subclasses if needed
    }

    /**
     * null and false both take the clearing branch. For true, each entry gets a watcher that
     * re-checks its text on every change. An entry keeps its starting metRequirement until its
     * text first changes.
     */
    open fun setRequired(required: Boolean? = false) {
        if (required == true) {
            requiredFields.forEach {
                it.textView.addTextChangedListener(
                        object : TextWatcher {
                            override fun beforeTextChanged(
                                s: CharSequence?,
                                start: Int,
                                count: Int,
                                after: Int
                            ) {
                                // no-op
                            }

                            override fun onTextChanged(
                                s: CharSequence?,
                                start: Int,
                                before: Int,
                                count: Int
                            ) {
                                // Blank text counts as unmet: typing " " yields isNullOrBlank
                                // true, so metRequirement is false and the entry's error string is
                                // shown.
                                it.metRequirement = !s?.toString().isNullOrBlank()
                                if (!it.metRequirement) {
                                    it.layout.isErrorEnabled = true
                                    it.layout.error = context?.getString(it.error)
                                } else {
                                    it.layout.isErrorEnabled = false
                                    it.layout.error = ""
                                }
                            }

                            override fun afterTextChanged(s: Editable?) {
                                // no op
                            }
                        }
                    )
            }
        } else {
            // After clearing, canSave no longer checks any required entries.
            requiredFields.clear()
        }
    }

    /**
     * The base returns no fields, so without an override setPrivacyScreen masks nothing.
     */
    protected open fun getPrivacyScreenFields(enable: Boolean?): Set<TextInputLayout> {
        return setOf()
    }

    /**
     * Only ever turns masking on; a false or null value never removes a toggle already applied.
     */
    open fun setPrivacyScreen(enable: Boolean?) {
        if (enable == true || privacyScreenDefaultOn) {
            enableEndIconPasswordToggle(getPrivacyScreenFields(enable))
        }
    }

    /**
     * Layouts already in password-toggle mode are skipped, so their input type is not recomputed;
     * the others get the toggle icon and a masked input type on their EditText.
     */
    private fun enableEndIconPasswordToggle(fields: Set<TextInputLayout>) {
        fields.forEach {
            if (it.endIconMode != TextInputLayout.END_ICON_PASSWORD_TOGGLE) {
                it.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
                val editText = it.editText
                if (editText != null) {
                    editText.inputType = getMaskedInputType(editText)
                }
            }
        }
    }

    /**
     * LabelHelper derives both labels from the custom flag, blank title, stored label, template
     * label, type name and base resource id. A null display label is shown as an empty string, and
     * the save label overwrites fieldData.label. Requires data bound through setDataBinding first.
     */
    fun setLabel(templateFieldLabel: String? = null, typeName: String, recordTitle: String) {
        val isRecordTitleBlank = recordTitle.isBlank()
        val labelResId = baseLabelResId()
        val helper = LabelHelper(
                isCustomField, isRecordTitleBlank, fieldData.label, templateFieldLabel,
                typeName, labelResId, resourceProvider, fieldUtils, context
        )
        val displayLabel = helper.getDisplayLabel()
        val saveLabel = helper.getSaveLabel()

        setDisplayLabel(displayLabel ?: "")
        setLabelData(saveLabel)
    }

    private fun setLabelData(saveLabel: String?) {
        fieldData.label = saveLabel
    }

    /**
     * Any other type is ignored and the previous data is kept; readOnlyBlock must already be
     * assigned, and it shows only when the data has a value.
     */
    open fun setDataBinding(data: Any) {
        if (data is FieldTypeJsonData) {
            fieldData = data
            readOnlyBlock.isVisible = fieldData.hasValue()
        }
    }

    /**
     * 0 tells LabelHelper there is no base label resource; subclasses return their own string id.
     */
    open fun baseLabelResId(): Int {
        return 0
    }

    open fun setDisplayLabel(displayLabel: String) {
        // override in subclasses if needed
    }

    open fun setVisible(visible: Boolean) {
        // override in subclasses if needed
    }

    open fun setReadOnly(readOnly: Boolean = false) {
        // override in subclasses if needed
    }

    open fun setDefaultDataValue(basicData: String?) {
        // override in subclasses if needed
    }

    open fun setEnforceGeneration(enforceGeneration: Boolean? = false) {
        // override in subclasses if needed
    }

    open fun setComplexity(complexity: Map<String, Int>?) {
        // override in subclasses if needed
    }

    /**
     * Position and listener are stored before the early return, so they are kept even without
     * delete views. The click lambda captures the position parameter, so a later change to the
     * position property is not seen until this is called again.
     */
    open fun setupEditListeners(position: Int, listener: FieldMultipleInterface) {
        this.position = position
        this.multipleListener = listener
        if (!::fieldDeleteBlock.isInitialized ||
                !::fieldDelete.isInitialized
        ) {
            return
        }
        if (isCustomField) {
            fieldDeleteBlock.visibility = View.VISIBLE
            fieldDelete.setOnClickListener {
                multipleListener.onItemDelete(position)
            }
        } else {
            fieldDeleteBlock.visibility = View.GONE
        }
    }

    /**
     * Each copyable's click copies its current text at click time, not the text present when the
     * listener was set.
     */
    open fun setupReadOnlyListeners(fieldTypeInteractor: FieldTypeInteractor) {
        this.fieldTypeInteractor = fieldTypeInteractor
        fieldTypeInteractorInitialized(fieldTypeInteractor)
        getCopyableFields().forEach { copyable ->
            copyable.setOnClickListener { fieldTypeInteractor.copyField(copyable.copy()) }
        }
    }

    protected open fun fieldTypeInteractorInitialized(fieldTypeInteractor: FieldTypeInteractor) {
        // Override in Subclass that need.
    }

    /**
     * The label step needs fieldData, so setDataBinding must run first; a null readonly is treated
     * as false.
     */
    fun setField(baseField: BaseField, recordTitle: String) {
        fieldTypeField = baseField
        setLabel(baseField.label, baseField.fieldType.typeName, recordTitle)
        setDefaultDataValue(baseField.default)
        setPrivacyScreen(baseField.privacyScreenProperty)
        setRequired(baseField.required)
        setReadOnly(baseField.readonly ?: false)
        setEnforceGeneration(baseField.enforceGeneration)
        setComplexity(baseField.complexity)
    }

    /**
     * Each call registers the same observer object; LiveData throws IllegalArgumentException if it
     * is added again with a different owner.
     */
    open fun setViewState(viewState: LiveData<Boolean>, owner: LifecycleOwner) {
        viewState.observe(owner, viewStateObserver)
    }

    /**
     * Null values are ignored. Edit mode shows editBlock, runs toggleEditMode and then clears old
     * validation errors so stale messages do not show on entry.
     */
    private val viewStateObserver = Observer<Boolean> { isViewStateEdit ->
        if (isViewStateEdit != null) {
            if (!::toggleEditMode.isInitialized ||
                    !::toggleReadOnlyMode.isInitialized ||
                    !::editBlock.isInitialized ||
                    !::readOnlyBlock.isInitialized
            ) {
                return@Observer
            }
            if (isViewStateEdit) {
                editBlock.visibility = View.VISIBLE
                readOnlyBlock.visibility = View.GONE
                toggleEditMode.run()
                clearValidationErrors(editBlock)
            } else {
                editBlock.visibility = View.GONE
                // With no data bound, hasData defaults to true and the read-only block stays
                // visible; with bound empty data it is hidden.
                val hasData = if (!::fieldData.isInitialized) true else fieldData.hasValue()
                readOnlyBlock.visibility = if (hasData) View.VISIBLE else View.GONE
                toggleReadOnlyMode.run()
            }
        }
    }

    /**
     * Both checks always run, so missing required values and validation errors are shown together
     * even when the first check already fails.
     */
    fun canSave(): Boolean {
        val haveAllRequiredFields = requiredFields.all { it.metRequirement }
        if (!haveAllRequiredFields) {
            showRequiredFieldError()
        }
        val validationErrors = getValidationErrors()
        if (validationErrors.isNotEmpty()) {
            showValidationError(validationErrors)
        }
        return haveAllRequiredFields && validationErrors.isEmpty()
    }

    /**
     * Text changes always count as interaction, and focus counts only when gained. Setting the
     * focus listener replaces any earlier one on that EditText, so subclasses react through
     * onFocusChange.
     */
    fun setFieldInteractionListeners() {
        getInteractionFields().forEach { it ->
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    // no-op
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // no-op
                }

                override fun afterTextChanged(s: Editable?) {
                    userInteractionOccurred(true)
                }
            })
            it.setOnFocusChangeListener { view, hasFocus ->
                userInteractionOccurred(hasFocus)
                onFocusChange(view, hasFocus)
            }
        }
    }

    protected open fun onFocusChange(v: View, hasFocus: Boolean) {
        // override in subclasses if needed
    }

    /**
     * Only unmet entries are marked; entries already met keep their current error state.
     */
    private fun showRequiredFieldError() {
        requiredFields.filter { !it.metRequirement }.forEach {
            it.layout.isErrorEnabled = true
            it.layout.error = context?.getString(it.error)
        }
    }

    /**
     * Message errors are shown as given, and resource errors are resolved through context first.
     */
    private fun showValidationError(validationErrors: Set<FieldValidationError>) {
        validationErrors.forEach {
            it.layout.isErrorEnabled = true
            val errorMessage = when (it) {
                is FieldValidationError.MessageValidationError -> it.message
                is FieldValidationError.ResIdValidationError -> context.getString(it.error)
            }
            it.layout.error = errorMessage
        }
    }

    open fun getValidationErrors(): Set<FieldValidationError> {
        return emptySet()
    }

    /**
     * Override in subclasses as required
     */

    open fun getCopyableFields(): Set<Copyable> {
        return emptySet()
    }

    /**
     * Override in subclasses as required
     */
    open fun getInteractionFields(): Set<EditText> {
        return emptySet()
    }

    /**
     * The line count, numeric flag and allowPasswordInputType decide the masked type for this text
     * field.
     */
    private fun getMaskedInputType(textField: TextView): Int {
        return FieldMaskedInputType().getMaskedInputType(
                textField,
                textField.maxLines,
                isNumericField(textField),
                allowPasswordInputType
        )
    }

    /**
     * Only gaining focus or editing resets the timer; if SessionMonitor has no instance, nothing
     * happens.
     */
    private fun userInteractionOccurred(hasFocus: Boolean) {
        if (hasFocus) {
            SessionMonitor.getInstance()?.setIdleLogoutTimer()
        }
    }

    protected open fun isNumericField(textField: TextView): Boolean {
        return false
    }

    /**
     * Zooms only the first value, and only when data exists and privacy is not enforced. A
     * drawable state without state_checked passes true as its second argument, while a null
     * drawable or state passes false.
     */
    protected fun zoomPasswordIfApplicable(
        textInputLayout: TextInputLayout,
        data: DataStringType?,
        isPinchZoom: Boolean = false
    ) {
        val drawable = textInputLayout.endIconDrawable
        val isDrawableShowing = drawable?.state?.contains(android.R.attr.state_checked)
        val hasData = data?.hasValue() == true

        if (hasData && !isDomainPrivacyEnforced()) {
            val password = data?.value?.get(0)
            fieldTypeInteractor.zoomPassword(
                    password,
                    isDrawableShowing == false,
                    isPinchZoom
            )
        }
    }

    /**
     * Null data returns at once. When privacy is enforced, a restriction toast is shown even if
     * there is no value. Otherwise the first value is copied, with the same state_checked test as
     * zoomPasswordIfApplicable.
     */
    protected fun copyTextIfApplicable(
        textInputLayout: TextInputLayout,
        data: DataStringType?
    ) {
        data ?: return
        val drawable = textInputLayout.endIconDrawable
        val isDrawableShowing = drawable?.state?.contains(android.R.attr.state_checked)
        val hasData = data.hasValue()

        if (isDomainPrivacyEnforced()) {
            fieldTypeInteractor.showToast(
                    resourceProvider.getString(R.string.copy_password_restriction)
            )
        } else if (hasData) {
            fieldTypeInteractor.copyPassword(data.value!![0], isDrawableShowing == false)
        }
    }

    /**
     * The base never enforces; subclasses override it to block zoom and copy.
     */
    open fun isDomainPrivacyEnforced(): Boolean {
        return false
    }

    protected open fun onCustomFieldSet(isCustomField: Boolean) {
        // override in subclasses if needed
    }

    /**
     * error is a string resource id, resolved through context when the message is shown.
     */
    inner class RequiredFields(
            val textView: TextView,
            val layout: TextInputLayout,
            val error: Int,
            var metRequirement: Boolean = false
    )

    /**
     * Lets setupReadOnlyListeners wire click-to-copy without knowing the backing view.
     */
    interface Copyable {
        fun copy(): String
        fun setOnClickListener(l: View.OnClickListener?)
    }

    /**
     * Reads the EditText text at each copy() call.
     */
    class CopyableEditText(private val inputEditText: EditText) : Copyable {
        override fun copy(): String {
            return inputEditText.text.toString()
        }

        override fun setOnClickListener(l: View.OnClickListener?) {
            inputEditText.setOnClickListener(l)
        }
    }

    /**
     * Sealed, so the when in showValidationError covers every case without an else branch.
     */
    sealed class FieldValidationError {
        abstract val layout: TextInputLayout

        data class ResIdValidationError(
                override val layout: TextInputLayout,
                @StringRes val error: Int
        ) : FieldValidationError()

        data class MessageValidationError(
                override val layout: TextInputLayout,
                val message: String
        ) : FieldValidationError()
    }

    companion object {
        /**
         * Has the same value as the state_checked attribute that the zoom and copy helpers test on
         * the end icon.
         */
        const val lineAcrossEye = android.R.attr.state_checked
    }
}
