/*
 * A singleton mapping function that returns a CategoryMenuEntry's value, and any other input type
 * throws ClassCastException.
 */
package app.core.common.shared.support.misc;

public final class ValueExtractor implements MapFunction {
    public static final ValueExtractor INSTANCE = new ValueExtractor();

    private ValueExtractor() {
    }

    @Override
    public final Object apply(Object obj) {
        return ((CategoryMenuEntry) obj).value;
    }
}
