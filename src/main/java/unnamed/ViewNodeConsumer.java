/*
 * Adapts ViewNodeHeuristics to Consumer, so each view node passed through forEach is classified by
 * the heuristics.
 */
package unnamed;

import android.app.assist.AssistStructure;

import java.util.function.Consumer;

final class ViewNodeConsumer implements Consumer {
   private final ViewNodeHeuristics classifier;

   private ViewNodeConsumer(ViewNodeHeuristics heuristics) {
      this.classifier = heuristics;
   }

   static Consumer create(ViewNodeHeuristics heuristics) {
      return new ViewNodeConsumer(heuristics);
   }

   @Override
   public void accept(Object node) {
      this.classifier.classify((AssistStructure.ViewNode)node);
   }
}
