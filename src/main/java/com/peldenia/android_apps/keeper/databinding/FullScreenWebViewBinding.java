/*
 * Binds the full_screen_web_view layout, a LinearLayout root holding an included app bar and a web
 * view container. bind wraps the app bar view in its own AppbarBinding and keeps the container as
 * a LinearLayout. Callers reach the app bar through that nested binding and the container through
 * webViewContainer.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.layout.databinding.AppbarBinding;

public final class FullScreenWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppbarBinding appBarLayout;

  @NonNull
  public final LinearLayout topWeb;

  @NonNull
  public final LinearLayout webViewContainer;

  private FullScreenWebViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppbarBinding appBarLayout, @NonNull LinearLayout topWeb,
      @NonNull LinearLayout webViewContainer) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.topWeb = topWeb;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullScreenWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullScreenWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The manual attach below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.full_screen_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullScreenWebViewBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      // Found as a plain View and then passed to AppbarBinding.bind to produce the nested binding.
      // Any failure inside that call comes from AppbarBinding, not from the missingId report
      // below.
      View appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      AppbarBinding binding_appBarLayout = AppbarBinding.bind(appBarLayout);

      // topWeb is the root itself, so it needs no lookup. This cast and the one in the constructor
      // call throw ClassCastException for a root that is not a LinearLayout.
      LinearLayout topWeb = (LinearLayout) rootView;

      // The resource id is web_view_container while the field is webViewContainer; a missing-view
      // message shows the resource name.
      id = R.id.web_view_container;
      LinearLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      return new FullScreenWebViewBinding((LinearLayout) rootView, binding_appBarLayout, topWeb,
          webViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
