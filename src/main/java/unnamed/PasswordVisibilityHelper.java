/*
 * Static helpers for password fields. They switch a TextView between masked and visible text by
 * setting its input type and keep one visibility icon, or a pair of icons, in step with it. They
 * also test whether a link is a web, RDP, FTP, FTPS, SFTP or SSH URL, whether a shared record's
 * password must be hidden, and whether a title contains a keyword from a string resource.
 * togglePasswordVisibility is the main entry point: the update and custom-field helpers decide the
 * mode and pass it on.
 */
package unnamed;

import android.content.Context;
import android.text.InputType;
import android.util.Patterns;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldenia.android_apps.keeper.fields.CustomField;
import com.peldenia.android_apps.keeper.record.Record;

public class PasswordVisibilityHelper
{

    public static boolean isSharedPasswordHidden(Record aRecord)
    {
        // Hidden only when the restriction is on and the current user does not own the record.
        return RestrictionSettings.getBoolean(RestrictionKey.hideSharedPasswordView) && !aRecord.isOwner();
    }

    public static boolean isValidLink(String aLink)
    {
        // Accepts anything the platform web-URL pattern matches, and otherwise falls back to the
        // scheme checks.
        return Patterns.WEB_URL.matcher(aLink).matches() || matchesLinkPattern(aLink);
    }

    public static boolean matchesLinkPattern(String aLink)
    {
        return UrlValidator.isRdpUrl(aLink) || UrlValidator.isFtpUrl(aLink) || UrlValidator.isSftpUrl(aLink) || UrlValidator.isFtpsUrl(aLink) || UrlValidator.isSshUrl(aLink);
    }

    public static void setPasswordVisibility(TextView aPasswordView, VisibilityMode aVisibilityMode)
    {
        if (aVisibilityMode == VisibilityMode.Visible)
        {
            // TYPE_CLASS_TEXT is kept in both branches, so only the variation bits change between
            // visible and masked.
            aPasswordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
        else
        {
            aPasswordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    public static void togglePasswordVisibility(boolean aShowHidden, TextView aPasswordView, ImageView aPasswordViewToggle)
    {
        togglePasswordVisibility(aShowHidden, aPasswordView, aPasswordViewToggle, null);
    }

    /**
     * aShowHidden true means masked. With one icon, that icon shows the current mode. With two
     * icons, masking shows the first and hides the second, and unmasking does the reverse.
     */
    public static void togglePasswordVisibility(boolean aShowHidden, TextView aPasswordView, ImageView aPasswordViewVisibilityIcon, ImageView aPasswordViewHiddenIcon)
    {
        if (aShowHidden)
        {
            setPasswordVisibility(aPasswordView, (PasswordVisibilityHelper.VisibilityMode.Masked));
            setVisibilityIcon(aPasswordViewVisibilityIcon, PasswordVisibilityHelper.VisibilityMode.Masked);
            if (aPasswordViewHiddenIcon != null)
            {
                showFirstHideSecond(aPasswordViewVisibilityIcon, aPasswordViewHiddenIcon);
            }
        }
        else
        {
            setPasswordVisibility(aPasswordView, (PasswordVisibilityHelper.VisibilityMode.Visible));
            if (aPasswordViewHiddenIcon != null)
            {
                hideFirstShowSecond(aPasswordViewVisibilityIcon, aPasswordViewHiddenIcon);
            }
            else
            {
                setVisibilityIcon(aPasswordViewVisibilityIcon, VisibilityMode.Visible);
            }
        }
    }

    public static void showPlainText(TextView aPasswordView)
    {
        aPasswordView.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    public static void showPlainTextHideIcon(TextView aPasswordView, ImageView aPasswordViewVisibility)
    {
        aPasswordView.setInputType(InputType.TYPE_CLASS_TEXT);
        aPasswordViewVisibility.setVisibility(View.GONE);
    }

    public static void updatePasswordVisibility(boolean aFieldIsPhone, boolean aFieldIsText, AutoCompleteTextView aPasswordView, ImageView aPasswordViewToggle)
    {
        updatePasswordVisibility(aFieldIsPhone, aFieldIsText, aPasswordView, aPasswordViewToggle, null);
    }

    public static void updatePasswordVisibility(boolean aFieldIsPhone, boolean aFieldIsText, EditText aPasswordView, ImageView aPasswordViewVisibilityIcon, ImageView aPasswordViewHiddenIcon)
    {
        // Masked only for a text field that is not a phone field; for example, a phone field with
        // text set is shown visible.
        boolean showHidden = !aFieldIsPhone && aFieldIsText;
        togglePasswordVisibility(showHidden, aPasswordView, aPasswordViewVisibilityIcon, aPasswordViewHiddenIcon);
    }

    private static void setVisibilityIcon(ImageView aPasswordViewVisibilityIcon, VisibilityMode aVisibilityMode)
    {
        aPasswordViewVisibilityIcon.setImageDrawable(DrawableUtils.getVisibilityIcon(aPasswordViewVisibilityIcon.getContext(), aVisibilityMode));
        aPasswordViewVisibilityIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Flips the current state: a field whose input type is a masked text password becomes visible,
     * and any other input type becomes masked, with the icon set to match.
     */
    public static void syncVisibilityIcon(TextView aPasswordView, ImageView aPasswordViewVisibilityIcon)
    {
        PasswordVisibilityHelper.VisibilityMode finalVisibilityMode;
        if (isPasswordInputType(aPasswordView.getInputType()))
        {
            finalVisibilityMode = VisibilityMode.Visible;
        }
        else
        {
            finalVisibilityMode = VisibilityMode.Masked;
        }
        setVisibilityIcon(aPasswordViewVisibilityIcon, finalVisibilityMode);
        setPasswordVisibility(aPasswordView, finalVisibilityMode);
    }

    public static void applyCustomFieldVisibility(CustomField customfield, TextView passwordView, ImageView customfieldHideVisibility)
    {
        // A field with a known label starts masked with its toggle icon; any other field is plain
        // text with the icon removed.
        if (customfield.isLabelKnown()) {
            togglePasswordVisibility(true, passwordView, customfieldHideVisibility);
        } else {
            showPlainTextHideIcon(passwordView, customfieldHideVisibility);
        }
    }

    public static boolean containsKeyword(Context aContext, String aTitle)
    {
        String keyword = aContext.getString(2131755919);
        // Only the title is lowercased, in the app's locale; the keyword is matched as the
        // resource gives it.
        return aTitle.toLowerCase(LocaleHolder.INSTANCE.getLocale()).contains(keyword);
    }

    // Compares class and variation bits against a masked text password
    private static boolean isPasswordInputType(int aInputType)
    {
        return (aInputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION)) == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    public enum VisibilityMode
    {
        Masked,
        Visible
    }

    /**
     * The icon pair shows one icon at a time; each helper shows one icon and hides the other.
     */
    private static void showFirstHideSecond(ImageView aFirst, ImageView aSecond)
    {
        aSecond.setVisibility(View.GONE);
        aFirst.setVisibility(View.VISIBLE);
    }

    private static void hideFirstShowSecond(ImageView aFirst, ImageView aSecond)
    {
        aSecond.setVisibility(View.VISIBLE);
        aFirst.setVisibility(View.GONE);
    }
}
