/*
 * Shows a profile's name, picture, phone numbers and addresses, and lets the user pick one address
 * as the default with a switch on each address row. onCreate reads a FullProfile from the
 * arguments, onCreateView builds every view from it, and taps, edits and default-address changes
 * are reported to the host activity through ContactInfoDetailListener. Each AddressLayout row
 * sends switch changes through addressSwitchListener to updateSwitchSelection, which unchecks the
 * other rows and rewrites fullProfile with the new default uid. While paused, changes still update
 * fullProfile but are not reported. A two-step tooltip runs once, unless a stored setting says it
 * has already run.
 */
package com.peldenia.android_apps.keeper.payment

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat

import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.BaseFragment
import com.peldenia.android_apps.keeper.layout.RoundImage
import com.peldenia.android_apps.keeper.identityandpaymentsapi.Address
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FullProfile
import com.peldenia.android_apps.keeper.identityandpaymentsapi.Phone
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.util.ResourceUtils
import com.peldenia.android_apps.keeper.common.util.StringUtil
import com.peldenia.android_apps.keeper.layout.view.KeeperTapTarget
import com.peldenia.android_apps.keeper.common.view.KeeperTapTargetSequence
import com.peldenia.android_apps.keeper.databinding.FragmentPersonalInfoBinding

class PersonalInfoDetailFragment : BaseFragment() {

    companion object {
        val TAG: String = PersonalInfoDetailFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(fullProfile: FullProfile): PersonalInfoDetailFragment {
            val bundle = Bundle()
            bundle.putSerializable("profile", fullProfile)
            return PersonalInfoDetailFragment().apply { arguments = bundle }
        }
    }

    private lateinit var binding: FragmentPersonalInfoBinding
    private var roundImage: RoundImage? = null
    /**
     * Starts false because initArrow collapses the phone list. It is flipped after each arrow
     * click.
     */
    private var expanded = false
    private var addressSwitchListener: AddressSwitchListener? = null
    private lateinit var contactInfoListener: ContactInfoDetailListener
    /**
     * Mirrors the stored "personal_info_tooltip_shown" setting, so the tooltip sequence runs at
     * most once.
     */
    private var tapTargetsShown = false
    private var tapTargetSequence: KeeperTapTargetSequence? = null
    /**
     * Set in onPause and cleared in onResume. While it is true, switch changes still rewrite
     * fullProfile but are not passed to contactInfoListener.
     */
    private var hasPaused = false
    /**
     * Starts as a fresh profile so it is usable before onCreate. It is replaced from the
     * arguments, and again each time the default address changes.
     */
    private var fullProfile = FullProfile.newFullProfile()

    interface ContactInfoDetailListener {

        fun onDefaultAddressSelected(address: Address)

        fun onEditContactInfo()

        fun onAddressClick(address: Address)
    }

    interface AddressSwitchListener {

        fun onDefaultAddressSelected(view: CompoundButton, isChecked: Boolean, address: Address)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time because contactInfoListener is later called without any check.
        if (context is ContactInfoDetailListener) {
            this.contactInfoListener = context
        } else {
            throw ClassCastException(context.toString() + " must implement " + ContactInfoDetailListener::class.simpleName)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to a new profile when the arguments or the "profile" entry are missing.
        fullProfile = arguments?.getSerializable("profile") as FullProfile? ?: FullProfile.newFullProfile()
        tapTargetsShown = Database.getBooleanSetting("personal_info_tooltip_shown")
        // When the profile already has at least one address, the tooltip is marked shown and
        // stored, so the sequence is skipped.
        if (!tapTargetsShown && fullProfile.profile()?.addresses()?.isNotEmpty() == true) {
            setTapTargetsShown()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPersonalInfoBinding.inflate(inflater, container, false)
        val view = binding.root

        setupListeners()
        tintDrawables()
        bind()
        initArrow()

        // Rows read addressSwitchListener when an event happens, not when they are built. So rows
        // created in bind() use this listener even though it is assigned afterwards.
        addressSwitchListener = object : AddressSwitchListener {
            override fun onDefaultAddressSelected(view: CompoundButton, isChecked: Boolean, address: Address) {
                updateSwitchSelection(isChecked, address)
            }
        }

        return view
    }

    /**
     * Copies the profile with only the default-address uid replaced and keeps the name and
     * picture. Passing "" clears the default.
     */
    private fun getUpdatedProfile(defaultAddressUid: String): FullProfile {
        val updateProfile = fullProfile.profile().toBuilder().defaultAddress(defaultAddressUid).build()
        return FullProfile(updateProfile, fullProfile.fullName(), fullProfile.picture())
    }

    /**
     * Checking a row unchecks every other row. If that row is not already the default, its uid is
     * stored and it is reported. Unchecking a row clears the default only when no row is still
     * checked. Example: A is the default and the user checks B. disableUnselectedSwitches unchecks
     * A, whose listener runs this method with false. hasCheckedAddresses finds B checked, so
     * nothing happens. Control then returns, and B's uid is stored and reported.
     */
    private fun updateSwitchSelection(isChecked: Boolean, address: Address) {
        // Read before any change, so it holds the default that applied when the switch moved.
        val currentAddress = getDefaultAddress()
        if (isChecked) {

            disableUnselectedSwitches(address)
            if (currentAddress != address) {
                fullProfile = getUpdatedProfile(address.uid())

                if (isChecked) {
                    if (!hasPaused) {
                        contactInfoListener.onDefaultAddressSelected(address)
                    }
                } else {
                    if (!hasPaused) {
                        contactInfoListener.onDefaultAddressSelected(Address.EMPTY)
                    }
                }
            }
        } else {
            if (!hasCheckedAddresses()) {

                fullProfile = getUpdatedProfile("")

                if (isChecked) {
                    if (!hasPaused) {
                        contactInfoListener.onDefaultAddressSelected(address)
                    }
                } else {
                    if (!hasPaused) {
                        contactInfoListener.onDefaultAddressSelected(Address.EMPTY)
                    }
                }
            }
        }
    }

    /**
     * Assumes row i in addressContainer shows address i of the profile. loadAddresses keeps this
     * true by adding rows in list order. If the address is not found (-1) or the list is null,
     * every row is unchecked.
     */
    private fun disableUnselectedSwitches(address: Address) {
        val childCount = binding.addressContainer.childCount
        val selectedAddressIndex: Int? = fullProfile.profile()?.addresses()?.indexOf(address)
        for (i in 0 until childCount) {
            val addressLayout = binding.addressContainer.getChildAt(i) as AddressLayout
            if (selectedAddressIndex == null || i != selectedAddressIndex) {
                addressLayout.enableSwitch(false)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        refreshTapTarget()
        hasPaused = false

        // Sets the default row's switch again after resume. Rows do not restore their own state,
        // so this call is what turns the switch back on.
        checkForSelectedAddress()
    }

    /**
     * Returns the first address whose uid equals the profile's default uid, otherwise
     * Address.EMPTY. Callers compare the result to EMPTY by identity.
     */
    private fun getDefaultAddress(): Address {
        val addresses = fullProfile.profile()?.addresses() ?: return Address.EMPTY
        return addresses.firstOrNull { it.uid() == fullProfile.profile()?.defaultAddress() } ?: Address.EMPTY
    }

    /**
     * Stops at the first checked row. An empty container gives false.
     */
    private fun hasCheckedAddresses(): Boolean {
        val childCount = binding.addressContainer.childCount
        var hasCheckedAddress = false
        for (i in 0 until childCount) {
            val addressLayout = binding.addressContainer.getChildAt(i) as AddressLayout
            if (addressLayout.isSwitchChecked()) {
                hasCheckedAddress = true
                break
            }
        }

        return hasCheckedAddress
    }

    /**
     * Turns on the default row's switch. CompoundButton reports only real changes, so an
     * already-checked switch stays quiet. If the switch does change, updateSwitchSelection
     * unchecks the other rows but reports nothing, because the address is already the default.
     */
    private fun checkForSelectedAddress() {
        val defaultAddress = getDefaultAddress()
        if (defaultAddress !== Address.EMPTY) {
            val index: Int? = fullProfile.profile()?.addresses()?.indexOf(defaultAddress)
            if (index == null || index != -1) {
                (index?.let { binding.addressContainer.getChildAt(it) } as AddressLayout).enableSwitch(true)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        hasPaused = true
        // Dismisses the current tooltip. On resume, refreshTapTarget calls refreshCurrentTarget on
        // the same sequence.
        tapTargetSequence?.dismissCurrentTarget()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Has an effect only while resumed and before the tooltip is marked shown.
        refreshTapTarget()
    }

    private fun refreshTapTarget() {
        // isResumed keeps the sequence from being built from onConfigurationChanged before the
        // fragment is resumed.
        if (tapTargetsShown || !isResumed) {
            return
        }

        // The sequence is built once, first over the edit button and then over the activity's view
        // with id fab, and is reused later. When it completes, the setting is stored so it never
        // runs again.
        if (tapTargetSequence == null) {
            val tapTargets = ArrayList<KeeperTapTarget>()
            tapTargets.add(KeeperTapTarget(activity, binding.contactInfoEdit, R.string.contact_info, R.string.tool_tip_contact_info))
            tapTargets.add(KeeperTapTarget(activity, activity?.findViewById(R.id.fab), R.string.add_address, R.string.tool_tip_add_address))
            tapTargetSequence = KeeperTapTargetSequence(tapTargets, object : KeeperTapTargetSequence.Listener {
                override fun onCompleted() {
                    setTapTargetsShown()
                }
            }).show()
        } else {
            tapTargetSequence?.refreshCurrentTarget()
        }
    }

    private fun setTapTargetsShown() {
        tapTargetsShown = true
        Database.setBooleanSetting("personal_info_tooltip_shown", true)
    }

    /**
     * Collapses after wiring the click handler so the phone list starts hidden, which matches
     * expanded = false.
     */
    private fun initArrow() {
        setupExpandCollapse()
        collapse()
    }

    private fun tintDrawables() {
        val context = context
        ResourceUtils.tintDrawable(context, binding.contactInfoEdit.drawable)
        ResourceUtils.tintDrawable(context, binding.iconProfile.drawable)
    }

    private fun setupExpandCollapse() {
        // With no profile or no non-blank number, the arrow is hidden. The phone container then
        // stays collapsed for good.
        if (fullProfile === FullProfile.EMPTY || !hasPhoneInfo()) {
            binding.arrowWrapper.visibility = View.GONE
            return
        }

        binding.arrowWrapper.setOnClickListener {
            if (expanded) {
                collapse()
            } else {
                expand()
            }
            // Flipped after the call, so expanded always describes the state now on screen.
            expanded = !expanded
        }
    }

    /**
     * Returns true as soon as one number is not blank. A null or empty list gives false.
     */
    private fun hasPhoneInfo(): Boolean {
        val phones = fullProfile.profile()?.phoneNumbers()
        if (phones == null || phones.size == 0) {
            return false
        }

        phones.forEach {
            if (!StringUtil.isBlank(it.phoneNumber())) {
                return true
            }
        }

        return false
    }

    private fun expand() {
        binding.phoneNumbersContainer.visibility = View.VISIBLE
        binding.expandArrow.setImageDrawable(context?.let { ContextCompat.getDrawable(it, R.drawable.ic_keyboard_arrow_up_white_24dp) })
    }

    private fun collapse() {
        binding.phoneNumbersContainer.visibility = View.GONE
        binding.expandArrow.setImageDrawable(context?.let { ContextCompat.getDrawable(it, R.drawable.ic_keyboard_arrow_down_white_24dp) })
    }

    private fun bind() {
        // Compared by identity, so only the EMPTY instance skips binding.
        if (fullProfile !== FullProfile.EMPTY) {
            binding.contactName.text = fullProfile.fullName()
            setProfilePicture()
            loadPhoneNumbers()
            loadAddresses()
        }
    }

    private fun setProfilePicture() {
        // The placeholder icon is hidden only when a bitmap exists. Otherwise it stays visible.
        if (fullProfile.picture()?.imageBitmap() != null) {
            roundImage = RoundImage(fullProfile.picture()?.imageBitmap())
            binding.profilePic.setImageDrawable(roundImage)
            binding.iconProfile.visibility = View.GONE
        }
    }

    private fun loadAddresses() {
        // safety measure:
        if (fullProfile.profile()?.addresses() == null) {
            return
        }

        // Adds one row per address, in list order. disableUnselectedSwitches and
        // checkForSelectedAddress depend on this order.
        fullProfile.profile()?.addresses()?.forEach { address ->
            val addressLayout = AddressLayout(context, address)
            addressLayout.setOnClickListener { contactInfoListener.onAddressClick(address) }
            binding.addressContainer.addView(addressLayout)
        }
    }

    /**
     * Puts two numbers in each row. Example: three phones give rows (0,1) and (2,null), and the
     * second segment of the last row is left blank.
     */
    private fun loadPhoneNumbers() {
        val phones = fullProfile.profile()?.phoneNumbers()

        if (phones == null || phones.isEmpty()) {
            return
        }

        var counter = 0
        while (counter < phones.size) {
            val hasSecondPhone = counter + 1 < phones.size
            val phone1 = phones[counter]
            val phone2 = if (hasSecondPhone) phones[counter + 1] else null
            binding.phoneNumbersContainer.addView(PhoneNumberLayout(context, phone1, phone2))
            counter += 2
        }
    }

    private fun setupListeners() {
        binding.contactInfoEdit.setOnClickListener {
            contactInfoListener.onEditContactInfo()
        }
    }

    /**
     * Inflates a row with two segments. A null phone clears its segment.
     */
    class PhoneNumberLayout(context: Context?, phone1: Phone?, phone2: Phone?) : LinearLayout(context) {
        init {
            inflate(context, R.layout.personal_info_detail_phone_view, this)
            findViewById<PhoneNumberSegment>(R.id.phone1).setPhone(phone1)
            findViewById<PhoneNumberSegment>(R.id.phone2).setPhone(phone2)
        }
    }

    /**
     * An inner class, so each row reads the fragment's current fullProfile and
     * addressSwitchListener.
     */
    inner class AddressLayout(context: Context?, private val address: Address) : LinearLayout(context) {

        var defaultSwitch: SwitchCompat
        var addressTitle: TextView
        var addressText: TextView

        init {
            inflate(context, R.layout.address_row, this)
            defaultSwitch = findViewById(R.id.default_switch)
            addressTitle = findViewById(R.id.address_title)
            addressText = findViewById(R.id.address_text)
            // Order matters. bind() sets the initial switch state before setupListeners attaches
            // the listener, so building a row reports nothing.
            removeStateSaving()
            bind()
            setupListeners()
        }

        fun enableSwitch(enable: Boolean) {
            defaultSwitch.isChecked = enable
        }

        fun isSwitchChecked(): Boolean {
            return defaultSwitch.isChecked
        }

        private fun setupListeners() {
            defaultSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
                if (buttonView != null) {
                    addressSwitchListener?.onDefaultAddressSelected(buttonView, isChecked, address)
                }
            }
        }

        private fun removeStateSaving() {
            // Keeps rows out of their parent's state save and restore. Every row uses the same
            // child ids, so restoring by id could give all rows one state. The switches are set by
            // bind and checkForSelectedAddress instead.
            isSaveFromParentEnabled = false
        }

        private fun bind() {
            defaultSwitch.visibility = View.VISIBLE
            addressTitle.text = address.title()
            // Shows only the first street line, or nothing when the address has none.
            addressText.text = if (address.streetAddress().isNotEmpty()) address.streetAddress()[0] else ""
            // Compares the profile's default uid with this row's uid to decide the initial switch
            // state.
            val isDefaultAddress = fullProfile.profile()?.defaultAddress().equals(address.uid())
            defaultSwitch.isChecked = isDefaultAddress
        }
    }

    class PhoneNumberSegment : LinearLayout {

        constructor(context: Context?) : super(context) {
            init()
        }

        constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
            init()
        }

        /**
         * The formatting watcher reformats each number as it is set.
         */
        private fun init() {
            inflate(context, R.layout.personal_info_detail_phone_segment, this)
            findViewById<TextView>(R.id.phone_number).addTextChangedListener(PhoneNumberFormattingTextWatcher())
        }

        fun setPhone(phone: Phone?) {
            // A null phone clears both the type and the number.
            findViewById<TextView>(R.id.type_title).text = if (phone != null) phone.type() else ""
            findViewById<TextView>(R.id.phone_number).text = if (phone != null) phone.phoneNumber() else ""
        }
    }
}
