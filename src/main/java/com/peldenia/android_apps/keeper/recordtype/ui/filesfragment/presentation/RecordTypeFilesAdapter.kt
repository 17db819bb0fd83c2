/*
 * Shows a record's file attachments as a RecyclerView list, with one FileFieldType view per
 * FileRecordUiData. The list is guarded by its own lock, and a LiveData observer registered at
 * construction keeps inEditMode and the host binding in step with edit mode. Each bind wires the
 * row's delete, download and title listeners back into the adapter's callbacks and starts an
 * asynchronous thumbnail load. A set of saved uids decides which rows get an editable title, and
 * deletions run through the permission helper.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.presentation

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.peldenia.android_apps.keeper.record.edit.presentation.LoadFileThumbnailsHelper
import com.peldenia.android_apps.keeper.recordtype.ui.FileOrPhotoPermissionRequestHelper
import com.peldenia.android_apps.keeper.recordtype.ui.RecordTypeFileViewInterface
import com.peldenia.android_apps.keeper.recordtype.ui.adapters.RecordTypeFieldsAdapter
import com.peldenia.android_apps.keeper.recordtype.ui.fieldtypes.FileFieldType
import com.peldenia.android_apps.keeper.recordtypeapi.ui.FileRecordUiData
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.FieldMultipleInterface
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RecordTypeFilesAdapter(
    private val binding: RecordTypeFileViewInterface,
    private val downloadFileClicked: (String, String) -> Unit,
    private val viewLifecycleOwner: LifecycleOwner,
    private val editModeState: LiveData<Boolean>,
    private val loadFileThumbnailsHelper: LoadFileThumbnailsHelper,
    private val fileOrPhotoPermissionRequestHelper: FileOrPhotoPermissionRequestHelper,
    private val deleteFileCallback: (String) -> Unit,
    private val fileTitleChangedCallback: (String, String) -> Unit
) : RecyclerView.Adapter<RecordTypeFilesAdapter.FilesViewHolder>() {
    /**
     * Written only by the edit-mode observer; while false, addFile drops incoming files.
     */
    private var inEditMode = false

    /**
     * Passed into each thumbnail launch, so an exception from loadThumbnails ends up here and not
     * at the lifecycle scope's default uncaught handler.
     */
    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Thumbnail loading failures are ignored
        }
    }

    private val fileRecords: MutableList<FileRecordUiData> = mutableListOf()

    /**
     * Null emissions are skipped; the current row count goes to the binding with the new state.
     */
    private val editModeStateObserver = object : Observer<Boolean?> {
        override fun onChanged(changedState: Boolean?) {
            changedState?.let {
                inEditMode = changedState
                binding.toggleEditMode(inEditMode, fileRecords.size)
            }
        }
    }

    /**
     * Only the uid-based delete does anything; onItemAdd and the position-based delete are empty.
     */
    private val multipleFieldInterface = object : FieldMultipleInterface {
        override fun onItemDelete(itemUid: String) {
            checkForFilePermission { deleteFile(itemUid) }
        }

        override fun onItemAdd() {
        }

        override fun onItemDelete(position: Int) {
        }
    }

    // Uids of files whose record was saved; only these files get an editable title
    private val fileRecordUidsSaved = mutableSetOf<String>()

    init {
        // Observation is tied to viewLifecycleOwner, and LiveData replays its latest value when
        // the owner becomes active, which sets inEditMode.
        editModeState.observe(viewLifecycleOwner, editModeStateObserver)
    }

    private val downloadFileOnClickListener = object : DownloadFileOnClickListener {
        override fun onClick(recordUid: String, fileRecordUid: String) {
            downloadFileClicked(recordUid, fileRecordUid)
        }
    }

    private val fileTitleChangeListener = object : FileTitleChangeListener {
        override fun onFileTitleChange(recordUid: String, title: String) {
            fileTitleChangedCallback(recordUid, title)
        }
    }

    /**
     * Adds a file only in edit mode and ignores a duplicate uid, so adding uid "a" twice inserts
     * one row.
     */
    fun addFile(fileRecordUiData: FileRecordUiData) {
        synchronized(fileRecords) {
            if (inEditMode) {
                if (binding.fileRecordsLayout.visibility == View.GONE) {
                    binding.fileRecordsLayout.visibility = View.VISIBLE
                }

                val fileRecordState = fileRecords.firstOrNull { it.uid == fileRecordUiData.uid }
                if (fileRecordState == null) {
                    fileRecords.add(fileRecordUiData)
                    // After the add the new row is the last one, so with three files it is
                    // inserted at position 3.
                    notifyItemInserted(fileRecords.size - 1)
                }
            }
        }
    }

    fun setFileRecords(fileRecords: List<FileRecordUiData>) {
        // Adds to the saved uids rather than replacing them, outside the list lock; every file
        // passed in gets an editable title.
        fileRecordUidsSaved.addAll(fileRecords.map { it.uid })
        synchronized(this.fileRecords) {
            this.fileRecords.clear()
            this.fileRecords.addAll(fileRecords)
            binding.setFileRecords(inEditMode, fileRecords.size)
            notifyDataSetChanged()
        }
    }

    fun fileUploaded(uid: String) {
        synchronized(fileRecords) {
            val position =
                fileRecords.indexOfFirst { it.uid == uid }
            // An unknown uid gives -1 and no holder, and an off-screen row also has no holder;
            // both return without notifying.
            binding.fileRecordsLayout.findViewHolderForAdapterPosition(position) ?: return
            notifyItemChanged(position)
        }
    }

    fun clear() {
        synchronized(fileRecords) {
            // The size is read before clearing so the removed range covers every old row.
            val size = fileRecords.size
            fileRecords.clear()
            notifyItemRangeRemoved(0, size)
        }
        fileRecordUidsSaved.clear()
    }

    fun setRecyclerViewAdapter(recyclerView: RecyclerView) {
        recyclerView.adapter = this
    }

    private fun checkForFilePermission(runnable: Runnable) {
        fileOrPhotoPermissionRequestHelper.checkForFilePermission(runnable)
    }

    /**
     * Removes the row if the uid is present, but still asks the permission helper to run
     * deleteFileCallback when it is not.
     */
    fun deleteFile(fileRecordUid: String) {
        synchronized(fileRecords) {
            val position = fileRecords.indexOfFirst { it.uid == fileRecordUid }

            if (position in fileRecords.indices) {
                fileRecords.removeAt(position)
                notifyItemRemoved(position)
            }

            checkForFilePermission { deleteFileCallback(fileRecordUid) }
        }
    }

    override fun getItemCount(): Int {
        return fileRecords.size
    }

    override fun onBindViewHolder(holder: FilesViewHolder, position: Int) {
        val fileRecordData = fileRecords[position]
        holder.bindDataToView(fileRecordData)
    }

    /**
     * All rows share one view type, each a new FileFieldType using the fields adapter's standard
     * layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilesViewHolder {
        val fileField = FileFieldType(parent.context).apply {
            layoutParams = RecordTypeFieldsAdapter.standardLayout
        }

        return FilesViewHolder(fileField)
    }

    fun updateCloudIconVisibility(fileRecordUid: String) {
        synchronized(fileRecords) {
            val position = fileRecords.indexOfFirst { it.uid == fileRecordUid }
            if (position in fileRecords.indices) {
                // Rebinding the row through onBindViewHolder is how the cloud icon gets refreshed.
                notifyItemChanged(position)
            }
        }
    }

    /**
     * Replaces the stored item with a copy holding the new title without notifying the adapter,
     * and returns that copy, or null if the uid is unknown.
     */
    fun fileTitleChanged(fileRecordUid: String, title: String): FileRecordUiData? {
        synchronized(fileRecords) {
            val index = fileRecords.indexOfFirst { it.uid == fileRecordUid }

            return if (index in fileRecords.indices) {
                val editedFile = fileRecords[index].copy(title = title)
                fileRecords[index] = editedFile
                editedFile
            } else {
                null
            }
        }
    }

    /**
     * Marks every current file as saved; the list is read here without taking its lock.
     */
    fun recordSuccessfullySaved() {
        val ids = fileRecords.map { it.uid }
        fileRecordUidsSaved.addAll(ids)

        (0 until itemCount)
            .asSequence()
            .map {
                // Only attached holders are returned, and off-screen rows pick up editability from
                // fileRecordUidsSaved at their next bind.
                binding.fileRecordsLayout.findViewHolderForAdapterPosition(it)
            }
            .filterIsInstance<FilesViewHolder>()
            .map { it.itemView }
            .filterIsInstance<FileFieldType>()
            .onEach { it.setFileTitleEditable(true) }
            .toList()
    }

    inner class FilesViewHolder(val fileField: FileFieldType) : RecyclerView.ViewHolder(fileField) {

        /**
         * Runs on every rebind: it resets the listeners and view state and starts a fresh
         * thumbnail coroutine each time.
         */
        fun bindDataToView(fileRecordUiData: FileRecordUiData) {
            fileField.setDataBinding(fileRecordUiData)
            fileField.setupListeners(
                multipleFieldInterface,
                downloadFileOnClickListener,
                fileTitleChangeListener
            )
            fileField.setViewState(editModeState, viewLifecycleOwner)
            // A title stays read-only until its uid is in the saved set.
            fileField.setFileTitleEditable(fileRecordUiData.uid in fileRecordUidsSaved)
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main + exceptionHandler) {
                // If the field has no binding yet, no thumbnails are loaded for this bind.
                fileField.binding?.let {
                    loadFileThumbnailsHelper.loadThumbnails(fileRecordUiData, it)
                }
            }
        }
    }

    /**
     * Receives the record uid and the file record uid, which the adapter passes unchanged to
     * downloadFileClicked.
     */
    interface DownloadFileOnClickListener {
        fun onClick(recordUid: String, fileRecordUid: String)
    }

    /**
     * Implemented by the adapter to forward the uid and new title to fileTitleChangedCallback.
     */
    interface FileTitleChangeListener {
        fun onFileTitleChange(recordUid: String, title: String)
    }

    companion object {
        const val TAG = "RecordTypeFilesAdapter"
    }
}
