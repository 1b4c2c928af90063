/*
 * Mutable holder for a field's number, type and value, bound at construction to a required,
 * non-null parent Descriptor.
 */
package app.core.common.shared.support.misc;

public final class FieldHolder {
    public long number;
    public int type;
    public Object value;
    public final Descriptor parent;

    public FieldHolder(final Descriptor descriptor) {
        if (descriptor == null)
            throw null;
        parent = descriptor;
    }

}
