/*
 * Wraps the personal_info_detail_phone_view layout, whose root is a CardView holding a
 * RelativeLayout container and two PersonalInfoDetailFragment.PhoneNumberSegment views. inflate
 * creates the view tree and hands it to bind. bind resolves container, phone1 and phone2 in that
 * order and fails on the first one absent. The root itself supplies both getRoot and the
 * phoneNumberRow field.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.payment.PersonalInfoDetailFragment;

public final class PersonalInfoDetailPhoneViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final PersonalInfoDetailFragment.PhoneNumberSegment phone1;

  @NonNull
  public final PersonalInfoDetailFragment.PhoneNumberSegment phone2;

  /**
   * Holds the same CardView object as rootView; bind takes it from the root instead of searching
   * for it.
   */
  @NonNull
  public final CardView phoneNumberRow;

  private PersonalInfoDetailPhoneViewBinding(@NonNull CardView rootView,
      @NonNull RelativeLayout container,
      @NonNull PersonalInfoDetailFragment.PhoneNumberSegment phone1,
      @NonNull PersonalInfoDetailFragment.PhoneNumberSegment phone2,
      @NonNull CardView phoneNumberRow) {
    this.rootView = rootView;
    this.container = container;
    this.phone1 = phone1;
    this.phone2 = phone2;
    this.phoneNumberRow = phoneNumberRow;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalInfoDetailPhoneViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalInfoDetailPhoneViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens on the next line, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.personal_info_detail_phone_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalInfoDetailPhoneViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.container;
      RelativeLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.phone1;
      PersonalInfoDetailFragment.PhoneNumberSegment phone1 = rootView.findViewById(id);
      if (phone1 == null) {
        break missingId;
      }

      id = R.id.phone2;
      PersonalInfoDetailFragment.PhoneNumberSegment phone2 = rootView.findViewById(id);
      if (phone2 == null) {
        break missingId;
      }

      // No lookup is needed because the row is the root, so it cannot be missing. It can only be
      // of the wrong type, which the cast rejects with ClassCastException.
      CardView phoneNumberRow = (CardView) rootView;

      return new PersonalInfoDetailPhoneViewBinding((CardView) rootView, container,
          phone1, phone2, phoneNumberRow);
    }
    // If only phone2 is absent, id still holds R.id.phone2 from its assignment, and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
