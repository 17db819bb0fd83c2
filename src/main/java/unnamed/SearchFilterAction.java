package unnamed;

@dbc(a = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\u000f\u0012\b\u0010\u0002\u001a\u0004\u0018\u00010\u0003\u00a2\u0006\u0002\u0010\u0004R\u0013\u0010\u0002\u001a\u0004\u0018\u00010\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\u0007", b = {"Lcom/peldenia/android_apps/keeper/autofill/search/actions/SearchFilterAction;",
        "Lcom/peldenia/android_apps/keeper/autofill/search/actions/AutofillSearchAction;", "searchString", "",
        "(Ljava/lang/String;)V", "getSearchString", "()Ljava/lang/String;", "app_gplayProductionRelease"})
public final class SearchFilterAction implements AutofillSearchAction {
    private final java.lang.String searchString;
    
    public SearchFilterAction(java.lang.String searchString) {
        super();
        this.searchString = searchString;
    }
    
    public final java.lang.String getSearchString() {
        return searchString;
    }
}
