/*
 * Keeps a context and a ServiceDependencies in public final fields, set once by the constructor.
 * It adds no behaviour of its own.
 */
package app.core.common.shared.support.misc;

import android.content.Context;

/**
 * A service made from a context and its dependencies, as ContextServiceProvider supplies it.
 */
public class ContextService {
    public final Context context;
    public final ServiceDependencies dependencies;

    public ContextService(Context context, ServiceDependencies dependencies) {
        this.context = context;
        this.dependencies = dependencies;
    }
}
