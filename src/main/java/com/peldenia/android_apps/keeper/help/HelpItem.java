/*
 * Holds a string resource ID for the message, a drawable resource ID for the icon, and a HelpType
 * that callers switch on to decide what a tap does. All three are set once in the constructor and
 * have no setters, and toString prints them for logging.
 */
package com.peldenia.android_apps.keeper.help;

public class HelpItem {

    private int mMessageId;
    private int mIconId;
    private HelpType mHelpType;

    public HelpItem(int messageId, int iconId, HelpType helpType) {
        mMessageId = messageId;
        mIconId = iconId;
        mHelpType = helpType;
    }

    public int getMessageId() {
        return mMessageId;
    }

    public int getIconId() {
        return mIconId;
    }

    public HelpType getHelpType() {
        return mHelpType;
    }

    @Override
    public String toString() {
        return "HelpItem{" +
                "mMessageId=" + mMessageId +
                ", mIconId=" + mIconId +
                ", mHelpType=" + mHelpType +
                '}';
    }

    public enum HelpType {
        QuickStartGuide, TermsOfUse, PrivacyPolicy, HaveQuestions
    }
}
