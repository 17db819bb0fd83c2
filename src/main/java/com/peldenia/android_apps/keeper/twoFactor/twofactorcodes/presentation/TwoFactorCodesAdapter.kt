/*
 * Shows one row per record's TOTP code in a RecyclerView. setObservedTotp inserts or replaces rows
 * keyed by record uid, and on each call it rereads the mask-custom-fields enforcement and the
 * hide-passwords setting. Each holder binds title, username, the code split in two fields, click
 * callbacks, masking and a progress animation for the code's period. A shared
 * ViewHolderMaskedStateManager remembers the masked state per adapter position, so an eye-button
 * toggle outlives view recycling.
 */
package com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.presentation

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.common.restrictions.EnforcementUtil
import com.peldenia.android_apps.keeper.common.totp.TotpProgressAnimationFactory
import com.peldenia.android_apps.keeper.common.totp.TotpProgressAnimationHelper
import com.peldenia.android_apps.keeper.common.view.masking.MultiFieldTextMasker
import com.peldenia.android_apps.keeper.databinding.TwoFactorCodesItemBinding
import com.peldenia.android_apps.keeper.common.totp.ObservedTotp
import com.peldenia.android_apps.keeper.common.totp.TotpFormatter

class TwoFactorCodesAdapter : RecyclerView.Adapter<TwoFactorCodesAdapter.TwoFactorCodesViewHolder>() {

    companion object {
        private val TAG = TwoFactorCodesAdapter::class.java.simpleName
    }

    /**
     * Both callbacks receive the row's record uid. When one is null, its click does nothing.
     */
    var copyTotpClickListener: TotpClickedListener? = null
    var launchRecordClickListener: TotpClickedListener? = null
    private var maskCustomFieldValues = false
    private var passwordMaskingEnabled = false
    private val viewHolderMaskedStateManager = ViewHolderMaskedStateManager()
    /**
     * Rows are only ever appended or replaced, never removed, so each index stored in the map
     * below stays valid for its uid.
     */
    private var observedTotpList = mutableListOf<ObservedTotp>()
    private var observedTotpKeyToListIndexMap = mutableMapOf<String, Int>()

    interface TotpClickedListener {
        fun clicked(recordUid: String)
    }

    /**
     * State is keyed by adapter position, not by record, and entries are never cleared.
     */
    inner class ViewHolderMaskedStateManager {
        private val viewHolderPositionToViewHolderMaskedMap =
            mutableMapOf<Int, Boolean>()

        /**
         * Returns null when nothing is recorded for the position, which callers tell apart from a
         * stored false.
         */
        fun isViewHolderAtPositionCurrentlyMasked(position: Int): Boolean? {
            return if (viewHolderPositionToViewHolderMaskedMap.containsKey(position))
                viewHolderPositionToViewHolderMaskedMap[position]
            else null
        }

        fun updateMaskedStateForViewHolder(position: Int, isMasked: Boolean) {
            viewHolderPositionToViewHolderMaskedMap[position] = isMasked
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TwoFactorCodesViewHolder {
        val binding: TwoFactorCodesItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.two_factor_codes_item, parent, false
        )

        // Each holder gets its own TotpFormatter but shares the adapter's single masked-state
        // manager.
        return TwoFactorCodesViewHolder(
            binding,
            TotpFormatter(),
            viewHolderMaskedStateManager
        )
    }

    override fun getItemCount(): Int = observedTotpList.size

    override fun onBindViewHolder(holder: TwoFactorCodesViewHolder, position: Int) {
        holder.bind(observedTotpList[position])
    }

    /**
     * The id comes from the record uid's hash, so it follows the record rather than its position.
     */
    override fun getItemId(position: Int): Long = observedTotpList[position].recordUid.hashCode().toLong()

    /**
     * findViewHolderForAdapterPosition returns null for positions with no laid-out holder, so only
     * those holders are cancelled.
     */
    fun stopAnimation(recyclerView: RecyclerView) {
        (0 until itemCount).forEach { i ->
            (recyclerView.findViewHolderForAdapterPosition(i) as? TwoFactorCodesViewHolder)?.cancelAnimation()
        }
    }

    /**
     * Synchronized on the adapter, so concurrent updates cannot both append at the same index.
     * Example: with A at 0 and B at 1, a new B replaces index 1 and calls notifyItemChanged(1),
     * while a new uid C goes to index 2 with notifyItemInserted(2).
     */
    @Synchronized
    fun setObservedTotp(observedTotp: ObservedTotp) {
        maskCustomFieldValues = getMaskCustomFieldsEnforcement()
        passwordMaskingEnabled = getHidePasswordsSetting()

        val observedTotpInListIndex = observedTotpKeyToListIndexMap[observedTotp.recordUid]
        if (observedTotpInListIndex == null) {
            val elementPosition = observedTotpList.size
            observedTotpList.add(elementPosition, observedTotp)
            observedTotpKeyToListIndexMap[observedTotp.recordUid] = elementPosition
            notifyItemInserted(elementPosition)
        } else {
            observedTotpList[observedTotpInListIndex] = observedTotp
            notifyItemChanged(observedTotpInListIndex)
        }
    }

    private fun getMaskCustomFieldsEnforcement(): Boolean {
        return EnforcementUtil.getBoolean(Enforcement.maskCustomFields)
    }

    private fun getHidePasswordsSetting() = Database.getBooleanSetting("hide_passwords")

    inner class TwoFactorCodesViewHolder(
        private val binding: TwoFactorCodesItemBinding,
        private val totpFormatter: TotpFormatter,
        private val viewHolderMaskedStateManager: ViewHolderMaskedStateManager
    ) : RecyclerView.ViewHolder(binding.root) {

        private var animationHelper: TotpProgressAnimationHelper? = null
        private val valueMasker = MultiFieldTextMasker(
            listOf(
                binding.totpField1,
                binding.totpField2
            ), binding.eyeballButton
        )

        // Starts from the masking settings as they were when the holder was created.
        private var valueMasked = maskCustomFieldValues || passwordMaskingEnabled

        private val isValueMasked: Boolean
            get() = valueMasked

        // Restores the masked state remembered for this position, or records the current one.
        private fun updateWhetherValueIsCurrentlyMasked() {
            // A mask toggle updates this state through the listener set up in bind.
            val viewHolderIsCurrentlyMasked =
                viewHolderMaskedStateManager.isViewHolderAtPositionCurrentlyMasked(
                    adapterPosition
                )
            // The first bind at a position records the masking settings there. Later binds
            // take the remembered state, so a recycled holder shows the state of its new position.
            if (viewHolderIsCurrentlyMasked == null) {
                valueMasked = maskCustomFieldValues || passwordMaskingEnabled
                viewHolderMaskedStateManager.updateMaskedStateForViewHolder(
                    adapterPosition,
                    valueMasked
                )
            } else {
                valueMasked = viewHolderIsCurrentlyMasked
            }
        }

        // The masked state is settled first because configurePasswordMasking and
        // updateTotpFontSize both read it.
        fun bind(observedTotp: ObservedTotp) {
            updateWhetherValueIsCurrentlyMasked()

            binding.recordTitle.text = observedTotp.recordTitle
            binding.username.text = observedTotp.recordUsername

            val halvedTotp = totpFormatter.halveTotp(observedTotp.totp)
            // When halveTotp returns null, the two fields keep whatever text they already had.
            halvedTotp?.let {
                binding.totpField1.text = it.first
                binding.totpField2.text = it.second
            }

            // Listeners are set on every bind so they capture the uid of the record now shown.
            binding.copyButton.setOnClickListener {
                copyTotpClickListener?.clicked(observedTotp.recordUid)
            }

            binding.recordTitleAndUsernameLayout.setOnClickListener {
                launchRecordClickListener?.clicked(observedTotp.recordUid)
            }

            configurePasswordMasking()

            // The mask listener is installed once per holder. It reads adapterPosition when the
            // toggle happens, so the state is stored under the position the holder is bound to at
            // that moment.
            if (valueMasker.maskListener == null) {
                valueMasker.maskListener = object : MultiFieldTextMasker.MaskListener {
                    override fun onMaskingChanged(masked: Boolean) {
                        valueMasked = masked
                        viewHolderMaskedStateManager.updateMaskedStateForViewHolder(
                            adapterPosition,
                            masked
                        )

                        updateTotpFontSize()
                    }
                }
            }

            updateTotpFontSize()
            // Cancelling before creating keeps at most one running animation per holder.
            cancelAnimation()
            animationHelper = TotpProgressAnimationFactory.create(binding.totpCircularProgressbar)
            animationHelper?.start(observedTotp.period)
        }

        fun cancelAnimation() {
            animationHelper?.cancel()
            animationHelper = null
        }

        internal fun updateTotpFontSize() {
            val fontSize = if (isValueMasked) {
                maskedFontSize()
            } else {
                unmaskedFontSize()
            }

            binding.totpField1.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
            binding.totpField2.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
        }

        private fun maskedFontSize(): Float =
            itemView.context.resources.getDimension(R.dimen.totp_masked_font_size)

        private fun unmaskedFontSize(): Float =
            itemView.context.resources.getDimension(R.dimen.totp_unmasked_font_size)

        // Masking is enabled when either flag is set, but reveal on focus is allowed only when the
        // enforcement is off. Example: enforcement on gives enabled with no showOnFocus, while
        // only hide_passwords on gives enabled with showOnFocus.
        private fun configurePasswordMasking() {
            val isMaskingEnabled = maskCustomFieldValues || passwordMaskingEnabled
            valueMasker.enabled = isMaskingEnabled
            valueMasker.masked = isValueMasked
            valueMasker.showOnFocus = isMaskingEnabled && !maskCustomFieldValues
        }
    }
}
