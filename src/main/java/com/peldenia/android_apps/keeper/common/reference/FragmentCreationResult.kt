/*
 * Pairs a created Fragment with the tag string returned alongside it.
 */
package com.peldenia.android_apps.keeper.common.reference

import androidx.fragment.app.Fragment

class FragmentCreationResult(val fragment: Fragment, val tag: String)
