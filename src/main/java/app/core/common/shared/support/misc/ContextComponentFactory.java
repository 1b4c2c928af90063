/*
 * A Firebase component factory: each create call takes the Context from the container and wraps it
 * in a new ContextScopedService.
 */
package app.core.common.shared.support.misc;

import android.content.Context;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class ContextComponentFactory implements ComponentFactory {
    public static final ComponentFactory FACTORY = new ContextComponentFactory();

    @Override
    public final Object create(final ComponentContainer container) {
        final Context context = container.get(Context.class);
        return new ContextScopedService(context);
    }

}
