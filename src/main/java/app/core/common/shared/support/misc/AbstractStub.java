/*
 * Declares an empty abstract class; subclasses inherit nothing from it but the type.
 */
package app.core.common.shared.support.misc;

public abstract class AbstractStub {
}
