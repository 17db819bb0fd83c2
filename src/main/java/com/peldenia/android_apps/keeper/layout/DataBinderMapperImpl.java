/*
 * Maps four layout resources and the tags on their root views to generated binding classes.
 * getDataBinder turns a resource id into a local code of 1 to 4 through INTERNAL_LAYOUT_ID_LOOKUP,
 * checks that the view's tag equals the expected "layout/<name>_0" string, and only then builds
 * the binding. getLayoutId works the other way, from tag to resource id. Layouts this mapper does
 * not know give null or 0, and collectDependencies returns three other mappers.
 */
package com.peldenia.android_apps.keeper.layout;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.layout.databinding.BaseRadioButtonBindingImpl;
import com.peldenia.android_apps.keeper.layout.databinding.EmptyListViewBindingImpl;
import com.peldenia.android_apps.keeper.layout.databinding.RowSelectionBindingImpl;
import com.peldenia.android_apps.keeper.layout.databinding.VersionHistoryRecordHeaderBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is kept to
   * mean "not a layout of this mapper".
   */
  private static final int LAYOUT_BASERADIOBUTTON = 1;

  private static final int LAYOUT_EMPTYLISTVIEW = 2;

  private static final int LAYOUT_ROWSELECTION = 3;

  private static final int LAYOUT_VERSIONHISTORYRECORDHEADER = 4;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_radio_button, LAYOUT_BASERADIOBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.empty_list_view, LAYOUT_EMPTYLISTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_selection, LAYOUT_ROWSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.version_history_record_header, LAYOUT_VERSIONHISTORYRECORDHEADER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout id from another module the lookup gives 0, the block is skipped and the method
    // returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout without a root tag is an error here, not a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BASERADIOBUTTON: {
          // The tag must match exactly; a known layout carrying any other tag throws
          // IllegalArgumentException naming the tag it received.
          if ("layout/base_radio_button_0".equals(tag)) {
            return new BaseRadioButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_radio_button is invalid. Received: " + tag);
        }
        case  LAYOUT_EMPTYLISTVIEW: {
          if ("layout/empty_list_view_0".equals(tag)) {
            return new EmptyListViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for empty_list_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWSELECTION: {
          if ("layout/row_selection_0".equals(tag)) {
            return new RowSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_VERSIONHISTORYRECORDHEADER: {
          if ("layout/version_history_record_header_0".equals(tag)) {
            return new VersionHistoryRecordHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for version_history_record_header is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, and only the first view's tag is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Both a null tag and an unknown tag give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 has an entry, so this returns "_all" for 0 and null for every other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.resources.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.utilsui.DataBinderMapperImpl());
    return result;
  }

  /**
   * Being a nested holder class, its static map is built when sKeys is first read, not when the
   * mapper loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holds the reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by the same tag strings that
   * getDataBinder checks.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/base_radio_button_0", com.peldenia.android_apps.keeper.layout.R.layout.base_radio_button);
      sKeys.put("layout/empty_list_view_0", com.peldenia.android_apps.keeper.layout.R.layout.empty_list_view);
      sKeys.put("layout/row_selection_0", com.peldenia.android_apps.keeper.layout.R.layout.row_selection);
      sKeys.put("layout/version_history_record_header_0", com.peldenia.android_apps.keeper.layout.R.layout.version_history_record_header);
    }
  }
}
