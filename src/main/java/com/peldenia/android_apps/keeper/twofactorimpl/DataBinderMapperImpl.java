/*
 * Tells Android data binding which binding class to build for each of this module's seven layouts.
 * The flow runs in two steps. First, getLayoutId turns a root view's tag such as
 * "layout/two_factor_duo_0" into its R.layout id. Then getDataBinder maps that id to a local
 * constant through INTERNAL_LAYOUT_ID_LOOKUP, checks the tag again and constructs the matching
 * *BindingImpl. If a layout id is not known here, the method returns null, and collectDependencies
 * lists the other modules' mappers that can be asked instead.
 */
package com.peldenia.android_apps.keeper.twofactorimpl;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.twofactorimpl.databinding.TwoFactorDuoBindingImpl;
import com.peldenia.android_apps.keeper.twofactorimpl.databinding.TwoFactorSecurityKeysBindingImpl;
import com.peldenia.android_apps.keeper.twofactorimpl.databinding.TwoFactorSelectChannelBindingImpl;
import com.peldenia.android_apps.keeper.twofactorimpl.databinding.TwoFactorSettingsLayoutBindingImpl;
import com.peldenia.android_apps.keeper.twofactorimpl.databinding.TwoFactorSettingsPrimaryMethodBindingImpl;
import com.peldenia.android_apps.keeper.twofactorimpl.databinding.TwoFactorSettingsQrcodeLayoutBindingImpl;
import com.peldenia.android_apps.keeper.twofactorimpl.databinding.TwoFactorSettingsSmsLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers for the seven layouts, starting at 1. Zero is left free because
   * SparseIntArray.get returns 0 for an unknown key.
   */
  private static final int LAYOUT_TWOFACTORDUO = 1;

  private static final int LAYOUT_TWOFACTORSECURITYKEYS = 2;

  private static final int LAYOUT_TWOFACTORSELECTCHANNEL = 3;

  private static final int LAYOUT_TWOFACTORSETTINGSLAYOUT = 4;

  private static final int LAYOUT_TWOFACTORSETTINGSPRIMARYMETHOD = 5;

  private static final int LAYOUT_TWOFACTORSETTINGSQRCODELAYOUT = 6;

  private static final int LAYOUT_TWOFACTORSETTINGSSMSLAYOUT = 7;

  /**
   * Maps resource ids, whose values are not fixed in source, to the small constants above so the
   * switch can use compile-time case labels.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldenia.android_apps.keeper.twofactorimpl.R.layout.two_factor_duo, LAYOUT_TWOFACTORDUO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldenia.android_apps.keeper.twofactorimpl.R.layout.two_factor_security_keys, LAYOUT_TWOFACTORSECURITYKEYS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldenia.android_apps.keeper.twofactorimpl.R.layout.two_factor_select_channel, LAYOUT_TWOFACTORSELECTCHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldenia.android_apps.keeper.twofactorimpl.R.layout.two_factor_settings_layout, LAYOUT_TWOFACTORSETTINGSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldenia.android_apps.keeper.twofactorimpl.R.layout.two_factor_settings_primary_method, LAYOUT_TWOFACTORSETTINGSPRIMARYMETHOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldenia.android_apps.keeper.twofactorimpl.R.layout.two_factor_settings_qrcode_layout, LAYOUT_TWOFACTORSETTINGSQRCODELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldenia.android_apps.keeper.twofactorimpl.R.layout.two_factor_settings_sms_layout, LAYOUT_TWOFACTORSETTINGSSMSLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout from another module is not in the table, so it yields 0, skips the block and the
    // method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root tag names the layout file the view was inflated from. A null tag means the view
      // was not inflated from a data-binding layout, so this throws instead of guessing.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_TWOFACTORDUO: {
          // The tag must match exactly, including the "_0" suffix. A view whose tag names another
          // layout fails with an IllegalArgumentException that quotes the tag it received. For
          // example, R.layout.two_factor_duo maps to 1, and the tag "layout/two_factor_duo_0"
          // yields a TwoFactorDuoBindingImpl.
          if("layout/two_factor_duo_0".equals(tag)) {
            return new TwoFactorDuoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for two_factor_duo is invalid. Received: " + tag);
        }
        case  LAYOUT_TWOFACTORSECURITYKEYS: {
          if("layout/two_factor_security_keys_0".equals(tag)) {
            return new TwoFactorSecurityKeysBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for two_factor_security_keys is invalid. Received: " + tag);
        }
        case  LAYOUT_TWOFACTORSELECTCHANNEL: {
          if("layout/two_factor_select_channel_0".equals(tag)) {
            return new TwoFactorSelectChannelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for two_factor_select_channel is invalid. Received: " + tag);
        }
        case  LAYOUT_TWOFACTORSETTINGSLAYOUT: {
          if("layout/two_factor_settings_layout_0".equals(tag)) {
            return new TwoFactorSettingsLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for two_factor_settings_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TWOFACTORSETTINGSPRIMARYMETHOD: {
          if("layout/two_factor_settings_primary_method_0".equals(tag)) {
            return new TwoFactorSettingsPrimaryMethodBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for two_factor_settings_primary_method is invalid. Received: " + tag);
        }
        case  LAYOUT_TWOFACTORSETTINGSQRCODELAYOUT: {
          if("layout/two_factor_settings_qrcode_layout_0".equals(tag)) {
            return new TwoFactorSettingsQrcodeLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for two_factor_settings_qrcode_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TWOFACTORSETTINGSSMSLAYOUT: {
          if("layout/two_factor_settings_sms_layout_0".equals(tag)) {
            return new TwoFactorSettingsSmsLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for two_factor_settings_sms_layout is invalid. Received: " + tag);
        }
      }
    }
    // Null means this mapper does not handle the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, which keeps an empty input from
    // throwing.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout is listed in this switch, so once the tag check passes, every call ends at the
      // null below.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, which means "no layout", rather than throwing.
    if (tag == null) {
      return 0;
    }
    // An unknown tag string also yields 0 because the map returns null for it.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id other than 0 or 1, since only those two are registered.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 6 matches the six mappers added below. Callers can search these for layouts and ids
    // that this mapper returns null or 0 for.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.common.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.dialogs.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.layout.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.resources.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.utilsui.DataBinderMapperImpl());
    return result;
  }

  /**
   * A holder class, so its table is filled only when convertBrIdToString first touches it. It
   * registers only "_all" and "viewModel", under ids 0 and 1.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  /**
   * Inverse of the lookup above, keyed by the exact tag strings that getDataBinder checks. Each
   * layout's tag string must appear in both places, or getLayoutId and getDataBinder will disagree
   * about that layout.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/two_factor_duo_0", com.peldenia.android_apps.keeper.twofactorimpl.R.layout.two_factor_duo);
      sKeys.put("layout/two_factor_security_keys_0", com.peldenia.android_apps.keeper.twofactorimpl.R.layout.two_factor_security_keys);
      sKeys.put("layout/two_factor_select_channel_0", com.peldenia.android_apps.keeper.twofactorimpl.R.layout.two_factor_select_channel);
      sKeys.put("layout/two_factor_settings_layout_0", com.peldenia.android_apps.keeper.twofactorimpl.R.layout.two_factor_settings_layout);
      sKeys.put("layout/two_factor_settings_primary_method_0", com.peldenia.android_apps.keeper.twofactorimpl.R.layout.two_factor_settings_primary_method);
      sKeys.put("layout/two_factor_settings_qrcode_layout_0", com.peldenia.android_apps.keeper.twofactorimpl.R.layout.two_factor_settings_qrcode_layout);
      sKeys.put("layout/two_factor_settings_sms_layout_0", com.peldenia.android_apps.keeper.twofactorimpl.R.layout.two_factor_settings_sms_layout);
    }
  }
}
