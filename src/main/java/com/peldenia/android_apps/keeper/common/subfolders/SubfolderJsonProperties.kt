/*
 * Holds the JSON keys under which folder name and color are stored.
 */
package com.peldenia.android_apps.keeper.common.subfolders

class SubfolderJsonProperties {
    companion object {
        const val name_prop: String = "name"
        const val color_prop: String = "color"
    }
}
