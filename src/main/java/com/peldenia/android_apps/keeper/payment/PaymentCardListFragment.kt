/*
 * Shows one profile's payment cards in a recycler list. Each row has a switch, and the list keeps
 * at most one card as the default. Each card's number, expiry and CVC can be shown or masked when
 * needed. The profile comes in as a serialized argument from newInstance and is read in onCreate;
 * each time the default changes, it is replaced with a rebuilt copy and the host, which must
 * implement PaymentCardDetailListener, is told. A tooltip at the activity's fab appears on resume
 * until it is marked shown in Database settings. All view holders share the set of revealed card
 * uids.
 */
package com.peldenia.android_apps.keeper.payment

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FullProfile
import com.peldenia.android_apps.keeper.identityandpaymentsapi.PaymentCard
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.payment.CardValidator
import com.peldenia.android_apps.keeper.common.payment.CreditCardTextWatcher
import com.peldenia.android_apps.keeper.common.util.DateUtil
import com.peldenia.android_apps.keeper.common.util.ResourceUtils
import com.peldenia.android_apps.keeper.common.util.StringUtil
import com.peldenia.android_apps.keeper.common.view.KeeperTapTarget
import com.peldenia.android_apps.keeper.common.view.RecyclerFragment
import com.peldenia.android_apps.keeper.databinding.FragmentPaymentCardDetailBinding
import com.peldenia.android_apps.keeper.databinding.PaymentCardDetailBinding
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FastFillPaymentCardManager
import com.peldenia.android_apps.keeper.utils.CardNumberDivider
import java.util.regex.Pattern

class PaymentCardListFragment : RecyclerFragment() {

    /**
     * Mirrors the persisted tooltip flag; once true, refreshTapTarget no longer creates a tooltip.
     */
    private var tapTargetShown = false
    /**
     * Uids of cards whose details are revealed; bind consults it so a recycled holder shows the
     * same state for the same card.
     */
    private val displayCardDetailUids = mutableSetOf<String>()

    private var _binding: FragmentPaymentCardDetailBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Assigned in onAttach, which throws if the host lacks the interface, so later calls can rely
     * on it.
     */
    private lateinit var listener: PaymentCardDetailListener
    private lateinit var profileAndName: FullProfile
    private var tapTarget: KeeperTapTarget? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is PaymentCardDetailListener) {
            listener = context
        } else {
            throw ClassCastException("$context must implement ${PaymentCardDetailListener::class.simpleName}.")
        }
    }
    private fun setEmptyText(text: String) {
        binding.txtEmptyList.text = text
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tapTargetShown = Database.getBooleanSetting("payment_card_tooltip_shown")
        // A missing or wrongly typed argument falls back to FullProfile.EMPTY instead of failing.
        profileAndName = (arguments?.getSerializable("profile") as? FullProfile) ?: FullProfile.EMPTY
        val profile = profileAndName.profile()
        profile?.paymentCards()?.let { cards ->
            if (!tapTargetShown && cards.isNotEmpty()) {
                setTapTargetShown()
            }
            // Switches are bound from isDefault, so the flags are derived here from the profile's
            // default uid; a null uid leaves every card unflagged.
            setDefaultSwitches(cards, profile.defaultPayment())
        }
    }

    /**
     * Flags each card whose uid equals the given uid and clears the rest; for "" or null no card
     * matches, so all are cleared.
     */
    private fun setDefaultSwitches(paymentCards: List<PaymentCard>, defaultPaymentCardUid: String?) {
        paymentCards.forEach { card ->
            card.isDefault = card.uid() == defaultPaymentCardUid
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPaymentCardDetailBinding.inflate(inflater, container, false)
        val rootView = binding.root

        setListDividerAttr(0)
        setEmptyText(getString(R.string.empty_payment_cards))

        // Without a profile there is nothing to list, so the host activity is finished and the
        // view is returned with no adapter.
        if (profileAndName.profile() == null) {
            baseFragmentActivity.finish()
            return rootView
        }

        // A null card list shows the empty-list text set above.
        val paymentCards = profileAndName.profile().paymentCards() ?: emptyList()
        // Clearing the set makes every card start masked whenever the view is recreated.
        displayCardDetailUids.clear()
        setAdapter(PaymentCardAdapter(paymentCards))

        return rootView
    }

    /**
     * Copies name and picture and replaces only the default payment uid; an empty string is passed
     * when no card is default. Expects a non-null profile.
     */
    fun getUpdatedProfile(defaultCardUid: String): FullProfile {
        val updatedProfile = profileAndName.profile().toBuilder()
            .defaultPayment(defaultCardUid)
            .build()
        return FullProfile(updatedProfile, profileAndName.fullName(), profileAndName.picture())
    }

    override fun onResume() {
        super.onResume()
        refreshTapTarget()
    }

    override fun onPause() {
        super.onPause()
        // Dismissing on pause keeps the tooltip from staying up while the screen is not in front.
        dismissTapTarget()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Recreates the tooltip against the fab view found after the configuration change.
        refreshTapTarget()
    }

    private fun refreshTapTarget() {
        // Any existing tooltip is dismissed first, so repeated calls from onResume and
        // onConfigurationChanged never stack two.
        dismissTapTarget()
        activity?.let { activity ->
            if (!tapTargetShown && isResumed) {
                tapTarget = KeeperTapTarget(
                    activity,
                    activity.findViewById<View>(R.id.fab),
                    R.string.payment_card,
                    R.string.tool_tip_payment_card
                )
                // The flag is persisted only when the listener reports completion.
                tapTarget?.showDelayed(object : KeeperTapTarget.Listener {
                    override fun onTargetCompleted(fromUser: Boolean) {
                        setTapTargetShown()
                    }
                }, 160)
            }
        }
    }

    private fun dismissTapTarget() {
        tapTarget?.dismiss()
    }

    private fun setTapTargetShown() {
        Database.setBooleanSetting("payment_card_tooltip_shown", true)
        tapTargetShown = true
    }

    /**
     * True if any card other than uid is still flagged default. With A default and B not, turning
     * A off gives false, so the profile default is cleared.
     */
    fun hasCheckedPaymentCards(paymentCards: List<PaymentCard>, uid: String): Boolean {
        return paymentCards.any { it.uid() != uid && it.isDefault }
    }

    interface PaymentCardDetailListener {
        fun onDefaultPaymentCardSelected(paymentCard: PaymentCard)
        fun onViewPaymentCard(position: Int)
    }

    /**
     * Enforces a single checked switch by remembering the last checked one in lastDefault and
     * unchecking it when another row is checked.
     */
    inner class PaymentCardAdapter(var paymentCards: List<PaymentCard>) : RecyclerView.Adapter<ViewHolder>() {
        private var lastDefault: CompoundButton? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = PaymentCardDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val card = paymentCards[position]
            // The old listener is removed before bind sets isChecked; otherwise restoring a
            // recycled row's state would fire default selection.
            holder.itemBinding.setDefaultSwitch.setOnCheckedChangeListener(null)
            holder.bind(card)

            // Unchecking clears the default only if no other card holds it. When B is checked,
            // updateDefaultSwitches flags B before unchecking A, so A's handler sees B still
            // default and does nothing.
            holder.itemBinding.setDefaultSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    updateDefaultSwitches(buttonView, card)
                } else if (!hasCheckedPaymentCards(paymentCards, card.uid())) {
                    // Clearing sets the profile default to "" and sends PaymentCard.EMPTY to the
                    // host.
                    lastDefault = null
                    profileAndName = getUpdatedProfile("")
                    card.isDefault = false
                    if (isChecked) {
                        listener.onDefaultPaymentCardSelected(card)
                    } else {
                        listener.onDefaultPaymentCardSelected(PaymentCard.EMPTY)
                    }
                }
            }
            // Runs after bind so lastDefault picks up whichever row binds as checked.
            initLastDefault(holder.itemBinding.setDefaultSwitch)
        }

        private fun initLastDefault(defaultSwitch: CompoundButton) {
            if (defaultSwitch.isChecked) {
                lastDefault = defaultSwitch
            }
        }

        /**
         * Flags are updated before the previous switch is unchecked, so that switch's listener
         * sees the new default. It also sets the fast-fill current card and rebuilds
         * profileAndName before notifying the host.
         */
        fun updateDefaultSwitches(defaultSwitch: CompoundButton, currentCard: PaymentCard) {
            setDefaultSwitches(paymentCards, currentCard.uid())
            lastDefault?.isChecked = false
            lastDefault = defaultSwitch
            FastFillPaymentCardManager.INSTANCE.setCurrentPaymentCard(requireContext(), currentCard)

            profileAndName = getUpdatedProfile(currentCard.uid())
            if (defaultSwitch.isChecked) {
                listener.onDefaultPaymentCardSelected(currentCard)
            } else {
                listener.onDefaultPaymentCardSelected( PaymentCard.EMPTY)
            }
        }

        override fun getItemCount(): Int = paymentCards.size
    }

    inner class ViewHolder(val itemBinding: PaymentCardDetailBinding) :
        RecyclerView.ViewHolder(itemBinding.root), View.OnClickListener {

        init {
            // Tinting and the row click listener are set once per holder, not on every bind.
            tintDrawables()
            itemView.setOnClickListener(this)
        }

        fun bind(paymentCard: PaymentCard) {
            itemBinding.cardName.text = paymentCard.title()
            itemBinding.cvc.text = paymentCard.ccv()
            // Converts from the card's own format to EXPIRATION_DATE_FORMAT, e.g. "MM/yy".
            itemBinding.expiration.text = DateUtil.fromFormatToFormat(paymentCard.expiration(), paymentCard.getExpirationDateFormat(), EXPIRATION_DATE_FORMAT)
            // The eye icon flips this card's revealed state.
            itemBinding.cardEyeball.setOnClickListener {
                setCardVisibility(paymentCard, true)
            }
            itemBinding.setDefaultSwitch.isChecked = paymentCard.isDefault
            // The full number is set first and then masked unless the uid is in the revealed set.
            setNumber(CreditCardTextWatcher.formatNumber(paymentCard.number(), CardNumberDivider.SPACE))
            setCardVisibility(paymentCard, false)
        }

        private fun tintDrawables() {
            val activity: Context? = this@PaymentCardListFragment.activity
            ResourceUtils.tintDisabledDrawable(activity, itemBinding.cardEyeball.drawable)
        }

        private fun setNumber(number: String) {
            itemBinding.cardNumber.text = number
            // The card type icon comes from validating the number with its formatting removed by
            // normalizeCreditCardNumber.
            CardValidator.updateCardTypeIcon(
                context,
                itemBinding.cardLogo,
                CardValidator.validate(StringUtil.normalizeCreditCardNumber(number))
            )
        }

        /**
         * With toggleVisibility false it reapplies the stored state; with true it flips it. Each
         * helper updates the set to match.
         */
        fun setCardVisibility(paymentCard: PaymentCard, toggleVisibility: Boolean) {
            val visible = if (toggleVisibility) {
                !displayCardDetailUids.contains(paymentCard.uid())
            } else {
                displayCardDetailUids.contains(paymentCard.uid())
            }

            if (visible) {
                setUpCardDetailsVisible(paymentCard)
            } else {
                setupCardDetailsInvisible(paymentCard)
            }
        }

        private fun setupCardDetailsInvisible(paymentCard: PaymentCard) {
            itemBinding.expirationLayout.visibility = View.INVISIBLE
            itemBinding.cvcLayout.visibility = View.INVISIBLE
            // Masks the text already shown, so bind or setUpCardDetailsVisible must have set the
            // full number. For "1234 5678 9012 3456" (19 chars), the first 15 chars are quoted as
            // a literal and replaced by the bullet run, leaving "3456"; texts of 4 or fewer chars
            // stay unmasked.
            val numberString = itemBinding.cardNumber.text.toString()
            if (numberString.length > 4) {
                // Mask everything except the last four digits
                itemBinding.cardNumber.text = Regex(
                    Pattern.quote(numberString.substring(0, numberString.length - 4))
                ).replaceFirst(
                    numberString,
                    "\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022"
                )
            }
            val cardEyeDrawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_visibility_white_24dp, null)
            ResourceUtils.tintDrawable(context, cardEyeDrawable)
            itemBinding.cardEyeball.setImageDrawable(cardEyeDrawable)
            displayCardDetailUids.remove(paymentCard.uid())
        }

        private fun setUpCardDetailsVisible(paymentCard: PaymentCard) {
            itemBinding.expirationLayout.visibility = View.VISIBLE
            itemBinding.cvcLayout.visibility = View.VISIBLE
            // The number is rebuilt from card data because masked text cannot be reversed;
            // setNumber also refreshes the logo.
            val number = CreditCardTextWatcher.formatNumber(paymentCard.number(), CardNumberDivider.SPACE)
            setNumber(number)
            val cardEyeDrawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_visibility_off_white_24dp, null)
            ResourceUtils.tintDrawable(context, cardEyeDrawable)
            itemBinding.cardEyeball.setImageDrawable(cardEyeDrawable)
            displayCardDetailUids.add(paymentCard.uid())
        }

        override fun onClick(v: View) {
            // Sends the row's adapter position, not the card, so the host indexes into its own
            // list.
            listener.onViewPaymentCard(adapterPosition)
        }
    }

    companion object {
        private val TAG = PaymentCardListFragment::class.java.simpleName
        /**
         * Target format for the expiration shown in each row.
         */
        const val EXPIRATION_DATE_FORMAT = "MM/yy"

        @JvmStatic
        fun newInstance(profileAndName: FullProfile): PaymentCardListFragment {
            val paymentCardListFragment = PaymentCardListFragment()
            Bundle().apply {
                // Stored under "profile", the key onCreate reads back.
                putSerializable("profile", profileAndName)
                paymentCardListFragment.arguments = this
            }
            return paymentCardListFragment
        }
    }
}
