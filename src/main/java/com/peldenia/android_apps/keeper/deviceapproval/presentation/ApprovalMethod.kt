/*
 * Enumerates the four device approval methods that the activity maps to verification screens.
 */
package com.peldenia.android_apps.keeper.deviceapproval.presentation

internal enum class ApprovalMethod
{
    EMAIL, PUSH, TWO_FACTOR, ADMIN;
}
