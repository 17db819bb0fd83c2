/*
 * Holds direct references to the welcome layout's views with plain view binding: no variables,
 * observers or rebinding, just lookups done once. inflate inflates the layout and passes its root
 * to bind. bind finds each required view by id and throws if any is absent. The included
 * progress-circles layout is wrapped in its own binding, exposed as a field, and getRoot returns
 * the root ScrollView.
 */
package com.peldenia.android_apps.keeper.registration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.peldenia.android_apps.keeper.registration.R;

public final class WelcomeLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button createAccountButton;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ConstraintLayout mainView;

  @NonNull
  public final TextView welcomeMessage;

  @NonNull
  public final WelcomeProgressCirclesBinding welcomeProgressCirclesLayout;

  @NonNull
  public final ViewPager2 welcomeViewPager;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private WelcomeLayoutBinding(@NonNull ScrollView rootView, @NonNull Button createAccountButton,
      @NonNull Button loginButton, @NonNull ImageView logo, @NonNull ConstraintLayout mainView,
      @NonNull TextView welcomeMessage, @NonNull WelcomeProgressCirclesBinding welcomeProgressCirclesLayout,
      @NonNull ViewPager2 welcomeViewPager) {
    this.rootView = rootView;
    this.createAccountButton = createAccountButton;
    this.loginButton = loginButton;
    this.logo = logo;
    this.mainView = mainView;
    this.welcomeMessage = welcomeMessage;
    this.welcomeProgressCirclesLayout = welcomeProgressCirclesLayout;
    this.welcomeViewPager = welcomeViewPager;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and then adds the view itself, so bind receives the
    // layout's own root rather than the parent, while parent still supplies layout params. With
    // attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.welcome_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.createAccountButton;
      Button createAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (createAccountButton == null) {
        break missingId;
      }

      id = R.id.loginButton;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.mainView;
      ConstraintLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.welcomeMessage;
      TextView welcomeMessage = ViewBindings.findChildViewById(rootView, id);
      if (welcomeMessage == null) {
        break missingId;
      }

      id = R.id.welcomeProgressCirclesLayout;
      View welcomeProgressCirclesLayout = ViewBindings.findChildViewById(rootView, id);
      if (welcomeProgressCirclesLayout == null) {
        break missingId;
      }
      // The included layout's root is wrapped by its own binding class before the lookups
      // continue.
      WelcomeProgressCirclesBinding binding_welcomeProgressCirclesLayout = WelcomeProgressCirclesBinding.bind(welcomeProgressCirclesLayout);

      id = R.id.welcomeViewPager;
      ViewPager2 welcomeViewPager = ViewBindings.findChildViewById(rootView, id);
      if (welcomeViewPager == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The cast throws ClassCastException if
      // rootView is not a ScrollView.
      return new WelcomeLayoutBinding((ScrollView) rootView, createAccountButton, loginButton, logo,
          mainView, welcomeMessage, binding_welcomeProgressCirclesLayout, welcomeViewPager);
    }
    // Reached by any break above, with id still holding the lookup that failed. For example, a
    // null loginButton puts loginButton's resource name into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
