package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

@dbc(a = "\0J\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0007\u0018\0 \u001e2\u00020\u00012\u00020\u0002:\u0001\u001eB\u0005\u00a2\u0006\u0002\u0010\u0003J\b\u0010\f\u001a\u00020\rH\u0002J\u0012\u0010\u000e\u001a\u00020\r2\b\u0010\u000f\u001a\u0004\u0018\u00010\u0010H\u0016J&\u0010\u0011\u001a\u0004\u0018\u00010\u00122\u0006\u0010\u0013\u001a\u00020\u00142\b\u0010\u0015\u001a\u0004\u0018\u00010\b2\b\u0010\u000f\u001a\u0004\u0018\u00010\u0010H\u0016J\u0012\u0010\u0016\u001a\u00020\r2\b\u0010\u0017\u001a\u0004\u0018\u00010\u0018H\u0016J\b\u0010\u0019\u001a\u00020\rH\u0016J\b\u0010\u001a\u001a\u00020\rH\u0016J\b\u0010\u001b\u001a\u00020\rH\u0002J\u0010\u0010\u001c\u001a\u00020\r2\u0006\u0010\t\u001a\u00020\nH\u0016J\b\u0010\u001d\u001a\u00020\rH\u0002R\u0016\u0010\u0004\u001a\n \u0006*\u0004\u0018\u00010\u00050\u0005X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\bX\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\nX\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\u000b\u001a\u00020\bX\u0082.\u00a2\u0006\u0002\n\0\u00a8\u0006\u001f", b = {"Lcom/peldenia/android_apps/keeper/autofill/selectoption/SelectOptionDialogFragment;",
        "Landroid/support/v4/app/DialogFragment;",
        "Lcom/peldenia/android_apps/keeper/autofill/selectoption/SelectOptionContract$View;", "()V", "TAG", "",
        "kotlin.jvm.PlatformType", "createRecordLayout", "Landroid/view/ViewGroup;", "presenter",
        "Lcom/peldenia/android_apps/keeper/autofill/selectoption/SelectOptionContract$SelectOptionPresenter;",
        "searchLayout", "createRecordClicked", "", "onCreate", "savedInstanceState", "Landroid/os/Bundle;",
        "onCreateView", "Landroid/view/View;", "inflater", "Landroid/view/LayoutInflater;", "container", "onDismiss",
        "dialog", "Landroid/content/DialogInterface;", "onPause", "onResume", "searchClicked", "setPresenter",
        "setTransparentBackground", "Companion", "app_gplayProductionRelease"})
public final class SelectOptionDialogFragment extends DialogFragment implements SelectOptionContract.View {
    private SelectOptionContract.SelectOptionPresenter presenter;
    private ViewGroup searchLayout;
    private ViewGroup createRecordLayout;
    private final java.lang.String TAG = SelectOptionDialogFragment.class.getSimpleName();
    public static final SelectOptionDialogFragment.Companion Companion = new SelectOptionDialogFragment.Companion();
    
    public SelectOptionDialogFragment() {
        super();
    }
    
    @java.lang.Override()
    public void setPresenter(SelectOptionContract.SelectOptionPresenter presenter) {
        this.presenter = presenter;
    }
    
    @java.lang.Override()
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(1, 2131820563);
        setCancelable(true);
    }
    
    @java.lang.Override()
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558449, container, false);
        this.searchLayout = (ViewGroup) view.findViewById(2131362615);
        this.createRecordLayout = (ViewGroup) view.findViewById(2131362009);
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @java.lang.Override()
            public final void onClick(View v) {
                searchClicked();
            }
        });
        createRecordLayout.setOnClickListener(new View.OnClickListener() {
            @java.lang.Override()
            public final void onClick(View v) {
                createRecordClicked();
            }
        });
        setTransparentBackground();
        return view;
    }
    
    @java.lang.Override()
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }
    
    @java.lang.Override()
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }
    
    private final void setTransparentBackground() {
        if (getDialog() != null) {
            Dialog dialog = getDialog();
            if (dialog.getWindow() != null) {
                Window window = dialog.getWindow();
                if (window.getDecorView() != null) {
                    window.getDecorView().setBackgroundResource(android.R.color.transparent);
                }
            }
        }
    }
    
    @java.lang.Override()
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        presenter.onDismiss();
    }
    
    private final void searchClicked() {
        presenter.onSearchClicked();
    }
    
    private final void createRecordClicked() {
        presenter.onCreateRecordClicked();
    }
    
    @dbc(a = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0006\u0010\u0003\u001a\u00020\u0004\u00a8\u0006\u0005", b = {"Lcom/peldenia/android_apps/keeper/autofill/selectoption/SelectOptionDialogFragment$Companion;",
            "", "()V", "newInstance",
            "Lcom/peldenia/android_apps/keeper/autofill/selectoption/SelectOptionDialogFragment;",
            "app_gplayProductionRelease"})
    public static final class Companion {
        
        public final SelectOptionDialogFragment newInstance() {
            return new SelectOptionDialogFragment();
        }
        
        private Companion() {
            super();
        }
    }
}
