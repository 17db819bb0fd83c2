/*
 * Gives each row layout of the vault list a fixed integer id in value: the DEFAULT_ entries are 0
 * to 5 and the VAULT_ entries are 6 to 10.
 */
package com.peldenia.android_apps.keeper.common.vault

enum class VaultNodeRowViewType(val value: Int) {
    DEFAULT_EMPTY_ROW(0),
    DEFAULT_RECORD_ROW(1),
    DEFAULT_USER_FOLDER_ROW(2),
    DEFAULT_SHARED_FOLDER_ROW(3),
    DEFAULT_SHARED_FOLDER_RECORD_ROW(4),
    DEFAULT_SHARED_FOLDER_FOLDER_ROW(5),
    VAULT_RECORD_ROW(6),
    VAULT_SHARED_FOLDER_RECORD_ROW(7),
    VAULT_RECORD_TYPE_HEADER_ROW(8),
    VAULT_TWO_FACTOR_CODE_RECORD_ROW(9),
    VAULT_TWO_FACTOR_CODE_SHARED_FOLDER_RECORD_ROW(10)
}
