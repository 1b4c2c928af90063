/*
 * Stateless factory, shared through INSTANCE, that resolves ComponentDependency from a container
 * and wraps it in a new RegisteredComponent. The container must be a DependencyResolver.
 */
package app.core.common.shared.support.misc;

public final class ComponentFactory2 implements InstanceFactory {
    public static final InstanceFactory INSTANCE = new ComponentFactory2();

    @Override
    public final Object create(DependencyContainer componentContainer) {
        return new RegisteredComponent(((DependencyResolver) componentContainer).get(ComponentDependency.class));
    }
}
