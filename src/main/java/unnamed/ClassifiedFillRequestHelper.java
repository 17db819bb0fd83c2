/*
 * Builds a ClassifiedFillRequest for one autofill request from its AssistStructure. create()
 * classifies the view nodes, resolves the authentication domain, and looks up the client app's
 * label and the domain's signing fingerprint. It then passes these, with the earlier filled
 * partitions, to a PartitionResolver whose result goes into the request. A missing activity
 * component or package name, a domain equal to NONE, or failed client-info checks all yield the
 * shared EMPTY request. Context, locale, request id and structure are fixed in the constructor and
 * reused by every step.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.assist.AssistStructure;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.peldenia.android_apps.keeper.autofill.data.AutofillClientInfo;
import com.peldenia.android_apps.keeper.autofill.data.FilledPartition;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

@TargetApi(26)
public class ClassifiedFillRequestHelper {
    private final Context context;
    private final int fillRequestId;
    private final Locale locale;
    private final AssistStructure structure;
    /**
     * Earlier partitions, handed unchanged to PartitionResolver so the new result can take them
     * into account.
     */
    private List<? extends FilledPartition> filledPartitions;
    private final String TAG = ClassifiedFillRequestHelper.class.getSimpleName();

    public final ClassifiedFillRequest create() {
        ClassifiedFillRequest request;
        if(this.structure.getActivityComponent() != null) {
            if(this.structure.getActivityComponent().getPackageName() != null) {
                // Classification runs before the domain check, so its cost is paid even when the
                // request ends up EMPTY.
                List<ClassifiedViewNode> classifiedViewNodes = this.getClassifiedViewNodes(this.structure);
                AuthenticationDomain authenticationDomain = this.getAuthenticationDomain();
                // Objects.equals also accepts a null result here without throwing; only a domain
                // equal to NONE stops the request at this point.
                if(Objects.equals(authenticationDomain, AuthDomainResolver.NONE)) {
                    return ClassifiedFillRequest.EMPTY;
                }

                String packageName = this.structure.getActivityComponent().getPackageName();
                String clientAppLabel = this.getClientAppLabel(packageName);
                // The fingerprint comes from the domain's Android package name, which need not be
                // the activity's package read just above.
                String fingerprint = this.getFingerprint(authenticationDomain);
                // Each of the three values must pass areAutofillClientInfoParamsValid; if any one
                // fails, the whole request is EMPTY rather than partly built.
                if(!this.areAutofillClientInfoParamsValid(this.structure.getActivityComponent(), fingerprint, clientAppLabel)) {
                    return ClassifiedFillRequest.EMPTY;
                }

                ComponentName activityComponent = this.structure.getActivityComponent();
                AutofillClientInfo autofillClientInfo = new AutofillClientInfo(activityComponent, fingerprint, clientAppLabel);
                // A new ViewNodeClassifier is made per request, and the fill request id travels
                // with it so partitions can be tied back to this request.
                PartitionResolver partitionResolver = new PartitionResolver(this.filledPartitions, new ViewNodeClassifier(), classifiedViewNodes, autofillClientInfo, this.fillRequestId);
                request = new ClassifiedFillRequest(partitionResolver.getResult(), classifiedViewNodes, this.structure, this.locale, clientAppLabel, this.fillRequestId);
                return request;
            }
        }

        request = ClassifiedFillRequest.EMPTY;
        return request;
    }

    public String getClientAppLabel(String packageName) {
        return Utils.getAppLabel(this.context, packageName);
    }

    private final boolean areAutofillClientInfoParamsValid(ComponentName componentName, String fingerprint, String clientAppLabel) {
        return componentName != null && cgx.j(fingerprint) && cgx.j(clientAppLabel);
    }

    /**
     * The three checked exceptions from the lookup are rethrown as RuntimeException, so a lookup
     * failure escapes create() instead of producing EMPTY.
     */
    public String getFingerprint(AuthenticationDomain authenticationDomain) {
        String fingerprint;
        try {
            fingerprint = SecurityUtils.getFingerprint(this.context, authenticationDomain.getAndroidPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (CertificateException e) {
            throw new RuntimeException(e);
        }

        return fingerprint;
    }

    /**
     * Each call builds its own RequestClassifier, so nodes are classified again on every call and
     * nothing is cached.
     */
    public List<ClassifiedViewNode> getClassifiedViewNodes(AssistStructure structure) {
        RequestClassifier classifier = new RequestClassifier(this.context, structure, this.locale);
        List<ClassifiedViewNode> classifiedViewNodes = classifier.getClassifiedViewNodes();
        return classifiedViewNodes;
    }

    public AuthenticationDomain getAuthenticationDomain() {
        // A fresh resolver is built per call and reads the activity information from the stored
        // structure.
        return (new AuthDomainResolver()).resolveFromActivity(this.context, this.structure);
    }

    public ClassifiedFillRequestHelper(Context context, int fillRequestId, Locale locale, AssistStructure structure, List<? extends FilledPartition> filledPartitions) {
        this.context = context;
        this.fillRequestId = fillRequestId;
        this.locale = locale;
        this.structure = structure;
        this.filledPartitions = filledPartitions;
    }
}
