/*
 * Wires the views of the security and password layout into the fragment's fields, and routes
 * clicks on five of them to fragment methods. The constructor looks up each view by id in the
 * given root view and casts it to the field's type. For each clickable view it also keeps its own
 * reference, so unbind can detach that listener later. Call unbind at most once, after the
 * constructor; a second call throws. Until unbind runs, the fragment's fields point at views of
 * the source hierarchy.
 */
package com.peldenia.android_apps.keeper.registration.fragment;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

/**
 * Implements Unbinder so the code holding this object can release all of the fragment's view
 * references and listeners with one unbind call.
 */
public class SecurityAndPasswordFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is the marker that the bindings
   * were already released.
   */
  private SecurityAndPasswordFragment target;

  /**
   * Views that carry click listeners, kept apart from the fragment's fields so unbind can still
   * reach them to remove listeners after those fields are nulled.
   */
  private View registrationTermsView;
  private View forgotPasswordView;
  private View registrationNextView;
  private View registrationPreviousView;
  private View privacyPolicyView;

  /**
   * source must contain every listed id. Butter Knife's findRequiredView throws
   * IllegalStateException when an id is missing, and castView throws when the view has another
   * type. A layout change that breaks a binding therefore fails here at bind time.
   */
  public SecurityAndPasswordFragment_ViewBinding(final SecurityAndPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.masterPasswordEditText = Utils.findRequiredViewAsType(source, R.id.masterPassword, "field 'masterPasswordEditText'", EditText.class);
    target.emailAddressEditText = Utils.findRequiredViewAsType(source, R.id.emailAddress, "field 'emailAddressEditText'", EditText.class);
    // Clickable views are found untyped first, so one view can both fill the typed field through
    // castView and take the listener. The description string names both the field and the handler
    // for error messages.
    view = Utils.findRequiredView(source, R.id.registrationTerms, "field 'registrationTerms' and method 'registrationTermsClicked'");
    target.registrationTerms = Utils.castView(view, R.id.registrationTerms, "field 'registrationTerms'", TextView.class);
    registrationTermsView = view;
    // DebouncingOnClickListener drops clicks that follow one another too closely, across all such
    // listeners, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registrationTermsClicked();
      }
    });
    target.securityQuestionTextView = Utils.findRequiredViewAsType(source, R.id.profile_selected_question, "field 'securityQuestionTextView'", TextView.class);
    target.securityAnswerEditText = Utils.findRequiredViewAsType(source, R.id.answer, "field 'securityAnswerEditText'", EditText.class);
    target.pbPasswordStrength = Utils.findRequiredViewAsType(source, R.id.password_strength, "field 'pbPasswordStrength'", ProgressBar.class);
    // The id is spelled forgetPasswordTextView while the field is forgotPasswordTextView. Each
    // must match its own side, the layout or the fragment, so neither can be renamed alone.
    view = Utils.findRequiredView(source, R.id.forgetPasswordTextView, "field 'forgotPasswordTextView' and method 'forgotPasswordClicked'");
    target.forgotPasswordTextView = Utils.castView(view, R.id.forgetPasswordTextView, "field 'forgotPasswordTextView'", TextView.class);
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotPasswordClicked();
      }
    });
    target.registrationAnswerInputLayout = Utils.findRequiredViewAsType(source, R.id.registration_answer_input_layout, "field 'registrationAnswerInputLayout'", TextInputLayout.class);
    target.masterPasswordEyeballButton = Utils.findRequiredViewAsType(source, R.id.masterPasswordEyeballButton, "field 'masterPasswordEyeballButton'", ImageView.class);
    target.masterPasswordEyeballLayout = Utils.findRequiredViewAsType(source, R.id.masterPasswordEyeballLayout, "field 'masterPasswordEyeballLayout'", LinearLayout.class);
    target.masterPasswordInputLayout = Utils.findRequiredViewAsType(source, R.id.registration_master_password_input_layout, "field 'masterPasswordInputLayout'", TextInputLayout.class);
    target.trusteLogo = Utils.findRequiredViewAsType(source, R.id.trusteLogo, "field 'trusteLogo'", ImageView.class);
    // The whole registrationNextLayout group is clickable, so a tap anywhere in it, not just on
    // the arrow, calls nextLayoutClicked.
    view = Utils.findRequiredView(source, R.id.registrationNextLayout, "field 'registrationNextLayout' and method 'nextLayoutClicked'");
    target.registrationNextLayout = Utils.castView(view, R.id.registrationNextLayout, "field 'registrationNextLayout'", ViewGroup.class);
    registrationNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextLayoutClicked();
      }
    });
    target.registrationTitle = Utils.findRequiredViewAsType(source, R.id.registrationTitle, "field 'registrationTitle'", TextView.class);
    target.doneTextView = Utils.findRequiredViewAsType(source, R.id.doneTextView, "field 'doneTextView'", TextView.class);
    target.theOnlyPassword = Utils.findRequiredViewAsType(source, R.id.theOnlyPassword, "field 'theOnlyPassword'", TextView.class);
    target.securityAnswerEyeballLayout = Utils.findRequiredViewAsType(source, R.id.answerEyeballLayout, "field 'securityAnswerEyeballLayout'", LinearLayout.class);
    target.securityAnswerEyeballButton = Utils.findRequiredViewAsType(source, R.id.answerEyeballButton, "field 'securityAnswerEyeballButton'", ImageView.class);
    target.existingUserLayout = Utils.findRequiredViewAsType(source, R.id.existingUserLayout, "field 'existingUserLayout'", ViewGroup.class);
    target.registrationNextArrow = Utils.findRequiredViewAsType(source, R.id.registrationNextArrow, "field 'registrationNextArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.registrationPrevious, "field 'registrationPrevious' and method 'goToPrevious'");
    target.registrationPrevious = Utils.castView(view, R.id.registrationPrevious, "field 'registrationPrevious'", ImageButton.class);
    registrationPreviousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToPrevious();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacyPolicy, "field 'privacyPolicy' and method 'privacyPolicyClicked'");
    target.privacyPolicy = Utils.castView(view, R.id.privacyPolicy, "field 'privacyPolicy'", TextView.class);
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privacyPolicyClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SecurityAndPasswordFragment target = this.target;
    // A second call lands here, because the first call set target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.masterPasswordEditText = null;
    target.emailAddressEditText = null;
    target.registrationTerms = null;
    target.securityQuestionTextView = null;
    target.securityAnswerEditText = null;
    target.pbPasswordStrength = null;
    target.forgotPasswordTextView = null;
    target.registrationAnswerInputLayout = null;
    target.masterPasswordEyeballButton = null;
    target.masterPasswordEyeballLayout = null;
    target.masterPasswordInputLayout = null;
    target.trusteLogo = null;
    target.registrationNextLayout = null;
    target.registrationTitle = null;
    target.doneTextView = null;
    target.theOnlyPassword = null;
    target.securityAnswerEyeballLayout = null;
    target.securityAnswerEyeballButton = null;
    target.existingUserLayout = null;
    target.registrationNextArrow = null;
    target.registrationPrevious = null;
    target.privacyPolicy = null;

    // Listeners are removed through the saved view references, because the matching fragment
    // fields were nulled above.
    registrationTermsView.setOnClickListener(null);
    registrationTermsView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
    registrationNextView.setOnClickListener(null);
    registrationNextView = null;
    registrationPreviousView.setOnClickListener(null);
    registrationPreviousView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
  }
}
