/*
 * Provider that builds a new ContextService on each get call. It pulls a Context and a
 * ServiceDependencies from the two injected providers at that moment, so nothing is cached here.
 */
package app.core.common.shared.support.misc;

import android.content.Context;
import javax.inject.Provider;

public final class ContextServiceProvider implements Provider {
    public final Provider<Context> contextProvider;
    public final Provider<ServiceDependencies> dependencyProvider;

    public ContextServiceProvider(Provider<Context> Provider, Provider<ServiceDependencies> Provider2) {
        this.contextProvider = Provider;
        this.dependencyProvider = Provider2;
    }

    @Override
    public Object get() {
        ContextService service = new ContextService(this.contextProvider.get(), this.dependencyProvider.get());
        return service;
    }
}
