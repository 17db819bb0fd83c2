package unnamed;

import android.annotation.TargetApi;
import android.app.assist.AssistStructure;
import android.content.ComponentName;
import android.content.Context;

import com.peldenia.android_apps.keeper.autofill.data.DatasetRequest;
import com.peldenia.android_apps.keeper.autofill.search.AutofillSearchViewModel;
import com.peldenia.android_apps.keeper.autofill.search.SearchViewModelConfig;

import java.util.List;
import java.util.Locale;

@Metadata(d1 = "\0F\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0004\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\b\u0007\u0018\u00002\u00020\u0001B\u0015\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\u0006J%\u0010\u000b\u001a\u0002H\f\"\b\b\0\u0010\f*\u00020\r2\f\u0010\u000e\u001a\b\u0012\u0004\u0012\u0002H\f0\u000fH\u0016\u00a2\u0006\u0002\u0010\u0010J\u001c\u0010\u0011\u001a\b\u0012\u0004\u0012\u00020\u00130\u00122\u0006\u0010\u0014\u001a\u00020\u00152\u0006\u0010\u0016\u001a\u00020\u0017J\u0016\u0010\u0018\u001a\b\u0012\u0004\u0012\u00020\u00130\u00122\u0006\u0010\u0014\u001a\u00020\u0015H\u0002R\u0016\u0010\u0007\u001a\n \t*\u0004\u0018\u00010\b0\bX\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\n\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0004\u001a\u00020\u0005X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0019", d2 = {"Lcom/peldenia/android_apps/keeper/autofill/search/SearchViewModelFactory;",
        "Landroid/arch/lifecycle/ViewModelProvider$Factory;", "context", "Landroid/content/Context;",
        "searchViewModelConfig", "Lcom/peldenia/android_apps/keeper/autofill/search/SearchViewModelConfig;",
        "(Landroid/content/Context;Lcom/peldenia/android_apps/keeper/autofill/search/SearchViewModelConfig;)V", "TAG",
        "", "kotlin.jvm.PlatformType", "applicationContext", "create", "T", "Landroid/arch/lifecycle/ViewModel;",
        "modelClass", "Ljava/lang/Class;", "(Ljava/lang/Class;)Landroid/arch/lifecycle/ViewModel;",
        "getClassifiedViewNodes", "", "Lcom/peldenia/android_apps/keeper/autofill/data/ClassifiedViewNode;", "structure",
        "Landroid/app/assist/AssistStructure;", "locale", "Ljava/util/Locale;", "getCredentialClassifiedViewNodes",
        "app_gplayProductionRelease"})
@TargetApi(26)
public final class SearchViewModelFactory implements ViewModelProvider.Factory {
    private final Context applicationContext;
    private final SearchViewModelConfig searchViewModelConfig;
    private final String tag = SearchViewModelFactory.class.getSimpleName();

    public SearchViewModelFactory(Context context, SearchViewModelConfig searchViewModelConfig) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(searchViewModelConfig, "searchViewModelConfig");
        this.searchViewModelConfig = searchViewModelConfig;
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(applicationContext, "context.applicationContext");
        this.applicationContext = applicationContext;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkParameterIsNotNull(modelClass, "modelClass");
        if (!Intrinsics.areEqual(modelClass, AutofillSearchViewModel.class)) {
            throw new IllegalArgumentException("unknown model class " + modelClass.getName());
        }
        List<ClassifiedViewNode> credentialClassifiedViewNodes = getCredentialClassifiedViewNodes(this.searchViewModelConfig.getStructure());
        AuthDomainResolver authDomainResolver = new AuthDomainResolver();
        AuthenticationDomain resolveFromActivity = authDomainResolver.resolveFromActivity(this.applicationContext, this.searchViewModelConfig.getStructure());
        ComponentName activityComponent = this.searchViewModelConfig.getStructure().getActivityComponent();
        Intrinsics.checkExpressionValueIsNotNull(activityComponent, "searchViewModelConfig.structure.activityComponent");
        String packageName = activityComponent.getPackageName();
        Intrinsics.checkExpressionValueIsNotNull(packageName, "packageName");
        AuthenticationDomain resolveDomain = authDomainResolver.resolveDomain(this.applicationContext, credentialClassifiedViewNodes, packageName);
        ClassifiedViewNodeCollection classifiedViewNodeCollection = new ClassifiedViewNodeCollection(resolveDomain, resolveFromActivity);
        String requestId = this.searchViewModelConfig.getAutofillRequest().getRequestId();
        DatasetRequest datasetRequest = new DatasetRequest.Builder(requestId, "", FillClassification.Credential, this.searchViewModelConfig.getAutofillRequest().getAutofillIds(), this.searchViewModelConfig.getAutofillRequest().getClientInfo()).build();
        String appLabel = AppHelper.getAppLabel(this.applicationContext, packageName);
        ApplicationContextSource contextSource = new ApplicationContextSource(this.applicationContext);
        Intrinsics.checkExpressionValueIsNotNull(appLabel, "appLabel");
        DisclaimerPromptCreator disclaimerPromptCreator = new DisclaimerPromptCreator(new DisclaimerPrompt((ContextSource) contextSource), appLabel, resolveDomain, resolveFromActivity);
        CreateRecordViewModelRequest createRecordViewModelRequest = new CreateRecordViewModelRequest(datasetRequest, this.applicationContext, credentialClassifiedViewNodes);
        return (T) new AutofillSearchViewModel(new RecordRepository(), classifiedViewNodeCollection, createRecordViewModelRequest, new InternetSyncProvider(this.applicationContext), disclaimerPromptCreator, new RecordFilter(), new SearchItemFactory());
    }

    private final List<ClassifiedViewNode> getCredentialClassifiedViewNodes(AssistStructure assistStructure) {
        Locale locale = LocaleHolder.INSTANCE.getLocale();
        Intrinsics.checkExpressionValueIsNotNull(locale, "UserLocale.INSTANCE.locale");
        return new AuthDomainResolver().filterUsernameOrPassword(getClassifiedViewNodes(assistStructure, locale));
    }

    public final List<ClassifiedViewNode> getClassifiedViewNodes(AssistStructure structure, Locale locale) {
        Intrinsics.checkParameterIsNotNull(structure, "structure");
        Intrinsics.checkParameterIsNotNull(locale, "locale");
        List<ClassifiedViewNode> classifiedViewNodes = new RequestClassifier(this.applicationContext, structure, locale).getClassifiedViewNodes();
        Intrinsics.checkExpressionValueIsNotNull(classifiedViewNodes, "structureClassifier.classifiedViewNodes");
        return classifiedViewNodes;
    }
}
