/*
 * Mutable tallies and a permission-change flag, all starting at zero or false, that sharing code
 * passes along.
 */
package com.peldenia.android_apps.keeper.sharing;

class Counter {
    public int i = 0;
    public int sharedCount = 0;
    public int invitedCount = 0;
    public int alreadySharedCount = 0;
    public int unknownCount = 0;
    public boolean permChange = false;

}
