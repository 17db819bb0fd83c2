/*
 * Holds the drawable resource for a card's start icon; the icon is tinted unless told otherwise.
 */
package com.peldenia.android_apps.keeper.getstartedimpl.taskcard

import androidx.annotation.DrawableRes

data class TaskCardStartIconState(@DrawableRes val icon: Int, val tinted: Boolean = true)
