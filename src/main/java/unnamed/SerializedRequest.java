/*
 * Binds a source, key, cache and converter into a Request; each enqueue builds a new
 * PendingRequest from them plus the callback and passes it to the RequestExecutor.
 */
package unnamed;

public final class SerializedRequest<T> implements Request<T> {
    public static void ignoreError(Exception error) {
    }

    public final Options source;
    public final String key;
    public final Cache cache;
    public final Converter<T, byte[]> serializer;
    public final RequestExecutor executor;

    @Override
    public void enqueue(Message<T> callback) {
        // Without explicit settings, DefaultSettings.create() supplies a fresh set on every call.
        this.enqueueWith(callback, DefaultSettings.create());
    }

    @Override
    public void enqueueWith(Message<T> callback, Settings2 settings) {
        RequestExecutor requestExecutor = this.executor;
        PendingRequest.Builder builder = PendingRequest.builder();
        builder.setOptions(this.source);
        builder.setMessage(callback);
        builder.setKey(this.key);
        builder.setConverter(this.serializer);
        builder.setCache(this.cache);
        requestExecutor.execute(builder.build(), settings);
    }

    public SerializedRequest(Options source, String key, Cache cache, Converter<T, byte[]> serializer, RequestExecutor executor) {
        this.source = source;
        this.key = key;
        this.cache = cache;
        this.serializer = serializer;
        this.executor = executor;
    }
}
