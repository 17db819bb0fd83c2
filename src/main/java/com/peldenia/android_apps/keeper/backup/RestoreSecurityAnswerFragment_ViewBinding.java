/*
 * Looks up each view named by the fragment's bound fields in the inflated layout and assigns it,
 * then sets them all back to null on unbind. The constructor fails if a view id is missing or the
 * view has another type. Unbind can run only once, because a second call finds target null and
 * throws.
 */
package com.peldenia.android_apps.keeper.backup;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class RestoreSecurityAnswerFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as already released.
   */
  private RestoreSecurityAnswerFragment target;

  public RestoreSecurityAnswerFragment_ViewBinding(RestoreSecurityAnswerFragment target,
      View source) {
    this.target = target;

    // The quoted string names the field in the error raised when the view is missing or has the
    // wrong type.
    target.mSecurityQuestionText = Utils.findRequiredViewAsType(source, R.id.security_question, "field 'mSecurityQuestionText'", TextView.class);
    target.mSecurityAnswer = Utils.findRequiredViewAsType(source, R.id.security_answer, "field 'mSecurityAnswer'", EditText.class);
    target.mDeleteAll = Utils.findRequiredViewAsType(source, R.id.delete_all_toggle, "field 'mDeleteAll'", CheckBox.class);
    target.restoreNowButton = Utils.findRequiredViewAsType(source, R.id.restore_now_btn, "field 'restoreNowButton'", Button.class);
    target.goBackButton = Utils.findRequiredViewAsType(source, R.id.restore_go_back_btn, "field 'goBackButton'", Button.class);
    target.restoreImage = Utils.findRequiredViewAsType(source, R.id.restore_image, "field 'restoreImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    RestoreSecurityAnswerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSecurityQuestionText = null;
    target.mSecurityAnswer = null;
    target.mDeleteAll = null;
    target.restoreNowButton = null;
    target.goBackButton = null;
    target.restoreImage = null;
  }
}
