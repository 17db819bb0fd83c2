package unnamed;

@dbc(a = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\b6\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002\u0082\u0001\u0003\u0003\u0004\u0005\u00a8\u0006\u0006", b = {"Lcom/peldenia/android_apps/keeper/autofill/search/navigation/SearchNavigationEvent;",
        "", "()V", "Lcom/peldenia/android_apps/keeper/autofill/search/navigation/SearchCancelEvent;",
        "Lcom/peldenia/android_apps/keeper/autofill/search/navigation/SearchLoginEvent;",
        "Lcom/peldenia/android_apps/keeper/autofill/search/navigation/SearchFillSuccessEvent;",
        "app_gplayProductionRelease"})
public abstract class SearchNavigationEvent {
    
    private SearchNavigationEvent() {
        super();
    }
}
