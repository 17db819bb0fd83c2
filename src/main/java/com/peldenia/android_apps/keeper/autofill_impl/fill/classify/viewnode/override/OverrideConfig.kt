/*
 * Keys sets of override rules by ComponentName; starts as an empty, reassignable map.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.override

import android.content.ComponentName

class OverrideConfig(
        var overrideClassifications: Map<ComponentName, OverrideClassification> = emptyMap()
) {
}
