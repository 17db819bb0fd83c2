/*
 * Shows a passkey entry (relying party, username, created date and private key) stored as one
 * DataMultiple, with a read-only block whose details row expands and collapses from an arrow icon.
 * setDataBinding keeps the DataMultiple and binds its sub-fields into the layout. setEditMode and
 * setReadOnly both work out the root view's visibility again from isPasskeyDataPopulated, so the
 * view stays hidden until valid passkey data has been bound. For standard fields, the delete
 * button empties every sub-entry in place and hides both blocks.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View

import com.peldenia.android_apps.keeper.recordtypeapi.R
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataBooleanType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataCombined
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataDateType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataMultiple
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataNumericType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataUnescapedJsonArrayType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataUnescapedJsonType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypePasskeyBinding
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.BaseFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.FieldMultipleInterface
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils
import com.nimbusds.jose.jwk.JWK

import kotlinx.serialization.json.Json

class PasskeyFieldType(context: Context) : BaseFieldType<FieldTypePasskeyBinding>(context) {
    private var dropDownIconClosed: Drawable
    private var dropDownIconExpanded: Drawable
    /**
     * Holds the last DataMultiple given to setDataBinding. While it is null, the root view stays
     * hidden and the delete click does nothing.
     */
    private var data: DataMultiple? = null

    init {
        binding = FieldTypePasskeyBinding.inflate(LayoutInflater.from(context), this, true)
        // Each toggle calls both setters, and both setters recompute the root visibility, so it
        // tracks the current data whichever mode is chosen.
        toggleEditMode = Runnable {
            setEditMode(true)
            setReadOnly(false)
        }
        toggleReadOnlyMode = Runnable {
            setEditMode(false)
            setReadOnly(true)
        }

        dropDownIconClosed =
            ResourceUtils.getTintedDrawable(context, R.drawable.ic_keyboard_arrow_down_black_24dp)
        dropDownIconExpanded =
            ResourceUtils.getTintedDrawable(context, R.drawable.ic_keyboard_arrow_up_black_24dp)

        // Must run after the binding is inflated and both drawables are assigned, because the
        // click listener reads them.
        setup()
        if (!isCustomField) {
            setupStandardFieldDeleteListener()
        }
    }

    private fun setup() {
        binding?.let { binding ->
            editBlock = binding.passkeyFieldEditBlock
            readOnlyBlock = binding.roPasskeyFieldBlock
            // The details start collapsed, matching the initial arrow-down state, and each tap on
            // the icon flips visibility and icon together.
            binding.readPasskeyDetails.visibility = View.GONE
            binding.expandPasskeyIcon.setOnClickListener {
                if (binding.readPasskeyDetails.visibility == View.VISIBLE) {
                    binding.readPasskeyDetails.visibility = View.GONE
                    binding.expandPasskeyIcon.setImageDrawable(dropDownIconClosed)
                } else {
                    binding.readPasskeyDetails.visibility = View.VISIBLE
                    binding.expandPasskeyIcon.setImageDrawable(dropDownIconExpanded)
                }
            }
        }
    }

    override fun setVisible(visible: Boolean) {
        binding?.passkeyFieldType?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setEditMode(editMode: Boolean) {
        binding?.let {
            // In edit mode the expand icon is removed, so the details row can't be opened there.
            it.root.visibility = if (isPasskeyDataPopulated()) View.VISIBLE else View.GONE
            it.expandPasskeyIcon.visibility = if (editMode) View.GONE else View.VISIBLE
        }
    }

    override fun setReadOnly(readOnly: Boolean) {
        binding?.let {
            it.root.visibility = if (isPasskeyDataPopulated()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Returns true only when the relying party, username and created date entries all exist and
     * have values, and the private key entry exists and parses as a JWK. The first missing or
     * empty piece returns false.
     */
    private fun isPasskeyDataPopulated(): Boolean {
        val data = data ?: return false
        val relyingPartyId =
            findStringField(data, FieldTypes.Elements.RelyingPartyType.key) ?: return false
        if (!relyingPartyId.hasValue()) return false
        val username = findStringField(data, FieldTypes.Elements.UsernameType.key) ?: return false
        if (!username.hasValue()) return false
        val createdTime = findCreatedDateField(data) ?: return false
        if (!createdTime.hasValue()) return false
        val keyInfo =
            findJsonTypeField(data, FieldTypes.Elements.PrivateKeyType.key) ?: return false
        try {
            // The parsed key is discarded, since this is only a validity check. JWK.parse requires
            // a "kty" member, so a value of "{}" makes it throw and the method return false.
            JWK.parse(keyInfo.value.toString())
        } catch (e: Exception) {
            return false
        }
        return true

    }

    /**
     * Data that is not a DataMultiple only reaches the base class and leaves this.data unchanged.
     */
    override fun setDataBinding(data: Any) {
        super.setDataBinding(data)
        binding?.let { binding ->
            if (data is DataMultiple) {
                this.data = data

                val createdDateField = findCreatedDateField(data)
                // The created date is bound only when it has a value, while username and relying
                // party are bound even if empty. A missing entry leaves whatever the binding held
                // before.
                if (createdDateField != null && createdDateField.hasValue()) {
                    binding.createdDate = createdDateField
                }

                val usernameField = findStringField(data, FieldTypes.Elements.UsernameType.key)
                if (usernameField != null) {
                    binding.username = usernameField
                }

                val rpField = findStringField(data, FieldTypes.Elements.RelyingPartyType.key)
                if (rpField != null) {
                    binding.relyingParty = rpField
                }
            }
        }
    }

    /**
     * Each finder returns the first entry whose type matches the key and is of the expected class.
     * An entry with the right key but another class is skipped, and null is returned when nothing
     * matches.
     */
    private fun findCreatedDateField(multiple: DataMultiple): DataDateType? {
        return multiple.value.filter { it.type == FieldTypes.Elements.CreatedDateType.key }
            .filterIsInstance<DataDateType>().firstOrNull()
    }

    private fun findStringField(multiple: DataMultiple, key: String): DataStringType? {
        return multiple.value.filter { it.type == key }.filterIsInstance<DataStringType>()
            .firstOrNull()
    }

    private fun findJsonTypeField(multiple: DataMultiple, key: String): DataUnescapedJsonType? {
        return multiple.value.filter { it.type == key }.filterIsInstance<DataUnescapedJsonType>()
            .firstOrNull()
    }

    /**
     * A null value leaves the base required state as it was.
     */
    override fun setRequired(required: Boolean?) {
        required?.let {
            super.setRequired(it)
        }
    }

    override fun baseLabelResId(): Int {
        return R.string.passkey
    }

    override fun setupEditListeners(position: Int, listener: FieldMultipleInterface) {
        binding?.let {
            // The delete views are assigned first so they are already in place when the base
            // method runs.
            fieldDeleteBlock = it.deleteBlock
            fieldDelete = it.fieldFieldDelete
        }
        super.setupEditListeners(position, listener)
    }

    private fun setupStandardFieldDeleteListener() {
        // Repeats the caller's check, so calling this for a custom field installs no listener.
        if (isCustomField) return;
        binding?.let { binding ->
            binding.fieldFieldDelete.setOnClickListener {
                // Each entry is emptied in place, so the same DataMultiple stays attached.
                // DataCombined and JSON array entries are left as they are, and JSON values become an empty
                // object.
                data?.let { multiple ->
                    multiple.value.forEach { data ->
                        when (data) {
                            is DataBooleanType -> data.value.clear()
                            is DataCombined -> {}
                            is DataUnescapedJsonArrayType -> {}
                            is DataDateType -> data.value.clear()
                            is DataMultiple -> data.value.clear()
                            is DataNumericType -> data.value.clear()
                            is DataStringType -> data.value.clear()
                            is DataUnescapedJsonType -> data.value = Json.decodeFromString("{}")
                        }
                    }
                    // After clearing, the private key is "{}", which fails the JWK check. Later
                    // setEditMode or setReadOnly calls therefore also keep the root hidden.
                    binding.passkeyFieldEditBlock.visibility = View.GONE
                    binding.roPasskeyFieldBlock.visibility = View.GONE
                }
            }
        }
    }
}
