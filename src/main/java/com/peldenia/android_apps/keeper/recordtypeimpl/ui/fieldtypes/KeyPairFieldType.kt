/*
 * Renders one key-pair field of a record as two views, an editable block and a read-only block,
 * each holding a public key and a private key. The constructor inflates the binding and installs
 * the edit and read-only toggles, and only then calls setup(), which wires tap and long-press
 * handling on the read-only keys and aligns end icons. setDataBinding splits a DataMultiple into
 * the public and private parts by each element's type key and hands them to the binding.
 * setEditMode then shows the whole field only while editing or when either part holds a value.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import com.peldenia.android_apps.keeper.recordtypeapi.R
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataMultiple
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeKeyPairBinding
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.BaseFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.FieldMultipleInterface
import com.google.android.material.textfield.TextInputLayout

class KeyPairFieldType(context: Context) : BaseFieldType<FieldTypeKeyPairBinding>(context) {

    /**
     * The privacy screen starts on for this field, and getPrivacyScreenFields puts all four key
     * layouts under it.
     */
    override val privacyScreenDefaultOn = true

    // Listeners are initialized before setup() attaches them to the read-only fields
    private val shortPressPublicKeyListener = View.OnClickListener {
        // Each handler works through binding?.run, so a tap does nothing while the binding is
        // null.
        binding?.run {
            copyTextIfApplicable(
                roPublicKeyFieldLayout,
                publicKeyData
            )
        }
    }

    private val longPressPublicKeyListener = View.OnLongClickListener {
        binding?.run {
            zoomPasswordIfApplicable(
                roPublicKeyFieldLayout,
                publicKeyData
            )
        }
        // Returning true consumes the long press, so Android does not also deliver the short-press
        // copy when the finger lifts.
        true
    }

    private val shortPressPrivateKeyListener = View.OnClickListener {
        binding?.run {
            copyTextIfApplicable(
                roPrivateKeyFieldLayout,
                privateKeyData
            )
        }
    }

    private val longPressPrivateKeyListener = View.OnLongClickListener {
        binding?.run {
            zoomPasswordIfApplicable(
                roPrivateKeyFieldLayout,
                privateKeyData
            )
        }
        true
    }

    init {
        // The layout is inflated straight into this view (attachToParent is true), so no separate
        // addView call is needed.
        binding = FieldTypeKeyPairBinding.inflate(LayoutInflater.from(context), this, true)
        // Both toggles apply visibility first and then enabled state.
        toggleEditMode = Runnable {
            setEditMode(true)
            setReadOnly(false)
        }
        toggleReadOnlyMode = Runnable {
            setEditMode(false)
            setReadOnly(true)
        }
        // Must run after binding is assigned, since setup() reads everything through binding?.run
        // and would silently wire nothing.
        setup()
    }

    private fun setup() {
        binding?.run {
            editBlock = keyPairFieldEditBlock
            readOnlyBlock = roKeyPairFieldBlock
            roPublicKeyField.setOnClickListener(shortPressPublicKeyListener)
            roPrivateKeyField.setOnClickListener(shortPressPrivateKeyListener)
            roPublicKeyField.setOnLongClickListener(longPressPublicKeyListener)
            roPrivateKeyField.setOnLongClickListener(longPressPrivateKeyListener)
            EndIconGravity().apply {
                alignEndIconToTop(publicKeyFieldLayout)
                alignEndIconToTop(privateKeyFieldLayout)
                alignEndIconToTop(roPublicKeyFieldLayout)
                alignEndIconToTop(roPrivateKeyFieldLayout)
            }
        }
    }

    override fun setVisible(visible: Boolean) {
        binding?.keyPairFieldType?.visibility = if (visible) VISIBLE else GONE
    }

    override fun setReadOnly(readOnly: Boolean) {
        // Disables the whole key-pair container rather than the single inputs.
        binding?.keyPairFieldType?.isEnabled = !readOnly
    }

    override fun setRequired(required: Boolean?) {
        // A null argument changes nothing, and super.setRequired is not called either.
        required?.let {
            // Only true registers both key inputs with the "required" message; false skips that
            // and still reaches super.setRequired.
            if (it) {
                binding?.let { binding ->
                    requiredFields.add(
                        RequiredFields(
                            binding.publicKeyField,
                            binding.publicKeyFieldLayout,
                            R.string.required
                        )
                    )
                    requiredFields.add(
                        RequiredFields(
                            binding.privateKeyField,
                            binding.privateKeyFieldLayout,
                            R.string.required
                        )
                    )
                }
            }
            super.setRequired(it)
        }
    }

    /**
     * The enable argument is ignored, and the same four layouts are returned either way.
     */
    override fun getPrivacyScreenFields(enable: Boolean?): Set<TextInputLayout> {
        binding?.run {
            return setOf(
                publicKeyFieldLayout,
                privateKeyFieldLayout,
                roPublicKeyFieldLayout,
                roPrivateKeyFieldLayout
            )
        }
        return emptySet()
    }

    override fun getInteractionFields(): Set<EditText> {
        // Only the editable inputs are returned; the read-only keys get their own click listeners
        // in setup().
        binding?.let { binding ->
            return setOf(binding.privateKeyField, binding.publicKeyField)
        }
        return emptySet()
    }

    override fun setEditMode(editMode: Boolean) {
        binding?.run {
            // Both parts are refreshed before their values are checked for visibility.
            publicKeyData?.notifyChange()
            privateKeyData?.notifyChange()
            // Outside edit mode the field is hidden only when both keys are empty; for example, an
            // empty public key with a set private key stays VISIBLE.
            root.visibility =
                if (editMode || publicKeyData?.hasValue() == true || privateKeyData?.hasValue() == true) VISIBLE else GONE
        }
    }

    override fun setDataBinding(data: Any) {
        super.setDataBinding(data)
        when (data) {
            is DataMultiple -> {
                binding?.let {
                    data.value.forEach { typeData ->
                        when ((typeData as DataStringType).type) {
                            FieldTypes.Elements.PublicKey.key -> {
                                it.publicKeyData = typeData
                            }

                            FieldTypes.Elements.PrivateKey.key -> {
                                it.privateKeyData = typeData
                            }
                        }
                    }
                }
            }
        }
    }

    override fun setupEditListeners(position: Int, listener: FieldMultipleInterface) {
        binding?.let {
            // The delete views are assigned before super.setupEditListeners so they are already in
            // place when the base call runs.
            fieldDeleteBlock = it.deleteBlock
            fieldDelete = it.fieldFieldDelete
        }
        super.setupEditListeners(position, listener)
    }
}
