package androidx.databinding;

/**
 * What the data binding compiler generates for the app: DataBindingUtil's mapper, merging the
 * app's own mapper (which adds the library adapters' mapper through collectDependencies).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new jallelio.activity.DataBinderMapperImpl());
  }
}
