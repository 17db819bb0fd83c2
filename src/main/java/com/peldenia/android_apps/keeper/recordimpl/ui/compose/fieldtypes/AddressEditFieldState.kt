/*
 * Models an editable address field as six sub-field states plus drag and delete flags, presented
 * through several edit-field interfaces.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

data class AddressEditFieldState(
  override val id: RecordUiFieldId,
  val street1FieldState: Street1EditFieldState,
  val street2FieldState: Street2EditFieldState,
  val cityFieldState: CityEditFieldState,
  val stateFieldState: StateEditFieldState,
  val zipFieldState: ZipEditFieldState,
  val countryFieldState: CountryEditFieldState,
  val draggable: Boolean,
  val deletable: Boolean
) : RecordEditFieldState, RootEditFieldState, ParentEditFieldState,
  DraggableEditFieldState, DeletableEditFieldState {

  /**
   * A new list is built on each read rather than stored, so after copy() it holds the current
   * sub-field states in fixed street1-to-country order.
   */
  override val children: List<RecordEditFieldState>
    get() = listOf(
      street1FieldState,
      street2FieldState,
      cityFieldState,
      stateFieldState,
      zipFieldState,
      countryFieldState,
    )
}
