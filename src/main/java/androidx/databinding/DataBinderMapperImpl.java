package androidx.databinding;

/**
 * The app-level mapper that the data-binding compiler generates and DataBindingUtil creates; it
 * hands every layout lookup to the app's mapper, which collects the modules' mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.peldenia.android_apps.keeper.DataBinderMapperImpl());
  }
}
