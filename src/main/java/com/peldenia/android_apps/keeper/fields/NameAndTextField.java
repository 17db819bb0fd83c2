/*
 * A field view that inflates a two-row layout holding a label and a value, each shown both as
 * plain text and as an autocomplete input. Setters write the same string to the display view and
 * its input, keeping them in step. The label and text getters read the input views, so edited
 * values come from the inputs. Values use a monospace font loaded from the app's assets, except
 * text that contains a web address.
 */
package com.peldenia.android_apps.keeper.fields;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldenia.android_apps.keeper.R;

public class NameAndTextField extends CustomField {
    private Typeface monoTypeface;

    public TextView labelView;
    public TextView copyView;
    public AutoCompleteTextView labelInput;
    public AutoCompleteTextView textInput;
    public ImageView iconView;

    public NameAndTextField(Context context) {
        super(context);
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View textAndName = li.inflate(R.layout.two_row_text_name_pair, null);
        addView(textAndName, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // The font is loaded once per field and reused by setText to switch back after a URL was
        // shown in the default typeface.
        monoTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/OxygenMono-Regular.otf");

        labelView = (TextView)findViewById(R.id.label);
        copyView = (TextView)findViewById(R.id.display_field);
        labelInput = (AutoCompleteTextView)findViewById(R.id.edit_label);
        textInput = (AutoCompleteTextView)findViewById(R.id.edit_field);
        iconView = (ImageView)findViewById(R.id.icon);

        copyView.setTypeface(monoTypeface);
        labelInput.setTypeface(monoTypeface);
        textInput.setTypeface(monoTypeface);
    }

    public String getCopyValue(){
        String s = copyView.getText().toString();
        if (s == null){
            s = copyView.getText().toString();
        }
        return s;
    }

    @Override
    public String getLabelText(){
        return labelInput.getText().toString();
    }

    @Override
    public String getText(){
        return textInput.getText().toString();
    }

    @Override
    public void setFocusable(boolean yes) {
        copyView.setFocusable(yes);
    }

    public void setIcon(Bitmap iconBitmap) {
        BitmapDrawable icon = new BitmapDrawable(this.getResources(), iconBitmap);
        iconView.setImageDrawable(icon);

        // Shifts the display text right to leave room for the icon; the left padding is set to a
        // fixed 75 pixels whatever its earlier value.
        copyView.setPadding(75, copyView.getPaddingTop(), copyView.getPaddingRight(), copyView.getPaddingBottom());
    }

    @Override
    public void setLabelText(String s){
        labelView.setText(s);
        labelInput.setText(s);
        // Puts the cursor at the end of the label; s must not be null here, because length() is
        // called on it without a check, unlike in setText.
        labelInput.setSelection(s.length());
        // Closes any suggestion list that setting the text may have opened.
        labelInput.dismissDropDown();
    }

    @Override
    public void setText(String s){
        if (s != null && (s.contains("http://") || s.contains("https://"))) {
            copyView.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        } else {
            copyView.setTypeface(monoTypeface);
        }
        copyView.setText(s);
        textInput.setText(s);
        // A null value puts the cursor at 0 instead of calling length on null.
        textInput.setSelection(s == null ? 0 : s.length());
        textInput.dismissDropDown();
    }
}
