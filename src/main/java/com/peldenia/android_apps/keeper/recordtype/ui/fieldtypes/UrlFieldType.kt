/*
 * A URL field view whose init inflates its layout into itself, defines the edit and read-only
 * toggles, and then wires URL autocomplete and copy-on-click. Its data is a DataStringType bound
 * through setDataBinding, and url reads the first string in it. Each setEditMode call refreshes
 * the binding, rewrites web links to https in place, hides an empty field outside edit mode and
 * reloads the favicon. Suggestions captured by the autocomplete callback are kept so that picking
 * a title later can fill the URL, which only works after setup has received suggestions.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.fieldtypes

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.record.RecordUtil
import com.peldenia.android_apps.keeper.favicon.FaviconFetcherData
import com.peldenia.android_apps.keeper.favicon.FaviconParams
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeUrlBinding
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.BaseFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.FieldMultipleInterface
import com.peldenia.android_apps.keeper.suggestionsapi.Suggestions
import com.peldenia.android_apps.keeper.suggestionsapi.adapter.setAutoSuggest
import com.peldenia.android_apps.keeper.util.ext.loadIconInCoil
import com.peldenia.android_apps.keeper.utils.StringUtil
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class UrlFieldType(context: Context) : BaseFieldType<FieldTypeUrlBinding?>(context) {
    /**
     * Exceptions handed to this handler are discarded.
     */
    private val exceptionHandler =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {}
        }
    /**
     * Null until the setAutoSuggest callback first delivers suggestions; titleSuggestionSelected
     * does nothing while it is null.
     */
    private var autoCompleteSuggestions: Suggestions? = null

    override fun baseLabelResId(): Int {
        return R.string.Login_Link
    }

    /**
     * Copies only the first stored value, and does nothing when no data is bound or it has no
     * value.
     */
    private val clickListener = View.OnClickListener {
        binding?.let { binding ->
            if (binding.data != null && binding.data!!.hasValue()) {
                fieldTypeInteractor.copyUrl(binding.data?.value?.get(0))
            }
        }
    }

    init {
        // The third argument attaches the layout to this view, and binding is assigned here before
        // setup runs because setup needs it.
        binding = FieldTypeUrlBinding.inflate(LayoutInflater.from(context), this, true)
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

    /**
     * Gives the base class its edit and read-only blocks, feeds URL suggestions into urlField and
     * keeps the latest suggestion set for titleSuggestionSelected.
     */
    private fun setup() {
        binding?.let { fieldTypeBinding ->
            editBlock = fieldTypeBinding.urlFieldEditBlock
            readOnlyBlock = fieldTypeBinding.roUrlFieldBlock
            fieldTypeBinding.setAutoSuggest(
                suggestionsFlow,
                1,
                { it.urls },
                exceptionHandler,
                { suggestions, _ -> autoCompleteSuggestions = suggestions },
                fieldTypeBinding.urlField
            )

            fieldTypeBinding.roUrlField.setOnClickListener(clickListener)
        }
    }

    /**
     * Null or blank defaults are ignored; otherwise index 0 is overwritten, so the value list must
     * already hold an element there.
     */
    override fun setDefaultDataValue(defaultValue: String?) {
        if (defaultValue != null && !defaultValue.isBlank()) {
            // Maybe refactor to not use index
            binding?.data?.value?.set(0, defaultValue)
        }
    }

    override fun setDisplayLabel(displayLabel: String) {
        binding?.let { fieldTypeBinding ->
            fieldTypeBinding.urlFieldEditLayout.hint = displayLabel
            fieldTypeBinding.roUrlFieldLayout.hint = displayLabel
        }
    }

    override fun setVisible(visible: Boolean) {
        binding?.let { fieldTypeBinding -> fieldTypeBinding.urlFieldType.visibility = if (visible) VISIBLE else GONE }
    }

    override fun setReadOnly(readOnly: Boolean) {
        binding?.let { fieldTypeBinding -> fieldTypeBinding.urlField.isEnabled = !readOnly }
    }

    /**
     * A null argument changes nothing and skips super; true adds a rule for urlField before super
     * runs, and false goes straight to super.
     */
    override fun setRequired(required: Boolean?) {
        required?.let {
            if (required) {
                binding?.let {
                    requiredFields.add(
                        RequiredFields(
                            it.urlField, it.urlFieldEditLayout, R.string.required
                        )
                    )
                }
            }
            super.setRequired(required)
        }
    }

    /**
     * Both layouts are returned whatever enable is, or an empty set when there is no binding.
     */
    override fun getPrivacyScreenFields(enable: Boolean?): Set<TextInputLayout> {
        return binding?.run { setOf(this.urlFieldEditLayout, this.roUrlFieldLayout) } ?: emptySet()
    }

    /**
     * The link is read before validateAndSetLink rewrites it, so the visibility check uses the
     * stored value; a null or blank link is hidden only when editMode is false.
     */
    override fun setEditMode(editMode: Boolean) {
        binding?.let { fieldTypeBinding ->
            fieldTypeBinding.data?.notifyChange()
            val link = url
            validateAndSetLink(link)

            fieldTypeBinding.root.visibility = if (!editMode && (link == null || link.isBlank())) GONE else VISIBLE
            updateIcon(editMode)
        }
    }

    override fun setDataBinding(fieldData: Any) {
        super.setDataBinding(fieldData)
        // Data of any other type reaches super only, leaving the binding's data unchanged.
        if (fieldData is DataStringType) {
            binding?.data = fieldData
        }
    }

    override fun setupEditListeners(fieldCount: Int, callback: FieldMultipleInterface) {
        binding?.let { fieldTypeBinding ->
            fieldDeleteBlock = fieldTypeBinding.deleteBlock
            fieldDelete = fieldTypeBinding.fieldFieldDelete
        }
        super.setupEditListeners(fieldCount, callback)
    }

    override fun getInteractionFields(): Set<EditText> {
        return binding?.urlField?.let { urlField -> setOf(urlField) } ?: emptySet()
    }

    /**
     * The editMode argument is not read; a null url becomes an empty string in FaviconParams, and
     * the tinted drawable is passed alongside the favicon request.
     */
    private fun updateIcon(editMode: Boolean) {
        val binding = binding ?: return

        val url = url
        val params = FaviconParams(url ?: "", false)
        val faviconFetcherData = FaviconFetcherData(params)

        val icon = ResourceUtils.getTintedDrawable(context, R.drawable.ic_language_white_24dp)
        binding.roUrlFieldIcon.loadIconInCoil(
            context,
            faviconFetcherData,
            icon,
        )
    }

    val url: String?
        get() {
            // Null when there is no binding or data, or the value list is empty.
            return binding?.data?.value?.firstOrNull()
        }

    private fun validateAndSetLink(link: String?) {
        binding?.let { fieldTypeBinding ->
            if (link != null && !RecordUtil.isNonWebProtocol(link)) {
                val secureLink = StringUtil.convertToHttps(link, true)
                fieldTypeBinding.data?.value?.set(0, secureLink)
                fieldTypeBinding.data?.notifyChange()
            }
        }
    }

    /**
     * Looks up the chosen title in the stored suggestedItemMap and writes the matching value into
     * urlField, returning silently when no suggestions or no entry exist.
     */
    fun titleSuggestionSelected(selectedTitle: String) {
        binding?.let { localBinding ->
            val autoCompleteSuggestions = this.autoCompleteSuggestions ?: return
            val loginSuggestion = autoCompleteSuggestions.suggestedItemMap[selectedTitle] ?: return
            localBinding.urlField.setText(loginSuggestion)
        }
    }
}
