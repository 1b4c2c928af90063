/*
 * Value key pairing a class with a boolean; equals and hashCode cover both, so it works as a hash
 * map or set key.
 */
package app.core.common.shared.support.misc;

public class TypeAndFlagKey {
    public final Class<?> type;
    public final boolean flag;
    public TypeAndFlagKey(Class<?> type, boolean flag) {
        this.type=type;
        this.flag=flag;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof TypeAndFlagKey)) {
            return false;
        }
        TypeAndFlagKey typeAndFlagKey = (TypeAndFlagKey) obj;
        if (!typeAndFlagKey.type.equals(this.type) || typeAndFlagKey.flag != this.flag) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Mixes the class hash with the constant 1000003, then XORs in the flag hash (1231 for
        // true, 1237 for false), so keys differing only in the flag always hash differently.
        return ((this.type.hashCode() ^ 1000003) * 1000003) ^ Boolean.valueOf(this.flag).hashCode();
    }
}
