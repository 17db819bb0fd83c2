/*
 * Connects a SecurityAndPasswordFragment to the views of a view hierarchy through ButterKnife.
 * bind looks up each required view by its numeric id, casts it to the type of the matching
 * fragment field, and stores it. It also attaches click listeners to four of the views. unbind
 * later clears the twenty stored references. bind must run before the fragment reads any of these
 * fields, and after unbind they stay null until bind runs again.
 */
package com.peldenia.android_apps.keeper.registration.fragment;

import android.view.View;

import butterknife.ButterKnife;

import unnamed.ForgotPasswordClickListener;
import unnamed.NextLayoutClickListener;
import unnamed.PreviousClickListener;
import unnamed.RegistrationTermsClickListener;

public class SecurityAndPasswordFragment$$ViewBinder implements ButterKnife.ViewBinder<SecurityAndPasswordFragment> {
  @Override
  public void bind(ButterKnife.Finder finder, SecurityAndPasswordFragment target, Object source) {
    // One local is reused for every lookup and each step overwrites it, so a listener must be
    // attached right after its own lookup, before the next lookup replaces view.
    View view;
    // The description string is used only in error messages. The same id and field name go to
    // castView, so a failed cast reports the same view and field as a failed lookup.
    view = finder.findRequiredView(source, 2131755575, "field 'masterPasswordEditText'");
    target.masterPasswordEditText = finder.castView(view, 2131755575, "field 'masterPasswordEditText'");
    view = finder.findRequiredView(source, 2131755559, "field 'emailAddressEditText'");
    target.emailAddressEditText = finder.castView(view, 2131755559, "field 'emailAddressEditText'");
    view = finder.findRequiredView(source, 2131755560, "field 'registrationTerms' and method 'registrationTermsClicked'");
    target.registrationTerms = finder.castView(view, 2131755560, "field 'registrationTerms'");
    // Because the description ties this view to method 'registrationTermsClicked' as well as to a
    // field, the view both fills the field and gets a listener built from this binder and the
    // target. The forgot-password and next-layout views follow the same pattern.
    view.setOnClickListener(new RegistrationTermsClickListener(this, target));
    view = finder.findRequiredView(source, 2131755581, "field 'securityQuestionTextView'");
    target.securityQuestionTextView = finder.castView(view, 2131755581, "field 'securityQuestionTextView'");
    view = finder.findRequiredView(source, 2131755584, "field 'securityAnswerEditText'");
    target.securityAnswerEditText = finder.castView(view, 2131755584, "field 'securityAnswerEditText'");
    view = finder.findRequiredView(source, 2131755330, "field 'pbPasswordStrength'");
    target.pbPasswordStrength = finder.castView(view, 2131755330, "field 'pbPasswordStrength'");
    view = finder.findRequiredView(source, 2131755579, "field 'forgotPasswordTextView' and method 'forgotPasswordClicked'");
    target.forgotPasswordTextView = finder.castView(view, 2131755579, "field 'forgotPasswordTextView'");
    view.setOnClickListener(new ForgotPasswordClickListener(this, target));
    view = finder.findRequiredView(source, 2131755583, "field 'registrationAnswerInputLayout'");
    target.registrationAnswerInputLayout = finder.castView(view, 2131755583, "field 'registrationAnswerInputLayout'");
    view = finder.findRequiredView(source, 2131755577, "field 'masterPasswordEyeballButton'");
    target.masterPasswordEyeballButton = finder.castView(view, 2131755577, "field 'masterPasswordEyeballButton'");
    view = finder.findRequiredView(source, 2131755576, "field 'masterPasswordEyeballLayout'");
    target.masterPasswordEyeballLayout = finder.castView(view, 2131755576, "field 'masterPasswordEyeballLayout'");
    view = finder.findRequiredView(source, 2131755574, "field 'masterPasswordInputLayout'");
    target.masterPasswordInputLayout = finder.castView(view, 2131755574, "field 'masterPasswordInputLayout'");
    view = finder.findRequiredView(source, 2131755561, "field 'trusteLogo'");
    target.trusteLogo = finder.castView(view, 2131755561, "field 'trusteLogo'");
    view = finder.findRequiredView(source, 2131755563, "field 'registrationNextLayout' and method 'nextLayoutClicked'");
    target.registrationNextLayout = finder.castView(view, 2131755563, "field 'registrationNextLayout'");
    view.setOnClickListener(new NextLayoutClickListener(this, target));
    view = finder.findRequiredView(source, 2131755557, "field 'registrationTitle'");
    target.registrationTitle = finder.castView(view, 2131755557, "field 'registrationTitle'");
    view = finder.findRequiredView(source, 2131755589, "field 'doneTextView'");
    target.doneTextView = finder.castView(view, 2131755589, "field 'doneTextView'");
    view = finder.findRequiredView(source, 2131755578, "field 'theOnlyPassword'");
    target.theOnlyPassword = finder.castView(view, 2131755578, "field 'theOnlyPassword'");
    view = finder.findRequiredView(source, 2131755585, "field 'securityAnswerEyeballLayout'");
    target.securityAnswerEyeballLayout = finder.castView(view, 2131755585, "field 'securityAnswerEyeballLayout'");
    view = finder.findRequiredView(source, 2131755586, "field 'securityAnswerEyeballButton'");
    target.securityAnswerEyeballButton = finder.castView(view, 2131755586, "field 'securityAnswerEyeballButton'");
    view = finder.findRequiredView(source, 2131755580, "field 'existingUserLayout'");
    target.existingUserLayout = finder.castView(view, 2131755580, "field 'existingUserLayout'");
    view = finder.findRequiredView(source, 2131755564, "field 'registrationNextArrow'");
    target.registrationNextArrow = finder.castView(view, 2131755564, "field 'registrationNextArrow'");
    // This view is looked up only so it can get a click listener. It is never stored on the
    // fragment, so unbind has no field to clear for it.
    view = finder.findRequiredView(source, 2131755588, "method 'goToPrevious'");
    view.setOnClickListener(new PreviousClickListener(this, target));
  }

  @Override
  public void unbind(SecurityAndPasswordFragment target) {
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
  }
}
