/*
 * Shows at most one TOTP code in a RecyclerView row. The code is split across two text fields, and
 * a circular progress animation runs for the code's period. displayTotp copies the masking
 * enforcement and the hide-passwords setting into adapter fields before it adds or replaces the
 * single item, and each view holder reads those fields when it binds. Switching between Detail and
 * Edit rebinds row 0, which shows or hides the delete button. Row clicks and deletions are
 * reported through TotpClickListener, and stopAnimation cancels the progress animations of rows
 * that currently have a holder.
 */
package com.peldenia.android_apps.keeper.record

import android.graphics.drawable.TransitionDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.RecordEditFragment
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.totp.ObservedTotp
import com.peldenia.android_apps.keeper.common.totp.TotpFormatter
import com.peldenia.android_apps.keeper.common.totp.TotpProgressAnimationFactory
import com.peldenia.android_apps.keeper.common.totp.TotpProgressAnimationHelper
import com.peldenia.android_apps.keeper.common.view.masking.MultiFieldTextMasker
import com.peldenia.android_apps.keeper.databinding.RecordDetailTotpFieldBinding
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.common.restrictions.EnforcementUtil

class TotpFieldAdapter(
    private val totpClickListener: TotpClickListener?,
    private var useCase: UseCase
) : RecyclerView.Adapter<TotpFieldAdapter.TotpFieldViewHolder>(),
    RecordEditFragment.ItemTouchHelperAdapter {
    enum class UseCase {
        Detail,
        Edit
    }

    /**
     * Holds at most one entry, because displayTotp clears the list before adding.
     */
    private val observedTotps: MutableList<ObservedTotp> = mutableListOf()
    private var maskCustomFieldValues: Boolean = false
    private var passwordMaskingEnabled: Boolean = false
    /**
     * Moves are ignored, so drag callbacks never change the list order.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TotpFieldViewHolder {
        val binding: RecordDetailTotpFieldBinding =
            DataBindingUtil.inflate<RecordDetailTotpFieldBinding>(
                LayoutInflater.from(parent.context),
                R.layout.record_detail_totp_field, parent, false
            )
        // Each holder gets its own formatter instance.
        val totpFormatter = TotpFormatter()
        return TotpFieldViewHolder(totpFormatter, binding)
    }

    override fun getItemCount(): Int {
        return observedTotps.size
    }

    override fun onBindViewHolder(holder: TotpFieldViewHolder, position: Int) {
        holder.bindDataToView(observedTotps[position], useCase)
    }

    /**
     * Positions the RecyclerView has no holder for return null, fail the type check and are
     * skipped.
     */
    fun stopAnimation(recyclerView: RecyclerView) {
        for (i in 0 until itemCount) {
            val childViewHolder = recyclerView.findViewHolderForAdapterPosition(i)
            if (childViewHolder is TotpFieldViewHolder) {
                childViewHolder.cancelAnimation()
            }
        }
    }

    /**
     * Only row 0 is rebound because displayTotp never creates any other row; the rebind hides the
     * delete button.
     */
    fun enteredReadOnlyMode() {
        useCase = UseCase.Detail
        notifyItemChanged(0)
    }

    fun enteredEditMode() {
        useCase = UseCase.Edit
        notifyItemChanged(0)
    }

    fun clear() {
        observedTotps.clear()
        notifyDataSetChanged()
    }

    /**
     * The masking flags are read here and stored, not re-read at bind time, so a later change to
     * the setting only takes effect after the next displayTotp call.
     */
    fun displayTotp(observedTotp: ObservedTotp) {
        maskCustomFieldValues = maskCustomFieldsEnforcement
        passwordMaskingEnabled = hidePasswordsSetting

        // Example: the first call on an empty list inserts row 0. A second call replaces the entry
        // and notifies a change, so the item count stays 1.
        val replacing = observedTotps.isNotEmpty()
        if (replacing) {
            observedTotps.clear()
        }
        observedTotps.add(observedTotp)
        if (replacing) notifyItemChanged(0) else notifyItemInserted(0)
    }

    inner class TotpFieldViewHolder constructor(val totpFormatter: TotpFormatter, private val binding: RecordDetailTotpFieldBinding) :
        RecyclerView.ViewHolder(binding.root), CustomFieldAdapter.ItemTouchHelperViewHolder {
        private var animationHelper: TotpProgressAnimationHelper? = null
        private var backgroundTransition: TransitionDrawable? = null
        /**
         * The initial mask state comes from the adapter flag as it stands when the holder is
         * created, not when it is bound. After that, the masker's listener updates it.
         */
        var valueMasked: Boolean = passwordMaskingEnabled
        private val valueMasker: MultiFieldTextMasker = MultiFieldTextMasker(listOf(binding.totpField1, binding.totpField2), binding.eyeballButton)

        override fun onItemSelected() {
            // Requires the row background to be a TransitionDrawable; otherwise the cast throws.
            backgroundTransition = itemView.background as TransitionDrawable
            backgroundTransition?.startTransition(BACKGROUND_TRANSITION_DURATION)
        }

        override fun onItemClear() {
            backgroundTransition?.reverseTransition(BACKGROUND_TRANSITION_DURATION)
        }

        fun bindDataToView(observedTotp: ObservedTotp, useCase: UseCase) {
            binding.fieldDelete.visibility = if (useCase == UseCase.Edit) View.VISIBLE else View.GONE
            binding.totpLayout.setOnClickListener {
                totpClickListener?.recordTotpClicked(observedTotp.totpId)
            }
            // If halveTotp returns null, both fields keep the text from the previous bind.
            totpFormatter.halveTotp(observedTotp.totp)?.let { (field1Text, field2Text) ->
                binding.totpField1.text = field1Text
                binding.totpField2.text = field2Text
            }
            configurePasswordMasking()
            // The listener is installed once per holder, so rebinding a recycled holder does not
            // replace it.
            if (valueMasker.maskListener == null) {
                valueMasker.maskListener = object : MultiFieldTextMasker.MaskListener {
                    override fun onMaskingChanged(newMasked: Boolean) {
                        this@TotpFieldViewHolder.valueMasked = newMasked
                        updateTotpFontSize()
                    }
                }
            }
            if (useCase == UseCase.Edit) {
                binding.fieldDelete.setOnClickListener {
                    // The position is read when the click happens, not captured at bind time.
                    val deletedTotp = observedTotps.get(this.adapterPosition)
                    observedTotps.removeAt(this.adapterPosition)
                    totpClickListener?.totpRemoved(deletedTotp.totpId)
                    notifyDataSetChanged()
                }
            }
            updateTotpFontSize()
            // Any animation left from an earlier bind is cancelled before a new one starts, so a
            // recycled holder never drives two animations.
            cancelAnimation()
            animationHelper = TotpProgressAnimationFactory.create(binding.totpCircularProgressbar)
            animationHelper?.start(observedTotp.period)
        }

        fun cancelAnimation() {
            animationHelper?.cancel()
            animationHelper = null
        }

        fun updateTotpFontSize() {
            // getDimension returns pixels, which is why the text size is set with COMPLEX_UNIT_PX.
            val fontSize = if (isValueMasked) maskedFontSize() else unmaskedFontSize()
            binding.totpField1.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
            binding.totpField2.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
        }

        private fun maskedFontSize() = itemView.context.resources.getDimension(R.dimen.totp_masked_font_size)
        private fun unmaskedFontSize() = itemView.context.resources.getDimension(R.dimen.totp_unmasked_font_size)

        private fun configurePasswordMasking() {
            // With the enforcement on, masking is enabled and focus never reveals the value. With
            // only the hide-passwords setting on, masking is enabled and focus reveals it. With
            // both off, masking is disabled.
            val enableTextMaskingAndSwitch = maskCustomFieldValues || passwordMaskingEnabled
            valueMasker.enabled = enableTextMaskingAndSwitch
            valueMasker.masked = isValueMasked
            valueMasker.showOnFocus = enableTextMaskingAndSwitch && !maskCustomFieldValues
        }

        private val isValueMasked get() = valueMasked
    }

    interface TotpClickListener {
        fun recordTotpClicked(recordUid: String)

        fun totpRemoved(recordUid: String)
    }

    /**
     * Evaluated again on every access; displayTotp reads it once per call.
     */
    private val maskCustomFieldsEnforcement: Boolean get() = EnforcementUtil.getBoolean(Enforcement.maskCustomFields)

    private val hidePasswordsSetting get() = Database.getBooleanSetting("hide_passwords")

    companion object {
        private const val BACKGROUND_TRANSITION_DURATION = 250
        private const val TAG = "TotpFieldAdapter"
    }
}
