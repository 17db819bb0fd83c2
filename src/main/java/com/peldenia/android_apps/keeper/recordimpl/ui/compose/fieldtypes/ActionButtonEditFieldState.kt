/*
 * Declares a subtype of RecordEditFieldState that adds no members of its own.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

interface ActionButtonEditFieldState : RecordEditFieldState
