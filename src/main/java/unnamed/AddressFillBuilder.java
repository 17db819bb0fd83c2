/*
 * Builds one autofill dataset per address that has at least one street line, for the
 * address-related view nodes of a request. buildFillItems first groups the request's nodes under
 * nine address classifications and creates a FillDataFactory, both stored in fields; it then
 * handles each address in turn. For each address, RemoteViews show the first street line and the
 * first and last names, and an AddressFieldBuilder turns every grouped node into a KeeperFillData
 * added to that address's dataset. The name given to the constructor becomes a FullName fallback
 * for blank name fields.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.assist.AssistStructure;
import android.content.Context;
import android.view.autofill.AutofillValue;
import android.widget.RemoteViews;

import com.peldenia.android_apps.keeper.account.personalinfo.Address;
import com.peldenia.android_apps.keeper.autofill.data.KeeperFillData;
import com.peldenia.android_apps.keeper.autofill.fill.classify.viewnode.ViewNodeClassification;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

@TargetApi(26)
class AddressFillBuilder {
   private static final String TAG = "alr";
   /**
    * The classifications this builder fills, shared by all instances; the unmodifiable wrapper
    * sits over a HashSet, so buildFillData visits them in hash order rather than the listed order.
    */
   private static final Set<ViewNodeClassification> viewNodeClassifications;
   private final List<Address> addresses;
   private final RequestClassification autofillIds;
   /**
    * Null until buildFillItems sets it; buildFillData reads it, so buildFillItems must run first.
    */
   private ViewNodeMap classifiedNodes;
   private final Context context;
   /**
    * Supplies first, last and full name when an address leaves those fields blank.
    */
   private final FullName fillDataSource;
   private FillDataFactory fillSources;

   static {
      viewNodeClassifications = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(new ViewNodeClassification[]{ViewNodeClassification.FirstName, ViewNodeClassification.LastName, ViewNodeClassification.FullName, ViewNodeClassification.StreetAddress1, ViewNodeClassification.StreetAddress2, ViewNodeClassification.Suite, ViewNodeClassification.City, ViewNodeClassification.State, ViewNodeClassification.ZipCode})));
   }

   AddressFillBuilder(Context context, List<Address> addresses, String name, RequestClassification autofillIds) {
      this.classifiedNodes = null;
      this.fillSources = null;
      this.context = context;
      this.addresses = addresses;
      this.fillDataSource = new FullName(name);
      this.autofillIds = autofillIds;
   }

   /**
    * Returns datasets in the order of the address list and skips addresses without street lines,
    * so an empty address list gives an empty result. The node grouping and the factory are rebuilt
    * on every call.
    */
   List<KeeperDataset> buildFillItems() {
      List<KeeperDataset> items = new ArrayList<>();
      int size = this.addresses.size();
      // The grouping depends only on the request, so it is computed once here and reused for every
      // address.
      this.classifiedNodes = AutofillUtils.groupViewNodesByClassification(this.autofillIds, viewNodeClassifications);
      this.fillSources = this.createFillSource();

      for(int index = 0; index < size; ++index) {
         KeeperDataset item = this.buildFillItem(this.addresses.get(index));
         if(item != null) {
            items.add(item);
         }
      }

      return items;
   }

   /**
    * Returns null for an address without street lines, and buildFillItems drops it. This check
    * also protects the get(0) calls in streetLine and in AddressFieldBuilder, which would throw on
    * an empty list.
    */
   private KeeperDataset buildFillItem(Address address) {
      if(!this.hasStreetAddress(address)) {
         return null;
      } else {
         RemoteViews views = this.buildRemoteViews(address);
         KeeperDataset.Builder builder = new KeeperDataset.Builder(views);
         List<KeeperFillData> fillData = this.buildFillData(address);
         fillData.forEach(KeeperFillDataConsumer.create(builder));
         return builder.build();
      }
   }

   private boolean hasStreetAddress(Address address) {
      List<String> streetAddress = address.streetAddress();
      return streetAddress != null && !streetAddress.isEmpty();
   }

   /**
    * Produces one entry for every node grouped under every classification. For example, two City
    * nodes and one ZipCode node give three entries, each built by its own AddressFieldBuilder.
    */
   private List<KeeperFillData> buildFillData(Address address) {
      ArrayList<KeeperFillData> fillData = new ArrayList<>();

      for(ViewNodeClassification classification : viewNodeClassifications) {
         Stream stream = this.classifiedNodes.getViewNodes(classification).stream().map((node) -> {
            return (new AddressFieldBuilder(address.uid(), this.autofillIds, classification, node, address, this.fillDataSource, this.fillSources)).build();
         });
         stream.forEach(FillDataListCollector.create(fillData));
      }

      return fillData;
   }

   private FillDataFactory createFillSource() {
      return new FillDataFactory(this.createPresentationFactory());
   }

   private PresentationFactory createPresentationFactory() {
      return new PresentationFactory(this.context);
   }

   private RemoteViews buildRemoteViews(Address address) {
      // Fills the layout of this package with the first street line in one text view and the first
      // and last name in another.
      RemoteViews views = new RemoteViews(this.context.getPackageName(), 2131558446);
      views.setTextViewText(2131361880, this.streetLine(address));
      views.setTextViewText(2131361878, this.fullNameLine(address));
      return views;
   }

   private String streetLine(Address address) {
      return (String)address.streetAddress().get(0);
   }

   /**
    * Reads the address names directly, without the FullName fallback used for field values.
    */
   private String fullNameLine(Address address) {
      return address.firstName() + " " + address.lastName();
   }

   @TargetApi(26)
   static class ViewNodeValueSupplier implements ListIndexProvider {
      private final AssistStructure.ViewNode node;
      private final String value;

      ViewNodeValueSupplier(AssistStructure.ViewNode node, String value) {
         this.node = node;
         this.value = value;
      }

      @Override
      public int getSelectedIndex() {
         // A node without options yields -1 without any search.
         if(this.node.getAutofillOptions() == null) {
            return -1;
         }

         return (new OptionIndexFinder(this.node.getAutofillOptions(), this.value)).findIndex();
      }
   }

   /**
    * Computes the autofill value and fill data for a single node, according to the classification
    * the node was grouped under.
    */
   static class AddressFieldBuilder {
      /**
       * Set only in the State case; for every other classification it stays null when passed to
       * setList.
       */
      private ListIndexProvider valueSupplier;
      private final String uid;
      private final RequestClassification autofillIds;
      private ViewNodeClassification classification;
      private AssistStructure.ViewNode node;
      private final Address address;
      private final FullName fillDataSource;
      private final FillDataFactory fillSources;

      AddressFieldBuilder(String uid, RequestClassification autofillIds, ViewNodeClassification classification, AssistStructure.ViewNode node, Address address, FullName fillDataSource, FillDataFactory fillSources) {
         this.uid = uid;
         this.autofillIds = autofillIds;
         this.classification = classification;
         this.node = node;
         this.address = address;
         this.fillDataSource = fillDataSource;
         this.fillSources = fillSources;
      }

      /**
       * Chooses the text value by classification, then builds the AutofillValue from the list
       * supplier and that text. The presentation pairs the first street line with the chosen
       * value. For example, a State node for an address whose state is "CA" gets the value "CA"
       * and a supplier that searches the node's options for "CA".
       */
      KeeperFillData build() {
         String value;
         switch(this.classification) {
         case FirstName:
            value = firstNameOrDefault(this.address, this.fillDataSource);
            break;
         case LastName:
            value = lastNameOrDefault(this.address, this.fillDataSource);
            break;
         case FullName:
            value = fullNameOrDefault(this.address, this.fillDataSource);
            break;
         case StreetAddress1:
            // get(0) does not fail here because buildFillItem only builds fields for addresses
            // that have street lines.
            value = (String)this.address.streetAddress().get(0);
            break;
         case StreetAddress2:
            value = secondaryStreetLine(this.address);
            break;
         case Suite:
            value = this.address.suite();
            break;
         case City:
            value = this.address.city();
            break;
         case State:
            value = this.address.state();
            // list-type fields pick the option matching the state
            this.valueSupplier = new AddressFillBuilder.ViewNodeValueSupplier(this.node, this.address.state());
            break;
         case ZipCode:
            value = this.address.postalCode();
            break;
         default:
            value = null;
            break;
         }

         // The value can be null, for example in the default case or when an address field is
         // absent, and it is passed on unchanged.
         AutofillValue autofillValue = (new AutofillValueBuilder(this.node)).setList(this.valueSupplier).setText(value).build();
         String streetLine = primaryStreetLine(this.address);
         PresentationText presentation = new PresentationText(streetLine, value);
         return this.fillSources.createFillData(this.autofillIds, this.node, autofillValue, this.classification, this.uid, presentation);
      }

      /**
       * Uses the address first name unless StringHelper finds it blank, in which case the FullName
       * fallback supplies it.
       */
      private static String firstNameOrDefault(Address address, FullName fallback) {
         return StringHelper.isBlank(address.firstName()) ? fallback.getFirstName() : address.firstName();
      }

      private static String lastNameOrDefault(Address address, FullName fallback) {
         return StringHelper.isBlank(address.lastName()) ? fallback.getLastName() : address.lastName();
      }

      private static String fullNameOrDefault(Address address, FullName fallback) {
         // Joins the address names only when both are non-blank; otherwise the fallback full name
         // is used. For example, first "Ann" with a blank last name returns
         // fallback.getFullName().
         return !StringHelper.isNotBlank(address.firstName()) || !StringHelper.isNotBlank(address.lastName()) ? fallback.getFullName() : address.firstName() + " " + address.lastName();
      }

      /**
       * Returns null for a null address, for null or empty street lines, or for a single line.
       * Otherwise it joins lines two onward, so ["1 Main St", "Apt 4", "Floor 2"] gives "Apt 4,
       * Floor 2".
       */
      private static String secondaryStreetLine(Address address) {
         List<String> lines;
         if(address == null) {
            lines = null;
         } else {
            lines = address.streetAddress();
         }

         String result;
         if(address != null && lines != null && !lines.isEmpty()) {
            int size = lines.size();
            if(size == 1) {
               result = null;
            } else {
               // joins every line after the first one
               StringBuilder builder = new StringBuilder();
               int count = lines.size();

               for(int index = 1; index < count; ++index) {
                  builder.append(lines.get(index));
                  // Places the separator only between lines, never after the last one.
                  if(index < count - 1) {
                     builder.append(", ");
                  }
               }

               result = builder.toString();
            }
         } else {
            result = null;
         }

         return result;
      }

      /**
       * Requires a non-empty street address list, which buildFillItem guarantees.
       */
      private static String primaryStreetLine(Address address) {
         return (String)address.streetAddress().get(0);
      }
   }
}
