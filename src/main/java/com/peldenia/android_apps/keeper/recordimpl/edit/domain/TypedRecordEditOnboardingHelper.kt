/*
 * Walks a fixed sequence of onboarding tooltips for the record edit screen, one step per call, and
 * pairs each step with the edit field state it should point at. nextTooltipData moves the private
 * cursor currentTooltip forward through OnboardingTooltip in declaration order. createTooltipData
 * then finds the anchor among the given field states and reads the tooltip text through
 * resourceProvider. Only the TOTP lookup looks inside ParentEditFieldState children; every other
 * lookup checks the top-level list alone. The cursor is the only shared state and is never reset,
 * so one instance walks the sequence once.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.domain

import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordFieldTooltipGravity
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordFieldTooltipState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.FileRefEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ImplicitRecordTypeSelectorEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ImplicitTitleEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.LoginEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ParentEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PasswordEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RecordEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.TotpEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.UrlEditFieldState
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider

class TypedRecordEditOnboardingHelper(
    private val resourceProvider: ResourceProvider
) {

    /**
     * Null before the first call; after that it holds the last step handed out, including a step
     * whose anchor was missing and which returned null.
     */
    private var currentTooltip: OnboardingTooltip? = null

    /**
     * Returns the next onboarding tooltip to display, populated with the anchor field States, or null
     * if the sequence is exhausted or no eligible field can be anchored.
     */
    fun nextTooltipData(fieldStates: List<RecordEditFieldState>): RecordTypeEditOnboardingTooltipData? {
        // On the first call the cursor starts at entries[0], which is Title and not RecordType,
        // because declaration order alone decides the sequence.
        val missState = currentTooltip
        if (missState == null) {
            currentTooltip = OnboardingTooltip.entries[0]
        } else if (hasNextTooltip(missState)) {
            // Advances by ordinal; for example Password (ordinal 3) moves to Url (ordinal 4).
            val n = missState.ordinal + 1
            currentTooltip = OnboardingTooltip.entries[n]
        } else {
            // Reached once the cursor sits on Save; the cursor stays there, so every later call
            // also returns null.
            return null
        }
        // The !! holds because both branches that fall through assign currentTooltip. A null from
        // createTooltipData still uses up the step, so calling again moves on to the next tooltip.
        // The caller cannot tell a skipped step from the end of the sequence by the return value
        // alone.
        return createTooltipData(currentTooltip!!, fieldStates)
    }

    /**
     * Creates a tooltip data from a next tooltip in the actual sequence.
     */
    private fun createTooltipData(tooltip: OnboardingTooltip, fieldStates: List<RecordEditFieldState>): RecordTypeEditOnboardingTooltipData? =
        when (tooltip) {
            // The return inside the elvis exits createTooltipData itself with null when no
            // top-level state of the wanted type exists; when several match, only the first in
            // list order is used.
            OnboardingTooltip.RecordType -> {
                // Tooltip for user to select the record type
                val fieldState = fieldStates
                    .filterIsInstance<ImplicitRecordTypeSelectorEditFieldState>()
                    .firstOrNull() ?: return null
                RecordTypeEditOnboardingTooltipData.RecordField(
                    RecordFieldTooltipState(resourceProvider.getString(R.string.tooltip_record_type_selector)),
                    fieldState
                )
            }

            OnboardingTooltip.Title -> {
                // Tooltip for record title
                val fieldState = fieldStates
                    .filterIsInstance<ImplicitTitleEditFieldState>()
                    .firstOrNull() ?: return null
                RecordTypeEditOnboardingTooltipData.RecordField(
                    RecordFieldTooltipState(resourceProvider.getString(R.string.tooltip_record_title)),
                    fieldState
                )
            }

            OnboardingTooltip.Username -> {
                // Tooltip for record login
                val fieldState = fieldStates.filterIsInstance<LoginEditFieldState>().firstOrNull() ?: return null
                RecordTypeEditOnboardingTooltipData.RecordField(
                    RecordFieldTooltipState(resourceProvider.getString(R.string.tooltip_username)),
                    fieldState
                )
            }

            OnboardingTooltip.Password -> {
                // Tooltip for record password
                val fieldState = fieldStates
                    .filterIsInstance<PasswordEditFieldState>()
                    .firstOrNull() ?: return null
                // This is the only tooltip that sets gravity to End; all the others keep
                // RecordFieldTooltipState's default gravity.
                RecordTypeEditOnboardingTooltipData.RecordField(
                    RecordFieldTooltipState(
                        resourceProvider.getString(R.string.tooltip_record_password),
                        gravity = RecordFieldTooltipGravity.End
                    ),
                    fieldState
                )
            }

            OnboardingTooltip.Url -> {
                // Tooltip for record url
                val fieldState = fieldStates.filterIsInstance<UrlEditFieldState>().firstOrNull() ?: return null
                RecordTypeEditOnboardingTooltipData.RecordField(
                    RecordFieldTooltipState(resourceProvider.getString(R.string.tooltip_url)),
                    fieldState
                )
            }

            OnboardingTooltip.Files -> {
                // Tooltip for record attachments
                val fieldState = fieldStates.filterIsInstance<FileRefEditFieldState>().firstOrNull() ?: return null
                RecordTypeEditOnboardingTooltipData.RecordField(
                    RecordFieldTooltipState(resourceProvider.getString(R.string.tooltip_record_attachment)),
                    fieldState
                )
            }

            OnboardingTooltip.Totp -> {
                // Tooltip for record TOTP code
                val fieldState = findTotpFieldState(fieldStates) ?: return null
                RecordTypeEditOnboardingTooltipData.RecordField(
                    RecordFieldTooltipState(resourceProvider.getString(R.string.tooltip_record_two_factor_code)),
                    fieldState
                )
            }

            // This branch and Save need no field state, so they never produce null.
            OnboardingTooltip.CustomField -> {
                // Tooltip pointing to the Add Custom Field button - not anchored to a specific field state.
                RecordTypeEditOnboardingTooltipData.AddCustomField(
                    RecordFieldTooltipState(resourceProvider.getString(R.string.tooltip_record_custom_field))
                )
            }

            OnboardingTooltip.Save -> {
                // Tooltip pointing to the Save button.
                RecordTypeEditOnboardingTooltipData.Save(
                    tooltip = resourceProvider.getString(R.string.tooltip_save)
                )
            }
        }

    /*
     * Checks that there is a next tooltip defined.
     */
    private fun hasNextTooltip(onboardingTooltip: OnboardingTooltip): Boolean {
        // With nine entries, Save has ordinal 8, and 8 + 1 = 9 is not below 9, so Save is the last
        // step.
        return (onboardingTooltip.ordinal + 1 < OnboardingTooltip.entries.size)
    }

    /**
     * Searches [fieldStates] (including [ParentEditFieldState] children) for the first
     * [TotpEditFieldState]. Returns null if none is present.
     */
    private fun findTotpFieldState(fieldStates: List<RecordEditFieldState>): TotpEditFieldState? {
        // Breadth-first search: removeAt(0) takes the oldest entry and children go to the back, so
        // top-level states are checked before nested ones. For example, [Parent(children=[TotpA]),
        // TotpB] is visited as Parent, TotpB, TotpA, so TotpB is returned.
        val queue = fieldStates.toMutableList()
        val totpFields = ArrayList<TotpEditFieldState>()
        while (queue.isNotEmpty()) {
            val state = queue.removeAt(0)
            if (state is ParentEditFieldState) {
                queue.addAll(state.children)
            }
            // This check does not depend on the parent check above, so a state of both types has
            // its children queued and is also collected.
            if (state is TotpEditFieldState) {
                totpFields.add(state)
            }
        }
        // The whole tree is visited and every match is collected, but only the first in
        // breadth-first order is returned.
        return totpFields.firstOrNull()
    }

    /**
     * Declaration order is the display order; reordering or adding entries changes both the
     * sequence and the end point that hasNextTooltip checks.
     */
    private enum class OnboardingTooltip {
        Title,
        RecordType,
        Username,
        Password,
        Url,
        Files,
        Totp,
        CustomField,
        Save
    }
}
