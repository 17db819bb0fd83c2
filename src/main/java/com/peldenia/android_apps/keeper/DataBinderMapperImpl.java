/*
 * Resolves data-binding objects for nine layouts and translates between binding ids, tag strings
 * and layout resource ids. A layout resource id is first mapped through INTERNAL_LAYOUT_ID_LOOKUP
 * to a local number from 1 to 9. The root view's tag is then checked against the expected
 * "layout/<name>_0" string, and only a match constructs the matching *BindingImpl.
 * InnerLayoutIdLookup maps those tag strings back to layout ids, InnerBrLookup maps BR ids to
 * names, and collectDependencies lists other modules' mappers. All tables are static and filled
 * once by static initializers.
 */
package com.peldenia.android_apps.keeper;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.databinding.AutofillTourFinishedBindingImpl;
import com.peldenia.android_apps.keeper.databinding.DeletedRecordItemBindingImpl;
import com.peldenia.android_apps.keeper.databinding.DeletedRecordsFragmentBindingImpl;
import com.peldenia.android_apps.keeper.databinding.FragmentTypedRecordBindingImpl;
import com.peldenia.android_apps.keeper.databinding.KeeperfillTourFinishedBindingImpl;
import com.peldenia.android_apps.keeper.databinding.RecordDetailTotpFieldBindingImpl;
import com.peldenia.android_apps.keeper.databinding.SecurityQuestionLayoutBindingImpl;
import com.peldenia.android_apps.keeper.databinding.TourLayoutBindingImpl;
import com.peldenia.android_apps.keeper.databinding.VerifySecurityAnswerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * These values only need to be distinct and positive. Their order is not alphabetical
   * (TOURLAYOUT is 7, SECURITYQUESTIONLAYOUT 8), and no code depends on it.
   */
  private static final int LAYOUT_AUTOFILLTOURFINISHED = 1;

  private static final int LAYOUT_DELETEDRECORDITEM = 2;

  private static final int LAYOUT_DELETEDRECORDSFRAGMENT = 3;

  private static final int LAYOUT_FRAGMENTTYPEDRECORD = 4;

  private static final int LAYOUT_KEEPERFILLTOURFINISHED = 5;

  private static final int LAYOUT_RECORDDETAILTOTPFIELD = 6;

  private static final int LAYOUT_TOURLAYOUT = 7;

  private static final int LAYOUT_SECURITYQUESTIONLAYOUT = 8;

  private static final int LAYOUT_VERIFYSECURITYANSWER = 9;

  /**
   * Maps each layout resource id to a local constant from 1 to 9 that the switches use. An
   * unlisted id makes get return 0, which both getDataBinder methods treat as not handled here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    // Each put keys the table by a generated layout resource id. If two ids were ever equal, the
    // later put would overwrite the earlier entry and one layout would bind as the other.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.autofill_tour_finished, LAYOUT_AUTOFILLTOURFINISHED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.deleted_record_item, LAYOUT_DELETEDRECORDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.deleted_records_fragment, LAYOUT_DELETEDRECORDSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_typed_record, LAYOUT_FRAGMENTTYPEDRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.keeperfill_tour_finished, LAYOUT_KEEPERFILLTOURFINISHED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.record_detail_totp_field, LAYOUT_RECORDDETAILTOTPFIELD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tour_layout, LAYOUT_TOURLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.security_question_layout, LAYOUT_SECURITYQUESTIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.verify_security_answer, LAYOUT_VERIFYSECURITYANSWER);
  }

  /**
   * Unknown layout ids yield null rather than an exception. For a known layout, a missing tag
   * throws RuntimeException and a wrong tag throws IllegalArgumentException naming the layout and
   * the tag received.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // 0 means the layout is not one of this module's nine.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be one of the nine. An untagged view of
      // some other layout therefore returns null instead of throwing.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_AUTOFILLTOURFINISHED: {
          // The literal is the receiver of equals, so a tag that is not a String, such as an
          // Integer, fails the match and reaches the throw instead of causing a cast error.
          if ("layout/autofill_tour_finished_0".equals(tag)) {
            return new AutofillTourFinishedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for autofill_tour_finished is invalid. Received: " + tag);
        }
        case  LAYOUT_DELETEDRECORDITEM: {
          if ("layout/deleted_record_item_0".equals(tag)) {
            return new DeletedRecordItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for deleted_record_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DELETEDRECORDSFRAGMENT: {
          if ("layout/deleted_records_fragment_0".equals(tag)) {
            return new DeletedRecordsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for deleted_records_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTYPEDRECORD: {
          if ("layout/fragment_typed_record_0".equals(tag)) {
            return new FragmentTypedRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_typed_record is invalid. Received: " + tag);
        }
        case  LAYOUT_KEEPERFILLTOURFINISHED: {
          if ("layout/keeperfill_tour_finished_0".equals(tag)) {
            return new KeeperfillTourFinishedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for keeperfill_tour_finished is invalid. Received: " + tag);
        }
        case  LAYOUT_RECORDDETAILTOTPFIELD: {
          if ("layout/record_detail_totp_field_0".equals(tag)) {
            return new RecordDetailTotpFieldBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for record_detail_totp_field is invalid. Received: " + tag);
        }
        case  LAYOUT_TOURLAYOUT: {
          if ("layout/tour_layout_0".equals(tag)) {
            return new TourLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tour_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SECURITYQUESTIONLAYOUT: {
          if ("layout/security_question_layout_0".equals(tag)) {
            return new SecurityQuestionLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for security_question_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VERIFYSECURITYANSWER: {
          if ("layout/verify_security_answer_0".equals(tag)) {
            return new VerifySecurityAnswerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for verify_security_answer is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup returned 0, because each of the nine cases either returns a
    // binding or throws.
    return null;
  }

  /**
   * Multi-root variant that reads the tag from views[0] alone. A null or empty array returns null
   * before any lookup. For the nine layouts a null tag still throws, but the switch has no cases,
   * so every tagged call returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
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

  /**
   * Inverse of the tag checks in getDataBinder. For example, "layout/tour_layout_0" gives
   * R.layout.tour_layout, while a null or unlisted tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Checking for null before unboxing keeps an unlisted tag from causing a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for ids 0 to 49, so 27 gives "loginViewModel". SparseArray.get
   * returns null for any other id, and this method passes that null through.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds new instances on every call, one for the base adapters and eighteen for feature
   * modules, matching the initial capacity of 19.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(19);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.accountrecoveryimpl.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.autofill_impl.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.breachwatch.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.businessintelligenceimpl.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.camera.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.common.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.deviceapproval.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.dialogs.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.identityandpaymentsimpl.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.layout.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.login.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.recordtypeapi.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.recordtypeimpl.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.registration.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.resources.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.sharedfoldermanagement.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.twofactorimpl.DataBinderMapperImpl());
    result.add(new com.peldenia.android_apps.keeper.utilsui.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeping the table in a nested class means the JVM fills it only when convertBrIdToString first
   * touches sKeys, not when DataBinderMapperImpl loads. Each entry must match the id of the same
   * name in BR.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(50);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "accountData");
      sKeys.put(2, "accountTypeData");
      sKeys.put(3, "addressType");
      sKeys.put(4, "answerData");
      sKeys.put(5, "approvalRequest");
      sKeys.put(6, "approved");
      sKeys.put(7, "cardData");
      sKeys.put(8, "cardNumberData");
      sKeys.put(9, "cardNumberForEdit");
      sKeys.put(10, "cardNumberReadOnly");
      sKeys.put(11, "cardTitle");
      sKeys.put(12, "cardholderNameData");
      sKeys.put(13, "city");
      sKeys.put(14, "country");
      sKeys.put(15, "createdDate");
      sKeys.put(16, "customData");
      sKeys.put(17, "cvvData");
      sKeys.put(18, "data");
      sKeys.put(19, "dataModel");
      sKeys.put(20, "dateData");
      sKeys.put(21, "extData");
      sKeys.put(22, "fileData");
      sKeys.put(23, "firstNameData");
      sKeys.put(24, "formattedAddress");
      sKeys.put(25, "hostData");
      sKeys.put(26, "lastNameData");
      sKeys.put(27, "loginViewModel");
      sKeys.put(28, "middleNameData");
      sKeys.put(29, "otherTypeData");
      sKeys.put(30, "phoneNumString");
      sKeys.put(31, "phoneNumber");
      sKeys.put(32, "phoneNumberObservable");
      sKeys.put(33, "pinData");
      sKeys.put(34, "portData");
      sKeys.put(35, "privateKeyData");
      sKeys.put(36, "publicKeyData");
      sKeys.put(37, "questionData");
      sKeys.put(38, "regionData");
      sKeys.put(39, "relyingParty");
      sKeys.put(40, "routingData");
      sKeys.put(41, "sharedViewModel");
      sKeys.put(42, "state");
      sKeys.put(43, "street1");
      sKeys.put(44, "street2");
      sKeys.put(45, "typeData");
      sKeys.put(46, "username");
      sKeys.put(47, "verificationCode");
      sKeys.put(48, "viewModel");
      sKeys.put(49, "zip");
    }
  }

  /**
   * The keys must be character-for-character the same strings that getDataBinder compares tags
   * against; otherwise getLayoutId and getDataBinder disagree about which tag belongs to which
   * layout.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/autofill_tour_finished_0", com.peldenia.android_apps.keeper.R.layout.autofill_tour_finished);
      sKeys.put("layout/deleted_record_item_0", com.peldenia.android_apps.keeper.R.layout.deleted_record_item);
      sKeys.put("layout/deleted_records_fragment_0", com.peldenia.android_apps.keeper.R.layout.deleted_records_fragment);
      sKeys.put("layout/fragment_typed_record_0", com.peldenia.android_apps.keeper.R.layout.fragment_typed_record);
      sKeys.put("layout/keeperfill_tour_finished_0", com.peldenia.android_apps.keeper.R.layout.keeperfill_tour_finished);
      sKeys.put("layout/record_detail_totp_field_0", com.peldenia.android_apps.keeper.R.layout.record_detail_totp_field);
      sKeys.put("layout/tour_layout_0", com.peldenia.android_apps.keeper.R.layout.tour_layout);
      sKeys.put("layout/security_question_layout_0", com.peldenia.android_apps.keeper.R.layout.security_question_layout);
      sKeys.put("layout/verify_security_answer_0", com.peldenia.android_apps.keeper.R.layout.verify_security_answer);
    }
  }
}
