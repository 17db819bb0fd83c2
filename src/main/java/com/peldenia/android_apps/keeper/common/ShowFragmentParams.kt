/*
 * Holds what is needed to show a fragment: the fragment, its tag, container id, shared-element
 * views, and enter, exit and pop animation ids, each defaulting to NO_ANIMATION.
 */
package com.peldenia.android_apps.keeper.common

import android.view.View

import androidx.fragment.app.Fragment

import java.util.ArrayList

class ShowFragmentParams @JvmOverloads constructor(
    val fragment: Fragment,
    val tag: String,
    val containerRes: Int = R.id.fragment_container,
    val sharedElements: List<View?> = ArrayList(),
    val enterAnimation: Int = NO_ANIMATION,
    val exitAnimation: Int = NO_ANIMATION,
    val popEnterAnimation: Int = NO_ANIMATION,
    val popExitAnimation: Int = NO_ANIMATION
) {
    companion object {
        const val NO_ANIMATION = 0
    }
}
