/*
 * Binds the security-question learn-more panel, whose root is a ScrollView, to three child fields:
 * a close icon and two text views. inflate always inflates detached, attaches by hand if asked,
 * and then hands the root to bind. bind finds each child in turn and throws an exception naming
 * the first one that is absent.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.R;

public final class SecurityQuestionLearnMoreBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView learnMoreText;

  @NonNull
  public final TextView securityQuestionTitle;

  /**
   * Reached only from bind, after all three lookups have succeeded.
   */
  private SecurityQuestionLearnMoreBinding(@NonNull ScrollView rootView,
      @NonNull ImageView closeIcon, @NonNull TextView learnMoreText,
      @NonNull TextView securityQuestionTitle) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.learnMoreText = learnMoreText;
    this.securityQuestionTitle = securityQuestionTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityQuestionLearnMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityQuestionLearnMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the ScrollView rather than the parent.
    // When attachToParent is true, the next lines add the view and require a non-null parent.
    View root = inflater.inflate(R.layout.security_question_learn_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ScrollView, because the final step casts it, and children are searched
   * below it. If closeIcon is present but learnMoreText is absent, the break leaves id at
   * R.id.learnMoreText and the error names it.
   */
  @NonNull
  public static SecurityQuestionLearnMoreBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    missingId: {
      id = R.id.closeIcon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.learnMoreText;
      TextView learnMoreText = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreText == null) {
        break missingId;
      }

      id = R.id.securityQuestionTitle;
      TextView securityQuestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (securityQuestionTitle == null) {
        break missingId;
      }

      return new SecurityQuestionLearnMoreBinding((ScrollView) rootView, closeIcon, learnMoreText,
          securityQuestionTitle);
    }
    // The message carries the full resource name, such as a name ending in ":id/closeIcon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
