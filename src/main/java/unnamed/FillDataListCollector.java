/*
 * Adapts a list to Consumer, so a stream's forEach adds each element, cast to KeeperFillData, to
 * that list.
 */
package unnamed;

import com.peldenia.android_apps.keeper.autofill_impl.fill.KeeperFillData;

import java.util.List;
import java.util.function.Consumer;

final class FillDataListCollector implements Consumer {
   private final List list;

   private FillDataListCollector(List list) {
      this.list = list;
   }

   static Consumer create(List list) {
      return new FillDataListCollector(list);
   }

   @Override
   public void accept(Object fillData) {
      this.list.add((KeeperFillData)fillData);
   }
}
