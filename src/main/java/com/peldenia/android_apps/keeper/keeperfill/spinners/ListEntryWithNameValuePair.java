package com.peldenia.android_apps.keeper.keeperfill.spinners;

/**
 * One entry of a KeeperFill spinner: the name shown on the first line and the value that is filled
 * (and shown on the second line).
 */
public class ListEntryWithNameValuePair {
    private final String moreName;
    private final String moreValue;

    public ListEntryWithNameValuePair(String moreName, String moreValue) {
        this.moreName = moreName;
        this.moreValue = moreValue;
    }

    public String getMoreName() {
        return moreName;
    }

    public String getMoreValue() {
        return moreValue;
    }

    @Override
    public String toString() {
        return moreName;
    }
}
