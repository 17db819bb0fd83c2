package com.peldenia.android_apps.keeper.recordimpl.detail.domain

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordProxy
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ClickableEndIconDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.CustomDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.UrlDetailFieldState
import com.peldenia.android_apps.keeper.utils.CoreUtilsFacade

/**
 * Resolves the action for a click on the end icon of a record detail field.
 */
class RecordDetailFieldEndIconClickEventHelper(
  private val recordProxy: RecordProxy,
  private val coreUtilsFacade: CoreUtilsFacade
) {

  /**
   * Resolves the result of an end icon click for record detail fields.
   *
   * For [UrlDetailFieldState] the URL is taken from the [Record], for [CustomDetailFieldState]
   * the text of the field is used. A blank URL results in [EndIconClickAction.None].
   */
  fun resolveEndIconAction(
    fieldState: ClickableEndIconDetailFieldState,
    record: Record
  ): EndIconClickAction {
    // The thread check comes first, so on the main thread the call throws for every field type,
    // including URL and custom fields.
    return when {
      coreUtilsFacade.isMainThread() -> {
        throw IllegalArgumentException("Failed requirement.")
      }

      fieldState is UrlDetailFieldState -> {
        actionForRecord(record)
      }

      fieldState is CustomDetailFieldState -> {
        actionForCustomField(fieldState)
      }

      else -> {
        // Any other ClickableEndIconDetailFieldState subtype has no end icon action here and
        // throws.
        throw NoWhenBranchMatchedException()
      }
    }
  }

  private fun actionForRecord(record: Record): EndIconClickAction =
    recordProxy.getLink(record).let { url ->
      if (url.isBlank()) {
        EndIconClickAction.None
      } else {
        EndIconClickAction.OpenUrl(url)
      }
    }

  private fun actionForCustomField(fieldState: CustomDetailFieldState): EndIconClickAction =
    fieldState.text.let { url ->
      if (url.isBlank()) {
        EndIconClickAction.None
      } else {
        EndIconClickAction.OpenUrl(url)
      }
    }
}
