/*
 * Shows the user's profile (name, email, picture, phone numbers and addresses) read from an
 * activity-scoped shared view model, and lets the user pick one default address with a switch on
 * each address row. The host activity must implement ContactInfoDetailListener, and edit requests,
 * address taps and default-address changes are forwarded to it. A switch toggle travels from its
 * AddressLayout row through addressSwitchListener to updateSwitchSelection. That method unchecks
 * the other rows and reports the new default, or Address.EMPTY when no row stays checked. A
 * one-time tooltip on the edit menu item appears after resume or menu preparation, and its shown
 * flag is persisted in Database.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsimpl.info

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.peldenia.android_apps.keeper.common.BaseFragment
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.identityandpaymentsapi.Address
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FullProfile
import com.peldenia.android_apps.keeper.identityandpaymentsapi.Phone
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.IdentityAndPaymentDisplayHelper
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.IdentityAndPaymentsSharedViewModel
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.R
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.databinding.FragmentPersonalInfoDetailBinding
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.databinding.RowPersonalInfoDetailAddressBinding
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.databinding.RowPersonalInfoDetailPhoneBinding
import com.peldenia.android_apps.keeper.layout.RoundImage
import com.peldenia.android_apps.keeper.layout.view.KeeperTapTarget
import com.peldenia.android_apps.keeper.utils.UserLocale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PersonalInfoDetailFragment : BaseFragment() {

    companion object {
        val TAG = "PersonalInfoDetailFragment"

        @JvmStatic
        fun newInstance(): PersonalInfoDetailFragment {
            return PersonalInfoDetailFragment()
        }
    }

    private val sharedViewModel: IdentityAndPaymentsSharedViewModel by activityViewModels()
    /**
     * Read from the view model on every access, so each call sees whichever profile the view model
     * holds at that moment.
     */
    private val fullProfile: FullProfile get() = sharedViewModel.fullProfile
    private var roundImage: RoundImage? = null
    /**
     * Assigned in onAttach; any use before attach throws because it is lateinit.
     */
    private lateinit var contactInfoListener: ContactInfoDetailListener
    /**
     * Stays null until onCreateView. Rows read it only when a switch changes, so rows built before
     * it is assigned still reach it.
     */
    private var addressSwitchListener: AddressSwitchListener? = null

    private var tapTarget: KeeperTapTarget? = null
    /**
     * True once the tooltip has been persisted as shown; refreshTapTarget then does nothing.
     */
    private var tapTargetShown = false
    /**
     * Set in onPause and cleared in onResume. Switch changes made in between still update the rows
     * but are not reported to the host.
     */
    private var hasPaused = false
    /**
     * Makes sure the delayed tooltip refresh is scheduled only once per fragment instance,
     * although onPrepareOptionsMenu can run many times.
     */
    private var triggeredTapTargetFromMenuCreation = false

    private var _binding: FragmentPersonalInfoDetailBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    private val binding get() = _binding!!


    interface ContactInfoDetailListener {
        fun onEditContactInfo()
        fun onAddressClick(address: Address?)
        fun onDefaultAddressSelected(address: Address)
    }

    interface AddressSwitchListener {
        fun onDefaultAddressSelected(view: CompoundButton, isChecked: Boolean, address: Address)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ContactInfoDetailListener) {
            contactInfoListener = context
        } else {
            // Fails fast when the host cannot receive the callbacks used throughout the fragment.
            throw ClassCastException("$context must implement ${ContactInfoDetailListener::class.simpleName}")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupOptionsMenu(R.menu.fragment_personal_info_detail)
        tapTargetShown = Database.getBooleanSetting("personal_info_tooltip_shown")

        val addresses = fullProfile.profile().addresses()
        // If the profile already has at least one address, the tooltip is marked as shown right
        // away. It can therefore only appear when the address list is null or empty.
        if (addresses != null && !tapTargetShown && fullProfile.profile().addresses() != null && addresses.isNotEmpty()) {
            setTapTargetShown()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPersonalInfoDetailBinding.inflate(inflater, container, false)
        bind()

        // Created after bind(). Rows set their initial checked state before attaching their change
        // listener, so building them does not fire this.
        addressSwitchListener = object : AddressSwitchListener {
            override fun onDefaultAddressSelected(view: CompoundButton, isChecked: Boolean, address: Address) {
                updateSwitchSelection(isChecked, address)
            }
        }
        return binding.root
    }

    /**
     * Example with addresses A and B and default A: the user turns B on, and
     * disableUnselectedSwitches unchecks A. A's own listener then arrives here with false, but B
     * is still checked, so that event is ignored. Since the previous default A != B, B is
     * reported. Turning A off with nothing else checked reports Address.EMPTY.
     */
    private fun updateSwitchSelection(isChecked: Boolean, address: Address) {
        // Captured before any rows are unchecked, so the comparison below uses the default as the
        // profile stored it.
        val prevDefaultAddress = getDefaultAddress()
        if (isChecked) {
            //ON
            //Disable switches that are not selected
            disableUnselectedSwitches(address);
            //Add a new default address
            if (prevDefaultAddress != address) {
                if (!hasPaused) {
                    contactInfoListener.onDefaultAddressSelected(address)
                }
            }
        } else {
            //OFF
            if (hasCheckedAddresses()) {
                //do nothing!
                //disregard action
            } else if (!hasPaused) {
                //Remove the previous default address
                contactInfoListener.onDefaultAddressSelected(Address.EMPTY)
            }
        }
    }

    /**
     * Relies on row i matching addresses()[i], which loadAddresses guarantees by adding rows in
     * list order. If the list is null, or indexOf returns -1, every row is unchecked.
     */
    private fun disableUnselectedSwitches(address: Address) {
        val addressesCount = binding.addressesContainer.childCount
        val index = fullProfile.profile().addresses()?.indexOf(address)
        for (i in 0 until addressesCount) {
            val addressView = binding.addressesContainer.getChildAt(i) as AddressLayout
            if (index == null || i != index) {
                //This was not clicked, disable it
                addressView.setDefault(false)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs while isResumed is already true, so the tooltip can be shown here.
        refreshTapTarget()
        hasPaused = false
        //Check for a selected address if there is one
        checkForSelectedAddress()
    }

    /**
     * Scans linearly for the address whose uid equals the profile's defaultAddress(). Returns
     * Address.EMPTY when the list is null or no uid matches.
     */
    private fun getDefaultAddress(): Address {
        if (fullProfile.profile().addresses() == null) {
            return Address.EMPTY
        }

        var address: Address = Address.EMPTY
        for (addr in fullProfile.profile().addresses()!!) {
            if (addr.uid() == fullProfile.profile().defaultAddress()) {
                address = addr
                break
            }
        }
        return address
    }

    /**
     * True if any row's switch is on. Used to ignore turn-off events caused by another row being
     * switched on.
     */
    private fun hasCheckedAddresses(): Boolean {
        val addressesCount = binding.addressesContainer.childCount
        var checkedAddress = false
        for (i in 0 until addressesCount) {
            val addressView: AddressLayout = binding.addressesContainer.getChildAt(i) as AddressLayout
            if (addressView.isDefault()) {
                checkedAddress = true
                break
            }
        }
        return checkedAddress
    }

    private fun checkForSelectedAddress() {
        val address = getDefaultAddress()
        // Identity check against the EMPTY sentinel that getDefaultAddress returns when there is
        // no default.
        if (address !== Address.EMPTY) {
            val index = fullProfile.profile().addresses()?.indexOf(address)
            // An index of -1 means the default is not in the list, and no row is touched.
            if (index == null || index != -1) {
                val addressView: AddressLayout =
                    (if (index != null) binding.addressesContainer.getChildAt(index) else null) as AddressLayout
                addressView.setDefault(true);
            }
        }
    }

    override fun onPause() {
        super.onPause()
        hasPaused = true
        // The tapTarget instance is kept, so a later refreshTapTarget redraws it instead of
        // creating a new one.
        tapTarget?.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references; binding must not be used again until the next onCreateView.
        _binding = null
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Redraws an existing tooltip, or tries to show it, after rotation or another
        // configuration change.
        refreshTapTarget()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        triggerTapTargetFromMenuCreation()
    }

    private fun triggerTapTargetFromMenuCreation() {
        if (triggeredTapTargetFromMenuCreation) {
            return
        }

        triggeredTapTargetFromMenuCreation = true
        // lifecycleScope cancels this coroutine if the fragment is destroyed during the 500 ms
        // wait.
        lifecycleScope.launch {
            delay(500)
            refreshTapTarget()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.edit -> {
                contactInfoListener.onEditContactInfo()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun refreshTapTarget() {
        // Does nothing once the tooltip has been recorded as shown, or while the fragment is not
        // resumed.
        if (tapTargetShown || !isResumed) return

        val menu = toolbar?.menu
        val editPaymentsMenuItem = menu?.findItem(R.id.edit)

        // If the toolbar menu has no edit item yet, nothing happens. The delayed call from menu
        // preparation gives a second attempt.
        if (editPaymentsMenuItem != null) {
            if (this.tapTarget == null) {
                this.tapTarget = KeeperTapTarget(activity, toolbar, R.id.edit,
                    R.string.contact_info, R.string.tool_tip_contact_info)
                // The show callback persists the shown flag, so the tooltip never comes back in
                // later sessions.
                tapTarget!!.show { setTapTargetShown() }
            } else {
                tapTarget?.redraw()
            }
        }
    }

    private fun setTapTargetShown() {
        tapTargetShown = true
        Database.setBooleanSetting("personal_info_tooltip_shown", true)
    }

    private fun bind() {
        val fullName = fullProfile.fullName()
        bindName(fullName)
        binding.email.text = Database.getStringSetting("email_address")
        // Name and email are always bound. Picture, phones and addresses are bound only when the
        // profile is not the FullProfile.EMPTY instance.
        if (fullProfile !== FullProfile.EMPTY) {
            setProfilePicture()
            loadPhoneNumbers()
            loadAddresses()
        }
    }

    private fun bindName(name: String?) {
        // The condition is true for a null or blank name, which shows a placeholder at 60%
        // opacity.
        if (name?.isBlank() != false) {
            binding.name.text = getString(R.string.full_name)
            binding.name.alpha = 0.6f
        } else {
            binding.name.text = name
            binding.name.alpha = 1f
        }
    }

    private fun setProfilePicture() {
        val bitmap = fullProfile.picture().imageBitmap()
        // Without a bitmap, the layout keeps its default image.
        if (bitmap != null) {
            roundImage = RoundImage(bitmap)
            binding.profilePic.clearColorFilter()
            binding.profilePic.setImageDrawable(roundImage)
        }
    }

    private fun loadAddresses() {
        // Rows are appended without clearing the container. This relies on onCreateView inflating
        // a fresh binding each time.
        fullProfile.profile().addresses()?.forEach { address -> // show each
            val addressLayout = AddressLayout(requireContext(), address)
                .apply {
                    setOnClickListener {
                        contactInfoListener.onAddressClick(address)
                    }
                }
            binding.addressesContainer.addView(addressLayout)
        }
    }

    private fun loadPhoneNumbers() {
        fullProfile.profile().phoneNumbers()?.forEach {
            binding.phonesContainer.addView(PhoneNumberLayout(requireContext(), it))
        }
    }

    /**
     * One row per address. Its switch starts checked when the address uid equals the profile's
     * defaultAddress().
     */
    inner class AddressLayout(
        context: Context, private val address: Address
    ) : LinearLayout(context) {

        private val binding: RowPersonalInfoDetailAddressBinding =
            RowPersonalInfoDetailAddressBinding.inflate(
                LayoutInflater.from(context), this, true
            )

        private val displayHelper = IdentityAndPaymentDisplayHelper()

        init {
            // The checked state comes from the profile every time the row is built, not from saved
            // view state.
            removeStateSaving()
            bind()
        }

        fun setDefault(value: Boolean){
            binding.defaultAddress.isChecked = value
        }

        fun isDefault(): Boolean {
            return binding.defaultAddress.isChecked
        }

        private fun removeStateSaving(){
            isSaveFromParentEnabled = false;
        }

        private fun bind() {
            //Default Switch
            val isChecked  = fullProfile.profile().defaultAddress() == address.uid()

            binding.addressTitle.text = address.title()
            binding.address.text = displayHelper.formatAddressForDisplay(address)
            // Set before the change listener is attached, so the initial state is never reported
            // as a user toggle.
            binding.defaultAddress.isChecked =  isChecked
            binding.defaultAddress.setOnCheckedChangeListener { buttonView, isChecked ->
                if (buttonView == null) {
                    return@setOnCheckedChangeListener
                }
                addressSwitchListener?.onDefaultAddressSelected(buttonView, isChecked, address)
            }
        }
    }

    inner class PhoneNumberLayout(
        context: Context, phone: Phone
    ) : LinearLayout(context) {

        private val binding: RowPersonalInfoDetailPhoneBinding =
            RowPersonalInfoDetailPhoneBinding.inflate(
                LayoutInflater.from(context), this, true
            )

        init {
            // Example: country code 44 with a number that formatNumber can format gives "+44 "
            // plus the formatted number. If formatNumber returns null, the raw number is used
            // instead.
            val number = "+" + phone.countryCode() + " " +
                    (PhoneNumberUtils.formatNumber(phone.phoneNumber(), UserLocale.getLocale().country)
                        ?: phone.phoneNumber())

            binding.phoneNumber.text = number
            binding.phoneType.text = phone.type()
        }
    }

}
