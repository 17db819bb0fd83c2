/*
 * Read-only custom-field row that shows a name and a value in text views, with a tinted eyeball
 * icon exposed for callers. It mirrors the edit row's accessors. Setting the label switches the
 * value view's input type between a password form and a plain one, and for passwords it also
 * applies the monospace typeface.
 */
package com.peldenia.android_apps.keeper.fields;

import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.fields.CustomField;
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils;

public class NameAndTextFieldView extends CustomField{
    public TextView mFieldNameDetail;
    public TextView mFieldValueDetail;
    public ImageView eyeball;

    public NameAndTextFieldView(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View nameAndTextFieldEditView = inflater.inflate(R.layout.record_detail_name_and_text_field_view, null);
        // Added without explicit layout params, so the parent's default layout params apply.
        addView(nameAndTextFieldEditView);

        mFieldNameDetail = findViewById(R.id.field_name_detail);
        mFieldValueDetail = findViewById(R.id.field_value_detail);
        eyeball = findViewById(R.id.eyeball_button);

        // Tints the compound drawables of the name label and the eyeball icon through
        // ResourceUtils.
        ResourceUtils.tintDrawables(context, mFieldNameDetail.getCompoundDrawables());
        ResourceUtils.tintDrawable(context, eyeball);
    }
    @Override
    public String getText() {
        return mFieldValueDetail.getText().toString();
    }

    @Override
    public void setText(String value) {
        mFieldValueDetail.setText(value);
    }

    @Override
    public void setFocusable(boolean focusable) {
        mFieldValueDetail.setFocusable(focusable);
    }

    @Override
    public String getLabelText() {
        return mFieldNameDetail.getText().toString();
    }

    @Override
    public void setLabelText(String value) {
        mFieldNameDetail.setText(value);
        if (isPassword()) {
            // This row also toggles TYPE_CLASS_TEXT. For a password, 0x0 becomes 0x91; the else
            // branch clears 0x1, 0x80 and 0x10, which turns 0x91 into 0x0.
            mFieldValueDetail.setInputType(mFieldValueDetail.getInputType() | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            mFieldValueDetail.setInputType(mFieldValueDetail.getInputType() & ~InputType.TYPE_CLASS_TEXT & ~InputType.TYPE_TEXT_VARIATION_PASSWORD & ~InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
        // The else path leaves the typeface unchanged.
        if (isPassword()) {
            ResourceUtils.applyKeeperMonoTypeface(getContext(), mFieldValueDetail);
        }
    }
}
