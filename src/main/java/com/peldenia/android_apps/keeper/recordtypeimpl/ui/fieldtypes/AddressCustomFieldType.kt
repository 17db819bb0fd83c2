/*
 * Shows an address that a record field points to, with separate edit and read-only modes. When
 * data is bound, it checks that the data is an address-reference string field and takes its first
 * value as a uid. It then loads the matching TypedRecord on the IO dispatcher and copies its parts
 * into the binding, along with a formatted address. The coroutine is launched through
 * ViewCoroutineHelper with a handler that ignores exceptions, so a failed load leaves the view as
 * it was. The read-only texts can be copied, and edit listeners connect a delete button to the
 * list.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes

import android.content.Context
import android.view.LayoutInflater
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeAddressCustomBinding
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.AddressDataHelper
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.BaseFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.FieldMultipleInterface
import com.peldenia.android_apps.keeper.utilsui.ViewCoroutineHelper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class AddressCustomFieldType(context: Context) : BaseFieldType<FieldTypeAddressCustomBinding>(context) {

    /**
     * Every failure in a launched coroutine ends here and is dropped, so a failed lookup never
     * crashes the view.
     */
    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // no operation
        }
    }

    init {
        FieldTypeAddressCustomBinding.inflate(LayoutInflater.from(context), this, true).let {
            binding = it
        }

        tag = UUID.randomUUID().toString()
        // Each runnable sets the two flags to opposite values, so edit mode and read-only mode are
        // never requested at the same time.
        toggleEditMode = Runnable {
            setEditMode(true)
            setReadOnly(false)
        }
        toggleReadOnlyMode = Runnable {
            setEditMode(false)
            setReadOnly(true)
        }

        // This must run after binding is assigned above; if binding were null, the edit and
        // read-only blocks would never be set.
        setup()
    }

    private fun setup() {
        binding?.let {
            this.editBlock = it.addressEditBlock
            this.readOnlyBlock = it.addressReadOnlyBlock
        }
    }

    override fun setDataBinding(data: Any) {
        super.setDataBinding(data)

        launchOnMain {
            // A null result means the data had the wrong type, another field id or an empty value
            // list; the coroutine then stops without changing the view.
            val typedRecord = loadTypedRecord(data) ?: return@launchOnMain
            displayAddressInfo(typedRecord)
        }
    }

    override fun getCopyableFields(): Set<Copyable> {
        val binding = binding ?: return setOf()
        return setOf(
            CopyableEditText(binding.roStreet1),
            CopyableEditText(binding.roStreet2),
            CopyableEditText(binding.roCity),
            CopyableEditText(binding.roState),
            CopyableEditText(binding.roZip),
            CopyableEditText(binding.roCountry)
        )
    }

    private suspend fun loadTypedRecord(data: Any?): TypedRecord? {
        if (data !is DataStringType) return null
        if (data.type != FieldTypes.FieldIds.AddressRef.fieldId) return null
        // Only the first value counts: for the values ["a1", "b2"], only "a1" is loaded.
        val addressUid = data.value.firstOrNull() ?: return null
        return ioContext {
            getAddressDataHelper().getTypedRecord(addressUid)
        }
    }

    private fun displayAddressInfo(typedRecord: TypedRecord) {
        val binding = this.binding ?: return

        // The destructuring depends on the order of the components that
        // getRecordTypeAddressDisplay returns; a change in that order would put values in the
        // wrong fields.
        val (addressType, street1, street2, city, state, zip, country) =
            getAddressDataHelper().getRecordTypeAddressDisplay(typedRecord)
        // The formatted address uses only these five parts and leaves out the type and the
        // country.
        binding.formattedAddress = ReadOnlyAddress().getFormattedAddress(
            street1,
            street2,
            city,
            state,
            zip
        )
        binding.addressType = addressType
        binding.street1 = street1
        binding.street2 = street2
        binding.city = city
        binding.state = state
        binding.zip = zip
        binding.country = country
    }

    private fun getAddressDataHelper(): AddressDataHelper {
        // Each call creates a new helper; no instance is kept.
        return AddressDataHelper.newInstance()
    }

    override fun setupEditListeners(position: Int, listener: FieldMultipleInterface) {
        // The click handler keeps the position given here, so a later delete reports this index.
        binding?.fieldFieldDelete?.setOnClickListener {
            multipleListener.onItemDelete(position)
        }

        super.setupEditListeners(position, listener)
    }

    private fun launchOnMain(block: suspend (CoroutineScope.() -> Unit)) {
        // With a null binding, the helper gets a null view.
        ViewCoroutineHelper(binding?.root, exceptionHandler).launchOnAttach {
            block()
        }
    }

    /**
     * withContext runs the block on Dispatchers.IO and returns its result to the caller's
     * dispatcher.
     */
    private suspend fun <T> ioContext(block: suspend (CoroutineScope.() -> T)): T = withContext(Dispatchers.IO, block)
}
