/*
 * Builds one autofill Dataset that fills a record's username and password into the given nodes.
 * The constructor rejects a null context or record and creates a FillDataFactory. build creates a
 * presentation of the record's title and username, turns it into RemoteViews, and adds fill data
 * for each node that is present; both entries share the same presentation.
 */
package unnamed;

import android.app.assist.AssistStructure;
import android.content.Context;
import android.service.autofill.Dataset;
import android.view.autofill.AutofillValue;
import android.widget.RemoteViews;

import com.peldenia.android_apps.keeper.autofill.data.KeeperFillData;
import com.peldenia.android_apps.keeper.autofill.fill.classify.viewnode.ViewNodeClassification;
import com.peldenia.android_apps.keeper.record.Record;

public class LoginDatasetBuilder {
   private FillDataFactory fillSource = null;
   private final FillClassification autofillIds;
   private final String uid;
   private final Context context;
   private final Record record;
   private final AssistStructure.ViewNode usernameNode;
   private final AssistStructure.ViewNode passwordNode;

   /**
    * Either node may be null. The arguments are validated before the fields are assigned, so a
    * null context or record throws IllegalArgumentException before any field is set.
    */
   public LoginDatasetBuilder(Context context, Record record, FillClassification autofillIds, String uid, AssistStructure.ViewNode usernameNode, AssistStructure.ViewNode passwordNode) {
      this.autofillIds = autofillIds;
      this.uid = uid;
      this.requireContext(context);
      this.requireRecord(record);
      this.context = context;
      this.record = record;
      this.usernameNode = usernameNode;
      this.passwordNode = passwordNode;
      this.fillSource = this.createFillSource();
   }

   /**
    * Returns null when both nodes are null. Otherwise the Dataset holds one or two fill data
    * entries, with the username first.
    */
   public Dataset build() {
      PresentationText presentation = this.createPresentation();
      RemoteViews views = (new PresentationFactory(this.context)).create(presentation);
      KeeperDataset.Builder builder = new KeeperDataset.Builder(views);
      boolean hasFillData;
      if(this.usernameNode != null) {
         builder.addFillData(this.createFillData(this.usernameNode, ViewNodeClassification.Username, this.record.getUsername(), presentation));
         hasFillData = true;
      } else {
         hasFillData = false;
      }

      if(this.passwordNode != null) {
         builder.addFillData(this.createFillData(this.passwordNode, ViewNodeClassification.Password, this.record.getPassword(), presentation));
         hasFillData = true;
      }

      Dataset dataset;
      if(hasFillData) {
         dataset = (new DatasetBuilder()).buildDataset(builder.build());
      } else {
         dataset = null;
      }

      return dataset;
   }

   private KeeperFillData createFillData(AssistStructure.ViewNode node, ViewNodeClassification classification, String text, PresentationText presentation) {
      AutofillValue value = (new AutofillValueBuilder(node)).setText(text).build();
      // The constructor's uid and the record's uid are both passed to the factory.
      return this.fillSource.buildFillData(this.autofillIds, this.uid, node, value, classification, this.record.getUid(), presentation);
   }

   private FillDataFactory createFillSource() {
      return new FillDataFactory(this.createPresentationFactory());
   }

   private PresentationFactory createPresentationFactory() {
      return new PresentationFactory(this.context);
   }

   private String recordTitle() {
      return this.record.getTitle();
   }

   private PresentationText createPresentation() {
      return new PresentationText(this.recordTitle(), this.record.getUsername());
   }

   private void requireContext(Context context) {
      if(context == null) {
         throw new IllegalArgumentException("context may not be null");
      }
   }

   private void requireRecord(Record record) {
      if(record == null) {
         throw new IllegalArgumentException("record may not be null");
      }
   }
}
