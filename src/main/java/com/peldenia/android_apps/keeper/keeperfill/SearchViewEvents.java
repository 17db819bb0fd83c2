/*
 * Receiver for KeeperFillSearchViewHandler, which calls provideListener on every message before
 * show, so show can rely on the listener already having been given.
 */
package com.peldenia.android_apps.keeper.keeperfill;

public interface SearchViewEvents {
    void show();

    void provideListener(SearchItemClickListener listener);
}
