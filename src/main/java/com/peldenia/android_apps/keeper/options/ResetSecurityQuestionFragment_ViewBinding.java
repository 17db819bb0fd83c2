/*
 * Fills the thirteen bound view fields of ResetSecurityQuestionFragment from its inflated layout
 * and clears them again on unbind. No click listeners are attached here; the fragment wires its
 * own in bindClickListeners and the eye listener methods. The constructor runs from
 * ButterKnife.bind in onCreateView, so every field is set before onViewCreated reads them.
 */
package com.peldenia.android_apps.keeper.options;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class ResetSecurityQuestionFragment_ViewBinding implements Unbinder {
  private ResetSecurityQuestionFragment target;

  public ResetSecurityQuestionFragment_ViewBinding(ResetSecurityQuestionFragment target,
      View source) {
    this.target = target;

    // Stored as a plain View with no type check; validateAndSubmit later looks up the same ID
    // again and casts it to EditText.
    target.mCustomQuestionView = Utils.findRequiredView(source, R.id.security_question_custom_view, "field 'mCustomQuestionView'");
    // findRequiredViewAsType throws if the ID is missing or the view is not of the given class,
    // naming the field in the message.
    target.editSecurityQuestionLayout = Utils.findRequiredViewAsType(source, R.id.edit_security_question_layout, "field 'editSecurityQuestionLayout'", ViewGroup.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.save, "field 'btnSave'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'btnCancel'", Button.class);
    target.greyBottomLayout = Utils.findRequiredViewAsType(source, R.id.reset_security_question_layout, "field 'greyBottomLayout'", ViewGroup.class);
    target.settingsButtonLayout = Utils.findRequiredViewAsType(source, R.id.settings_button_layout_id, "field 'settingsButtonLayout'", ViewGroup.class);
    target.saveLayout = Utils.findRequiredViewAsType(source, R.id.save_layout, "field 'saveLayout'", ViewGroup.class);
    target.securityAnswer = Utils.findRequiredViewAsType(source, R.id.security_answer, "field 'securityAnswer'", EditText.class);
    target.confirmSecurityAnswer = Utils.findRequiredViewAsType(source, R.id.confirm_security_answer, "field 'confirmSecurityAnswer'", EditText.class);
    target.securityAnswerEyeballButton = Utils.findRequiredViewAsType(source, R.id.security_answer_eyeball_button, "field 'securityAnswerEyeballButton'", ImageView.class);
    target.confirmSecurityAnswerEyeballButton = Utils.findRequiredViewAsType(source, R.id.confirm_security_answer_eyeball_button, "field 'confirmSecurityAnswerEyeballButton'", ImageView.class);
    target.securityAnswerEyeballLayout = Utils.findRequiredViewAsType(source, R.id.security_answer_eyeball_layout, "field 'securityAnswerEyeballLayout'", LinearLayout.class);
    target.confirmSecurityAnswerEyeballLayout = Utils.findRequiredViewAsType(source, R.id.confirm_security_answer_eyeball_layout, "field 'confirmSecurityAnswerEyeballLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ResetSecurityQuestionFragment target = this.target;
    // Called from onDestroyView; a second unbind on the same binding throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the null checks in the fragment's eye icon and input type methods skip
    // their work instead of failing.
    target.mCustomQuestionView = null;
    target.editSecurityQuestionLayout = null;
    target.btnSave = null;
    target.btnCancel = null;
    target.greyBottomLayout = null;
    target.settingsButtonLayout = null;
    target.saveLayout = null;
    target.securityAnswer = null;
    target.confirmSecurityAnswer = null;
    target.securityAnswerEyeballButton = null;
    target.confirmSecurityAnswerEyeballButton = null;
    target.securityAnswerEyeballLayout = null;
    target.confirmSecurityAnswerEyeballLayout = null;
  }
}
