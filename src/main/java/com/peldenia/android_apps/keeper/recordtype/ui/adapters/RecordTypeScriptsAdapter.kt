/*
 * Shows one row per script entry of a record field and manages whether the whole scripts block is
 * visible. fillScripts reads each DataMultiple entry, looks up its file record on the IO
 * dispatcher, and pulls out the command and record reference strings. It then replaces the
 * adapter's list and redraws. A LiveData<Boolean> view state drives the block's visibility and is
 * also handed to every row view. Loading runs through ViewCoroutineHelper on the binding's root
 * with a handler that drops exceptions. A null binding makes construction throw.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.adapters

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.peldenia.android_apps.keeper.common.database.room.KeeperDatabase
import com.peldenia.android_apps.keeper.common.database.room.repository.FileRecordRepository
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.recordtype.ui.fieldtypes.PamScriptFiles
import com.peldenia.android_apps.keeper.recordtypeapi.FileRecord
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataMultiple
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.Fields.KnownFields
import com.peldenia.android_apps.keeper.recordtypeapi.ui.FileRecordUiData
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypePamScriptBinding
import com.peldenia.android_apps.keeper.utilsui.ViewCoroutineHelper
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RecordTypeScriptsAdapter ( private val viewLifecycleOwner: LifecycleOwner,
                                  private val binding: FieldTypePamScriptBinding?,
                                  private val viewState: LiveData<Boolean>,
) : RecyclerView.Adapter<RecordTypeScriptsAdapter.ScriptsViewHolder>() {
    // Exceptions thrown while loading scripts are ignored.
    private val exceptionHandler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        // Because this is empty, a failed database lookup stops that load and leaves the earlier
        // rows in place.
        override fun handleException(context: CoroutineContext, exception: Throwable) {}
    }

    private val scriptFieldData: MutableList<ScriptFieldItem> = mutableListOf()

    data class ScriptFieldItem(
        val scriptCommand: String,
        val scriptReference: String,
        val scriptFileRecord: FileRecordUiData
    )


    override fun getItemCount(): Int = scriptFieldData.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScriptsViewHolder {
        val scriptFileView = PamScriptFiles(parent.context)
        // Each row reuses the layout params shared with RecordTypeFieldsAdapter.
        scriptFileView.layoutParams = RecordTypeFieldsAdapter.standardLayout
        return ScriptsViewHolder(scriptFileView)
    }

    override fun onBindViewHolder(holder: ScriptsViewHolder, position: Int) {
        holder.bindDataToView(scriptFieldData[position], position)
    }

    inner class ScriptsViewHolder(private val scriptsField: PamScriptFiles) : RecyclerView.ViewHolder(scriptsField.rootView) {
        fun bindDataToView(scriptDataStringType: ScriptFieldItem, position: Int) {
            scriptsField.setDataBinding(scriptDataStringType)
            // Each bind registers the row with the same viewState and lifecycle owner, so rows
            // follow the same state as the block.
            scriptsField.setViewState(viewState, viewLifecycleOwner)
        }
    }

    /**
     * This is declared before the init that observes it, because properties and init blocks run in
     * source order. Placed lower, it would still be null when observe is called.
     */
    private val viewStateObserver = Observer<Boolean> {
        it?.let { state ->
            val hasNoScripts = scriptFieldData.isEmpty()
            // state true shows the block. state false with two scripts hides it. state false with
            // no scripts keeps it visible.
            val hideBlock = !state && !hasNoScripts
            binding?.pamScriptsFieldBlock?.setVisibility(if (hideBlock) View.GONE else View.VISIBLE)
        }

    }

    init {
        viewState.observe(viewLifecycleOwner, viewStateObserver)
    }

    private fun launchOnMain(block: suspend CoroutineScope.() -> Unit) {
        // A new helper is created for each call, tied to the binding's root view and the
        // exception-dropping handler.
        ViewCoroutineHelper(binding?.root, exceptionHandler).launchOnAttach {
            block()
        }
    }


    private lateinit var scriptBinding: FieldTypePamScriptBinding

    /**
     * After this check, scriptBinding is always set, so the lateinit reads in fillScripts cannot
     * hit an uninitialised property.
     */
    init {
        binding?.let {
            scriptBinding = binding
        } ?: throw IllegalArgumentException("ScriptBinding is null!")
    }

    fun fillScripts(scriptFileData: List<FieldTypeJsonData>) {
        // An empty input starts no load, so whatever rows were shown before stay unchanged.
        if (scriptFileData.isNotEmpty()) {
            launchOnMain {
                // The list is replaced inside the launched block, so earlier items stay shown until
                // the new rows are loaded.
                val loadedItems = mutableListOf<ScriptFieldItem>()
                if (scriptBinding.scriptsRecyclerView.visibility == View.GONE) {
                    scriptBinding.scriptsRecyclerView.setVisibility(View.VISIBLE)
                }
                // Entries that are not DataMultiple are skipped, and so are those with no file
                // record. Four inputs may therefore yield fewer rows.
                scriptFileData.forEach { fieldTypeJsonData ->
                    if (fieldTypeJsonData is DataMultiple) {
                        val scriptFieldItem = getScriptsFieldItem(fieldTypeJsonData)
                        scriptFieldItem?.let { loadedItems.add(it) }
                    }
                }
                scriptFieldData.clear()
                scriptFieldData.addAll(loadedItems)
                // The whole list is redrawn because every item may have changed.
                notifyDataSetChanged()
            }
        }
    }

    private suspend fun getScriptsFieldItem(scriptData: DataMultiple): ScriptFieldItem? {
        // A missing file record drops the whole entry rather than showing a row without a file.
        val fileRecord = getFileRecord(scriptData) ?: return null
        // Only the first value of the first Command-typed entry is used. A missing or non-string
        // entry gives "", and the same holds for RecordRef below.
        val scriptCommand = scriptData.value.firstOrNull {it.type == FieldTypes.Types.Command.typeName()}
            ?.let {it as? DataStringType }?.value?.firstOrNull()?:""
        val recordRef = scriptData.value.firstOrNull {it.type == FieldTypes.Types.RecordRef.typeName()}
            ?.let {it as? DataStringType }?.value?.firstOrNull()?:""

        val fileRecordUiData = FileRecordUiData.fromFileRecord(fileRecord, "")
        val scriptFieldItem = ScriptFieldItem(scriptCommand, recordRef, fileRecordUiData)
        return scriptFieldItem
    }

    private suspend fun getFileRecord(fieldData: DataMultiple): FileRecord? {
        return ioContext {
            val fileRef = fieldData.value.firstOrNull {it.type == KnownFields.FileRef.id}
                ?.let {it as? DataStringType }?.value?.firstOrNull()?:""
            // With no local user, -1 is passed as the user id. With no FileRef entry, "" is passed
            // as the reference.
            FileRecordRepository(KeeperDatabase.INSTANCE).getFileRecord(LoginStatus.INSTANCE.localUser?.id ?: -1, fileRef)
        }
    }


    /**
     * Suspends the caller while block runs on Dispatchers.IO, then resumes it with the block's
     * result on the caller's dispatcher.
     */
    private suspend fun <T> ioContext(block: suspend CoroutineScope.() -> T): T {
        return withContext(Dispatchers.IO) {
            block()
        }
    }

}
