package com.peldenia.android_apps.keeper.common.fields;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.peldenia.android_apps.keeper.R;

/**
 * Base view for a custom field of a record: a label and a value. The field views of
 * com.peldenia.android_apps.keeper.fields extend it; CustomFieldTypeConverter creates them.
 */
public abstract class CustomField extends LinearLayout {

    public CustomField(Context context) {
        super(context);
    }

    public abstract String getText();
    public abstract String getLabelText();
    public abstract void setText(String text);
    public abstract void setLabelText(String label);
    @Override
    public abstract void setFocusable(boolean focusable);

    /**
     * A field is a password field when its label is "Password", in the app's language or in
     * English, case and surrounding spaces aside.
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

    /**
     * A label alone counts as content.
     */
    public boolean notEmpty() {
        return !TextUtils.isEmpty(getText()) || !TextUtils.isEmpty(getLabelText());
    }
}
