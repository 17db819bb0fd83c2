/*
 * View binding for the fragment_plg layout. inflate builds the layout and passes it to bind, which
 * looks up four required children by id: a content LinearLayout, a footer LinearLayout, a
 * NestedScrollView and a ShadowView. It then keeps them with the LinearLayout root as final
 * fields. A missing child throws at bind time, so a binding that exists always holds all four
 * views.
 */
package com.peldenia.android_apps.keeper.businessintelligenceimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.businessintelligenceimpl.R;
import com.peldenia.android_apps.keeper.layout.shadowview.ShadowView;

public final class FragmentPlgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fragmentPlgContent;

  @NonNull
  public final LinearLayout fragmentPlgFooter;

  @NonNull
  public final NestedScrollView fragmentPlgScrollView;

  @NonNull
  public final ShadowView fragmentPlgShadow;

  private FragmentPlgBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fragmentPlgContent, @NonNull LinearLayout fragmentPlgFooter,
      @NonNull NestedScrollView fragmentPlgScrollView, @NonNull ShadowView fragmentPlgShadow) {
    this.rootView = rootView;
    this.fragmentPlgContent = fragmentPlgContent;
    this.fragmentPlgFooter = fragmentPlgFooter;
    this.fragmentPlgScrollView = fragmentPlgScrollView;
    this.fragmentPlgShadow = fragmentPlgShadow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand, so parent still supplies layout params.
    // With attachToParent true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_plg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlgBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break leaves the id of the first
    // missing view for the error message. The lookup order is content, footer, scroll view,
    // shadow.
    missingId: {
      id = R.id.fragment_plg_content;
      LinearLayout fragmentPlgContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlgContent == null) {
        break missingId;
      }

      id = R.id.fragment_plg_footer;
      LinearLayout fragmentPlgFooter = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlgFooter == null) {
        break missingId;
      }

      id = R.id.fragment_plg_scroll_view;
      NestedScrollView fragmentPlgScrollView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlgScrollView == null) {
        break missingId;
      }

      id = R.id.fragment_plg_shadow;
      ShadowView fragmentPlgShadow = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlgShadow == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, otherwise it throws ClassCastException.
      return new FragmentPlgBinding((LinearLayout) rootView, fragmentPlgContent, fragmentPlgFooter,
          fragmentPlgScrollView, fragmentPlgShadow);
    }
    // getResourceName gives the full package:id/name form. For example, a missing footer produces
    // a message ending in id/fragment_plg_footer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
