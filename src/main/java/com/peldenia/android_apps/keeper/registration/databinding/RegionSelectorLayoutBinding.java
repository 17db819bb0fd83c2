/*
 * Binds the region_selector_layout view tree: a prompt text and six text views, one per region
 * option, all found under a root ConstraintLayout. inflate creates the tree, optionally attaches
 * it, and hands the root to bind. bind looks the seven views up in a fixed order and either builds
 * the binding from all of them or throws, naming the first one that is missing.
 */
package com.peldenia.android_apps.keeper.registration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.registration.R;

public final class RegionSelectorLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Six region fields follow, each a required TextView; the binding is never built with any of
   * them null.
   */
  @NonNull
  public final TextView regionAus;

  @NonNull
  public final TextView regionCanada;

  @NonNull
  public final TextView regionEu;

  @NonNull
  public final TextView regionGov;

  @NonNull
  public final TextView regionJapan;

  @NonNull
  public final TextView regionUs;

  @NonNull
  public final TextView selectRegionText;

  private RegionSelectorLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView regionAus, @NonNull TextView regionCanada, @NonNull TextView regionEu,
      @NonNull TextView regionGov, @NonNull TextView regionJapan, @NonNull TextView regionUs,
      @NonNull TextView selectRegionText) {
    this.rootView = rootView;
    this.regionAus = regionAus;
    this.regionCanada = regionCanada;
    this.regionEu = regionEu;
    this.regionGov = regionGov;
    this.regionJapan = regionJapan;
    this.regionUs = regionUs;
    this.selectRegionText = selectRegionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegionSelectorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegionSelectorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater, so attaching happens only through addView below;
    // attachToParent as true with a null parent fails there with NullPointerException.
    View root = inflater.inflate(R.layout.region_selector_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegionSelectorLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run regionAus, regionCanada, regionEu, regionGov, regionJapan, regionUs, then
    // selectRegionText; if regionEu and selectRegionText are both absent, id still holds
    // R.id.regionEu when the block is left, so only regionEu is reported.
    missingId: {
      id = R.id.regionAus;
      TextView regionAus = ViewBindings.findChildViewById(rootView, id);
      if (regionAus == null) {
        break missingId;
      }

      id = R.id.regionCanada;
      TextView regionCanada = ViewBindings.findChildViewById(rootView, id);
      if (regionCanada == null) {
        break missingId;
      }

      id = R.id.regionEu;
      TextView regionEu = ViewBindings.findChildViewById(rootView, id);
      if (regionEu == null) {
        break missingId;
      }

      id = R.id.regionGov;
      TextView regionGov = ViewBindings.findChildViewById(rootView, id);
      if (regionGov == null) {
        break missingId;
      }

      id = R.id.regionJapan;
      TextView regionJapan = ViewBindings.findChildViewById(rootView, id);
      if (regionJapan == null) {
        break missingId;
      }

      id = R.id.regionUs;
      TextView regionUs = ViewBindings.findChildViewById(rootView, id);
      if (regionUs == null) {
        break missingId;
      }

      id = R.id.selectRegionText;
      TextView selectRegionText = ViewBindings.findChildViewById(rootView, id);
      if (selectRegionText == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast requires the root itself to be a
      // ConstraintLayout.
      return new RegionSelectorLayoutBinding((ConstraintLayout) rootView, regionAus, regionCanada,
          regionEu, regionGov, regionJapan, regionUs, selectRegionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
