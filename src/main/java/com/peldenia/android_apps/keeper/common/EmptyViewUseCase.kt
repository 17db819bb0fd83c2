/*
 * Lists the four cases an empty view can be shown for.
 */
package com.peldenia.android_apps.keeper.common

enum class EmptyViewUseCase {
    NONE,
    VAULT,
    FAVORITES,
    TWO_FACTOR
}
