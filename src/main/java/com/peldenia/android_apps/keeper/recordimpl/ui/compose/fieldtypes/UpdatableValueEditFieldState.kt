/*
 * Declares an interface that adds no members to RecordEditFieldState, so implementers carry only
 * its contract.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

interface UpdatableValueEditFieldState : RecordEditFieldState
