/*
 * Reformats a raw expiry string to match a target node's "mm/yy" or "mm/yyyy" hint. All parsing
 * happens once in the constructor, and the getters then read the cached month, year and formatted
 * text.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.assist.AssistStructure;

import java.util.Calendar;

@TargetApi(26)
public class CardExpiry {
    private static final String TAG = "ame";
    private final String rawExpiry;
    private final AssistStructure.ViewNode node;
    private String year;
    private String month;
    private String formatted;

    public CardExpiry(AssistStructure.ViewNode node, String rawExpiry) {
        this.node = node;
        this.rawExpiry = rawExpiry;
        parseExpiry();
    }

    public String getFormatted() {
        return formatted;
    }

    String getMonth() {
        return this.month;
    }

    String getYear() {
        return this.year;
    }

    /**
     * Blank input or a null node leaves all three results null. The part after the first slash
     * becomes month and the part before it becomes year, so "2027/05" gives month "05" and year
     * "2027", and with an "MM/YY" hint the formatted text is "05/27".
     */
    private void parseExpiry() {
        if(StringUtils.isBlank(rawExpiry) || node == null)
            return;

        month = extractMonth();
        year = extractYear();

        int yearLength = year == null ? 0 : year.length();
        String hint = node.getHint();

        if ( isMmYy(hint) ) {
            if ( yearLength > 2 )
                formatted = month + "/" + year.substring(2, 4);
            else
                formatted = month + "/" + year;
        }
        else if ( isMmYyyy(hint) ) {
            // A two-digit year gets the first two digits of the current calendar year put in front
            // of it, so "27" becomes "2027" while the current year starts with "20".
            if ( yearLength == 2 )
                formatted = month + "/" + String.valueOf(Calendar.getInstance().get(Calendar.YEAR)).substring(0, 2) + year;
            else
                formatted = month + "/" + year;
        }
        else {
            // Any other hint, or no hint, keeps the raw string unchanged.
            formatted = rawExpiry;
        }
    }

    private boolean isMmYy(String hint) {
        if (hint == null)
            return false;
        
        // Hint matching ignores case but not surrounding spaces.
        return "mm/yy".equals(hint.toLowerCase());
    }

    private boolean isMmYyyy(String hint) {
        if (hint == null)
            return false;

        return "mm/yyyy".equals(hint.toLowerCase());
    }

    private String extractMonth() {
        String[] split = rawExpiry.split("/");
        
        if ( split.length > 1 )
            return split[1];
        
        return null;
    }

    private String extractYear() {
        String[] split = rawExpiry.split("/");
        
        if ( split.length > 0 )
            return split[0];
        
        return null;
    }

}
