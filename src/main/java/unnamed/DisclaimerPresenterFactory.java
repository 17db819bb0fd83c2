/*
 * Assembles a DisclaimerPresenter for one autofill request. The view hierarchy in the
 * AssistStructure is classified, then narrowed to the nodes the request asks to fill that are
 * classified Username or Password. That narrowed list feeds both the domain resolved for the
 * credential fields and the CreateRecordViewModelRequest. A second domain is resolved from the
 * requesting app's package alone, and both domains plus the app name go into a
 * DisclaimerPromptCreator. The presenter gets all of these with a new LoadRecord and
 * InternetSyncProvider, and callers use the single INSTANCE because the constructor is private.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.assist.AssistStructure;
import android.content.Context;

import com.peldenia.android_apps.keeper.autofill.data.DatasetRequest;
import com.peldenia.android_apps.keeper.autofill.fill.classify.viewnode.ViewNodeClassification;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@TargetApi(26)
public final class DisclaimerPresenterFactory {
   private static final String TAG = "ahj";
   public static final DisclaimerPresenterFactory INSTANCE = new DisclaimerPresenterFactory();

   public final DisclaimerPresenter createPresenter(Context context, String appName, DisclaimerContract.View view, AssistStructure structure, FillRequestPresenter.FillCallback fillRequestCallback, DatasetRequest datasetRequest, Locale locale) {
      // Every collaborator built below receives this application context, never the context passed
      // in.
      Context applicationContext = context.getApplicationContext();
      // Credential nodes are computed first because both the credential domain and the dataset use
      // case are built from this one list.
      List<ClassifiedViewNode> credentialClassifiedViewNodes = this.getCredentialClassifiedViewNodes(datasetRequest, this.getClassifiedViewNodes(structure, applicationContext, locale));
      // Package of the component that issued the autofill request;
      // getAuthenticationDomainForClientApp reads the same value again from datasetRequest.
      String packageName = datasetRequest.getAutofillContext().getComponentName().getPackageName();
      AuthenticationDomain authenticationDomainForCredentialNodes = this.createAuthenticationDomainForCredentialNodes(applicationContext, credentialClassifiedViewNodes, packageName);
      AuthenticationDomain clientAppAuthDomain = this.getAuthenticationDomainForClientApp(applicationContext, datasetRequest);
      CreateRecordViewModelRequest generateDatasetUseCase = this.getGenerateDatasetUseCase(credentialClassifiedViewNodes, datasetRequest, applicationContext);
      DisclaimerPromptCreator disclaimerPromptCreator = this.createDisclaimerPromptUseCase(applicationContext, authenticationDomainForCredentialNodes, clientAppAuthDomain, appName);
      return new DisclaimerPresenter(view, fillRequestCallback, datasetRequest, authenticationDomainForCredentialNodes, clientAppAuthDomain, generateDatasetUseCase, new LoadRecord(), new InternetSyncProvider(applicationContext), disclaimerPromptCreator);
   }

   private final DisclaimerPromptCreator createDisclaimerPromptUseCase(Context context, AuthenticationDomain authenticationDomainForCredentialNodes, AuthenticationDomain clientAppAuthDomain, String appName) {
      DefaultContextProvider contextProvider = new DefaultContextProvider(context);
      return new DisclaimerPromptCreator(new DisclaimerPrompt(contextProvider), appName, authenticationDomainForCredentialNodes, clientAppAuthDomain);
   }

   private final CreateRecordViewModelRequest getGenerateDatasetUseCase(List<? extends ClassifiedViewNode> credentialViewNodes, DatasetRequest datasetRequest, Context context) {
      return new CreateRecordViewModelRequest(datasetRequest, context, credentialViewNodes);
   }

   /**
    * Two passes keep input order: first only nodes whose autofill id appears in the request's ids,
    * then only Username or Password classifications. No match yields an empty list, and a node
    * listed twice in the input stays twice.
    */
   private final List<ClassifiedViewNode> getCredentialClassifiedViewNodes(DatasetRequest datasetRequest, List<? extends ClassifiedViewNode> classifiedViewNodes) {
      List<ClassifiedViewNode> requestedNodes = new ArrayList<>();
      for (ClassifiedViewNode node : classifiedViewNodes) {
         if (datasetRequest.getAutofillIds().contains(node.getViewNode().getAutofillId())) {
            requestedNodes.add(node);
         }
      }

      List<ClassifiedViewNode> credentialNodes = new ArrayList<>();
      for (ClassifiedViewNode node : requestedNodes) {
         if (node.getClassification() == ViewNodeClassification.Username || node.getClassification() == ViewNodeClassification.Password) {
            credentialNodes.add(node);
         }
      }

      return credentialNodes;
   }

   private final List<ClassifiedViewNode> getClassifiedViewNodes(AssistStructure structure, Context context, Locale locale) {
      List<ClassifiedViewNode> classifiedViewNodes = (new RequestClassifier(context, structure, locale)).getClassifiedViewNodes();
      return classifiedViewNodes;
   }

   private final AuthenticationDomain getAuthenticationDomainForClientApp(Context context, DatasetRequest datasetRequest) {
      AuthDomainResolver authDomainResolver = new AuthDomainResolver();
      String packageName = datasetRequest.getAutofillContext().getComponentName().getPackageName();
      // Unlike createAuthenticationDomainForCredentialNodes, this looks only at the package name
      // and not at any view nodes.
      AuthenticationDomain authenticationDomain = authDomainResolver.resolveFromPackageOrDefault(context, packageName);
      return authenticationDomain;
   }

   private final AuthenticationDomain createAuthenticationDomainForCredentialNodes(Context context, List<? extends ClassifiedViewNode> credentialClassifiedViewNodes, String packageName) {
      return (new AuthDomainResolver()).resolveDomain(context, credentialClassifiedViewNodes, packageName);
   }

   private DisclaimerPresenterFactory() {
   }
}
