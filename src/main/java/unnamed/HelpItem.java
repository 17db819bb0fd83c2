/*
 * Immutable description of one help row: a string resource for its title, a drawable resource for
 * its icon, and the HelpType that HelpFragment switches on to pick the tap action.
 */
package unnamed;

public class HelpItem
{
    private int messageId;
    private int iconId;
    private HelpType helpType;

    public HelpItem(int aMessageId, int aIconId, HelpType aHelpType)
    {
        messageId = aMessageId;
        iconId = aIconId;
        helpType = aHelpType;
    }

    public int getMessageId()
    {
        return messageId;
    }

    public int getIconId()
    {
        return iconId;
    }

    public HelpType getHelpType()
    {
        return helpType;
    }

    public enum HelpType
    {
        QuickStartGuide,
        TermsOfUse,
        PrivacyPolicy,
        HaveQuestions
    }

    @Override
    public String toString()
    {
        return "HelpItem{" +
                "mMessageId=" + messageId +
                ", mIconId=" + iconId +
                ", mHelpType=" + helpType +
                '}';
    }
}
