/*
 * Builds EngineKey instances from a model, a signature, a target size, transformations, resource
 * and transcode classes, and options.
 */
package unnamed;

import java.util.Map;

public class EngineKeyFactory {
    public EngineKey createEngineKey(
            Object model,
            Key signature,
            int width,
              int height,
            Map<Class<?>, Transformation<?>> transformations,
            Class<?> resourceClass,
            Class<?> transcodeClass,
            Options2 options) {
        // Passes every argument through unchanged and in order.
        return new EngineKey(
                model,
                signature,
                width,
                height,
                transformations,
                resourceClass,
                transcodeClass,
                options);
    }
}
