/*
 * Binds one address record into a layout with an editable block and a read-only block, and
 * switches between them from an observed Boolean edit-mode flag. fillAddressItem takes display
 * fields from AddressDataHelper and pushes each one, plus a formatted summary, into the binding.
 * setupListener wires the delete button to report this item's position. setViewState attaches a
 * shared observer that keeps the blocks' visibility in step while the owner is active.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.ui

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeAddressCustomBinding
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.ReadOnlyAddress

internal class AddressAdapterItem(private val binding: FieldTypeAddressCustomBinding,
                                  private val addressDataHelper: AddressDataHelper) {

    /**
     * Null values are ignored, so the blocks keep their last visibility.
     */
    private val viewStateObserver: Observer<Boolean> = Observer { value ->
        value?.let { updateForEditMode(it) }
    }

    fun getCopyableFields(): Set<BaseFieldType.Copyable> {
        return setOf(BaseFieldType.CopyableEditText(binding.roStreet1),
                BaseFieldType.CopyableEditText(binding.roStreet2),
                BaseFieldType.CopyableEditText(binding.roCity),
                BaseFieldType.CopyableEditText(binding.roState),
                BaseFieldType.CopyableEditText(binding.roZip),
                BaseFieldType.CopyableEditText(binding.roCountry))
    }

    private fun updateForEditMode(editMode: Boolean) {
        // The two blocks are always opposite: true shows the edit block, false shows the read-only
        // block.
        binding.addressEditBlock.visibility = if(editMode) View.VISIBLE else View.GONE
        binding.addressReadOnlyBlock.visibility = if(editMode) View.GONE else View.VISIBLE
    }

    fun fillAddressItem(typedRecord: TypedRecord) {
        // Destructuring binds by component order of the returned value, so reordering its
        // properties would silently swap fields.
        val (addressType, street1, street2, city, state, zip, country) =
                addressDataHelper.getRecordTypeAddressDisplay(typedRecord)
        // The summary is built from five fields; address type and country are not part of it.
        binding.setFormattedAddress(ReadOnlyAddress().getFormattedAddress(street1, street2, city, state, zip))
        binding.setAddressType(addressType)
        binding.setStreet1(street1)
        binding.setStreet2(street2)
        binding.setCity(city)
        binding.setState(state)
        binding.setZip(zip)
        binding.setCountry(country)
    }

    fun setupListener(position: Int, listener: FieldMultipleInterface) {
        // The position is captured now, so if the item moves, this still reports the old index
        // until setupListener runs again.
        binding.fieldFieldDelete.setOnClickListener {
            listener.onItemDelete(position)
        }
    }

    fun setViewState(viewState: LiveData<Boolean>, owner: LifecycleOwner) {
        // The same observer instance is reused, and LiveData rejects one observer attached to two
        // different owners.
        viewState.observe(owner, viewStateObserver)
    }
}
