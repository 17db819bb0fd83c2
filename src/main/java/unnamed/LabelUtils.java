package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.peldenia.android_apps.keeper.R;

/**
 * Tells whether a custom field's label is one of the record's standard field names (login,
 * password, URL, email, notes, title), in the app's language, case and spaces aside.
 */
public class LabelUtils {

    private static final int[] STANDARD_LABELS = {
            R.string.login, R.string.password, R.string.url, R.string.email, R.string.notes, R.string.title
    };

    public static boolean isStandardLabel(Context context, String label) {
        if (TextUtils.isEmpty(label)) {
            return false;
        }
        String trimmed = label.trim();
        for (int id : STANDARD_LABELS) {
            if (trimmed.equalsIgnoreCase(context.getString(id))) {
                return true;
            }
        }
        return false;
    }
}
