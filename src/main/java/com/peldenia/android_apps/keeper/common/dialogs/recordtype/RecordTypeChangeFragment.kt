/*
 * Lets the user choose a new record type for a record. The screen shows the current type given by
 * the "from_type" argument and preselects a target from the enforced template list. Tapping the
 * field opens a bottom sheet that lists the first six templates, puts the rest under more items
 * and leaves out General. Saving passes the chosen template, plus the matching custom
 * RecordTemplate for custom types, to the Listener, then navigates back. The builder and template
 * list must be filled by newInstance or onCreate before onCreateView runs.
 */
package com.peldenia.android_apps.keeper.common.dialogs.recordtype

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.peldenia.android_apps.keeper.common.BaseFragment
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate
import com.peldenia.android_apps.keeper.common.database.room.processors.RecordTemplateProcessor
import com.peldenia.android_apps.keeper.common.databinding.RecordtypeChangeDialogBinding
import com.peldenia.android_apps.keeper.common.recordtype.data.template.RecordTypeBuilder
import com.peldenia.android_apps.keeper.common.recordtype.data.template.RecordTypeEnforcementHelper
import com.peldenia.android_apps.keeper.dialogs.SimpleBottomSheetDialogFragment
import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes.StandardTemplates
import com.peldenia.android_apps.keeper.recordtypeapi.data.template.EnforcedRecordTemplate
import kotlin.jvm.JvmStatic

class RecordTypeChangeFragment : BaseFragment() {

    /**
     * Both lateinit fields are set in newInstance, or in onCreate when the fragment is recreated
     * through its no-argument constructor.
     */
    private lateinit var recordTypeBuilder: RecordTypeBuilder
    private lateinit var enforcedTemplates: List<EnforcedRecordTemplate>
    /**
     * This is the target picked so far; it stays null when nothing was preselected and nothing was
     * tapped, and then saving notifies no one.
     */
    private var changeToRecordType: EnforcedRecordTemplate? = null
    private var _binding: RecordtypeChangeDialogBinding? = null
    /**
     * This is valid only between onCreateView and onDestroyView; reading it outside that window
     * throws.
     */
    private val binding get() = _binding!!
    /**
     * The listener is held only in memory, so a recreated fragment has none until
     * setChangeListener is called again.
     */
    private var listener: Listener? = null

    interface Listener {
        fun onChangeRecordType(newTemplate: StandardTemplates, newCustomTemplate: RecordTemplate?)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireContext works here because the fragment is attached by onCreate; the
        // isInitialized checks keep any values newInstance already set.
        if (!this::recordTypeBuilder.isInitialized) recordTypeBuilder = RecordTypeBuilder.newInstance(requireContext())
        if (!this::enforcedTemplates.isInitialized) enforcedTemplates = RecordTypeEnforcementHelper(RecordTemplateProcessor(),
            EnforcementHelper.newInstance(requireContext())).getEnforcedTemplateTypes(recordTypeBuilder.getFilteredRecordTypesFromEnforcement())
        setTitle(getString(R.string.change_record_type))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = RecordtypeChangeDialogBinding.inflate(inflater, container, false)

        setupListener()
        setupOptionsMenu(R.menu.save_menu)
        // setInitialChangeFromType returns null for custom or unknown from types, so
        // setInitialChangeToType then picks the first enforced template.
        setInitialChangeToType(setInitialChangeFromType())

        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.btn_save) {
            // A custom target also needs its RecordTemplate, looked up by label; the blank check
            // guards the !! on the next line.
            if (changeToRecordType?.template == StandardTemplates.CustomTemplate &&
                !changeToRecordType?.customLabel.isNullOrBlank()
            ) {
                val customTemplate = recordTypeBuilder.getTemplateByCustomType(changeToRecordType?.customLabel!!)
                changeToRecordType?.let { listener?.onChangeRecordType(it.template, customTemplate) }
            } else {
                changeToRecordType?.let { listener?.onChangeRecordType(it.template, null) }
            }

            // Goes back after notifying, whether or not a target was chosen.
            baseFragmentActivity.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun setChangeListener(listener: Listener) {
        this.listener = listener
    }

    private fun setInitialChangeFromType(): StandardTemplates? {
        val id = arguments?.getString(FROM_TYPE)
        // The argument is matched against standard template ids first; a match is shown and
        // returned.
        val initialStandardType = StandardTemplates.values().firstOrNull { type -> type.id == id }
        initialStandardType?.let {
            setChangeFromType(initialStandardType)
            return initialStandardType
        }

        // Otherwise the id is tried as a custom type label. When it is found, the view shows the
        // id as text with the custom-template icon; when it is not found, or there is no argument,
        // the from view is hidden.
        val customTemplate = id?.let { recordTypeBuilder.getTemplateByCustomType(it) }
        customTemplate?.let {
            setChangeFromType(StandardTemplates.CustomTemplate, id)
        } ?: run {
            binding.changeFromTv.visibility = View.GONE
        }
        return null
    }

    private fun setInitialChangeToType(changeFromType: StandardTemplates?) {
        when {
            // The first enforced template is the default. When the from type is the type of the first
            // enforced template, the second is used so the two differ. With a single template, nothing is
            // preselected.
            changeFromType == null || changeFromType != enforcedTemplates[0].template -> {
                setChangeToType(enforcedTemplates[0])
            }
            enforcedTemplates.size > 1 -> setChangeToType(enforcedTemplates[1])
        }
    }

    private fun setupListener() {
        val listener = setupRecordTypeBottomSheet()
        // The same listener is set on the end icon and on the field, so a tap on either opens the
        // sheet.
        binding.changeToTypeLayout.setEndIconOnClickListener(listener)
        binding.changeToType.setOnClickListener(listener)
    }

    private fun setupRecordTypeBottomSheet(): View.OnClickListener {
        return View.OnClickListener {
            // A fresh sheet is built on each tap from the current enforcedTemplates.
            val bottomSheet = SimpleBottomSheetDialogFragment()
                .setDisplayType(SimpleBottomSheetDialogFragment.DisplayType.LIST)
                .setTitle(requireActivity().getString(R.string.change_record_type))
                .addItems(buildRecordTypeItems(enforcedTemplates))
            // For example, 9 templates give 6 in the main list and 3 under more items, while 6 or
            // fewer add no more section.
            if (enforcedTemplates.size > MAX_INITIAL_TYPES_TO_DISPLAY) {
                bottomSheet.addMoreItems(buildRecordTypeMoreItems(enforcedTemplates))
            }
            bottomSheet.show(requireActivity().supportFragmentManager, SimpleBottomSheetDialogFragment.TAG)
        }
    }

    private fun buildRecordTypeItems(allTypes: List<EnforcedRecordTemplate>): MutableList<SimpleBottomSheetDialogFragment.SimpleBottomSheetItem> {
        // take runs before filterNot, so a General template among the first six shortens the main
        // list instead of pulling in a seventh.
        return allTypes
            .take(MAX_INITIAL_TYPES_TO_DISPLAY)
            .filterNot { templatesDisallowedForConversion.contains(it.template) }
            .map { type -> createBottomSheetItem(type) }
            .toMutableList()
    }

    private fun buildRecordTypeMoreItems(allTypes: List<EnforcedRecordTemplate>): MutableList<SimpleBottomSheetDialogFragment.SimpleBottomSheetItem> {
        // This uses the same split point as buildRecordTypeItems, so no template appears in both
        // lists.
        return allTypes
            .drop(MAX_INITIAL_TYPES_TO_DISPLAY)
            .filterNot { templatesDisallowedForConversion.contains(it.template) }
            .map { type -> createBottomSheetItem(type) }
            .toMutableList()
    }

    private fun createBottomSheetItem(
        type: EnforcedRecordTemplate
    ): SimpleBottomSheetDialogFragment.SimpleBottomSheetItem {
        val customLabel = type.customLabel
        // A non-blank custom label wins; otherwise the template's string resource is resolved.
        val label = if (!customLabel.isNullOrBlank()) customLabel else getString(type.label)
        // A tap only updates the pending target, and nothing is reported until save.
        return SimpleBottomSheetDialogFragment.SimpleBottomSheetItem(label, type.icon, View.OnClickListener { setChangeToType(type) })
    }

    private fun setChangeFromType(fromType: StandardTemplates, fromTypeLabelOverride: String? = null) {
        binding.changeFromTv.visibility = View.VISIBLE

        // The icon goes at the start; override text, when given, replaces the template's label
        // resource.
        binding.changeFromTv.setCompoundDrawablesRelativeWithIntrinsicBounds(fromType.icon, 0, 0, 0)
        fromTypeLabelOverride?.let { binding.changeFromTv.text = fromTypeLabelOverride } ?: run {
            binding.changeFromTv.setText(fromType.label)
        }
    }

    private fun setChangeToType(type: EnforcedRecordTemplate) {
        changeToRecordType = type
        binding.changeToTypeLayout.setStartIconDrawable(type.icon)
        // This follows the same label rule as createBottomSheetItem, so the field text matches the
        // tapped list entry.
        if (!type.customLabel.isNullOrBlank()) {
            binding.changeToType.setText(type.customLabel)
        } else {
            binding.changeToType.setText(type.label)
        }
    }

    companion object {
        /**
         * This is the bundle key; the from type travels in arguments, so it survives recreation,
         * unlike the builder and template list.
         */
        private const val FROM_TYPE = "from_type"
        /**
         * This is where templates split between the main list and the more-items list.
         */
        private const val MAX_INITIAL_TYPES_TO_DISPLAY = 6
        /**
         * Templates in this set are left out of both sheet lists.
         */
        private val templatesDisallowedForConversion = setOf(StandardTemplates.General)

        @JvmStatic
        fun newInstance(
            fromType: String?,
            recordTypeEnforcementHelper: RecordTypeEnforcementHelper,
            recordTypeBuilder: RecordTypeBuilder
        ): RecordTypeChangeFragment {
            // The builder and templates are set as plain fields, not arguments, so they are lost
            // on recreation and rebuilt in onCreate.
            return RecordTypeChangeFragment().also {
                it.arguments = Bundle().also { bundle -> bundle.putString(FROM_TYPE, fromType) }
                it.recordTypeBuilder = recordTypeBuilder
                it.enforcedTemplates = recordTypeEnforcementHelper.getEnforcedTemplateTypes(
                    recordTypeBuilder.getFilteredRecordTypesFromEnforcement()
                )
            }
        }

        const val TAG = "RecordTypeChangeFragment"
    }

}
