/*
 * Connects the five @BindView fields of RecoverySecurityFragment to views of its inflated layout
 * and sets them back to null in unbind.
 */
package com.peldenia.android_apps.keeper.account.recovery;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class RecoverySecurityFragment_ViewBinding implements Unbinder {
  private RecoverySecurityFragment target;

  public RecoverySecurityFragment_ViewBinding(RecoverySecurityFragment target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the field's type. A view missing from the
    // layout fails with a message naming the field.
    target.questionText = Utils.findRequiredViewAsType(source, R.id.question_text, "field 'questionText'", TextView.class);
    target.verifyButton = Utils.findRequiredViewAsType(source, R.id.verify_button, "field 'verifyButton'", LinearLayout.class);
    target.answerText = Utils.findRequiredViewAsType(source, R.id.answer_text, "field 'answerText'", EditText.class);
    target.securityAnswerEyeballButton = Utils.findRequiredViewAsType(source, R.id.security_answer_eyeball_button, "field 'securityAnswerEyeballButton'", ImageView.class);
    target.registrationBackArrow = Utils.findRequiredViewAsType(source, R.id.registration_back_arrow, "field 'registrationBackArrow'", ImageButton.class);
  }

  @Override
  public void unbind() {
    RecoverySecurityFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these fields are null. updateEyeballIcon and updateInputType check for null
    // before they touch their views.
    target.questionText = null;
    target.verifyButton = null;
    target.answerText = null;
    target.securityAnswerEyeballButton = null;
    target.registrationBackArrow = null;
  }
}
