/*
 * Connects the @BindView fields of RecoveryEmailFragment to views of its inflated layout and
 * clears them again. ButterKnife.bind in the fragment creates it.
 */
package com.peldenia.android_apps.keeper.account.recovery;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class RecoveryEmailFragment_ViewBinding implements Unbinder {
  private RecoveryEmailFragment target;

  public RecoveryEmailFragment_ViewBinding(RecoveryEmailFragment target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the field's type. A missing view fails with
    // a message naming the field.
    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", ScrollView.class);
    target.nextButtonLayout = Utils.findRequiredViewAsType(source, R.id.next_button_layout, "field 'nextButtonLayout'", LinearLayout.class);
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.next_button, "field 'nextButton'", ImageButton.class);
    target.emailCodeText = Utils.findRequiredViewAsType(source, R.id.email_code_text, "field 'emailCodeText'", EditText.class);
  }

  @Override
  public void unbind() {
    RecoveryEmailFragment target = this.target;
    // Because target is cleared before the fields, a second unbind throws IllegalStateException
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainView = null;
    target.nextButtonLayout = null;
    target.nextButton = null;
    target.emailCodeText = null;
  }
}
