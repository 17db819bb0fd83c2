/*
 * Declares a memberless subtype of RecordEditFieldState that serves only as a type marker.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

interface GeneratablePasswordEditFieldState: RecordEditFieldState
