/*
 * Shows a form where the user picks people to add to a shared folder, from contact groups and
 * typed email addresses. Typing in the search field filters the contacts list. Tapping a contact
 * or confirming typed text adds it to the selection held by AddUsersViewModel, and the view
 * model's addedContacts LiveData turns that selection into chips. Removing a chip removes the
 * matching contact from the view model, and each chip change toggles the save menu item. On save,
 * the selection is handed to the hosting activity through FragmentInterface, and the contacts
 * permission is requested on every resume.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.user.add.presentation

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.peldenia.android_apps.keeper.common.BaseFragment
import com.peldenia.android_apps.keeper.common.sharing.Contact
import com.peldenia.android_apps.keeper.common.util.PermissionRequest
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.common.view.ProgressBarHelper
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogEventReceiver
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver
import com.peldenia.android_apps.keeper.sharedfoldermanagement.R
import com.peldenia.android_apps.keeper.sharedfoldermanagement.databinding.FragmentAddUsersBinding
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils

/**
 * Form for adding users to a shared folder
 */
class AddUsersFragment : BaseFragment() {

    /**
     * Contract for the host activity. It is wired only when the activity implements it (see
     * onAttach); otherwise saving reports nothing outward.
     */
    interface FragmentInterface {
        fun onSaveSelected(selectedUsers: HashSet<Contact>)
    }

    private val viewModel: AddUsersViewModel by viewModels {
        AddUsersViewModelFactory(requireActivity().application)
    }

    companion object {
        val TAG = "AddUsersFragment"
        private const val ARG_EXCLUDED_USERS = "excluded_users"

        /**
         * Factory to pass user emails to be excluded from options to add to shared folder
         */
        fun newInstance(excludedUsers: HashSet<String> = HashSet()): AddUsersFragment {
            // The set is stored as an ArrayList because Bundle holds string lists, not sets.
            // onCreate converts it back into a HashSet, and the default empty set means no user is
            // excluded.
            val fragment = AddUsersFragment()
            fragment.arguments = Bundle().apply {
                putStringArrayList(ARG_EXCLUDED_USERS, ArrayList(excludedUsers))
            }
            return fragment
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView. The binding getter throws
     * IllegalStateException outside that window.
     */
    private var _binding: FragmentAddUsersBinding? = null
    private val binding get() = checkNotNull(_binding)

    private var fragmentInterface: FragmentInterface? = null

    /**
     * Captured in onPrepareOptionsMenu and null until the menu has been prepared, so
     * updateSaveVisibility must cope with null.
     */
    private var save: MenuItem? = null
    private lateinit var contactsRecyclerAdapter: ContactsRecyclerAdapter
    private lateinit var progressBarHelper: ProgressBarHelper

    /**
     * Keeps the view model and the save item in step with the chip group. Chips are added from
     * updateSelectedContacts, and user removal of a chip is mirrored back into the view model
     * here.
     */
    private var chipGroupChangeListener = object : ViewGroup.OnHierarchyChangeListener {
        override fun onChildViewAdded(parent: View, child: View) {
            updateVisibility()
            updateSaveVisibility()
            // Posted so the scroll runs after the new chip has been laid out; scrolling
            // immediately would stop short of it.
            binding.userChipsContainer.post {
                binding.userChipsContainer.fullScroll(View.FOCUS_DOWN)
            }
        }

        override fun onChildViewRemoved(parent: View, child: View) {
            // The chip's text is the key passed to removeSelectedContact, so chip text and the
            // value the view model matches on must agree.
            val chipText = binding.userChips.getChipText(child)
            viewModel.removeSelectedContact(chipText)
            updateVisibility()
            updateSaveVisibility()
        }

        private fun updateVisibility() {
            binding.userChips.visibility = when (binding.userChips.isEmpty) {
                true -> View.GONE
                false -> View.VISIBLE
            }
        }
    }

    /**
     * Registered as a property initializer because activity-result launchers must be registered
     * before the fragment is started. It must be declared before readContactsPermission, which
     * receives it. The lambda reads readContactsPermission only when a result arrives.
     */
    private val permissionRequestLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            readContactsPermission.handlePermissionsResults(it)
        }

    private var readContactsPermission =
        PermissionRequest(this, permissionRequestLauncher, arrayOf(Manifest.permission.READ_CONTACTS), object : PermissionRequest.Listener {
            // The view model is told only when permission was granted by this request. An
            // already-granted state is copied into the view model in onCreate instead.
            override fun onPermissionGranted(justGranted: Boolean) {
                if (justGranted) {
                    viewModel.contactsPermissionGranted()
                }
            }

            // The manual-enable dialog appears only for a permanent denial; a plain denial shows
            // nothing.
            override fun onPermissionDenied(doNotAskAgain: Boolean) {
                if (doNotAskAgain) {
                    showDoNotAskAgain()
                }
            }

            override fun onShouldShowRationale() {
                showRationale()
            }
        })

    /**
     * Each error event first drops the offending email from the selection, which removes its chip,
     * and then explains why. A NoActiveShareRelationship event also offers to send an invite.
     */
    private val viewEventObserver = ViewEventObserver<AddUsersViewEvent> {
        if (it == null) return@ViewEventObserver

        when (it) {
            is AddUsersViewEvent.NoActiveShareRelationship -> {
                viewModel.removeSelectedContact(it.shareToEmail)
                showNoActiveShareRelationshipDialog(it.message, it.shareToEmail)
            }
            is AddUsersViewEvent.PublicKeyError -> {
                viewModel.removeSelectedContact(it.shareToEmail)
                showDialog(getString(R.string.Error), it.message)
            }
            is AddUsersViewEvent.SendShareSuccess -> showToast(R.string.invite_sent)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is FragmentInterface) {
            fragmentInterface = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments or a missing list both fall back to an empty set.
        viewModel.excludedUsers =
            arguments
                ?.getStringArrayList(ARG_EXCLUDED_USERS)
                ?.let { HashSet(it) }
                ?: HashSet()

        viewModel.apply {
            // The current permission state is set before loadContacts runs.
            contactsPermissionGranted = readContactsPermission.isGranted
            loadContacts()
        }

        activity?.let {
            contactsRecyclerAdapter = ContactsRecyclerAdapter(it, object : ContactsRecyclerAdapter.OnClickListener {
                override fun onClick(contact: Contact) {
                    // A rejected contact shows an invalid-email toast. Either way the search text
                    // is cleared and the keyboard hidden.
                    if (!viewModel.addSelectedContact(contact)) {
                        showToast(R.string.Email_not_valid)
                    }

                    clearSearch()
                }
            })
        }

        setupOptionsMenu(R.menu.save_menu)
        setTitle(getString(R.string.sf_add_users))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAddUsersBinding.inflate(inflater, container, false).also {
            it.setViewModel(viewModel)
        }

        binding.apply {
            userChips.initChips(baseFragmentActivity, chipGroupChangeListener)
            search.setEndIconOnClickListener {
                val text = binding.searchEditText.text
                // Blank text is ignored. Non-blank text shows the toast only when
                // addCustomUserFromEnteredText returns false; the self-email case returns true and
                // shows its own dialog instead.
                if (text?.isNotBlank() == true && !addCustomUserFromEnteredText()) {
                    showToast(R.string.Email_not_valid)
                }
            }
            progressBarHelper = ProgressBarHelper(progressBar)
        }

        // The progress bar starts hidden until the showProgress LiveData emits.
        progressBarHelper.showProgressBar(false)
        setupRecyclerView()
        setupSearchField()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViewModelObservers()
    }

    private fun setupRecyclerView() {
        binding.usersRecyclerView.layoutManager = LinearLayoutManager(activity)
        binding.usersRecyclerView.adapter = contactsRecyclerAdapter
    }

    private fun setupSearchField() {
        // The end icon stays hidden until text is typed; afterTextChanged toggles it on every
        // edit.
        binding.search.isEndIconVisible = false

        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                val filterText = editable.toString()

                binding.search.isEndIconVisible = editable != null && editable.isNotEmpty()
                // Filtering runs on every edit, so an empty string makes the adapter's filter run
                // with empty input.
                contactsRecyclerAdapter.filter.filter(filterText)
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })

        // Returning false for DONE when the text was not accepted leaves the action unconsumed, so
        // the default editor handling still applies.
        binding.searchEditText.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    addCustomUserFromEnteredText()
                }
                else -> false
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Re-read on every preparation so the visibility reflects the current chip count.
        save = menu.findItem(R.id.btn_save)

        updateSaveVisibility()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.btn_save -> {
                // Text still sitting in the search field is offered to addCustomUser before the
                // selection is read, so a typed address counts without pressing DONE. Its boolean
                // result is ignored, so invalid text is dropped silently.
                viewModel.addCustomUser(searchText)
                fragmentInterface?.onSaveSelected(viewModel.getSelectedContactsWithGroupsExpanded())
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    private fun setupViewModelObservers() {
        // Observing with viewLifecycleOwner ties the observers to the view, so they stop when the
        // binding is released in onDestroyView.
        viewModel.displayedContactGroups.observe(viewLifecycleOwner) {
            it?.let {
                updateContacts(it)
            }
        }

        viewModel.showProgress().observe(viewLifecycleOwner) {
            progressBarHelper.showProgressBar(it)
        }

        viewModel.addedContacts.observe(viewLifecycleOwner) {
            it?.let {
                updateSelectedContacts(it)
            }
        }

        viewModel.viewEvents().observe(viewLifecycleOwner, viewEventObserver)
    }

    private fun updateContacts(contactGroups: AddUsersViewModel.ContactGroups) {
        contactsRecyclerAdapter.apply {
            setContacts(contactGroups.deviceContacts)
            setFamily(contactGroups.family)
            setShares(contactGroups.shares)
            setGroups(contactGroups.subgroups)
            setTeams(contactGroups.teams)
            refresh()
        }
    }

    /**
     * Each emission calls addContactChip for every contact in the set, in insertion order. Chips
     * added to the group fire chipGroupChangeListener.onChildViewAdded.
     */
    private fun updateSelectedContacts(selectedContacts: LinkedHashSet<Contact>) {
        selectedContacts.forEach {
            // Contact type 2 gets the business icon
            val image = if (it.type() == 2) {
                R.drawable.ic_business_center_black_24dp
            } else {
                R.drawable.ic_account_circle_black_24dp
            }

            binding.userChips.addContactChip(
                baseFragmentActivity,
                it.displayName(),
                false,
                image
            )
        }
    }

    override fun onResume() {
        super.onResume()

        // Called on every resume. PermissionRequest decides between granting, rationale and
        // denial, and results come back through permissionRequestLauncher.
        readContactsPermission.requestPermission()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the destroyed view hierarchy is not retained while the fragment
        // lives on.
        _binding = null
    }

    /**
     * @return true if the entered text was handled
     */
    private fun addCustomUserFromEnteredText(): Boolean {
        // The self-email check comes first, so the user's own address is never passed to
        // addCustomUser. Both a shown dialog and a successful add return true; false means only
        // that addCustomUser rejected the text.
        val text = searchText

        when {
            viewModel.isSelfEmail(text) -> {
                showCannotShareToSelfDialog()
            }
            viewModel.addCustomUser(text) -> {
                clearSearch()
            }
            else -> return false
        }

        return true
    }

    private fun showCannotShareToSelfDialog() {
        val dialog = KeeperDialogFragment.Builder()
            .title(getString(R.string.Error))
            .message(getString(R.string.already_shared_with_self))
            .positiveButtonText(getString(R.string.OK))
            .build()

        dialog.show(parentFragmentManager, KeeperDialogFragment.TAG)
    }

    private val searchText: String
        get() = binding.searchEditText.text.toString()

    private fun showRationale() {
        readContactsPermission.showStandardRationaleDialog(R.string.permissions_contacts_reg)
    }

    private fun showDoNotAskAgain() {
        readContactsPermission.showStandardManuallyEnableDialog(R.string.permissions_manually_turn_on_contact_list)
    }

    private fun clearSearch() {
        binding.searchEditText.apply {
            // The text is reset only when non-blank, but the keyboard is hidden in every case.
            if (text?.isNotBlank() == true) {
                clearFocus()
                setText("")
            }
        }

        activity?.let {
            val inputMethodManager = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(binding.search.windowToken, 0)
        }
    }

    /**
     * Only show save option when users have been entered
     */
    private fun updateSaveVisibility() {
        // When the menu has not been prepared yet, invalidateMenu is called so that
        // onPrepareOptionsMenu can capture the item and call back here. In this call the
        // null-aware assignment below then changes nothing.
        if (save == null) {
            invalidateMenu()
        }

        save?.isVisible = !binding.userChips.isEmpty
    }

    private fun showToast(messageInt: Int) {
        DisplayUtils.makeSecureToast(activity, messageInt, Toast.LENGTH_LONG).show()
    }

    /**
     * The positive button sends an invite to sendToEmail through the view model. The receiver is
     * built with a main-looper Handler.
     */
    private fun showNoActiveShareRelationshipDialog(message: String, sendToEmail: String) {
        val dialog = KeeperDialogFragment.Builder()
            .title(getString(R.string.unable_to_share_record_title))
            .message(message)
            .positiveButtonText(getString(R.string.unable_to_share_send_invite))
            .negativeButtonText(getString(R.string.Cancel))
            .setEventReceiver(
                KeeperDialogEventReceiver(Handler(Looper.getMainLooper()), object : SimpleDialogEventReceiver() {
                    override fun onPositiveButtonClick() {
                        viewModel.sendShareInvite(sendToEmail)
                    }
                })
            )
            .build()

        dialog.show(parentFragmentManager, KeeperDialogFragment.TAG)
    }

    /**
     * Not cancelable, so the dialog closes only through its OK button.
     */
    private fun showDialog(type: String, message: String) {
        val dialog = KeeperDialogFragment.Builder()
            .title(type)
            .message(message)
            .positiveButtonText(getString(R.string.OK))
            .cancelable(false)
            .build()

        dialog.show(parentFragmentManager, KeeperDialogFragment.TAG)
    }
}
