/*
 * Assembles the configuration for creating a new record from an autofill request. View nodes are
 * classified with the user's locale and filtered to username or password nodes. Two domains are
 * resolved: one from the activity and one from the filtered nodes plus the activity package name.
 * It then builds a credential DatasetRequest, looks up the app label, and takes a signing
 * fingerprint from the activity-derived domain's package. All of these go into a
 * CreateRecordConfig together with a freshly built AutofillClientInfo. All logic lives on the
 * static Companion.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Application;
import android.app.assist.AssistStructure;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.autofill.AutofillId;

import com.peldenia.android_apps.keeper.autofill.data.AutofillClientInfo;
import com.peldenia.android_apps.keeper.autofill.data.DatasetRequest;
import com.peldenia.android_apps.keeper.autofill.data.SearchDatasetRequest;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@TargetApi(Build.VERSION_CODES.O)
public final class CreateRecordConfigFactory {
    /**
     * Single entry point; callers go through Companion.createCreateRecordConfig.
     */
    public static final CreateRecordConfigFactory.Companion Companion = new CreateRecordConfigFactory.Companion((DefaultConstructorMarker) null);
    private static final String TAG = "afy";

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Rejects null arguments with an exception and may throw a RuntimeException wrapping a
         * failed fingerprint lookup.
         */
        public final CreateRecordConfig createCreateRecordConfig(Application application, AssistStructure assistStructure, SearchDatasetRequest searchDatasetRequest) throws Throwable {
            Intrinsics.checkNotNullParameter(application, "application");
            Intrinsics.checkNotNullParameter(assistStructure, "assistStructure");
            Intrinsics.checkNotNullParameter(searchDatasetRequest, "searchDatasetRequest");
            // Computed once and shared by domain resolution, the view model request and the
            // returned config, so all three see the same filtered nodes.
            List classifiedViewNodes = Companion.getClassifiedViewNodes(application, assistStructure);
            AuthenticationDomainsCollector collector = new AuthenticationDomainsCollector();
            // This activity-derived domain, not the node-derived one, is the one whose package
            // name supplies the fingerprint.
            AuthenticationDomain authDomain = collector.resolveFromActivity((Context) application, assistStructure);
            ComponentName activityComponent = assistStructure.getActivityComponent();
            Intrinsics.checkNotNullExpressionValue(activityComponent, "assistStructure.activityComponent");
            String packageName = activityComponent.getPackageName();
            Intrinsics.checkNotNullExpressionValue(packageName, "packageName");
            // Resolved from the filtered nodes together with the activity's package name; it
            // becomes the first domain in the node collection and in the config.
            AuthenticationDomain domain = collector.resolveDomain((Context) application, classifiedViewNodes, packageName);
            ClassifiedViewNodeCollection classifiedNodesCollection = new ClassifiedViewNodeCollection(domain, authDomain);
            String requestId = searchDatasetRequest.getRequestId();
            // The classification is fixed to Credential whatever kinds of nodes were found.
            FillClassification classification = FillClassification.Credential;
            List<AutofillId> autofillIds = searchDatasetRequest.getAutofillIds();
            AutofillClientInfo clientInfo = searchDatasetRequest.getClientInfo();
            // This request keeps the client info from the incoming search request; the config gets
            // a separately built one below.
            DatasetRequest datasetRequest = (new DatasetRequest.Builder(requestId, "", classification, autofillIds, clientInfo)).build();
            String appLabel = DeviceUtils.getAppLabel((Context) application, packageName);
            CreateRecordViewModelRequest createRecordViewModelRequest = new CreateRecordViewModelRequest(datasetRequest, (Context) application, classifiedViewNodes);
            // The fingerprint comes from authDomain's Android package name, which need not equal
            // the activity packageName used for the label.
            String fingerprint = Companion.getFingerprint((Context) application, authDomain);
            Object creator = AutofillClientInfo.CREATOR;
            ComponentName component = assistStructure.getActivityComponent();
            Intrinsics.checkNotNullExpressionValue(component, "assistStructure.activityComponent");
            Intrinsics.checkNotNullExpressionValue(appLabel, "appLabel");
            // Combines the activity component with the fingerprint and label computed above, so
            // the config carries client info derived from the current structure.
            AutofillClientInfo clientInfo1 = new AutofillClientInfo(component, fingerprint, appLabel);
            return new CreateRecordConfig(assistStructure, searchDatasetRequest, appLabel, classifiedNodesCollection, createRecordViewModelRequest, domain, authDomain, clientInfo1);
        }

        /**
         * Classification runs first over the whole structure; filtering then keeps only username
         * or password nodes.
         */
        private List<ClassifiedViewNode> getClassifiedViewNodes(Application application, AssistStructure structure) {
            Locale locale = UserLocale.INSTANCE.getLocale();
            Intrinsics.checkNotNullExpressionValue(locale, "UserLocale.INSTANCE.locale");
            List localizedClassifiedViewNodes = Companion.getLocalizedClassifiedViewNodes(application, structure, locale);
            AuthenticationDomainsCollector collector = new AuthenticationDomainsCollector();
            return collector.filterUsernameOrPassword(localizedClassifiedViewNodes);
        }

        private List<ClassifiedViewNode> getLocalizedClassifiedViewNodes(Application application, AssistStructure assistStructure, Locale locale) {
            RequestClassifier structureClassifier = new RequestClassifier((Context) application, assistStructure, locale);
            List classifiedViewNodes = structureClassifier.getClassifiedViewNodes();
            Intrinsics.checkNotNullExpressionValue(classifiedViewNodes, "structureClassifier.classifiedViewNodes");
            return classifiedViewNodes;
        }

        /**
         * The three checked lookup failures are each rethrown as a RuntimeException with the
         * original as cause; other exceptions propagate unchanged.
         */
        private String getFingerprint(Context context, AuthenticationDomain authDomain) throws Throwable {
            String fingerprint;
            try {
                fingerprint = SecurityUtils.getFingerprint(context, authDomain.getAndroidPackageName());
                Intrinsics.checkNotNullExpressionValue(fingerprint, "SecurityUtils.getFingerp\u2026omain.androidPackageName)");
            } catch (PackageManager.NameNotFoundException e) {
                throw (Throwable) (new RuntimeException((Throwable) e));
            } catch (IOException e) {
                throw (Throwable) (new RuntimeException((Throwable) e));
            } catch (CertificateException e) {
                throw (Throwable) (new RuntimeException((Throwable) e));
            }
            return fingerprint;
        }
    }
}
