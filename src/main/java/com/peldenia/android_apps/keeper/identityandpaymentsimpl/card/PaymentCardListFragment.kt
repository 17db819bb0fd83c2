/*
 * Shows the payment cards from the shared view model's full profile in a RecyclerView, letting the
 * user reveal or mask each card's number and pick one card as the default with a per-row switch.
 * onCreate sets each card's isDefault flag from the profile's default uid before onCreateView
 * builds the adapter, so each row binds with the right switch state. Rows share the fragment's set
 * of revealed uids, and the adapter's lastDefault switch lets a new choice uncheck the old one.
 * Choices reach the host activity through PaymentCardListListener. A one-time tooltip on the add
 * button is shown on resume, dismissed on pause, and its shown flag is stored in Database
 * settings.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsimpl.card

import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.peldenia.android_apps.keeper.common.BaseFragment
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.payment.CardValidator
import com.peldenia.android_apps.keeper.common.payment.CreditCardTextWatcher
import com.peldenia.android_apps.keeper.sharing.folders.DividerItemDecoration
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FastFillPaymentCardManager
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FullProfile
import com.peldenia.android_apps.keeper.identityandpaymentsapi.PaymentCard
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.IdentityAndPaymentsSharedViewModel
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.R
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.databinding.FragmentPaymentCardListBinding
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.databinding.PaymentCardListRowBinding
import com.peldenia.android_apps.keeper.layout.view.KeeperTapTarget
import com.peldenia.android_apps.keeper.utils.CardNumberDivider
import com.peldenia.android_apps.keeper.utils.DateUtil
import com.peldenia.android_apps.keeper.utils.StringUtil
import com.peldenia.android_apps.keeper.utils.UserLocale
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils

class PaymentCardListFragment : BaseFragment() {
    companion object {
        private val TAG = PaymentCardListFragment::class.java.simpleName
        /**
         * Separator put between digit groups whenever a card number is formatted for display.
         */
        private val CARD_NUMBER_DIVIDER = CardNumberDivider.SPACE
        /**
         * Target pattern for the expiration text; each card's own stored format is converted to it
         * in bind.
         */
        const val EXPIRATION_DATE_FORMAT = "MM/yy"

        @JvmStatic
        fun newInstance() = PaymentCardListFragment()
    }

    /**
     * The host activity must implement this, as enforced in onAttach; onDefaultPaymentCardSelected
     * receives PaymentCard.EMPTY when the default is cleared.
     */
    interface PaymentCardListListener {
        fun onAddNewPaymentCard()
        fun onViewPaymentCard(position: Int)
        fun onDefaultPaymentCardSelected(paymentCard: PaymentCard)
    }

    inner class ViewHolder(val itemBinding: PaymentCardListRowBinding) : RecyclerView.ViewHolder(
            itemBinding.root), View.OnClickListener {
        /**
         * Tinting happens once per holder, since the holder is reused across many bind calls.
         */
        init {
            tintDrawables()
            itemView.setOnClickListener(this)
        }

        /**
         * Rebinds a possibly recycled row; every view it touches must be reset here, or values
         * from the previous card would remain.
         */
        fun bind(paymentCard: PaymentCard) {
            itemBinding.cardTitle.text = paymentCard.title()
            itemBinding.cvc.text = paymentCard.ccv()
            itemBinding.expiration.text = DateUtil.fromFormatToFormat(UserLocale.getLocale(),
                paymentCard.expiration(),
                paymentCard.getExpirationDateFormat(),
                EXPIRATION_DATE_FORMAT)

            // Passing true flips the stored reveal state for this card's uid.
            itemBinding.cardEyeball.setOnClickListener { setCardVisibility(paymentCard, true) }
            // Clears the listener left from the previous binding so that setting isChecked below
            // does not report a selection for the wrong card; onBindViewHolder installs a fresh
            // listener afterwards.
            itemBinding.defaultSwitch.setOnCheckedChangeListener(null)
            itemBinding.defaultSwitch.isChecked = paymentCard.isDefault
            updateAlpha(paymentCard.isDefault)

            // The full number is written first because setupCardDetailsInvisible masks by reading
            // back the text currently in cardNumber.
            val formattedCc = CreditCardTextWatcher.formatNumber(
                paymentCard.number(), CARD_NUMBER_DIVIDER)
            setNumber(formattedCc)
            setCardVisibility(paymentCard, false)
        }

        private fun tintDrawables() {
            val eyeBall = itemBinding.cardEyeball.drawable
            ResourceUtils.tintDisabledDrawable(requireActivity(), eyeBall)
        }

        private fun updateAlpha(isDefault: Boolean) {
            itemBinding.defaultSwitchTitle.alpha = if (isDefault) 1.0f else 0.3f
        }

        /**
         * The logo is picked from validating the number with separators normalized away; the
         * tinted generic payment icon is passed as the fallback image.
         */
        private fun setNumber(number: String) {
            itemBinding.cardNumber.text = number
            CardValidator.updateCardTypeIcon(requireContext(),
                itemBinding.cardLogo,
                CardValidator.validate(
                    StringUtil.normalizeCreditCardNumber(
                        number)),
                ResourceUtils.getThemeTintedDrawable(requireContext(),
                    R.drawable.ic_payment_black_24dp,
                    R.attr.colorOnSurfaceVariant))
        }

        /**
         * With toggleVisibility false this just re-applies the state stored in
         * displayCardDetailUids; with true it inverts it. Each branch updates the set, so the
         * choice survives row recycling.
         */
        private fun setCardVisibility(paymentCard: PaymentCard, toggleVisibility: Boolean) {
            var isVisible = displayCardDetailUids.contains(paymentCard.uid())
            if (toggleVisibility) {
                isVisible = !isVisible
            }
            if (isVisible) {
                setUpCardDetailsVisible(paymentCard)
            } else {
                setupCardDetailsInvisible(paymentCard)
            }
        }

        /**
         * Keeps only the last four characters of the shown text, e.g. "4111 1111 1111 1234"
         * becomes "•••• 1234"; text of four characters or fewer is left as is.
         */
        private fun setupCardDetailsInvisible(paymentCard: PaymentCard) {
            itemBinding.showHideGroup.visibility = View.INVISIBLE
            val number = itemBinding.cardNumber.text.toString()
            if (number.length > 4) {
                var ccLast4 = number.substring(number.length - 4)
                ccLast4 = "•••• $ccLast4"
                itemBinding.cardNumber.text = ccLast4
            }
            val eyeball = ResourcesCompat.getDrawable(resources,
                R.drawable.ic_visibility_white_24dp,
                null)
            ResourceUtils.tintDrawable(context, eyeball)
            itemBinding.cardEyeball.setImageDrawable(eyeball)
            displayCardDetailUids.remove(paymentCard.uid())
        }

        /**
         * The full number must be written again because masking replaced the text in cardNumber.
         */
        private fun setUpCardDetailsVisible(paymentCard: PaymentCard) {
            itemBinding.showHideGroup.visibility = View.VISIBLE
            val formattedCc = CreditCardTextWatcher.formatNumber(
                paymentCard.number(), CARD_NUMBER_DIVIDER)
            setNumber(formattedCc)
            val eyeball = ResourcesCompat.getDrawable(resources,
                R.drawable.ic_visibility_off_white_24dp,
                null)
            ResourceUtils.tintDrawable(context, eyeball)
            itemBinding.cardEyeball.setImageDrawable(eyeball)
            displayCardDetailUids.add(paymentCard.uid())
        }

        /**
         * Reports the row's adapter position, an index into the list given to PaymentCardAdapter.
         */
        override fun onClick(v: View) {
            listener.onViewPaymentCard(adapterPosition)
        }
    }

    /**
     * Works on the profile's card objects directly, so changes to isDefault made here are seen by
     * the fragment too.
     */
    inner class PaymentCardAdapter(private var paymentCards: List<PaymentCard>) :
        RecyclerView.Adapter<ViewHolder>() {
        /**
         * The switch last seen checked, so that it can be unchecked when another card becomes the
         * default.
         */
        private var lastDefault: CompoundButton? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = PaymentCardListRowBinding.inflate(LayoutInflater.from(parent.context),
                parent,
                false)
            return ViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val currentCard = paymentCards[position]
            holder.bind(currentCard)

            val defaultSwitch = holder.itemBinding.defaultSwitch
            // Installed after bind, which cleared the old listener, so only user or programmatic
            // changes after binding reach it.
            defaultSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
                holder.itemBinding.defaultSwitchTitle.alpha = if (isChecked) 1.0f else 0.3f

                // An uncheck only acts when no other card is flagged default, meaning the user
                // turned off the current default. When the uncheck comes from lastDefault being
                // cleared during a new selection, the new card is already flagged, so
                // hasCheckedPaymentCards returns true and nothing is reported.
                if (isChecked) {
                    updateDefaultSwitches(buttonView, currentCard)
                } else if (!hasCheckedPaymentCards(paymentCards,
                        currentCard.uid())
                ) {
                    lastDefault = null
                    currentCard.isDefault = false
                    if (isChecked) {
                        listener.onDefaultPaymentCardSelected(currentCard)
                    } else {
                        listener.onDefaultPaymentCardSelected(PaymentCard.EMPTY)
                    }
                }
            }
            // Records this switch if bind left it checked.
            initLastDefault(defaultSwitch)
        }

        private fun initLastDefault(defaultSwitch: CompoundButton) {
            if (defaultSwitch.isChecked) {
                lastDefault = defaultSwitch
            }
        }

        /**
         * Flags are updated before the old switch is unchecked, so that switch's listener sees the
         * new default and stays silent. Then the current card is handed to
         * FastFillPaymentCardManager and reported to the listener.
         */
        private fun updateDefaultSwitches(defaultSwitch: CompoundButton,
                                          currentCard: PaymentCard) {
            setDefaultSwitches(paymentCards, currentCard.uid())
            lastDefault?.isChecked = false
            lastDefault = defaultSwitch
            FastFillPaymentCardManager.INSTANCE.setCurrentPaymentCard(requireContext(), currentCard)
            if (defaultSwitch.isChecked) {
                listener.onDefaultPaymentCardSelected(currentCard)
            } else {
                listener.onDefaultPaymentCardSelected(PaymentCard.EMPTY)
            }
        }

        override fun getItemCount(): Int {
            return paymentCards.size
        }
    }

    private var _binding: FragmentPaymentCardListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    private lateinit var listener: PaymentCardListListener
    private val sharedViewModel: IdentityAndPaymentsSharedViewModel by activityViewModels()
    /**
     * Uids of the cards whose details are revealed; it is cleared in onCreateView, so a new view
     * starts with every card masked.
     */
    private val displayCardDetailUids: MutableSet<String> = LinkedHashSet()

    private var tapTarget: KeeperTapTarget? = null
    /**
     * Loaded in onCreate and set by setTapTargetShown; while true, refreshTapTarget shows nothing.
     */
    private var tapTargetShown = false

    /**
     * Throws ClassCastException when the host context does not implement PaymentCardListListener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is PaymentCardListListener) {
            listener = context
        } else {
            throw ClassCastException(context.toString()
                    + " must implement "
                    + PaymentCardListListener::class.java.simpleName
                    + ".")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tapTargetShown = Database.getBooleanSetting("payment_card_tooltip_shown")
        val profile = fullProfile.profile()
        // A null card list returns early, leaving the tooltip flag and the default flags
        // untouched.
        val paymentCards = profile.paymentCards() ?: return
        // With at least one card present, the tooltip is recorded as shown here, before
        // refreshTapTarget runs on resume.
        if (!tapTargetShown && !paymentCards.isEmpty()) {
            setTapTargetShown()
        }
        setDefaultSwitches(paymentCards, profile.defaultPayment())
    }

    private val fullProfile: FullProfile
        get() = sharedViewModel.fullProfile

    /**
     * At most one card is flagged when uids are unique; a null default uid clears every flag,
     * unless a card's own uid is also null.
     */
    private fun setDefaultSwitches(paymentCards: List<PaymentCard>,
                                   defaultPaymentCardUid: String?) {
        for (card in paymentCards) {
            card.isDefault = card.uid() == defaultPaymentCardUid
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        _binding = FragmentPaymentCardListBinding.inflate(inflater, container, false)
        val mainView = binding.root
        displayCardDetailUids.clear()
        setupPaymentCardsListView()
        binding.addPaymentCard.setOnClickListener { listener.onAddNewPaymentCard() }
        return mainView
    }

    private fun setupPaymentCardsListView() {
        val profile = fullProfile.profile()
        // With no card list the adapter gets an empty list, showing an empty list with the add
        // button.
        val paymentCards = profile.paymentCards() ?: emptyList()
        val divider = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.list_divider_full_solid
        )

        val recyclerView = binding.paymentCardsContainer
        recyclerView.adapter = PaymentCardAdapter(paymentCards)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.addItemDecoration(DividerItemDecoration(divider))
    }

    override fun onResume() {
        super.onResume()
        refreshTapTarget()
    }

    override fun onPause() {
        super.onPause()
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
        refreshTapTarget()
    }

    /**
     * Any existing tooltip is dismissed first so that a configuration change does not stack a
     * second one. A new one is built only while attached, resumed and not yet shown, and it
     * records itself as shown through the delayed callback.
     */
    private fun refreshTapTarget() {
        dismissTapTarget()
        val activity = activity
        if (activity == null || tapTargetShown || !isResumed) {
            return
        }
        val textView = binding.addPaymentCard
        val tapTargetBounds = getDrawableStartBounds(textView)
        val tapTarget = KeeperTapTarget(activity,
            tapTargetBounds,
            R.string.payment_card,
            R.string.tool_tip_payment_card)
        this@PaymentCardListFragment.tapTarget = tapTarget
        tapTarget.showDelayed({ setTapTargetShown() }, 160)
    }

    /**
     * Builds a rect over the start compound drawable of the text view, using the drawable's width
     * as the horizontal span. The direction comes from the user locale, not from the view. For
     * example, visible left 100, paddingLeft 16 and a 24-wide drawable give left 116 and right 140
     * in LTR.
     */
    private fun getDrawableStartBounds(textView: TextView): Rect {
        val bounds = Rect()
        textView.getGlobalVisibleRect(bounds)
        // Index 0 of the relative drawables is the start drawable, which this method requires to
        // be set on addPaymentCard.
        val drawable = textView.compoundDrawablesRelative[0]
        val drawablePadding = drawable.bounds.width()

        val layoutDirection = TextUtils.getLayoutDirectionFromLocale(UserLocale.getLocale())
        val top = bounds.top + textView.paddingTop
        val bottom = bounds.bottom - textView.paddingBottom
        val left: Int
        val right: Int
        if (layoutDirection == View.LAYOUT_DIRECTION_LTR) {
            left = bounds.left + textView.paddingLeft
            right = left + drawablePadding
        } else {
            right = bounds.right - textView.paddingRight
            left = right - drawablePadding
        }

        return Rect(left, top, right, bottom)
    }

    /**
     * Only dismisses; the reference is kept and replaced by the next refreshTapTarget.
     */
    private fun dismissTapTarget() {
        if (tapTarget != null) {
            tapTarget!!.dismiss()
        }
    }

    /**
     * Persisted so that the tooltip is not offered again in later sessions.
     */
    private fun setTapTargetShown() {
        Database.setBooleanSetting("payment_card_tooltip_shown", true)
        tapTargetShown = true
    }

    /**
     * Returns true if any card other than the one with the given uid is flagged default.
     */
    private fun hasCheckedPaymentCards(paymentCards: List<PaymentCard>,
                                       uid: String): Boolean {
        for (card in paymentCards) {
            if (uid != card.uid() && card.isDefault) {
                return true
            }
        }
        return false
    }
}
