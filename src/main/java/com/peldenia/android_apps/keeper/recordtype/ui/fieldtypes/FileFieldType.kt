/*
 * Shows one file attached to a record and switches it between a read block and an edit block. File
 * data arrives through setDataBinding as FileRecordUiData. setupListeners must run before any
 * delete or download action, because the handlers it sets are lateinit. viewMode records read or
 * edit mode and drives updateFileCloudVisibility: on the IO dispatcher it checks whether the file
 * is already downloaded, and it shows the cloud icon with a download click only in read mode when
 * the file is not local. Edits to the title go through a TextWatcher to fileTitleChangeListener.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.fieldtypes

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DimenRes
import com.peldenia.android_apps.keeper.files.RecordFileDownloader
import com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.presentation.RecordTypeFilesAdapter
import com.peldenia.android_apps.keeper.recordtypeapi.ui.FileRecordUiData
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeFileBinding
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.BaseFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.FieldMultipleInterface
import com.peldenia.android_apps.keeper.utilsui.ViewCoroutineHelper
import com.peldenia.android_apps.keeper.utilsui.visibilityChanged
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FileFieldType(context: Context) : BaseFieldType<FieldTypeFileBinding>(context) {
    /**
     * Swallows every exception from coroutines started by launchOnMain, so a failed download check
     * leaves the cloud icon as it was instead of crashing.
     */
    private val exceptionHandler: CoroutineExceptionHandler = object : CoroutineExceptionHandler, AbstractCoroutineContextElement(
        CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {}
    }
    /**
     * Starts in Read. setReadOnly and setEditMode refresh the cloud icon only when this value
     * actually changes.
     */
    private var viewMode = ViewMode.Read

    override fun setDataBinding(data: Any) {
        super.setDataBinding(data)
        if (data is FileRecordUiData) {
            binding?.fileData = data
            binding?.fieldFieldDelete?.setOnClickListener {
                // Needs setupListeners to have run first; otherwise reading the lateinit
                // fileItemHandler throws.
                fileItemHandler.onItemDelete(data.uid)
            }
            updateFileCloudVisibility()
        }
    }

    init {
        binding = FieldTypeFileBinding.inflate(LayoutInflater.from(context), this, true)

        // Both calls set viewMode to Edit, so only setEditMode triggers a cloud refresh;
        // setReadOnly then sees no change.
        toggleEditMode = Runnable {
            setEditMode(true)
            setReadOnly(false)
        }

        toggleReadOnlyMode = Runnable {
            setEditMode(false)
            setReadOnly(true)
        }

        // Runs after inflation because setup reads the binding.
        setup()
    }

    /**
     * Property initializers run in declaration order, so this is still unassigned while init runs;
     * setup therefore attaches its own lambda to roFileField.
     */
    private val downloadFile = View.OnClickListener {
        doDownloadFile()
    }

    private fun setup() {
        binding?.apply {
            editBlock = fileFieldTextBlock
            readOnlyBlock = roFileFieldTextBlock

            // Lets long file names wrap instead of being cut off.
            fileField.maxLines = Integer.MAX_VALUE
            roFileField.setOnClickListener { doDownloadFile() }
            roFileField.movementMethod = null

            // The title field stays inert until setFileTitleEditable(true) enables it.
            fileField.isEnabled = false
            fileField.isClickable = false

            // vertically center the field start icon within the file field layout
                fileFieldLayout.addOnLayoutChangeListener { view, _, _, _, bottom, _, _, _, _ ->
                val fileFieldHeight = fileFieldStartIconLayout.bottom - fileFieldStartIconLayout.top
                // Example: bottom 100 and icon height 24 give y = 38; with the icon top at 10,
                // translationY becomes 28, which moves the icon's top to 38 and centres it.
                val y = (bottom - fileFieldHeight) / 2
                fileFieldStartIconLayout.translationY = (y - fileFieldStartIconLayout.top).toFloat()
            }

            // make sure that we update the view as needed
            fileFieldTextBlock?.visibilityChanged { view ->
                when (view.visibility) {
                    // Marks the layout for a fresh pass, so the listener above recomputes the
                    // offset once the block shows again.
                    View.VISIBLE -> fileFieldLayout.forceLayout()
                    // Clears the centring offset while the edit block is hidden.
                    View.GONE -> fileFieldStartIconLayout.translationY = 0f
                }
            }

        }

    }

    private fun doDownloadFile() {
        binding?.apply {
            this.fileData?.let {
                // Does nothing if no file data is bound yet.
                downloadFileOnClickListener.onClick(it.linkedUid, it.uid)
            }
        }

    }

    override fun setDefaultDataValue(defaultDataValue: String?) {
        // A null or blank default leaves the current text unchanged.
        if (!defaultDataValue.isNullOrBlank()) {
            binding?.let {
                it.fileField.setText(defaultDataValue)
            }
        }
    }

    override fun setVisible(visible: Boolean) {
        binding?.let {
            it.root.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    override fun setReadOnly(readOnly: Boolean) {
        super.setReadOnly(readOnly)
        val prevViewMode = viewMode
        viewMode = if (readOnly) ViewMode.Read else ViewMode.Edit
        if (viewMode != prevViewMode) {
            updateFileCloudVisibility()
        }
    }

    override fun setEditMode(editMode: Boolean) {
        val prevViewMode = viewMode
        viewMode = if (editMode) ViewMode.Edit else ViewMode.Read
        if (viewMode != prevViewMode) {
            updateFileCloudVisibility()
        }

        binding?.let {
            it.fieldFieldDelete.visibility = if (editMode) View.VISIBLE else View.GONE
            it.fileData?.notifyChange()
            if (editMode) {
                it.fileFieldStartIcon.setOnClickListener(null)
            } else {
                it.fileFieldStartIcon.setOnClickListener(downloadFile)
            }
        }
    }

    private fun updateFileCloudVisibility() {
        val viewBinding = binding ?: return
        if (viewMode == ViewMode.Edit) {
            // Edit mode hides the icon at once, with no download check.
            viewBinding.fileInCloud.visibility = GONE
            return
        }
        val context = context?.applicationContext ?: return
        val fileData = viewBinding.fileData ?: return
        // Runs on the root view through ViewCoroutineHelper, using the exception handler above.
        launchOnMain {
            val alreadyDownloaded = ioContext {
                RecordFileDownloader.alreadyDownloaded(context, fileData.uid)
            }

            // viewMode is checked again because the mode can change while the IO check is running.
            viewBinding.fileInCloud.visibility = when {
                alreadyDownloaded -> GONE
                viewMode == ViewMode.Edit -> GONE
                else -> VISIBLE
            }
            // A download click is attached only while the icon is visible, so a hidden icon has no
            // listener.
            val clickListener = when {
                viewBinding.fileInCloud.visibility == VISIBLE -> downloadFile
                else -> null
            }
            viewBinding.fileInCloud.setOnClickListener(clickListener)
        }
    }

    private fun getDimen(@DimenRes resId: Int): Float = context.resources.getDimension(resId)

    /**
     * Assigned only in setupListeners.
     */
    private lateinit var fileItemHandler: FieldMultipleInterface
    private lateinit var downloadFileOnClickListener: RecordTypeFilesAdapter.DownloadFileOnClickListener
    /**
     * A no-op default, so the title watcher can call it safely before setupListeners replaces it.
     */
    private var fileTitleChangeListener: RecordTypeFilesAdapter.FileTitleChangeListener = object : RecordTypeFilesAdapter.FileTitleChangeListener {
        override fun onFileTitleChange(recordUid: String, title: String) {}
    }

    fun setupListeners(
        multipleInterface: FieldMultipleInterface,
        downloadFileOnClickListener: RecordTypeFilesAdapter.DownloadFileOnClickListener,
        fileTitleChangeListener: RecordTypeFilesAdapter.FileTitleChangeListener
    ) {
        this.fileItemHandler = multipleInterface
        this.downloadFileOnClickListener = downloadFileOnClickListener
        this.fileTitleChangeListener = fileTitleChangeListener
        // readOnlyBlock comes from the base class; setup assigns it the read-only text block.
        readOnlyBlock.setOnClickListener(downloadFile)
    }

    private fun launchOnMain(block: suspend CoroutineScope.() -> Unit) {
        ViewCoroutineHelper(binding?.root, exceptionHandler).launchOnAttach(block = block)
    }

    private suspend fun <T> ioContext(block: suspend CoroutineScope.() -> T): T {
        // Runs the block on the IO dispatcher and returns its result; the caller then resumes on
        // its own dispatcher.
        return withContext(Dispatchers.IO) { return@withContext block.invoke(this) }
    }

    fun setFileTitleEditable(editable: Boolean) {
        binding ?: return
        // Removing the watcher first stops repeated calls from registering it twice.
        binding?.fileField?.removeTextChangedListener(fileTitleTextWatcher)
        if (editable) {
            binding?.fileField?.addTextChangedListener(fileTitleTextWatcher)
        }
        binding?.fileField?.isEnabled = editable
        binding?.fileField?.isClickable = editable
    }

    private val fileTitleTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(editable: Editable?) {
            // Reports the whole current title with the file's uid after every change; nothing is
            // sent if no file data is bound.
            editable ?: return
            binding?.fileData?.let { fileData ->
                fileTitleChangeListener.onFileTitleChange(fileData.uid, editable.toString())
            }
        }
    }

    private enum class ViewMode {
        Read, Edit
    }
}
