package com.peldenia.android_apps.keeper.fields;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.peldenia.android_apps.keeper.R;

import unnamed.LabelUtils;

/**
 * Base view for a field holding a value and a label.
 */
public abstract class CustomField extends LinearLayout {

    public CustomField(Context context) {
        super(context);
    }

    public abstract String getText();
    public abstract String getLabelText();
    public abstract void setText(String text);
    public abstract void setLabelText(String hint);
    @Override
    public abstract void setFocusable(boolean b);

    /**
     * Empty only when both are empty; a label alone counts as content.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(getText()) && TextUtils.isEmpty(getLabelText());
    }

    public boolean isNotEmpty() {
        return !isEmpty();
    }

    /**
     * The JSON form keeps no password type (every field is "text"), so a password field is one
     * whose label is "Password", in the app's language or in English, case and spaces aside.
     */
    public boolean isPassword() {
        String label = getLabelText();
        if (TextUtils.isEmpty(label)) {
            return false;
        }
        label = label.trim();
        return label.equalsIgnoreCase(getContext().getString(R.string.password))
                || label.equalsIgnoreCase("password");
    }

    public boolean hasStandardLabel() {
        return LabelUtils.isStandardLabel(getContext(), getLabelText());
    }
}
