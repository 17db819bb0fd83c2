/*
 * Picks the data binding class for a layout of this module from a view's tag, and returns the
 * mappers of the modules this one depends on. getDataBinder first maps the layout resource id to a
 * small local index, then checks the root view's tag against the expected tag string before
 * constructing the matching binding. getLayoutId runs the opposite lookup from tag to layout id,
 * and convertBrIdToString turns a variable id into its name.
 */
package com.peldenia.android_apps.keeper.autofill_impl;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.autofill_impl.databinding.AutofillCreateRecordDialogBindingImpl;
import com.peldenia.android_apps.keeper.autofill_impl.databinding.AutofillSetupWizardBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes start at 1 so that 0, the value a SparseIntArray returns for a missing key, can
   * mean a layout this mapper does not handle.
   */
  private static final int LAYOUT_AUTOFILLCREATERECORDDIALOG = 1;

  private static final int LAYOUT_AUTOFILLSETUPWIZARD = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.autofill_create_record_dialog, LAYOUT_AUTOFILLCREATERECORDDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.autofill_setup_wizard, LAYOUT_AUTOFILLSETUPWIZARD);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout id not in the lookup yields 0 here, and the method returns null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // Without a tag there is nothing to compare against the expected layout tag, so binding
        // fails outright instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_AUTOFILLCREATERECORDDIALOG: {
          // Only the _0 tag is accepted; a different tag on a known layout throws rather than
          // returning null.
          if ("layout/autofill_create_record_dialog_0".equals(tag)) {
            return new AutofillCreateRecordDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for autofill_create_record_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_AUTOFILLSETUPWIZARD: {
          if ("layout/autofill_setup_wizard_0".equals(tag)) {
            return new AutofillSetupWizardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for autofill_setup_wizard is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // For a known layout this variant only checks the first view's tag and then returns null, as
    // it does for an unknown layout.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unknown tags give 0, for example any tag other than the two entries in InnerLayoutIdLookup.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that was never put.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 7 matches the seven mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.common.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.dialogs.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.layout.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.recordtypeapi.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.resources.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.utilsui.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "dataModel");
    }
  }

  /**
   * Holds the reverse of the tag checks in getDataBinder, keyed by the same tag strings.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/autofill_create_record_dialog_0", R.layout.autofill_create_record_dialog);
      sKeys.put("layout/autofill_setup_wizard_0", R.layout.autofill_setup_wizard);
    }
  }
}
