/*
 * Declares typed view fields for the reset_security_question layout on top of the data binding
 * runtime's ViewDataBinding rather than a plain ViewBinding. The class is abstract: a subclass
 * resolves the sixteen views and passes them to the protected constructor, which stores each in a
 * public final field. Every static inflate and bind overload reaches ViewDataBinding, either
 * through inflateInternal with R.layout.reset_security_question or through its static bind. This
 * leaves the runtime to create the instance for that layout id. Overloads without a component
 * argument use DataBindingUtil.getDefaultComponent().
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.R;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ResetSecurityQuestionBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSaveReg;

  @NonNull
  public final TextInputLayout confirmAnswerInputLayout;

  @NonNull
  public final EditText confirmSecurityAnswer;

  @NonNull
  public final ImageView confirmSecurityAnswerEyeballButton;

  @NonNull
  public final LinearLayout confirmSecurityAnswerEyeballLayout;

  @NonNull
  public final RelativeLayout confirmSecurityAnswerLayout;

  @NonNull
  public final EditText editSecurityQuestion;

  @NonNull
  public final TextInputLayout editSecurityQuestionLayout;

  @NonNull
  public final TextView learnMoreTextView;

  @NonNull
  public final EditText securityAnswer;

  @NonNull
  public final LinearLayout securityAnswerEyeballLayout;

  @NonNull
  public final TextInputLayout securityAnswerInputLayout;

  @NonNull
  public final RelativeLayout securityAnswerLayout;

  @NonNull
  public final ImageView securityAnswerVisibilityIcon;

  @NonNull
  public final RelativeLayout securityQuestionLayout;

  @NonNull
  public final TextView securityQuestionPrompt;

  /**
   * _bindingComponent, _root and _localFieldCount go straight to ViewDataBinding. The other
   * arguments must arrive in exactly this order, because each is stored by position, and several
   * share a type. For example, three EditText parameters could be swapped without a compile error.
   */
  protected ResetSecurityQuestionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSaveReg, TextInputLayout confirmAnswerInputLayout, EditText confirmSecurityAnswer,
      ImageView confirmSecurityAnswerEyeballButton,
      LinearLayout confirmSecurityAnswerEyeballLayout,
      RelativeLayout confirmSecurityAnswerLayout, EditText editSecurityQuestion,
      TextInputLayout editSecurityQuestionLayout, TextView learnMoreTextView,
      EditText securityAnswer, LinearLayout securityAnswerEyeballLayout,
      TextInputLayout securityAnswerInputLayout, RelativeLayout securityAnswerLayout,
      ImageView securityAnswerVisibilityIcon, RelativeLayout securityQuestionLayout,
      TextView securityQuestionPrompt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSaveReg = btnSaveReg;
    this.confirmAnswerInputLayout = confirmAnswerInputLayout;
    this.confirmSecurityAnswer = confirmSecurityAnswer;
    this.confirmSecurityAnswerEyeballButton = confirmSecurityAnswerEyeballButton;
    this.confirmSecurityAnswerEyeballLayout = confirmSecurityAnswerEyeballLayout;
    this.confirmSecurityAnswerLayout = confirmSecurityAnswerLayout;
    this.editSecurityQuestion = editSecurityQuestion;
    this.editSecurityQuestionLayout = editSecurityQuestionLayout;
    this.learnMoreTextView = learnMoreTextView;
    this.securityAnswer = securityAnswer;
    this.securityAnswerEyeballLayout = securityAnswerEyeballLayout;
    this.securityAnswerInputLayout = securityAnswerInputLayout;
    this.securityAnswerLayout = securityAnswerLayout;
    this.securityAnswerVisibilityIcon = securityAnswerVisibilityIcon;
    this.securityQuestionLayout = securityQuestionLayout;
    this.securityQuestionPrompt = securityQuestionPrompt;
  }

  @NonNull
  public static ResetSecurityQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component, so attachToRoot is handled
    // inside inflateInternal rather than by a separate addView.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ResetSecurityQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument makes inflateInternal return this binding type for the layout id
    // it inflates.
    return ViewDataBinding.<ResetSecurityQuestionBinding>inflateInternal(inflater, R.layout.reset_security_question, root, attachToRoot, component);
  }

  @NonNull
  public static ResetSecurityQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and never attaches; the overload below passes null and false
    // explicitly.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ResetSecurityQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ResetSecurityQuestionBinding>inflateInternal(inflater, R.layout.reset_security_question, null, false, component);
  }

  public static ResetSecurityQuestionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ResetSecurityQuestionBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls the inherited static ViewDataBinding.bind with the component, the view and the layout
    // id, then casts the result to this type.
    return (ResetSecurityQuestionBinding)bind(component, view, R.layout.reset_security_question);
  }
}
