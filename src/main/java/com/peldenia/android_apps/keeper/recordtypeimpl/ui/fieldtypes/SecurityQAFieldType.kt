/*
 * Shows a security question and answer pair as one record field, with an edit block and a
 * read-only block inflated from one binding. setDataBinding sorts the elements of a DataMultiple
 * into question and answer by their type key. setEditMode then uses those two values to decide
 * whether the whole root is hidden. Each toggle runnable pairs setEditMode with setReadOnly, so a
 * mode switch both refreshes the bound data and enables or disables both inputs.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes

import android.content.Context
import android.view.LayoutInflater
import android.widget.EditText
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.peldenia.android_apps.keeper.recordtypeapi.R
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataMultiple
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeSecurityQaBinding
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.BaseFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.FieldMultipleInterface
import com.google.android.material.textfield.TextInputLayout

open class SecurityQAFieldType @JvmOverloads constructor(context: Context) : BaseFieldType<FieldTypeSecurityQaBinding>(context) {

    init {
        binding = FieldTypeSecurityQaBinding.inflate(LayoutInflater.from(context), this, true)
        // In edit mode the inputs are enabled and the root stays visible whatever the values hold.
        toggleEditMode = Runnable {
            setEditMode(true)
            setReadOnly(false)
        }
        toggleReadOnlyMode = Runnable {
            setEditMode(false)
            setReadOnly(true)
        }
        setup()
    }

    private fun setup() {

        // Hands the two blocks to the base class; with a null binding they stay unset.
        binding?.let { viewBinding ->
            editBlock = viewBinding.securityQAEditBlock
            readOnlyBlock = viewBinding.roSecurityQABlock
        }
    }

    override fun baseLabelResId(): Int = R.string.security_question_answer_title

    override fun setVisible(visible: Boolean) {
        binding?.apply {
            securityQAFieldType.isVisible = visible
        }
    }

    override fun setReadOnly(isReadOnly: Boolean) {
        binding?.apply {
            securityQuestionField.isEnabled = !isReadOnly
            securityAnswerField.isEnabled = !isReadOnly
        }
    }

    override fun setRequired(required: Boolean?) {
        required?.let {
            // Question and answer become required together. A false value adds nothing but still
            // reaches the base call, and a null value skips the base call too.
            if (it) binding?.apply {
                requiredFields.add(
                    RequiredFields(
                        securityQuestionField,
                        securityQuestionLayout,
                        R.string.required
                    )
                )
                requiredFields.add(
                    RequiredFields(
                        securityAnswerField,
                        securityAnswerLayout,
                        R.string.required
                    )
                )
            }
            super.setRequired(required)
        }
    }

    override val privacyScreenDefaultOn = true
    override val allowPasswordInputType = false
    /**
     * The enable argument is not read here: while a binding exists, only the edit and read-only
     * answer layouts are returned.
     */
    override fun getPrivacyScreenFields(enable: Boolean?): Set<TextInputLayout> {
        return binding?.let {
            setOf(
                it.securityAnswerLayout,
                it.roSecurityAnswerLayout
            )
        } ?: emptySet()
    }

    override fun setEditMode(isEditMode: Boolean) {
        binding?.apply {
            // Refreshes both bound values before their presence is tested below.
            questionData?.notifyChange()
            answerData?.notifyChange()
            // The root hides only when not editing and neither value reports hasValue; comparing
            // with true makes a null element count as empty. For example, read-only with the
            // question null and the answer empty gives !(false || false || false), so the root is
            // hidden.
            root.isGone =
                !(isEditMode || questionData?.hasValue() == true || answerData?.hasValue() == true)
        }
    }

    override fun setDataBinding(data: Any) {
        super.setDataBinding(data)

        if (data is DataMultiple) {
            binding?.apply {

                data.value.forEach {
                    // Every element is cast, so an element of another type throws
                    // ClassCastException.
                    val type = it as DataStringType

                    // Elements matching neither key are ignored, and if a key repeats, the last
                    // element wins.
                    when (type.type) {
                        FieldTypes.Elements.Question.key -> {
                            questionData = type
                        }
                        FieldTypes.Elements.Answer.key -> {
                            answerData = type
                        }
                    }
                }
                // Each bind leaves both answer layouts with their end icon deactivated.
                securityAnswerLayout.setEndIconActivated(false)
                roSecurityAnswerLayout.setEndIconActivated(false)
            }
        }
    }

    override fun setupEditListeners(position: Int, fieldMultipleInterface: FieldMultipleInterface) {
        binding?.let {
            // The delete views are assigned before delegating, so the base call finds them set.
            fieldDeleteBlock = it.deleteBlock
            fieldDelete = it.fieldFieldDelete
        }
        super.setupEditListeners(position, fieldMultipleInterface)
    }

    /**
     * Copying reads from the read-only text views, not the edit inputs.
     */
    override fun getCopyableFields(): Set<Copyable> {
        return binding?.let {
            setOf(
                CopyableEditText(it.roSecurityQuestionField),
                CopyableEditText(it.roSecurityAnswerField)
            )
        } ?: emptySet()
    }

    /**
     * The two edit inputs are the fields reported for user interaction.
     */
    override fun getInteractionFields(): Set<EditText> {
        return binding?.let {
            setOf(
                it.securityQuestionField,
                it.securityAnswerField
            )
        } ?: emptySet()
    }
}
