/*
 * Declares two drag anchor constants, Start and End, carrying no data or behaviour.
 */
package com.peldenia.android_apps.keeper.compose

enum class DragAnchors {
    Start,
    End,
}
