/*
 * Gives typed access to the nine named children of the autofill_11_tour_finished layout, whose
 * root is a ScrollView. The inflate overloads inflate the layout and hand the root to bind. bind
 * checks each required child in turn and either returns a fully filled object or throws a
 * NullPointerException naming the first child it could not find. The ScrollView root is returned
 * by getRoot and also exposed as scrollView.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.R;

public final class Autofill11TourFinishedBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayoutCompat arrowLayout;

  @NonNull
  public final Button autofillTourNext;

  @NonNull
  public final ImageView keeperfillLogo;

  @NonNull
  public final ImageView loginWithKeeper;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageView searchAdd;

  @NonNull
  public final TextView startUsingAutofill;

  @NonNull
  public final TextView step1;

  @NonNull
  public final TextView step2;

  @NonNull
  public final TextView step3;

  private Autofill11TourFinishedBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayoutCompat arrowLayout, @NonNull Button autofillTourNext,
      @NonNull ImageView keeperfillLogo, @NonNull ImageView loginWithKeeper,
      @NonNull ScrollView scrollView, @NonNull ImageView searchAdd,
      @NonNull TextView startUsingAutofill, @NonNull TextView step1, @NonNull TextView step2,
      @NonNull TextView step3) {
    this.rootView = rootView;
    this.arrowLayout = arrowLayout;
    this.autofillTourNext = autofillTourNext;
    this.keeperfillLogo = keeperfillLogo;
    this.loginWithKeeper = loginWithKeeper;
    this.scrollView = scrollView;
    this.searchAdd = searchAdd;
    this.startUsingAutofill = startUsingAutofill;
    this.step1 = step1;
    this.step2 = step2;
    this.step3 = step3;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static Autofill11TourFinishedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Autofill11TourFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the layout root. The parent only supplies
    // layout params. A true attachToParent needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.autofill_11_tour_finished, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Autofill11TourFinishedBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here before searching, so a break leaves the id of the failing
    // child behind. If step2 is absent, for example, the message names step2 even when step3 is
    // absent too.
    int id;
    missingId: {
      id = R.id.arrowLayout;
      // findChildViewById searches below rootView. The result is cast to the declared widget type
      // when it is assigned, so a view of a different class under this id fails with
      // ClassCastException, not the missing-view message.
      LinearLayoutCompat arrowLayout = ViewBindings.findChildViewById(rootView, id);
      if (arrowLayout == null) {
        break missingId;
      }

      id = R.id.autofill_tour_next;
      Button autofillTourNext = ViewBindings.findChildViewById(rootView, id);
      if (autofillTourNext == null) {
        break missingId;
      }

      id = R.id.keeperfillLogo;
      ImageView keeperfillLogo = ViewBindings.findChildViewById(rootView, id);
      if (keeperfillLogo == null) {
        break missingId;
      }

      id = R.id.loginWithKeeper;
      ImageView loginWithKeeper = ViewBindings.findChildViewById(rootView, id);
      if (loginWithKeeper == null) {
        break missingId;
      }

      // The root is used as scrollView without a lookup. A root that is not a ScrollView fails
      // here with ClassCastException, but only after the first four children were found.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.searchAdd;
      ImageView searchAdd = ViewBindings.findChildViewById(rootView, id);
      if (searchAdd == null) {
        break missingId;
      }

      id = R.id.startUsingAutofill;
      TextView startUsingAutofill = ViewBindings.findChildViewById(rootView, id);
      if (startUsingAutofill == null) {
        break missingId;
      }

      // The three step texts are separate required views. None of them is optional, so a layout
      // without any one of them cannot be bound.
      id = R.id.step1;
      TextView step1 = ViewBindings.findChildViewById(rootView, id);
      if (step1 == null) {
        break missingId;
      }

      id = R.id.step2;
      TextView step2 = ViewBindings.findChildViewById(rootView, id);
      if (step2 == null) {
        break missingId;
      }

      id = R.id.step3;
      TextView step3 = ViewBindings.findChildViewById(rootView, id);
      if (step3 == null) {
        break missingId;
      }

      // The arguments must match the constructor's parameter order exactly. The same ScrollView is
      // passed first as rootView and again as scrollView.
      return new Autofill11TourFinishedBinding((ScrollView) rootView, arrowLayout, autofillTourNext,
          keeperfillLogo, loginWithKeeper, scrollView, searchAdd, startUsingAutofill, step1, step2,
          step3);
    }
    // Runs only after a break. getResourceName changes the tracked numeric id into the name shown
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
