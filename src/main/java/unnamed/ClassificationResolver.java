/*
 * Assigns a classification to every view node of an AssistStructure, working from a list of
 * position-based overrides. The constructor does all the work. It indexes the overrides under an
 * "index-className" key, collects the view nodes and runs the heuristics' classify on each, then
 * wraps the nodes in classification contexts. Each context is then matched by its position and
 * class name. An enabled node with a matching override gets that override's classification and the
 * context's domain resolution. A disabled node, an unmatched node, or a password override on a
 * node whose input type is not password becomes Unknown with UNRESOLVED resolution.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.assist.AssistStructure;

import com.peldenia.android_apps.keeper.autofill.data.OverrideViewNodeClassification;
import com.peldenia.android_apps.keeper.autofill.fill.classify.viewnode.ViewNodeClassification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@TargetApi(26)
public class ClassificationResolver {
   private static final String TAG = "aln";
   private Map<String, OverrideViewNodeClassification> overridesByKey;
   private final ClassificationOverrides overrides;
   private final AssistStructure structure;
   /**
    * Holds one entry per context in context order, filled during construction.
    */
   private List<ClassifiedViewNode> results;

   public ClassificationResolver(ClassificationOverrides overrides, AssistStructure structure) {
      this.overrides = overrides;
      this.structure = structure;
      this.results = new ArrayList<>();
      this.resolve();
   }

   /**
    * Returns the field itself rather than a copy, so callers share the list.
    */
   public List<ClassifiedViewNode> getResults() {
      return this.results;
   }

   /**
    * The overrides must be indexed before the loop, because classifyNode reads overridesByKey.
    */
   private void resolve() {
      this.overridesByKey = this.indexOverrides();
      List<ClassificationContext> contexts = this.collectNodes();
      int size = contexts.size();

      for(int index = 0; index < size; ++index) {
         this.classifyNode(contexts.get(index), index);
      }

   }

   /**
    * The index is the node's position in the context list. An override matches only when both that
    * position and the class name agree; for example, the third node of class "X" looks up "2-X".
    */
   private void classifyNode(ClassificationContext context, int index) {
      AssistStructure.ViewNode node = context.getViewNode();
      ClassifiedViewNode classified;
      if(!node.isEnabled()) {
         classified = this.defaultClassification(node);
      } else {
         OverrideViewNodeClassification override = this.overridesByKey.get(this.nodeKey(node, index));
         if(override == null) {
            classified = this.defaultClassification(node);
         } else {
            // a password override only applies to nodes that accept password input
            if(this.isPasswordOverride(override) && !this.hasTextInputType(node)) {
               classified = this.defaultClassification(node);
            } else {
               classified = this.classificationFor(node, override, context.getDomainResolution());
            }
         }
      }

      this.results.add(classified);
   }

   private boolean isPasswordOverride(OverrideViewNodeClassification override) {
      boolean password;
      if(override.viewNodeClassification() == ViewNodeClassification.Password) {
         password = true;
      } else {
         password = false;
      }

      return password;
   }

   private ClassifiedViewNode defaultClassification(AssistStructure.ViewNode node) {
      return new ClassifiedViewNodeImpl(node, ViewNodeClassification.Unknown, DomainResolution.UNRESOLVED);
   }

   private ClassifiedViewNode classificationFor(AssistStructure.ViewNode node, OverrideViewNodeClassification override, DomainResolution resolution) {
      return new ClassifiedViewNodeImpl(node, override.viewNodeClassification(), resolution);
   }

   /**
    * True when either heuristic reports a password input type.
    */
   private boolean hasTextInputType(AssistStructure.ViewNode node) {
      boolean textPassword = ViewNodeHeuristics.INSTANCE.isTextPasswordInputType(node.getInputType());
      boolean password = ViewNodeHeuristics.INSTANCE.isPasswordInputType(node.getInputType());
      return textPassword || password;
   }

   /**
    * If two overrides produce the same key, the later one replaces the earlier one in the map.
    */
   private Map<String, OverrideViewNodeClassification> indexOverrides() {
      Map<String, OverrideViewNodeClassification> byKey = new HashMap<>();
      this.overrides.getOverrides().forEach((override) -> {
         byKey.put(this.overrideKey(override), override);
      });
      return byKey;
   }

   /**
    * Uses the same format as nodeKey, so index 0 with class name "X" gives "0-X".
    */
   private String overrideKey(OverrideViewNodeClassification override) {
      StringBuilder builder = new StringBuilder();
      builder.append(override.index());
      builder.append("-");
      builder.append(override.className());
      return builder.toString();
   }

   private String nodeKey(AssistStructure.ViewNode node, int index) {
      StringBuilder builder = new StringBuilder();
      builder.append(index);
      builder.append("-");
      builder.append(this.classNameOf(node));
      return builder.toString();
   }

   private String classNameOf(AssistStructure.ViewNode node) {
      String className;
      // A null class name becomes "", so node 4 in that case looks up the key "4-".
      if(node.getClassName() == null) {
         className = "";
      } else {
         className = node.getClassName();
      }

      return className;
   }

   private List<ClassificationContext> collectNodes() {
      List<AssistStructure.ViewNode> nodes = this.collectViewNodes();
      return (new ClassificationContextBuilder(nodes)).build();
   }

   /**
    * Runs the heuristics' classify on every collected node before returning the collector's node
    * list.
    */
   private List<AssistStructure.ViewNode> collectViewNodes() {
      ViewNodeCollector collector = new ViewNodeCollector(this.structure);
      List<AssistStructure.ViewNode> nodes = collector.getNodes();
      nodes.forEach(ViewNodeConsumer.create(ViewNodeHeuristics.INSTANCE));
      return collector.getNodes();
   }
}
