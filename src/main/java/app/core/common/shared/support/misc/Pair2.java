/*
 * Immutable two-value holder whose equality, hashing and text form all come from its two elements,
 * and either element may be null.
 */
package app.core.common.shared.support.misc;

import java.util.Objects;

public class Pair2<F, S> {


    public final F first;
    public final S second;


    public Pair2(F first, S second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof rather than an exact class check, so a subclass instance can equal a plain
        // Pair2.
        if (!(o instanceof Pair2)) {
            return false;
        }
        Pair2<?, ?> op = (Pair2<?, ?>) o;
        return Objects.equals(op.first, first) && Objects.equals(op.second, second);
    }

    @Override
    public int hashCode() {
        // Null counts as 0. Because XOR is symmetric, (a, b) and (b, a) share a hash code.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        // For example, first 1 and second "x" print as Pair{1 x}.
        return new StringBuilder("Pair{").append(first).append(" ").append(second).append("}").toString();
    }

}
