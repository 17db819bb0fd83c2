/*
 * Declares a sealed root type whose implementations Kotlin restricts to this module and package.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen

sealed interface RecordDetailScreenState
