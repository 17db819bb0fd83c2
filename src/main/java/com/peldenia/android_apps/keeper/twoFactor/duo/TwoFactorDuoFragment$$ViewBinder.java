/*
 * Wires a TwoFactorDuoFragment to its layout through ButterKnife. bind finds each required view by
 * id in source and casts it into one of the fragment's fields. Some views also get a click
 * listener built from this binder and the fragment, and unbind clears the same six fields. bind
 * must run before the fragment reads those fields, and after unbind they are null.
 */
package com.peldenia.android_apps.keeper.twoFactor.duo;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import unnamed.TwoFactorDuoPhoneClickListener;
import unnamed.TwoFactorDuoPushClickListener;
import unnamed.TwoFactorDuoSmsClickListener;
import unnamed.TwoFactorCancelClickListener;
import unnamed.TwoFactorResendClickListener;
import unnamed.TwoFactorSubmitClickListener;

public class TwoFactorDuoFragment$$ViewBinder implements ButterKnife.ViewBinder<TwoFactorDuoFragment>
{

    @Override
    public void bind(ButterKnife.Finder finder, TwoFactorDuoFragment target, Object source)
    {

        // One variable is reused for the three views that are both stored in a field and given a
        // listener, so each lookup result is used twice before it is replaced.
        View view;
        // The description names the field and method, so a missing view can be reported by name.
        // castView gets the id again so a view of the wrong type is reported the same way.
        view = finder.findRequiredView(source, 0x7f0f02a4, "field 'mDuoPushTextView' and method 'duoPush'");
        target.mDuoPushTextView = (TextView)finder.castView(view, 0x7f0f02a4, "field 'mDuoPushTextView'");
        view.setOnClickListener(new TwoFactorDuoPushClickListener(this, target));
        view = finder.findRequiredView(source, 0x7f0f02a5, "field 'mTextMessageTextView' and method 'duoTextMessage'");
        target.mTextMessageTextView = (TextView)finder.castView(view, 0x7f0f02a5, "field 'mTextMessageTextView'");
        view.setOnClickListener(new TwoFactorDuoSmsClickListener(this, target));
        view = finder.findRequiredView(source, 0x7f0f02a6, "field 'mPhoneCallTextView' and method 'duoPhoneCall'");
        target.mPhoneCallTextView = (TextView)finder.castView(view, 0x7f0f02a6, "field 'mPhoneCallTextView'");
        view.setOnClickListener(new TwoFactorDuoPhoneClickListener(this, target));
        // The passcode, status and instructions views get no listener, so each is looked up and
        // cast in one expression.
        target.mDuoPasscodeEditText = (EditText)finder.castView((View)finder.findRequiredView(source, 0x7f0f02a7, "field 'mDuoPasscodeEditText'"), 0x7f0f02a7, "field 'mDuoPasscodeEditText'");
        target.mStatusTextView = (TextView)finder.castView((View)finder.findRequiredView(source, 0x7f0f02a9, "field 'mStatusTextView'"), 0x7f0f02a9, "field 'mStatusTextView'");
        target.mDuoInstructions = (TextView)finder.castView((View)finder.findRequiredView(source, 0x7f0f02a2, "field 'mDuoInstructions'"), 0x7f0f02a2, "field 'mDuoInstructions'");
        ((View)finder.findRequiredView(source, 0x7f0f02a8, "method 'resentCode'")).setOnClickListener(new TwoFactorResendClickListener(this, target));
        ((View)finder.findRequiredView(source, 0x7f0f02aa, "method 'onCancel'")).setOnClickListener(new TwoFactorCancelClickListener(this, target));
        ((View)finder.findRequiredView(source, 0x7f0f02ab, "method 'onSubmit'")).setOnClickListener(new TwoFactorSubmitClickListener(this, target));
    }

    @Override
    public void unbind(TwoFactorDuoFragment target)
    {
        // Only the fields are cleared here; the listeners set in bind are not removed.
        target.mDuoPushTextView = null;
        target.mTextMessageTextView = null;
        target.mPhoneCallTextView = null;
        target.mDuoPasscodeEditText = null;
        target.mStatusTextView = null;
        target.mDuoInstructions = null;
    }
}
