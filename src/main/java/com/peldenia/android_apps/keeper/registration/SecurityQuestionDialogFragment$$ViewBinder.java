/*
 * Binds SecurityQuestionDialogFragment's three view fields from a source through the Finder's
 * required lookups by resource id, attaches a click listener to the checkmark view, and clears the
 * fields again in unbind.
 */
package com.peldenia.android_apps.keeper.registration;

import android.view.View;

import butterknife.ButterKnife;

import com.peldenia.android_apps.keeper.R;

import unnamed.CheckmarkClickListener;

public class SecurityQuestionDialogFragment$$ViewBinder implements ButterKnife.ViewBinder<SecurityQuestionDialogFragment> {

  @Override
  public void bind(final ButterKnife.Finder finder, final SecurityQuestionDialogFragment target, Object source) {
    target.customQuestionExitText = finder.castView((View) finder.findRequiredView(source, R.id.custom_question_exit_text, "field 'customQuestionExitText'"), R.id.custom_question_exit_text, "field 'customQuestionExitText'");
    View view;
    // The checkmark view is found once into a local because it serves both as the field value and
    // as the listener's host; its description names both uses.
    view = (View) finder.findRequiredView(source, R.id.custom_question_check_mark, "field 'customQuestionCheckmark' and method 'customQuestionCheckmarkClick'");
    target.customQuestionCheckmark = finder.castView(view, R.id.custom_question_check_mark, "field 'customQuestionCheckmark'");
    // The listener receives this binder and the target fragment.
    view.setOnClickListener(new CheckmarkClickListener(this, target));
    target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.security_questions_list, "field 'recyclerView'"), R.id.security_questions_list, "field 'recyclerView'");
  }

  @Override
  public void unbind(SecurityQuestionDialogFragment target) {
    // Unbind nulls only the fields; the listener stays set on the checkmark view.
    target.customQuestionExitText = null;
    target.customQuestionCheckmark = null;
    target.recyclerView = null;
  }
}
