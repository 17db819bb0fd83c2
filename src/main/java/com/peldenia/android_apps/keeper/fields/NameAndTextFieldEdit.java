/*
 * Editable custom-field row with an autocomplete name box and an autocomplete value box, plus
 * delete and eyeball image views that are public for callers to wire up. The label and value
 * accessors read and write the two boxes. Setting the label also switches the value box's password
 * input variation according to isPassword(). A masked flag is stored for callers but is not
 * applied to any view here.
 */
package com.peldenia.android_apps.keeper.fields;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.fields.CustomField;

public class NameAndTextFieldEdit extends CustomField {
    public AutoCompleteTextView fieldNameEdit;
    public AutoCompleteTextView fieldValueEdit;
    public ImageView eyeball;
    public ImageView fieldDelete;
    /**
     * Boxed, so it reads null until setValueMasked is called.
     */
    private Boolean valueMasked;

    public NameAndTextFieldEdit(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root, so the layout's own root params are dropped; the explicit
        // MATCH_PARENT width and WRAP_CONTENT height below replace them.
        View nameAndTextFieldEditView = inflater.inflate(R.layout.record_detail_name_and_text_field_edit, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        addView(nameAndTextFieldEditView, params);

        fieldNameEdit = findViewById(R.id.custom_field_name);
        fieldValueEdit = findViewById(R.id.custom_field_value);
        fieldDelete = findViewById(R.id.field_delete);
        eyeball = findViewById(R.id.eyeball_button);
    }

    @Override
    public String getText() {
        return fieldValueEdit.getText().toString();
    }

    @Override
    public void setText(String value) {
        fieldValueEdit.setText(value);
        // value must be non-null. The cursor moves to the end of the new text, and any suggestion
        // list that setting the text may have opened is then closed.
        fieldValueEdit.setSelection(value.length());
        fieldValueEdit.dismissDropDown();
    }

    @Override
    public void setFocusable(boolean focusable) {
        // Only the value box's focusability changes; the name box and the row itself keep theirs.
        fieldValueEdit.setFocusable(focusable);
    }

    @Override
    public String getLabelText() {
        return fieldNameEdit.getText().toString();
    }

    @Override
    public void setLabelText(String value) {
        fieldNameEdit.setText(value);
        fieldNameEdit.setSelection(value.length());
        fieldNameEdit.dismissDropDown();

        if (isPassword()) {
            // Example: a text class of 0x1 ORed with 0x80 and 0x90 gives 0x91. The else branch
            // clears bits 0x80 and 0x10, which turns 0x91 back into 0x01 and keeps the text class.
            fieldValueEdit.setInputType(fieldValueEdit.getInputType() | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            fieldValueEdit.setInputType(fieldValueEdit.getInputType() & ~InputType.TYPE_TEXT_VARIATION_PASSWORD & ~InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
    }

    public void setValueMasked(Boolean valueMasked) {
        this.valueMasked = valueMasked;
    }

    public Boolean isValueMasked() {
        return valueMasked;
    }
}
