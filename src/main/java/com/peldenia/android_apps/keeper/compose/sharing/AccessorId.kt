package com.peldenia.android_apps.keeper.compose.sharing

/** Id of a user or team on a share sheet: the ids the accessors info states carry. */
typealias AccessorId = String
