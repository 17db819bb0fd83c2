package com.peldenia.android_apps.keeper.fields;

import android.content.Context;
import android.widget.LinearLayout;

import unnamed.LabelUtils;
import unnamed.StringUtils;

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
        return StringUtils.isEmpty(getText()) && StringUtils.isEmpty(getLabelText());
    }

    public boolean isNotEmpty() {
        return !isEmpty();
    }

    public boolean hasStandardLabel() {
        return LabelUtils.isStandardLabel(getContext(), getLabelText());
    }
}
