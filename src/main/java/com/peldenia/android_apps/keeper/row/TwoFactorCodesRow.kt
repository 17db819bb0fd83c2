/*
 * Shows vault records as list rows with their current two-factor (TOTP) code, split into two
 * halves, plus a circular progress animation over the code's period. A caller pushes each fresh
 * code through setObservedTotp, which stores it by record UID and returns the row's last bound
 * adapter position, or -1 if that record has not been bound yet. onBindViewHolder records each
 * record's position and binds a row only once a code for that record has been stored. Masked or
 * unmasked display is shared by record UID across all holders of one delegate. stopAnimation
 * cancels the progress animations of the holders currently attached.
 */
package com.peldenia.android_apps.keeper.row

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeContains
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.peldenia.android_apps.keeper.common.totp.TotpProgressAnimationFactory
import com.peldenia.android_apps.keeper.common.totp.TotpProgressAnimationHelper
import com.peldenia.android_apps.keeper.common.vault.VaultNodeRowViewType
import com.peldenia.android_apps.keeper.common.vault.node.RecordNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderRecordNode
import com.peldenia.android_apps.keeper.common.vault.node.VaultNode
import com.peldenia.android_apps.keeper.common.view.masking.MultiFieldTextMasker
import com.peldenia.android_apps.keeper.common.vos.SharedFolderRecordVo
import com.peldenia.android_apps.keeper.databinding.RowRecordTwoFactorCodesBinding
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.common.restrictions.EnforcementUtil
import com.peldenia.android_apps.keeper.layout.ViewHolderDelegate
import com.peldenia.android_apps.keeper.common.totp.ObservedTotp
import com.peldenia.android_apps.keeper.common.totp.TotpFormatter
import com.peldenia.android_apps.keeper.utils.DateUtil
import com.peldenia.android_apps.keeper.utils.StringUtil

/**
 * Groups the shared row delegate with its two concrete row types, one for plain record nodes and
 * one for shared folder record nodes.
 */
object TwoFactorCodesRow {

    /**
     * list toggles the row number and showTimeAgo toggles the modified-time label, both read on
     * each bind. When inSharedFolder is true, rows show permission icons and the bound node must
     * carry a shared folder record. Otherwise they show attribute icons. Subclasses supply
     * getRecord and getItemViewType.
     */
    abstract class Delegate<T: VaultNode>(
            var list: Boolean,
            var showTimeAgo: Boolean,
            private val inSharedFolder: Boolean
    ) : ViewHolderDelegate<T> {

        /**
         * When a record's value is masked, it is masked for _all_ rows representing
         * that record.
         */
        inner class ViewHolderMaskedStateManager {
            /**
             * A missing key means no row for that record has been bound yet, so the masking
             * settings have not been applied to it.
             */
            private val recordUidToMaskedMap = mutableMapOf<String, Boolean>()

            /**
             * Returns the stored state, or null for a UID that has never been recorded, which
             * tells the caller to seed it from the settings.
             */
            fun isRecordCurrentlyMasked(uid: String) =
                if (recordUidToMaskedMap.containsKey(uid)) {
                    recordUidToMaskedMap[uid]
                } else {
                    null
                }

            /**
             * Overwrites any earlier value; every later bind of any row for this UID adopts it.
             */
            fun updateMaskedStateForRecord(uid: String, masked: Boolean) {
                recordUidToMaskedMap[uid] = masked
            }
        }

        /**
         * One instance per delegate, handed to every holder this delegate creates, so masked state
         * is shared only among this delegate's rows.
         */
        private val viewHolderMaskedStateManager = ViewHolderMaskedStateManager()

        /**
         * Refreshed from the stored hide_passwords setting on each setObservedTotp call.
         */
        private var passwordMaskingEnabled = false
        /**
         * Only grows by appending, and entries are replaced in place, so the indices stored by
         * record UID stay valid.
         */
        private val observedTotpList = mutableListOf<ObservedTotp>()

        /**
         * Map record UID to list index.
         */
        private val observedTotpKeyToListIndexMap = mutableMapOf<String, Int>()

        /**
         * Map record UID to latest adapter position.
         */
        private val recordUidToAdapterPositionMap = mutableMapOf<String, Int>()

        /**
         * Refreshed from the mask-custom-fields enforcement on each setObservedTotp. When true,
         * masking is on and show-on-focus is off.
         */
        private var maskCustomFieldValues = false
        /**
         * Called with the bound record's UID when the copy button is clicked; while null, the
         * click does nothing.
         */
        var copyTotpListener: CopyTotpListener? = null

        /**
         * Inner class, so it reads the delegate's current masking flags, list/showTimeAgo flags
         * and copy listener at bind time.
         */
        inner class TwoFactorCodesViewHolder(
                private val binding: RowRecordTwoFactorCodesBinding,
                private val totpFormatter: TotpFormatter,
                internal val viewHolderMaskedStateManager: ViewHolderMaskedStateManager,
                private val inSharedFolder: Boolean,
                private val recordRowHelper: RecordRowHelper
        ) : RecyclerView.ViewHolder(binding.root) {

            /**
             * Created on the first attribute-icon check for a typed record.
             */
            private val recordTypeContains: RecordTypeContains by lazy {
                RecordTypeContains.newInstance()
            }

            /**
             * One masker covers both code halves and the eye button, so they mask and unmask
             * together.
             */
            private val valueMasker = MultiFieldTextMasker(
                    listOf(binding.totpField1, binding.totpField2),
                    binding.eyeballButton
            )

            /**
             * Taken from the masking settings at the time the holder is created. It is replaced
             * by the record's shared state on bind.
             */
            internal var valueMasked = maskCustomFieldValues || passwordMaskingEnabled

            /**
             * Animation for the current bind; replaced on each bind and cleared by
             * cancelAnimation.
             */
            private var animationHelper: TotpProgressAnimationHelper? = null

            /**
             * Example: two rows for record A with hide_passwords on. The first bind stores true.
             * The user unmasks row one, and its listener stores false. Rebinding row two then
             * reads false and shows A unmasked.
             */
            private fun updateWhetherValueIsCurrentlyMasked(recordUid: String) {
                val maskStateForRecord = viewHolderMaskedStateManager.isRecordCurrentlyMasked(recordUid)

                if (maskStateForRecord == null) {
                    valueMasked = maskCustomFieldValues || passwordMaskingEnabled
                    viewHolderMaskedStateManager.updateMaskedStateForRecord(
                            recordUid, valueMasked
                    )
                } else {
                    valueMasked = maskStateForRecord
                }
            }

            fun bind(
                    observedTotp: ObservedTotp,
                    record: Record,
                    sharedFolderRecord: SharedFolderRecordVo?,
                    position: Int,
                    selected: Boolean,
                    inSelectionMode: Boolean
            ): Unit = with(binding) {
                // Must run before updateValueMasker below, which applies valueMasked. The first
                // row bound for a record seeds the shared state from the masking settings,
                // and later rows adopt the stored state.
                updateWhetherValueIsCurrentlyMasked(observedTotp.recordUid)
                recordRowHelper.applyRecordRowIcon(itemView.context, record, icon)

                title.text = observedTotp.recordTitle
                // Reassigned on every bind, so a recycled holder copies the code of the record it
                // now shows.
                copyButton.setOnClickListener {
                    copyTotpListener?.copyTotpForRecord(observedTotp.recordUid)
                }
                updateRowNumber(position)
                updateUsername(record.login)
                updateRecordTimeAgo(record.clientModifiedTime.toLong())
                updateSelectionLayout(inSelectionMode, selected)
                updateTotpValues(observedTotp)
                // record.uid is the key onBindViewHolder used to find observedTotp, so this
                // matches the recordUid used for the shared state above.
                updateValueMasker(record.uid!!)
                // Runs after the masker is configured so the text size matches the masked state
                // just applied.
                updateTotpFontSize()

                // onBindViewHolder supplies a shared folder record only for
                // SharedFolderRecordNode; with inSharedFolder true and any other node, the !!
                // throws.
                if (inSharedFolder) {
                    hideRecordAttributeIcons()
                    updateRecordPermissionIcons(sharedFolderRecord!!)
                } else {
                    hideRecordPermissionIcons()
                    updateRecordAttributeIcons(record)
                }

                // A recycled holder may still be animating for its previous record, so that
                // animation is stopped before a new one starts, leaving at most one per holder.
                cancelAnimation()
                animationHelper = TotpProgressAnimationFactory.create(totpCircularProgressbar as CircularProgressIndicator)
                animationHelper?.start(observedTotp.period)
            }

            private fun updateRowNumber(position: Int) =
                    with(binding.rowNumber) {
                        // Position is zero-based, so position 0 shows "1.".
                        text = "${position + 1}."
                        visibility = if (list) View.VISIBLE else View.GONE
                    }

            private fun updateUsername(username: String?) {
                // The text is set even when blank; only the visibility depends on the blank check.
                val usernameNotBlank = StringUtil.notBlank(username)
                binding.additionalText.text = username
                binding.additionalText.visibility = if (usernameNotBlank) View.VISIBLE else View.GONE
            }

            private fun updateRecordTimeAgo(clientModifiedTime: Long) =
                    with(binding.recordTimeAgo) {
                        text = DateUtil.getTimeAgo(clientModifiedTime, context)
                        visibility = if (showTimeAgo) View.VISIBLE else View.GONE
                    }

            private fun hideRecordAttributeIcons() = with(binding) {
                iconShared.visibility = View.GONE
                iconAttachment.visibility = View.GONE
                iconFavorite.visibility = View.GONE
                iconWatchFavorite.visibility = View.GONE
                iconTotp.visibility = View.GONE
            }

            private fun updateRecordAttributeIcons(record: Record) = with(binding) {
                // Typed records are checked through their typed data, and other records through
                // the record's own file and TOTP checks.
                val recordHasAttachment = if (record.isTyped) {
                    recordTypeContains.hasFileLinkData(record.typedRecord!!, true)
                } else {
                    record.hasFiles()
                }

                val recordHasTwoFactorCode = if (record.isTyped) {
                    recordTypeContains.hasTwoFactorCodeData(record.typedRecord!!, true)
                } else {
                    record.hasTotp()
                }

                iconShared.visibility = if (record.isShared) View.VISIBLE else View.GONE
                iconAttachment.visibility = if (recordHasAttachment) View.VISIBLE else View.GONE
                iconFavorite.visibility = if (record.isFavorite) View.VISIBLE else View.GONE
                iconWatchFavorite.visibility = if (record.isWatchFavorite) View.VISIBLE else View.GONE
                iconTotp.visibility = if (recordHasTwoFactorCode) View.VISIBLE else View.GONE
            }

            private fun updateSelectionLayout(inSelectionMode: Boolean, selected: Boolean) =
                    with(binding.selectionLayout) {
                        // The selection area appears only in selection mode, and exactly one of
                        // the selected or unselected icons is visible.
                        root.visibility = if (inSelectionMode) View.VISIBLE else View.GONE
                        selectedIcon.visibility = if (selected) View.VISIBLE else View.GONE
                        unselectedIcon.visibility = if (selected) View.GONE else View.VISIBLE
                    }

            private fun updateTotpValues(observedTotp: ObservedTotp) {
                // When halveTotp returns null, the method returns early and both fields keep
                // whatever text they had.
                val chunks = totpFormatter.halveTotp(observedTotp.totp) ?: return

                with(binding) {
                    totpField1.text = chunks.first
                    totpField2.text = chunks.second
                }
            }

            private fun updateValueMasker(recordUid: String) {
                // Detached first, so configuring the masker cannot run the listener captured for
                // the previously bound record's UID.
                valueMasker.maskListener = null
                configurePasswordMasking()
                valueMasker.maskListener = object : MultiFieldTextMasker.MaskListener {

                    override fun onMaskingChanged(masked: Boolean) {
                        // A user toggle updates this holder, the shared state for the UID and the
                        // text size.
                        valueMasked = masked
                        viewHolderMaskedStateManager.updateMaskedStateForRecord(
                                recordUid, masked
                        )
                        updateTotpFontSize()
                    }
                }
            }

            private fun hideRecordPermissionIcons() = with(binding) {
                iconCanEdit.visibility = View.GONE
                iconCanShare.visibility = View.GONE
                readOnly.visibility = View.GONE
            }

            private fun updateRecordPermissionIcons(sharedFolderRecord: SharedFolderRecordVo) {
                val canShare = sharedFolderRecord.canReshare()
                val canEdit = sharedFolderRecord.canEdit()
                // Read-only means neither edit nor reshare is allowed.
                val isReadOnly = !canEdit && !canShare

                with(binding) {
                    iconCanEdit.visibility = getPermissionIconVisibility(isReadOnly, canEdit)
                    iconCanShare.visibility = getPermissionIconVisibility(isReadOnly, canShare)
                    readOnly.visibility = if (isReadOnly) View.VISIBLE else View.GONE
                }
            }

            /**
             * Also called from stopAnimation for every attached two-factor holder.
             */
            fun cancelAnimation() {
                animationHelper?.cancel()
                animationHelper = null
            }

            internal fun updateTotpFontSize() {
                // getDimension returns pixels, hence COMPLEX_UNIT_PX.
                val textSize = if (isValueMasked()) maskedFontSize() else unmaskedFontSize()
                binding.totpField1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                binding.totpField2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            }

            private fun maskedFontSize() =
                    itemView.context.resources.getDimension(R.dimen.totp_masked_font_size)

            private fun unmaskedFontSize() =
                    itemView.context.resources.getDimension(R.dimen.totp_unmasked_font_size)

            /**
             * Example: with the enforcement on, the masker is enabled and showOnFocus is false.
             * With only hide_passwords on, it is enabled and showOnFocus is true. With both off,
             * it is disabled.
             */
            private fun configurePasswordMasking() {
                val enabled = maskCustomFieldValues || passwordMaskingEnabled
                valueMasker.enabled = enabled
                valueMasker.masked = isValueMasked()
                valueMasker.showOnFocus = enabled && !maskCustomFieldValues
            }

            private fun isValueMasked() = valueMasked

            /**
             * A granted permission shows its icon. A read-only record hides both icons, since the
             * read-only label shows instead. A partial permission leaves the missing icon
             * INVISIBLE, keeping its layout space.
             */
            private fun getPermissionIconVisibility(readOnly: Boolean, hasPermission: Boolean) = when {
                hasPermission -> View.VISIBLE
                readOnly -> View.GONE
                else -> View.INVISIBLE
            }
        }

        /**
         * Each holder gets its own formatter and row helper but the delegate's single masked-state
         * manager.
         */
        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            val binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.row_record_two_factor_codes,
                    parent,
                    false
            ) as RowRecordTwoFactorCodesBinding
            return TwoFactorCodesViewHolder(
                    binding,
                    TotpFormatter(),
                    viewHolderMaskedStateManager,
                    inSharedFolder,
                    RecordRowHelper(
                            RecordTypeFieldUtils(RecordTypeLinkUtil.newInstance())
                    )
            )
        }

        override fun onBindViewHolder(
                node: T,
                position: Int,
                inSelectionMode: Boolean,
                selected: Boolean,
                holder: RecyclerView.ViewHolder,
        ) {
            // Assumes the holder came from a delegate's onCreateViewHolder; any other holder type
            // makes the cast throw.
            val viewHolder = holder as Delegate<*>.TwoFactorCodesViewHolder
            val record = getRecord(node)

            val recordUid = record.uid!!
            // Recorded before the code lookup, so setObservedTotp can return this position even
            // when no code had arrived at bind time.
            recordUidToAdapterPositionMap[recordUid] = position

            // With no stored code for the record, the row is left unbound until a code is set.
            val listIndex = observedTotpKeyToListIndexMap[recordUid] ?: return
            val observedTotp = observedTotpList[listIndex] ?: return
            viewHolder.bind(
                    observedTotp,
                    record,
                    if (node is SharedFolderRecordNode) node.sharedFolderRecord else null,
                    position,
                    selected, inSelectionMode
            )
        }

        /**
         * Only positions with an attached holder return non-null. Two-factor holders from any
         * delegate are matched, since the check uses Delegate<*>.
         */
        fun stopAnimation(recyclerView: RecyclerView, itemCount: Int) {
            for (i in 0 until itemCount) {
                val viewHolder = recyclerView.findViewHolderForAdapterPosition(i)

                if (viewHolder is Delegate<*>.TwoFactorCodesViewHolder) {
                    viewHolder.cancelAnimation()
                }
            }
        }

        /**
         * Runs under this delegate's monitor. Example: the first code for record A is appended at
         * index 0 and mapped A→0. Later codes for A replace index 0. The refreshed masking flags
         * apply to holders created later and to records with no stored masked state yet.
         */
        @Synchronized
        fun setObservedTotp(observedTotp: ObservedTotp): Int {
            maskCustomFieldValues = getMaskCustomFieldsEnforcement()
            passwordMaskingEnabled = getHidePasswordsSetting()

            val listIndex = observedTotpKeyToListIndexMap[observedTotp.recordUid]
            if (listIndex == null) {
                val index = observedTotpList.size
                observedTotpList.add(index, observedTotp)
                observedTotpKeyToListIndexMap[observedTotp.recordUid] = index
            } else {
                observedTotpList[listIndex] = observedTotp
            }

            return recordUidToAdapterPositionMap[observedTotp.recordUid] ?: -1
        }

        private fun getMaskCustomFieldsEnforcement() =
                EnforcementUtil.getBoolean(Enforcement.maskCustomFields)

        /**
         * Reads the stored boolean setting named hide_passwords.
         */
        private fun getHidePasswordsSetting() = Database.getBooleanSetting("hide_passwords")

        /**
         * Gives the record behind a node; its uid must be non-null, since both bind paths apply !!
         * to it.
         */
        abstract fun getRecord(node: T): Record

        /**
         * Receives the record UID of the row whose copy button was clicked.
         */
        interface CopyTotpListener {
            fun copyTotpForRecord(recordUid: String)
        }

        companion object {
            private val TAG = TwoFactorCodesRow::class.java.simpleName
        }
    }

    /**
     * Always built with inSharedFolder false, so its rows show attribute icons rather than
     * permission icons.
     */
    class RecordRow(
            list: Boolean,
            showTimeAgo: Boolean,
    ) : Delegate<RecordNode>(list, showTimeAgo, false) {
        override fun getRecord(node: RecordNode) = node.data

        override fun getItemViewType(): Int = VaultNodeRowViewType.VAULT_TWO_FACTOR_CODE_RECORD_ROW.value
    }

    /**
     * inSharedFolder is passed through. When it is false, these rows show attribute icons even
     * though their nodes carry shared folder records.
     */
    class SharedFolderRecordRow (
            list: Boolean,
            showTimeAgo: Boolean,
            inSharedFolder: Boolean,
    ) : Delegate<SharedFolderRecordNode>(list, showTimeAgo, inSharedFolder) {
        override fun getRecord(node: SharedFolderRecordNode) = node.data

        override fun getItemViewType(): Int = VaultNodeRowViewType.VAULT_TWO_FACTOR_CODE_SHARED_FOLDER_RECORD_ROW.value
    }
}
