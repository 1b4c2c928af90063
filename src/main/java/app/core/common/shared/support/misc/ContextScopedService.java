/*
 * Keeps the context it was made with in a public final field and does nothing else.
 */
package app.core.common.shared.support.misc;

import android.content.Context;

/**
 * A service bound to the context it was made with.
 */
public class ContextScopedService {
    public final Context context;

    public ContextScopedService(Context context) {
        this.context = context;
    }
}
