/*
 * Shows an address record field as an editable block and a read-only block, built on
 * BaseFieldType. setDataBinding splits a DataMultiple into street, city, zip, state and country
 * values, binds them and fills the country dropdown. setEditMode then refreshes those bindings
 * and, outside edit mode, hides the whole view when no part has a value. setRequired registers
 * five mandatory inputs with the base class, and the getters give it the layouts to mask, the
 * read-only texts to copy and the inputs to watch.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import androidx.core.view.isVisible
import com.peldenia.android_apps.keeper.recordtypeapi.R
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataMultiple
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeAddressBinding
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.BaseFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.FieldMultipleInterface
import com.peldenia.android_apps.keeper.utils.UserLocale
import com.google.android.material.textfield.TextInputLayout
import java.util.LinkedList

class AddressFieldType(context: Context) : BaseFieldType<FieldTypeAddressBinding>(context) {

    init {
        // Inflation attaches the layout to this view and has to come before setup, which reads
        // binding.
        binding = FieldTypeAddressBinding.inflate(LayoutInflater.from(context), this, true)
        // Each toggle sets edit visibility and the enabled state together, so the two never
        // disagree.
        toggleEditMode = Runnable { setEditMode(true); setReadOnly(false) }
        toggleReadOnlyMode = Runnable { setEditMode(false); setReadOnly(true) }
        setup()
    }

    private fun setup() {
        binding?.apply {
            // These base-class fields point at the two blocks so the base class can switch between
            // them.
            editBlock = addressBlock
            readOnlyBlock = roAddressBlock
        }
    }

    override fun setVisible(visible: Boolean) {
        binding?.addressFieldType?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setReadOnly(readOnly: Boolean) {
        binding?.addressFieldType?.isEnabled = !readOnly
    }

    override fun setRequired(required: Boolean?) {
        // A null flag changes nothing: no fields are added and super is not called.
        required?.let {
            if (it) {
                binding?.apply {
                    // Street two is the only address input left optional.
                    requiredFields.add(RequiredFields(streetOneField, streetOneLayout, R.string.required))
                    requiredFields.add(RequiredFields(cityField, cityLayout, R.string.required))
                    requiredFields.add(RequiredFields(stateField, stateLayout, R.string.required))
                    requiredFields.add(RequiredFields(zipField, zipLayout, R.string.required))
                    requiredFields.add(RequiredFields(countryField, countryLayout, R.string.required))
                }
            }
            super.setRequired(it)
        }
    }

    override fun getPrivacyScreenFields(enable: Boolean?): Set<TextInputLayout> {
        val binding = binding ?: return emptySet()
        return with(binding) {
            setOf(streetOneLayout, streetTwoLayout, cityLayout, stateLayout, zipLayout, countryLayout, roStreetOneLayout, roStreetTwoLayout, roCityLayout, roStateLayout, roZipLayout, roCountryLayout)
        }
    }

    override fun setEditMode(editMode: Boolean) {
        binding?.apply {
            // Refreshing the bound values first means the layout shows current data before the
            // visibility check below.
            street1?.notifyChange()
            street2?.notifyChange()
            city?.notifyChange()
            zip?.notifyChange()
            state?.notifyChange()
            country?.notifyChange()

            // Example: with editMode false and only city holding a value, root stays visible; with
            // all six empty it is hidden.
            root.isVisible = editMode || listOf(street1, street2, city, zip, state, country).any { it?.hasValue() == true }
        }
    }

    override fun setDataBinding(data: Any) {
        super.setDataBinding(data)

        if (data is DataMultiple) {
            binding?.apply {
                data.value.forEach {
                    // The cast throws if any element is not a DataStringType; keys matching no
                    // case are ignored, and a repeated key keeps the last value.
                    val type = it as DataStringType
                    when (type.type) {
                        FieldTypes.Elements.Street1.key -> street1 = type
                        FieldTypes.Elements.Street2.key -> street2 = type
                        FieldTypes.Elements.City.key -> city = type
                        FieldTypes.Elements.Zip.key -> zip = type
                        FieldTypes.Elements.State.key -> state = type
                        FieldTypes.Elements.Country.key -> country = type
                    }
                }
                // The adapter is set before the text, and passing false to setText keeps the
                // dropdown from filtering or opening; only the first country value is shown.
                setupCountriesAdapter()
                countryField.setText(country?.value?.firstOrNull(), false)
            }
        }
    }

    override fun setupEditListeners(position: Int, listener: FieldMultipleInterface) {
        binding?.apply {
            // Assigned before super so the base class wires the delete controls of this layout.
            fieldDeleteBlock = deleteBlock
            fieldDelete = fieldFieldDelete
        }

        super.setupEditListeners(position, listener)
    }

    override fun getCopyableFields(): Set<Copyable> {
        val binding = binding ?: return emptySet()
        // Only the read-only texts are offered for copying.
        return with(binding) { setOf(CopyableEditText(roStreetOneField), CopyableEditText(roStreetTwoField), CopyableEditText(roCityField), CopyableEditText(roZipField), CopyableEditText(roStateField), CopyableEditText(roCountryField)) }
    }

    override fun getInteractionFields(): Set<EditText> {
        val binding = binding ?: return emptySet()
        return with(binding) { setOf(streetOneField, streetTwoField, cityField, zipField, stateField, countryField) }
    }

    private fun setupCountriesAdapter() {
        binding?.apply {
            // Each entry is "code|name"
            val countryArray = resources.getStringArray(R.array.countries_array).map { it.split("|") }
            // Sorts case-insensitively by name, the second part of each entry.
            val sortedCountries = countryArray.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER, {it[1]}))
            val countries = LinkedList<String>()
            // Each entry whose code matches the locale country is inserted at index 0, so for "FR"
            // that name comes first and the rest stay alphabetical.
            val userLocale = UserLocale.getLocale()
            // The user's own country goes to the top of the list
            sortedCountries.forEach { splitCountry ->
                if (splitCountry[0] == userLocale.country) countries.add(0, splitCountry[1])
                else countries.add(splitCountry[1])
            }
            // The dropdown lists names only; the codes are used just for the match above.
            ArrayAdapter<String>(context, R.layout.exposed_drop_down_item, countries).also { adapter ->
                countryField.setAdapter(adapter)
            }
        }
    }
}
