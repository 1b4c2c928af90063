/*
 * Generic base that ties an extension value type to its containing Message type.
 */
package app.core.common.shared.support.misc;

public abstract class Extension<ContainingType extends Message, Type> {}
