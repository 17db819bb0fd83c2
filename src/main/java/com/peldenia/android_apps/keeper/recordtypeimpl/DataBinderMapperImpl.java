/*
 * Maps this module's layout resource ids to binding objects and back, in the form the data binding
 * library's DataBinderMapper contract asks for. A static SparseIntArray turns each R.layout id
 * into a local number from 1 to 27. getDataBinder switches on that number, checks the root view's
 * tag string and constructs the matching binding class. getLayoutId runs the other way, from a tag
 * string to an R.layout id, through a HashMap holder class, and convertBrIdToString turns a
 * binding-variable number into its name through a SparseArray holder class. collectDependencies
 * lists seven mappers from other packages.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeAddressBindingImpl;
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeAddressCustomBindingImpl;
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeBankaccountBindingImpl;
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeCustomFieldBindingImpl;
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeDateBindingImpl;
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeEmailBindingImpl;
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeExpCvvBindingImpl;
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeFileBindingImpl;
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeHostBindingImpl;
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeKeyPairBindingImpl;
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeLicenseBindingImpl;
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeMultilineBindingImpl;
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeNameBindingImpl;
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeNotesBindingImpl;
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypePasskeyBindingImpl;
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypePasswordBindingImpl;
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypePaymentcardBindingImpl;
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypePhoneBindingImpl;
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeSecureNotesBindingImpl;
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeSecurityQaBindingImpl;
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeTextBindingImpl;
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeTitleBindingImpl;
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeUrlBindingImpl;
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.RecordtypeCreateAddressBindingImpl;
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.RecordtypeCreatePaymentCardBindingImpl;
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.RecordtypePaymentItemBindingImpl;
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.RecordtypePreviewViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance fields, so every instance answers the same way; its results depend only on the
 * static tables in this class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers for the switch in getDataBinder. They start at 1 because SparseIntArray.get
   * returns 0 for a missing key, which leaves 0 free to mean a layout this mapper does not know;
   * each value must stay unique and above 0.
   */
  private static final int LAYOUT_FIELDTYPEADDRESS = 1;

  private static final int LAYOUT_FIELDTYPEADDRESSCUSTOM = 2;

  private static final int LAYOUT_FIELDTYPEBANKACCOUNT = 3;

  private static final int LAYOUT_FIELDTYPECUSTOMFIELD = 4;

  private static final int LAYOUT_FIELDTYPEDATE = 5;

  private static final int LAYOUT_FIELDTYPEEMAIL = 6;

  private static final int LAYOUT_FIELDTYPEEXPCVV = 7;

  private static final int LAYOUT_FIELDTYPEFILE = 8;

  private static final int LAYOUT_FIELDTYPEHOST = 9;

  private static final int LAYOUT_FIELDTYPEKEYPAIR = 10;

  private static final int LAYOUT_FIELDTYPELICENSE = 11;

  private static final int LAYOUT_FIELDTYPEMULTILINE = 12;

  private static final int LAYOUT_FIELDTYPENAME = 13;

  private static final int LAYOUT_FIELDTYPENOTES = 14;

  private static final int LAYOUT_FIELDTYPEPASSKEY = 15;

  private static final int LAYOUT_FIELDTYPEPASSWORD = 16;

  private static final int LAYOUT_FIELDTYPEPAYMENTCARD = 17;

  private static final int LAYOUT_FIELDTYPEPHONE = 18;

  private static final int LAYOUT_FIELDTYPESECURENOTES = 19;

  private static final int LAYOUT_FIELDTYPESECURITYQA = 20;

  private static final int LAYOUT_FIELDTYPETEXT = 21;

  private static final int LAYOUT_FIELDTYPETITLE = 22;

  private static final int LAYOUT_FIELDTYPEURL = 23;

  private static final int LAYOUT_RECORDTYPECREATEADDRESS = 24;

  private static final int LAYOUT_RECORDTYPECREATEPAYMENTCARD = 25;

  private static final int LAYOUT_RECORDTYPEPAYMENTITEM = 26;

  private static final int LAYOUT_RECORDTYPEPREVIEWVIEW = 27;

  /**
   * Keyed by R.layout id and valued by the LAYOUT_ constants. The initial capacity of 27 matches
   * the number of entries put in the static block, so the array never has to grow.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(27);

  static {
    // Every layout with a case in getDataBinder needs a row here; without one, its lookup returns
    // 0 and getDataBinder returns null instead of a binding. For example, R.layout.field_type_date
    // is stored with the value 5.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldenia.android_apps.keeper.recordtypeimpl.R.layout.field_type_address, LAYOUT_FIELDTYPEADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldenia.android_apps.keeper.recordtypeimpl.R.layout.field_type_address_custom, LAYOUT_FIELDTYPEADDRESSCUSTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldenia.android_apps.keeper.recordtypeimpl.R.layout.field_type_bankaccount, LAYOUT_FIELDTYPEBANKACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldenia.android_apps.keeper.recordtypeimpl.R.layout.field_type_custom_field, LAYOUT_FIELDTYPECUSTOMFIELD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldenia.android_apps.keeper.recordtypeimpl.R.layout.field_type_date, LAYOUT_FIELDTYPEDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldenia.android_apps.keeper.recordtypeimpl.R.layout.field_type_email, LAYOUT_FIELDTYPEEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldenia.android_apps.keeper.recordtypeimpl.R.layout.field_type_exp_cvv, LAYOUT_FIELDTYPEEXPCVV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldenia.android_apps.keeper.recordtypeimpl.R.layout.field_type_file, LAYOUT_FIELDTYPEFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldenia.android_apps.keeper.recordtypeimpl.R.layout.field_type_host, LAYOUT_FIELDTYPEHOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldenia.android_apps.keeper.recordtypeimpl.R.layout.field_type_key_pair, LAYOUT_FIELDTYPEKEYPAIR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldenia.android_apps.keeper.recordtypeimpl.R.layout.field_type_license, LAYOUT_FIELDTYPELICENSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldenia.android_apps.keeper.recordtypeimpl.R.layout.field_type_multiline, LAYOUT_FIELDTYPEMULTILINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldenia.android_apps.keeper.recordtypeimpl.R.layout.field_type_name, LAYOUT_FIELDTYPENAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldenia.android_apps.keeper.recordtypeimpl.R.layout.field_type_notes, LAYOUT_FIELDTYPENOTES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldenia.android_apps.keeper.recordtypeimpl.R.layout.field_type_passkey, LAYOUT_FIELDTYPEPASSKEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldenia.android_apps.keeper.recordtypeimpl.R.layout.field_type_password, LAYOUT_FIELDTYPEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldenia.android_apps.keeper.recordtypeimpl.R.layout.field_type_paymentcard, LAYOUT_FIELDTYPEPAYMENTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldenia.android_apps.keeper.recordtypeimpl.R.layout.field_type_phone, LAYOUT_FIELDTYPEPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldenia.android_apps.keeper.recordtypeimpl.R.layout.field_type_secure_notes, LAYOUT_FIELDTYPESECURENOTES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldenia.android_apps.keeper.recordtypeimpl.R.layout.field_type_security_qa, LAYOUT_FIELDTYPESECURITYQA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldenia.android_apps.keeper.recordtypeimpl.R.layout.field_type_text, LAYOUT_FIELDTYPETEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldenia.android_apps.keeper.recordtypeimpl.R.layout.field_type_title, LAYOUT_FIELDTYPETITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldenia.android_apps.keeper.recordtypeimpl.R.layout.field_type_url, LAYOUT_FIELDTYPEURL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldenia.android_apps.keeper.recordtypeimpl.R.layout.recordtype_create_address, LAYOUT_RECORDTYPECREATEADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldenia.android_apps.keeper.recordtypeimpl.R.layout.recordtype_create_payment_card, LAYOUT_RECORDTYPECREATEPAYMENTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldenia.android_apps.keeper.recordtypeimpl.R.layout.recordtype_payment_item, LAYOUT_RECORDTYPEPAYMENTITEM);
    // This last row brings the table to 27 entries, one for each LAYOUT_ constant.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldenia.android_apps.keeper.recordtypeimpl.R.layout.recordtype_preview_view, LAYOUT_RECORDTYPEPREVIEWVIEW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Gives 0 when layoutId is not one of this module's 27 layouts, which skips straight to the
    // final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts; unknown ids never touch the view, so a view
      // without a tag is harmless there.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root carries no tag ends with an exception here, whereas an unknown
        // layout returns null.
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with one exact string and either returns a new binding or
      // throws, and none falls through, so the closing return null is reached only when the lookup
      // gave 0.
      switch(localizedLayoutId) {
        // The case labels are the LAYOUT_ constants, so their values must be distinct compile-time
        // constants; a duplicate value would not compile.
        case  LAYOUT_FIELDTYPEADDRESS: {
          // equals is called on the literal, so a tag that is not a String simply fails the test.
          // Example: R.layout.field_type_address looks up to 1, and a root tagged
          // "layout/field_type_address_0" gets a FieldTypeAddressBindingImpl.
          if ("layout/field_type_address_0".equals(tag)) {
            return new FieldTypeAddressBindingImpl(component, view);
          }
          // Any other tag, such as another layout's tag string, ends here, and the message carries
          // the tag that was received.
          throw new IllegalArgumentException("The tag for field_type_address is invalid. Received: " + tag);
        }
        case  LAYOUT_FIELDTYPEADDRESSCUSTOM: {
          if ("layout/field_type_address_custom_0".equals(tag)) {
            return new FieldTypeAddressCustomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for field_type_address_custom is invalid. Received: " + tag);
        }
        case  LAYOUT_FIELDTYPEBANKACCOUNT: {
          if ("layout/field_type_bankaccount_0".equals(tag)) {
            return new FieldTypeBankaccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for field_type_bankaccount is invalid. Received: " + tag);
        }
        case  LAYOUT_FIELDTYPECUSTOMFIELD: {
          if ("layout/field_type_custom_field_0".equals(tag)) {
            return new FieldTypeCustomFieldBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for field_type_custom_field is invalid. Received: " + tag);
        }
        // Trace: field_type_date maps to local 5; a root tagged "layout/field_type_date_0" gets a
        // FieldTypeDateBindingImpl, while a root tagged "layout/field_type_text_0" reaches the
        // IllegalArgumentException below.
        case  LAYOUT_FIELDTYPEDATE: {
          if ("layout/field_type_date_0".equals(tag)) {
            return new FieldTypeDateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for field_type_date is invalid. Received: " + tag);
        }
        case  LAYOUT_FIELDTYPEEMAIL: {
          if ("layout/field_type_email_0".equals(tag)) {
            return new FieldTypeEmailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for field_type_email is invalid. Received: " + tag);
        }
        case  LAYOUT_FIELDTYPEEXPCVV: {
          if ("layout/field_type_exp_cvv_0".equals(tag)) {
            return new FieldTypeExpCvvBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for field_type_exp_cvv is invalid. Received: " + tag);
        }
        case  LAYOUT_FIELDTYPEFILE: {
          if ("layout/field_type_file_0".equals(tag)) {
            return new FieldTypeFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for field_type_file is invalid. Received: " + tag);
        }
        case  LAYOUT_FIELDTYPEHOST: {
          if ("layout/field_type_host_0".equals(tag)) {
            return new FieldTypeHostBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for field_type_host is invalid. Received: " + tag);
        }
        case  LAYOUT_FIELDTYPEKEYPAIR: {
          if ("layout/field_type_key_pair_0".equals(tag)) {
            return new FieldTypeKeyPairBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for field_type_key_pair is invalid. Received: " + tag);
        }
        case  LAYOUT_FIELDTYPELICENSE: {
          if ("layout/field_type_license_0".equals(tag)) {
            return new FieldTypeLicenseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for field_type_license is invalid. Received: " + tag);
        }
        case  LAYOUT_FIELDTYPEMULTILINE: {
          if ("layout/field_type_multiline_0".equals(tag)) {
            return new FieldTypeMultilineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for field_type_multiline is invalid. Received: " + tag);
        }
        case  LAYOUT_FIELDTYPENAME: {
          if ("layout/field_type_name_0".equals(tag)) {
            return new FieldTypeNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for field_type_name is invalid. Received: " + tag);
        }
        case  LAYOUT_FIELDTYPENOTES: {
          if ("layout/field_type_notes_0".equals(tag)) {
            return new FieldTypeNotesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for field_type_notes is invalid. Received: " + tag);
        }
        case  LAYOUT_FIELDTYPEPASSKEY: {
          if ("layout/field_type_passkey_0".equals(tag)) {
            return new FieldTypePasskeyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for field_type_passkey is invalid. Received: " + tag);
        }
        case  LAYOUT_FIELDTYPEPASSWORD: {
          if ("layout/field_type_password_0".equals(tag)) {
            return new FieldTypePasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for field_type_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FIELDTYPEPAYMENTCARD: {
          if ("layout/field_type_paymentcard_0".equals(tag)) {
            return new FieldTypePaymentcardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for field_type_paymentcard is invalid. Received: " + tag);
        }
        case  LAYOUT_FIELDTYPEPHONE: {
          if ("layout/field_type_phone_0".equals(tag)) {
            return new FieldTypePhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for field_type_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_FIELDTYPESECURENOTES: {
          if ("layout/field_type_secure_notes_0".equals(tag)) {
            return new FieldTypeSecureNotesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for field_type_secure_notes is invalid. Received: " + tag);
        }
        case  LAYOUT_FIELDTYPESECURITYQA: {
          if ("layout/field_type_security_qa_0".equals(tag)) {
            return new FieldTypeSecurityQaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for field_type_security_qa is invalid. Received: " + tag);
        }
        case  LAYOUT_FIELDTYPETEXT: {
          if ("layout/field_type_text_0".equals(tag)) {
            return new FieldTypeTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for field_type_text is invalid. Received: " + tag);
        }
        case  LAYOUT_FIELDTYPETITLE: {
          if ("layout/field_type_title_0".equals(tag)) {
            return new FieldTypeTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for field_type_title is invalid. Received: " + tag);
        }
        case  LAYOUT_FIELDTYPEURL: {
          if ("layout/field_type_url_0".equals(tag)) {
            return new FieldTypeUrlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for field_type_url is invalid. Received: " + tag);
        }
        // The four recordtype_ layouts follow the same pattern. Their tag strings must match the
        // keys in InnerLayoutIdLookup exactly, because getLayoutId resolves ids from that map.
        case  LAYOUT_RECORDTYPECREATEADDRESS: {
          if ("layout/recordtype_create_address_0".equals(tag)) {
            return new RecordtypeCreateAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recordtype_create_address is invalid. Received: " + tag);
        }
        case  LAYOUT_RECORDTYPECREATEPAYMENTCARD: {
          if ("layout/recordtype_create_payment_card_0".equals(tag)) {
            return new RecordtypeCreatePaymentCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recordtype_create_payment_card is invalid. Received: " + tag);
        }
        case  LAYOUT_RECORDTYPEPAYMENTITEM: {
          if ("layout/recordtype_payment_item_0".equals(tag)) {
            return new RecordtypePaymentItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recordtype_payment_item is invalid. Received: " + tag);
        }
        // This is the last case. Adding a layout takes a new constant, a row in
        // INTERNAL_LAYOUT_ID_LOOKUP, a case here and a key in InnerLayoutIdLookup, all using the
        // same tag string.
        case  LAYOUT_RECORDTYPEPREVIEWVIEW: {
          if ("layout/recordtype_preview_view_0".equals(tag)) {
            return new RecordtypePreviewViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recordtype_preview_view is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids outside this module's table; null tells the caller that this
    // mapper has no binding for the id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before the lookup so that views[0] below is never read from a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; a missing tag there throws the same RuntimeException as in the
      // single-view overload.
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Returns early for null before the map is touched; the result, 0, is the same that the map
    // path gives for any unknown tag.
    if (tag == null) {
      return 0;
    }
    // The first use of InnerLayoutIdLookup runs its static initializer, so the map is filled when
    // that nested class is first used, not when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test must come before unboxing, because unboxing a null Integer would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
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

  /**
   * Kept in a nested class so its table is filled on first access to sKeys rather than when the
   * outer class loads. Keys run densely from 0 to 42, and the capacity of 43 matches the entry
   * count.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(43);

    static {
      // Key 0 is "_all". The other 42 names follow in order of character code, so upper-case
      // letters sort before lower-case, as cardTitle at 9 comes before cardholderNameData at 10
      // and phoneNumString at 26 before phoneNumber at 27.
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
   * Maps a tag string to an R.layout id and is read by getLayoutId. Its 27 keys repeat the tag
   * strings tested in getDataBinder, so the two lists must change together; otherwise a tag could
   * resolve to a layout whose case then rejects it, or a valid tag could resolve to 0.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(27);

    static {
      // Each key is "layout/" plus the layout name plus "_0", the same string getDataBinder
      // compares for that layout. This key resolves to R.layout.field_type_address, which
      // INTERNAL_LAYOUT_ID_LOOKUP maps to local number 1.
      sKeys.put("layout/field_type_address_0", com.peldenia.android_apps.keeper.recordtypeimpl.R.layout.field_type_address);
      sKeys.put("layout/field_type_address_custom_0", com.peldenia.android_apps.keeper.recordtypeimpl.R.layout.field_type_address_custom);
      sKeys.put("layout/field_type_bankaccount_0", com.peldenia.android_apps.keeper.recordtypeimpl.R.layout.field_type_bankaccount);
      sKeys.put("layout/field_type_custom_field_0", com.peldenia.android_apps.keeper.recordtypeimpl.R.layout.field_type_custom_field);
      sKeys.put("layout/field_type_date_0", com.peldenia.android_apps.keeper.recordtypeimpl.R.layout.field_type_date);
      sKeys.put("layout/field_type_email_0", com.peldenia.android_apps.keeper.recordtypeimpl.R.layout.field_type_email);
      sKeys.put("layout/field_type_exp_cvv_0", com.peldenia.android_apps.keeper.recordtypeimpl.R.layout.field_type_exp_cvv);
      sKeys.put("layout/field_type_file_0", com.peldenia.android_apps.keeper.recordtypeimpl.R.layout.field_type_file);
      sKeys.put("layout/field_type_host_0", com.peldenia.android_apps.keeper.recordtypeimpl.R.layout.field_type_host);
      sKeys.put("layout/field_type_key_pair_0", com.peldenia.android_apps.keeper.recordtypeimpl.R.layout.field_type_key_pair);
      sKeys.put("layout/field_type_license_0", com.peldenia.android_apps.keeper.recordtypeimpl.R.layout.field_type_license);
      sKeys.put("layout/field_type_multiline_0", com.peldenia.android_apps.keeper.recordtypeimpl.R.layout.field_type_multiline);
      sKeys.put("layout/field_type_name_0", com.peldenia.android_apps.keeper.recordtypeimpl.R.layout.field_type_name);
      sKeys.put("layout/field_type_notes_0", com.peldenia.android_apps.keeper.recordtypeimpl.R.layout.field_type_notes);
      sKeys.put("layout/field_type_passkey_0", com.peldenia.android_apps.keeper.recordtypeimpl.R.layout.field_type_passkey);
      sKeys.put("layout/field_type_password_0", com.peldenia.android_apps.keeper.recordtypeimpl.R.layout.field_type_password);
      sKeys.put("layout/field_type_paymentcard_0", com.peldenia.android_apps.keeper.recordtypeimpl.R.layout.field_type_paymentcard);
      sKeys.put("layout/field_type_phone_0", com.peldenia.android_apps.keeper.recordtypeimpl.R.layout.field_type_phone);
      sKeys.put("layout/field_type_secure_notes_0", com.peldenia.android_apps.keeper.recordtypeimpl.R.layout.field_type_secure_notes);
      sKeys.put("layout/field_type_security_qa_0", com.peldenia.android_apps.keeper.recordtypeimpl.R.layout.field_type_security_qa);
      sKeys.put("layout/field_type_text_0", com.peldenia.android_apps.keeper.recordtypeimpl.R.layout.field_type_text);
      sKeys.put("layout/field_type_title_0", com.peldenia.android_apps.keeper.recordtypeimpl.R.layout.field_type_title);
      sKeys.put("layout/field_type_url_0", com.peldenia.android_apps.keeper.recordtypeimpl.R.layout.field_type_url);
      sKeys.put("layout/recordtype_create_address_0", com.peldenia.android_apps.keeper.recordtypeimpl.R.layout.recordtype_create_address);
      sKeys.put("layout/recordtype_create_payment_card_0", com.peldenia.android_apps.keeper.recordtypeimpl.R.layout.recordtype_create_payment_card);
      sKeys.put("layout/recordtype_payment_item_0", com.peldenia.android_apps.keeper.recordtypeimpl.R.layout.recordtype_payment_item);
      sKeys.put("layout/recordtype_preview_view_0", com.peldenia.android_apps.keeper.recordtypeimpl.R.layout.recordtype_preview_view);
    }
  }
}
