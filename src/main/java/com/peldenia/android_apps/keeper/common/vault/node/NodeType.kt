/*
 * Kinds of vault tree node; each node class reports one through nodeType.
 */
package com.peldenia.android_apps.keeper.common.vault.node

enum class NodeType {
    ROOT, RECORD, FOLDER, RECORD_TYPE_HEADER
}
