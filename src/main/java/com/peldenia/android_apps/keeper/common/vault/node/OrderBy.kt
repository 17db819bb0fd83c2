/*
 * Named orderings that a vault listing can be sorted by, including NONE.
 */
package com.peldenia.android_apps.keeper.common.vault.node

enum class OrderBy {
    NONE, TITLE, DATE, PASSWORD_STRENGTH, RECORD_TYPES
}
