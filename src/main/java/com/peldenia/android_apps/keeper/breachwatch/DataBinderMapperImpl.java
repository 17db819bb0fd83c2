/*
 * Lets the data-binding library find binding classes for this module's layouts. getDataBinder
 * first turns a layout resource id into a local index through INTERNAL_LAYOUT_ID_LOOKUP. It then
 * checks the root view's tag and builds DialogBreachWatchScanningBindingImpl. getLayoutId goes the
 * other way, from tag string to layout id, and convertBrIdToString turns an int id into its name.
 * collectDependencies returns the mappers of seven other modules, which the library can also
 * consult. Only the dialog_breach_watch_scanning layout is known here.
 */
package com.peldenia.android_apps.keeper.breachwatch;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.breachwatch.databinding.DialogBreachWatchScanningBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local index must be positive. SparseIntArray.get returns 0 for an unknown key, and
   * getDataBinder treats 0 as "not this module's layout".
   */
  private static final int LAYOUT_DIALOGBREACHWATCHSCANNING = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_breach_watch_scanning, LAYOUT_DIALOGBREACHWATCHSCANNING);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id from another module gives 0 here and skips straight to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view without any tag throws here, before the tag string is compared.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGBREACHWATCHSCANNING: {
          // The tag must equal this exact string. Any other tag on a view of this layout throws
          // IllegalArgumentException rather than returning null.
          if ("layout/dialog_breach_watch_scanning_0".equals(tag)) {
            return new DialogBreachWatchScanningBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_breach_watch_scanning is invalid. Received: " + tag);
        }
      }
    }
    // Returning null means this mapper cannot bind the given layout id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup is made.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. Even for a known layout id the method then returns
      // null, because no case here builds a binding from several root views.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same value as an unknown tag, instead of throwing.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An unknown tag gives a null Integer, which maps to 0 rather than being unboxed and throwing.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Gives null for any id not put into the table below, for example any id above 42.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 7 equals the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.common.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.dialogs.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.layout.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.recordtypeimpl.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.resources.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.utilsui.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested holder class, this table is built only when the class is first used. It holds 43
   * entries, with ids 0 to 42.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(43);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "accountData");
      sKeys.put(2, "accountTypeData");
      sKeys.put(3, "addressType");
      sKeys.put(4, "answerData");
      sKeys.put(5, "cardData");
      sKeys.put(6, "cardNumberData");
      sKeys.put(7, "cardNumberForEdit");
      sKeys.put(8, "cardNumberReadOnly");
      sKeys.put(9, "cardTitle");
      sKeys.put(10, "cardholderNameData");
      sKeys.put(11, "city");
      sKeys.put(12, "country");
      sKeys.put(13, "createdDate");
      sKeys.put(14, "customData");
      sKeys.put(15, "cvvData");
      sKeys.put(16, "data");
      sKeys.put(17, "dateData");
      sKeys.put(18, "extData");
      sKeys.put(19, "fileData");
      sKeys.put(20, "firstNameData");
      sKeys.put(21, "formattedAddress");
      sKeys.put(22, "hostData");
      sKeys.put(23, "lastNameData");
      sKeys.put(24, "middleNameData");
      sKeys.put(25, "otherTypeData");
      sKeys.put(26, "phoneNumString");
      sKeys.put(27, "phoneNumber");
      sKeys.put(28, "phoneNumberObservable");
      sKeys.put(29, "pinData");
      sKeys.put(30, "portData");
      sKeys.put(31, "privateKeyData");
      sKeys.put(32, "publicKeyData");
      sKeys.put(33, "questionData");
      sKeys.put(34, "regionData");
      sKeys.put(35, "relyingParty");
      sKeys.put(36, "routingData");
      sKeys.put(37, "state");
      sKeys.put(38, "street1");
      sKeys.put(39, "street2");
      sKeys.put(40, "typeData");
      sKeys.put(41, "username");
      sKeys.put(42, "zip");
    }
  }

  /**
   * Uses the same lazy holder pattern. The key is the same tag string that getDataBinder accepts,
   * and its value is the layout resource id.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/dialog_breach_watch_scanning_0", R.layout.dialog_breach_watch_scanning);
    }
  }
}
