/*
 * Gives typed access to the settings_advanced layout: three radio buttons, their RadioGroup, a
 * save button and a divider, all under a LinearLayout root. inflate builds the tree detached,
 * optionally adds it to a parent, and passes the root to bind. bind resolves all six views once by
 * ID and refuses to build a partial binding. The binding stores only references. Which radio
 * button is checked lives in the widgets themselves, so callers read and set the choice through
 * these fields, for example through iterationsRadioGroup.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;

public final class SettingsAdvancedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The 1000, 10000 and 100000 suffixes come from the layout IDs; this class attaches no numeric
   * value to any button.
   */
  @NonNull
  public final AppCompatRadioButton iterations1000;

  @NonNull
  public final AppCompatRadioButton iterations10000;

  @NonNull
  public final AppCompatRadioButton iterations100000;

  /**
   * Found by its own ID and held separately from the three buttons. Because findViewById searches
   * the whole subtree, bind finds the buttons whether or not they sit inside this group.
   */
  @NonNull
  public final RadioGroup iterationsRadioGroup;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final View secret2DetailDivider;

  private SettingsAdvancedBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatRadioButton iterations1000,
      @NonNull AppCompatRadioButton iterations10000,
      @NonNull AppCompatRadioButton iterations100000, @NonNull RadioGroup iterationsRadioGroup,
      @NonNull Button saveButton, @NonNull View secret2DetailDivider) {
    this.rootView = rootView;
    this.iterations1000 = iterations1000;
    this.iterations10000 = iterations10000;
    this.iterations100000 = iterations100000;
    this.iterationsRadioGroup = iterationsRadioGroup;
    this.saveButton = saveButton;
    this.secret2DetailDivider = secret2DetailDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsAdvancedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsAdvancedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that the returned view is the settings layout itself;
    // attaching here would make the inflater return parent and bind would look in the wrong tree.
    View root = inflater.inflate(R.layout.settings_advanced, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; the single-argument inflate
      // passes null with false, so it never reaches this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsAdvancedBinding bind(@NonNull View rootView) {
    // Looks up each required child; the ID of the first missing one is reported.
    int id;
    // The order is iterations1000, iterations10000, iterations100000, iterations_radio_group,
    // save_button, secret2_detail_divider; only the first missing ID is reported.
    missingId: {
      id = R.id.iterations1000;
      // The assignment fixes findViewById's generic type, so a plain RadioButton or another widget
      // with this ID throws ClassCastException here instead of being reported as missing.
      AppCompatRadioButton iterations1000 = rootView.findViewById(id);
      if (iterations1000 == null) {
        break missingId;
      }

      id = R.id.iterations10000;
      AppCompatRadioButton iterations10000 = rootView.findViewById(id);
      if (iterations10000 == null) {
        break missingId;
      }

      id = R.id.iterations100000;
      AppCompatRadioButton iterations100000 = rootView.findViewById(id);
      if (iterations100000 == null) {
        break missingId;
      }

      id = R.id.iterations_radio_group;
      RadioGroup iterationsRadioGroup = rootView.findViewById(id);
      if (iterationsRadioGroup == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.secret2_detail_divider;
      View secret2DetailDivider = rootView.findViewById(id);
      if (secret2DetailDivider == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type fails on this cast.
      return new SettingsAdvancedBinding((LinearLayout) rootView, iterations1000, iterations10000,
          iterations100000, iterationsRadioGroup, saveButton, secret2DetailDivider);
    }
    // The message carries the resource name of the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
