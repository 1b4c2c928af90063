/*
 * Firebase ComponentContainer whose get and setOf resolve through getProvider and setOfProvider,
 * which subclasses supply.
 */
package app.core.common.shared.support.misc;

import java.util.Set;

public abstract class ServiceLocator implements com.google.firebase.components.ComponentContainer {
    
    @Override
    public <T> T get(final Class<T> service) {
        final com.google.firebase.inject.Provider<T> provider = getProvider(service);
        
        // A missing provider yields null instead of an exception.
        return (provider == null) ? null : provider.get();
    }

    
    @Override
    public <T> Set<T> setOf(final Class<T> service) {
        // The set is fetched from the provider again on every call.
        return setOfProvider(service).get();
    }

}
