// Stand-in for the class the data binding compiler generates into each app (the runtime is not served):
// the merged mapper that DataBindingUtil asks, joined to the app's own com.belroto.meb.DataBinderMapperImpl.
// The app's mapper is loaded by name so that this runtime builds while that file is still left out.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    static final String APP_MAPPER = "com.belroto.meb.DataBinderMapperImpl";

    DataBinderMapperImpl() {
        try {
            addMapper((DataBinderMapper) Class.forName(APP_MAPPER).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("the app's data binding mapper is missing: " + APP_MAPPER, e);
        }
    }
}
