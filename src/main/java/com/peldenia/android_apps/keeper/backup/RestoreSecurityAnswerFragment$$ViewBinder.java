/*
 * Fills RestoreSecurityAnswerFragment's question text, answer field, delete-all toggle, restore
 * and go-back buttons and image from their view ids, and unbind clears all six fields again.
 */
package com.peldenia.android_apps.keeper.backup;

import android.view.View;

import butterknife.ButterKnife;

import com.peldenia.android_apps.keeper.R;

public class RestoreSecurityAnswerFragment$$ViewBinder<T extends RestoreSecurityAnswerFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * All six views are required. findRequiredView fails if any id is missing from
   * restore_security_answer, and castView checks that each view matches its field's type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The same local is reused for every lookup; each found view is cast and stored in its field
    // before the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.security_question, "field 'mSecurityQuestionText'");
    target.mSecurityQuestionText = finder.castView(view, R.id.security_question, "field 'mSecurityQuestionText'");
    view = finder.findRequiredView(source, R.id.security_answer, "field 'mSecurityAnswer'");
    target.mSecurityAnswer = finder.castView(view, R.id.security_answer, "field 'mSecurityAnswer'");
    view = finder.findRequiredView(source, R.id.delete_all_toggle, "field 'mDeleteAll'");
    target.mDeleteAll = finder.castView(view, R.id.delete_all_toggle, "field 'mDeleteAll'");
    view = finder.findRequiredView(source, R.id.restore_now_btn, "field 'restoreNowButton'");
    target.restoreNowButton = finder.castView(view, R.id.restore_now_btn, "field 'restoreNowButton'");
    view = finder.findRequiredView(source, R.id.restore_go_back_btn, "field 'goBackButton'");
    target.goBackButton = finder.castView(view, R.id.restore_go_back_btn, "field 'goBackButton'");
    view = finder.findRequiredView(source, R.id.restore_image, "field 'restoreImage'");
    target.restoreImage = finder.castView(view, R.id.restore_image, "field 'restoreImage'");
  }

  /**
   * Nulls exactly the fields bind assigned, so the fragment keeps no reference to the old views
   * until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mSecurityQuestionText = null;
    target.mSecurityAnswer = null;
    target.mDeleteAll = null;
    target.restoreNowButton = null;
    target.goBackButton = null;
    target.restoreImage = null;
  }
}
