/*
 * Maps layout resource ids and view tags to the data binding classes for this module's five
 * fragment layouts. getDataBinder turns a resource id into a small local index through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag, and constructs the matching binding.
 * getLayoutId goes the other way, from tag to resource id. collectDependencies lists the mappers
 * of other modules so layouts this class returns null for can be resolved by them.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.sharedfoldermanagement.databinding.FragmentAddUsersBindingImpl;
import com.peldenia.android_apps.keeper.sharedfoldermanagement.databinding.FragmentManageSharedFolderRecordsBindingImpl;
import com.peldenia.android_apps.keeper.sharedfoldermanagement.databinding.FragmentManageSharedFolderUsersBindingImpl;
import com.peldenia.android_apps.keeper.sharedfoldermanagement.databinding.FragmentSharedFolderRecordPermissionsBindingImpl;
import com.peldenia.android_apps.keeper.sharedfoldermanagement.databinding.FragmentSharedFolderUserPermissionsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes start at 1 because SparseIntArray.get returns 0 for a missing key, which
   * getDataBinder reads as an unknown layout.
   */
  private static final int LAYOUT_FRAGMENTADDUSERS = 1;

  private static final int LAYOUT_FRAGMENTMANAGESHAREDFOLDERRECORDS = 2;

  private static final int LAYOUT_FRAGMENTMANAGESHAREDFOLDERUSERS = 3;

  private static final int LAYOUT_FRAGMENTSHAREDFOLDERRECORDPERMISSIONS = 4;

  private static final int LAYOUT_FRAGMENTSHAREDFOLDERUSERPERMISSIONS = 5;

  /**
   * Capacity 5 matches the five layouts put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_users, LAYOUT_FRAGMENTADDUSERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_manage_shared_folder_records, LAYOUT_FRAGMENTMANAGESHAREDFOLDERRECORDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_manage_shared_folder_users, LAYOUT_FRAGMENTMANAGESHAREDFOLDERUSERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_shared_folder_record_permissions, LAYOUT_FRAGMENTSHAREDFOLDERRECORDPERMISSIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_shared_folder_user_permissions, LAYOUT_FRAGMENTSHAREDFOLDERUSERPERMISSIONS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.fragment_add_users gives 1 and selects the first case; a layout from
    // another module gives 0 and the method falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Without a tag the view cannot be checked against the expected layout, so a missing tag
      // throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its own layout's _0 tag and otherwise throws
      // IllegalArgumentException naming the tag received, so no case falls through to the next.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTADDUSERS: {
          if ("layout/fragment_add_users_0".equals(tag)) {
            return new FragmentAddUsersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_users is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMANAGESHAREDFOLDERRECORDS: {
          if ("layout/fragment_manage_shared_folder_records_0".equals(tag)) {
            return new FragmentManageSharedFolderRecordsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_manage_shared_folder_records is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMANAGESHAREDFOLDERUSERS: {
          if ("layout/fragment_manage_shared_folder_users_0".equals(tag)) {
            return new FragmentManageSharedFolderUsersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_manage_shared_folder_users is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHAREDFOLDERRECORDPERMISSIONS: {
          if ("layout/fragment_shared_folder_record_permissions_0".equals(tag)) {
            return new FragmentSharedFolderRecordPermissionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_shared_folder_record_permissions is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHAREDFOLDERUSERPERMISSIONS: {
          if ("layout/fragment_shared_folder_user_permissions_0".equals(tag)) {
            return new FragmentSharedFolderUserPermissionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_shared_folder_user_permissions is invalid. Received: " + tag);
        }
      }
    }
    // Null means the layout id is not in this mapper's table.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // For this module's layouts this variant finds no binding: after the tag check it returns
    // null, and a null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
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
    // Null and unknown tags both map to 0, the same value INTERNAL_LAYOUT_ID_LOOKUP uses for no
    // layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id other than 0 or 1, the only two keys in InnerBrLookup.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 6 matches the six mappers added below.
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
   * The holder classes delay building these tables until the first getLayoutId or
   * convertBrIdToString call, because Java initialises a nested class only when it is first used.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings getDataBinder checks, so the two tables must be changed
     * together.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/fragment_add_users_0", R.layout.fragment_add_users);
      sKeys.put("layout/fragment_manage_shared_folder_records_0", R.layout.fragment_manage_shared_folder_records);
      sKeys.put("layout/fragment_manage_shared_folder_users_0", R.layout.fragment_manage_shared_folder_users);
      sKeys.put("layout/fragment_shared_folder_record_permissions_0", R.layout.fragment_shared_folder_record_permissions);
      sKeys.put("layout/fragment_shared_folder_user_permissions_0", R.layout.fragment_shared_folder_user_permissions);
    }
  }
}
