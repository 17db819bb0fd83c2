/*
 * Displays a single script file entry, passed in as a ScriptFieldItem. setDataBinding copies the
 * item's command, reference and file record into the layout binding's variables. Edit and
 * read-only modes share one block, so this view looks the same in both.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.fieldtypes

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.peldenia.android_apps.keeper.recordtype.ui.adapters.RecordTypeScriptsAdapter
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypePamScriptFileBinding
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.BaseFieldType

class PamScriptFiles(context: Context) : BaseFieldType<FieldTypePamScriptFileBinding>(context) {

    init {
        binding = FieldTypePamScriptFileBinding.inflate(LayoutInflater.from(context), this, true)
        toggleEditMode = Runnable {
            this.setEditMode(true)
            this.setReadOnly(false)
        }

        toggleReadOnlyMode = Runnable {
            this.setEditMode(false)
            this.setReadOnly(true)
        }

        setup()
    }

    private fun setup() {
        binding?.let {
            this.editBlock = it.scriptFileFieldBlock
            this.readOnlyBlock = it.scriptFileFieldBlock
            // The file card is disabled and made non-clickable so it shows the file without
            // reacting to taps.
            it.fileCardLayout.isEnabled = false
            it.fileCardLayout.isClickable = false
        }
    }

    override fun setVisible(visible: Boolean) {
        binding?.root?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setDataBinding(data: Any) {
        super.setDataBinding(data)

        // Any other data type reaches only the base implementation, and the bound variables keep
        // their earlier values.
        if (data is RecordTypeScriptsAdapter.ScriptFieldItem) {
            binding?.run {
                scriptCommand = data.scriptCommand
                scriptRef = data.scriptReference
                scriptFileData = data.scriptFileRecord
            }
        }
    }
}
