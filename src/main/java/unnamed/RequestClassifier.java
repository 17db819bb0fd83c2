/*
 * Produces the classified view nodes for the current activity of an assist structure. The
 * constructor loads override profiles and ignore rules, then classifies at once. An activity
 * listed in the ignore config gets an empty list. An activity with a matching profile is
 * classified by ClassificationResolver. Any other activity goes through ClassifiedViewNodeCreator
 * with the locale. getViewNodes returns the result.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.assist.AssistStructure;
import android.content.Context;
import android.os.Build;

import com.peldenia.android_apps.keeper.autofill.data.IgnoreClassification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

@TargetApi(Build.VERSION_CODES.O)
public class RequestClassifier {

    private static final String LOG_TAG = RequestClassifier.class.getSimpleName();

    /**
     * Sentinel for when no ignore entry matches. It is compared by identity, so it never equals a
     * loaded entry, even one with the same names.
     */
    private static final IgnoreClassification DEFAULT_CLASSIFICATION = IgnoreClassification.builder()
            .setClassName("")
            .setPackageName("")
            .build();

    private Context context;
    private AssistStructure structure;
    private Locale locale;
    private List<ClassifiedViewNode> viewNodes;

    private OverrideClassificationHolder rules;
    private IgnoreConfig filters;

    public RequestClassifier(Context context, AssistStructure structure, Locale locale) {
        this.context = context;
        this.structure = structure;
        this.locale = locale;
        // Replaced by loadClassification before the constructor returns.
        viewNodes = new ArrayList<>();

        // Rules and filters must be loaded before loadClassification, which reads both.
        initRules();
        initFilters();
        loadClassification();
    }

    private void loadClassification() {
        IgnoreClassification ignoreEntry = findIgnoreEntry();
        if (ignoreEntry != DEFAULT_CLASSIFICATION) {
            // An ignored activity gets an immutable empty list, and both classification paths are
            // skipped.
            viewNodes = Collections.emptyList();
            return;
        }

        ActivityClassification classification = findClassification();
        if (classification == ActivityClassification.EMPTY) {
            classifyFallback();
        } else {
            applyClassification(classification);
        }
    }


    private void applyClassification(ActivityClassification classification) {
        ClassificationResolver resolver = new ClassificationResolver(classification, structure);
        viewNodes = resolver.resolve();
    }


    public List<ClassifiedViewNode> getViewNodes() {
        return viewNodes;
    }

    private void classifyFallback() {
        ClassifiedViewNodeCreator creator = new ClassifiedViewNodeCreator(context, locale);
        viewNodes = creator.create(structure);
    }

    private ActivityClassification findClassification() {
        String packageName = structure.getActivityComponent().getPackageName();
        String name = structure.getActivityComponent().getClassName();

        // Matches on both the package and class name of the activity component, skipping entries
        // with null fields; the first match wins. With no match it returns
        // ActivityClassification.EMPTY, which sends the request to the fallback.
        return rules.getClassifications().stream()
            .filter(classification -> Objects.nonNull(classification) && Objects.nonNull(classification.getClassName()) && Objects.nonNull(classification.getPackageName()))
            .filter(classification -> classification.getPackageName().equals(packageName) && classification.getClassName().equals(name))
            .findFirst()
            .orElse(ActivityClassification.EMPTY);
    }

    private IgnoreClassification findIgnoreEntry() {
        String packageName = structure.getActivityComponent().getPackageName();
        String name = structure.getActivityComponent().getClassName();

        // The first entry whose class name and package name both equal the activity's wins.
        return filters.getOverrideClassifications().stream()
                .filter(classification -> classification.className().equals(name) && classification.packageName().equals(packageName))
                .findFirst()
                .orElse(DEFAULT_CLASSIFICATION);

    }

    private void initRules() {
        rules = new ProfileLoader(context).load();
    }

    private void initFilters() {
        filters = new IgnoreConfigLoader(context).load();
    }
}
