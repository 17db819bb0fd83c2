/*
 * Declares the typed handle for the verify-security-answer layout: ten public view fields, each
 * set once by the protected constructor, and static factories that inflate or wrap the layout.
 * Every inflate overload ends in ViewDataBinding.inflateInternal and every bind overload ends in
 * ViewDataBinding.bind, always with R.layout.verify_security_answer. The overloads without a
 * component pass DataBindingUtil's default component. VerifySecurityAnswerBindingImpl is a
 * concrete subclass that supplies the views.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.R;

public abstract class VerifySecurityAnswerBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bottomGreyNavBar;

  @NonNull
  public final TextView learnMoreTextView;

  @NonNull
  public final EditText securityAnswerEditText;

  @NonNull
  public final ImageView securityAnswerEyeballButton;

  @NonNull
  public final LinearLayout securityAnswerEyeballLayout;

  @NonNull
  public final TextView securityQuestionDesc;

  @NonNull
  public final TextView securityQuestionHint;

  @NonNull
  public final TextView securityQuestionTitle;

  /**
   * This field and verifyAnswerButton are typed as TextView, so only TextView and View methods are
   * available on them without a cast.
   */
  @NonNull
  public final TextView skipButton;

  @NonNull
  public final TextView verifyAnswerButton;

  /**
   * _localFieldCount tells the base class how many observable fields to track; the Impl passes 0.
   * The view parameters are in alphabetical order, and a subclass must match them by position.
   */
  protected VerifySecurityAnswerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bottomGreyNavBar, TextView learnMoreTextView, EditText securityAnswerEditText,
      ImageView securityAnswerEyeballButton, LinearLayout securityAnswerEyeballLayout,
      TextView securityQuestionDesc, TextView securityQuestionHint, TextView securityQuestionTitle,
      TextView skipButton, TextView verifyAnswerButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomGreyNavBar = bottomGreyNavBar;
    this.learnMoreTextView = learnMoreTextView;
    this.securityAnswerEditText = securityAnswerEditText;
    this.securityAnswerEyeballButton = securityAnswerEyeballButton;
    this.securityAnswerEyeballLayout = securityAnswerEyeballLayout;
    this.securityQuestionDesc = securityQuestionDesc;
    this.securityQuestionHint = securityQuestionHint;
    this.securityQuestionTitle = securityQuestionTitle;
    this.skipButton = skipButton;
    this.verifyAnswerButton = verifyAnswerButton;
  }

  @NonNull
  public static VerifySecurityAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component and otherwise behaves like the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VerifySecurityAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which layout is inflated. attachToRoot is only meaningful with a
    // non-null root.
    return ViewDataBinding.<VerifySecurityAnswerBinding>inflateInternal(inflater, R.layout.verify_security_answer, root, attachToRoot, component);
  }

  @NonNull
  public static VerifySecurityAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VerifySecurityAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the result is not attached to any hierarchy.
    return ViewDataBinding.<VerifySecurityAnswerBinding>inflateInternal(inflater, R.layout.verify_security_answer, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from verify_security_answer, using the default
   * component.
   */
  public static VerifySecurityAnswerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VerifySecurityAnswerBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id, not the view, decides which binding class is created. The view must be the
    // root of an inflated verify_security_answer layout for this cast to hold.
    return (VerifySecurityAnswerBinding)bind(component, view, R.layout.verify_security_answer);
  }
}
