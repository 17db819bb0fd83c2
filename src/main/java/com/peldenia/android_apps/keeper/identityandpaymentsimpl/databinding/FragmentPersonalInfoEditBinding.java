/*
 * Binds the personal info edit layout's views, two RecyclerView lists, the add buttons, the name
 * input with its layout, and the profile images, to typed fields. Either inflate overload inflates
 * R.layout.fragment_personal_info_edit and calls bind. bind resolves nine child ids in order, then
 * reuses the root itself as scrollView. It either returns a complete binding or throws a
 * NullPointerException naming the first missing view.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.identityandpaymentsimpl.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentPersonalInfoEditBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView addAddress;

  @NonNull
  public final TextView addPhone;

  /**
   * A RecyclerView here, while FragmentPersonalInfoDetailBinding binds the same id to a
   * LinearLayout. The cast in bind fits only this layout.
   */
  @NonNull
  public final RecyclerView addressesContainer;

  @NonNull
  public final ImageView clearTextIcon;

  @NonNull
  public final TextInputEditText name;

  @NonNull
  public final TextInputLayout nameInputLayout;

  @NonNull
  public final RecyclerView phonesContainer;

  @NonNull
  public final ImageView profilePic;

  @NonNull
  public final ImageView profilePicAttachedCameraIcon;

  /**
   * Refers to the same object as rootView. Both hold the root NestedScrollView, so getRoot() and
   * scrollView are interchangeable.
   */
  @NonNull
  public final NestedScrollView scrollView;

  private FragmentPersonalInfoEditBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView addAddress, @NonNull TextView addPhone,
      @NonNull RecyclerView addressesContainer, @NonNull ImageView clearTextIcon,
      @NonNull TextInputEditText name, @NonNull TextInputLayout nameInputLayout,
      @NonNull RecyclerView phonesContainer, @NonNull ImageView profilePic,
      @NonNull ImageView profilePicAttachedCameraIcon, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.addAddress = addAddress;
    this.addPhone = addPhone;
    this.addressesContainer = addressesContainer;
    this.clearTextIcon = clearTextIcon;
    this.name = name;
    this.nameInputLayout = nameInputLayout;
    this.phonesContainer = phonesContainer;
    this.profilePic = profilePic;
    this.profilePicAttachedCameraIcon = profilePicAttachedCameraIcon;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalInfoEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalInfoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is this layout's root, which bind requires
    // to be a NestedScrollView.
    View root = inflater.inflate(R.layout.fragment_personal_info_edit, parent, false);
    // attachToParent true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalInfoEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // As in the other bindings, id is assigned before each lookup so that it names the absent
      // view after a break.
      id = R.id.addAddress;
      TextView addAddress = ViewBindings.findChildViewById(rootView, id);
      if (addAddress == null) {
        break missingId;
      }

      id = R.id.addPhone;
      TextView addPhone = ViewBindings.findChildViewById(rootView, id);
      if (addPhone == null) {
        break missingId;
      }

      id = R.id.addressesContainer;
      RecyclerView addressesContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressesContainer == null) {
        break missingId;
      }

      id = R.id.clearTextIcon;
      ImageView clearTextIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearTextIcon == null) {
        break missingId;
      }

      // R.id.name is shared with the detail layout, where it is a TextView. Here the cast requires
      // a TextInputEditText, and any other class throws ClassCastException.
      id = R.id.name;
      TextInputEditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nameInputLayout;
      TextInputLayout nameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameInputLayout == null) {
        break missingId;
      }

      id = R.id.phonesContainer;
      RecyclerView phonesContainer = ViewBindings.findChildViewById(rootView, id);
      if (phonesContainer == null) {
        break missingId;
      }

      id = R.id.profilePic;
      ImageView profilePic = ViewBindings.findChildViewById(rootView, id);
      if (profilePic == null) {
        break missingId;
      }

      id = R.id.profilePicAttachedCameraIcon;
      ImageView profilePicAttachedCameraIcon = ViewBindings.findChildViewById(rootView, id);
      if (profilePicAttachedCameraIcon == null) {
        break missingId;
      }

      // No lookup is done for scrollView: the root is cast and reused. A root that is not a
      // NestedScrollView therefore throws ClassCastException here, after all nine children were
      // found.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      // The same root object is passed twice, once as rootView and once as scrollView.
      return new FragmentPersonalInfoEditBinding((NestedScrollView) rootView, addAddress, addPhone,
          addressesContainer, clearTextIcon, name, nameInputLayout, phonesContainer, profilePic,
          profilePicAttachedCameraIcon, scrollView);
    }
    // getResourceName gives the package-qualified form of the failing id, for instance one ending
    // in id/addPhone if only addPhone is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
