/*
 * Member-less sealed marker, so a `when` over its subtypes can be exhaustive without an else.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

sealed interface EditableLabelEditFieldState : RecordEditFieldState
