package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldenia.android_apps.keeper.record.Record;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@Metadata(d1 = "\0t\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0010!\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0003\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0007\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001:\u0001/B\u0005\u00a2\u0006\u0002\u0010\u0003J\u0006\u0010\u001f\u001a\u00020 J\b\u0010!\u001a\u00020\u0016H\u0016J\f\u0010\"\u001a\b\u0012\u0004\u0012\u00020\u00160#J\u0018\u0010$\u001a\u00020 2\u0006\u0010%\u001a\u00020\u00022\u0006\u0010&\u001a\u00020\u0016H\u0016J\u001a\u0010'\u001a\u00020\u00022\b\u0010(\u001a\u0004\u0018\u00010)2\u0006\u0010*\u001a\u00020\u0016H\u0016J\b\u0010+\u001a\u00020,H\u0002J\u0014\u0010-\u001a\u00020 2\f\u0010.\u001a\b\u0012\u0004\u0012\u00020\t0\rR\u0016\u0010\u0004\u001a\n \u0006*\u0004\u0018\u00010\u00050\u0005X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0014\u0010\u0007\u001a\b\u0012\u0004\u0012\u00020\t0\bX\u0082\u000e\u00a2\u0006\u0002\n\0R&\u0010\n\u001a\u001a\u0012\u0016\u0012\u0014\u0012\n\u0012\b\u0012\u0004\u0012\u00020\t0\r\u0012\u0004\u0012\u00020\u000e0\f0\u000bX\u0082\u0004\u00a2\u0006\u0002\n\0R\u0014\u0010\u000f\u001a\b\u0012\u0004\u0012\u00020\u00100\u000bX\u0082\u0004\u00a2\u0006\u0002\n\0RJ\u0010\u0011\u001a>\u0012\u0018\u0012\u0016\u0012\u0004\u0012\u00020\t \u0006*\n\u0012\u0004\u0012\u00020\t\u0018\u00010\r0\r \u0006*\u001e\u0012\u0018\u0012\u0016\u0012\u0004\u0012\u00020\t \u0006*\n\u0012\u0004\u0012\u00020\t\u0018\u00010\r0\r\u0018\u00010\u00120\u0012X\u0082\u0004\u00a2\u0006\u0002\n\0RJ\u0010\u0013\u001a>\u0012\u0016\u0012\u0014\u0012\n\u0012\b\u0012\u0004\u0012\u00020\t0\r\u0012\u0004\u0012\u00020\u000e0\f\u0012\n\u0012\b\u0012\u0004\u0012\u00020\t0\r\u0012\u0016\u0012\u0014\u0012\n\u0012\b\u0012\u0004\u0012\u00020\t0\r\u0012\u0004\u0012\u00020\u000e0\f0\u0014X\u0082\u0004\u00a2\u0006\u0002\n\0R2\u0010\u0015\u001a&\u0012\f\u0012\n \u0006*\u0004\u0018\u00010\u00160\u0016 \u0006*\u0012\u0012\f\u0012\n \u0006*\u0004\u0018\u00010\u00160\u0016\u0018\u00010\u00120\u0012X\u0082\u0004\u00a2\u0006\u0002\n\0R$\u0010\u0018\u001a\u00020\u00162\u0006\u0010\u0017\u001a\u00020\u0016@FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0019\u0010\u001a\"\u0004\b\u001b\u0010\u001cR\u000e\u0010\u001d\u001a\u00020\u001eX\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u00060", d2 = {"Lcom/peldenia/android_apps/keeper/autofill/search/SearchAdapter;",
        "Landroid/support/v7/widget/RecyclerView$Adapter;",
        "Lcom/peldenia/android_apps/keeper/autofill/search/SearchAdapter$ViewHolder;", "()V", "TAG", "",
        "kotlin.jvm.PlatformType", "displayRecords", "", "Lcom/peldenia/android_apps/keeper/record/Record;",
        "handleDiffResult", "Lio/reactivex/functions/Consumer;", "Landroid/support/v4/util/Pair;", "",
        "Landroid/support/v7/util/DiffUtil$DiffResult;", "logError", "", "recordSubject",
        "Lio/reactivex/subjects/PublishSubject;", "reducer", "Lio/reactivex/functions/BiFunction;",
        "selectedItemSubject", "", "value", "selectedPosition", "getSelectedPosition", "()I", "setSelectedPosition",
        "(I)V", "subscriptions", "Lio/reactivex/disposables/CompositeDisposable;", "clear", "", "getItemCount",
        "observeItemSelection", "Lio/reactivex/Observable;", "onBindViewHolder", "holder", "position",
        "onCreateViewHolder", "parent", "Landroid/view/ViewGroup;", "viewType", "setupFilterSubscription",
        "Lio/reactivex/disposables/Disposable;", "update", "records", "ViewHolder", "app_gplayProductionRelease"})
public final class SearchAdapter extends RecyclerView.Adapter {
    private final String tag = SearchAdapter.class.getSimpleName();
    private final PublishSubject<Integer> selectedItemSubject = PublishSubject.create();
    private final PublishSubject<List<Record>> recordSubject = PublishSubject.create();
    private List<Record> displayRecords = (List) new ArrayList();
    private final CompositeDisposable subscriptions = new CompositeDisposable();
    private int selectedPosition = -1;
    private final BiFunction<Pair<List<Record>, DiffUtil.DiffResult>, List<Record>, Pair<List<Record>, DiffUtil.DiffResult>> reducer = (BiFunction) new BiFunction() {
        @Override
        public Object apply(Object o, Object o1) {
            return reduce((Pair) o, (List) o1);
        }

        public final Pair reduce(Pair pair, List next) {
            Intrinsics.checkParameterIsNotNull(pair, "pair");
            Intrinsics.checkParameterIsNotNull(next, "next");
            Object first = pair.first;
            Intrinsics.checkExpressionValueIsNotNull(first, "pair.first");
            return Pair.create(next, DiffUtil.calculateDiff((DiffUtil.Callback) new DiffCallback((List) first, next), true));
        }
    };
    private final Consumer<Pair<List<Record>, DiffUtil.DiffResult>> handleDiffResult = (Consumer) new Consumer() {
        @Override
        public void accept(Object o) {
            accept((Pair) o);
        }

        public final void accept(Pair<List<Record>, DiffUtil.DiffResult> pair) {
            SearchAdapter.getDisplayRecords(SearchAdapter.this).clear();
            List displayRecords = SearchAdapter.getDisplayRecords(SearchAdapter.this);
            Object records = pair.first;
            Intrinsics.checkExpressionValueIsNotNull(records, "pair.first");
            displayRecords.addAll((Collection) records);
            SearchAdapter.this.setSelectedPosition(-1);
            DiffUtil.DiffResult result = pair.second;
            if (result != null) {
                result.dispatchUpdatesTo((RecyclerView.Adapter) SearchAdapter.this);
            }
        }
    };
    private final Consumer<Throwable> logError = (Consumer) new Consumer<Throwable>() {
        @Override
        public void accept(Throwable t) {
            Intrinsics.checkParameterIsNotNull(t, "t");
        }
    };

    public SearchAdapter() {
        subscriptions.add(setupFilterSubscription());
    }

    public static final List getDisplayRecords(SearchAdapter adapter) {
        return adapter.displayRecords;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindSearchViewHolder((ViewHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int i) {
        return (RecyclerView.ViewHolder) createSearchViewHolder(group, i);
    }

    public final int getSelectedPosition() {
        return selectedPosition;
    }

    public final void setSelectedPosition(int value) {
        selectedPosition = value;
        selectedItemSubject.onNext(Integer.valueOf(selectedPosition));
    }

    public final void update(List<? extends Record> records) {
        Intrinsics.checkParameterIsNotNull(records, "records");
        recordSubject.onNext((List) records);
    }

    public final void clear() {
        subscriptions.clear();
    }

    private final Disposable setupFilterSubscription() {
        Pair initial = Pair.create(CollectionsKt.emptyList(), null);
        // skip(1L) drops the empty seed that scan emits first
        Disposable disposable = recordSubject.scan(initial, reducer).skip(1L).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(handleDiffResult, logError);
        Intrinsics.checkExpressionValueIsNotNull(disposable, "recordSubject\n          \u2026ndleDiffResult, logError)");
        return disposable;
    }

    public final Observable<Integer> observeItemSelection() {
        PublishSubject<Integer> subject = selectedItemSubject;
        Intrinsics.checkExpressionValueIsNotNull(subject, "selectedItemSubject");
        return (Observable) subject;
    }

    public void bindSearchViewHolder(ViewHolder holder, int i) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        holder.getTitleTextView().setText((CharSequence) displayRecords.get(i).getTitle());
        View itemView = holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
        itemView.setSelected(selectedPosition == i);
    }

    @Override
    public int getItemCount() {
        return displayRecords.size();
    }

    public ViewHolder createSearchViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(2131558448, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        return new ViewHolder(view, this);
    }

    @Metadata(d1 = "\u00004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u00012\u00020\u0002B\u0015\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u0012\u0006\u0010\u0005\u001a\u00020\u0006\u00a2\u0006\u0002\u0010\u0007J\u0012\u0010\u0015\u001a\u00020\u00162\b\u0010\u0017\u001a\u0004\u0018\u00010\u0004H\u0016R\u0016\u0010\b\u001a\n \n*\u0004\u0018\u00010\t0\tX\u0082\u0004\u00a2\u0006\u0002\n\0R\u001a\u0010\u0005\u001a\u00020\u0006X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000eR\u001a\u0010\u000f\u001a\u00020\u0010X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0011\u0010\u0012\"\u0004\b\u0013\u0010\u0014\u00a8\u0006\u0018", d2 = {"Lcom/peldenia/android_apps/keeper/autofill/search/SearchAdapter$ViewHolder;",
            "Landroid/support/v7/widget/RecyclerView$ViewHolder;", "Landroid/view/View$OnClickListener;", "view",
            "Landroid/view/View;", "adapter", "Lcom/peldenia/android_apps/keeper/autofill/search/SearchAdapter;",
            "(Landroid/view/View;Lcom/peldenia/android_apps/keeper/autofill/search/SearchAdapter;)V", "TAG", "",
            "kotlin.jvm.PlatformType", "getAdapter",
            "()Lcom/peldenia/android_apps/keeper/autofill/search/SearchAdapter;", "setAdapter",
            "(Lcom/peldenia/android_apps/keeper/autofill/search/SearchAdapter;)V", "titleTextView",
            "Landroid/widget/TextView;", "getTitleTextView", "()Landroid/widget/TextView;", "setTitleTextView",
            "(Landroid/widget/TextView;)V", "onClick", "", "v", "app_gplayProductionRelease"})
    public static final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private SearchAdapter adapter;
        private final String tag = ViewHolder.class.getSimpleName();
        private TextView titleTextView;

        public ViewHolder(View view, SearchAdapter adapter) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
            Intrinsics.checkParameterIsNotNull(adapter, "adapter");
            this.adapter = adapter;
            View findViewById = view.findViewById(2131362536);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.recordTitle)");
            this.titleTextView = (TextView) findViewById;
            view.setOnClickListener(this);
        }

        public final TextView getTitleTextView() {
            return this.titleTextView;
        }

        @Override
        public void onClick(View v) {
            if (getAdapterPosition() != -1) {
                this.adapter.notifyItemChanged(this.adapter.getSelectedPosition());
                if (this.adapter.getSelectedPosition() == getAdapterPosition()) {
                    this.adapter.setSelectedPosition(-1);
                } else {
                    this.adapter.setSelectedPosition(getAdapterPosition());
                }
                if (this.adapter.getSelectedPosition() >= 0) {
                    this.adapter.notifyItemChanged(this.adapter.getSelectedPosition());
                }
            }
        }
    }
}
