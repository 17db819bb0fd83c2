/*
 * Lets an implementer be handed a KeeperNavDrawer listener through one setter.
 */
package com.peldenia.android_apps.keeper;

import com.peldenia.android_apps.keeper.common.drawer.KeeperNavDrawer;

public interface NavDrawerActivity {
    void setNavDrawerListener(KeeperNavDrawer.KeeperDrawerListener listener);
}
