/*
 * Adapts a KeeperDataset.Builder to Consumer; each accepted element is cast to KeeperFillData and
 * added as fill data, and any other type throws ClassCastException.
 */
package unnamed;

import com.peldenia.android_apps.keeper.autofill.data.KeeperFillData;

import java.util.function.Consumer;

final class KeeperFillDataConsumer implements Consumer {
   private final KeeperDataset.Builder builder;

   private KeeperFillDataConsumer(KeeperDataset.Builder builder) {
      this.builder = builder;
   }

   static Consumer create(KeeperDataset.Builder builder) {
      return new KeeperFillDataConsumer(builder);
   }

   @Override
   public void accept(Object fillData) {
      this.builder.addFillData((KeeperFillData)fillData);
   }
}
