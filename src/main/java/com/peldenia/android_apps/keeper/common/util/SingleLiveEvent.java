package com.peldenia.android_apps.keeper.common.util;

/**
 * The single-delivery LiveData under the name that the view models use; it stands in
 * {@link com.peldenia.android_apps.keeper.utilsui.SingleLiveEvent}.
 */
public class SingleLiveEvent<T> extends com.peldenia.android_apps.keeper.utilsui.SingleLiveEvent<T> {
    /** Fires the event without a value, for events that carry none. */
    public void call() {
        setValue(null);
    }
}
