/*
 * Declares the typed handle for the security question layout: eleven public view fields, each set
 * once by the protected constructor, and static factories that inflate or wrap the layout. Every
 * inflate overload ends in ViewDataBinding.inflateInternal and every bind overload ends in
 * ViewDataBinding.bind, always with R.layout.security_question_layout. The overloads without a
 * component pass DataBindingUtil's default component. The class is abstract;
 * SecurityQuestionLayoutBindingImpl is a concrete subclass that supplies the views.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.R;
import com.google.android.material.button.MaterialButton;

public abstract class SecurityQuestionLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView answerLabel;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final TextView confirmAnswerLabel;

  @NonNull
  public final EditText confirmSecurityAnswer;

  @NonNull
  public final EditText editSecurityQuestion;

  @NonNull
  public final ConstraintLayout mainView;

  @NonNull
  public final ImageView questionMarkIcon;

  @NonNull
  public final EditText securityAnswer;

  @NonNull
  public final ImageView securityAnswerVisibilityIcon;

  @NonNull
  public final TextView securityQuestionPrompt;

  @NonNull
  public final TextView securityQuestionText;

  /**
   * _localFieldCount tells the base class how many observable fields to track; the Impl passes 0.
   * The view parameters come in alphabetical order rather than layout order, so a subclass must
   * pass its views by position in that order.
   */
  protected SecurityQuestionLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView answerLabel, MaterialButton btnSave, TextView confirmAnswerLabel,
      EditText confirmSecurityAnswer, EditText editSecurityQuestion, ConstraintLayout mainView,
      ImageView questionMarkIcon, EditText securityAnswer, ImageView securityAnswerVisibilityIcon,
      TextView securityQuestionPrompt, TextView securityQuestionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.answerLabel = answerLabel;
    this.btnSave = btnSave;
    this.confirmAnswerLabel = confirmAnswerLabel;
    this.confirmSecurityAnswer = confirmSecurityAnswer;
    this.editSecurityQuestion = editSecurityQuestion;
    this.mainView = mainView;
    this.questionMarkIcon = questionMarkIcon;
    this.securityAnswer = securityAnswer;
    this.securityAnswerVisibilityIcon = securityAnswerVisibilityIcon;
    this.securityQuestionPrompt = securityQuestionPrompt;
    this.securityQuestionText = securityQuestionText;
  }

  @NonNull
  public static SecurityQuestionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SecurityQuestionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Subclasses should call the three-argument form; this overload only adds an explicit
    // component.
    return ViewDataBinding.<SecurityQuestionLayoutBinding>inflateInternal(inflater, R.layout.security_question_layout, root, attachToRoot, component);
  }

  @NonNull
  public static SecurityQuestionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SecurityQuestionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the result is not attached to any hierarchy.
    return ViewDataBinding.<SecurityQuestionLayoutBinding>inflateInternal(inflater, R.layout.security_question_layout, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from security_question_layout, using the default
   * component.
   */
  public static SecurityQuestionLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SecurityQuestionLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id, not the view, decides which binding class is created. The view must therefore
    // be the root of an inflated security_question_layout for this cast to hold.
    return (SecurityQuestionLayoutBinding)bind(component, view, R.layout.security_question_layout);
  }
}
