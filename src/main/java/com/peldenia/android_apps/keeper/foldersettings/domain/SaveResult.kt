/*
 * Holds the message shown after a folder save and whether the save succeeded.
 */
package com.peldenia.android_apps.keeper.foldersettings.domain

class SaveResult(val message: String, val wasSuccessful: Boolean)
