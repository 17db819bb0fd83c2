/*
 * Lets the user choose people to share with by filtering a contact list through a search field,
 * tapping contacts or typing an address, and showing each chosen person as a chip. Selection state
 * lives in AddUsersViewModel; the adapter, the chip group and the options menu only show it or
 * feed user actions into it. onCreate must build the adapter before onCreateView attaches it to
 * the list, and the view model exists only once onActivityCreated has run. Save hands the chosen
 * contacts, with groups expanded, to a host activity that implements FragmentInterface.
 */
package com.peldenia.android_apps.keeper.sharing.users

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.peldenia.android_apps.keeper.PermissionRequest
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.BaseFragment
import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.sharing.Contact
import com.peldenia.android_apps.keeper.common.util.Utils
import com.peldenia.android_apps.keeper.view.KeeperChipGroup
import com.jakewharton.rxbinding3.widget.TextViewAfterTextChangeEvent
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents
import io.reactivex.functions.Consumer
import java.util.Locale
import java.util.concurrent.TimeUnit

class AddUsersFragment: BaseFragment() {
    companion object {
        val TAG: String = AddUsersFragment::class.java.simpleName
        private const val ARG_EXCLUDED_USERS = "excluded_users"
        private const val REQUEST_CODE_CONTACTS_PERMISSION = 1001

        /**
         * Bundles hold lists, not sets, so the set is copied into an ArrayList here and rebuilt as
         * a HashSet in onCreate. The default empty set excludes nobody.
         */
        fun newInstance(excludedUsers: HashSet<String> = HashSet()): AddUsersFragment {
            return AddUsersFragment().apply {
                arguments = Bundle().apply {
                    putStringArrayList(ARG_EXCLUDED_USERS, ArrayList(excludedUsers))
                }
            }
        }
    }

    @BindView(R.id.progressBar)
    lateinit var progressBar: ProgressBar
    @BindView(R.id.usersRecyclerView)
    lateinit var recyclerView: RecyclerView
    @BindView(R.id.search)
    lateinit var searchField: EditText
    @BindView(R.id.userChips)
    lateinit var chipGroup: KeeperChipGroup

    private lateinit var viewModel: AddUsersViewModel

    private lateinit var contactsRecyclerAdapter: ContactsRecyclerAdapter
    private var fragmentInterface: FragmentInterface? = null
    private var save: MenuItem? = null

    /**
     * Uses the looper of the thread that builds the fragment. It only delays and cancels the
     * progress-bar runnable.
     */
    private val handler = Handler()
    private lateinit var excludedUsers: HashSet<String>

    private lateinit var unbinder: Unbinder

    /**
     * The view model is told only on a fresh grant. A permission already held at creation reaches
     * it as the isGranted constructor argument in onActivityCreated.
     */
    private var readContactsPermission = PermissionRequest(this,
        Manifest.permission.READ_CONTACTS, REQUEST_CODE_CONTACTS_PERMISSION,
        object : PermissionRequest.Listener {
        override fun onPermissionGranted(justGranted: Boolean) {
            if (justGranted) {
                viewModel.contactsPermissionGranted()
            }
        }
        override fun onShouldShowRationale() {
            showRationale()
        }

        override fun onDoNotAskAgainResult() {
            showDoNotAskAgain()
        }
    })

    /**
     * A host that does not implement FragmentInterface leaves this null, so Save still runs but
     * its result goes nowhere.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentInterface) {
            fragmentInterface = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val excluded = arguments?.getStringArrayList(ARG_EXCLUDED_USERS)
        excludedUsers = if (excluded != null) HashSet(excluded) else HashSet()

        // The adapter is built only while an activity is present. A tapped contact the view model
        // rejects gets an invalid-email toast, and the search is cleared either way.
        activity?.let { activity ->
            contactsRecyclerAdapter = ContactsRecyclerAdapter(activity, object :
                ContactsRecyclerAdapter.OnClickListener {
                override fun onClick(contact: Contact) {
                    val addResult = viewModel.addSelectedContact(contact)
                    if (!addResult) {
                        Utils.makeSecureToast(getActivity(), R.string.Email_not_valid, Toast.LENGTH_LONG).show()
                    }
                    clearSearch()
                }
            })
        }
        setupOptionsMenu(R.menu.save_menu)
        setTitle(getString(R.string.sf_add_users))
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_add_users, container, false)
        // The bound views stay usable until onDestroyView unbinds them.
        unbinder = ButterKnife.bind(this, view)

        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = contactsRecyclerAdapter

        // The listener registered here keeps the chip group's visibility and the Save item in step
        // with how many chips there are.
        chipGroup.initChips(getBaseFragmentActivity(), chipGroupChangeListener)

        setupSearchField()
        // Starts hidden and cancels any delayed show that is still pending.
        hideProgressBar()

        return view
    }

    private fun setupSearchField() {
        // Debouncing merges fast typing. If "a" and "an" are typed within 100 ms, the filter runs
        // once with "an", lowercased in the default locale.
        searchField.afterTextChangeEvents()
            .debounce(100, TimeUnit.MILLISECONDS)
            .subscribe(Consumer<TextViewAfterTextChangeEvent> {
                contactsRecyclerAdapter.filter.filter(it.editable.toString().lowercase(Locale.getDefault()))
            }, Consumer<Throwable> {
                // Errors from the search field are ignored
            })

        // Done adds the normalized text as a custom user and clears the field only if the view
        // model accepts it. Returning true consumes Done, and any other action is left to the
        // default handling.
        searchField.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val email = getSearchFieldEmail()
                val addResult = viewModel.addCustomUser(email)
                if (addResult) {
                    clearSearch()
                }
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // The item is fetched again each time the menu is prepared, so the reference follows the
        // current menu.
        save = menu.findItem(R.id.btn_save)
        updateSaveVisibility()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.btn_save -> {
                // The typed text is offered as one more user, but the result is ignored, so
                // rejected text is simply left out of the list handed to the host.
                val email = getSearchFieldEmail()
                viewModel.addCustomUser(email)
                fragmentInterface?.onSaveSelected(viewModel.getSelectedContactsWithGroupsExpanded())
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let { fragmentActivity ->
            viewModel = ViewModelProviders
                .of(fragmentActivity, object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    if (modelClass != AddUsersViewModel::class.java) {
                        throw IllegalArgumentException("Unknown model class ${modelClass.name}")
                    }
                    @Suppress("UNCHECKED_CAST")
                    return AddUsersViewModel(excludedUsers,
                        readContactsPermission.isGranted,
                        AccountPlan(),
                        ContactsRetriever(fragmentActivity.application)) as T
                }
            })
                .get(AddUsersViewModel::class.java)

            // Observers are tied to the view lifecycle, so they stop when the view is destroyed.
            viewModel.getDisplayedContactGroups().observe(viewLifecycleOwner, Observer {
                it?.let { contactData -> updateContacts(contactData) }
            })

            // Both null and false hide the bar.
            viewModel.showProgress().observe(viewLifecycleOwner, Observer {
                if (it == true) {
                    showProgressBar()
                } else {
                    hideProgressBar()
                }
            })

            // Each emission adds one chip per contact, in the set's insertion order. Nothing here
            // removes chips added earlier.
            viewModel.getAddedContacts().observe(viewLifecycleOwner, Observer {
                it?.let { contacts -> updateSelectedContacts(contacts) }
            })
        }
    }

    /**
     * All five categories are replaced first, and then a single refresh redraws the list.
     */
    private fun updateContacts(contactData: AddUsersViewModel.ContactGroups) {
        with (contactsRecyclerAdapter) {
            setContacts(contactData.deviceContacts)
            setFamily(contactData.family)
            setShares(contactData.shares)
            setGroups(contactData.subgroups)
            setTeams(contactData.teams)
            refresh()
        }
    }

    private fun updateSelectedContacts(selectedContacts: LinkedHashSet<Contact>) {
        for (contact in selectedContacts) {
            chipGroup.addChip(getBaseFragmentActivity(), contact.displayName(), false)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a grant made in system settings is picked up when the user
        // comes back.
        readContactsPermission.requestPermission()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops a pending show from touching the progress bar after its view is unbound.
        handler.removeCallbacks(showProgressBarDelayed)
        unbinder.unbind()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val handled = readContactsPermission.handleOnRequestPermissionsResult(requestCode, permissions, grantResults)
        if (!handled) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    private fun getSearchFieldEmail(): String {
        return searchField.text.toString().trim().lowercase(Locale.getDefault())
    }

    private val showProgressBarDelayed = Runnable {
        progressBar.visibility = View.VISIBLE
    }

    private fun showProgressBar() {
        // The bar appears only if loading lasts 550 ms. If hide comes 300 ms after show, the
        // runnable is cancelled and the bar never flashes.
        handler.postDelayed(showProgressBarDelayed, 550)
    }

    private fun hideProgressBar() {
        handler.removeCallbacks(showProgressBarDelayed)
        progressBar.visibility = View.GONE
    }

    private fun showRationale() {
        readContactsPermission.showStandardRationaleDialog(R.string.permissions_contacts_reg)
    }

    private fun showDoNotAskAgain() {
        readContactsPermission.showStandardManuallyEnableDialog(R.string.permissions_manually_turn_on_contact_list)
    }

    private fun clearSearch() {
        // Clearing text sends a change event, which the debounced listener turns into a filter
        // call with an empty string. Blank text is left alone so that call is skipped.
        if (searchField.text.isNotBlank()) {
            searchField.clearFocus()
            searchField.setText("")
        }
        // The keyboard is hidden even when there was no text to clear.
        activity?.let { activity ->
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(searchField.windowToken, 0)
        }
    }

    private fun updateSaveVisibility() {
        // If the menu has not been prepared yet, invalidating it leads to onPrepareOptionsMenu,
        // which caches the item and calls back here.
        if (save == null) {
            invalidateMenu()
        }
        save?.let { menuItem ->
            menuItem.isVisible = !chipGroup.isEmpty
        }
    }

    /**
     * Chip views added or removed from the group drive the Save item and the group's visibility.
     * Removal is also reported to the view model.
     */
    internal var chipGroupChangeListener: ViewGroup.OnHierarchyChangeListener = object : ViewGroup.OnHierarchyChangeListener {
        override fun onChildViewAdded(parent: View, child: View) {
            updateVisibility()
            updateSaveVisibility()
        }

        override fun onChildViewRemoved(parent: View, child: View) {
            // The chip's text is the key for removal, so it must match the display name the chip
            // was created with in updateSelectedContacts.
            val chipText = chipGroup.getChipText(child)
            viewModel.removeSelectedContact(chipText)
            updateVisibility()
            updateSaveVisibility()
        }

        private fun updateVisibility() {
            // An empty group is set to GONE so it takes no space above the list.
            chipGroup.visibility = if (!chipGroup.isEmpty) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * The set the host receives comes from getSelectedContactsWithGroupsExpanded, not from the raw
     * chip list.
     */
    interface FragmentInterface {
        fun onSaveSelected(selectedUsers: HashSet<Contact>)
    }
}
