/*
 * Shows a folder's name and, for shared folders only, its default record and user permissions, and
 * lets the user edit them. newInstance stores the folder uid and type as arguments, and onCreate
 * reads them back. onActivityCreated gets the view model and observes three things: the name, the
 * permissions and the save result. onResume then asks the view model to load the folder. The
 * edited flag stops later loads from overwriting what the user has typed or ticked. Saving reads
 * the current form state and passes it to the view model; success closes the screen and failure
 * shows an error dialog.
 */
package com.peldenia.android_apps.keeper.vault

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.OnTextChanged
import butterknife.Unbinder
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.BaseFragment
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.common.subfolders.UpdateSubfolderHelperFactory
import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepositoryFactory
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.sharing.folders.UpdateSharedFolderHelperFactory

class FolderSettingsFragment : BaseFragment() {
    @BindView(R.id.folderNameInput)
    lateinit var folderNameInput: EditText

    @BindView(R.id.defaultFolderPermissionsGroup)
    lateinit var defaultFolderPermissionsGroup: Group

    @BindView(R.id.defaultFolderPermissionsIcon)
    lateinit var defaultFolderPermissionsIcon: ImageView

    @BindView(R.id.canManageRecords)
    lateinit var canManageRecords: CheckBox

    @BindView(R.id.canManageUsers)
    lateinit var canManageUsers: CheckBox

    @BindView(R.id.canEditRecord)
    lateinit var canEditRecord: CheckBox

    @BindView(R.id.canShareRecord)
    lateinit var canShareRecord: CheckBox

    /**
     * Set in onPrepareOptionsMenu and null until then, so afterFolderNameChanged updates it with a
     * safe call.
     */
    private var save: MenuItem? = null
    /**
     * True only while code itself writes the loaded name into the field, so the text callback does
     * not count that write as a user edit.
     */
    private var loadingFolderName = false
    private lateinit var unbinder: Unbinder
    private lateinit var viewModel: FolderSettingsViewModel
    private lateinit var folderUid: String
    private lateinit var folderType: FolderType
    /**
     * Once true, it is never reset here, and both load observers stop pushing values into the
     * form.
     */
    private var edited = false

    /**
     * The view model is scoped to the activity, so the same instance lasts across configuration
     * changes.
     */
    private fun getViewModel(activity: FragmentActivity): FolderSettingsViewModel {
        return ViewModelProviders.of(activity, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The factory builds only FolderSettingsViewModel; any other class throws.
                if (modelClass != FolderSettingsViewModel::class.java) {
                    throw IllegalArgumentException("Unknown model class " + modelClass.name)
                }
                // The unchecked cast to T holds because the class was compared just above.
                return FolderSettingsViewModel(
                        SubfolderRepositoryFactory.createSubfolderRepository(EncrypterFactory.INSTANCE, activity.applicationContext),
                        SharedFolderService.getInstance(),
                        UpdateSubfolderHelperFactory.createRenameSubfolderHelper(EncrypterFactory.INSTANCE, activity.applicationContext),
                        UpdateSharedFolderHelperFactory.createUpdateSharedFolderHelper(EncrypterFactory.INSTANCE, activity.applicationContext),
                        AndroidResourceProvider(activity.applicationContext)) as T
            }
        }).get(FolderSettingsViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(getString(R.string.folder_settings))

        // Arguments are expected from newInstance, and a missing uid or type throws at creation.
        // With no arguments at all, both lateinit fields stay unset and the folderType read in
        // onCreateView fails.
        arguments?.let {
            folderUid = it.getString(ARG_FOLDER_UID)
                    ?: throw IllegalArgumentException("missing folder_uid")
            // valueOf throws for a name that is not a FolderType constant; newInstance writes
            // folderType.name, so its values round-trip.
            folderType = FolderType.valueOf(it.getString(ARG_FOLDER_TYPE)
                    ?: throw IllegalArgumentException("missing folder_type"))
        }

        setupOptionsMenu(R.menu.save_menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_folder_settings, container, false)
        unbinder = ButterKnife.bind(this, view)
        // Only SharedFolder shows the permission group. For other types the checkboxes stay hidden
        // but are still read on save.
        showDefaultFolderPermissions(folderType == FolderType.SharedFolder)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        activity?.let { activity ->
            viewModel = getViewModel(activity)
            // Observing with viewLifecycleOwner removes these observers when the view is
            // destroyed, so a recreated view does not stack duplicates.
            viewModel.getFolderName().observe(viewLifecycleOwner, object : Observer<String?> {
                override fun onChanged(folderName: String?) {
                    // Null is ignored. After any user edit, a reload is ignored too, so a name
                    // typed before leaving and resuming is kept.
                    if (folderName != null && !edited) {
                        // setText triggers afterFolderNameChanged, so the flag has to be set
                        // around the call to keep edited false.
                        loadingFolderName = true
                        folderNameInput.setText(folderName)
                        loadingFolderName = false
                    }
                }
            })

            viewModel.getDefaultFolderPermissions().observe(viewLifecycleOwner, object : Observer<FolderSettingsViewModel.DefaultFolderPermissions?> {
                override fun onChanged(defaultFolderPermissions: FolderSettingsViewModel.DefaultFolderPermissions?) {
                    if (defaultFolderPermissions != null && !edited) {
                        // Listeners are detached first so that setting isChecked from loaded data
                        // does not mark the form as edited. They are reattached afterwards to
                        // catch real user changes.
                        setDefaultFolderPermissionCheckedListeners(null)

                        canEditRecord.isChecked = defaultFolderPermissions.canEditRecord
                        canShareRecord.isChecked = defaultFolderPermissions.canShareRecord
                        canManageRecords.isChecked = defaultFolderPermissions.canManageRecords
                        canManageUsers.isChecked = defaultFolderPermissions.canManageUsers

                        setDefaultFolderPermissionCheckedListeners(object : CompoundButton.OnCheckedChangeListener {
                            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                                edited = true
                            }
                        })
                    }
                }
            })

            viewModel.getSaveResult().observe(viewLifecycleOwner, object : Observer<FolderSettingsViewModel.SaveResult?> {
                override fun onChanged(result: FolderSettingsViewModel.SaveResult?) {
                    if (result != null) {
                        // On success, onBackPressed leaves this screen. On failure, the dialog
                        // shows the result's message, which may be null.
                        if (result.success) {
                            baseFragmentActivity.onBackPressed()
                        } else {
                            showErrorDialog(result.message)
                        }
                    }
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // The folder reloads on every resume. The observers above decide whether the loaded values
        // may replace the form.
        viewModel.loadFolder(folderUid, folderType)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the bound view references, since the fragment can outlive its view.
        unbinder.unbind()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        save = menu.findItem(R.id.btn_save)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.btn_save) {
            // Values are read straight from the widgets at tap time, whether or not the permission
            // group is visible.
            val folderName = folderNameInput.text.toString()
            val canShareRecord = canShareRecord.isChecked
            val canEditRecord = canEditRecord.isChecked
            val canManageRecords = canManageRecords.isChecked
            val canManageUsers = canManageUsers.isChecked
            // The flags are passed positionally in the order share, edit, manage records, manage
            // users. This must match the parameter order of the DefaultFolderPermissions
            // constructor.
            viewModel.save(folderName, FolderSettingsViewModel.DefaultFolderPermissions(canShareRecord, canEditRecord, canManageRecords, canManageUsers))
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    @OnTextChanged(value = [R.id.folderNameInput], callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    fun afterFolderNameChanged(folderName: Editable) {
        // Programmatic loads are excluded, so only typing marks the form edited.
        if (!loadingFolderName) {
            edited = true
        }
        // A blank name hides Save; for example, "   " hides it and "a" shows it. If the menu has
        // not been prepared yet, nothing changes.
        save?.isVisible = !folderName.isBlank()
    }

    @OnClick(R.id.defaultFolderPermissionsIcon)
    fun defaultFolderPermissionIconClick() {
        fragmentManager?.let {
            KeeperDialogFragment.Builder()
                    .noIcon()
                    .title(getString(R.string.default_folder_permissions))
                    .message(getString(R.string.default_folder_permissions_explanation))
                    .positiveButtonText(getString(R.string.OK))
                    .build()
                    .show(it, KeeperDialogFragment.TAG)
        }
    }

    /**
     * Tapping a label toggles its checkbox. When listeners are attached, this fires the change
     * listener and sets edited like a direct tap.
     */
    @OnClick(R.id.canManageUsersText)
    fun canManageUsersTextClick() {
        canManageUsers.toggle()
    }

    @OnClick(R.id.canManageRecordsText)
    fun canManageRecordsClick() {
        canManageRecords.toggle()
    }

    @OnClick(R.id.canEditRecordText)
    fun canEditRecordTextClick() {
        canEditRecord.toggle()
    }

    @OnClick(R.id.canShareRecordText)
    fun canShareRecordTextClick() {
        canShareRecord.toggle()
    }

    /**
     * Passing null detaches the listener from all four checkboxes.
     */
    internal fun setDefaultFolderPermissionCheckedListeners(checkedChangedListener: CompoundButton.OnCheckedChangeListener?) {
        canManageRecords.setOnCheckedChangeListener(checkedChangedListener)
        canManageUsers.setOnCheckedChangeListener(checkedChangedListener)
        canEditRecord.setOnCheckedChangeListener(checkedChangedListener)
        canShareRecord.setOnCheckedChangeListener(checkedChangedListener)
    }

    private fun showDefaultFolderPermissions(show: Boolean) {
        // GONE also removes the group's layout space, not just its drawing.
        defaultFolderPermissionsGroup.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun showErrorDialog(message: String?) {
        fragmentManager?.let {
            KeeperDialogFragment.Builder()
                    .title(getString(R.string.Error))
                    .message(message)
                    .positiveButtonText(getString(R.string.OK))
                    .build()
                    .show(it, KeeperDialogFragment.TAG)
        }
    }

    companion object {
        @JvmField
        val TAG = FolderSettingsFragment::class.java.simpleName
        private const val ARG_FOLDER_UID = "folder_uid"
        private const val ARG_FOLDER_TYPE = "folder_type"

        @JvmStatic
        fun newInstance(folderUid: String, folderType: FolderType): FolderSettingsFragment {
            val fragment = FolderSettingsFragment()
            val args = Bundle()
            args.putString(ARG_FOLDER_UID, folderUid)
            args.putString(ARG_FOLDER_TYPE, folderType.name)
            fragment.arguments = args
            return fragment
        }
    }
}
