/*
 * Shows a dialog without a title, built from the custom_dialog layout, with a PIN text field and
 * yes and no buttons that both use this class as their click listener. The views are looked up in
 * onCreate, so the public button and pin fields stay null until the dialog is first created.
 */
package io.npay.custom_view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import pk.npaylibrary.R;

public class CustomDialogClass extends Dialog implements android.view.View.OnClickListener {

    public Context c;
    public Dialog d;
    public Button yes, no;
    public EditText pin;

    public CustomDialogClass(Context context) {
        super(context);
        this.c = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, otherwise Android throws
        // when the feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);
        yes = (Button) findViewById(R.id.btn_yes);
        no = (Button) findViewById(R.id.btn_no);
        yes.setOnClickListener(this);
        no.setOnClickListener(this);

        pin = (EditText) findViewById(R.id.pin_text);

    }

    @Override
    public void onClick(View v) {
        // Both buttons simply close the dialog
        dismiss();
    }
}
