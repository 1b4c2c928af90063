/*
 * Empty abstract base class with no fields or methods of its own.
 */
package app.core.common.shared.support.misc;

public abstract class BaseModel {
}
