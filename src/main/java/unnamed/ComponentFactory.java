/*
 * Converter singleton that takes AppComponent, Context and InfoComponent from a resolver and
 * returns what ComponentCreator.create builds from them.
 */
package unnamed;

import android.content.Context;

public final class ComponentFactory implements Converter {
    public static final Converter INSTANCE = new ComponentFactory();

    @Override
    public final Object convert(ComponentResolver componentResolver) {
        return ComponentCreator.create(componentResolver.get(AppComponent.class), componentResolver.get(Context.class), componentResolver.get(InfoComponent.class));
    }
}
