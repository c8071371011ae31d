package androidx.databinding;

/** What AGP's data-binding compiler generates per app; DataBindingUtil's static init needs it. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        addMapper(new com.lanlenor.kmlconverter.DataBinderMapperImpl());
    }
}
