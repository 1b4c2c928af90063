package app.core.common.shared.support.misc;

import java.util.Set;

public abstract class ServiceLocator implements ComponentContainer {
    
    @Override
    public <T> T get(final Class<T> service) {
        final Provider<T> provider = findProvider(service);
        
        // An unknown service yields null rather than an exception.
        return (provider == null) ? null : provider.get();
    }

    
    @Override
    public <T> Set<T> getAll(final Class<T> service) {
        return findSetProvider(service).get();
    }

}
