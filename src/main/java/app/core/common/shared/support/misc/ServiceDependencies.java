package app.core.common.shared.support.misc;

/**
 * What a ContextService needs besides its context.
 */
public class ServiceDependencies {
}
