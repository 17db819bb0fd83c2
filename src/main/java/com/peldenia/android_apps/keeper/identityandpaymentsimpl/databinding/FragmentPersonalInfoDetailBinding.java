/*
 * Binds the personal info detail layout, a NestedScrollView holding two LinearLayout containers,
 * two TextViews, an ImageView and a plain View. Either inflate overload inflates
 * R.layout.fragment_personal_info_detail and calls bind. bind resolves the six ids in a fixed
 * order and builds the instance only when all of them are found, otherwise it throws a
 * NullPointerException naming the first missing one.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.identityandpaymentsimpl.R;

public final class FragmentPersonalInfoDetailBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Typed as LinearLayout, unlike the RecyclerView that the same id resolves to in
   * FragmentPersonalInfoEditBinding. Each binding's type matches only its own layout.
   */
  @NonNull
  public final LinearLayout addressesContainer;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout phonesContainer;

  @NonNull
  public final ImageView profilePic;

  /**
   * Declared only as View, so no narrower type is required and any view class with this id passes
   * the cast.
   */
  @NonNull
  public final View topSectionBackground;

  private FragmentPersonalInfoDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout addressesContainer, @NonNull TextView email, @NonNull TextView name,
      @NonNull LinearLayout phonesContainer, @NonNull ImageView profilePic,
      @NonNull View topSectionBackground) {
    this.rootView = rootView;
    this.addressesContainer = addressesContainer;
    this.email = email;
    this.name = name;
    this.phonesContainer = phonesContainer;
    this.profilePic = profilePic;
    this.topSectionBackground = topSectionBackground;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalInfoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalInfoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root, not the parent. Attaching with a
    // null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_personal_info_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalInfoDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // These ids are camelCase resource names, so R.id.addressesContainer is the same constant
      // used by the edit binding, and only the layout being bound decides which view it finds.
      id = R.id.addressesContainer;
      LinearLayout addressesContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressesContainer == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.phonesContainer;
      LinearLayout phonesContainer = ViewBindings.findChildViewById(rootView, id);
      if (phonesContainer == null) {
        break missingId;
      }

      id = R.id.profilePic;
      ImageView profilePic = ViewBindings.findChildViewById(rootView, id);
      if (profilePic == null) {
        break missingId;
      }

      id = R.id.topSectionBackground;
      // The result of findChildViewById is assigned straight to View with no narrowing, so only
      // absence can fail this step.
      View topSectionBackground = ViewBindings.findChildViewById(rootView, id);
      if (topSectionBackground == null) {
        break missingId;
      }

      // The NestedScrollView cast comes after all six lookups, so a wrong root class shows up as
      // ClassCastException rather than as a missing-view message.
      return new FragmentPersonalInfoDetailBinding((NestedScrollView) rootView, addressesContainer,
          email, name, phonesContainer, profilePic, topSectionBackground);
    }
    // Resolves the failing id to its package-qualified name, for example one ending in id/email
    // when the email view is absent, before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
