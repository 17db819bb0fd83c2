/*
 * Lists the seven dialog kinds as enum constants, with None as the first.
 */
package com.peldenia.android_apps.keeper.dialogs

enum class DialogTypes {
    None,
    Simple,
    List,
    Confirm,
    Information,
    Error,
    Alert
}
