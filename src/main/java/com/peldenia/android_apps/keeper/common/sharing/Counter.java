/*
 * Plain mutable tally of share outcomes and a permission-change flag, updated directly through
 * public fields.
 */
package com.peldenia.android_apps.keeper.common.sharing;

public class Counter {
    public int i              = 0;
    public int sharedCount    = 0;
    public int invitedCount   = 0;
    public int alreadySharedCount = 0;
    public int unknownCount = 0;
    public boolean permChange = false;
}
