/*
 * Loads what the share screen shows for one record, as one fixed sequence of calls on the view
 * model. It fetches the record, then publishes its summary and its folder states. It then looks up
 * suggestions with a null query. Only when that lookup succeeds does it resolve suggestion
 * details, fetch the record's accessors and store the suggestion sections. Each update copies the
 * model's current state, so fields set by earlier steps are kept.
 */
package com.peldenia.android_apps.keeper.recordshareimpl

import com.peldenia.android_apps.keeper.common.drive.GetRecordAccessUseCase
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.sharing.sharesuggestion.accessorsuggestion.AccessorSuggestionProvider
import com.peldenia.android_apps.keeper.recordshareimpl.compose.RecordSummaryState
import com.peldenia.android_apps.keeper.servicecallapi.extensions.toErrorMessage
import kotlinx.coroutines.CoroutineScope

internal class LoadSuggestionsAndAccessorsBlock(
    private val model: ShareRecordViewModel, private val scope: CoroutineScope
) : suspend () -> Unit {
    override suspend fun invoke() {
        // The record comes through the coroutine helper. A null record, or one with no record key,
        // ends the load with a generic error before any state is touched.
        val record: Record = model.coroutineHelper.execute { model.getRecord() as Record? }
            ?.takeIf { it.getRecordKey() != null } ?: run {
            model.showError(R.string.Error, model.context.getString(R.string.unknown_error))
            return
        }
        // The record context is set before any of the lookups below run.
        model.setRecordContext(ShareRecordViewModel.RecordContext(record.getRecordKey()))
        // Without share permission, the summary gets an empty permission text and no access icon.
        val canShare = model.permissions.canShare(record)
        val permissionText = if (canShare) model.permissions.getPermissionText(record) else ""
        val accessIcon =
            if (canShare) model.recordIconHelper.getAccessIcon(record) else null
        val summaryState = RecordSummaryState(
            recordIconState = model.recordIconHelper.getRecordIconState(record),
            accessIcon = accessIcon,
            permissionText = permissionText
        )
        model.updateState(
            model.state.copy(
                recordSummaryState = summaryState
            )
        )
        // Folder states are published right after the summary, before the suggestion lookup
        // begins.
        val folderStates = model.loadFolderStates()
        model.updateState(
            model.state.copy(
                folderStates = folderStates
            )
        )
        // A failure here only shows the error, so accessors and suggestion sections stay unset.
        // Any other result type is ignored silently.
        when (val result =
            model.coroutineHelper.execute { model.lookupSearchSuggestions(null) }) {
            is AccessorSuggestionProvider.Result.Failure -> model.showError(
                R.string.Error,
                toErrorMessage(result.errorJson)
            )

            is AccessorSuggestionProvider.Result.Success -> {
                // Resolved details are applied before the accessor fetch, so they remain applied
                // even if that fetch fails.
                val resolved =
                    model.coroutineHelper.execute { model.resolveObjectDetails(result) }
                model.applyResolvedDetails(resolved)
                val accessorResult =
                    model.coroutineHelper.execute { model.getRecordAccess() }
                when (accessorResult) {
                    is GetRecordAccessUseCase.UseCaseResult.Failure -> {
                        model.showError(
                            R.string.Error,
                            accessorResult.message
                        )
                        // Returning here skips storing the suggestion state, so no suggestion
                        // sections are built after an accessor failure.
                        return
                    }

                    is GetRecordAccessUseCase.UseCaseResult.Success -> {
                        val currentUserUid = model.userProvider.loggedInUser()?.uid
                        // This is true only when an accessor whose accessTypeUid equals the
                        // logged-in user's uid has update access. No match gives false.
                        val canUpdate = accessorResult.accessors
                            .find { it.accessTypeUid == currentUserUid }?.isCanUpdateAccess == true
                        model.updateState(
                            model.state.copy(
                                accessorStates = model.accessorMapper.mapAccessors(
                                    accessorResult.accessors,
                                    model.ownerUid
                                ),
                                canUpdateAccess = canUpdate
                            )
                        )
                    }

                    else -> Unit
                }
                // Suggestion state is stored before the next step builds the sections.
                model.setSuggestionState(
                    ShareRecordViewModel.SuggestionState(
                        suggestions = result.categories,
                        suggestionsPerCategory = result.categories.toMap(),
                        isUserLookupPossiblyCapped = result.isUserLookupPossiblyCapped
                    )
                )
                model.updateState(
                    model.state.copy(
                        searchSuggestionSections = model.buildSearchSuggestionSections()
                    )
                )
            }

            else -> Unit
        }
    }
}
