/*
 * Declares another member-less subtype of RecordEditFieldState, distinguishable only by its type.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

interface SuggestionsEditFieldState : RecordEditFieldState
